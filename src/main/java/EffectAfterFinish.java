public class EffectAfterFinish extends EffectState
{
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		// Only outside of practice mode
		if ( !Get.IsPractice() )
		{
			// Outside practice this passes -1, whereas EffectFinishing passes 0.
			cMotor.PerformFinishing( -1 );
		}

		// Stop driving after finishing the race
		cMotor.StopDriving();
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 0 )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		// Starts on event 9 and ends on event 0.
		if ( nEvent == 9 )
			return true;
			
		return false;
	}
	
	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	/**
	 * The id is taken from a shared counter when this class is first initialized, so its value
	 * depends on initialization order.
	 */
	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectAfterFinish()
	{
		// Every state is legal alongside this one.
		m_bvLegalStates.SetAllBits();
	}
}
