/**
 * Turns keyboard and joystick input into driving actions through five translator slots. Init picks
 * the keyboard or joystick setup from the device code, filling slots 0 to 4, and OnCreate
 * registers for key, axis and button events. Each input handler forwards its event to Translate on
 * every non-null slot. OnDestroy nulls the array, after which the handlers forward nothing.
 */
public class PlayerController extends GameObject {
	
	PlayerMotor m_cControlled = null;
	Controllers m_ControlActions[] = new Controllers[5];

	/**
	 * Calls Destroy on every slot that OnKeyboard or OnJoystick filled, then clears all five
	 * slots.
	 */
	public void OnDestroy(){
	    for(int i=0; i<m_ControlActions.length; i++){
		    if(m_ControlActions[i] != null)
		        m_ControlActions[i].Destroy();
		    m_ControlActions[i] = null;
	    	}
	    m_ControlActions = null;
	    m_cControlled = null;
	    }
	
	void SetControlledPlayer(PlayerMotor cMotor){
		m_cControlled = cMotor;
		}
	
	public void OnInputJoyButton(int nJoy, int nButton, boolean bState){ 
		if(m_ControlActions != null){
			for(int i= 0; i<5; i++)
				{
				if(m_ControlActions[i]!= null)
					{
					m_ControlActions[i].Translate(nJoy,nButton,bState);
					}
				}
		}
	}
	
	void OnEscape(){}
	
    void OnJoystick(KbSettings cKbSet) {
        // Slots 0 and 1 take 1 as third argument and slots 2 and 3 take 0, each pair split into
        // _MINUS and _PLUS; slot 4 is a digital control.
        m_ControlActions[0] = new AnalogControllers(cKbSet.m_JoyNumber, 0, 1, Controllers._MINUS, this);
        m_ControlActions[1] = new AnalogControllers(cKbSet.m_JoyNumber, 1, 1, Controllers._PLUS, this);
        m_ControlActions[2] = new AnalogControllers(cKbSet.m_JoyNumber, 2, 0, Controllers._MINUS, this);
        m_ControlActions[3] = new AnalogControllers(cKbSet.m_JoyNumber, 3, 0, Controllers._PLUS, this);
        m_ControlActions[4] = new DigitalControllers(cKbSet.m_JoyNumber, 4, 0, this);
    }

	public void OnInputJoyAxis(int nJoy, int nAxis, float fAxisPos)
  	{
  		if(m_ControlActions != null){
			for(int i= 0; i<5; i++)
				{
				if(m_ControlActions[i] != null)
					{
						m_ControlActions[i].Translate(nJoy,nAxis,fAxisPos);
					}
				}
		}
	}
	
    void OnCreate(){
		  RegisterKeyRequest();
		  RegisterJoyAxisRequest();
		  RegisterJoyButtonRequest();
  		}
	
    void Init(KbSettings cKbSettings){
		switch(cKbSettings.GetDevice()){
			// Device 0 gets the keyboard setup and 1 and 2 share the joystick setup; any other
			// value leaves every slot null, so all input is ignored.
			case 0:
				OnKeyboard(cKbSettings);
				break;
			case 1:
			case 2: 
				OnJoystick(cKbSettings);
				break;
			}
  		}
	
    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) 
    {
	    // A press of key 1 schedules OnEscape and returns before the slots see it; a release of
	    // key 1 still reaches them.
	    if(bKeyState){
	      switch(nKeyCode){
		case  1: 
		  CallMethodIn("OnEscape", 0);      
		return;
	      }
	    }
	   if(m_ControlActions != null){
			for(int i= 0; i<5; i++)
				{
				if(m_ControlActions[i]!= null)
					{
					// Keys are passed with 3 as the first argument, the same value OnKeyboard
					// gives each DigitalControllers.
					m_ControlActions[i].Translate(3,nKeyCode,bKeyState);
					}
				}
		}
	}
	
    void OnKeyboard(KbSettings cKbSet)
    {
	    m_ControlActions[0] = new DigitalControllers(3, 0, cKbSet.GetAccelerate(), this);
	    m_ControlActions[1] = new DigitalControllers(3, 1, cKbSet.GetBrake(), this);
	    m_ControlActions[2] = new DigitalControllers(3, 2,cKbSet.GetLeft(), this);
	    m_ControlActions[3] = new DigitalControllers(3, 3, cKbSet.GetRight(),this);
	    m_ControlActions[4] = new DigitalControllers(3, 4, cKbSet.GetClutch(), this);
    }

    
}
