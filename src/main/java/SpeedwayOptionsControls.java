/**
 * Lets up to four players bind driving actions to keys, or switch each player to a joystick, in an
 * animated options screen. Show loads each player's stored KbSettings into the key widgets and
 * device combos. OnUICommand sends widget events to handlers that keep key codes unique across
 * players and give each joystick to at most one player. OK copies widget state back into
 * KbSettings and saves it before the slide-out animation. Cancel restores any defaults applied
 * during this visit. Either way, after m_fMenuOutDelay, control returns to the main options UI.
 */
public class SpeedwayOptionsControls extends SpeedwayUserInterface
{
	static final int _ID_COMBO_1 = 0;
	static final int _ID_COMBO_2 = 1;
	static final int _ID_COMBO_3 = 2;
	static final int _ID_COMBO_4 = 3;
	static final int _ID_BUTTON = 4;
	static final int _ID_OK = 5;
	static final int _ID_CANCEL = 6;
	static final int _ID_TRIGGER_1 = 7;
	static final int _ID_TRIGGER_2 = 8;
	static final int _ID_TRIGGER_3 = 9;
	static final int _ID_TRIGGER_4 = 10;
	static final int _ID_CONTROLS_1 = 11;
	static final int _ID_CONTROLS_2 = 12;
	static final int _ID_CONTROLS_3 = 13;
	static final int _ID_CONTROLS_4 = 14;
	static final int _ID_FRAME_PLAYER1 = 15;
	static final int _ID_FRAME_PLAYER2 = 16;
	static final int _ID_FRAME_PLAYER3 = 17;
	static final int _ID_FRAME_PLAYER4 = 18;
	static final int _ID_SHOW_FRAME_1 = 19;
	static final int _ID_SHOW_FRAME_2 = 20;
	static final int _ID_SHOW_FRAME_3 = 21;
	static final int _ID_SHOW_FRAME_4 = 22;
	static final int _ID_SET_DEFAULT = 23;
	static final int _ID_SET_DEFAULT_ALL = 24;
	static final int _ID_LABEL_KEY_ACCELERATE = 25;
	static final int _ID_LABEL_KEY_BRAKE = 26;
	static final int _ID_LABEL_KEY_LEFT = 27;
	static final int _ID_LABEL_KEY_RIGHT = 28;
	static final int _ID_LABEL_KEY_CAMERA = 29;
	static final int _ID_LABEL_KEY_CLUTCH = 30;
	static final int _ID_SHOW_LIST_1 = 31;
	static final int _ID_SHOW_LIST_2 = 32;
	static final int _ID_SHOW_LIST_3 = 33;
	static final int _ID_SHOW_LIST_4 = 34;
	static final int _ID_COMBOBOX_CONTROLERS_1 = 0;
	static final int _ID_COMBOBOX_CONTROLERS_2 = 1;
	static final int _ID_COMBOBOX_CONTROLERS_3 = 2;
	static final int _ID_COMBOBOX_CONTROLERS_4 = 3;
	static final int DLG_ERROR = 0;
	
	static final int _NUMBER_OF_CONTROLLERS = 4;
	
	/**
	 * Set index of the first active widget found without a key by AllAssigned, or -1 once every
	 * active widget has one.
	 */
	int nUndefinedControlsSet = -1;
	/**
	 * Index of the player frame that ShowFrame last made visible.
	 */
	int nVisibleControlsSet = -1;
	
	/**
	 * True between SetDefaultAllControls and its undo, so Cancel knows whether remembered control
	 * sets must be restored.
	 */
	boolean m_bSetDefault = false;


	UIComboBox	m_cController1 = null;
	UIComboBox	m_cController2 = null;
	UIComboBox	m_cController3 = null;
	UIComboBox	m_cController4 = null;

	UIWindow m_cKeys1 = null;
	UIWindow m_cKeys2 = null;
	UIWindow m_cKeys3 = null;
	UIWindow m_cKeys4 = null;

	UIEditSelKey m_tKeys1[] = new UIEditSelKey[8];
	UIEditSelKey m_tKeys2[] = new UIEditSelKey[8];
	UIEditSelKey m_tKeys3[] = new UIEditSelKey[8];
	UIEditSelKey m_tKeys4[] = new UIEditSelKey[8];
	/**
	 * Key widgets per player, indexed [player][action slot]; InitKeyControls fills only slots 0-3,
	 * 6 and 7, so slots 4 and 5 stay null and every loop over a row must skip nulls.
	 */
	UIEditSelKey m_tKeysTab[][] = new UIEditSelKey[4][8];

	
	
