/*
 * Runs the Grand Prix garage menu, where the human player picks a part for each of five bike
 * slots: rear wheel, front wheel, chassis, engine and transmission. Show calls SetDefault, which
 * finds the human player and copies that inventory's used items into the slot buttons through
 * UpdateParts(true). Clicking a slot goes through OnPart and SetParts, which open a popup list
 * above or below the button and queue FillList; the confirm button (OnButton) then stores the
 * chosen item in that slot button's m_cData and refreshes the averaged health bar. The buttons
 * hold the pending choices: only the end-changes path (button, Enter or Space) writes them back to
 * the inventory with UpdateParts(false), after the slide-out delay, while the cancel path (button
 * or Escape) leaves without writing.
 */
import java.text.DecimalFormat;

public class SpeedwayGrandPrixGarage extends SpeedwayUserInterface
{
	/**
	 * Consecutive command ids 0 to 7. GetElemIntId maps element id strings onto them, OnUICommand
	 * switches on them, and FillList turns the five part ids into inventory slots 0 to 4.
	 */
	static final int	_ID_CANCEL_CHANGES		= 0;
	static final int	_ID_END_CHANGES		= _ID_CANCEL_CHANGES + 1;
	static final int	_ID_BUTTON				= _ID_END_CHANGES + 1;
	static final int	_ID_REAR_WHEEL_TEXT		= _ID_BUTTON + 1;
	static final int	_ID_FRONT_WHEEL_TEXT	= _ID_REAR_WHEEL_TEXT + 1;
	static final int	_ID_CHASIS			= _ID_FRONT_WHEEL_TEXT + 1;
	static final int	_ID_ENGINE				= _ID_CHASIS + 1;
	static final int	_ID_TRANSMISSION		= _ID_ENGINE + 1;

    /**
     * Passed to SetParts to decide whether the part popup opens above the clicked button
     * (EXPAND_UP) or below it (EXPAND_DOWN).
     */
    static final int EXPAND_UP      = 0;
    static final int EXPAND_DOWN    = 1;

    static final String _S_REAR_WHEEL   = "rearwheel";
    static final String _S_FRONT_WHEEL  = "frontwheel";
    static final String _S_CHASIS       = "chassis";
    static final String _S_ENGINE       = "engine";
    static final String _S_TRANSMISSION = "transmission";

	/**
	 * Set by SetParts to the slot button whose popup is open, so OnButton knows which button
	 * receives the selection. nPartList below holds that slot's command id; it stays -1 until the
	 * first SetParts, and FillList does nothing while it is -1.
	 */
	UIWindow			m_cClicked					= null;
								// current choiced part button

	int					nPartList					= -1;
								// current part
	UIListBox			m_cPartList					= null;
								// part list
	UIFreeControlObject	m_cParts	  			 		= null;

	UIMovingButton		m_cCancelChanges			= null;
								// cancel changes
	UIMovingButton		m_cEndChanges				= null;
								// end changes
	UIGarageButton		m_cRearWheel				= null;
								// rear wheel
	UIGarageButton		m_cFrontWheel				= null;
								// front wheel
	UIGarageButton		m_cChassis		 			= null;
								// chassis
	UIGarageButton		m_cEngine		 			= null;
								// engine
	UIGarageButton		m_cTransmission				= null;
								// transmission
	UIMovingControlObject	m_cBike					= null;

	UIWindow			m_cBikeHealthProgress		= null;
	UIWindow			m_cHealthFrame			= null;
								// windows for showing
								// current bike health

	UIStatic			m_cBikeHealthLabel			= null;
								// label for showing health value

	Player				cCurrentPlayer				= null;
								// Player to which this garage belong to.
	Inventory			cCurrentInventory			= null;
								// Inventory to which this garage belong to.
	float				m_fMenuOutDelay				= 0.6f;
								// Delay before leaving the menu.

