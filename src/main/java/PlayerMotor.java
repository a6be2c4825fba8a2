/**
 * Player-driven motor on top of EffectMotor: it updates only while active, turns self-control on
 * at creation and off on reinit, records left and right key state, and appends the control speed
 * to the panel text.
 */
public class PlayerMotor extends EffectMotor implements IPlayerMotorControl
{
    void Update(float fDeltaTime)
    {
	if(!IsActive()) return;
	super.Update(fDeltaTime);
    }
				
    void	Reinit(Module cModule)
    {
	// m_bInited stays false while the base reinit runs and becomes true only after it returns.
	m_bInited = false;
	    
	SetSelfControl(false);
	
	// debug
	SetDebug(false);
	
	super.Reinit(cModule);

	m_bInited = true;
    }
	
    String GetPanelText()
    {
	String sText = "";

	if (true)
	{
	    sText += " ctl ";
	    sText+= ""+m_fControlSpeed;
	}	

	return super.GetPanelText() + sText;
    }
		
    public void SetLeft(){ m_bLeftKey = true; }
    public void ReleaseLeft(){m_bLeftKey = false; }
    public void SetRight(){ m_bRightKey = true; }
    public void ReleaseRight(){ m_bRightKey = false; }

    void OnCreate()
    {
		super.OnCreate();
		SetSelfControl(true);
    }
    
    /**
     * True when the forward key is up and control speed exceeds the falling threshold.
     */
    boolean IsFallingSpeed(){ return (m_bForwardKey ==false && m_fControlSpeed > m_fFallingThresholdSpeed);} 
	
    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) 
    {
	super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
	if(Get.InputDebug())
	{
	    switch(nKeyCode)
	    {
		// With input debug on, only a press of key 48 stops looking and logs it.
		case  48: 
		    if(bKeyState){
			PerformLooking(false);
			GameObject.CrashLog(" Key stop sliding \n");
		    } 
			break;

		default:
		    break;
	    }
	}
    }

}
