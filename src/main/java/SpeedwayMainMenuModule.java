/**
 * Runs the game's main menu: a table of screens indexed by the _UI_ ids, an animated crossfading
 * background, and the handover to and from a running game module. Screens are created on first use
 * by GetUI/LoadUI, and ShowUI hides every loaded screen before showing one. OnFrame drives
 * BlendBackground at a fixed time grain, and CalculateTime splits the animation into alternating
 * fade and hold phases. The Show* methods park the game module in cTempModule, then DeleteModule
 * deletes it after a delay or ResumeGame brings it back. A single edit dialog is lent to one
 * screen at a time through GetEditDlg and ReleaseEditDlg.
 */
public class SpeedwayMainMenuModule extends SpeedwayMenuModule {

    static final float		fMeterWidth					= 0.23875f;
    static final float		fMeterHeight				= 0.27833334f;
    static final float		fMeterXPos					= 0.76875f;
    static final float		fMeterYPos					= 0.35f;

    //what user interface
    static final int		_UI_MAIN					= 0;
    static final int		_UI_SINGLE					= 1;
    static final int		_UI_GP_ADD_PLAYER			= 2;
    static final int		_UI_GP_ADD_PLAYER_PROFILE	= 3;
    static final int		_UI_GP_CHOOSE_STADIUM		= 4;
    static final int		_UI_OPTIONS					= 5;
    static final int		_UI_OPTIONS_AUDIO			= 6;
    static final int		_UI_OPTIONS_VIDEO			= 7;
    static final int		_UI_LOAD_SAVE				= 8;
    static final int		_UI_OPTIONS_CONTROLS		= 9;
    static final int		_UI_LOADING_SCREEN			= 10;
    static final int		_UI_START_LIST				= 11;
    static final int		_UI_STADIUM_PRESENTATION	= 12;
    static final int		_UI_CONTROL_CENTER			= 13;
    static final int		_UI_RACE_LIST				= 14;
    static final int		_UI_CLASSIFICATION_GP		= 15;
    static final int		_UI_GARAGE					= 16;
    static final int		_UI_PLAYERS_PRESENTATION	= 17;
    static final int		_UI_RACE_RESULTS			= 18;
    static final int		_UI_REPLAYS_STUDIO			= 19;
    static final int		_UI_COMPETITION_CLASSIFICATION_GP = 20;
    static final int		_UI_IN_COMPETITION			= 21;
    static final int		_UI_SHOP					= 22;
    static final int		_UI_INTRO_END				= 23;
    static final int		_UI_OPTIONS_GAME			= 24;
    static final int		_UI_IN_GAME					= 25;
    /**
     * _UI_LAST sizes m_tUIs in the constructor and bounds every loop over it, so a new screen id
     * must stay below it and needs a matching case in LoadUI.
     */
    static final int		_UI_LAST					= 26;

    //obiekty dialogow przeniesione do menu g³ownego
    private SpeedwayEditDialog		m_cEditDlg = null;

    //tymczasowa flaga do time out
    boolean						m_bAddPlayerFirstTime = false;

    //objects
    SpeedwayObjectsMenuModule		m_cObjectsModule = null;

    /**
     * Replaced only through SetGameInfo, which destroys the previous object first; DeleteModule
     * clears its cCurrentModule.
     */
    TheGame				cGameInfo = null;
    //wywolywane metodami z turnieju
    void		DeleteModule()
    {
        //delete game
        cTempModule.delete();

        //set game info
        cGameInfo.cCurrentModule = null;
        // Reached through CallMethodIn shortly after ShowStadiumMenu or ShowInCompetition parked
        // the game module, so cTempModule and cGameInfo must be set by then; every reference to
        // the deleted module is cleared before gc runs.
        Get.m_cModule = null;

        //clear temp
        cTempModule = null;

        //force deinitializing
        SpeedwayGame.game.gc();
    }

    void		ResumeGame()
    {
        // Undoes ShowOptions or ShowInGame, which park the module without scheduling DeleteModule;
        // the game restarts its timer before the menu deactivates, and OnDeactivate then drops
        // keys, music and background textures.
        cTempModule.Activate();
        cTempModule.TimerStart();
        Deactivate();
    }