	UIStatic		m_cRearWheelShine			= null;
	UIStatic		m_cFrontWheelShine		= null;
	UIStatic		m_cChassisShine			= null;
	UIStatic		m_cTransmissionShine		= null;
	UIStatic		m_cEngineShine			= null;
								// StaticObjects which shine when
								// we hover over parts

    static final float _HEALTH_PROGRESS_WIDTH = 0.150f; // 15% from screen width
    static final float _HEALTH_PROGRESS_HEIGHT = 0.025f;

	/**
	 * Scheduled by MenuOut(…, 1) once the slide-out delay has passed. The pending choices must be
	 * written to the inventory before OnCancelChanges switches to the next menu.
	 */
	void OnEndChanges()
	{
        UpdateParts(false);
        OnCancelChanges();
	}	

	/**
	 * Confirms the highlighted popup entry for the slot in m_cClicked. The text is trimmed because
	 * FillList prefixes every entry with two spaces.
	 */
	void OnButton()
	{
		if (m_cClicked!=null)
		{
            ((UIButton)m_cClicked).SetText(((UIStatic)m_cPartList.GetSelected()).m_sText.trim());
            ((UIButton)m_cClicked).m_cData = m_cPartList.GetSelected().m_cData;

            // Parts that cannot race are shown in red, all others in white. Both the forced and
            // the normal text colour are set.
            if (! ((Item)((UIButton)m_cClicked).m_cData).CanRace())
            {
                ((UIGarageButton)m_cClicked).ForceTextColor(1, 0, 0, 1);
                ((UIGarageButton)m_cClicked).SetTextColor(1, 0, 0, 1);
            }
            else
            {
                ((UIGarageButton)m_cClicked).ForceTextColor(1, 1, 1, 1);
                ((UIGarageButton)m_cClicked).SetTextColor(1, 1, 1, 1);
            }

            // The popup is hidden first; the average is then recomputed from the buttons' new
            // m_cData.
            m_cParts.Hide();

            // update parts health
            UpdatePartsHealth();
		}
	}

    // part slots: 0 rear wheel, 1 front wheel, 2 chassis, 3 engine, 4 transmission
    void UpdateParts(boolean bOperation)
    {
        // With bOperation true, the inventory's used items are loaded into the buttons, labelled
        // like "(83%)  name", plus a tuning suffix when the tuning id is above 0. With false, the
        // buttons' items are written back to the same slots. The casts expect each used item to be
        // a MotorItem.
        Item cItem = null;

        if (bOperation)
        {

            // Each slot is expected to hold an item, because CanRace is called on the result
            // directly.
            cItem = cCurrentInventory.GetUsedItem(2);

            if (!cItem.CanRace())
                m_cChassis.ForceTextColor(1, 0, 0, 1);
            else
                m_cChassis.ForceTextColor(1, 1, 1, 1);

            if (((MotorItem)cItem).GetTuningId() > 0)
                m_cChassis.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName + Text.Get("&ShopItemTuningPart&"));
            else
                m_cChassis.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName);
            m_cChassis.m_cData = cItem;

            cItem = cCurrentInventory.GetUsedItem(3);

            if (!cItem.CanRace())
                m_cEngine.ForceTextColor(1, 0, 0, 1);
            else
                m_cEngine.ForceTextColor(1, 1, 1, 1);

