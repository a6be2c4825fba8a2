public class EffectBeforeSliding extends EffectState
{
	public void EndState(EffectMotor cMotor, int nEvent)
	{
		// On leaving this state it raises event 21 on the motor.
		cMotor.RequestEffectEvent( 21 );
	}

	public void StartState(EffectMotor cMotor, int nEvent)
	{
		cMotor.PerformStartSliding();
		
		// Slide to the left when the angle to the speed is negative
		boolean bLeft = cMotor.GetAngleToSpeed() < 0.0f;
		
		// Tell the player that he has started sliding
		cMotor.GetPlayer().StartSlide( bLeft );		
	}
		
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ( nEvent == 0 )
			return true;
			
		return false;
	}

	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		// Starts on event 20 and ends on event 0. Only the after-finish state is legal alongside
		// it.
		if ( nEvent == 20 )
			return true;
			
		return false;
	}
	
	public void TestShow()
	{
		DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
	}

	static int _ID = EffectState._NUM_OF_EFFECTS++;
	
	// Mark which states are legal for this one
	EffectBeforeSliding()
	{
		m_bvLegalStates.SetBit( EffectAfterFinish._ID );
	}
}
