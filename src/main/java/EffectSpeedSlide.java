/**
 * Effect for rear-wheel speed slip: it starts on _EVENT_START_SPEED_SLIDE, ends on
 * _EVENT_STOP_SPEED_SLIDE, does nothing on start, and lets any other effect start.
 */
public class EffectSpeedSlide extends EffectState
{
	static int _ID = _NUM_OF_EFFECTS++;
	
	EffectSpeedSlide()
	{
		m_bvLegalStates.SetAllBits();
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
	}
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_STOP_SPEED_SLIDE){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_START_SPEED_SLIDE){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);
	}	
}
