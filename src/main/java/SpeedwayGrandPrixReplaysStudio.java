/**
 * Drives replay playback from a screen of sliding buttons. Play switches the module into
 * "ReplayState", Stop ends playback, the four camera buttons pass view indexes 0..3 to the replay
 * manager, and Previous slides the buttons out before returning to a menu chosen by game type.
 * OnCreate registers the ids for the scheduled calls that Show uses, and OnInit fetches the
 * buttons from the loaded layout. Show resets the buttons, slides them in and starts looping
 * music; when m_bAutoPlay is set it also starts playback at once. The m_bPlay flag is shared
 * state: RefreshButtons turns it into which one of Play and Stop is enabled, and Hide stops the
 * music.
 */
public class SpeedwayGrandPrixReplaysStudio extends SpeedwayUserInterface
{
	// Variables

	boolean			m_bAutoPlay						= true;
	/**
	 * Shared by every instance; SetDefault passes it as bHideIfNotActive, so while false, cameras
	 * for players that cannot be shown stay visible but disabled instead of hidden.
	 */
	static boolean	sm_bHideButtonsIfNotActive		= false;

	// Constants

	static final int _ID_PREVIOUS					= 0;
	/**
	 * GetElemIntId maps layout element names to these codes and OnUICommand switches on them;
	 * camera codes 3..6 become view indexes 0..3.
	 */
	static final int _ID_PLAY						= 1;
	static final int _ID_STOP						= 2;
	static final int _ID_CAM_1						= 3;
	static final int _ID_CAM_2						= 4;
	static final int _ID_CAM_3						= 5;
	static final int _ID_CAM_4						= 6;

	String			m_sWavName						= "data/music/replay.ogg";

	// Components

	UIMovingButton	m_cPrevious						= null;
	UIMovingButton	m_cPlay							= null;
	UIMovingButton	m_cStop							= null;
	UIMovingButton	m_cCamera1						= null;
	UIMovingButton	m_cCamera2						= null;
	UIMovingButton	m_cCamera3						= null;
	UIMovingButton	m_cCamera4						= null;

	// Modificators

	boolean			m_bPlay							= false;
	/**
	 * Wave handle from PlayWave, or -1 when no music is playing; both StopMusic and PlayMusic test
	 * it before stopping a wave.
	 */
	int				m_nMusic						= -1;

	// Methods' IDs

	int				METHOD_OnPlay					= 0;
	/**
	 * These ids stay 0 until OnCreate fills them, together with METHOD_OnPlay, from
	 * RegisterCallMethod; Show and StopRefreshButtons schedule and cancel calls through them.
	 */
	int				METHOD_RefreshButtons			= 0;
	int				METHOD_StopRefreshButtons		= 0;

	// Parameters

	float			m_fMenuOutDelay					= 0.6f;	// in secs

	// Callback commands

	void OnStop()
	{
		((SpeedwayModule) cParent).m_cReplayManager.StopPlay();
		// Passing false clears m_bPlay, which enables Play and disables Stop again.
		RefreshButtons(false);
	}

	void OnPrevious()
	{
		if (m_bPlay)
		{
			// Playback is stopped before leaving so the replay does not keep running behind the
			// next menu.
			OnStop();
		}

		((SpeedwayModule) cParent).m_cReplayManager.m_bRaceRepleyCenter = false;

		// Game type 1 goes to menu 10. Type 2 goes to menu 11 when the current stadium is a
		// GPTournament in practice, and to menu 7 otherwise. Every other type goes to menu 7.
		if (((SpeedwayModule) GetModule()).cParent.nGameType == 1)
		{
			((SpeedwayModule) cParent).SetMenu(10);
		}
		else if (((SpeedwayModule) GetModule()).cParent.nGameType == 2)
		{
			Stadium cStadium = ((SpeedwayModule) GetModule()).cParent.GetCurrentStadium();
			if (cStadium instanceof GPTournament && ((GPTournament) cStadium).IsPractice())
				((SpeedwayModule) cParent).SetMenu(11);
			else
				((SpeedwayModule) cParent).SetMenu(7);
		}
		else
		{
			((SpeedwayModule) cParent).SetMenu(7);
		}
	}

	//	Animation specifications

