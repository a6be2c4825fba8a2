/**
 * Base for the effect states: by default no event starts one, any event ends one, and the hooks do
 * nothing. Each instance holds the IDs that may start while it is active, empty after
 * construction.
 */
public class EffectState extends DebugClass
{
	/**
	 * Each subclass takes the next value as its _ID when its class loads, so this ends as the
	 * count of loaded effects.
	 */
	static int _NUM_OF_EFFECTS = 0;
	
	public void CheckEvent(EffectMotor cMotor, int nEvent)
	{
	}
	
	public void EndState(EffectMotor cMotor, int nEvent)
	{
	}
	
	public String toString()
	{
		return getClass().getName();
	}
	
	BitVector m_bvLegalStates = new BitVector();

	
	EffectState()
	{
		SetDebug(false);
		m_bvLegalStates.ClearAllBits();
	}
	
	public boolean IsLegalState(int nId)
	{
		return m_bvLegalStates.IsBitSet(nId);
	}
	
	public void SetLegalState(int nId)
	{
		m_bvLegalStates.SetBit(nId);
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{		
	}
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		return true;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState ");
	}

	public void SetUnlegalState(int nId)
	{
		m_bvLegalStates.ClearBit(nId);
	}
}
