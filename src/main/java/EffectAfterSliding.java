public class EffectAfterSliding extends EffectState
{
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		// Tell the motor to stop sliding
		cMotor.PerformStopSliding();
		
		// Tell the player that he has finished sliding
		cMotor.GetPlayer().EndSlide();		
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 0 )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		// Starts on event 22 and ends on event 0.
		if ( nEvent == 22 )
			return true;
			
		return false;
	}
	
	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectAfterSliding()
	{
		// Only the after-finish and wheel-up states are legal here. Reading EffectAfterFinish._ID
		// initializes that class first, which fixes its id before this one's.
		m_bvLegalStates.SetBit( EffectAfterFinish._ID );

		SetLegalState( EffectWheelUp._ID );
	}
}
