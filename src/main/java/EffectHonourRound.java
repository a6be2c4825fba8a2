/**
 * Effect state that starts on _EVENT_HONOUR_ROUND and ends on _EVENT_HONOUR_ROUND_END. It does
 * nothing when it starts, and because every legal bit is set it never stops another effect from
 * starting.
 */
class EffectHonourRound extends EffectState
{
	static int _ID = _NUM_OF_EFFECTS++;
	
	
	boolean m_bHonourRoundFinished = false;
	
	EffectHonourRound()
	{
		m_bvLegalStates.SetAllBits();
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
	}	
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_HONOUR_ROUND_END){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_HONOUR_ROUND){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);
	}
}