            if (((MotorItem)cItem).GetTuningId() > 0)
                m_cEngine.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName + Text.Get("&ShopItemTuningPart&"));
            else
                m_cEngine.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName);

            m_cEngine.m_cData = cItem;

            cItem = cCurrentInventory.GetUsedItem(1);

            if (!cItem.CanRace())
                m_cFrontWheel.ForceTextColor(1, 0, 0, 1);
            else
                m_cFrontWheel.ForceTextColor(1, 1, 1, 1);

            if (((MotorItem)cItem).GetTuningId() > 0)
                m_cFrontWheel.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName + Text.Get("&ShopItemTuningPart&"));
            else
                m_cFrontWheel.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName);

            m_cFrontWheel.m_cData = cItem;
            cItem = cCurrentInventory.GetUsedItem(0);

            if (!cItem.CanRace())
                m_cRearWheel.ForceTextColor(1, 0, 0, 1);
            else
                m_cRearWheel.ForceTextColor(1, 1, 1, 1);
        
            if (((MotorItem)cItem).GetTuningId() > 0)
                m_cRearWheel.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName + Text.Get("&ShopItemTuningPart&"));
            else
                m_cRearWheel.SetText("(" + CalculateHealth(cItem) + "%)  " + cItem.sName);

            m_cRearWheel.m_cData = cItem;

            cItem = cCurrentInventory.GetUsedItem(4);
            if (!cItem.CanRace())
                m_cTransmission.ForceTextColor(1, 0, 0, 1);
            else
                m_cTransmission.ForceTextColor(1, 1, 1, 1);
            // The transmission label has only the name, with no health or tuning suffix. This
            // matches FillList's transmission entries, and the transmission is left out of the
            // health average.
            m_cTransmission.SetText(cItem.sName);
            m_cTransmission.m_cData = cItem;
            // update bikes health
            UpdatePartsHealth();
        }
        else
        {
            // Slot numbers match the reads above, so a load followed by a write with no OnButton
            // in between leaves the inventory unchanged.
            cCurrentInventory.SetUsedItem(2, (MotorItem)m_cChassis.m_cData);
            cCurrentInventory.SetUsedItem(3, (MotorItem)m_cEngine.m_cData);
            cCurrentInventory.SetUsedItem(1, (MotorItem)m_cFrontWheel.m_cData);
            cCurrentInventory.SetUsedItem(0, (MotorItem)m_cRearWheel.m_cData);
            cCurrentInventory.SetUsedItem(4, (MotorItem)m_cTransmission.m_cData);
        }
    }

	/**
	 * Registers the bike and both exit buttons with the base class slide animation. MenuIn and
	 * MenuOut later set their start delays and slide-out flags.
	 */
	void InitAnimation()
	{
		m_cBike.SetDirection(1);
		m_cCancelChanges.SetDirection(0);
		m_cEndChanges.SetDirection(0);

		AddToSlideIn(m_cBike, 0.2f, 0);
		AddToSlideIn(m_cCancelChanges, 0.2f, 0);
		AddToSlideIn(m_cEndChanges, 0.2f, 0);
	}

	/**
	 * Needs the slot buttons from OnInit, so OnInit calls it last. Each overlay is hidden at start
	 * and then attached as a child of its slot button.
	 */
	void InitShineParts()
	{
            m_cRearWheelShine = (UIStatic)GetElem("ID_SHINE_R_WHEEL");
        m_cRearWheelShine.SetSpriteMaterial("sprite_saturate.mat");
        m_cRearWheelShine.Hide();
            m_cFrontWheelShine =(UIStatic) GetElem("ID_SHINE_F_WHEEL");
        m_cFrontWheelShine.SetSpriteMaterial("sprite_saturate.mat");
        m_cFrontWheelShine.Hide();
            m_cChassisShine = (UIStatic)GetElem("ID_SHINE_CHASSIS");
        m_cChassisShine.SetSpriteMaterial("sprite_saturate.mat");
        m_cChassisShine.Hide();
            m_cTransmissionShine = (UIStatic) GetElem("ID_SHINE_TRANSMISSION");
        m_cTransmissionShine.SetSpriteMaterial("sprite_saturate.mat");
        m_cTransmissionShine.Hide();
            m_cEngineShine = (UIStatic) GetElem("ID_SHINE_ENGINE");	
        m_cEngineShine.SetSpriteMaterial("sprite_saturate.mat");
        m_cEngineShine.Hide();

        // Attach shine overlays to the part buttons
        m_cRearWheel.SetChild(m_cRearWheelShine);
        m_cFrontWheel.SetChild(m_cFrontWheelShine);
        m_cChassis.SetChild(m_cChassisShine);
        m_cTransmission.SetChild(m_cTransmissionShine);
        m_cEngine.SetChild(m_cEngineShine);
	}

	/**
	 * Space confirms, taking the same path as the end-changes button.
	 */
	void OnSpace()
	{
		super.OnSpace();
		MenuOut(m_cEndChanges, 1);
	}

	/**
	 * All three layout entries point to the same script, so the layout is the same whichever entry
	 * the base class loads.
	 */
	SpeedwayGrandPrixGarage()
	{
		m_sFiles = new String[]
		{
			"data/menu/scr/GrandPrixGarage.scr",
			"data/menu/scr/GrandPrixGarage.scr",
			"data/menu/scr/GrandPrixGarage.scr"
		};
	}

	/**
	 * Only command 0 is handled. The sender's string id is mapped with GetElemIntId, and unknown
	 * ids return -1, which matches no case and is ignored.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

        GameObject.LogLine(cSender.toString());
		switch (nCommand)
		{
		case 0:
			switch (GetElemIntId(cSender.m_sId))
			{
			case _ID_CANCEL_CHANGES:
				MenuOut(m_cCancelChanges,0);
				break;

			case _ID_END_CHANGES:
				MenuOut(m_cEndChanges,1);
				break;

			case _ID_BUTTON:
				OnButton();
				break;

            case _ID_REAR_WHEEL_TEXT:
                OnPart(_ID_REAR_WHEEL_TEXT, cSender);
                break;

            case _ID_FRONT_WHEEL_TEXT:
                OnPart(_ID_FRONT_WHEEL_TEXT, cSender);
                break;

            case _ID_CHASIS:
                OnPart(_ID_CHASIS, cSender);
                break;

            case _ID_ENGINE:
                OnPart(_ID_ENGINE, cSender);
                break;

            case _ID_TRANSMISSION:
                OnPart(_ID_TRANSMISSION, cSender);
                break;
			}
			break;
		}
	}

	//function to choise current part
    void SetParts(int nValue, UIWindow cSender, int nExpand)
    {
        Vector cPos = null;

        nPartList = nValue;
        CallMethodIn("FillList", 0);
        m_cClicked = cSender;// focused button
        ((UIMovingButton)cSender).SetFocus(false); // set off its focus

        switch (nExpand)
        {
            case EXPAND_UP:
                // Upward: the popup's top is the button's y minus the list height minus 1, shifted
                // right by 1.375% of screen width (17.6 pixels on a 1280-pixel screen).
                cPos = new Vector(((UIMovingButton)cSender).GetRealX(), ((UIMovingButton)cSender).GetRealY(), 0);
                cPos.fY -= (m_cPartList.GetRealSize().fY + 1);
                cPos.fX += (GameObject.GetScreenWidth() * 0.01375f);
                break;
            case EXPAND_DOWN: 
                // Downward: the popup starts one pixel above the button's bottom edge and is
                // shifted left by the same 1.375% of screen width.
                cPos = new Vector(((UIMovingButton)cSender).GetRealX(), ((UIMovingButton)cSender).GetRealY(), 0);
                cPos.fY += (((UIMovingButton)cSender).GetRealSize().fY - 1);
                cPos.fX -= (GameObject.GetScreenWidth() * 0.01375f);
                break;
        }       

        // cPos is only set for the two EXPAND constants, which are the only values OnPart passes.
        m_cParts.SetPos(cPos);// parts
        m_cParts.cParent = (UIButton)cSender;
        m_cParts.Show();
    }

	//leave the garage menu
	void OnCancelChanges()
	{	
				GPTournament cGP = (GPTournament)((SpeedwayModule)cParent).cParent.GetCurrentStadium();
		if (cGP.IsPractice()==true)
        {
			((SpeedwayModule)cParent).SetMenu(11);
        }
		else
			((SpeedwayModule)cParent).SetMenu(1);
	}

	/**
	 * Escape cancels, taking the same path as the cancel button.
	 */
	void OnEscape()
	{
		super.OnEscape();
		MenuOut(m_cCancelChanges,0);
	}

	//FillList function
	void FillList()
	{
		int nList = -1;

		if (nPartList == -1)
			return;

		// Cleared before filling, so reopening a slot does not add duplicate entries.
		m_cPartList.Clear();

		switch (nPartList)
		{
            case _ID_REAR_WHEEL_TEXT:
                nList = 0;
                break;
            case _ID_FRONT_WHEEL_TEXT:
                nList = 1;
                break;
            case _ID_CHASIS:
                nList = 2;
                break;
            case _ID_ENGINE:
                nList = 3;
                break;
            case _ID_TRANSMISSION:
                nList = 4;
                break;
		}
        if (nList == -1)
            return;

        if (nList == 4)
        {
            // Add all transmission parts to list from ItemsManager

            for (int i = 0; i < ItemsManager.cTransmissionList.size(); i++)
            {
                Item cItem = ItemsManager.GetNewMotorItem(nList, i);
                m_cPartList.AddItem("  " + cItem.sName, cItem);
            }
        }
        else
        {
            // Add all profiles parts

            for (int i = 0; i < cCurrentInventory.GetItemsCount(nList); i++)
            {
                Item cItem = cCurrentInventory.GetMotorItem(nList, i);
                if (((MotorItem)cItem).GetTuningId() > 0)
                    m_cPartList.AddItem("  (" + CalculateHealth(cItem) + "%)  " + cItem.sName + Text.Get("&ShopItemTuningPart&"),cItem);
                else
                    m_cPartList.AddItem("  (" + CalculateHealth(cItem) + "%)  " + cItem.sName, cItem);
            }
        }
	}

    /**
     * Looks up the controls by their script ids. The list shows up to 8 left-aligned rows, and the
     * parts popup stays hidden until a slot is clicked.
     */
    public void OnInit()
    {
        super.OnInit();

        m_cBike = (UIMovingControlObject)GetElem("ID_BIKE");
        m_cCancelChanges = (UIMovingButton)GetElem("ID_CANCEL_CHANGES");
        m_cEndChanges = (UIMovingButton)GetElem("ID_END_CHANGES");
        m_cPartList = (UIListBox)GetElem("ID_LISTBOX");
        m_cPartList.SetCapacity(8);
        m_cPartList.m_btnMember.SetTextPosFlags(ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE);
        m_cParts = (UIFreeControlObject)GetElem("ID_PARTS");
        m_cParts.Hide();
        m_cRearWheel = (UIGarageButton)GetElem("ID_REAR_WHEEL_TEXT");
        m_cFrontWheel = (UIGarageButton)GetElem("ID_FRONT_WHEEL_TEXT");
        m_cChassis = (UIGarageButton)GetElem("ID_CHASIS");
        m_cEngine = (UIGarageButton)GetElem("ID_ENGINE");
        m_cTransmission = (UIGarageButton)GetElem("ID_TRANSMISSION");
        m_cRearWheel.cParent = this;
        m_cFrontWheel.cParent = this;
        m_cChassis.cParent = this;
        m_cEngine.cParent = this;
        m_cHealthFrame = GetElem("ID_HEALTH_FRAME");
        m_cBikeHealthProgress = GetElem("ID_HEALTH_PROGRESS");
        m_cBikeHealthLabel = (UIStatic)GetElem("ID_HEALTH_LABEL");

        InitAnimation();
        InitShineParts();
    }

	/**
	 * Hides the menu, unchecks the sender, and schedules OnCancelChanges (nID 0) or OnEndChanges
	 * (nID 1) after m_fMenuOutDelay so the slide-out can play first. Any other nID only starts the
	 * slide.
	 */
	void MenuOut(UIButton cSender, int nID)
	{
		m_bCurrentVisible = false;

		switch (nID)
		{
		case 0:
			cSender.SetCheck(false);
			CallMethodIn("OnCancelChanges", m_fMenuOutDelay);
			break;
		case 1:
			cSender.SetCheck(false);
			CallMethodIn("OnEndChanges", m_fMenuOutDelay);
			break;
		}

		m_cBike.m_fStartDelay			= 0.01f;
		m_cCancelChanges.m_fStartDelay	= 0.01f;
		// The end button starts sliding later than the bike and the cancel button; MenuIn reverses
		// the button delays.
		m_cEndChanges.m_fStartDelay		= 0.04f;

		m_cBike.bSlideOut			= true;
		m_cCancelChanges.bSlideOut	= true;
		m_cEndChanges.bSlideOut		= true;

		PrepareSliding();
	}

    /**
     * Averages m_fHealth over the engine, chassis and both wheels; the transmission is left out.
     * The sum is always divided by 4, so a missing part counts as 0. Example: 1.0 + 0.8 + 0.6 +
     * 0.6 = 3.0, and 3.0 / 4 = 0.75 gives "75%" and a bar 0.15 * width * 0.75 wide.
     */
    void UpdatePartsHealth()
    {
        //don't forget update this constants if you will add some parts to list
        final float nNumberOfParts = 4.0f; //    rear wheel, front wheel,
                                           //    chassis, engine
        float fHealth = 0;
        if (m_cEngine != null && m_cEngine.m_cData != null)
            fHealth += ((Item)m_cEngine.m_cData).m_fHealth;
        if (m_cChassis != null && m_cChassis.m_cData != null)
            fHealth += ((Item)m_cChassis.m_cData).m_fHealth;
        if (m_cFrontWheel != null && m_cFrontWheel.m_cData != null)
            fHealth += ((Item)m_cFrontWheel.m_cData).m_fHealth;
        if (m_cRearWheel != null && m_cRearWheel.m_cData != null)
            fHealth += ((Item)m_cRearWheel.m_cData).m_fHealth;

        fHealth /= nNumberOfParts;
        DecimalFormat myFormat = new DecimalFormat("###");
        m_cBikeHealthLabel.SetText(""+ myFormat.format(fHealth*100) + "%");
        m_cBikeHealthProgress.SetSize(new Vector(_HEALTH_PROGRESS_WIDTH * GameObject.GetScreenWidth() * fHealth, 
			_HEALTH_PROGRESS_HEIGHT * GameObject.GetScreenHeight(), 0));
    }

    /**
     * Shows one item's health instead of the average: the bar uses the raw 0 to 1 value and the
     * label uses CalculateHealth's rounded percent.
     */
    void UpdatePartHealth(Item cItem)
    {
        m_cBikeHealthProgress.SetSize(new Vector(_HEALTH_PROGRESS_WIDTH * GameObject.GetScreenWidth() * cItem.m_fHealth,
                _HEALTH_PROGRESS_HEIGHT * GameObject.GetScreenHeight(), 0));
        m_cBikeHealthLabel.SetText(""+ CalculateHealth(cItem) + "%");
    }

    // Update health bar
    void UpdateBikeHealth()
    {
        float fHealth = cCurrentInventory.cParent.cCurrentMotorConfig.GetMotorHealth();

        // Set size
        DecimalFormat myFormat = new DecimalFormat("###");
        m_cBikeHealthLabel.SetText(""+ myFormat.format(fHealth*100) + "%");
        m_cBikeHealthProgress.SetSize(new Vector(_HEALTH_PROGRESS_WIDTH * GameObject.GetScreenWidth() * fHealth,
                _HEALTH_PROGRESS_HEIGHT * GameObject.GetScreenHeight(), 0));
    }

	/**
	 * Returns -1 for any id not listed, which OnUICommand ignores.
	 */
	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals("ID_CANCEL_CHANGES"))
			return _ID_CANCEL_CHANGES;
		else if (m_sId.equals("ID_END_CHANGES"))
			return _ID_END_CHANGES;
		else if (m_sId.equals("ID_BUTTON"))
			return _ID_BUTTON;
		else if (m_sId.equals("ID_REAR_WHEEL_TEXT"))
			return _ID_REAR_WHEEL_TEXT;
		else if (m_sId.equals("ID_FRONT_WHEEL_TEXT"))
			return _ID_FRONT_WHEEL_TEXT;
		else if (m_sId.equals("ID_CHASIS"))
			return _ID_CHASIS;
		else if (m_sId.equals("ID_ENGINE"))
			return _ID_ENGINE;
		else if (m_sId.equals("ID_TRANSMISSION"))
			return _ID_TRANSMISSION;

		return -1;
	}

	/**
	 * Returns the first non-null human player, or null when the array is missing or has no human.
	 * SetDefault uses the result directly, so a human player must exist when the menu is shown.
	 */
	Player GetPlayer()
	{
		int i;

		Player[] aPlayers = SpeedwayGame.firstMenuModule.cGameInfo.cHumanPlayer;

		if (aPlayers != null)
		{
			for (i=0; i<aPlayers.length; ++i)
			{
				if (aPlayers[i] != null && aPlayers[i].bHuman)
					return aPlayers[i];
			}
			return null;
		}
		return null;
	}

	/**
	 * Enter confirms, taking the same path as the end-changes button.
	 */
	void OnEnter()
	{
		super.OnEnter();
		MenuOut(m_cEndChanges, 1);
	}

	/**
	 * Clears the slide-out flags and sets the slide-in delays, with the cancel button 0.04 later
	 * this time. Show calls PrepareSliding after this.
	 */
	void MenuIn()
	{
		m_bCurrentVisible = true;

		m_cBike.m_fStartDelay			= 0.01f;
		m_cCancelChanges.m_fStartDelay	= 0.04f;
		m_cEndChanges.m_fStartDelay		= 0.01f;

		m_cBike.bSlideOut			= false;
		m_cCancelChanges.bSlideOut	= false;
		m_cEndChanges.bSlideOut		= false;
	}

	/**
	 * SetDefault runs first so the buttons show the inventory's current parts before the slide-in
	 * starts.
	 */
	public void Show()
	{
		SetDefault();
		MenuIn();
		PrepareSliding();

		super.Show();
	}
    
	/**
	 * Scales the 0 to 1 health to a percent and rounds it to a whole number through the "###"
	 * pattern, which has no grouping separator, so the string parses back as an int. Example:
	 * 0.834 gives 83.4, formatted "83", returning 83.
	 */
	int CalculateHealth(Item cItem)
	{
        float fHealth = cItem.m_fHealth*100;
        DecimalFormat cMyFormatter = new DecimalFormat("###");
		return Integer.parseInt(cMyFormatter.format(fHealth));
	}

    /**
     * The chassis and transmission popups open upward; the wheels and engine open downward.
     */
    void OnPart(int nValue, UIWindow cSender)
    {
        switch (nValue)
        {
            case _ID_REAR_WHEEL_TEXT:
                    SetParts(nValue, cSender, EXPAND_DOWN);
                break;
            case _ID_FRONT_WHEEL_TEXT:
                    SetParts(nValue, cSender, EXPAND_DOWN);
                break;
            case _ID_CHASIS:
                    SetParts(nValue, cSender, EXPAND_UP);
                break;
            case _ID_ENGINE:
                SetParts(nValue, cSender, EXPAND_DOWN);
                break;
            case _ID_TRANSMISSION:
                SetParts(nValue, cSender, EXPAND_UP);
                break;
        }
    }

	/**
	 * Needs GetPlayer to find a player with a profile. It then reloads the slot buttons from the
	 * inventory, dropping any choices that were never confirmed.
	 */
	void SetDefault()
	{
        cCurrentPlayer = GetPlayer();
        cCurrentInventory = cCurrentPlayer.cProfile.m_cInventory;
	
		UpdateParts(true);
	}
}
