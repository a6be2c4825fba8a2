/**
 * Single-player menu that starts a Grand Prix, a single race or a practice, or goes back to the
 * main menu. A button press, Space, Enter or Escape goes through MenuOut, which slides every
 * element out in a staggered order and calls the matching handler m_fMenuOutDelay seconds later.
 * Each race handler installs a new game-info object on the main menu module, loads its item
 * manager and the player profiles, opens the add-player screen and saves the settings if the
 * difficulty level changed. Show slides the elements back in through MenuIn and PrepareSliding.
 */
public class SpeedwaySingleMenu extends SpeedwayUserInterface {
    static final int _ID_GRAND_PRIX = 0;
    static final int _ID_ONCE_RACE = 1;
    static final int _ID_PRACTICE = 3;
    static final int _ID_PREVIOUS = 4;
    static final int _ID_HEADER = 5;
    static final int _ID_HEADER_TYPE = 6;
    static final int _ID_HEADER_TITLE = 7;
    static final int _ID_STRIPS = 8;
    static final int _ID_LOGO = 9;
    static final int _ID_DIF_LEV = 10;
    static final int _ID_LEVEL_LABEL = 11;

    UIMovingControlObject m_cHeader = null;
    UIMovingControlObject m_cHeaderType = null;
    UIMovingControlObject m_cHeaderTitle = null;
    UIMovingControlObject m_cStrips = null;
    UIMovingControlObject m_cLogo = null;
    UIMovingControlObject m_cLevel = null;

    UIMovingButton m_cGrandPrix = null;
    UIMovingButton m_cOnceRace = null;
    UIMovingButton m_cPractice = null;
    UIMovingButton m_cPrevious = null;

    UIStatic m_cLabelLevel = null;
    UILevelSlider m_cLevelSlider = null;
    /**
     * Difficulty level at the last save, or -1 until OnInit copies it from the settings.
     */
    int m_nLastDifficultLevel = -1;

    /**
     * Seconds between starting the slide-out and calling the chosen handler.
     */
    float m_fMenuOutDelay = 0.6f;

    //======================================================
    //	OnPrevious
    //======================================================
    void OnPrevious() {
        // The difficulty level is saved only if it changed since the last save; see UpdateDifficultLevel.
        cParent.LoadShowUI(SpeedwayMainMenuModule._UI_MAIN);
        UpdateDifficultLevel();
    }

