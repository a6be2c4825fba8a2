/**
 * Wheel-up state, legal next to every state since all bits are set. It starts on event 2, triggers
 * the motor's wheel-up and ends on event 0.
 */
public class EffectWheelUp extends EffectState
{
    static int _ID = _NUM_OF_EFFECTS++;
    EffectWheelUp(){
        m_bvLegalStates.SetAllBits();
    }
    
    public void StartState(EffectMotor cMotor,int nEvent){
        cMotor.PerformWheelUp();
        // Control speed drops to 30 percent, e.g. 10 becomes 3.
        cMotor.m_fControlSpeed *= 0.3f;
    }
    
		public boolean CheckEndState( EffectMotor cMotor, int nEvent )
		{
			if( nEvent == 0 )
				return true;
			return false;
		}
		public boolean ShouldBeStart( EffectMotor cMotor, int nEvent )
		{
			if( nEvent == 2 )
				return true;
			return false;
		}
		public void TestShow()
		{
			DebugClass.DEBUG_STATIC( " EffectState id " + _ID );
		}
}