	void			RemoveObjectsModule()
	{
		// Must follow CreateObjectsModule, because the field is dereferenced without a check and
		// is left null afterwards.
		m_cObjectsModule.Deactivate();
		m_cObjectsModule.delete();
		m_cObjectsModule = null;
	}    

/////////////////////////////////////////////////////////////////////////////
//background
/////////////////////////////////////////////////////////////////////////////
    static boolean				bMenuEditor = false;
    /**
     * Game module handed over by the Show* methods, held until DeleteModule deletes it or
     * ResumeGame reactivates it.
     */
    Module						cTempModule = null;


    /**
     * Count of crossfading sprites and of cIndexList entries, and also the step by which
     * ChangeTexture advances a sprite's frame.
     */
    static final int _BACKGROUND_SPRITES	= 2;
    Sprite			cFirst = null;
    Sprite			cSecond = null;
    /**
     * cFirst and cSecond crossfade; cThird is created opaque from sBackgroundTexture and is only
     * hidden or removed together with the others.
     */
    Sprite			cThird = null;
    /**
     * Opacity of cFirst; once the first fade is over cSecond gets 1 - fAlpha, so the two always
     * sum to one.
     */
    float			fAlpha = 0.0f;
    float			fDeltaTime = 0.0f;
    float			fLastTimeBackground = 0.0f;
    /**
     * Hold time used while bPause is set, against the 3.0 fade time of the next field.
     */
    float			fBackgroundShowTime = 2.50f;
    float			fBlendBackgroundTime = 3.00f;
    /**
     * bPlus is the fade direction; bPause marks a hold phase; bStart suppresses the direction flip
     * on the very first phase.
     */
    boolean			bPlus = true;
    boolean			bAnime = false;
    /**
     * False means the next CalculateTime call must record a new phase start.
     */
    boolean			bLastTimeEdited = false;
    boolean			bFirstTime = true;
    boolean			bStart = true;
    boolean			bPause = false;
    int				nIndex = 0;

    /**
     * Texture handles, -1 when no texture is held; RemoveBackground releases only handles that are
     * not -1.
     */
    int				nFirst = -1;
    int				nSecond = -1;
    int				nThird = -1;
    String			sBackgroundTexture = "Data/Interface/ER_T_Black.png";
    String			sMainTexture = "Data/Textures/Menu/tlo1024.png";
    /**
     * cTextList holds texture-coordinate rects (frames) of the main texture; cIndexList holds the
     * current frame of each crossfading sprite, -1 until it first changes.
     */
    java.util.Vector	cTextList = new java.util.Vector();
    java.util.Vector	cIndexList = new java.util.Vector();
    /**
     * Delta of the previous CalculateTime call, used to detect a jump in time.
     */
    float			fLastDelta = 0.0f;
    boolean			bFreeze = false;

    float			fGetTime = 0.0f;

//used for delayed blending
    float	ffLastTime = 0.0f;
    /**
     * OnFrame blends only after at least this much GetTime has passed since the last blend.
     */
    float	ffGrain = 0.04f;
    float	ffDeltaTime = 0.0f;
    boolean bbFirst = true;

////////////////////////////////////////////////////////////////////////////
//metody
////////////////////////////////////////////////////////////////////////////
    void		AddFrame(Rect cSize) { cTextList.addElement(cSize); }
    /**
     * Coordinates are fractions of the texture, so (0.5, 0, 1, 0.5) is its top-right quarter.
     */
    void		AddFrame(float fLeft, float fTop, float fRight, float fBottom)
    {
        cTextList.addElement(new Rect(fLeft, fTop, fRight, fBottom));
    }

    public void	OnFrame()
    {
        //check time
        ffDeltaTime = GetTime() - ffLastTime;
        // ffLastTime moves only after a blend, so skipped frames add up until the grain is
        // reached.
        if(ffDeltaTime < ffGrain) return;

        //update background
        BlendBackground();

        //update last time
        ffLastTime = GetTime();
    }


    /**
     * The background textures are released here and rebuilt by InitBackground in OnActivate.
     */
    void		OnDeactivate()
    {
        //deregister
        UnregisterKeyRequest();

        //stop music sample
        StopMusicLoop();

        //background - zeby nam nie zajmowal pamieci
        RemoveBackground();
    }

    void		ShowLoadingScreen()
    {
        // The loading screen is shown before the background is released; in menu-editor mode the
        // other screens stay visible, and ForceRender draws the result now rather than on the next
        // frame.
        ShowUI(_UI_LOADING_SCREEN);
        HideBackground();
        RemoveBackground();
        if (!SpeedwayGame.m_bMenuEditor) HideAllUIs(_UI_LOADING_SCREEN);
        ForceRender();
    }

