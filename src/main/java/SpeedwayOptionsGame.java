/**
 * Shows a list of game options taken from the first menu module and returns to the options screen
 * on OK or Cancel. OnInit fetches the list box, sets its capacity to 5 and fills it through
 * InitOptionsList. OK saves the settings before going back; Cancel goes back without saving and
 * does not undo anything itself.
 */
public class SpeedwayOptionsGame extends SpeedwayUserInterface {
    static final int _ID_OK = 3;
    static final int _ID_CANCEL = 4;


    UIOptionsList lb = null;

    //======================================================
    //	SpeedwayOptionsGame
    //======================================================
    SpeedwayOptionsGame() {
        super();
        //add files name to download in menu manager
        m_sFiles = new String[]{
                "data/menu/scr/OptionsGame.scr",
                "data/menu/scr/OptionsGame.scr",
                "data/menu/scr/OptionsGame.scr",
        };
    }

    //======================================================
    //		OnUICommand - implementation of UI commands
    //======================================================
    void OnUICommand(UIWindow cSender, int nCommand) {
        super.OnUICommand(cSender, nCommand);

        switch (nCommand) {
            case 0:
                // Only command 0 from the OK and Cancel buttons is handled, and both act at once
                // with no slide-out.
                switch (GetElemIntId(cSender.m_sId)) {
                    case _ID_OK:
                        OnOk();
                        break;
                    case _ID_CANCEL:
                        OnCancel();
                        break;
                }
                break;
        }
    }

    //======================================================
    //	OnOk
    //======================================================
    void OnOk() {
        SpeedwayGame.m_cSettings.Save();
        cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
    }

    //======================================================
    //	OnInit - initialize resources for game options menu
    //======================================================
    public void OnInit() {
        super.OnInit();

        lb = (UIOptionsList) GetElem("ID_LISTBOX");
        // The capacity is set before InitOptionsList adds items.
        lb.SetCapacity(5);

        InitOptionsList();
    }

    //==============================================================
    //		OnCancel
    //==============================================================
    void OnCancel() {
        cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
    }

    //======================================================
    //	GetElemIntId
    //======================================================
    public int GetElemIntId(String m_sId) {
        // Any other id gives -1, which the switch ignores; a null id throws NullPointerException.
        if (m_sId.equals("ID_OK")) return _ID_OK;
        else if (m_sId.equals("ID_CANCEL")) return _ID_CANCEL;

        return -1;
    }

    //======================================================
    //	SetOption
    //======================================================
    void SetOption() {
    }

    //======================================================
    //	InitOptionsList
    //======================================================
    void InitOptionsList() {
        GameOptions cGameOptions = null;
        GameOptions.GameOptionItem cTmpItem = null;

        // If the module returns no options, the loop is skipped but UpdateList still runs, so the
        // list is refreshed with no items.
        cGameOptions = SpeedwayGame.firstMenuModule.GetGameOptions();
        if (cGameOptions != null) {
            // m_nNumberOfOptions bounds the loop, not the vector's own size. Entries that are
            // null, have no name or have a negative type are skipped, so an item of type -1 never
            // reaches the list.
            for (int i = 0; i < cGameOptions.m_nNumberOfOptions; i++) {
                cTmpItem = (GameOptions.GameOptionItem) cGameOptions.m_cGameOptions.elementAt(i);
                if (cTmpItem != null &&
                        cTmpItem.m_sOptionName != null &&
                        cTmpItem.m_nType > -1) {
                    // The item object itself is passed along with its name and type, after an
                    // empty first argument.
                    lb.AddItem("", cTmpItem, cTmpItem.m_sOptionName, cTmpItem.m_nType);
                }
            }
        }

        lb.UpdateList();
    }


    //======================================================
    //	Show
    //======================================================
    public void Show() {
        super.Show();
    }

} // end SpeedwayOptionsGame
