/**
 * An effect state that starts on event 13 and ends on event 14 or 3. On start it only logs the
 * event name, and its constructor sets every bit of its legal-state set.
 */
public class EffectAngleDrive extends EffectState
{
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		DEBUG( "start state " + EffectMotor.GetEventName( nEvent ) );
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 14 || nEvent == 3  )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 13 )
			return true;
			
		return false;
	}

	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectAngleDrive()
	{
		m_bvLegalStates.SetAllBits();
	}

}