    /**
     * The screen is cleared to black only while the background animates.
     */
    void		SetAnime(boolean banime)
    {
        bAnime = banime;
        {
            SpriteClearColor(0.0f, 0.0f, 0.0f);
            SpriteClearScreen(bAnime);
        }
    }
    /**
        liczy czas blendowania tla; zwraca true przy zmianie fazy lub zamrozeniu
    */
    boolean		CalculateTime()
    {
        //wyzerowanie duplikuj¹cego siê czasu
        if(bLastTimeEdited == false)
        {
            // Marks a new phase. Entering a fade phase (bPause already toggled off) reverses the
            // direction, except on the first phase, where bStart blocks the flip.
            fLastTimeBackground = GetTime();
            bLastTimeEdited = true;

            if(!bPause)
            {
                if(!bStart) bPlus = !bPlus;
            }
            bStart = false;
        }

        //obliczenie czasu
        fGetTime = GetTime();
        // Time elapsed in the current phase.
        fDeltaTime = fGetTime - fLastTimeBackground;

        //potencjalne zamrozenie objektu
        if((fDeltaTime - fLastDelta) > 0.1f)
        {
            // A jump over 0.1 since the last call (for example 1.00 then 1.50) moves the phase
            // start forward by the jump (0.5), so the fade continues from where it stalled and
            // this frame is skipped.
            bFreeze = true;

            //wazne przy zamrozeniach
            fLastTimeBackground += fDeltaTime - fLastDelta;
        }
        else bFreeze = false;
        // The unadjusted delta is stored, so the next call's smaller delta cannot register as a
        // new jump.
        fLastDelta = fDeltaTime;

        //---------------------------------------------------
        if(!bFreeze)
        {
            // A phase start still at zero, as InitBackground sets it, restarts the cycle with an
            // upward fade and no direction flip.
            if(fLastTimeBackground == 0.0f)
            {
                fDeltaTime = 0.0f;
                bLastTimeEdited = false;
                bPlus = true;
                bStart = true;
            }

            // A fade ends at 3.0 and a hold at 2.5; for example a delta of 3.02 while fading
            // starts a 2.5 hold, and true makes BlendBackground skip this frame.
            if((fDeltaTime >= fBlendBackgroundTime && !bPause) || (fDeltaTime >= fBackgroundShowTime && bPause))
            {
                bLastTimeEdited = false;
                bPause = !bPause;
                return true;
            }
        }
        //---------------------------------------------------

        return (bFreeze);
    }

    void		MoveTopYesNoDlg()
    {
    }

