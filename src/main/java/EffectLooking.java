/**
 * Effect that starts on either look event and ends when an animation finishes. On start it calls
 * PerformLooking(true) only for the fast event, and for both events it clears the motor's can-look
 * flag. Every legal bit is set, so it never blocks another effect.
 */
public class EffectLooking extends EffectState
{
	static int _ID = _NUM_OF_EFFECTS++;
	
	EffectLooking()
	{
		m_bvLegalStates.SetAllBits();
	}
	
	public void StartState(EffectMotor cMotor, int nEvent)
	{
		DEBUG("start state "+EffectMotor.GetEventName(nEvent));
		if (nEvent==EffectMotor._EVENT_CAN_LOOK_FAST){
			cMotor.PerformLooking(true);
		}
		cMotor.SetCanLooking(false);
	}
	
	public boolean CheckEndState(EffectMotor cMotor, int nEvent)
	{
		if (nEvent==EffectMotor._EVENT_ANIMATION_END){
			return true;
		}
		return false;
	}
	
	public boolean ShouldBeStart(EffectMotor cMotor, int nEvent)
	{
		if ((nEvent==EffectMotor._EVENT_CAN_LOOK_FAST) || (nEvent==EffectMotor._EVENT_CAN_LOOK_SLOWLY)){
			return true;
		}
		return false;
	}
	
	public void TestShow()
	{
		DEBUG_STATIC(" EffectState id "+_ID);
	}	
}
