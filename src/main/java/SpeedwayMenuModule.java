/**
 * Base menu module: on creation it loads the fonts once and, outside the menu editor, builds one
 * shared yes/no dialog. It registers keys and starts menu music when activated, and releases keys
 * and stops the music when deactivated. The dialog is lent to one user interface at a time:
 * GetYesNoDlg records the borrower as the dialog's owner, and ReleaseYesNoDlg clears it. Music
 * loops by rescheduling itself. PlayMusic looks up a track name in the settings, and PlayMusicLoop
 * starts that wave and calls itself again after the wave's duration. StopMusicLoop stops the wave
 * and cancels that pending call.
 */
public class SpeedwayMenuModule extends Module 
{
	SpeedwayGame cGame = null;

	static final int _MAIN_MENU_MUSIC    = 0;
	static final int _REPLAY_MENU_MUSIC  = 1;
	
	static final int _NO_UI = -1;
	
	static final int _MENU_MODULE = 100;
	static final int _SPEEDWAY_MODULE = 200;

	/**
	 * Starts as _NO_UI, and in this class it is only read, by GetIndexCurrentUI.
	 */
	int m_nCurUI = _NO_UI;
	int m_nPrevUI = _NO_UI;
	
	SpeedwayUserInterface m_tUIs[] = null;

	String sMenuTable[] = null;
	
	private SpeedwayYesNoDialog m_cYesNoDlg = null;
	
	private boolean m_bGameSave  = false;
	private boolean m_bMenuInGame = false;

	/**
	 * Zero means no music wave is playing; StopMusicLoop, SetLoopVolume and PlayMusicLoop all test
	 * for it.
	 */
	int m_iLoopMusicID = 0;
	String m_sLoopMusicName = null;
	
	public void InitModule()
	{
		LogLine("Init menu module");
	}

	void Destroy() {};
	void LoadUI(int nUI)      {};
	void LoadShowUI(int nUI)  {};
	void ShowUI(int nUI)      {};
	void HideAllUIs()         {};
	SpeedwayUserInterface GetUI(int nUI) { return null; };

	boolean YesNoDialogOnScreen() 
	{
		// The dialog exists only after OnCreate, and only outside menu editor mode; OnDestroy sets
		// it back to null.
		return m_cYesNoDlg.OnScreen();
	};
	
	void InitFonts()
	{
		// The fonts are created once; later calls reuse them, and OnChangeResolution reloads them
		// for a new resolution.
		if (null == fonts)
		{
			fonts = new SpeedwayFonts();
			fonts.Init(this);
			((SpeedwayFonts)fonts).LoadFonts(SpeedwayGame.GetResolution());
			if (SpeedwayGame.m_bDebug) CrashLog("Fonts inited \n");
		};
	};

	void OnCreate()
	{
		TimerStart();
		super.OnCreate();
		
		InitFonts();
		
		// In the menu editor the dialog is not built, so the dialog methods here need a non-null
		// m_cYesNoDlg.
		if (!SpeedwayGame.m_bMenuEditor)
		{
			m_cYesNoDlg = (SpeedwayYesNoDialog) CreateObject("SpeedwayYesNoDialog");
			m_cYesNoDlg.Load(this, SpeedwayGame.GetResolution());
		};
	};

	void OnDestroy()
	{
		// The dialog is detached from the screen and the sprite list before it is deleted, then
		// nulled so that a second OnDestroy does nothing.
		if (null != m_cYesNoDlg)
		{
			m_cYesNoDlg.Remove();
			RemoveSprite(m_cYesNoDlg);
			m_cYesNoDlg.delete();
			m_cYesNoDlg = null;
		};
	};

	void ReloadYesNoDlg()
	{
		// The dialog is removed first so that Load re-adds it at the current resolution rather
		// than stacking a second copy.
		m_cYesNoDlg.Remove();
		RemoveSprite(m_cYesNoDlg);
		m_cYesNoDlg.Load(this,SpeedwayGame.GetResolution());
	};

	void OnActivate() 
	{
		RegisterKeyRequest();
		PlayMusic();
	};

	void OnDeactivate()
	{
		UnregisterKeyRequest();
		
		StopMusicLoop();
	};

	void OnInputKeyDebug(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if (!bKeyState)
		{
			switch (nKeyCode)
			{
			};
		}
	};

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
	    if (SpeedwayGame.m_bDebug) OnInputKeyDebug(nKeyCode, bKeyState, nKeyAscii);