    //ui
    void				LoadUI(int nUI)
    {
        //create obj
        SpeedwayUserInterface cUI = null;
        // The switch maps each id to its class; an unknown id leaves cUI null, which is logged as
        // a crash.
        int nResolution = SpeedwayGame.GetResolution();

        switch(nUI)
        {
        case _UI_MAIN:
            cUI = (SpeedwayMainMenu) CreateObject("SpeedwayMainMenu"); cUI.cParent = this; break;
        case _UI_SINGLE:
            cUI = (SpeedwaySingleMenu) CreateObject("SpeedwaySingleMenu"); cUI.cParent = this; break;
        case _UI_GP_ADD_PLAYER:
            cUI = (SpeedwayGrandPrixAddPlayer) CreateObject("SpeedwayGrandPrixAddPlayer"); cUI.cParent = this; break;
        case _UI_GP_ADD_PLAYER_PROFILE:
            cUI = (SpeedwayGrandPrixAddPlayerProfile) CreateObject("SpeedwayGrandPrixAddPlayerProfile"); cUI.cParent = this; break;
        case _UI_GP_CHOOSE_STADIUM:
            cUI = (SpeedwayGrandPrixChooseStadium) CreateObject("SpeedwayGrandPrixChooseStadium"); cUI.cParent = this; break;
        case _UI_OPTIONS:
            cUI = (SpeedwayOptions) CreateObject("SpeedwayOptions"); cUI.cParent = this; break;
        case _UI_OPTIONS_AUDIO:
            cUI = (SpeedwayOptionsAudio) CreateObject("SpeedwayOptionsAudio"); cUI.cParent = this; break;
        case _UI_OPTIONS_VIDEO:
            cUI = (SpeedwayOptionsAV) CreateObject("SpeedwayOptionsAV"); cUI.cParent = this; break;
        case _UI_LOAD_SAVE:
            cUI = (SpeedwayLoadSave) CreateObject("SpeedwayLoadSave"); cUI.cParent = this; break;
        case _UI_OPTIONS_CONTROLS:
            cUI = (SpeedwayOptionsControls) CreateObject("SpeedwayOptionsControls"); cUI.cParent = this; break;
        case _UI_LOADING_SCREEN:
            cUI = (SpeedwayLoadingScreen) CreateObject("SpeedwayLoadingScreen"); cUI.cParent = this; break;
        case _UI_START_LIST:
            cUI = (SpeedwayGrandPrixStartList) CreateObject("SpeedwayGrandPrixStartList"); cUI.cParent = this; break;
        case _UI_STADIUM_PRESENTATION:
            cUI = (SpeedwayGrandPrixStadiumPresentation) CreateObject("SpeedwayGrandPrixStadiumPresentation"); cUI.cParent = this; break;
        case _UI_CONTROL_CENTER:
            cUI = (GrandPrixControlCenter) CreateObject("GrandPrixControlCenter"); cUI.cParent = this; break;
        case _UI_RACE_LIST:
            cUI = (SpeedwayGrandPrixRaceList) CreateObject("SpeedwayGrandPrixRaceList"); cUI.cParent = this; break;
        case _UI_CLASSIFICATION_GP:
            cUI = (SpeedwayGrandPrixClassification) CreateObject("SpeedwayGrandPrixClassification"); cUI.cParent = this; break;
        case _UI_GARAGE:
            cUI = (SpeedwayGrandPrixGarage) CreateObject("SpeedwayGrandPrixGarage"); cUI.cParent = this; break;
        case _UI_PLAYERS_PRESENTATION:
            cUI = (GrandPrixPlayersPresentation) CreateObject("GrandPrixPlayersPresentation"); cUI.cParent = this; break;
        case _UI_RACE_RESULTS:
            cUI = (SpeedwayGrandPrixRaceResults) CreateObject("SpeedwayGrandPrixRaceResults"); cUI.cParent = this; break;
        case _UI_REPLAYS_STUDIO:
            cUI = (SpeedwayGrandPrixReplaysStudio) CreateObject("SpeedwayGrandPrixReplaysStudio"); cUI.cParent = this; break;
        case _UI_COMPETITION_CLASSIFICATION_GP:
            cUI = (SpeedwayGrandPrixCompetitionClassification) CreateObject("SpeedwayGrandPrixCompetitionClassification"); cUI.cParent = this; break;
        case _UI_IN_COMPETITION:
            cUI = (SpeedwayGrandPrixInCompetitionMenu) CreateObject("SpeedwayGrandPrixInCompetitionMenu"); cUI.cParent = this; break;
        case _UI_SHOP:
            cUI = (SpeedwayGrandPrixShop) CreateObject("SpeedwayGrandPrixShop"); cUI.cParent = this; break;
        case _UI_INTRO_END:
            cUI = (IntroEnd) CreateObject("IntroEnd"); cUI.cParent = this; break;
        case _UI_OPTIONS_GAME:
            cUI = (SpeedwayOptionsGame) CreateObject("SpeedwayOptionsGame"); cUI.cParent = this; break;
        case _UI_IN_GAME:
            cUI = (InGameMenu) CreateObject("InGameMenu"); cUI.cParent = this; break;
        }

        //nie mozemy stworzyc ui
        if(cUI == null) GameObject.CrashLog("Unable to create ui of id " + nUI);

        //nie restartujemy kursora
        Vector vCursorPos = null;
        // The new screen inherits the cursor of the screen last shown, so the cursor does not
        // jump; the Show* methods set m_nPrevUI to -1 to skip this.
        if(m_nPrevUI != -1)
        {
            vCursorPos = m_tUIs[m_nPrevUI].GetCursorPos();
            cUI.SetInitialCursorPos(vCursorPos);
        }

        //load obj
        cUI.Load(this, nResolution);
        // Stored only after Load, so GetUI returns a fully loaded screen.
        m_tUIs[nUI] = cUI;

        //move top
        cUI.MoveTop();
    }
    SpeedwayUserInterface GetUI(int nUI)
    {
        // Out-of-range ids give null; valid ids are loaded on first request, so callers never see
        // an empty slot.
        if(nUI >= 0 && nUI < m_tUIs.length)
        {
            if(m_tUIs[nUI] == null) LoadUI(nUI);
            return (m_tUIs[nUI]);
        }
        return (null);
    }

