/**
 * An effect state begun by event 6 and ended by event 0. On start it triggers the motor's
 * finishing effect with argument 0, and its constructor sets every bit of its legal-state set.
 */
public class EffectFinishing extends EffectState
{
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		// Start the finishing effect
		cMotor.PerformFinishing( 0 );
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 0 )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 6 )
			return true;
			
		return false;
	}
	
	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectFinishing()
	{
		m_bvLegalStates.SetAllBits();
	}
}
