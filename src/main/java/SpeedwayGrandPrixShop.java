/*
 * Runs the grand-prix shop screen, where the human player buys new motor parts and repairs or
 * tunes owned ones. Every money or inventory change can be undone until the screen is left. Show
 * picks the player, fills the shop list from ItemsManager and the player list from the profile
 * inventory, and schedules the slide-in. List clicks arrive through OnUICommand and OnButton,
 * which set nOperationType and load m_cCurrentPart through GetCurrentPart; RefreshButtons then
 * decides whether the action button buys, repairs or tunes, and OnBuy dispatches on that mode.
 * Each purchase, repair or tuning pushes an UndoItem onto m_cUndoList, and RestoreChanges replays
 * that list newest first.
 */
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SpeedwayGrandPrixShop extends SpeedwayUserInterface
{

    /**
     * Kinds of change held in UndoItem.m_nUndoType; RestoreChanges switches on them to decide what
     * to put back besides money.
     */
    static final int _UNDO_REPAIR = 0;
    static final int _UNDO_TUNING = 1;
    static final int _UNDO_BUY = 2;

    /**
     * Prefix put before every list row text; SetPartName rebuilds row text with it, so rebuilt
     * rows match freshly filled ones.
     */
    static final String _SPACE = "    ";

    /**
     * Modes held in nOperationType: _BUY works on the shop list selection, _TUNING and _REPAIR on
     * the player list selection, and RefreshButtons may switch between the last two.
     */
    static final int _BUY = 0;
    static final int _TUNING = 1;
    static final int _REPAIR = 2;

    /**
     * Most parameter rows the description shows; Parameters blanks rows beyond a part's own
     * parameter count.
     */
    static final int _PARAMETERS_NUMBER = 4;

    /**
     * Codes returned by GetElemIntId for element id strings; only ids it maps can reach the
     * switches in OnUICommand and OnButton.
     */
    static final int _ID_LISTBOX_PLAYER = 0;
    static final int _ID_LISTBOX_SHOP = 1;
    static final int _ID_BUTTON = 3;
    static final int _ID_EXIT = 4;
    static final int _ID_ENGINES = 5;
    static final int _ID_CHASSIS = 6;
    static final int _ID_OTHERS = 7;
    static final int _ID_PROFILE_NAME = 8;
    static final int _ID_BUY = 9;
    static final int _ID_CASH = 10;
    static final int _ID_DESCRIPTION_FRAME = 11;
    static final int _ID_PART_PRICE = 12;
    static final int _ID_PART_PRICE_VAL = 13;
    static final int _ID_PART_NAME = 14;
    static final int _ID_PART_NAME_VAL = 15;
    static final int _ID_PARAM_0 = 16;
    static final int _ID_PARAM_0_VAL = 17;
    static final int _ID_PARAM_1 = 18;
    static final int _ID_PARAM_1_VAL = 19;
    static final int _ID_PARAM_2 = 20;
    static final int _ID_PARAM_2_VAL = 21;
    static final int _ID_PARAM_3 = 22;
    static final int _ID_PARAM_3_VAL = 23;
    static final int _ID_DSCR_TITLE = 24;
    static final int _ID_DSCR_VAL = 25;
    static final int _ID_HEALTH_LABEL = 26;
    static final int _ID_HEALTH_PROGRESS = 27;
    static final int _ID_CANCEL_BUY = 28;


    static final int _ENGINES_LIST = 0;

    static final int _CHASSIS_LIST = 1;

    static final int _OTHERS_LIST = 2;

    final static int DLG_PART_EXIST = 0;

    final static int DLG_FEW_MONEY = 1;

    /**
     * False until the first Escape or cancel press; OnEscape undoes pending changes while it is
     * false and exits once it is true, and Show resets it.
     */
    boolean m_bFirstESC = false;

    /**
     * Camera placement per value of SpeedwayGame.GetResolution(): [r][0] is the observation
     * position, [r][1] the observer point; OnInit fills all three rows alike, so the index must be
     * 0 to 2.
     */
    Vector[][] tPart3DPos = new Vector[3][2];

    UIFreeListBox m_cShopList = null;
    UIFreeListBox m_cPlayerList = null;
    /**
     * Selects what OnBuy does and which list GetCurrentPart reads.
     */
    int nOperationType = _BUY;
    // Shown part group: 2 = chassis, 3 = engines, 5 = wheels
    int nCurrentPartList = 3;


    Player cCurrentPlayer = null;

    /**
     * Part shown in the description and 3D view, taken from the list clicked last; a player row
     * holds the object Inventory.GetMotorItem or AddMotorItem returned, so repairs and tuning
     * change that object directly.
     */
    MotorItem m_cCurrentPart = null;

    /**
     * Pending UndoItem entries in the order made; cleared on Show and after RestoreChanges, and
     * its size decides whether the cancel button is enabled.
     */
    java.util.Vector m_cUndoList = new java.util.Vector();

    UIStatic m_cProfileName = null;
    UIMovingControlObject m_cCash = null;

    UIMovingControlObject m_cDescription = null;
    UIMovingControlObject m_cPartFrame = null;
    UIMovingControlObject m_cPartFrameIn = null;
    UIMovingControlObject m_cCashFrame = null;
    UIMovingControlObject m_cFrameShop = null;
    UIMovingControlObject m_cFramePlayer = null;
    UIMovingButton m_cEngines = null;
    UIMovingButton m_cChassis = null;
    UIMovingButton m_cOthers = null;
    UIMovingButton m_cCancelBuy = null;
    UIMovingButton m_cExit = null;
    UIMovingButton m_cBuy = null;


    static final int _PAR_NAME = 0;
    static final int _PAR_PARAM_0 = 1;
    static final int _PAR_PARAM_1 = 2;
    static final int _PAR_PARAM_2 = 3;
    static final int _PAR_PARAM_3 = 4;
    static final int _PAR_LAST = 5;

    /**
     * Description labels: row _PAR_NAME holds the part name, rows _PAR_PARAM_0 to _PAR_PARAM_3 one
     * parameter each; column 0 is the caption, column 1 the value text.
     */
    UIControlObject[][] m_tParams = new UIControlObject [_PAR_LAST][2];

    UIStatic m_cHealthLabel = null;
    UIStatic m_cPartInfo = null;
    UIWindow m_cHealthProgress = null;
    UIWindow m_cHealthFrame = null;
    UIWindow m_cPoint = null;
    UIWindow m_cWearThreshold = null;
    UIWindow m_cLifeThreshold = null;

    /**
     * Costs shown in the part info line; RefreshButtons sets the one for the current mode and
     * zeroes the others, while SetHealth and SetDescription also update the repair and tuning
     * costs.
     */
    float m_fRepairCosts = 0.0f;
    float m_fTuningCosts = 0.0f;
    float m_fBuyCosts = 0.0f;

    /**
     * Points per parameter bar; a parameter value of 10 or more lights all of them.
     */
    static final int _N_POINTS = 10;

    /**
     * Point widgets for the four parameter rows, fetched by InitPoints under ids of the form
     * ID_POINT_<row>_<point>.
     */
    UIWindow[][] m_tPoints = new UIWindow[_PAR_LAST - 1][_N_POINTS];

    /**
     * Delay in seconds before MenuOut's scheduled OnExit call.
     */
    float m_fMenuOutDelay = 0.6f;

    /**
     * Resets to the first owned part in tuning mode. The shop selection is cleared and player row
     * 0 chosen before GetCurrentPart reads it, because GetCurrentPart takes the selected row of
     * the list for the mode. RefreshButtons, reached through UpdateButtonsOnListBox, may then
     * change the mode to repair if that part is worn.
     */
    void SetDefault()
    {
        m_cShopList.SetSelection(-1);
        m_cPlayerList.SetSelection(0);
        nOperationType = _TUNING;

        GetCurrentPart(nOperationType);
        UpdateButtonsOnListBox();
    }

    /**
     * Moves the description frame and the inner part frame out of their current module into the 3D
     * objects module; RemoveDescriptionSprites takes them out again on exit, and Show calls this
     * through InitDescription each time.
     */
    void InitSprites()
    {
        m_cDescription.GetModule().RemoveSprite(m_cDescription);
        m_cPartFrameIn.GetModule().RemoveSprite(m_cPartFrameIn);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.AddSprite(m_cDescription);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.AddSprite(m_cPartFrameIn);
    }



    /**
     * Switches both lists to engines (group 3); the refills and the reset are requested through
     * CallMethodIn with zero delay in the order shop list, player list, SetDefault, so SetDefault
     * is meant to pick from the refilled player list.
     */
    void OnEngines()
    {
        nCurrentPartList = 3;
        CallMethodIn("FillShopListBox", 0);
        CallMethodIn("FillPlayerListBox", 0);
        CallMethodIn("SetDefault", 0);
    }


    /**
     * Lowers the shown part's health by 0.1, which is ten points on the percent label, and redraws
     * the health bar.
     */
    void HealthDown()
    {
        m_cCurrentPart.m_fHealth -= 0.1f;
        SetHealth(m_cCurrentPart);
    }

    /**
     * Takes the amount in percent: 25 lowers m_fHealth by 0.25.
     */
    void HealthDown(float nHealth)
    {
        m_cCurrentPart.m_fHealth -= nHealth / 100.0f;
        SetHealth(m_cCurrentPart);
    }


    /**
     * Scheduled by Show 0.02 s after opening: makes the animated elements visible, resets them to
     * slide in and starts the slide.
     */
    void Rest()
    {
        ShowElems();
        MenuIn();
        PrepareSliding();
    }

    /**
     * Lights point i while i is below the parameter value, so the count lit is the value rounded
     * up: 3.5 lights points 0 to 3, 3 lights points 0 to 2, and 0 lights none.
     */
    void ShowPointValues(int nIndex, MotorItem.MotorItemParameter cPar)
    {
        for (int i = 0; i < _N_POINTS; i++)
        {
            if (i < cPar.m_fParamValue)
                m_tPoints[nIndex][i].SetVisible(true);
            else
                m_tPoints[nIndex][i].SetVisible(false);

        }
    }


    /**
     * Group 5 covers both wheel kinds, so the fills below read two inventory and catalogue slots
     * each.
     */
    void OnOthers()
    {
        nCurrentPartList = 5;
        CallMethodIn("FillShopListBox", 0);
        CallMethodIn("FillPlayerListBox", 0);
        CallMethodIn("SetDefault", 0);
    }

    /**
     * Tunes only when the part has a tuning level left, the player can pay the tuning cost and
     * health is at or above the wear threshold; otherwise only the buttons refresh. The undo entry
     * is made before TuningPart so it keeps the old tuning id and money, and SetPartName then
     * marks the selected row as tuned.
     */
    void OnTuning(Item cItem)
    {
        MotorItem cMItem = (MotorItem) cItem;
        if (cMItem.GetTuningId() < cMItem.GetTuningFactorsSize() && cMItem.GetTuningCost() <= cCurrentPlayer.fMoney && cItem.m_fHealth >= cItem.m_fWearThreshold)
        {
            UndoItem cUndo = new UndoItem();
            // 1 equals _UNDO_TUNING; RememberItem reads the tuning id from the first argument, so
            // the same part is passed as both items.
            cUndo.RememberItem (cMItem, cMItem, 1, cCurrentPlayer.fMoney);
            m_cUndoList.addElement (cUndo);
            cCurrentPlayer.fMoney -= cMItem.GetTuningCost();
            UpdateCash();
            cMItem.TuningPart();
            SetPartName();
            SetDescription (m_cCurrentPart);
        }
        RefreshButtons();        
    }

    /**
     * Hides the twelve animated elements; Show calls it first so they stay hidden until Rest shows
     * them and slides them in.
     */
    void HideElems()
    {
        m_cDescription.SetVisible(false);
        m_cPartFrame.SetVisible(false);
        m_cPartFrameIn.SetVisible(false);
        m_cCashFrame.SetVisible(false);
        m_cFrameShop.SetVisible(false);
        m_cFramePlayer.SetVisible(false);
        m_cEngines.SetVisible(false);
        m_cChassis.SetVisible(false);
        m_cOthers.SetVisible(false);
        m_cCancelBuy.SetVisible(false);
        m_cExit.SetVisible(false);
        m_cBuy.SetVisible(false);
    }

    /**
     * fCost is stored as the money to restore, so callers pass the balance from before the charge,
     * as OnRepair does with fOldMoney; cOldItem supplies the health to restore and cCurItem is the
     * part that gets it back.
     */
    void RememberRepairChanges(Item cOldItem, Item cCurItem, float fCost)
    {
        UndoItem cUndo = new UndoItem();
        cUndo.RememberItem (cOldItem, cCurItem, _UNDO_REPAIR, fCost);
        m_cUndoList.addElement (cUndo);
    }


    /**
     * Undoes every pending entry from newest to oldest, so a part repaired and then tuned first
     * loses its tuning and then its repair. Each entry resets money to its own saved balance, so
     * the balance left is the one saved by the oldest entry, the amount from before the first
     * change. With no entries nothing happens, not even a redraw.
     */
    void RestoreChanges()
    {
        boolean m_bUndoBuy = false;
        UndoItem cUndoItem = null;
        if (m_cUndoList.size() > 0)
        {
            for (int i = m_cUndoList.size() - 1; i >= 0; i--)
            {
                cUndoItem = (UndoItem)(m_cUndoList.elementAt(i));
                switch (cUndoItem.m_nUndoType)
                {
                    case _UNDO_REPAIR:
                    {
                        cUndoItem.m_cCurItem.m_fHealth = cUndoItem.m_fOldHealth;
                        cCurrentPlayer.fMoney = cUndoItem.m_fOldMoney;
                    }
                    break;
                    case _UNDO_TUNING:
                    {
                        ((MotorItem)(cUndoItem.m_cCurItem)).m_nTuningId = cUndoItem.m_nOldTuning;
                        ((MotorItem)(cUndoItem.m_cCurItem)).SetParameters(cUndoItem.m_nOldTuning);
                        cCurrentPlayer.fMoney = cUndoItem.m_fOldMoney;
                    }
                    break;
                    case _UNDO_BUY:
                    {
                        m_bUndoBuy = true;
                        cCurrentPlayer.fMoney = cUndoItem.m_fOldMoney;
                        RestoreBuyChanges (cUndoItem);
                    }
                    break;
                }
            }
            // A buy undo replaces whole inventory lists, so the item counts are recomputed and the
            // player list refilled.
            if (m_bUndoBuy)
            {
                cCurrentPlayer.cProfile.m_cInventory.UpdateItemsListSize();
                CallMethodIn("FillPlayerListBox", 0);
            }
            // SetDefault reselects the first owned part so the shown part reflects the restored
            // state before cash and health are redrawn.
            SetDefault();
            m_cUndoList.clear();
            UpdateCash();
            SetHealth(m_cCurrentPart);
        }

    }

    /**
     * Replaces the first six inventory lists with new lists holding the item references the
     * snapshot took, so parts bought after it vanish while parts that were already there keep
     * their current objects.
     */
    void RestoreBuyChanges(UndoItem cUndoItem)
    {
        Inventory cInventory = cCurrentPlayer.cProfile.m_cInventory;
        int i, j;

        for (i = 0;i <cUndoItem.m_tUndoItems.length;i++)
        {
            cInventory.m_tItems[i] = new java.util.Vector();
            for (j = 0;j <cUndoItem.m_tUndoItems[i].size();j++)
                cInventory.m_tItems[i].addElement(cUndoItem.m_tUndoItems[i].elementAt(j));
        }
    }



    void OnItemExists()
    {
    }

    /**
     * Sets the action button's text and enabled state and the part info line from nOperationType
     * and m_cCurrentPart, returning with nothing changed when no part is chosen. For owned parts
     * it checks, in order: unrepairable (health below the wear threshold, red text, disabled),
     * repair when ToRepair() is true, tuning when a level is left, and otherwise a disabled buy
     * label. Example: health 0.3 with threshold 0.4 is unrepairable even if a tuning level
     * remains.
     */
    void RefreshButtons()
    {
        // This pattern prints at least one integer digit, so a cost of 0 shows as 0.00.
        DecimalFormat cMyFormatter = new DecimalFormat("#######0.00");

        if (m_cCurrentPart == null) return;
        // Enabled first; each branch below disables it when the action can't be paid for or done.
        m_cBuy.SetDisabled(false);
        m_cPartInfo.SetTextColor(1,1,1,0.6f);
        if (m_cUndoList.size() > 0)
            m_cCancelBuy.SetDisabled(false);
        else
            m_cCancelBuy.SetDisabled(true);

        if (nOperationType == _BUY)
        {
            // The buy mode and the owned-part modes exclude each other, so the other list's
            // selection is cleared.
            m_cPlayerList.SetSelection(-1);
            m_cBuy.SetText(Text.Get("&MenuShopBuy&"));
            if (cCurrentPlayer.fMoney < m_cCurrentPart.fPrice)
                m_cBuy.SetDisabled(true);
            m_cPartInfo.SetText(Text.Get("&ShopItemPrice&") + cMyFormatter.format(m_fBuyCosts));
        }
        else
        if (nOperationType == _TUNING || nOperationType == _REPAIR)
        {
            m_cShopList.SetSelection(-1);
            m_cPartInfo.SetTextColor(1,1,1,0.6f);
            if (m_cCurrentPart.m_fHealth < m_cCurrentPart.m_fWearThreshold)
            {
                m_cPartInfo.SetTextColor(1,0,0,0.6f);
                m_cPartInfo.SetText(Text.Get("&ShopItemUnrepairable&"));                
                m_cBuy.SetDisabled(true);
            }
            else if (m_cCurrentPart.ToRepair())
            {
                if (m_cCurrentPart.GetRepairCosts(cCurrentPlayer) > cCurrentPlayer.fMoney)
                {
                    m_cBuy.SetDisabled(true);
                }
                m_cBuy.SetText(Text.Get("&MenuShopRepair&"));
                // The mode follows the part's state, so OnBuy repairs a worn part even though the
                // row was clicked in tuning mode.
                nOperationType = _REPAIR;
                m_fTuningCosts = 0.0f;
                m_fRepairCosts = m_cCurrentPart.GetRepairCosts (cCurrentPlayer);
                m_fBuyCosts = 0.0f;
                m_cPartInfo.SetText(Text.Get("&MenuShopRepairLabel&") +
                                    cMyFormatter.format(m_fRepairCosts));
            }
            else if (m_cCurrentPart.bTuning && m_cCurrentPart.GetTuningId() < m_cCurrentPart.GetTuningFactorsSize() &&
                     m_cCurrentPart.m_fHealth >= m_cCurrentPart.m_fWearThreshold)
            {
                if (m_cCurrentPart.GetTuningCost() > cCurrentPlayer.fMoney)
                {
                    m_cBuy.SetDisabled(true);
                }
                m_cBuy.SetText(Text.Get("&MenuShopTuning&"));
                nOperationType = _TUNING;
                m_fTuningCosts = m_cCurrentPart.GetTuningCost();
                m_fRepairCosts = 0.0f;
                m_fBuyCosts = 0.0f;
                m_cPartInfo.SetText(Text.Get("&MenuShopTuningLabel&") +
                                    cMyFormatter.format(m_fTuningCosts));
            }
            else
            {
                m_cBuy.SetText(Text.Get("&MenuShopBuy&"));
                m_cBuy.SetDisabled(true);
                m_fRepairCosts = 0.0f;
                m_fTuningCosts = 0.0f;
                m_cPartInfo.SetText("");
            }
        }
    }

    /**
     * With a row chosen in either list, the button is enabled and the part is loaded into the 3D
     * view and the description; RefreshButtons runs in every case and may disable the button
     * again.
     */
    void UpdateButtonsOnListBox()
    {
        if (m_cPlayerList.GetSelection() > -1 ||
            m_cShopList.GetSelection() > -1)
        {
            m_cBuy.SetDisabled(false);
            ShowPart3D();
        }
        RefreshButtons();
    }

    /**
     * Keeps the tuning cost only for a tunable part with a level left while in tuning mode, and
     * zero otherwise. The name gets the tuning suffix once its tuning id is above 0, and
     * Parameters fills the parameter rows.
     */
    void SetDescription(Item cItem)
    {
        if (((MotorItem)cItem).bTuning && ((MotorItem)cItem).GetTuningFactorsSize() > ((MotorItem)cItem).GetTuningId())
            if (nOperationType == _TUNING)
                m_fTuningCosts = ((MotorItem)cItem).GetTuningCost();
            else
                m_fTuningCosts = 0.0f;
            else m_fTuningCosts = 0.0f;
        m_tParams[_PAR_NAME][0].SetText(Text.Get("&ShopItemName&"));
        if (((MotorItem)cItem).GetTuningId() > 0)
        {
            m_tParams[_PAR_NAME][1].SetText(cItem.sName + Text.Get("&ShopItemTuningPart&"));
        }
        else
            m_tParams[_PAR_NAME][1].SetText(cItem.sName);
        Parameters(cItem);

    }

    /**
     * InitAnimation must run before the SetDisabled calls, because it is what fetches m_cBuy and
     * m_cCancelBuy; InitPoints fills m_tPoints before any description is drawn. Each list gets
     * capacity 4.
     */
    public void OnInit()
    {
        super.OnInit();
        InitPoints();
        InitAnimation();
        m_cPartInfo = (UIStatic) GetElem("ID_PART_INFO");
        m_cHealthLabel = (UIStatic) GetElem("ID_HEALTH_LABEL");
        m_cHealthProgress = GetElem("ID_HEALTH_PROGRESS");

        m_cPlayerList = (UIFreeListBox) GetElem("ID_LISTBOX_PLAYER");
        m_cPlayerList.SetCapacity(4);
        m_cShopList = (UIFreeListBox) GetElem("ID_LISTBOX_SHOP");
        m_cShopList.SetCapacity(4);
        m_cBuy.SetDisabled(true);
        m_cCancelBuy.SetDisabled(true);

        m_cCash = (UIMovingControlObject) (GetElem("ID_CASH"));

        m_cHealthFrame = GetElem("ID_HEALTH_FRAME");
        m_cWearThreshold = GetElem("ID_WEAR_TRESHOLD");
        m_cLifeThreshold = GetElem("ID_LIFE_TRESHOLD");

        tPart3DPos[0][0] = new Vector(-20.0f, 50.0f, -20.0f);
        tPart3DPos[0][1] = new Vector(470.0f, -220.0f, -90.0f);
        tPart3DPos[1][0] = new Vector(-20.0f, 50.0f, -20.0f);
        tPart3DPos[1][1] = new Vector(470.0f, -220.0f, -90.0f);
        tPart3DPos[2][0] = new Vector(-20.0f, 50.0f, -20.0f);
        tPart3DPos[2][1] = new Vector(470.0f, -220.0f, -90.0f);

        ActiveLogo(true, false);

    }

    /**
     * Lets the current motor configuration display its items, returns to the competition UI and
     * takes the description sprites back out of the 3D objects module, the reverse of InitSprites.
     */
    void OnExit()
    {
        cCurrentPlayer.cProfile.cCurrentMotorConfig.DisplayItems();

        cParent.LoadShowUI(SpeedwayMainMenuModule._UI_IN_COMPETITION);
        RemoveDescriptionSprites();
    }



    /**
     * The first Escape cancels pending changes through OnCancelBuy, which sets m_bFirstESC; a
     * later Escape exits. Pressing cancel also sets the flag, so after one cancel a single Escape
     * exits.
     */
    void OnEscape()
    {
        super.OnEscape();
        if (m_bFirstESC == false)
        {
            OnCancelBuy();
        }
        else
            OnExit();
    }

    /**
     * Loads m_cCurrentPart from the selected row of the list the mode names, so that list must
     * have a selection. For buying, the price is rounded to two decimals with a forced '.'
     * separator so the Float constructor can parse it in any locale: a price of 99.999 becomes
     * 100.0.
     */
    void GetCurrentPart(int nOperation)
    {
       switch (nOperation)
       {

       case _BUY:
           m_cCurrentPart = (MotorItem)m_cShopList.GetSelected().m_cData;
           DecimalFormat cMyFormatter = new DecimalFormat("########.00");
           DecimalFormatSymbols cDFS = new DecimalFormatSymbols();

           cDFS.setDecimalSeparator('.');
           cMyFormatter.setDecimalFormatSymbols (cDFS);
           m_fBuyCosts = new Float(cMyFormatter.format(m_cCurrentPart.fPrice)).floatValue();

           break;
       case _TUNING:
       case _REPAIR:
           m_cCurrentPart = (MotorItem)m_cPlayerList.GetSelected().m_cData;
           m_fBuyCosts = 0.0f;
           break;
       }
       UpdateButtonsOnListBox();
    }

    /**
     * Buys the shop item if the player can pay its price. An undo entry snapshots the inventory
     * and money first; then a new part of the matching class copies the shop item and goes into
     * inventory slot 3 for engines, 2 for chassis, 1 for front wheels or 0 for rear wheels. With
     * too little money nothing changes.
     */
    void OnItemNotExists(Object cObject)
    {
        Inventory cInventory = cCurrentPlayer.cProfile.m_cInventory;
        MotorItem cMotorItem = null;

        if (((Item)cObject).fPrice <= cCurrentPlayer.fMoney)
        {
            UndoItem cUndo = new UndoItem();
            // The snapshot must come before the price is taken and the item added, since
            // RememberBuyChanges copies the inventory as it stands now.
            cUndo.RememberItem (null, null, _UNDO_BUY, cCurrentPlayer.fMoney);
            m_cUndoList.addElement (cUndo);
            cCurrentPlayer.fMoney -= ((Item)cObject).fPrice; //buy parts price
            switch (nCurrentPartList)
            {
            case 3:
                {
                    cMotorItem = new Engine();
                    cMotorItem.SetItem ((MotorItem)cObject);
                    cMotorItem = cInventory.AddMotorItem(3, cMotorItem, true);
                }
            break;
            case 2:
                {
                    cMotorItem = new Chassis();
                    cMotorItem.SetItem ((MotorItem)cObject);
                    cMotorItem = cInventory.AddMotorItem(2, cMotorItem, true);
                }
            break;
            case 5:
                {
                    // Group 5 mixes both wheel kinds, so the item's keyword decides the class and
                    // the slot.
                    if (((Item) cObject).sKeyword.equals("frontwheel"))                    {
                        cMotorItem = new FrontWheel();
                        cMotorItem.SetItem ((MotorItem)cObject);
                        cMotorItem = cInventory.AddMotorItem(1, cMotorItem, true);
                    }                    else
                    if (((Item) cObject).sKeyword.equals("rearwheel"))
                    {
                        cMotorItem = new RearWheel();
                        cMotorItem.SetItem ((MotorItem)cObject);
                        cMotorItem = cInventory.AddMotorItem(0, cMotorItem, true);
                    }
                }
            break;
            }

            // The row holds the object AddMotorItem returned, so later repairs and tuning act on
            // the inventory's part.
            m_cPlayerList.AddItem (_SPACE + cMotorItem.sName, cMotorItem);
        }
    }

    /**
     * Rewrites the selected player row after tuning: the name with the tuning suffix, plus the
     * in-use marker when the old row text contained it. The suffix is added every time; it is
     * called right after TuningPart.
     */
    void SetPartName()
    {
        UIButton cItem = null;
        String sPartName = null, tmpStr;
        boolean bTuninged = false, bInUse = false;
        tmpStr = "";
        if (m_cPlayerList.GetSelection() > -1)
        {
            cItem = m_cPlayerList.GetSelected();
            sPartName = cItem.m_sText;
            if (sPartName.indexOf(Text.Get("&ShopItemInUse&")) > -1)
                bInUse = true;

            tmpStr = _SPACE + ((Item) cItem.m_cData).sName;
            tmpStr += Text.Get("&ShopItemTuningPart&");
            if (bInUse)
                tmpStr = tmpStr + _SPACE + Text.Get("&ShopItemInUse&");
            cItem.SetText(tmpStr);
        }
    }



    /**
     * Used for rows with no visible parameter.
     */
    void HidePointValues(int nIndex)
    {
    for (int i = 0; i < _N_POINTS; i++)
        {
            m_tPoints[nIndex][i].SetVisible(false);
        }
    }

    /**
     * Starts the slide-in: clears bSlideOut on every animated element and gives each a start
     * delay, staggered between 0.03 and 0.3 s, then calls LogoInOut(true, false).
     */
    void MenuIn()
    {
        m_bCurrentVisible = true;
        m_cDescription.m_fStartDelay = 0.03f;
        m_cPartFrame.m_fStartDelay = 0.03f;
        m_cPartFrameIn.m_fStartDelay = 0.03f;
        m_cCashFrame.m_fStartDelay = 0.06f;
        m_cFrameShop.m_fStartDelay = 0.03f;
        m_cFramePlayer.m_fStartDelay = 0.09f;

        m_cDescription.bSlideOut = false;
        m_cPartFrame.bSlideOut = false;
        m_cPartFrameIn.bSlideOut = false;
        m_cCashFrame.bSlideOut = false;
        m_cFrameShop.bSlideOut = false;
        m_cFramePlayer.bSlideOut = false;
        m_cEngines.m_fStartDelay = 0.09f;
        m_cChassis.m_fStartDelay = 0.06f;
        m_cOthers.m_fStartDelay = 0.03f;
        m_cCancelBuy.m_fStartDelay = 0.3f;
        m_cExit.m_fStartDelay = 0.06f;
        m_cBuy.m_fStartDelay = 0.03f;

        m_cEngines.bSlideOut = false;
        m_cChassis.bSlideOut = false;
        m_cOthers.bSlideOut = false;
        m_cCancelBuy.bSlideOut = false;
        m_cExit.bSlideOut = false;
        m_cBuy.bSlideOut = false;

        LogoInOut (true, false);
    }

    /**
     * Reverse of InitSprites, run from OnExit.
     */
    void RemoveDescriptionSprites()
    {
        SpeedwayGame.firstMenuModule.m_cObjectsModule.RemoveSprite(m_cDescription);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.RemoveSprite(m_cPartFrameIn);
    }

    /**
     * Lists the owned parts of the current group, adding the tuning suffix when a part's tuning id
     * is above 0. The part the inventory reports in use is inserted at row 0 with the in-use
     * marker, and the rest are appended in inventory order. For group 5, front wheels (slot 1)
     * come before rear wheels (slot 0), and the in-use rear wheel, inserted last, ends up at row 0
     * above the in-use front wheel.
     */
    void FillPlayerListBox()
    {
        m_cPlayerList.Clear();
        Inventory cTmpInv = cCurrentPlayer.cProfile.m_cInventory;
        Item cTmpItem = null;
        String sPartName = "";

        switch (nCurrentPartList)
        {
        case 2:
            for (int i = 0; i < cTmpInv.m_tItemsSize[2]; i++)
            {
                cTmpItem = cTmpInv.GetMotorItem (2, i);
                sPartName = cTmpItem.sName;
                if (((MotorItem) cTmpItem).GetTuningId() > 0)
                    sPartName += Text.Get("&ShopItemTuningPart&");
                if (cTmpInv.GetUsedItem(2).equals(cTmpItem))
                {
                    // Inserting at 0 keeps the in-use part at the top of the list.
                    m_cPlayerList.InsertItem(_SPACE + sPartName + _SPACE + Text.Get("&ShopItemInUse&"), 0, cTmpItem);
                }
                else m_cPlayerList.AddItem(_SPACE + sPartName, cTmpItem);
            }
        break;
        case 3:
            for (int i = 0; i < cTmpInv.m_tItemsSize[3]; i++)
            {
                cTmpItem = cTmpInv.GetMotorItem(3, i);
                sPartName = cTmpItem.sName;
                if (((MotorItem) cTmpItem).GetTuningId() > 0)
                    sPartName += Text.Get("&ShopItemTuningPart&");
                if (cTmpInv.GetUsedItem(3).equals(cTmpItem))
                {
                    m_cPlayerList.InsertItem(_SPACE + sPartName + _SPACE + Text.Get("&ShopItemInUse&"), 0, cTmpItem);
                }                
                else m_cPlayerList.AddItem(_SPACE + sPartName, cTmpItem);
            }
        break;
        case 5:
            for (int i = 0; i < cTmpInv.m_tItemsSize[1]; i++)
            {
                cTmpItem = cTmpInv.GetMotorItem(1, i);
                sPartName = cTmpItem.sName;
                if (((MotorItem) cTmpItem).GetTuningId() > 0)
                    sPartName += Text.Get("&ShopItemTuningPart&");
                if (cTmpInv.GetUsedItem(1).equals(cTmpItem))
                {
                    m_cPlayerList.InsertItem(_SPACE + sPartName + _SPACE + Text.Get("&ShopItemInUse&"), 0, cTmpItem);
                }                else
                m_cPlayerList.AddItem(_SPACE + sPartName, cTmpItem);
            }
            for (int i = 0; i < cTmpInv.m_tItemsSize[0]; i++)
            {
                cTmpItem = cTmpInv.GetMotorItem(0, i);
                sPartName = cTmpItem.sName;
                if (((MotorItem) cTmpItem).GetTuningId() > 0)
                    sPartName += Text.Get("&ShopItemTuningPart&");
                if (cTmpInv.GetUsedItem(0).equals(cTmpItem))
                {
                    m_cPlayerList.InsertItem(_SPACE + sPartName + _SPACE + Text.Get("&ShopItemInUse&"), 0, cTmpItem);
                }                else m_cPlayerList.AddItem(_SPACE + sPartName, cTmpItem);
            }
        break;
        }
    }

    /**
     * Raises health by 0.1, the reverse of HealthDown().
     */
    void HealthUp()
    {
        m_cCurrentPart.m_fHealth += 0.1f;

        SetHealth(m_cCurrentPart);
    }

    /**
     * The amount is in percent, as in HealthDown(float).
     */
    void HealthUp(float nHealth)
    {
        m_cCurrentPart.m_fHealth += nHealth/100.0f;
        SetHealth(m_cCurrentPart);
    }

    /**
     * Shows the balance with two decimals in the default locale's separator, because the text is
     * set before the symbols are changed. It then rounds the stored balance to two decimals
     * through a '.'-separated string so Float can parse it: 1234.5678 is stored as 1234.57.
     * Callers run it after every change to fMoney.
     */
    void UpdateCash()
    {
        float fCash = 0.0f;
        fCash = cCurrentPlayer.fMoney;

        DecimalFormat cMyFormatter = new DecimalFormat("########.00");

        if (m_cCash != null) m_cCash.SetText (cMyFormatter.format(fCash));
        DecimalFormatSymbols cDFS = new DecimalFormatSymbols();
        cDFS.setDecimalSeparator('.');
        cMyFormatter.setDecimalFormatSymbols (cDFS);
        cCurrentPlayer.fMoney = new Float(cMyFormatter.format(fCash)).floatValue();
    }

    /**
     * Formats a sum the same way without touching the balance; amounts below 1 print with no
     * leading digit, so 0.5 becomes .50.
     */
    String UpdateCash(float fMoney)
    {
        DecimalFormat cMyFormatter = new DecimalFormat("########.00");
        return cMyFormatter.format(fMoney);

    }

    UICursor CreateCursor()
    {
        return (UICursor) CreateObject("UISpeedwayCursor");
    }

    /**
     * Takes a fixed 1000; CashDown(int) takes any amount, and both redraw and round through
     * UpdateCash.
     */
    void CashDown()
    {
        cCurrentPlayer.fMoney -= 1000;
        UpdateCash();
    }

    void CashDown(int nCash)
    {
        cCurrentPlayer.fMoney-=nCash;
        UpdateCash();
    }

    /**
     * Fetches the twelve animated elements from the screen script, sets each one's slide direction
     * and registers each for slide-in with the same 0.2 and 0 arguments. It must run before
     * anything touches these fields.
     */
    void InitAnimation()
    {
        m_cDescription = (UIMovingControlObject) (GetElem("ID_DESCRIPTION_FRAME"));
        m_cPartFrame = (UIMovingControlObject) (GetElem("ID_PART_FRAME"));
        m_cPartFrameIn = (UIMovingControlObject) (GetElem("ID_PART_FRAME_IN"));
        m_cCashFrame = (UIMovingControlObject) (GetElem("ID_CASH_FRAME"));
        m_cFrameShop = (UIMovingControlObject) (GetElem("ID_FRAME_SHOP"));
        m_cFramePlayer = (UIMovingControlObject) (GetElem("ID_FRAME_PLAYER"));


        m_cBuy = (UIMovingButton) (GetElem("ID_BUY"));
        m_cExit = (UIMovingButton) (GetElem("ID_EXIT"));
        m_cCancelBuy = (UIMovingButton)(GetElem("ID_CANCEL_BUY"));
        m_cEngines = (UIMovingButton) (GetElem("ID_ENGINES"));
        m_cChassis = (UIMovingButton) (GetElem("ID_CHASSIS"));
        m_cOthers = (UIMovingButton) (GetElem("ID_OTHERS"));


        // direction 1 slides from the left, 0 from the right
        m_cDescription.SetDirection(1);
        m_cPartFrame.SetDirection(1);
        m_cPartFrameIn.SetDirection(1);
        m_cCashFrame.SetDirection(0);
        m_cFrameShop.SetDirection(0);
        m_cFramePlayer.SetDirection(0);
        m_cBuy.SetDirection(1);
        m_cExit.SetDirection(1);
        m_cCancelBuy.SetDirection(1);
        m_cEngines.SetDirection(0);
        m_cChassis.SetDirection(0);
        m_cOthers.SetDirection(0);

        AddToSlideIn (m_cPartFrame, 0.2f, 0);
        AddToSlideIn (m_cPartFrameIn, 0.2f, 0);
        AddToSlideIn (m_cDescription, 0.2f, 0);
        AddToSlideIn (m_cCashFrame, 0.2f, 0);
        AddToSlideIn (m_cFrameShop, 0.2f, 0);
        AddToSlideIn (m_cFramePlayer, 0.2f, 0);
        AddToSlideIn (m_cBuy, 0.2f, 0);
        AddToSlideIn (m_cExit, 0.2f, 0);
        AddToSlideIn (m_cCancelBuy, 0.2f, 0);
        AddToSlideIn (m_cEngines, 0.2f, 0);
        AddToSlideIn (m_cChassis, 0.2f, 0);
        AddToSlideIn (m_cOthers, 0.2f, 0);

    }



    /**
     * A list row reports through a button whose parent's parent is the list box, so the
     * grandparent id tells which list was clicked: a player row selects tuning mode, a shop row
     * buy mode.
     */
    void OnButton(UIWindow cSen)
    {
        switch (GetElemIntId(cSen.m_wndParent.m_wndParent.m_sId))
        {
        case _ID_LISTBOX_PLAYER:
            nOperationType = _TUNING;
            GetCurrentPart(nOperationType);
            break;
        case _ID_LISTBOX_SHOP:
            nOperationType = _BUY;
            GetCurrentPart(nOperationType);
            break;
        }

    }

    /**
     * Undoes all pending changes, then refreshes the buttons, which disables cancel once a part is
     * shown since the undo list is now empty. It also sets m_bFirstESC so the next Escape exits.
     */
    void OnCancelBuy()
    {
        RestoreChanges();
        RefreshButtons();
        if (m_bFirstESC == false)
            m_bFirstESC = true;
        
    }

    /**
     * Space, like Enter, leaves at once after the base handler, with no slide-out and with pending
     * changes kept.
     */
    void OnSpace()
    {
        super.OnSpace();
        OnExit();
    }

    /**
     * True when any row in cPartList holds an item whose sId equals sId; rows must be UIButton
     * objects carrying Item data, and an empty list gives false.
     */
    boolean FindItem(String sId, java.util.Vector cPartList)
    {
        for (int i = 0; i < cPartList.size(); i++)
        {
            if (((Item)((UIButton)(cPartList.elementAt(i))).m_cData).sId.equals(sId)) return true;
        }
        return false;
    }

    /**
     * Draws health as a bar and a percent label, treating health and the thresholds as fractions
     * of the bar's logical width: health 0.756 shows 75% and a bar 0.756 wide. Threshold markers
     * show only when above 0. The repair cost is refreshed when health is below 1 and the part can
     * be repaired, and zeroed otherwise.
     */
    void SetHealth(Item cItem)
    {
        if (cItem.m_fLifeThreshold > 0)
            m_cLifeThreshold.SetVisible(true);
        else m_cLifeThreshold.SetVisible(false);
        if (cItem.m_fWearThreshold > 0)
            m_cWearThreshold.SetVisible(true);
        else m_cWearThreshold.SetVisible(false);

        m_cHealthLabel.SetText(""+(int)(cItem.m_fHealth*100)+"%");
        m_cHealthProgress.SetLogicSize(new Vector(cItem.m_fHealth,1,0));
        m_cWearThreshold.SetLogicPos(new Vector(cItem.m_fWearThreshold,0,0));
        m_cLifeThreshold.SetLogicPos(new Vector(cItem.m_fLifeThreshold,0,0));

        if (cItem.m_fHealth < 1.0f && cItem.m_bCanRepair) m_fRepairCosts = cItem.GetRepairCosts(cCurrentPlayer);
        else
        m_fRepairCosts = 0.0f;
    }
    
    /**
     * All three entries of m_sFiles name the same screen script.
     */
    SpeedwayGrandPrixShop()
    {
        m_sFiles = new String[]{"data/menu/scr/GrandPrixShop.scr", "data/menu/scr/GrandPrixShop.scr", "data/menu/scr/GrandPrixShop.scr"};
    }


    /**
     * Every command is logged, but only command 0 is acted on, routed by GetElemIntId of the
     * sender. Exit goes through MenuOut so the panels slide away before OnExit runs.
     */
    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);


        GameObject.LogLine (cSender.toString());

        switch (nCommand)
        {
        case 0: // element selected
            switch (GetElemIntId(cSender.m_sId))
            {
            case _ID_BUTTON:
                OnButton(cSender);
                break;
            case _ID_EXIT:
                MenuOut (m_cExit, _ID_EXIT);
                break;
            case _ID_ENGINES:
                OnEngines();
                break;
            case _ID_CHASSIS:
                OnChassis();
                break;
            case _ID_OTHERS:
                OnOthers();
                break;
            case _ID_BUY:
                OnBuy();
                break;                
            case _ID_CANCEL_BUY:
                OnCancelBuy();
                break;
            }
            break;
        }
    }

    /**
     * Buy mode does nothing here; OnBuy sends buys to OnBuyPart.
     */
    void OnRepairTuningPart()
    {
        if (m_cCurrentPart == null) return;
        switch (nOperationType)
        {
        case _BUY:
            break;
        case _TUNING:
            OnTuning(m_cCurrentPart);
            break;
        case _REPAIR:
            OnRepair(m_cCurrentPart);
            break;
        }
    }

    /**
     * Copies the part into cOldItem before RepairItem changes it, so the undo entry keeps the old
     * health. The player is charged and the change recorded only when RepairItem returned a cost
     * above 0 and the repaired health is at or above the wear threshold.
     */
    void OnRepair(Item cItem)
    {
        float fRepairCost = 0.0f;
        MotorItem cOldItem = new MotorItem();
        if (m_cCurrentPart.ToRepair())
        {
            cOldItem.SetItem (m_cCurrentPart);
            fRepairCost = m_cCurrentPart.RepairItem (cCurrentPlayer);
            if (fRepairCost > 0 && m_cCurrentPart.m_fHealth >= m_cCurrentPart.m_fWearThreshold )
            {
                float fOldMoney = cCurrentPlayer.fMoney;
                cCurrentPlayer.fMoney -= fRepairCost;
                UpdateCash();
                SetHealth(m_cCurrentPart);
                RememberRepairChanges (cOldItem, m_cCurrentPart, fOldMoney);
            }
        }
        RefreshButtons();
    }

    /**
     * Joins the parameter values, each followed by a carriage return; an item with no parameters
     * gives an empty string.
     */
    String ParamValues(Item cItem)
    {
        MotorItem cMotorItem = ((MotorItem) cItem);
        String sText = "";
        for (int i = 0; i < cMotorItem.m_cParameters.size(); i++)
        {
            sText += "" + ((MotorItem.MotorItemParameter)(cMotorItem.m_cParameters.elementAt(i))).m_fParamValue + "\r";
        }
        return sText;
    }


    /**
     * Starts the slide-out by setting bSlideOut and staggered start delays on every animated
     * element. For exit it unchecks the button, deactivates the 3D objects module and schedules
     * OnExit after m_fMenuOutDelay; other ids only slide out.
     */
    void MenuOut (UIButton cSender, int nID)
    {
        m_bCurrentVisible = false;

        switch (nID)
        {
        case _ID_EXIT:
            cSender.SetCheck(false);
            SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
            CallMethodIn ("OnExit", m_fMenuOutDelay);

            break;
        }
        m_cDescription.m_fStartDelay = 0.03f;
        m_cPartFrame.m_fStartDelay = 0.03f;
        m_cPartFrameIn.m_fStartDelay = 0.03f;
        m_cCashFrame.m_fStartDelay = 0.06f;
        m_cFrameShop.m_fStartDelay = 0.03f;
        m_cFramePlayer.m_fStartDelay = 0.09f;

        m_cDescription.bSlideOut = true;
        m_cPartFrame.bSlideOut = true;
        m_cPartFrameIn.bSlideOut = true;
        m_cCashFrame.bSlideOut = true;
        m_cFrameShop.bSlideOut = true;
        m_cFramePlayer.bSlideOut = true;
        m_cEngines.m_fStartDelay = 0.03f;
        m_cChassis.m_fStartDelay = 0.06f;
        m_cOthers.m_fStartDelay = 0.09f;
        m_cCancelBuy.m_fStartDelay = 0.06f;
        m_cExit.m_fStartDelay = 0.03f;
        m_cBuy.m_fStartDelay = 0.03f;

        m_cEngines.bSlideOut = true;
        m_cChassis.bSlideOut = true;
        m_cOthers.bSlideOut = true;
        m_cCancelBuy.bSlideOut = true;
        m_cExit.bSlideOut = true;
        m_cBuy.bSlideOut = true;

        LogoInOut (false, false);
        PrepareSliding();

    }


    /**
     * Lists the catalogue for the current group. Each row carries a new item from
     * ItemsManager.GetNewMotorItem, with slot numbers as in the inventory: 3 engines, 2 chassis, 1
     * front wheels, 0 rear wheels.
     */
    void FillShopListBox()
    {
        m_cShopList.Clear();
        switch (nCurrentPartList)
        {
        case 2:
            for (int i = 0; i < ItemsManager.cChassisList.size(); i++)
            {
                Item cChassis = ItemsManager.GetNewMotorItem(2, i);
                m_cShopList.AddItem(_SPACE + cChassis.sName, cChassis);
            }
            break;
        case 3:
            for (int i = 0; i < ItemsManager.cEngineList.size(); i++)
            {
                Item cEngine = ItemsManager.GetNewMotorItem(3, i);
                m_cShopList.AddItem(_SPACE + cEngine.sName, cEngine);
            }

            break;
        case 5:
            for (int i = 0; i < ItemsManager.cFrontWheelList.size(); i++)
            {
                Item cFrontWheel = ItemsManager.GetNewMotorItem(1, i);
                m_cShopList.AddItem(_SPACE + cFrontWheel.sName, cFrontWheel);
            }
            for (int i = 0; i < ItemsManager.cRearWheelList.size(); i++)
            {
                Item cRearWheel = ItemsManager.GetNewMotorItem(0, i);
                m_cShopList.AddItem(_SPACE + cRearWheel.sName, cRearWheel);
            }
            break;
        }

    }

    /**
     * Adds a fixed 1000; CashUp(int) adds any amount, and both redraw and round through
     * UpdateCash.
     */
    void CashUp()
    {
        cCurrentPlayer.fMoney+=1000;
        UpdateCash();
    }

    void CashUp(int nCash)
    {
        cCurrentPlayer.fMoney+=nCash;
        UpdateCash();
    }

    /**
     * Refreshes the description and the health bar, then loads the current part's mesh into the 3D
     * viewer and places the camera for the current resolution. When the objects module's view is
     * -1, the module is activated before the 3D object is bound and the mesh reloaded.
     */
    void ShowPart3D()
    {
        String sMeshName = null;
        switch (nOperationType)
        {
        case _BUY:
            sMeshName = m_cCurrentPart.MeshName;
            break;
        case _TUNING:
        case _REPAIR:
            sMeshName = m_cCurrentPart.MeshName;
            break;

        }
        SetDescription(m_cCurrentPart);
        SetHealth(m_cCurrentPart);
        if (SpeedwayGame.firstMenuModule.m_cObjectsModule.m_View == -1)
            SpeedwayGame.firstMenuModule.m_cObjectsModule.OnActivate();
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_cSpeedwayMenuObject3D.ActivateOnModule();
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_cSpeedwayMenuObject3D.ReloadMesh(sMeshName);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.SetObservationPos(tPart3DPos[SpeedwayGame.GetResolution()][0]);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.m_vCameraObserverPoint = tPart3DPos[SpeedwayGame.GetResolution()][1];
    }

    /**
     * Fills parameter rows 1 to 4 of m_tParams from the part's first four parameters. A visible
     * parameter shows its name and its value as points with the value text left empty; a hidden or
     * missing one blanks the row and its points.
     */
    void Parameters(Item cItem)
    {
        MotorItem cMotorItem = ((MotorItem) cItem);
        MotorItem.MotorItemParameter cPar = null;
        for (int i = 0; i < _PARAMETERS_NUMBER; i++)        {
            if (i < cMotorItem.m_cParameters.size())            {
                cPar = ((MotorItem.MotorItemParameter)(cMotorItem.m_cParameters.elementAt(i)));
                if (cPar.m_bVisible)                {
                    m_tParams[1 + i][0].SetText(cPar.m_cParamName + ": ");
                    m_tParams[1 + i][1].SetText("");
                    ShowPointValues (i, cPar);
                } else {                    m_tParams[1 + i][0].SetText("");
                    m_tParams[1 + i][1].SetText("");
                    HidePointValues(i);
                }
            } else {                m_tParams[1 + i][0].SetText("");
                m_tParams[1 + i][1].SetText("");
                HidePointValues(i);
            }
        }
    }

    /**
     * Maps a screen element id to its code by exact match; any other id, including the parameter
     * and description ids, gives -1, which no switch in this class handles.
     */
    public int GetElemIntId(String m_sId)
    {
        if (m_sId.equals("ID_LISTBOX_PLAYER")) return _ID_LISTBOX_PLAYER;
        if (m_sId.equals("ID_LISTBOX_SHOP")) return _ID_LISTBOX_SHOP;
        if (m_sId.equals("ID_BUTTON")) return _ID_BUTTON;
        if (m_sId.equals("ID_EXIT")) return _ID_EXIT;
        if (m_sId.equals("ID_ENGINES")) return _ID_ENGINES;
        if (m_sId.equals("ID_CHASSIS")) return _ID_CHASSIS;
        if (m_sId.equals("ID_OTHERS")) return _ID_OTHERS;
        if (m_sId.equals("ID_PROFILE_NAME")) return _ID_PROFILE_NAME;
        if (m_sId.equals("ID_BUY")) return _ID_BUY;
        if (m_sId.equals("ID_CASH")) return _ID_CASH;
        if (m_sId.equals("ID_DESCRIPTION_FRAME")) return _ID_DESCRIPTION_FRAME;

        if (m_sId.equals("ID_PART_PRICE")) return _ID_PART_PRICE;
        if (m_sId.equals("ID_PART_PRICE_VAL")) return _ID_PART_PRICE_VAL;
        if (m_sId.equals("ID_PART_NAME")) return _ID_PART_NAME;
        if (m_sId.equals("ID_PART_NAME_VAL")) return _ID_PART_NAME_VAL;

        if (m_sId.equals("ID_HEALTH_LABEL")) return _ID_HEALTH_LABEL;
        if (m_sId.equals("ID_HEALTH_PROGRESS")) return _ID_HEALTH_PROGRESS;
        if (m_sId.equals("ID_CANCEL_BUY")) return _ID_CANCEL_BUY;



        return -1;
    }

    /**
     * Returns the first non-null entry flagged bHuman, or null when the array is null or holds
     * none.
     */
    Player GetPlayer()
    {
        Player[] aPlayers = SpeedwayGame.firstMenuModule.cGameInfo.cHumanPlayer;
        if (aPlayers != null)
        for (int i = 0; i < aPlayers.length; i++)
        {
            if (aPlayers[i]      == null) continue;
            if (aPlayers[i].bHuman)
            return aPlayers[i];
            }
        return null;
    }


    /**
     * Enter leaves at once after the base handler, like Space.
     */
    void OnEnter()
    {
        super.OnEnter();
        OnExit();
    }


    /**
     * Fetches 4 × 10 point elements; this must run before Parameters shows any values.
     */
    void InitPoints()
    {
        for (int i = 0; i < _PAR_LAST - 1; i++)
            for (int j = 0; j < _N_POINTS; j++)
                m_tPoints[i][j] = GetElem("ID_POINT_"+i+"_"+j);
    }

    /**
     * Blanks the name, the four parameter rows and the info line; the point widgets keep their
     * visibility.
     */
    void ClearDescription()
    {
        m_tParams[_PAR_NAME][0].SetText("");
        m_tParams[_PAR_NAME][1].SetText("");
        m_tParams[_PAR_PARAM_0][0].SetText("");
        m_tParams[_PAR_PARAM_0][1].SetText("");
        m_tParams[_PAR_PARAM_1][0].SetText("");
        m_tParams[_PAR_PARAM_1][1].SetText("");
        m_tParams[_PAR_PARAM_2][0].SetText("");
        m_tParams[_PAR_PARAM_2][1].SetText("");
        m_tParams[_PAR_PARAM_3][0].SetText("");
        m_tParams[_PAR_PARAM_3][1].SetText("");
        m_cPartInfo.SetText("");
    }

    /**
     * Action button handler: dispatches on the mode RefreshButtons last set.
     */
    void OnBuy()
    {
        switch (nOperationType)
        {
        case _BUY:
            OnBuyPart();
            break;
        case _TUNING:
        case _REPAIR:
            OnRepairTuningPart();
            break;
        }
    }

    /**
     * Joins the parameter names, each followed by a colon and a newline; an item with no
     * parameters gives an empty string.
     */
    String ParamNames(Item cItem)
    {
        MotorItem cMotorItem = ((MotorItem) cItem);
        String sText = "";
        for (int i = 0; i < cMotorItem.m_cParameters.size(); i++)
        {
            sText += (((MotorItem.MotorItemParameter)(cMotorItem.m_cParameters.elementAt(i))).m_cParamName) + ":\n";
        }
        return sText;
    }

    /**
     * Group 2, with the same refresh sequence as OnEngines.
     */
    void OnChassis()
    {
        nCurrentPartList = 2;
        CallMethodIn("FillShopListBox", 0);
        CallMethodIn("FillPlayerListBox", 0);
        CallMethodIn("SetDefault", 0);
    }

    /**
     * Opens the screen on the engine group with an empty undo list, so cancel starts disabled.
     * nOperationType starts as _BUY, but the scheduled SetDefault switches it to tuning on the
     * first owned part, and Rest follows 0.02 s later. cCurrentPlayer must be set before those
     * scheduled calls run, because FillPlayerListBox and SetDefault read it. The 3D camera is
     * placed but the part object is deactivated until a row is chosen.
     */
    public void Show()
    {
        HideElems();
        InitDescription();
        m_cUndoList.clear();

        nOperationType = _BUY;
        nCurrentPartList = 3;
        CallMethodIn("FillShopListBox", 0);
        CallMethodIn("FillPlayerListBox", 0);
        CallMethodIn("SetDefault", 0);


        CallMethodIn("Rest", 0.02f);
        cCurrentPlayer = GetPlayer();
        SpeedwayGame.firstMenuModule.m_cObjectsModule.Activate();
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.SetObservationPos(tPart3DPos[SpeedwayGame.GetResolution()][0]);
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.m_vCameraObserverPoint = tPart3DPos[SpeedwayGame.GetResolution()][1];
        SpeedwayGame.firstMenuModule.m_cObjectsModule.m_cSpeedwayMenuObject3D.DeactivateOnModule();
        UpdateCash();
        ClearDescription();
        m_bFirstESC = false;
        super.Show();
    }

    /**
     * Counterpart of HideElems, called from Rest before the slide-in.
     */
    void ShowElems()
    {
        m_cDescription.SetVisible(true);
        m_cPartFrame.SetVisible(true);
        m_cPartFrameIn.SetVisible(true);
        m_cCashFrame.SetVisible(true);
        m_cFrameShop.SetVisible(true);
        m_cFramePlayer.SetVisible(true);
        m_cEngines.SetVisible(true);
        m_cChassis.SetVisible(true);
        m_cOthers.SetVisible(true);
        m_cCancelBuy.SetVisible(true);
        m_cExit.SetVisible(true);
        m_cBuy.SetVisible(true);
    }

    /**
     * The selected shop row's m_cData is the catalogue item to copy; OnItemNotExists also adds the
     * player list row, and the cash and buttons are redrawn afterwards.
     */
    void OnBuyPart()
    {
        OnItemNotExists (m_cShopList.GetSelected().m_cData);
        UpdateCash();
        RefreshButtons();
    }

    /**
     * Moves the sprites and fetches the ten description labels; it runs on each Show before
     * ClearDescription blanks them.
     */
    void InitDescription()
    {
        InitSprites();
        m_tParams[_PAR_NAME][0] = (UIControlObject) (GetElem("ID_PART_NAME"));
        m_tParams[_PAR_NAME][1] = (UIControlObject) (GetElem("ID_PART_NAME_VAL"));
        m_tParams[_PAR_PARAM_0][0] = (UIControlObject) (GetElem("ID_PARAM_0"));
        m_tParams[_PAR_PARAM_0][1] = (UIControlObject) (GetElem("ID_PARAM_0_VAL"));
        m_tParams[_PAR_PARAM_1][0] = (UIControlObject) (GetElem("ID_PARAM_1"));
        m_tParams[_PAR_PARAM_1][1] = (UIControlObject) (GetElem("ID_PARAM_1_VAL"));
        m_tParams[_PAR_PARAM_2][0] = (UIControlObject) (GetElem("ID_PARAM_2"));
        m_tParams[_PAR_PARAM_2][1] = (UIControlObject) (GetElem("ID_PARAM_2_VAL"));
        m_tParams[_PAR_PARAM_3][0] = (UIControlObject) (GetElem("ID_PARAM_3"));
        m_tParams[_PAR_PARAM_3][1] = (UIControlObject) (GetElem("ID_PARAM_3_VAL"));
    }

    /**
     * One pending change. The money to restore is always recorded; the rest depends on
     * m_nUndoType: the old health for a repair, the old tuning id for tuning, or a copy of all six
     * inventory lists for a buy. Fields not set keep -1 or null.
     */
    public class UndoItem
    {
        Item m_cOldItem;
        Item m_cCurItem;
        int m_nUndoType;
        float m_fOldHealth;
        int m_nOldTuning;
        float m_fOldMoney;
        java.util.Vector[] m_tUndoItems;

        UndoItem()
        {
            m_cOldItem = null;
            m_cCurItem = null;
            m_nUndoType = -1;
            m_fOldHealth = -1;
            m_nOldTuning = -1;
            m_fOldMoney = -1;
            m_tUndoItems = new java.util.Vector[6];
        }

        /**
         * cOldItem must be non-null for repair and tuning, since its health or tuning id is read;
         * a buy passes null for both items and snapshots the inventory instead.
         */
        void RememberItem(Item cOldItem, Item cCurItem, int nUndoType, float fMoney)
        {
            m_cOldItem = cOldItem;
            m_cCurItem = cCurItem;
            m_fOldMoney = fMoney;
            m_nUndoType = nUndoType;
            switch (nUndoType)
            {
            case _UNDO_REPAIR: m_fOldHealth = cOldItem.m_fHealth; break;
            case _UNDO_TUNING: m_nOldTuning = ((MotorItem)cOldItem).m_nTuningId; break;
            case _UNDO_BUY: RememberBuyChanges (); break;
            }
        }

        /**
         * Reads the enclosing shop's cCurrentPlayer. It copies the element references of each of
         * the first six inventory lists into a new list; a null inventory list becomes an empty
         * one, so RestoreBuyChanges later puts an empty list in that slot.
         */
        void RememberBuyChanges()
        {
            Inventory cInventory = cCurrentPlayer.cProfile.m_cInventory;
            int i, j;
            for (i = 0;i <m_tUndoItems.length;i++)
            {
                m_tUndoItems[i] = new java.util.Vector();
                if (cInventory.m_tItems[i] != null)
                    for (j = 0;j <cInventory.m_tItems[i].size();j++)
                        m_tUndoItems[i].addElement(cInventory.m_tItems[i].elementAt(j));
            }
        }
    }


}
