/**
 * An effect state begun by event 15 and ended by event 16 or 3. Starting it does nothing, and its
 * constructor sets every bit of its legal-state set.
 */
public class EffectFastDrive extends EffectState
{
	public void StartState(EffectMotor cMotor, int Event)
	{
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 16 || nEvent == 3  )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 15 )
			return true;
			
		return false;
	}

	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectFastDrive()
	{
		m_bvLegalStates.SetAllBits();
	}

}
