public class HUDManager extends GameObject
{
	final static int _FIRST		= 0;
	final static int _SECOND	= 1;
	final static int _THIRD 	= 2;
	final static int _FOURTH   	= 3;

	/**
	 * Slot indices into tHUDComponent; _HUD_LAST_ITEM is the slot count and sizes the array
	 * through nHUDArraySize.
	 */
	final static int _SPEED 	 = 0;
	final static int _INFO 		 = 1;
	final static int _RIGHT_INFO = 2;
	final static int _TIME  	 = 3;
	final static int _LAP 		 = 4;
	final static int _NAME 		 = 5;
	final static int _HANDLEBARS = 6;
	final static int _STARTER 	 = 7;
	final static int _HUD_LAST_ITEM = 8;

	/**
	 * Default delay handed on by the no-argument ScheduleHUDStarterHideText.
	 */
	static float _HUD_STARTER_AUTO_HIDE_TEXT_TIME = 5.0f;

	/**
	 * View rectangle filled by GetViewSizeAndPos; -1 until it runs, with Y measured from the
	 * bottom of the screen.
	 */
	int m_nViewPosX 	= -1;
	int m_nViewPosY		= -1;
	int m_nViewWidth	= -1;
	int m_nViewHeight 	= -1;

	HUDComponent tHUDComponent[]	= null;
	int nHUDArraySize				= _HUD_LAST_ITEM;
	Character	cParent 			= null;
	boolean		m_bInactive			= false;

	/**
	 * Ids from RegisterCallMethod in OnCreate, used to schedule or cancel delayed
	 * SetHudsVisible/SetHudsInVisible calls; both are 0 until OnCreate runs.
	 */
	int METHOD_SetHudsVisible		= 0;
	int METHOD_SetHudsInVisible		= 0;

	int nLastHud;
	int nHud = 0;