	UIWindow m_tKeysParentClass[] = new UIWindow[4];
	
	UIMovingControlObject m_tFrames[] = new UIMovingControlObject[4];
	UIOptionsComboBox m_tCombos[] = new UIOptionsComboBox[4];
	
	java.util.Vector m_cKeysVector = new java.util.Vector();	
	
	UIMovingButton	m_cShowSet1 = null;
	UIMovingButton	m_cShowSet2 = null; 
	UIMovingButton	m_cShowSet3 = null;
	UIMovingButton	m_cShowSet4 = null;
	
	UIMovingButton	m_cOk = null;
	UIMovingButton	m_cCancel = null;

	UIMovingButton	m_cSetDefaultAll = null;
	

	/**
	 * Seconds between starting the slide-out and calling OnOk or OnCancel through CallMethodIn.
	 */
	float m_fMenuOutDelay = 0.6f;

	/**
	 * Greys out and clears the four driving slots (0-3), since a joystick drives those, then
	 * stamps joystick nJoy on every bound widget of the set.
	 */
	void SetJoystick(int nController, int nJoy)
	{
		ClearAndSetActive(m_tKeysTab[nController][0],false);
		ClearAndSetActive(m_tKeysTab[nController][1],false);
		ClearAndSetActive(m_tKeysTab[nController][2],false);
		ClearAndSetActive(m_tKeysTab[nController][3],false);

		for(int i=0; i<m_tKeysTab[nController].length; i++)
		{
			if(m_tKeysTab[nController][i]!=null)
			{
				m_tKeysTab[nController][i].m_nJoy = nJoy;
				GameObject.LogLine("Wartosc Joy'a "+m_tKeysTab[nController][i].m_nJoy);
			}
				
				GameObject.LogLine("Podmianka Joy'a "+nJoy);
		}
			

	}

	/**
	 * Copies every non-null widget's key into the matching KbSettings.m_Keys slot, so the widget
	 * slot indices must match the settings layout. A combo selection n > 0 means joystick n-1: for
	 * example, selection 2 stores device 1 with joystick number 1. Saves all settings at the end.
	 */
	void UpdateChanges()
	{
		
		for(int i=0; i<4; i++)
		{
			
			for(int j=0; j<8; j++)
			{
				if(m_tKeysTab[i][j]!=null)
				{
					GetKb(i).m_Keys[j] = m_tKeysTab[i][j].GetKey();
				}
				
			}
			
			// device 0 is the keyboard, 1 a joystick
			if(m_tCombos[i].GetSelection() == 0)
			{
				GetKb(i).m_Device = 0;
			}
			else
			{
				GetKb(i).m_Device = 1;
				GetKb(i).m_JoyNumber = m_tCombos[i].GetSelection()-1;
			}
		}
		
		SpeedwayGame.m_cSettings.Save();
	}

	void OnEscape()
	{
		super.OnEscape();
	}

	/**
	 * Runs after the slide-out delay, once UpdateChanges has already saved; re-initialises
	 * keyboard handling in the active module, if it has a reaction manager, so the new bindings
	 * take effect.
	 */
	void OnOk()
	{
		SpeedwayModule cModule = null;
		cModule = Get.Module();
		if(cModule != null)
		{
			if(cModule.m_cReacMenager != null)
			{
				cModule.m_cReacMenager.ReinitKB();
			}
		}

		((SpeedwayMainMenuModule)GetModule()).ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
	}

	/**
	 * InitCombos must run first because InitAnimation reads the frames it stores.
	 */
	public void OnInit()
	{
		super.OnInit();
		InitCombos();

		InitAnimation();
	
	}

	/**
	 * Stops at the first widget that is active (m_bCanWork) and holds -1, recording its player
	 * set; greyed joystick slots are ignored.
	 */
	boolean AllAssigned()
	{
		for(int i=0; i<4; i++)
		{
			for(int j=0; j<8; j++)
			{
				if(m_tKeysTab[i][j] != null)
				{
					if(m_tKeysTab[i][j].m_bCanWork)
					{
						if(m_tKeysTab[i][j].GetKey() == -1)
						{
							nUndefinedControlsSet = i;
							return false;
						}
					}
				}
			}
		}

		nUndefinedControlsSet = -1;
		return true;
	}

