/**
 * Effect for the clutch-held wait before a start. It begins on _EVENT_PRESTART with
 * PerformPrestart(false), and calls PerformPrestart(true) again after each animation end.
 */
public class EffectPrestart extends EffectState
{
	static int _ID = _NUM_OF_EFFECTS++;
	
	public void CheckEvent(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_ANIMATION_END){
			cMotor.PerformPrestart(true);
		}
	}
	
	public void EndState(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_PRESTART_FALL){
			cMotor.PerformStop();	
		}
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		DEBUG("Start State");
		cMotor.PerformPrestart(false);
	}
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		// Only the fall calls PerformStop in EndState; its constructor sets no legal bits, so
		// nothing else may start while it is active.
		if ((nEvent==EffectMotor._EVENT_START_SIMPLE) || (nEvent==EffectMotor._EVENT_START_STRONG) || (nEvent==EffectMotor._EVENT_PRESTART_FALL)){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_PRESTART){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);		
	}
}
