/**
 * Effect for the middle speed band: _EVENT_SLOW_SPEED starts it and _EVENT_FAST_SPEED or
 * _EVENT_STOP ends it. It lets every other effect start alongside it except EffectBeforeSliding
 * and EffectWheelUp.
 */
public class EffectSlowDrive extends EffectState
{
	EffectSlowDrive()
	{
		m_bvLegalStates.SetAllBits();
		SetUnlegalState(EffectBeforeSliding._ID);
		SetUnlegalState(EffectWheelUp._ID);
	}
	
	static int _ID = _NUM_OF_EFFECTS++;

	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ((nEvent==EffectMotor._EVENT_FAST_SPEED) || (nEvent==EffectMotor._EVENT_STOP)){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_SLOW_SPEED){
			return true;
		}
		
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);
	}
}
