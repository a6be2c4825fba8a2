/**
 * Effect for pulling away: either start event begins it, and _EVENT_STOP or an animation end
 * finishes it. While it is active, only SlowDrive, FastDrive, AngleDrive, SpeedSlide and WheelUp
 * may start.
 */
public class EffectStart extends EffectState
{
	EffectStart()
	{
		SetLegalState(EffectSlowDrive._ID);
		SetLegalState(EffectFastDrive._ID);
		SetLegalState(EffectAngleDrive._ID);
		SetLegalState(EffectSpeedSlide._ID);
		SetLegalState(EffectWheelUp._ID);
	}
	
	static int _ID = _NUM_OF_EFFECTS++;
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		DEBUG("start state "+EffectMotor.GetEventName(nEvent));
		// A strong start also sets the motor's strong-start flag, which a scheduled EndStrongStart
		// clears after 1.0.
		if (nEvent==EffectMotor._EVENT_START_STRONG){
			cMotor.StrongStart();
			cMotor.PerformStart(true);
		}
		
		if (nEvent==EffectMotor._EVENT_START_SIMPLE){
			cMotor.PerformStart(false);	
		}
		
	}
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if ((nEvent==EffectMotor._EVENT_STOP) || (nEvent==EffectMotor._EVENT_ANIMATION_END)){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if ((nEvent==EffectMotor._EVENT_START_SIMPLE) || (nEvent==EffectMotor._EVENT_START_STRONG)){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);		
	}		
}