    //======================================================
    //	OnOnceRace
    //======================================================
    void OnOnceRace() {
        ((SpeedwayMainMenuModule) GetModule()).SetGameInfo(new SingleRace(((SpeedwayMainMenuModule) GetModule()).cGame));
        // LoadItemsManager reads cGameInfo, so it must follow SetGameInfo; the new SingleRace is
        // built from the module's cGame.
        LoadItemsManager();
        SpeedwayGame.m_cSettings.LoadPlayerProfiles();
        cParent.ShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER);
        // The level check comes after the screen switch, so a level change made on this menu is
        // saved on the way out.
        UpdateDifficultLevel();
    }

    //======================================================
    //	OnSpace
    //======================================================
    void OnSpace() {
        // Space starts a Grand Prix with the same slide-out as its button.
        super.OnSpace();
        MenuOut(m_cGrandPrix, _ID_GRAND_PRIX);
    }

    //======================================================
    //	SpeedwaySingleMenu
    //======================================================
    SpeedwaySingleMenu() {
        super();
        //add files name to download in menu manager
        m_sFiles = new String[]{
                "data/menu/scr/SingleGame_800x600.scr",
                "data/menu/scr/SingleGame_800x600.scr",
                "data/menu/scr/SingleGame_800x600.scr",
        };
    }

    //======================================================
    //		OnUICommand - implementation of UI commands
    //======================================================
    void OnUICommand(UIWindow cSender, int nCommand) {
        super.OnUICommand(cSender, nCommand);
        // Every command's sender id is logged before dispatch.
        GameObject.LogLine(cSender.m_sId);
        switch (nCommand) {
            case 0:
                // Only the four buttons act. Ids of the header, logo and other decoration map to
                // constants that match no case here, and unknown ids give -1. The sender is cast
                // to UIMovingButton, which OnInit also uses for these four elements.
                switch (GetElemIntId(cSender.m_sId)) {
                    case _ID_GRAND_PRIX:
                        MenuOut((UIMovingButton) cSender, _ID_GRAND_PRIX);
                        break;
                    case _ID_ONCE_RACE:
                        MenuOut((UIMovingButton) cSender, _ID_ONCE_RACE);
                        break;
                    case _ID_PRACTICE:
                        MenuOut((UIMovingButton) cSender, _ID_PRACTICE);
                        break;
                    case _ID_PREVIOUS:
                        MenuOut((UIMovingButton) cSender, _ID_PREVIOUS);
                        break;
                }
                break;
        }
    }

    //======================================================
    //	OnEscape
    //======================================================
    void OnEscape() {
        super.OnEscape();
        // Escape takes the same path as the back button.
        MenuOut(m_cPrevious, _ID_PREVIOUS);
    }

    //======================================================
    //	OnInit - initialize resources for single menu
    //======================================================
    public void OnInit() {
        // Unlike the audio screen, all elements are fetched and set up before super.OnInit, which
        // runs last here.
        m_bShowBackground = true;

        m_cHeader = (UIMovingControlObject) GetElem("ID_HEADER");
        m_cHeaderType = (UIMovingControlObject) GetElem("ID_HEADER_TYPE");
        m_cHeaderTitle = (UIMovingControlObject) GetElem("ID_HEADER_TITLE");
        m_cStrips = (UIMovingControlObject) GetElem("ID_STRIPS");
        m_cLogo = (UIMovingControlObject) GetElem("ID_LOGO");
        m_cLevel = (UIMovingControlObject) GetElem("ID_DIF_LEV");
        m_cLevelSlider = (UILevelSlider) GetElem("ID_SLIDER_DIFF_LEV");
        m_cLabelLevel = (UIStatic) GetElem("ID_LEVEL_LABEL");
        // Baseline for UpdateDifficultLevel; it follows each save.
        m_nLastDifficultLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;


        m_cGrandPrix = (UIMovingButton) GetElem("ID_GRAND_PRIX");
        m_cOnceRace = (UIMovingButton) GetElem("ID_ONCE_RACE");
        m_cPractice = (UIMovingButton) GetElem("ID_PRACTICE");
        m_cPrevious = (UIMovingButton) GetElem("ID_PREVIOUS");

        //set slide direction for this menu
        m_cHeader.SetDirection(0);
        m_cHeaderType.SetDirection(0);
        m_cHeaderTitle.SetDirection(0);
        m_cStrips.SetDirection(0);
        m_cLogo.SetDirection(0);
        m_cLevel.SetDirection(0);

        m_cGrandPrix.SetDirection(1);
        m_cOnceRace.SetDirection(1);
        m_cPractice.SetDirection(1);
        m_cPrevious.SetDirection(1);

        //add menu elements to sliding elements
        AddToSlideIn(m_cHeader, 0.2f, 0.13f);
        AddToSlideIn(m_cHeaderType, 0.2f, 0.08f);
        AddToSlideIn(m_cHeaderTitle, 0.2f, 0.03f);

        AddToSlideIn(m_cLogo, 0.2f, 0.04f);
        AddToSlideIn(m_cLevel, 0.2f, 0.02f);

        AddToSlideIn(m_cGrandPrix, 0.2f, 0.0f);
        AddToSlideIn(m_cOnceRace, 0.2f, 0.05f);
        AddToSlideIn(m_cPractice, 0.2f, 0.1f);
        AddToSlideIn(m_cPrevious, 0.2f, 0.15f);

        super.OnInit();
    }

    //======================================================
    //        MenuOut
    //======================================================
    void MenuOut(UIMovingButton cSender, int nID) {
        m_bCurrentVisible = false;

        switch (nID) {
            case _ID_GRAND_PRIX:
                // Each race choice unchecks its button and sets m_bAddPlayerFirstTime on the main
                // menu module before scheduling its handler; the back choice leaves that flag
                // alone. cParent must be a SpeedwayMainMenuModule or the cast throws.
                cSender.SetCheck(false);
                ((SpeedwayMainMenuModule) cParent).m_bAddPlayerFirstTime = true;
                CallMethodIn("OnGrandPrix", m_fMenuOutDelay);
                break;
            case _ID_ONCE_RACE:
                cSender.SetCheck(false);
                ((SpeedwayMainMenuModule) cParent).m_bAddPlayerFirstTime = true;
                CallMethodIn("OnOnceRace", m_fMenuOutDelay);
                break;
            case _ID_PRACTICE:
                cSender.SetCheck(false);
                ((SpeedwayMainMenuModule) cParent).m_bAddPlayerFirstTime = true;
                CallMethodIn("OnPractice", m_fMenuOutDelay);
                break;
            case _ID_PREVIOUS:
                cSender.SetCheck(false);
                CallMethodIn("OnPrevious", m_fMenuOutDelay);
                break;
            default:
                break;
        }

        //set slide start parameters
        m_cHeader.m_fStartDelay = 0.03f;
        m_cHeaderType.m_fStartDelay = 0.08f;
        m_cHeaderTitle.m_fStartDelay = 0.13f;

        m_cGrandPrix.m_fStartDelay = 0.0f;
        m_cOnceRace.m_fStartDelay = 0.05f;
        m_cPractice.m_fStartDelay = 0.1f;
        m_cPrevious.m_fStartDelay = 0.15f;

        m_cStrips.m_fStartDelay = 0.4f;
        m_cLogo.m_fStartDelay = 0.0f;
        m_cLevel.m_fStartDelay = 0.02f;

        m_cHeader.bSlideOut = true;
        m_cHeaderType.bSlideOut = true;
        m_cHeaderTitle.bSlideOut = true;

        m_cGrandPrix.bSlideOut = true;
        m_cOnceRace.bSlideOut = true;
        m_cPractice.bSlideOut = true;
        m_cPrevious.bSlideOut = true;

        m_cStrips.bSlideOut = true;
        m_cLogo.bSlideOut = true;
        m_cLevel.bSlideOut = true;

        // PrepareSliding runs after all flags and delays are set.
        PrepareSliding();
    }

    //======================================================
    //	GetElemIntId
    //======================================================
    public int GetElemIntId(String m_sId) {
        // Any id not listed gives -1, and a null id throws NullPointerException.
        if (m_sId.equals("ID_GRAND_PRIX")) return _ID_GRAND_PRIX;
        else if (m_sId.equals("ID_ONCE_RACE")) return _ID_ONCE_RACE;
        else if (m_sId.equals("ID_PRACTICE")) return _ID_PRACTICE;
        else if (m_sId.equals("ID_PREVIOUS")) return _ID_PREVIOUS;
        else if (m_sId.equals("ID_HEADER")) return _ID_HEADER;
        else if (m_sId.equals("ID_HEADER_TYPE")) return _ID_HEADER_TYPE;
        else if (m_sId.equals("ID_HEADER_TITLE")) return _ID_HEADER_TITLE;
        else if (m_sId.equals("ID_STRIPS")) return _ID_STRIPS;
        else if (m_sId.equals("ID_LOGO")) return _ID_LOGO;
        else if (m_sId.equals("ID_DIF_LEV")) return _ID_DIF_LEV;
        else if (m_sId.equals("ID_LEVEL_LABEL")) return _ID_LEVEL_LABEL;


        return -1;
    }

    //======================================================
    //	LoadItemsManager
    //======================================================
    void LoadItemsManager() {
        // The item manager is loaded only when the current game info has items. cGameInfo must
        // already be set, which each race handler does with SetGameInfo just before this call.
        if (((SpeedwayMainMenuModule) GetModule()).cGameInfo.m_cItems != null) {
            ((SpeedwayMainMenuModule) GetModule()).cGameInfo.LoadItemsManager();
        }
    }

    //======================================================
    //	OnGrandPrix
    //======================================================
    void OnGrandPrix() {
        ((SpeedwayMainMenuModule) cParent).m_bAddPlayerFirstTime = true;
        ((SpeedwayMainMenuModule) GetModule()).SetGameInfo(new GrandPrix(((SpeedwayMainMenuModule) GetModule()).cGame));
        // As with the other modes, this follows SetGameInfo so it reads the new GrandPrix object.
        LoadItemsManager();
        SpeedwayGame.m_cSettings.LoadPlayerProfiles();
        cParent.ShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER);
        UpdateDifficultLevel();
    }

    //======================================================
    //	OnEnter
    //======================================================
    void OnEnter() {
        super.OnEnter();
        // Enter, like Space, defaults to Grand Prix.
        MenuOut(m_cGrandPrix, _ID_GRAND_PRIX);
    }

    //======================================================
    //	OnPractice
    //======================================================
    void OnPractice() {
        ((SpeedwayMainMenuModule) GetModule()).SetGameInfo(new Practice(((SpeedwayMainMenuModule) GetModule()).cGame));
        // Practice follows the same order as the other two modes, using a Practice object.
        LoadItemsManager();
        SpeedwayGame.m_cSettings.LoadPlayerProfiles();
        cParent.ShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER);
        UpdateDifficultLevel();
    }

    //======================================================
    //	MenuIn
    //======================================================
    void MenuIn() {
        // Only sets the slide-in delays and flags; Show calls PrepareSliding right after.
        m_bCurrentVisible = true;

        m_cHeader.m_fStartDelay = 0.13f;
        m_cHeaderType.m_fStartDelay = 0.08f;
        m_cHeaderTitle.m_fStartDelay = 0.03f;

        m_cGrandPrix.m_fStartDelay = 0.0f;
        m_cOnceRace.m_fStartDelay = 0.05f;
        m_cPractice.m_fStartDelay = 0.1f;
        m_cPrevious.m_fStartDelay = 0.15f;

        // The strips enter at once and the logo 0.4 later, the reverse of MenuOut.
        m_cStrips.m_fStartDelay = 0.0f;
        m_cLogo.m_fStartDelay = 0.4f;
        m_cLevel.m_fStartDelay = 0.02f;

        m_cHeader.bSlideOut = false;
        m_cHeaderType.bSlideOut = false;
        m_cHeaderTitle.bSlideOut = false;

        m_cGrandPrix.bSlideOut = false;
        m_cOnceRace.bSlideOut = false;
        m_cPractice.bSlideOut = false;
        m_cPrevious.bSlideOut = false;

        m_cStrips.bSlideOut = false;
        m_cLogo.bSlideOut = false;
        m_cLevel.bSlideOut = false;
    }

    //======================================================
    //	Show
    //======================================================
    public void Show() {

        // super.Show runs before the slide flags are reset and PrepareSliding is called on them.
        super.Show();

        MenuIn();
        PrepareSliding();
    }

    //======================================================
    //	UpdateDifficultLevel
    //======================================================
    void UpdateDifficultLevel() {
        // Settings are saved only when the level differs from the last saved one.
        if (m_nLastDifficultLevel != SpeedwayGame.m_cSettings.m_nDifficultLevel) {
            // Example: OnInit sets the baseline to 1, the level becomes 2, then a handler runs.
            // Because 1 != 2 the settings are saved and the baseline becomes 2; a later call with
            // the level still at 2 saves nothing.
            SpeedwayGame.m_cSettings.Save();
            m_nLastDifficultLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;
        }
    }

} // end SpeedwaySingleMenu
