/**
 * State whose start makes the motor perform a stop. It starts on event 3 and ends on event 4 or 5,
 * and the constructor marks the prestart, speed-slide, looking and after-finish state ids as
 * legal.
 */
public class EffectStop extends EffectState
{
		/**
		 * The id is taken from the shared _NUM_OF_EFFECTS counter when the class is initialised,
		 * so each state's id depends on the order in which the state classes load.
		 */
		static int                      _ID = _NUM_OF_EFFECTS++;
		public void                     CheckEvent(EffectMotor cMotor, int nEvent) {}
		public void                     EndState(EffectMotor cMotor) { }
		EffectStop()
		{
			SetLegalState( EffectPrestart._ID );
			SetLegalState( EffectSpeedSlide._ID );
			SetLegalState( EffectLooking._ID );
			SetLegalState( EffectAfterFinish._ID );
		}
		public void                     StartState(EffectMotor cMotor, int Event)
		{
			cMotor.PerformStop();
		}
    public boolean                  CheckEndState(EffectMotor cMotor, int nEvent){
        if( nEvent == 4 || nEvent == 5 )
            return true;
        return false; 
    }
		public boolean                  ShouldBeStart(EffectMotor cMotor, int nEvent)
		{
			if( nEvent == 3 )
				return true;
			return false;
		}
		public void                     TestShow(){ DebugClass.DEBUG_STATIC( " EffectState id " + _ID); }
};