	void OnCancel()
	{
		if(m_bSetDefault)
		{
			UndoSetDefaultAllControls();
		}
		((SpeedwayMainMenuModule)GetModule()).ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
	}

	/**
	 * The fixed slot numbers are the positions in KbSettings.m_Keys: clutch goes to 6 and camera
	 * to 7, and slots 4 and 5 are never filled.
	 */
	void InitKeyControls(UIWindow cKeys, UIEditSelKey tKeys[])
	{
		tKeys[0] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_ACCELERATE");
		tKeys[1] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_BRAKE");
		tKeys[2] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_LEFT");
		tKeys[3] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_RIGHT");
		tKeys[7] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_CAMERA");
		tKeys[6] = (UIEditSelKey) cKeys.GetElem("ID_EDIT_KEY_CLUTCH");
	}

	KbSettings GetKb(int nIndex)
	{
		return 	SpeedwayGame.GetKb(nIndex);
	}

	/**
	 * Only the keyboard entry is added here; Show appends the joystick entries later, once.
	 */
	void FillCombo(UIFreeListBox aControler)
	{
		aControler.AddItem(KbSettings.GetDeviceName(0),null);
	}
	void FillCombo(UIOptionsComboBox aController)
	{
		aController.AddItem(KbSettings.GetDeviceName(0),null);
	}
	/**
	 * Reactivating only restores the colour and the flag and keeps the stored key. A camera key
	 * code of 1000 or more is cleared to -1. Slot 7 is read without a null check.
	 */
	void SetKeyboard(int nController)
	{
		ClearAndSetActive(m_tKeysTab[nController][0],true);
		ClearAndSetActive(m_tKeysTab[nController][1],true);
		ClearAndSetActive(m_tKeysTab[nController][2],true);
		ClearAndSetActive(m_tKeysTab[nController][3],true);
		if(m_tKeysTab[nController][7].GetKey() >= 1000)
		{
			m_tKeysTab[nController][7].SetKey(-1);
		}
		
	}
	
	

	void ResetKeysAll(boolean bCollision)
	{
		for(int i=0; i<4; i++)
		{
			ResetKeys(i,bCollision);
		}

	}

	/**
	 * A negative index falls back to showing frame 0; exactly one of the four frames stays
	 * visible.
	 */
	void ShowFrame(int nIndex)
	{
		if(nIndex > -1)
		{
			nVisibleControlsSet = nIndex;
			for(int i=0; i<4; i++)
			{
				if(i == nIndex)
				{
					m_tFrames[i].SetVisible(true);
				}
				else
				{
					m_tFrames[i].SetVisible(false);
				}
			}
		}
		else
		{
			nVisibleControlsSet = 0;
			for(int i=0; i<4; i++)
			{
				if(i == 0)
				{
					m_tFrames[i].SetVisible(true);
				}
				else
				{
					m_tFrames[i].SetVisible(false);
				}
			}
		}
	}

	/** Try to find key code
	 * @param tKeys
	 * @param nKey
	 * @return table index
	 */
	int FindKey(UIEditSelKey tKeys[], int nKey, UIEditSelKey cKey)
	{
		int nFound = -1;

		for(int i=0; i<tKeys.length; i++)
		{
			if(tKeys[i] != null)
			{
				if(tKeys[i].GetKey() == nKey)
				{
					if(!tKeys[i].equals(cKey))
					{
						return i;
					}
				}
			}
		}


		return nFound;
	}

