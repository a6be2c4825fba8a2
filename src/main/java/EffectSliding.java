/**
 * Effect started by _EVENT_LOOP_SLIDING, which calls PerformSliding, and ended by
 * _EVENT_END_SLIDING. Its only legal bit is EffectAfterFinish, so while it is active no other
 * effect can start.
 */
public class EffectSliding extends EffectState
{
	static int _ID = _NUM_OF_EFFECTS++;
	
	EffectSliding()
	{
		m_bvLegalStates.SetBit(EffectAfterFinish._ID);
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		cMotor.PerformSliding();
	}	
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_END_SLIDING){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_LOOP_SLIDING){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);
	}
}