		if (bKeyState==false)
		{
			switch (nKeyCode)
			{
			};
		};
	};

	void OnChangeResolution()
	{
		((SpeedwayFonts)fonts).LoadFonts(SpeedwayGame.GetResolution());
	};
	
	void SetMenuIsInGame(boolean bInGame)
	{
		m_bMenuInGame = bInGame;
	};
	
	boolean IsMenuInGame()
	{
	    return m_bMenuInGame;
	};

	void ReleaseYesNoDlg(SpeedwayUserInterface cInterface)
	{
		// Only the current owner may release the dialog; any other caller is just logged, and the
		// owner stays unchanged.
		if (cInterface != m_cYesNoDlg.GetOwner())
		{
			LogLine(cInterface+" probuje zwolnic m_cYesNoDlg, a jest on zajety przez "+m_cYesNoDlg.GetOwner());
		}
		else
		{
			m_cYesNoDlg.SetOwner(null);
		};
	};

	SpeedwayYesNoDialog GetYesNoDlg(SpeedwayUserInterface cInterface)
	{
		// If the dialog is already lent out, null is returned, so callers must check for null and
		// later hand it back through ReleaseYesNoDlg.
		if (null!=m_cYesNoDlg.GetOwner())
		{
			LogLine("obiekt MenuYesNoDialog jest juz zajety przez "+m_cYesNoDlg.GetOwner());
			return null;
		}
		else
		{
			// The dialog is raised above other sprites before it is handed out.
			m_cYesNoDlg.MoveTop();
			m_cYesNoDlg.SetOwner(cInterface);
			return m_cYesNoDlg;
		}
	};
	
	int GetIndexCurrentUI()
	{
		return m_nCurUI;
	};

	void HandleUIClick(int nBtnID)
	{
		
	};
	
	void PlayMusic()
	{
	    PlayMusic(_MAIN_MENU_MUSIC, SpeedwayGame.GetMusicVolume());	
	};
	
	void PlayMusic(int nMusicId, float fVolume)
	{
        // This must run before the name is set, because StopMusicLoop clears m_sLoopMusicName when
        // a track is playing.
        StopMusicLoop();
        
        // The volume is stored first, so that PlayMusicLoop applies it to the new wave through
        // SetLoopVolume.
        m_fMusicVolume = fVolume;
        
        m_sLoopMusicName = SpeedwayGame.m_cSettings.GetMenuMusicName(nMusicId);
        
        PlayMusicLoop();	     
	};
	
	void StopMusicLoop()
	{
      if (0 == m_iLoopMusicID)
          return;

      StopWave(m_iLoopMusicID);

      m_iLoopMusicID   = 0;
      m_sLoopMusicName = null;
      
      // Cancels the pending rescheduled PlayMusicLoop so that the track does not restart after
      // being stopped.
      DisableCallMethod("PlayMusicLoop");
	};
	
	float m_fMusicVolume = 0;
	
	void SetLoopVolume(float fVolume)
	{
	    // The volume is stored only while a wave plays; for example, SetLoopVolume(0.5f) with no
	    // music leaves m_fMusicVolume unchanged.
	    if (m_iLoopMusicID != 0)
	    {	    	
	        m_fMusicVolume = fVolume;
	    	SetWaveVolume(m_iLoopMusicID, fVolume);	        	
	    };
	};

	public void PlayMusicLoop()
	{ 
		if (m_sLoopMusicName == null)
		{
			GameObject.LogLine("Nazwa muzyki == null");
			return;
		};
		
		// On a rescheduled call the finished or still-running wave is stopped before a new handle
		// replaces it.
		if (m_iLoopMusicID != 0)
		{
			StopWave(m_iLoopMusicID);
			m_iLoopMusicID = 0;
		};

		m_iLoopMusicID = PlayWave(m_sLoopMusicName);
		
		// A zero handle counts as failure: nothing is rescheduled, so the loop ends here.
		if (m_iLoopMusicID == 0)
		{
			GameObject.LogLine("Nie udalo sie odpalic dzwieku:"+m_sLoopMusicName);
			return;
		};
				
		SetLoopVolume(m_fMusicVolume);
		
		GameObject.LogLine("SoccerModule::m_fMusicVolume: "+m_fMusicVolume);
				
	    // Schedules the next start after one full play; for example, a 90-second track is
	    // restarted after 90 seconds.
	    float fMusicDuration = GetWaveDuration(m_iLoopMusicID);
	    
		CallMethodIn("PlayMusicLoop", fMusicDuration);
	};
	
	void SetToSaveGame(boolean bSave)
	{
		m_bGameSave = bSave;
	};
	
	boolean CanSaveGame()
	{
		return m_bGameSave;
	};
	
	SpeedwayMenuModule() { super(); };
};