	/**
	 * Staggered start delays make the four set buttons and the defaults button cascade in 0.05 s
	 * steps (0.01 to 0.21).
	 */
	void MenuIn()
	{
		m_bCurrentVisible = true;
		for(int i=0; i<m_tFrames.length; i++)
		{
			
			m_tFrames[i].m_fStartDelay = 0.01f;
			m_tFrames[i].bSlideOut = false;

		}

		m_cOk.m_fStartDelay = 0.01f;
		m_cOk.bSlideOut = false;
		m_cCancel.m_fStartDelay = 0.1f;
		m_cCancel.bSlideOut = false;

		m_cShowSet1.m_fStartDelay = 0.01f;
		m_cShowSet1.bSlideOut = false;

		m_cShowSet2.m_fStartDelay = 0.06f;
		m_cShowSet2.bSlideOut = false;

		m_cShowSet3.m_fStartDelay = 0.11f;
		m_cShowSet3.bSlideOut = false;

		m_cShowSet4.m_fStartDelay = 0.16f;
		m_cShowSet4.bSlideOut = false;

		m_cSetDefaultAll.m_fStartDelay = 0.21f;
		m_cSetDefaultAll.bSlideOut = false;

		HeaderInOut(true);
		LogoInOut(true, false);

	}

	/**
	 * Treats a label click as editing its first child key widget: clashes with that widget's
	 * current key are cleared first, then the widget is checked.
	 */
	void OnLabelClick(UIWindow cWnd)
	{
		if(cWnd.m_vChildWindows.size() > 0)
		{
			if(cWnd.m_vChildWindows.elementAt(0) instanceof UIEditSelKey)
			{

				OnKeyChanged((UIEditSelKey) cWnd.m_vChildWindows.elementAt(0));
				((UIEditSelKey)cWnd.m_vChildWindows.elementAt(0)).SetCheck(true);

			}
		}
	}

	/**
	 * Saves before the exit animation, so the settings are written even though OnOk runs only
	 * after the delay.
	 */
	void OnOkCheck()
	{
		UpdateChanges();
		MenuOut(m_cOk, _ID_OK);
	}