	void InitAnimation()
	{
		// Previous, Play and Stop slide along direction 1 and the cameras along direction 0, all
		// with the same slide-in timing.
		m_cPrevious.SetDirection(1);
		m_cPlay.SetDirection(1);
		m_cStop.SetDirection(1);
		m_cCamera1.SetDirection(0);
		m_cCamera2.SetDirection(0);
		m_cCamera3.SetDirection(0);
		m_cCamera4.SetDirection(0);
		AddToSlideIn(m_cPrevious, 0.2f, 0.1f);
		AddToSlideIn(m_cPlay, 0.2f, 0.1f);
		AddToSlideIn(m_cStop, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera1, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera2, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera3, 0.2f, 0.1f);
		AddToSlideIn(m_cCamera4, 0.2f, 0.1f);
	}

	// Events processing

	void OnSpace()
	{
		super.OnSpace();
		// Space acts like clicking Previous, but only while that button is enabled.
		if (!m_cPrevious.m_bDisabled)
			MenuOut(m_cPrevious, _ID_PREVIOUS);
	}

	public void StopMusic()
	{
		if (m_nMusic != -1)
			StopWave(m_nMusic);
		m_nMusic = -1;
		// Cancels the pending PlayMusic repeat so the music does not start again after the screen
		// is hidden.
		DisableCallMethod("PlayMusic");
	}

	// Constructor

	SpeedwayGrandPrixReplaysStudio()
	{
		// All three entries name the same layout file.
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
		// Only command 0 is handled. An unknown element name maps to -1 and matches no case, so it
		// is ignored.
		case 0:
			switch (GetElemIntId(cSender.m_sId))
			{
			case _ID_PREVIOUS:
				MenuOut(m_cPrevious, _ID_PREVIOUS);
				break;
			case _ID_PLAY:
				OnPlay();
				break;
			case _ID_STOP:
				OnStop();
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
		// This two-argument form always hides inactive buttons instead of disabling them.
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
			// Hide mode toggles visibility only. The other mode keeps the button shown and greys
			// it out when it is inactive.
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

	void RefreshButtons()
	{
		if (m_bPlay)
		{
			m_cPlay.SetDisabled(true);
			m_cStop.SetDisabled(false);
		}
		else
		{
			m_cPlay.SetDisabled(false);
			m_cStop.SetDisabled(true);
		}
	}

	/**
	 * Sets the flag first, because RefreshButtons() reads m_bPlay.
	 */
	void RefreshButtons(boolean bPlay)
	{
		m_bPlay = bPlay;
		RefreshButtons();
	}

	//	System message processing

	void OnEscape()
	{
		super.OnEscape();
	}

	public void PlayMusic()
	{
		// Drops any queued repeat before queueing a new one, so only one loop is ever pending.
		DisableCallMethod("PlayMusic");
		if (m_nMusic != -1)
			StopWave(m_nMusic);
		m_nMusic = PlayWave(m_sWavName);
		SetWaveVolume(m_nMusic, SpeedwayGame.GetMusicVolume());
		// Reschedules itself after the wave's duration, which loops the track until StopMusic
		// cancels it.
		CallMethodIn("PlayMusic", GetWaveDuration(m_nMusic));
	}

	public void OnInit()
	{
		super.OnInit();
		// These element names must match both the layout file and the strings in GetElemIntId.
		m_cPrevious = (UIMovingButton) GetElem("ID_PREVIOUS");
		m_cPlay = (UIMovingButton) GetElem("ID_PLAY");
		m_cStop = (UIMovingButton) GetElem("ID_STOP");
		m_cCamera1 = (UIMovingButton) GetElem("ID_CAM_1");
		m_cCamera2 = (UIMovingButton) GetElem("ID_CAM_2");
		m_cCamera3 = (UIMovingButton) GetElem("ID_CAM_3");
		m_cCamera4 = (UIMovingButton) GetElem("ID_CAM_4");
		InitAnimation();
	}

	void OnCamera(int nIndex)
	{
		((SpeedwayModule) cParent).m_cReplayManager.SwichView(nIndex);
	}

	void MenuOut(UIMovingButton cSender, int nID)
	{
		// Previous is the only id with an action. It clears focus and check, then delays
		// OnPrevious by m_fMenuOutDelay (0.6 s) so the slide-out can play first.
		m_bCurrentVisible = false;
		switch (nID)
		{
		case _ID_PREVIOUS:
			cSender.SetFocus(false);
			cSender.SetCheck(false);
			CallMethodIn("OnPrevious", m_fMenuOutDelay);
			break;
		}
		// Staggered slide-out: cameras leave in order 1 to 4, at 0.01, 0.04, 0.07 and 0.1 s.
		// MenuIn reverses that order.
		m_cPrevious.m_fStartDelay = 0.01f;
		m_cPlay.m_fStartDelay = 0.09f;
		m_cStop.m_fStartDelay = 0.05f;
		m_cCamera1.m_fStartDelay = 0.01f;
		m_cCamera2.m_fStartDelay = 0.04f;
		m_cCamera3.m_fStartDelay = 0.07f;
		m_cCamera4.m_fStartDelay = 0.1f;
		m_cPrevious.bSlideOut = true;
		m_cPlay.bSlideOut = true;
		m_cStop.bSlideOut = true;
		m_cCamera1.bSlideOut = true;
		m_cCamera2.bSlideOut = true;
		m_cCamera3.bSlideOut = true;
		m_cCamera4.bSlideOut = true;
		PrepareSliding();
	}

	public void Hide()
	{
		super.Hide();
		StopMusic();
	}

	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals("ID_PREVIOUS"))
			return _ID_PREVIOUS;
		else if (m_sId.equals("ID_PLAY"))
			return _ID_PLAY;
		else if (m_sId.equals("ID_STOP"))
			return _ID_STOP;
		else if (m_sId.equals("ID_CAM_1"))
			return _ID_CAM_1;
		else if (m_sId.equals("ID_CAM_2"))
			return _ID_CAM_2;
		else if (m_sId.equals("ID_CAM_3"))
			return _ID_CAM_3;
		else if (m_sId.equals("ID_CAM_4"))
			return _ID_CAM_4;
		// Names that are not recognised give -1, which OnUICommand ignores.
		return -1;
	}

