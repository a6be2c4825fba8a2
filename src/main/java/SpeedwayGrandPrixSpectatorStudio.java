/**
 * Spectator version of the replay screen, built on the same layout: the camera buttons switch
 * view, Play and Stop are hidden, and Previous ends the spectated race. Show resets the buttons,
 * slides them in and polls CheckRaceStarted every second. That poll relies on the id OnCreate
 * registers. Previous stays disabled until the current race's bRaceStart is set; then
 * ActivatePreviousButton enables it and stops the polling. A HUDManager made in OnInit for
 * spectate mode turns on 0.3 s into MenuIn and turns off on MenuOut and Hide.
 */
public class SpeedwayGrandPrixSpectatorStudio extends SpeedwayUserInterface
{
	// Variables

	static boolean	sm_bHideButtonsIfNotActive	= false;

	// Constants

	static final int _ID_PREVIOUS				= 0;
	/**
	 * There are no Play or Stop codes, so clicks on those hidden buttons map to -1 and are
	 * ignored.
	 */
	static final int _ID_CAM_1					= 3;
	static final int _ID_CAM_2					= 4;
	static final int _ID_CAM_3					= 5;
	static final int _ID_CAM_4					= 6;

	// Components

	UIMovingButton	m_cPrevious					= null;
	UIMovingButton	m_cPlay						= null;
	UIMovingButton	m_cStop						= null;
	UIMovingButton	m_cCamera1					= null;
	UIMovingButton	m_cCamera2					= null;
	UIMovingButton	m_cCamera3					= null;
	UIMovingButton	m_cCamera4					= null;

	// Modules

	HUDManager		m_cHudManager				= null;

	// Methods' IDs

	int				METHOD_CheckRaceStarted		= 0;

	// Parameters

	float			m_fMenuOutDelay				= 0.6f;	// in secs

	// Callback commands

	void OnPrevious()
	{
		((SpeedwayModule) cParent).m_cReplayManager.m_bRaceRepleyCenter = false;

		((SpeedwayModule) cParent).EndSpectatedRace();
	}

	//	Animation specifications

	void InitAnimation()
	{
		m_cPrevious.SetDirection(1);
		m_cCamera1.SetDirection(0);
		m_cCamera2.SetDirection(0);
		m_cCamera3.SetDirection(0);
		m_cCamera4.SetDirection(0);
		AddToSlideIn(m_cPrevious, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera1, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera2, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera3, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera4, 0.2f, 0.1f);
	}

	// Events processing

	void OnSpace()
	{
		super.OnSpace();
		if (!m_cPrevious.m_bDisabled)
			MenuOut(m_cPrevious, _ID_PREVIOUS);
	}

	// Thread manipulation functions

	void EndCheckRaceStarted()
	{
		// Called both once the race has started and on slide-out, so the one-second poll never
		// outlives the screen.
		DisableCallMethod(METHOD_CheckRaceStarted);
	}

	// Constructor

	SpeedwayGrandPrixSpectatorStudio()
	{
		m_sFiles = new String[] {"data/menu/scr/GrandPrixReplaysStudio.scr",
				"data/menu/scr/GrandPrixReplaysStudio.scr",
				"data/menu/scr/GrandPrixReplaysStudio.scr"};
	}