	/**
	 * Any non-null widget holding nKey counts, so when nKey is -1 it matches unassigned widgets.
	 */
	boolean KeyCollisionInSet(UIEditSelKey set[], int nKey)
	{
		for(int i=0; i<set.length; i++)
		{
			if(set[i]!=null)
			{
				if(set[i].GetKey() == nKey)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * In each of the four sets, clears at most the first other widget holding the new key. For
	 * example, if player 1's accelerate is set to a code that player 2's left already uses, player
	 * 2's left becomes -1.
	 */
	void OnKeyChanged(UIEditSelKey cKey)
	{
		int nFound = -1;
		

		for(int i=0; i<4; i++)
		{
			nFound = FindKey(m_tKeysTab[i], cKey.GetKey(), cKey);
			if(nFound != -1)
			{
				if(m_tKeysTab[i][nFound]!=cKey)
				{
					m_tKeysTab[i][nFound].SetKey(-1);
				}
			}
		}
	}

	/**
	 * Keeps each joystick with one player: any other set holding the same combo selection is
	 * switched back to the keyboard, and its keys are reloaded with collision checks.
	 */
	void FindAndSetJoy(int nSet, int nSel)
	{
		
		for(int i=0; i<4; i++)
		{
			if(i!=nSet && m_tCombos[i].GetSelection() == nSel)
			{
				m_tCombos[i].SetSelection(0);
				ResetKeys(i,true);
				SetKeyboard(i);
			}
		}
	}

	/**
	 * Frames and OK/Cancel slide with direction 0 and the set buttons with direction 1; the button
	 * lookups here must happen before MenuIn or MenuOut touch them.
	 */
	void InitAnimation()
	{
		ActiveLogo(true, false);
		ActivateHeader(true);
		for(int i=0; i<m_tFrames.length; i++)
		{
			m_tFrames[i].SetDirection(0);
			AddToSlideIn(m_tFrames[i], 0.2f, 0);
		}

		m_cOk = (UIMovingButton)GetElem("ID_OK");
		m_cCancel = (UIMovingButton)GetElem("ID_CANCEL");

		m_cShowSet1 = (UIMovingButton)GetElem("ID_SHOW_FRAME_1");
		m_cShowSet2 = (UIMovingButton)GetElem("ID_SHOW_FRAME_2");
		m_cShowSet3 = (UIMovingButton)GetElem("ID_SHOW_FRAME_3");
		m_cShowSet4 = (UIMovingButton)GetElem("ID_SHOW_FRAME_4");

		m_cSetDefaultAll = (UIMovingButton)GetElem("ID_SET_DEFAULT_ALL");

		m_cOk.SetDirection(0);
		AddToSlideIn(m_cOk, 0.2f, 0);

		m_cCancel.SetDirection(0);
		AddToSlideIn(m_cCancel, 0.2f, 0);

		m_cShowSet1.SetDirection(1);
		AddToSlideIn(m_cShowSet1, 0.2f, 0);

		m_cShowSet2.SetDirection(1);
		AddToSlideIn(m_cShowSet2, 0.2f, 0);

		m_cShowSet3.SetDirection(1);
		AddToSlideIn(m_cShowSet3, 0.2f, 0);

		m_cShowSet4.SetDirection(1);
		AddToSlideIn(m_cShowSet4, 0.2f, 0);

		m_cSetDefaultAll.SetDirection(1);
		AddToSlideIn(m_cSetDefaultAll, 0.2f, 0);


	}

	void OnSpace()
	{
		super.OnSpace();
	}

	UIEditSelKey []GetKeys(int nIndex)
	{
		return (UIEditSelKey [])m_cKeysVector.elementAt(nIndex);
	}

	/**
	 * Loads stored key codes into one set's widgets and resets their text to white. With
	 * bCollision, a code already shown in another player's widgets is loaded as -1 instead, so
	 * that no key is shared.
	 */
	void ResetKeys(int nSet, boolean bCollision)
	{
		UIEditSelKey tKeys[] = null;
		KbSettings cKbSet = null;

		tKeys = m_tKeysTab[nSet];
		cKbSet = GetKb(nSet);

		for(int i=0; i<tKeys.length; i++)
		{
			if(tKeys[i] != null)
			{
				if(bCollision)
				{
					if( CheckKeyCollision(cKbSet.m_Keys[i], nSet ))
					{
						tKeys[i].SetKey(-1);
					}
					else
					{
						tKeys[i].SetKey(cKbSet.m_Keys[i]);
					}
				}
				else
				{
					tKeys[i].SetKey(cKbSet.m_Keys[i]);
				}

				tKeys[i].SetTextColor(1,1,1);;
				
			}

		}

	}

	/**
	 * The guard prevents a second press from remembering the defaults over the pre-default state
	 * that Cancel restores. Each set is remembered before SetDefault overwrites it. Combo
	 * selection is set to the device value directly.
	 */
	void SetDefaultAllControls()
	{
		if(m_bSetDefault)
		{
			return;
		}
		KbSettings tKeys = null;

		m_bSetDefault = true;
		for(int i=0; i<4; i++)
		{
			tKeys = GetKb(i);
			
			tKeys.RememberControlSet(i);
			tKeys.SetDefault(i);
			
			ResetKeys(i,false);
			
			m_tCombos[i].SetSelection(tKeys.GetDevice());
			
		}
	}

	SpeedwayOptionsControls()
	{
		// The same script path fills all three entries.
		m_sFiles = new String[]{"data/menu/scr/OptionsControls.scr",
				"data/menu/scr/OptionsControls.scr",
				"data/menu/scr/OptionsControls.scr"};
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		// Command 0 is a click dispatched by the sender's element id; command 3 comes from a key
		// widget whose key has just changed.
		switch(nCommand)
		{

			case 0:
			{
				switch(GetElemIntId(cSender.m_sId))
				{
				case _ID_BUTTON:
					{
						OnCombobox(cSender);
					}break;
				case _ID_OK:
					{
						OnOkCheck();
						
					}break;
				case _ID_CANCEL:
					{
						// Cancel only animates; nothing is copied into the settings.
						MenuOut((UIButton)cSender, _ID_CANCEL);
					}break;

				case _ID_SHOW_FRAME_1:
					{
						ShowFrame(0);
					}break;

				case _ID_SHOW_FRAME_2:
					{
						ShowFrame(1);
					}break;

				case _ID_SHOW_FRAME_3:
					{
						ShowFrame(2);
					}break;

				case _ID_SHOW_FRAME_4:
					{
						ShowFrame(3);
					}break;

				case _ID_SET_DEFAULT_ALL:
					{
						SetDefaultAllControls();
					}break;

				case _ID_LABEL_KEY_ACCELERATE:
					{
						OnLabelClick(cSender);
					}break;

				case _ID_LABEL_KEY_BRAKE:
					{
						OnLabelClick(cSender);
					}break;

				case _ID_LABEL_KEY_LEFT:
					{
						OnLabelClick(cSender);
					}break;

				case _ID_LABEL_KEY_RIGHT:
					{
						OnLabelClick(cSender);
					}break;

				case _ID_LABEL_KEY_CAMERA:
					{
						OnLabelClick(cSender);
					}break;
				case _ID_LABEL_KEY_CLUTCH:
					{
						OnLabelClick(cSender);
					}break;

				}

			}break;
			case 3:
			{
				OnKeyChanged((UIEditSelKey) cSender);
			}break;
			default:
				{
				}

		}
	}

	/**
	 * Deactivating clears the key and shows the device-1 name in grey; activating leaves the key
	 * unchanged.
	 */
	void ClearAndSetActive(UIEditSelKey cButton, boolean bWork)
	{
		if(!bWork)
		{
			cButton.SetKey(-1);
			cButton.SetText(KbSettings.GetDeviceName(1));
			cButton.SetTextColor(0.6f,0.6f,0.6f);
			cButton.m_bCanWork = false;

		}
		else
		{
			cButton.SetTextColor(1,1,1);
			cButton.m_bCanWork = true;
		}
	}

	/**
	 * Only _ID_OK and _ID_CANCEL schedule a follow-up call; the slide-out runs for any id. Delays
	 * mirror MenuIn, except that OK and Cancel swap order and the defaults button starts at 0.26.
	 */
	void MenuOut(UIButton cSender, int nID)
	{
		m_bCurrentVisible = false;
		switch(nID)
		{

			case _ID_OK:
				{
					cSender.SetCheck(false);
					CallMethodIn("OnOk", m_fMenuOutDelay);
				}break;
			case _ID_CANCEL:
				{
						cSender.SetCheck(false);
						CallMethodIn("OnCancel", m_fMenuOutDelay);
				}break;
		}

		for(int i=0; i<m_tFrames.length; i++)
		{

			m_tFrames[i].m_fStartDelay = 0.01f;
			m_tFrames[i].bSlideOut = true;
		}

		m_cOk.m_fStartDelay = 0.1f;
		m_cOk.bSlideOut = true;

		m_cCancel.m_fStartDelay = 0.01f;
		m_cCancel.bSlideOut = true;

		m_cShowSet1.m_fStartDelay = 0.01f;
		m_cShowSet1.bSlideOut = true;

		m_cShowSet2.m_fStartDelay = 0.06f;
		m_cShowSet2.bSlideOut = true;

		m_cShowSet3.m_fStartDelay = 0.11f;
		m_cShowSet3.bSlideOut = true;

		m_cShowSet4.m_fStartDelay = 0.16f;
		m_cShowSet4.bSlideOut = true;

		m_cSetDefaultAll.m_fStartDelay = 0.26f;
		m_cSetDefaultAll.bSlideOut = true;

		HeaderInOut(false);
		LogoInOut(false, false);
		PrepareSliding();
	}

	void InitTabs()
	{
	}



	/**
	 * Does nothing unless defaults were applied; otherwise restores each remembered set, reloads
	 * its widgets and puts the combo back on the restored device.
	 */
	void UndoSetDefaultAllControls()
	{
		if(!m_bSetDefault)
		{
			return;
		}
		KbSettings tKeys = null;

		m_bSetDefault = false;
		for(int i=0; i<4; i++)
		{
			tKeys = GetKb(i);
			tKeys.RestoreControlSet(i);
			ResetKeys(i,false);
				
			m_tCombos[i].SetSelection(tKeys.GetDevice());
		}
	}


	/**
	 * Clears every bound slot of the set to -1, including camera and clutch, which SetJoystick
	 * alone would leave set.
	 */
	void ResetJoy(int nSet)
	{
		UIEditSelKey tKeys[] = null;
		KbSettings cKbSet = null;

		tKeys = m_tKeysTab[nSet];
		cKbSet = GetKb(nSet);

		for(int i=0; i<tKeys.length; i++)
		{
			if(tKeys[i] != null)
			{
					tKeys[i].SetKey(-1);
			}

		}

	}
	/**
	 * Element ids are 1-based ("..._1" to "..._4"), while the arrays are 0-based.
	 */
	void InitCombos()
	{


		for(int i=0; i<4; i++)
		{

			m_tCombos[i] = (UIOptionsComboBox) GetElem("ID_COMBOBOX_CONTROLERS_"+(i+1));
			if(m_tCombos != null)
			{
				FillCombo(m_tCombos[i]);
			}
			
			
			m_tKeysParentClass[i] = GetElem("ID_KEYS"+(i+1));
			InitKeyControls(m_tKeysParentClass[i], m_tKeysTab[i]);


			m_tFrames[i] = (UIMovingControlObject) GetElem("ID_FRAME_PLAYER"+(i+1));
		}
	}

/**
 * Maps a script element id to its constant, or -1 if unknown. Several constants share values:
 * ID_COMBO_1 and ID_COMBOBOX_CONTROLERS_1 both map to 0.
 */
public int GetElemIntId(String m_sId)
	{
		if(m_sId.equals("ID_CONTROLS_1"))
		{
			return _ID_CONTROLS_1;
		}
		else if(m_sId.equals("ID_CONTROLS_2"))
		{
			return _ID_CONTROLS_2;
		}
		else if(m_sId.equals("ID_CONTROLS_3"))
		{
			return _ID_CONTROLS_3;
		}
		else if(m_sId.equals("ID_CONTROLS_4"))
		{
			return _ID_CONTROLS_4;
		}
		else if(m_sId.equals("ID_COMBO_1"))
		{
			return _ID_COMBO_1;
		}
		else if(m_sId.equals("ID_COMBO_2"))
		{
			return _ID_COMBO_2;
		}
		else if(m_sId.equals("ID_COMBO_3"))
		{
			return _ID_COMBO_3;
		}
		else if(m_sId.equals("ID_COMBO_4"))
		{
			return _ID_COMBO_4;
		}
		else if(m_sId.equals("ID_BUTTON"))
		{
			return _ID_BUTTON;
		}
		else if(m_sId.equals("ID_OK"))
		{
			return _ID_OK;
		}
		else if(m_sId.equals("ID_CANCEL"))
		{
			return _ID_CANCEL;
		}
		else if(m_sId.equals("ID_TRIGGER_1"))
		{
			return _ID_TRIGGER_1;
		}
		else if(m_sId.equals("ID_TRIGGER_2"))
		{
			return _ID_TRIGGER_2;
		}
		else if(m_sId.equals("ID_TRIGGER_3"))
		{
			return _ID_TRIGGER_3;
		}
		else if(m_sId.equals("ID_TRIGGER_4"))
		{
			return _ID_TRIGGER_4;
		}
		else if(m_sId.equals("ID_FRAME_PLAYER1"))
		{
			return _ID_FRAME_PLAYER1;
		}
		else if(m_sId.equals("ID_FRAME_PLAYER2"))
		{
			return _ID_FRAME_PLAYER2;
		}
		else if(m_sId.equals("ID_FRAME_PLAYER3"))
		{
			return _ID_FRAME_PLAYER3;
		}
		else if(m_sId.equals("ID_FRAME_PLAYER4"))
		{
			return _ID_FRAME_PLAYER4;
		}
		else if(m_sId.equals("ID_SHOW_FRAME_1"))
		{
			return _ID_SHOW_FRAME_1;
		}
		else if(m_sId.equals("ID_SHOW_FRAME_2"))
		{
			return _ID_SHOW_FRAME_2;
		}
		else if(m_sId.equals("ID_SHOW_FRAME_3"))
		{
			return _ID_SHOW_FRAME_3;
		}
		else if(m_sId.equals("ID_SHOW_FRAME_4"))
		{
			return _ID_SHOW_FRAME_4;
		}
		else if(m_sId.equals("ID_SET_DEFAULT"))
		{
			return _ID_SET_DEFAULT;
		}
		else if(m_sId.equals("ID_SET_DEFAULT_ALL"))
		{
			return _ID_SET_DEFAULT_ALL;
		}
		else if(m_sId.equals("ID_LABEL_KEY_ACCELERATE"))
		{
			return _ID_LABEL_KEY_ACCELERATE;
		}
		else if(m_sId.equals("ID_LABEL_KEY_BRAKE"))
		{
			return _ID_LABEL_KEY_BRAKE;
		}
		else if(m_sId.equals("ID_LABEL_KEY_LEFT"))
		{
			return _ID_LABEL_KEY_LEFT;
		}
		else if(m_sId.equals("ID_LABEL_KEY_RIGHT"))
		{
			return _ID_LABEL_KEY_RIGHT;
		}
		else if(m_sId.equals("ID_LABEL_KEY_CAMERA"))
		{
			return _ID_LABEL_KEY_CAMERA;
		}
		else if(m_sId.equals("ID_LABEL_KEY_CLUTCH"))
		{
			return _ID_LABEL_KEY_CLUTCH;
		}
		else if(m_sId.equals("ID_SHOW_LIST_1"))
		{
			return _ID_SHOW_LIST_1;
		}
		else if(m_sId.equals("ID_SHOW_LIST_2"))
		{
			return _ID_SHOW_LIST_2;
		}
		else if(m_sId.equals("ID_SHOW_LIST_3"))
		{
			return _ID_SHOW_LIST_3;
		}
		else if(m_sId.equals("ID_SHOW_LIST_4"))
		{
			return _ID_SHOW_LIST_4;
		}
		else if(m_sId.equals("ID_COMBOBOX_CONTROLERS_1"))
		{
			return _ID_COMBOBOX_CONTROLERS_1;
		}
		else if(m_sId.equals("ID_COMBOBOX_CONTROLERS_2"))
		{
			return _ID_COMBOBOX_CONTROLERS_2;
		}
		else if(m_sId.equals("ID_COMBOBOX_CONTROLERS_3"))
		{
			return _ID_COMBOBOX_CONTROLERS_3;
		}
		else if(m_sId.equals("ID_COMBOBOX_CONTROLERS_4"))
		{
			return _ID_COMBOBOX_CONTROLERS_4;
		}
		else
		{
			return -1;
		}
	}
	
	void OnEnter()
	{
		super.OnEnter();
	}

	/**
	 * Checks only the other players' widgets, not the keys stored in settings, so the result
	 * depends on what those widgets show at call time.
	 */
	boolean CheckKeyCollision(int nKey, int nSet)
	{
		for(int i=0; i<4; i++)
		{
			if(i!=nSet)
			{
				if(KeyCollisionInSet(m_tKeysTab[i],nKey))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reloads all widgets without collision checks. Joystick entries are added only while the
	 * first combo still holds just the keyboard entry. Each combo gets one entry per joystick, so
	 * combo index i+1 means joystick i. Clearing m_bSetDefault means a later Cancel undoes only
	 * defaults applied during this visit.
	 */
	public void Show()
	{
		ResetKeysAll(false);

		if(m_tCombos[0].GetItemCount() == 1)
		{
			String sJoy= KbSettings.GetDeviceName(1);
			String sBuffer = null;

			for(int i=0; i<GetJoysticksCount(); i++)
			{
				for(int j=0; j<4; j++)
				{
					sBuffer = sJoy+i;
					m_tCombos[j].AddItem(sBuffer,null);
				}
			}

		}
		for(int i=0; i<4; i++)
		{
			if(GetKb(i).m_Device == 0 )
			{
				GameObject.LogLine("KLAWIARKA");
				m_tCombos[i].SetSelection(0);
				SetKeyboard(i);
			}
			else
			{
				GameObject.LogLine("JOY");
				m_tCombos[i].SetSelection(GetKb(i).m_JoyNumber+1);
				SetJoystick(i, GetKb(i).m_JoyNumber);
			}
		}

		ShowFrame(-1);

		MenuIn();

		PrepareSliding();

		m_bSetDefault = false;
		super.Show();
	}

	void OnCombobox(UIWindow cSender)
	{
	
		// The combo button's third ancestor must carry an id that maps to 0-3, which becomes the
		// player index.
		int nIndex = GetElemIntId(cSender.m_wndParent.m_wndParent.m_wndParent.m_sId);
		
		
		if(nIndex != -1)
		{
			
			if(m_tCombos[nIndex].GetSelection()>0)
			{
				
				// Frees the joystick from other players first, then clears this set's keys before
				// marking it as using joystick selection-1.
				FindAndSetJoy(nIndex, m_tCombos[nIndex].GetSelection());
				ResetJoy(nIndex);
				SetJoystick(nIndex, m_tCombos[nIndex].GetSelection()-1);
				
			}
			else
			{
				ResetKeys(nIndex,true);
				SetKeyboard(nIndex);
			}
			
			
		}
	}
	
}