	void OnEnter()
	{
		super.OnEnter();
		// Enter behaves like Space: it triggers Previous only while that button is enabled.
		if (!m_cPrevious.m_bDisabled)
			MenuOut(m_cPrevious, _ID_PREVIOUS);
	}

	void MenuIn()
	{
		m_bCurrentVisible = true;
		m_cPrevious.m_fStartDelay = 0.09f;
		m_cPlay.m_fStartDelay = 0.01f;
		m_cStop.m_fStartDelay = 0.05f;
		m_cCamera4.m_fStartDelay = 0.01f;
		m_cCamera3.m_fStartDelay = 0.04f;
		m_cCamera2.m_fStartDelay = 0.07f;
		m_cCamera1.m_fStartDelay = 0.1f;
		m_cPrevious.bSlideOut = false;
		m_cPlay.bSlideOut = false;
		m_cStop.bSlideOut = false;
		m_cCamera1.bSlideOut = false;
		m_cCamera2.bSlideOut = false;
		m_cCamera3.bSlideOut = false;
		m_cCamera4.bSlideOut = false;
	}

	//	System message processing

	void OnPlay()
	{
		// Turns off the default view and flags the replay centre before the module enters
		// "ReplayState", then marks playback as running.
		DEBUG("OnPlay SetStateREPLAYSTATE ");
		((SpeedwayModule) cParent).m_cViewManager.DeactivateDefaultView();
		((SpeedwayModule) cParent).m_cReplayManager.m_bRaceRepleyCenter = true;
		((SpeedwayModule) cParent).SetState("ReplayState");
		RefreshButtons(true);
	}

	public void Show()
	{
		super.Show();
		// SetDefault and MenuIn set button states and slide delays before PrepareSliding uses
		// them.
		SetDefault();
		MenuIn();
		PrepareSliding();
		if (m_bAutoPlay)
		{
			CallMethodIn(METHOD_OnPlay, 0.0f);
			// For autoplay, Play/Stop are refreshed every 0.1 s, and after 1.5 s
			// StopRefreshButtons cancels that polling.
			CallMethodEvery(METHOD_RefreshButtons, 0.1f);
			CallMethodIn(METHOD_StopRefreshButtons, 1.5f);
		}
		PlayMusic();
	}

	// Thread manipulation functions

	void StopRefreshButtons()
	{
		DisableCallMethod(METHOD_RefreshButtons);
	}

	// Events processing

	public void OnCreate()
	{
		super.OnCreate();
		SetDebug(false);
		METHOD_OnPlay = RegisterCallMethod("OnPlay");
		METHOD_RefreshButtons = RegisterCallMethod("RefreshButtons");
		METHOD_StopRefreshButtons = RegisterCallMethod("StopRefreshButtons");
	}

	void SetDefault()
	{
		RefreshButtons(false);
		// Every camera is hidden first, then each player index is set by CanShowPlayer. With two
		// players, cameras 3 and 4 stay hidden; indexes above 3 match no button and change
		// nothing.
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
}