	//	Events processing

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		GameObject.LogLine(cSender.toString());
		switch (nCommand)
		{
		case 0:
			switch (GetElemIntId(cSender.m_sId))
			{
			case _ID_PREVIOUS:
				MenuOut(m_cPrevious, _ID_PREVIOUS);
				break;
			case _ID_CAM_1:
				OnCamera(0);
				break;
			case _ID_CAM_2:
				OnCamera(1);
				break;
			case _ID_CAM_3:
				OnCamera(2);
				break;
			case _ID_CAM_4:
				OnCamera(3);
				break;
			}
			break;
		}
	}

	//	Auxiliary functions

	void SetCameraButtonActive(int nCamera, boolean bActive)
	{
		SetCameraButtonActive(nCamera, bActive, true);
	}

	void SetCameraButtonActive(
			int nCamera,
			boolean bActive,
			boolean bHideIfNotActive)
	{
		UIMovingButton cCamera = null;
		switch (nCamera)
		{
		case 0:
			cCamera = m_cCamera1;
			break;
		case 1:
			cCamera = m_cCamera2;
			break;
		case 2:
			cCamera = m_cCamera3;
			break;
		case 3:
			cCamera = m_cCamera4;
			break;
		}
		if (cCamera != null)
		{
			if (bHideIfNotActive)
			{
				cCamera.SetVisible(bActive);
			}
			else
			{
				cCamera.SetVisible(true);
				cCamera.SetDisabled(!bActive);
			}
		}
	}

	//	System message processing

	void OnEscape()
	{
		super.OnEscape();
	}

	public void OnInit()
	{
		super.OnInit();
		m_cPrevious = (UIMovingButton) GetElem("ID_PREVIOUS");
		m_cPlay = (UIMovingButton) GetElem("ID_PLAY");
		// Play and Stop come from the shared layout but are hidden here; the references are kept
		// because MenuIn and MenuOut still set their delays.
		m_cPlay.Hide();
		m_cStop = (UIMovingButton) GetElem("ID_STOP");
		m_cStop.Hide();
		m_cCamera1 = (UIMovingButton) GetElem("ID_CAM_1");
		m_cCamera2 = (UIMovingButton) GetElem("ID_CAM_2");
		m_cCamera3 = (UIMovingButton) GetElem("ID_CAM_3");
		m_cCamera4 = (UIMovingButton) GetElem("ID_CAM_4");
		// The HUD starts inactive; MenuIn turns it on after the buttons begin sliding in.
		m_cHudManager = (HUDManager) CreateObject("HUDManager");
		m_cHudManager.InitHUDForSpectateMode(GetModule());
		m_cHudManager.DeactivateAll();
		InitAnimation();
	}

	void OnCamera(int nIndex)
	{
		((SpeedwayModule) cParent).m_cReplayManager.SwichView(nIndex);
	}

	void MenuOut(UIMovingButton cSender, int nID)
	{
		m_bCurrentVisible = false;
		switch (nID)
		{
		case _ID_PREVIOUS:
			cSender.SetFocus(false);
			cSender.SetCheck(false);
			CallMethodIn("OnPrevious", m_fMenuOutDelay);
			break;
		}

		m_cPrevious.m_fStartDelay = 0.01f;
		m_cPlay.m_fStartDelay = 0.09f;
		m_cStop.m_fStartDelay = 0.05f;
		m_cCamera1.m_fStartDelay = 0.01f;
		m_cCamera2.m_fStartDelay = 0.04f;
		m_cCamera3.m_fStartDelay = 0.07f;
		m_cCamera4.m_fStartDelay = 0.1f;
		m_cPrevious.bSlideOut = true;
		m_cCamera1.bSlideOut = true;
		m_cCamera2.bSlideOut = true;
		m_cCamera3.bSlideOut = true;
		m_cCamera4.bSlideOut = true;

		// Turns the HUD off and stops polling so the spectator controls do not come back while
		// sliding out.
		m_cHudManager.DeactivateAll();
		EndCheckRaceStarted();

		PrepareSliding();
	}

	public void Hide()
	{
		super.Hide();
		// Guards against a call made before OnInit has created the manager.
		if (m_cHudManager != null)
		{
			m_cHudManager.DeactivateAll();
		}
	}

	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals("ID_PREVIOUS"))
			return _ID_PREVIOUS;
		else if (m_sId.equals("ID_CAM_1"))
			return _ID_CAM_1;
		else if (m_sId.equals("ID_CAM_2"))
			return _ID_CAM_2;
		else if (m_sId.equals("ID_CAM_3"))
			return _ID_CAM_3;
		else if (m_sId.equals("ID_CAM_4"))
			return _ID_CAM_4;
		return -1;
	}

	void OnEnter()
	{
		super.OnEnter();
		if (!m_cPrevious.m_bDisabled)
			MenuOut(m_cPrevious, _ID_PREVIOUS);
	}

	void MenuIn()
	{
		m_bCurrentVisible = true;

		// Scheduled on the HUD manager itself, so the HUD appears 0.3 s after the slide-in starts.
		m_cHudManager.CallMethodIn("ActivateAll", 0.3f);

		m_cPrevious.m_fStartDelay = 0.09f;
		m_cPlay.m_fStartDelay = 0.01f;
		m_cStop.m_fStartDelay = 0.05f;
		m_cCamera4.m_fStartDelay = 0.01f;
		m_cCamera3.m_fStartDelay = 0.04f;
		m_cCamera2.m_fStartDelay = 0.07f;
		m_cCamera1.m_fStartDelay = 0.1f;
		m_cPrevious.bSlideOut = false;
		m_cCamera1.bSlideOut = false;
		m_cCamera2.bSlideOut = false;
		m_cCamera3.bSlideOut = false;
		m_cCamera4.bSlideOut = false;
	}

	//	System message processing

	public void Show()
	{
		super.Show();
		SetDefault();
		MenuIn();
		PrepareSliding();
		// Polls once a second until a started race is seen.
		CallMethodEvery(METHOD_CheckRaceStarted, 1.0f);
	}

	// Events processing

	public void OnCreate()
	{
		super.OnCreate();
		METHOD_CheckRaceStarted = RegisterCallMethod("CheckRaceStarted");
	}

	void CheckRaceStarted()
	{
		Race cRace = ((SpeedwayModule) cParent).cCurrentRace;
		// With no current race nothing changes, and polling goes on.
		if (cRace != null)
		{
			if (cRace.bRaceStart)
			{
				ActivatePreviousButton();
			}
		}
	}

	void SetDefault()
	{
		m_cPrevious.SetVisible(true);
		// Previous is shown but stays disabled until CheckRaceStarted sees the race start.
		m_cPrevious.SetDisabled(true);

		for (int i = 0; i < 4; i++)
		{
			SetCameraButtonActive(i, false);
		}

		Race cRace = ((SpeedwayModule) cParent).cCurrentRace;

		for (int i = 0; i < cRace.cPlayerList.length; i++)
		{
			boolean bActive =
					(((SpeedwayModule) cParent).m_cReplayManager.CanShowPlayer(i));
			SetCameraButtonActive(i, bActive, sm_bHideButtonsIfNotActive);
		}
	}

	void ActivatePreviousButton()
	{
		m_cPrevious.SetActive(true);
		// Polling stops as soon as Previous is enabled, since nothing more depends on it.
		EndCheckRaceStarted();
		m_cPrevious.SetVisible(true);
		m_cPrevious.SetDisabled(false);
	}
}