    int					GetIndexCurrentUI()
    {
        // Offsets the base index by 100, for example 3 becomes 103.
        return (100 + super.GetIndexCurrentUI());
    }

    void				HideLoadingScreen()
    {
        if(m_tUIs[_UI_LOADING_SCREEN] != null)
        {
        }
    }

    void				OnInputKeyDebug(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {
        //key released
        if(!bKeyState)
        {
            switch(nKeyCode)
            {
            default:
                break;
            }
        }
    }

    //remove all uis
    void				HideAllUIs()
    {
        // Only loaded screens are hidden; empty slots are skipped rather than loaded.
        for(int i = 0; i < _UI_LAST; i++)
        {
            if(m_tUIs[i] != null) m_tUIs[i].Hide();
        }
    }
    void				HideAllUIs(int nUI)
    {
        for(int i = 0; i < _UI_LAST; i++)
        {
            if(m_tUIs[i] != null && i != nUI) m_tUIs[i].Hide();
        }
    }

    //
    void				ShowStadiumMenu(Module cModule)
    {
        //show main menu
        m_nPrevUI = -1;
        // Menu and background are shown before the game module is deactivated, then the module is
        // parked and deleted after 0.1 by DeleteModule.
        ShowUI(_UI_MAIN);
        Activate();
        ShowBackground();

        cModule.Deactivate();

        //set temp
        cTempModule = cModule;

        //ober instane - delete module
        CallMethodIn("DeleteModule", 0.1f);
    }
    void				ShowOptions(Module cModule)
    {
        //show options menu
        m_nPrevUI = -1;
        // Unlike ShowStadiumMenu, no delete is scheduled, so ResumeGame can bring the parked
        // module back.
        ShowUI(_UI_OPTIONS);
        Activate();
        ShowBackground();

        cModule.Deactivate();

        //set temp
        cTempModule = cModule;
    }
    void				ShowInCompetition(Module cModule)
    {
        //show gp menu
        m_nPrevUI = -1;
        ShowUI(_UI_IN_COMPETITION);
        Activate();
        ShowBackground();

        cModule.Deactivate();

        //set temp
        cTempModule = cModule;

        //ober instane - delete module
        CallMethodIn("DeleteModule", 0.1f);
    }
    void				ShowInGame(Module cModule)
    {
        //show in-game menu
        m_nPrevUI = -1;
        ShowUI(_UI_IN_GAME);
        Activate();
        ShowBackground();

        cModule.Deactivate();

        //set temp
        cTempModule = cModule;
    }


    ///////////////////////////////////////////////////////////////////////////////
    void				ChangeTexture(Sprite cSprite, int nSpriteIndex)
    {
        //change index
        int tmpIndex = -1;
        // With four frames: cFirst (index 0) first goes to frame 0 + 2 = 2, then to 4, which wraps
        // as (4 % 3) - 1 = 0, so it cycles 2, 0; cSecond first takes 1, then 3, then 5 wraps to (5
        // % 3) - 1 = 1, so it cycles 1, 3.
        if(((Integer)cIndexList.elementAt(nSpriteIndex)).intValue() == -1)
        {
            cIndexList.set(nSpriteIndex, new Integer(nSpriteIndex));
            tmpIndex = ((Integer)cIndexList.elementAt(nSpriteIndex)).intValue();
            if(nSpriteIndex == 0) tmpIndex += _BACKGROUND_SPRITES;
        }
        else
        {
            tmpIndex = ((Integer)cIndexList.elementAt(nSpriteIndex)).intValue();
            tmpIndex += _BACKGROUND_SPRITES;
        }

        //make cycle
        if(tmpIndex >= cTextList.size())
        {
            tmpIndex = (tmpIndex % (cTextList.size() - 1)) - 1;
        }
        cIndexList.set(nSpriteIndex, new Integer(tmpIndex));
        cSprite.SetTextureCoords((Rect)cTextList.elementAt(tmpIndex));
    }
    void BlendBackground()
    {
        // Needs at least two frames, because the first fade forces frames 0 and 1.
        if(GetAnime() == false) return;
        if(cTextList.size() < 2) return;
      
        //blending of background
        if(CalculateTime() || bPause) return;

        //calculate alpha
        fAlpha = bPlus ? (fDeltaTime / fBlendBackgroundTime):(1.0f - (fDeltaTime / fBlendBackgroundTime));

        //check range
        if(fAlpha >= 1.0f) {bPlus = false; bFirstTime = false;fAlpha = 1.0f;/* change texture*/ChangeTexture(cSecond, 1);}
        // At full alpha cSecond is invisible and takes its next frame; at zero cFirst is invisible
        // and takes its next, so a frame always changes on a sprite nobody sees.
        if(fAlpha <= 0.0f) {bPlus = true; fAlpha = 0.0f; /*change texture*/ChangeTexture(cFirst, 0);}

        //set alpha
        if(bFirstTime)
        {
            // Until the first upward fade completes, frames 0 and 1 are forced and cSecond stays
            // transparent, so frame 0 fades in over the cleared screen.
            cFirst.SetTextureCoords((Rect)cTextList.elementAt(0));
            cSecond.SetTextureCoords((Rect)cTextList.elementAt(1));

            cFirst.SetAlpha(fAlpha);
            cSecond.SetAlpha(0.0f);
        }
        else
        {
            // Later phases crossfade; for example a delta of 1.5 gives 0.5 to each sprite in
            // either direction.
            cFirst.SetAlpha(fAlpha);
            cSecond.SetAlpha(1.0f - fAlpha);
        }
    }
    ///////////////////////////////////////////////////////////////////////////////


    public String GetEditDlgText()
    {
        return (m_cEditDlg.m_cEdit.m_sEditText);
    }
    SpeedwayEditDialog GetEditDlg(SpeedwayUserInterface cInterface)
    {
        GameObject.LogLine("_______________" + cInterface.toString());
        // One owner at a time: a second requester gets null and a log line until the owner calls
        // ReleaseEditDlg.
        if(m_cEditDlg.GetOwner() != null)
        {
            GameObject.LogLine("obiekt MenuEditDialog jest juz zajety przez " + m_cEditDlg.GetOwner());
            return (null);
        }

        //move top
        m_cEditDlg.MoveTop();

        //set owner
        m_cEditDlg.SetOwner(cInterface);

        //ok
        return (m_cEditDlg);
    }

    GameOptions			GetGameOptions()
    {
        // Null when the settings or their game options are not present yet.
        if(SpeedwayGame.m_cSettings == null || SpeedwayGame.m_cSettings.m_cGameOptions == null)
            return (null);

        return (SpeedwayGame.m_cSettings.m_cGameOptions);
    }

    SpeedwayMainMenuModule()
    {
        // Every slot starts null and is filled by LoadUI.
        m_tUIs = new SpeedwayUserInterface[_UI_LAST];
    }
    void temp_delete()
    {
        // GetUI loads the in-game screen if it is absent; clearing the slot afterwards makes the
        // next GetUI build a new one.
        SpeedwayUserInterface cUI = GetUI(_UI_IN_GAME);
        cUI.Remove();
        RemoveSprite(cUI);
        cUI.delete();
        m_tUIs[_UI_IN_GAME] = null;
        cUI = null;
    }
    void			OnActivate()
    {
        super.OnActivate();
        // GetUI loads the main screen if needed; its key registration is dropped again by
        // UnregisterKeyRequest in OnDeactivate.
        if(GetUI(_UI_MAIN) != null) GetUI(_UI_MAIN).RegisterKeyRequest();

        //activate frame
        TimerStart();

        //InitBackground
        InitBackground();

        //ShowBackground ui
        ShowBackground();
    }
    void		ShowBackground()
    {
        // Requires InitBackground to have created the sprites; cThird is left hidden.
        cFirst.Show();
        cSecond.Show();
    }
    /**
        dzieki tej metodzie, mozemy formatowac back jesli ktos zmieni rozdzielczosc
    */
    void		ReloadBackground()
    {
        // The hide and remove steps come first because InitBackground deletes and replaces the
        // sprites.
        HideBackground();
        RemoveBackground();
        InitBackground();
        ShowBackground();
    }

    void		CreateObjectsModule()
    {
        m_cObjectsModule = (SpeedwayObjectsMenuModule)CreateObject("SpeedwayObjectsMenuModule");
        m_cObjectsModule.InitModule();
    }
    boolean		GetAnime() {return bAnime;}
    //dialogi
    /**
        ui sa albo trzymaja obiekt MenuEditDialog, albo nie
    */
    void			ReleaseEditDlg(SpeedwayUserInterface cInterface)
    {
        // Only the current owner can release the dialog; any other caller is logged and the owner
        // stays.
        if (cInterface != m_cEditDlg.GetOwner())
        {
            GameObject.LogLine(cInterface + " probuje zwolnic m_cEditDlg, a jest on zajety przez " + m_cEditDlg.GetOwner());
        }
        else
        {
            //zwalniamy obiekt
            m_cEditDlg.SetOwner(null);
        }
    }

    void		HandleUIClick(int nBtnID)
    {
        switch(nBtnID)
        {
        default:
            return;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
//zainicjalizowanie generyczne
    public void OnCreate()
    {
        // The timer stays off, so OnFrame does not blend before OnActivate starts it.
        super.OnCreate();

        //timeframe off
        TimerStop();

        //main menu module
        SpeedwayGame.firstMenuModule = this;

        //resolution
        int nResolution = SpeedwayGame.GetResolution();

        //load main menu
        if(!SpeedwayGame.m_bMenuEditor)
        {
            //create objects module
            CreateObjectsModule();

            // The shared edit dialog for GetEditDlg. It loads hidden, like the yes/no dialog.
            m_cEditDlg = (SpeedwayEditDialog) CreateObject("SpeedwayEditDialog");
            // The dialog is loaded at the current resolution.
            m_cEditDlg.Load(this, nResolution);

            SpeedwayUserInterface cUI = null;
            Sprite										m_sMeter = null;

            // The add-player screens are built up front; the main screen is loaded last and then
            // shown.
            LoadUI(_UI_GP_ADD_PLAYER);
            LoadUI(_UI_GP_ADD_PLAYER_PROFILE);
            LoadUI(_UI_MAIN);
            ShowUI(_UI_MAIN);
            m_nCurUI = _UI_MAIN;
        }
    }
    void		OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
    {
        // The debug key handler runs only when SpeedwayGame.m_bDebug is set.
        if(SpeedwayGame.m_bDebug) OnInputKeyDebug(nKeyCode, bKeyState, nKeyAscii);

        //key released
        if(!bKeyState)
        {
            switch(nKeyCode)
            {
            default:
                break;
            }
        }
    }
    void	LoadShowUI(int nUI)
    {
        //load ui
        if(m_tUIs[nUI] == null) LoadUI(nUI);

        //show it
        ShowUI(nUI);
    }

    /**
     * Re-showing the current id returns early with nothing hidden; otherwise GetUI loads the
     * target while m_nPrevUI still names the old screen, so the cursor carries over, and the
     * animation follows the screen's m_bShowBackground.
     */
    void	ShowUI(int nUI)
    {
        //can't show the same ui
        if(m_nCurUI == nUI) return;

        //change cur ui
        m_nCurUI = nUI;

        //hide all uis
        HideAllUIs();

        //show new ui
        SpeedwayUserInterface cUI = GetUI(m_nCurUI);

        //call show and process mouse
        m_nPrevUI = m_nCurUI;	//show method uzywa prev ui
        // m_nPrevUI now names the screen just shown, ready for the next LoadUI.
        m_nCurUI = nUI;			//przekrecamy ui..
        cUI.Show();

        cUI.ProcessMouse(false);
        cUI.CallProcessMouse();

        //set anime
        SetAnime(cUI.m_bShowBackground);
    }

    void	InitBackground()
    {
        //przeci¹gamy teksturki
        RemoveBackground();
        // Old sprites are deleted and both index lists reset, giving each of the two crossfading
        // sprites -1 again.
        if(cFirst != null) {cFirst.delete(); cSecond.delete(); cThird.delete();}
        cIndexList.removeAllElements();
        cTextList.removeAllElements();
        for(int i = 0; i < _BACKGROUND_SPRITES; i++){cIndexList.addElement(new Integer(-1));}

        //create backgrounds
        cFirst = (Sprite)CreateObject("Sprite");
        // Each sprite takes its own handle on the shared main texture, released separately in
        // RemoveBackground.
        nFirst = cFirst.AddTexture(sMainTexture);
        cFirst.SetTexture(nFirst, new Rect(0.0f, 0.5f, 0.5f, 1.0f));
        cFirst.SetPos(new Vector(0.0f, 0.0f, 0.0f));
        cFirst.SetSize(new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0.0f));
        AddSprite(cFirst);
        // Both crossfading sprites start transparent and hidden; cThird starts opaque.
        cFirst.SetAlpha(0.0f);
        cFirst.Hide();

        //second
        cSecond = (Sprite)CreateObject("Sprite");
        nSecond = cSecond.AddTexture(sMainTexture);
        cSecond.SetTexture(nSecond, new Rect(0.5f, 0.0f, 1.0f, 0.5f));
        cSecond.SetPos(new Vector(0.0f, 0.0f, 0.0f));
        cSecond.SetSize(new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0.0f));
        AddSprite(cSecond);
        cSecond.SetAlpha(0.0f);
        cSecond.Hide();

        //add third sprite
        cThird = (Sprite)CreateObject("Sprite");
        nThird = cThird.AddTexture(sBackgroundTexture);
        cThird.SetTexture(nThird, new Rect(0.5f, 0.5f, 1.0f, 1.0f));
        cThird.SetPos(new Vector(0.0f, 0.0f, 0.0f));
        cThird.SetSize(new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0.0f));
        AddSprite(cThird);
        cThird.SetAlpha(1.0f);
        cThird.Hide();

        //add textures
        AddFrame(0.0f, 0.0f, 0.5f, 0.5f);
        // Frames in order: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left quarter.
        AddFrame(0.5f, 0.0f, 1.0f, 0.5f);
        AddFrame(0.5f, 0.5f, 1.0f, 1.0f);
        AddFrame(0.0f, 0.5f, 0.5f, 1.0f);

        // The timing reset makes the next CalculateTime take the zero-start branch.
        SetAnime(true);
        fAlpha = 0.0f;
        fDeltaTime = 0.0f;
        fLastTimeBackground = 0.0f;
        bFirstTime = true;
    }
    void	RemoveBackground()
    {
        //remove back
        if(nFirst != -1)
        {
            // Textures are released and sprites removed, but the sprites are not deleted;
            // InitBackground deletes them, and a second call skips these blocks.
            cFirst.ReleaseTexture(nFirst);
            cFirst.SetNoTexture();
            RemoveSprite(cFirst);
            nFirst = -1;
        }
        if(nSecond != -1)
        {
            cSecond.ReleaseTexture(nSecond);
            cSecond.SetNoTexture();
            RemoveSprite(cSecond);
            nSecond = -1;
        }
        //remove third sprite
        if(nThird != -1)
        {
            cThird.ReleaseTexture(nThird);
            cThird.SetNoTexture();
            RemoveSprite(cThird);
            nThird = -1;
        }

        // Turning off animation stops BlendBackground.
        SetAnime(false);
    }
    void	HideBackground()
    {
        // Requires the sprites from InitBackground.
        cFirst.Hide();
        cSecond.Hide();
        cThird.Hide();
    }
    void	SetGameInfo(TheGame cNewGame)
    {
        //delete current game info
        if(cGameInfo != null && cGameInfo.cCurrentModule != null)
        {
            //deactivate object
            cGameInfo.cCurrentModule.Deactivate();
            // The running module is deactivated and deleted before its game info is destroyed; a
            // null cNewGame just clears the field.
            cGameInfo.cCurrentModule.delete();
            cGameInfo.cCurrentModule = null;

            //force deinitializing
            SpeedwayGame.game.gc();
        }
        //delete
        if(cGameInfo != null)
        {
            //deinit variable
            cGameInfo.Destroy();
            cGameInfo = null;
        }

        //set new game info
        cGameInfo = cNewGame;
    }

    public void InitModule()
    {
        super.InitModule();
    }

    ///////////////////////////////////////////////////////////////////////////////
    void		OnChangeResolution()
    {
        // Every resolution takes the default branch.
        int nResolution = SpeedwayGame.GetResolution();

        //basic reset of ui's
        switch(nResolution)
        {
        default: //remove all ui
            super.OnChangeResolution();

            //reload dlg settings
            ReloadYesNoDlg();

            //reload background
            ReloadBackground();

            SpeedwayUserInterface cUI = null;
            // Only loaded screens are rebuilt; empty slots load later at the new resolution
            // through GetUI, and the options screen is shown afterwards unless it is already
            // current.
            for(int i = 0; i < _UI_LAST; i++)
            {
                cUI = m_tUIs[i];
                if(cUI != null)
                {
                    cUI.Remove();
                    RemoveSprite(cUI);

                    // The main screen is flagged before its reload.
                    if(i == _UI_MAIN) ((SpeedwayMainMenu)cUI).bChangeResolution = true;
                    cUI.Load(this, nResolution);
                }
            }

            //show first
            ShowUI(_UI_OPTIONS);
            break;
        }
    }
}