	void ScheduleHUDStarterHideText() {
		ScheduleHUDStarterHideText(_HUD_STARTER_AUTO_HIDE_TEXT_TIME);
	}
	void ScheduleHUDStarterHideText(float fTime) {
		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).ScheduleHideText(fTime);
	}
	
	void UpdateLapOnPreStart() {
		if(m_bInactive) return;

		if (tHUDComponent[_LAP] != null)
			((HUDLap)tHUDComponent[_LAP]).Update(-1, _LAP);
	}
	
	void Update3DHUD() {
		if(m_bInactive) return;

		if (tHUDComponent[_HANDLEBARS] != null)
			((HUDHandlebars)tHUDComponent[_HANDLEBARS]).Update();
	}

	/**
	 * Reads the handlebars slot without a null check, so InitHUD must have filled it.
	 */
	boolean IsHndlebarsActive() {
		return tHUDComponent[_HANDLEBARS].bActiveFlag;
	}

	// Methods
	public void SetHudsVisible(boolean bVisible, float fTimeDelay)
	{
		// Schedules the no-argument SetHudsVisible or SetHudsInVisible after fTimeDelay instead of
		// switching now.
		int METHOD = bVisible ? METHOD_SetHudsVisible : METHOD_SetHudsInVisible;
		CallMethodIn(METHOD, fTimeDelay);
	}
	public void SetHudsVisible() { SetHudsVisible(true); }
	public void SetHudsVisible(boolean bVisible)
	{
		// Cancel both pending delayed calls so an earlier scheduled switch cannot undo this one.
		DisableCallMethod(METHOD_SetHudsVisible);
		DisableCallMethod(METHOD_SetHudsInVisible);

		m_bHudsVisible = bVisible;
		boolean bInactive = m_bInactive;	// Preserve, ActivateAll/DeactivateAll overwrite it
		if(m_bHudsVisible) ActivateAll(); else DeactivateAll();
		// Because the flag is restored, hiding the HUD this way still lets Update* calls reach the
		// components: with m_bInactive false, DeactivateAll sets it true and it goes back to false
		// here.
		m_bInactive  = bInactive;
	}
 	public void SetHudsInVisible() { SetHudsVisible(false); }

 	/**
 	 * Acts only while the handlebars are hidden; activates the handlebars and starter slots and
 	 * leaves the other slots as they are.
 	 */
 	void ShowHandlebars() {
		if (!tHUDComponent[_HANDLEBARS].bActiveFlag)
		{
			for(int i = 0; i < tHUDComponent.length; i++)
			{
				if( i == _HANDLEBARS || i == _STARTER)
					tHUDComponent[i].Activate();
			}
		}
	}

	/**
	 * Acts only while the handlebars are shown: hides them and activates every other slot. Every
	 * slot must be non-null, as after InitHUD.
	 */
	void HideHandlebars() {
		if (tHUDComponent[_HANDLEBARS].bActiveFlag)
		{
			for(int i = 0; i < tHUDComponent.length; i++)
			{
				if( i == _HANDLEBARS )
					tHUDComponent[i].Deactivate();
				else
					tHUDComponent[i].Activate();
			}
		}
	}

	/**
	 * Returns -1 when no module is available.
	 */
	int GetNumberOfViews() {
		if(Get.Module() != null) return Get.Module().GetNumberOfViews();
		return -1;
	}

	/**
	 * The character is stored first because GetViewSizeAndPos reads its view, and the view fields
	 * must be set before each component's Init.
	 */
	void InitHUD(Character cCharacter, Module cModule)
	{
		cParent = cCharacter;
		GetViewSizeAndPos();
		tHUDComponent = new HUDComponent[nHUDArraySize];
		tHUDComponent[_SPEED] = (HUDSpeed)CreateObject("HUDSpeed");
		((HUDSpeed)tHUDComponent[_SPEED]).Init(this);
		tHUDComponent[_INFO]  = (HUDInfo)CreateObject("HUDInfo");
		((HUDInfo)tHUDComponent[_INFO]).Init(this);
		tHUDComponent[_RIGHT_INFO]  = (HUDRightInfo)CreateObject("HUDRightInfo");
		((HUDRightInfo)tHUDComponent[_RIGHT_INFO]).Init(this);
		tHUDComponent[_TIME]  = (HUDTime)CreateObject("HUDTime");
		((HUDTime)tHUDComponent[_TIME]).Init(this);
		tHUDComponent[_LAP]   = (HUDLap)CreateObject("HUDLap");
		((HUDLap)tHUDComponent[_LAP]).Init(this);
		tHUDComponent[_NAME]  = (HUDPlayerName)CreateObject("HUDPlayerName");
		((HUDPlayerName)tHUDComponent[_NAME]).Init(this);
		tHUDComponent[_HANDLEBARS]  = null;
		tHUDComponent[_HANDLEBARS] = (HUDHandlebars)CreateObject("HUDHandlebars");
		((HUDHandlebars)tHUDComponent[_HANDLEBARS]).Init(this);
		tHUDComponent[_STARTER]  = (HUDStarter)CreateObject("HUDStarter");
		((HUDStarter)tHUDComponent[_STARTER]).Init(this);

		// Every slot except the handlebars starts active; ShowHandlebars turns the handlebars on
		// later.
		Activate(_SPEED);
		Activate(_INFO);
		Activate(_RIGHT_INFO);
		Activate(_TIME);
		Activate(_LAP);
		Activate(_NAME);
		Activate(_STARTER);
	}

 	void UpdateTime(float fTime) 	{
		if(m_bInactive) return;

		if (tHUDComponent[_TIME] != null)
			((HUDTime)tHUDComponent[_TIME]).Update(fTime);
	}

 	/**
 	 * Clears m_bInactive even when no array exists yet, so Update* calls are forwarded once
 	 * components are built.
 	 */
 	public void ActivateAll(){
 		m_bInactive = false;
 		m_bHudsVisible = true;

		if(tHUDComponent == null) return;

		for(int i = 0; i < tHUDComponent.length; i++)
 		{
 			if (tHUDComponent[i] != null)
 				tHUDComponent[i].Activate();
 		}
 	}

 	void HUDStarterGreenLightOff() 	{
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).GreenLightOff();
	}

 	/**
 	 * nComp must be a slot index below nHUDArraySize; an empty slot is ignored.
 	 */
 	public void Activate(int nComp) 	{
		if(tHUDComponent == null) return;

		if (tHUDComponent[nComp] != null)
			tHUDComponent[nComp].Activate();
	}

 	void UpdatePlayerName() 	{
 		if(m_bInactive) return;

		if (tHUDComponent[_NAME] != null)
			((HUDPlayerName)tHUDComponent[_NAME]).Update();
	}

 	/**
 	 * Builds only the info and lap slots; the others stay null, which the forwarding methods' null
 	 * checks allow. cParent is not set here, so if it is still null the view is the full screen.
 	 */
 	void InitHUDForSpectateMode(Module cModule) {
 		GetViewSizeAndPos();
 		tHUDComponent = new HUDComponent[nHUDArraySize];
 		tHUDComponent[_INFO]  = (HUDInfo)CreateObject("HUDInfo");
 		((HUDInfo)tHUDComponent[_INFO]).Init(this);
 		tHUDComponent[_LAP]   = (HUDLap)CreateObject("HUDLap");
 		((HUDLap)tHUDComponent[_LAP]).Init(this);
 		Activate(_INFO);
 		Activate(_LAP);
 	}

	/**
	 * Sets both flags before the null check, so even a manager without components ignores updates
	 * afterwards.
	 */
	public void DeactivateAll() 	{
		m_bInactive  = true;
		m_bHudsVisible = false;

 		if(tHUDComponent == null) return;

		for(int i = 0; i < tHUDComponent.length; i++)
 		{
 			if (tHUDComponent[i] != null)
 				tHUDComponent[i].Deactivate();
 		}
 	}

 	void HUDStarterGreenLightOn(float fTime) {
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).GreenLightOn(fTime);
	}
	void HUDStarterGreenLightOn() {
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).GreenLightOn();
	}

 	public void Deactivate(int nComp) {
		if(tHUDComponent == null) return;

		if (tHUDComponent[nComp] != null)
			tHUDComponent[nComp].Deactivate();
	}

	void UpdateLap(int nCurrentLap, int nLastLap) {
		if(m_bInactive) return;

		if (tHUDComponent[_LAP] != null)
			((HUDLap)tHUDComponent[_LAP]).Update(nCurrentLap, nLastLap);
	}


	/**
	 * Sends lap 0 here, while UpdateLapOnPreStart sends -1, both with _LAP as the second argument.
	 */
	void UpdateLapOnStart() {
		if(m_bInactive) return;

		if (tHUDComponent[_LAP] != null)
			((HUDLap)tHUDComponent[_LAP]).Update(0, _LAP);
	}

	void UpdateInfo(java.util.Vector cClassification) {
		if(m_bInactive) return;

		if (tHUDComponent[_INFO] != null)
			((HUDInfo)tHUDComponent[_INFO]).Update(cClassification);
	}
    //
    // Updates the speed display
 	void UpdateSpeed(float fSpeed) {
 		if(m_bInactive) return;

		// The speed is truncated toward zero, so 87.9 is shown as 87.
		if (tHUDComponent[_SPEED] != null)
			((HUDSpeed)tHUDComponent[_SPEED]).Update((int)fSpeed);
	}

 	void UpdateHUDStarter(String sText, boolean bShowBackground) {
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).Update(sText, bShowBackground);
	}

 	void SetHUDStarterColor(float fRed, float fGreen, float fBlue, float fAlpha) {
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).SetTextColor(fRed, fGreen, fBlue, fAlpha);
	}

 	void SetHUDStarterFont(String sSize) {
 		if(m_bInactive) return;

		if (tHUDComponent[_STARTER] != null)
			((HUDStarter)tHUDComponent[_STARTER]).SetFontSize(sSize);
	}

	private boolean m_bHudsVisible = true;
	boolean HudsVisible() { return m_bHudsVisible; }

	Character GetCharacter() { return cParent; }

	void OnCreate()
	{
		// Registering these ids is what lets SetHudsVisible(boolean, float) schedule the switch.
		RegisterKeyRequest();

		METHOD_SetHudsVisible		= RegisterCallMethod("SetHudsVisible");
		METHOD_SetHudsInVisible		= RegisterCallMethod("SetHudsInVisible");
	}

 	void OnDestroy() {
		// Deletes each built component and clears its slot; the array itself must exist, so an
		// Init method has to have run.
		for(int i = 0; i < tHUDComponent.length; i++)
		{
			if(tHUDComponent[i] != null) {
				tHUDComponent[i].delete();
				tHUDComponent[i] = null;
			}
		}
		cParent = null;
	}

	HUDManager() {
		super();
	}

	void GetViewSizeAndPos()
	{
		if(cParent != null)
		{
			m_nViewPosX = Get.Module().GetViewOriginX(cParent.nView);
			m_nViewPosY = Get.Module().GetViewOriginY(cParent.nView);
			m_nViewWidth = Get.Module().GetViewSizeX(cParent.nView);
			m_nViewHeight = Get.Module().GetViewSizeY(cParent.nView);
			// Flips Y to bottom-up: with screen height 720, view origin Y 0 and height 360, the
			// position becomes 720 - (0 + 360) = 360.
			m_nViewPosY = GetScreenHeight() - (m_nViewPosY+m_nViewHeight);
		}
		else
		{
			// Without a character the HUD covers the full screen from the origin.
			m_nViewPosX = 0;
			m_nViewPosY = 0;
			m_nViewWidth = GetScreenWidth();
			m_nViewHeight = GetScreenHeight();
		}
	}

	HUD3DComponent GetHandlebarsMesh()
	{
		// Returns null when the array or the handlebars slot is empty.
		if (tHUDComponent != null)
			return tHUDComponent[_HANDLEBARS] != null? ((HUDHandlebars)tHUDComponent[_HANDLEBARS]).m_cHandlebars: null;
		return null;
	}


}
