/*
 * Drives the player-selection screen: a list of saved player profiles on one side, and up to four
 * slots that hold the chosen players, each slot paired with a controller combo. Clicks arrive in
 * OnUICommand, which routes them to handlers that add or remove SlotPlayer entries in
 * m_cSlotPlayers. RedrawSlots then copies that vector onto the slot buttons together with the
 * controller assignments in m_tControls. OnInit must run before Show, because Show's SetDefault
 * and RedrawSlots use the elements it fetches. Leaving the screen plays a slide-out and then calls
 * OnOK, OnPrevious or OnNext after a delay; OnNext copies the slot players into the game info as
 * human players.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class SpeedwayGrandPrixAddPlayer extends SpeedwayUserInterface {
	/**
	 * Integer ids returned by GetElemIntId for the string ids of the layout's elements;
	 * OnUICommand switches on them.
	 */
	static final int _ID_LISTBOX=0;
	static final int _ID_EDIT=1;
	static final int _ID_OK=2;
	static final int _ID_SLOT_1=3;
	static final int _ID_SLOT_2=4;
	static final int _ID_SLOT_3=5;
	static final int _ID_SLOT_4=6;
	static final int _ID_DESCRIPTION=7;
	static final int _ID_PREVIOUS=8;
	static final int _ID_NEXT=9;
	static final int _ID_BUTTON=10;
	static final int _ID_DELETE=11;
	static final int _ID_ADD_TO_SLOTS=12;
	static final int _ID_REMOVE_FROM_SLOTS=13;
	static final int _ID_CLEAR_SLOTS=14;
	static final int _ID_PLAYER_CONTROL_1=15;
	static final int _ID_PLAYER_CONTROL_2=16;
	static final int _ID_PLAYER_CONTROL_3=17;
	static final int _ID_PLAYER_CONTROL_4=18;
	static final int _ID_PLAYER=19;
	
	
	/**
	 * Race kinds returned by GetRaceType, derived from the runtime class of the module's game
	 * info.
	 */
	static final int _GRAND_PRIX=0;
	static final int _SINGLE_RACE=1;
	static final int _PRACTICE=2;
	
	/**
	 * Dialog ids passed to YesNoDialog and received back in OnYesFromDlg and OnNoFromDlg.
	 */
	static final int DLG_DELETE=0;
	static final int DLG_PLAYER_EXIST=1;
	
	/**
	 * Stays -1 until SetDefault or OnNext calls GetRaceType, and is also -1 when the game info is
	 * none of the three race classes; RedrawSlots reads it to decide whether slots 2 to 4 are
	 * locked.
	 */
	int nRaceType=-1;

	static final String _PLAYER_SCRIPT_PATH="Data/Players/players.scr";
	static final String _STADIUM_SCRIPT_PATH="Data/Stadium/stadiums.scr";
	
	PlayerProfile m_cEditedPlayerProfile=null;
	UIWindow m_nClickedSlot=null;
	//Controlers
	UIControlersComboBox[] m_tControlsTab=new UIControlersComboBox[4];
	/**
	 * Baseline of the controller selections as last loaded or saved; AreChanges compares the
	 * settings against it.
	 */
	int[] m_tControlsDifTab=new int[4];
	
	boolean bFirstTime = false;

	
	LoadSaveListBox m_cPlayerInfo=null;
	
	Player cClickedPlayer = null;
	
	UIStatic m_cPlayerTextSize = null;
	
	//Animacje
	UIMovingControlObject m_cPlayerListFrame=null;
	UIMovingControlObject m_cSlotsFrame=null;
	UIMovingControlObject m_cDescriptionFrame=null;
	UIMovingControlObject m_cDescriptionHeader=null;
	UIMovingControlObject m_cSlotsHeader=null;

	
	UIMovingControlObject m_cHeader=null;
	UIMovingControlObject m_cHeaderType=null;
	UIMovingControlObject m_cHeaderTitle=null;
	UIMovingControlObject m_cLogo=null;

	
	UIFreeListBox m_cList=null;
	UIMovingButton m_cOk=null;
	UIMovingButton m_cDelete=null;
	UIMovingButton m_cNext=null;
	UIMovingButton m_cPrevious=null;
	UIMovingButton m_cAddToSlots=null;
	UIMovingButton m_cRemoveFromSlots=null;
	
	UIButton m_cSlot1=null;
	UIButton m_cSlot2=null;
	UIButton m_cSlot3=null;
	UIButton m_cSlot4=null;
	UIButton m_cClearSlots=null;

	/**
	 * SlotPlayer entries in slot order; entry i is shown on m_tSlots[i], so removing one shifts
	 * the later players up a slot on the next redraw.
	 */
	Vector m_cSlotPlayers = new Vector();

	UIButton[] m_tSlots=null;
	/**
	 * Current keyboard set index for each slot, indexed like m_tControlsTab; OnSetControls keeps
	 * this array, the combos and the settings in step.
	 */
	int[] m_tControls=null;
	/**
	 * Capacity checked by AddSlotPlayer and loop bound of RedrawSlots: 4 normally, 1 when
	 * SetDefault finds a reason to lock slots 2 to 4.
	 */
	int m_nNumberOfSlots=4;
	
	//Menu Out
	float m_fMenuOutDelay=0.6f;
	
	
	
	/**
	 * Resets the screen for a new visit: empties the slots, reads the race type and decides how
	 * many slots are usable. The lock reasons are checked in order, so a later match overrides an
	 * earlier one. At 640 pixels wide in a single race the screen-size text is used, while Grand
	 * Prix or practice replace it with their own text at any width.
	 */
	void SetDefault()
	{
		nRaceType=GetRaceType();
		m_cSlotPlayers.clear();
		m_cEditedPlayerProfile=null;
		
		m_cDelete.SetDisabled(true);
		
		RefreshNextButton();
		m_cSlot1.SetDisabled(false);
		
		String sDisableReason=null;
		
		if(GameObject.GetScreenWidth()==640)
			sDisableReason="&MenuChoosePlayerSlotDisabled640x480&";
		if(nRaceType==_GRAND_PRIX)
		{
			sDisableReason="&MenuChoosePlayerSlotDisabledInGrandPrix&";
		}
		if(nRaceType==_PRACTICE)
		{
			sDisableReason="&MenuChoosePlayerSlotDisabled&";
		}

		
		if(sDisableReason==null)
		{
			m_nNumberOfSlots=4;
			m_cSlot2.SetDisabled(false);
			m_cSlot3.SetDisabled(false);
			m_cSlot4.SetDisabled(false);
			
			// Because the vector was cleared above, every index from 1 up is past its size, so
			// slots 2 to 4 are always blanked here and their controller buttons re-enabled.
			for(int i=1;i<m_tControlsTab.length;i++)
			{
				if(i>=m_cSlotPlayers.size())
					switch (i)
					{
						case 1:
							m_cSlot2.SetText("");
							break;
						case 2:
							m_cSlot3.SetText("");
							break;
						case 3:
							m_cSlot4.SetText("");
							break;
						default:
							break;
					}
				((UIButton)m_tControlsTab[i].m_vChildWindows.elementAt(0)).SetDisabled(false);
			}
		}
		else
		{
			// Only slot 1 stays usable; the locked slots show the translated reason as their text
			// instead of a player name.
			m_nNumberOfSlots=1;
			m_cSlot2.SetDisabled(true);
			m_cSlot3.SetDisabled(true);
			m_cSlot4.SetDisabled(true);
			m_cSlot2.SetText(Text.Get(sDisableReason));
			m_cSlot3.SetText(Text.Get(sDisableReason));
			m_cSlot4.SetText(Text.Get(sDisableReason));
			
			for(int i=1;i<m_tControlsTab.length;i++)
			{
				((UIButton)m_tControlsTab[i].m_vChildWindows.elementAt(0)).SetDisabled(true);
			}
			if(m_cSlotPlayers.size()>1)
			{
				SlotPlayer cSP=(SlotPlayer) m_cSlotPlayers.elementAt(0);
				m_cSlotPlayers.removeAllElements();
				m_cSlotPlayers.addElement(cSP);
			}
		}
		// RedrawSlots applies the same lock rules again and sets the Next button from the now
		// empty slot list.
		RedrawSlots();
	}
	
	/**
	 * Loads the screen registered under _UI_GP_ADD_PLAYER_PROFILE; it is reached through the
	 * delayed call that MenuOut schedules by name.
	 */
	void OnOK()
	{

		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER_PROFILE);

	}
	
	/**
	 * Adds the highlighted list profile to the next free slot; with no selection (-1) nothing
	 * happens. Both the add button and command 1 on a list item end up here.
	 */
	void OnListButtonDBC()
	{
		if(m_cList.GetSelection()>-1)
			AddSlotPlayer(m_cList.GetSelection());
	}

	void OnSlotButtonDBC(int nIndex)
	{
		RemoveSlotPlayer(nIndex);
	}

	
	/**
	 * Turns the slots into the game info's human player array, one Player per slot in slot order,
	 * with the slot's controller id and profile written onto the shared Player object. Unsaved
	 * controller changes are written to the settings first.
	 */
	void SetPlayers()
	{
		Player tmpPlayer=null;
		if(AreChanges())
		{
			SpeedwayGame.m_cSettings.Save();
		}

		((SpeedwayMainMenuModule)GetModule()).cGameInfo.cHumanPlayer=new Player[m_cSlotPlayers.size()];
		for(int i=0;i<m_cSlotPlayers.size();i++)
		{
			SlotPlayer cPlayerProfile=(SlotPlayer) m_cSlotPlayers.elementAt(i);
			tmpPlayer=cPlayerProfile.m_cPlayer;
			tmpPlayer.nController=cPlayerProfile.m_nControllerId;
			tmpPlayer.cProfile=cPlayerProfile.m_cPlayerProfile;			
			((SpeedwayMainMenuModule)GetModule()).cGameInfo.cHumanPlayer[i]=tmpPlayer;
			((SpeedwayMainMenuModule)GetModule()).cGameInfo.cHumanPlayer[i].bHuman=true;
		}		
	}
	
	/**
	 * After the user confirms deletion, the selected profile is dropped everywhere: first from the
	 * slots, then from the list, then from the settings, which are saved at once. The profile
	 * reference must be read from the list item before RemoveItem, since the item carries it in
	 * m_cData.
	 */
	void OnYesFromDlg(int nID)
	{
		super.OnYesFromDlg(nID);
		switch (nID) {
			case DLG_DELETE:
				//To be sure
				int nIndex=m_cList.GetSelection();
				// The selection is re-read because the dialog was opened earlier; -1 means nothing
				// is selected and nothing is deleted.
				if(nIndex!=-1)
				{    					
					UIButton btn=m_cList.GetItem(nIndex);
					PlayerProfile tmpPP=(PlayerProfile)btn.m_cData;
					DeleteFromSlots(tmpPP);
					m_cList.RemoveItem(nIndex);
					SpeedwayGame.m_cSettings.RemovePlayerProfile(tmpPP);
					SpeedwayGame.m_cSettings.SavePlayerProfiles();
				} 
				break;
			case DLG_PLAYER_EXIST:
				break;
			default:
				break;
		}
	}
	
	/**
	 * Blocks a second slot for the same rider. The candidate profile's player is looked up by id
	 * and its nNumber compared with the Player in each filled slot, so two profiles pointing at
	 * the same player also conflict.
	 */
	boolean CanAddToSlot(int nIndex)
	{
		for(int i=0;i<m_cSlotPlayers.size();i++)
		{
			if(((SlotPlayer) m_cSlotPlayers.elementAt(i)).m_cPlayer.nNumber==GetPlayer(((PlayerProfile)(m_cList.GetItem(nIndex).m_cData)).GetPlayerId()).nNumber)
				return false;
		}
		return true;
	}
	
	void OnEscape()
	{
		super.OnEscape();
		MenuOut(m_cPrevious,_ID_PREVIOUS);
	}
	
	/**
	 * Fetches the layout elements by string id and caches them in fields. InitAnimations comes
	 * last because it sets slide directions on buttons fetched here.
	 */
	public void OnInit()
	{
		super.OnInit();
		m_bShowBackground=true;
		m_cList = (UIFreeListBox) GetElem("ID_LISTBOX");
		m_cList.SetCapacity(11);
		m_cOk=(UIMovingButton) GetElem("ID_OK");
		m_cDelete=(UIMovingButton) GetElem("ID_DELETE");
		
		m_cSlot1=(UIButton) GetElem("ID_SLOT_1");
		m_cSlot2=(UIButton) GetElem("ID_SLOT_2");
		m_cSlot3=(UIButton) GetElem("ID_SLOT_3");
		m_cSlot4=(UIButton) GetElem("ID_SLOT_4");
		m_cNext = (UIMovingButton)GetElem("ID_NEXT");
		m_cPrevious = (UIMovingButton)GetElem("ID_PREVIOUS");
		m_tSlots=new UIButton[4];
		m_tSlots[0]=m_cSlot1;
		m_tSlots[1]=m_cSlot2;
		m_tSlots[2]=m_cSlot3;
		m_tSlots[3]=m_cSlot4;
		
		m_cClearSlots=(UIButton) GetElem("ID_CLEAR_SLOTS");
				
		m_cNext.SetDisabled(true);
		m_cList.SetSelection(-1);
		
		m_cDelete.SetDisabled(true);

		m_cPlayerInfo =(LoadSaveListBox)GetElem("ID_PLAYER_LISTBOX");
		m_cPlayerInfo.SetCapacity(5);
		
		m_cPlayerTextSize = (UIStatic)GetElem("ID_PLAYER_TEXT_SIZE");
		
		InitPlayerControls();
		InitAnimations();
	}
	
	/**
	 * Every combo gets the same four keyboard sets. m_tControlsDifTab keeps the selections as
	 * last loaded or saved, and AreChanges compares against them.
	 */
	void FillPlayerControls()
	{
		int nControlerNumber=-1;
		m_tControls=new int[4];
		for(int i=0;i<4;i++)
		{
			for(int j=0;j<4;j++)
			{
					// Each label is "zestaw " followed by the 1-based set number, and the item
					// value is the matching entry of m_tKbTab.
					m_tControlsTab[i].AddItem("zestaw "+(j+1),SpeedwayGame.m_cSettings.m_tKbTab[j]);
			}
			m_tControlsTab[i].SetSelection(SpeedwayGame.m_cSettings.m_tPlayerControlsTab[i]);
			m_tControlsDifTab[i]=m_tControlsTab[i].GetSelection();
			m_tControls[i]=m_tControlsDifTab[i];
		}
	}

	/**
	 * Returns -1 when the game info is none of the three classes; the instanceof checks run in
	 * this order.
	 */
	int GetRaceType()
	{
		if(((SpeedwayMainMenuModule)GetModule()).cGameInfo instanceof GrandPrix)
			return _GRAND_PRIX;
		else
			if(((SpeedwayMainMenuModule)GetModule()).cGameInfo instanceof SingleRace)
				return _SINGLE_RACE;
			else
				if(((SpeedwayMainMenuModule)GetModule()).cGameInfo instanceof Practice)
					return _PRACTICE;
		return -1;
	}

	// Splits a "key*text" entry into lines that fit the list field width
	void StringSize(LoadSaveListBox cList,String sInfo)
	{
	Sprite cField=null;
	String sKey=null;
	// Each entry must hold a "*" with text after it, otherwise the second nextToken throws
	// NoSuchElementException; the part before the "*" becomes the key column of the first row
	// only.
	StringTokenizer st = new StringTokenizer(sInfo,"*");
	sKey=st.nextToken();
	sInfo=st.nextToken();

	// The width comes from the first child of the first child of the list's first child window, so
	// the list layout must keep a Sprite at that spot.
	cField=(Sprite)(((UIWindow)((UIWindow)cList.m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0));
	m_cPlayerTextSize.SetSize(cField.GetSize());
			int i=0;
			// tBreak holds the character offsets where rows break. For a 30-character text with
			// breaks {12, 24}, tCoord becomes [0,12], [12,24], [24,30], giving three substrings;
			// with no breaks the whole text is one range.
			int[] tBreak=m_cPlayerTextSize.GetTextBreakings(sInfo,cField.GetSize().fX);
			int[][] tCoord=new int[tBreak.length+1][2];
			if(tBreak.length!=0)
			{
				for(i=0;i<tCoord.length;i++)
				{
					if(i==0)
					{
						tCoord[i][0]=i;
						tCoord[i][1]=tBreak[i];
					}
					else
						if(i==tCoord.length-1)
						{
							tCoord[i][0]=tBreak[i-1];
							tCoord[i][1]=sInfo.length();
						}
					else
						{
							tCoord[i][0]=tBreak[i-1];
							tCoord[i][1]=tBreak[i];
						}
				}
			}
			else
			{
				tCoord[0][0]=0;
				tCoord[0][1]=sInfo.length();
			}
			for(i=0;i<tCoord.length;i++)
			{
				if(i==0)
					cList.AddItem(sKey,new String(),(sInfo.substring(tCoord[i][0],tCoord[i][1])));
				else
					cList.AddItem("",new String(),(sInfo.substring(tCoord[i][0],tCoord[i][1])));				
			}
		}

	
	/**
	 * Clears the slot player's profile link and its Player's bHuman flag, then removes it so that
	 * later slots move up one place. An index at or past the slot count only redraws.
	 */
	void RemoveSlotPlayer(int nIndex)
	{
		if(nIndex<m_cSlotPlayers.size())
		{
			if(m_cSlotPlayers.size()>0)
			{
				((SlotPlayer)m_cSlotPlayers.elementAt(nIndex)).m_cPlayerProfile=null;
				((SlotPlayer)m_cSlotPlayers.elementAt(nIndex)).m_cPlayer.bHuman=false;
				
				m_cSlotPlayers.removeElementAt(nIndex);
			}
		}
		RedrawSlots();
	}

	
	/**
	 * Arms the slide-in: each element gets its own start delay so they arrive staggered, and
	 * bSlideOut false marks the move as the opposite of the one MenuOut sets up.
	 */
	void MenuIn()
	{
		m_bCurrentVisible=true;
		
		m_cPlayerListFrame.m_fStartDelay=0.01f;
		m_cPlayerListFrame.bSlideOut=false;
		m_cSlotsFrame.m_fStartDelay=0.03f;
		m_cSlotsFrame.bSlideOut=false;
		m_cDescriptionFrame.m_fStartDelay=0.04f;
		m_cDescriptionFrame.bSlideOut=false;
		m_cAddToSlots.m_fStartDelay=0.03f;
		m_cAddToSlots.bSlideOut=false;
		m_cRemoveFromSlots.m_fStartDelay=0.05f;
		m_cRemoveFromSlots.bSlideOut=false;
		m_cOk.m_fStartDelay=0.09f;
		m_cOk.bSlideOut=false;
		m_cDelete.m_fStartDelay=0.01f;
		m_cDelete.bSlideOut=false;
		m_cNext.m_fStartDelay=0.05f;
		m_cNext.bSlideOut=false;
		m_cPrevious.m_fStartDelay=0.02f;
		m_cPrevious.bSlideOut=false;
		m_cDescriptionHeader.m_fStartDelay=0.06f;
		m_cDescriptionHeader.bSlideOut=false;
		m_cSlotsHeader.m_fStartDelay=0.06f;
		m_cSlotsHeader.bSlideOut=false;
		

		m_cHeader.m_fStartDelay=0.13f;
		m_cHeaderType.m_fStartDelay=0.08f;
		m_cHeaderTitle.m_fStartDelay=0.03f;
		m_cLogo.m_fStartDelay=0.1f;
		m_cHeader.bSlideOut=false;
		m_cHeaderType.bSlideOut=false;
		m_cHeaderTitle.bSlideOut=false;
		m_cLogo.bSlideOut=false;
		
	}
	
	/**
	 * Copies m_cSlotPlayers onto the slot buttons and hands each filled slot the keyboard set
	 * currently chosen for that position, so a controller follows the slot, not the player. It
	 * also unchecks every visited slot, enables Next only when at least one slot is filled, and
	 * clears the list selection so Delete is disabled again.
	 */
	void RedrawSlots()
	{
		if(m_tSlots!=null)
		{
			String sDisableReason=null;
			if(GameObject.GetScreenWidth()==640)
				sDisableReason="&MenuChoosePlayerSlotDisabled640x480&";
			if(nRaceType==_GRAND_PRIX)
			{
				sDisableReason="&MenuChoosePlayerSlotDisabledInGrandPrix&";
			}
			if(nRaceType==_PRACTICE)
			{
				sDisableReason="&MenuChoosePlayerSlotDisabled&";
			}
			
			// Only the first m_nNumberOfSlots buttons are visited; with one usable slot, slots 2
			// to 4 keep the lock text set by SetDefault.
			for(int i=0;i<m_nNumberOfSlots;i++)
			{
				if(m_tSlots[i]!=null)
				{
					if(m_cSlotPlayers.size()>i)
					{
						m_tSlots[i].SetText(((SlotPlayer) m_cSlotPlayers.elementAt(i)).GetName());
						((SlotPlayer) m_cSlotPlayers.elementAt(i)).SetController(m_tControls[i]);
					}
					else
					{
						m_tSlots[i].SetText("");
					}
					m_tSlots[i].SetCheck(false);
				}
				
				if(i<m_cSlotPlayers.size())
				{
				}
				
				// With a lock reason, slot 1 stays active and any other visited slot is disabled,
				// relabelled and has its controller button disabled; otherwise every visited slot
				// and its controller button are enabled.
				if(sDisableReason!=null)
				{
					if(i==0)
						m_tSlots[i].SetDisabled(false);
					else
					{
						m_tSlots[i].SetDisabled(true);
						m_tSlots[i].SetText(Text.Get(sDisableReason));
						((UIButton)m_tControlsTab[i].m_vChildWindows.elementAt(0)).SetDisabled(true);
					}
				}
				else
				{
					m_tSlots[i].SetDisabled(false);
					((UIButton)m_tControlsTab[i].m_vChildWindows.elementAt(0)).SetDisabled(false);
				}

			}
		}
		if(m_cSlotPlayers.size()>0)
			m_cNext.SetDisabled(false);
		else
			m_cNext.SetDisabled(true);
		m_cList.SetSelection(-1);
		m_cDelete.SetDisabled(true);
	}
	
	/**
	 * Removes each slot holding exactly this profile object (reference comparison); the confirmed
	 * delete calls it before the profile leaves the list.
	 */
	void DeleteFromSlots(PlayerProfile cProfile)
	{
		for(int i=0;i<m_cSlotPlayers.size();i++)
		{
			if(((SlotPlayer)m_cSlotPlayers.elementAt(i)).m_cPlayerProfile==cProfile)
				RemoveSlotPlayer(i);
		}
		RedrawSlots();
	}
	
	/**
	 * Rebuilds the profile list from the settings. Each profile is linked to the Player found at
	 * its player id in the game info's player list, and an item labelled with the profile name and
	 * rider name is added with the profile as its data. At resolution 0 the first name is cut to
	 * its initial and a dot.
	 */
	void ListPlayerProfiles()
	{
		m_cList.Clear();
		String sText=null;
		if(SpeedwayGame.m_cSettings.m_cPlayerProfiles.size()>0)
		{
			PlayerProfile tmpPP=null;
			Player tmpP=null;
			for(int i=0;i<SpeedwayGame.m_cSettings.m_cPlayerProfiles.size();i++)
			{
				tmpPP=(PlayerProfile)SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(i);
				tmpP=(Player) ((SpeedwayMainMenuModule)GetModule()).cGameInfo.cPlayerList.elementAt(tmpPP.GetPlayerId());
				
				((PlayerProfile)SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(i)).SetPlayerProfile(tmpP);
				
				tmpPP=(PlayerProfile)SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(i);
				if(SpeedwayGame.GetResolution()==0)
					sText="   "+tmpPP.sProfileName+" ("+tmpPP.sName.substring(0,1)+". "+tmpPP.sSurName+")";
				else
					sText="   "+tmpPP.sProfileName+" ("+tmpPP.sName+" "+tmpPP.sSurName+")";
				m_cList.AddItem(sText,tmpPP);
			}
		}
		m_cList.UpdateList();
	}
	
	/**
	 * Makes the clicked slot the only checked one; OnRemoveFromSlots later removes the checked
	 * slots.
	 */
	void OnSlot(UIWindow cSender)
	{
		if(cSender!=null){
			m_cSlot1.SetCheck(false);
			m_cSlot2.SetCheck(false);
			m_cSlot3.SetCheck(false);
			m_cSlot4.SetCheck(false);
			((UIButton)cSender).SetCheck(true);
		}
	}
	
	/**
	 * ClearInfo is scheduled rather than called directly, then the screen switches to the UI
	 * registered as _UI_SINGLE.
	 */
	void OnPrevious()
	{
		bFirstTime=true;
		CallMethodIn("ClearInfo",0.0f);
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_SINGLE);
	}
	
	void OnNoFromDlg(int nID)
	{
		super.OnNoFromDlg(nID);
		switch (nID) {
			case 1:  
			default:
				break;
		}
	}
	
	/**
	 * Selecting a profile enables Delete and Add and shows its rider's info. The player id is read
	 * from the settings' profile vector at the list index, so list order must match that vector,
	 * which ListPlayerProfiles keeps by adding profiles in the same order.
	 */
	void OnListButton()
	{
		int nIndex=m_cList.GetSelection();
		Text.FromFile("Data/DefaultProfiles.scr");

		if(nIndex!=-1)
		{
			m_cDelete.SetDisabled(false);
			m_cAddToSlots.SetDisabled(false);
			int tmpPlayerId=((PlayerProfile)SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(nIndex)).GetPlayerId();
			cClickedPlayer = (Player) SpeedwayGame.firstMenuModule.cGameInfo.cPlayerList.elementAt(tmpPlayerId);
			// AddInfo is invoked by name and reads the cClickedPlayer set just above.
			CallMethodIn("AddInfo",0.0f);
		}
	}
	
	void OnDeleteButton()
	{
		YesNoDialog(DLG_DELETE,
				Text.Get("&MenuChoosePlayerDlgDeleteTitle&"),Text.Get("&MenuChoosePlayerDlgDeleteQuestion&"),
				null,null,true,0.3f);
	}
	
	/**
	 * Next is enabled only when slot 1 shows text; it reads the button's current text, so it
	 * reflects whatever slot 1 last displayed.
	 */
	void RefreshNextButton()
	{
		if(((UIStatic)m_cSlot1).m_sText.equals(""))
			m_cNext.SetDisabled(true);
		else
			m_cNext.SetDisabled(false);
	}
	
	/**
	 * Fetches the animated elements, sets each one's slide direction and registers it for
	 * slide-in; the header parts and the logo get extra start offsets.
	 */
	void InitAnimations()
	{
		m_cPlayerListFrame=(UIMovingControlObject)GetElem("ID_FRAME");
		m_cSlotsFrame=(UIMovingControlObject)GetElem("ID_SLOTS_FRAME");
		m_cDescriptionFrame=(UIMovingControlObject)GetElem("ID_DESCRIPTION_FRAME");
		m_cAddToSlots=(UIMovingButton)GetElem("ID_ADD_TO_SLOTS");
		m_cRemoveFromSlots=(UIMovingButton)GetElem("ID_REMOVE_FROM_SLOTS");	
		m_cDescriptionHeader=(UIMovingControlObject)GetElem("ID_DESCRIPTION_HEADER");	
		m_cSlotsHeader=(UIMovingControlObject)GetElem("ID_SLOTS_HEADER");	
		
		m_cPlayerListFrame.SetDirection(0);
		m_cSlotsFrame.SetDirection(1);
		m_cDescriptionFrame.SetDirection(1);
		m_cAddToSlots.SetDirection(0);
		m_cRemoveFromSlots.SetDirection(0);
		m_cDescriptionHeader.SetDirection(1);
		m_cSlotsHeader.SetDirection(1);
		m_cOk.SetDirection(0);
		m_cDelete.SetDirection(0);
		m_cNext.SetDirection(1);
		m_cPrevious.SetDirection(1);
		
		AddToSlideIn(m_cPlayerListFrame,0.2f,0.0f);
		AddToSlideIn(m_cSlotsFrame,0.2f,0.0f);
		AddToSlideIn(m_cDescriptionFrame,0.2f,0.0f);
		AddToSlideIn(m_cAddToSlots,0.2f,0.0f);
		AddToSlideIn(m_cRemoveFromSlots,0.2f,0.0f);
		AddToSlideIn(m_cOk,0.2f,0.0f);
		AddToSlideIn(m_cDelete,0.2f,0.0f);
		AddToSlideIn(m_cNext,0.2f,0.0f);
		AddToSlideIn(m_cPrevious,0.2f,0.0f);
		AddToSlideIn(m_cDescriptionHeader,0.2f,0.0f);
		AddToSlideIn(m_cSlotsHeader,0.2f,0.0f);
		
		m_cHeader=(UIMovingControlObject) GetElem("ID_HEADER");
		m_cHeaderType=(UIMovingControlObject) GetElem("ID_HEADER_TYPE");
		m_cHeaderTitle=(UIMovingControlObject) GetElem("ID_HEADER_TITLE");
		m_cHeader.SetDirection(0);
		m_cHeaderType.SetDirection(0);
		m_cHeaderTitle.SetDirection(0);
		AddToSlideIn(m_cHeader,0.2f,0.13f);
		AddToSlideIn(m_cHeaderType,0.2f,0.08f);
		AddToSlideIn(m_cHeaderTitle,0.2f,0.03f);
		
		m_cLogo=(UIMovingControlObject) GetElem("ID_LOGO");
		m_cLogo.SetDirection(0);
		AddToSlideIn(m_cLogo,0.2f,0.04f);
	}
	
	/**
	 * Space acts like the Next button, but only while that button is enabled.
	 */
	void OnSpace()
	{
		super.OnSpace();
		if(!m_cNext.m_bDisabled)
		MenuOut(m_cNext,_ID_NEXT);
	}
	
	/**
	 * Swaps keyboard sets so that each set stays with one slot. Example: m_tControls {0,1,2,3},
	 * and combo 2 is changed to set 0. nLastSelection is 2, slot 0 holding 0 gets 2, slot 2 gets
	 * 0, giving {2,1,0,3}. Choosing the same set again leaves the array unchanged.
	 */
	void OnSetControls(int nSet)
	{
		int nSelection=m_tControlsTab[nSet].GetSelection();
		int nLastSelection=m_tControls[nSet];
		for(int i=0;i<4;i++)
		{
			if(m_tControls[i]==nSelection)
			{
				m_tControls[i]=nLastSelection;
			}
			else
				if(m_tControls[i]==nLastSelection)
				{
					m_tControls[i]=nSelection;
				}
			// Every combo is resynced and the new mapping is written straight into the settings.
			m_tControlsTab[i].SetSelection(m_tControls[i]);
			SpeedwayGame.m_cSettings.m_tPlayerControlsTab[i]=m_tControls[i];
		}
		
		
		// Saves only when the mapping differs from the baseline, then moves the baseline forward
		// so AreChanges stays false until the next edit.
		if(AreChanges())
		{
			SpeedwayGame.m_cSettings.Save();
			for(int i=0;i<4;i++)
				m_tControlsDifTab[i]=SpeedwayGame.m_cSettings.m_tPlayerControlsTab[i];
		}
		RedrawSlots();
	}
	
	/**
	 * All three layout entries point to the same script, so every variant uses one layout.
	 */
	SpeedwayGrandPrixAddPlayer()
	{
		m_sFiles=new String[] {"data/menu/scr/ChoosePlayer.scr",
							   "data/menu/scr/ChoosePlayer.scr",
							   "data/menu/scr/ChoosePlayer.scr"};
		
	}
	
	/**
	 * Pairs a profile with the Player found at the profile's player id and with the keyboard set
	 * assigned by RedrawSlots; m_nControllerId stays -1 until the first redraw.
	 */
	public class SlotPlayer
	{
		Player m_cPlayer=null;
		PlayerProfile m_cPlayerProfile=null;
		String m_sName=null;
		int m_nControllerId=-1;
		SlotPlayer(){}
		
		/**
		 * Also writes the profile onto the shared Player, and builds the slot label in the same
		 * format as the list entries, without their leading spaces.
		 */
		SlotPlayer(PlayerProfile cPlayerProfile)
		{
			m_cPlayerProfile=cPlayerProfile;
			m_cPlayer=GetPlayer(cPlayerProfile.GetPlayerId());
			m_cPlayer.cProfile=m_cPlayerProfile;
			
			if(SpeedwayGame.GetResolution()==0)
				m_sName=m_cPlayerProfile.sProfileName+" ("+m_cPlayer.sName.substring(0,1)+". "+m_cPlayer.sSurName+")";
			else
				m_sName=m_cPlayerProfile.sProfileName+" ("+m_cPlayer.sName+" "+m_cPlayer.sSurName+")";			
		}
		
		String GetName()
		{
			return m_sName;
		}
		
		void SetController(int nController)
		{
			m_nControllerId=nController;
		}
		
	}
	
	/**
	 * nCommand 0 handles plain presses, and 1 handles the slot and list actions that remove or add
	 * players; other commands are ignored. Elements are told apart by their string id through
	 * GetElemIntId.
	 */
	void OnUICommand( UIWindow cSender, int nCommand ) 
	{
		super.OnUICommand( cSender, nCommand );
		switch( nCommand ) {
		case 0:
			switch( GetElemIntId( cSender.m_sId ) ) {
				case _ID_OK:
					MenuOut((UIButton)cSender,_ID_OK);
					break;
					
				case _ID_SLOT_1:
				case _ID_SLOT_2:
				case _ID_SLOT_3:
				case _ID_SLOT_4:
					OnSlot(cSender);
					break;
				case _ID_PREVIOUS:
					MenuOut((UIButton)cSender,_ID_PREVIOUS);
					break;
				case _ID_NEXT:
					MenuOut((UIButton)cSender,_ID_NEXT);
					break;
				case _ID_BUTTON:
					// List items and combo buttons all report the id ID_BUTTON, so the id three
					// parents up tells which combo, or the player list, was pressed.
					switch (GetElemIntId(cSender.m_wndParent.m_wndParent.m_wndParent.m_sId)) {
						case _ID_PLAYER_CONTROL_1:
							OnSetControls(0);
							break;
						case _ID_PLAYER_CONTROL_2:
							OnSetControls(1);
							break;
						case _ID_PLAYER_CONTROL_3:
							OnSetControls(2);
							break;
						case _ID_PLAYER_CONTROL_4:
							OnSetControls(3);
							break;
						case _ID_PLAYER:
								OnListButton();
								break;
						default:
							break;
					}
					break;
					case _ID_DELETE:
						OnDeleteButton();
						break;
					case _ID_ADD_TO_SLOTS:
						OnAddToSlots();
						break;
					case _ID_REMOVE_FROM_SLOTS:
						OnRemoveFromSlots();
						break;
					case _ID_CLEAR_SLOTS:
						OnClearSlots();
						break;

			default:
				break;
			}
			break;
		case 1:
			switch (GetElemIntId(cSender.m_sId)) {
				case _ID_SLOT_1:
					OnSlotButtonDBC(0);
					break;
				case _ID_SLOT_2:
					OnSlotButtonDBC(1);
					break;
				case _ID_SLOT_3:
					OnSlotButtonDBC(2);
					break;
				case _ID_SLOT_4:
					OnSlotButtonDBC(3);
					break;
				// Command 1 on a list item adds the selected profile to a slot.
				case _ID_BUTTON:
					OnListButtonDBC();
					break;
				default:
					break;
			}
			break;
		default:
			break;    
		}
	}
	
	/**
	 * Starts leaving the screen. The button's check is cleared, and its handler is scheduled after
	 * m_fMenuOutDelay (0.6) so the slide-out can play first. Every animated element then gets a
	 * slide-out start delay before PrepareSliding starts the motion. Any other nID only plays the
	 * animation. The handlers are called by name, so renaming OnOK, OnPrevious or OnNext requires
	 * updating these strings.
	 */
	void MenuOut(UIButton cSender,int nID)
	{
		m_bCurrentVisible=false;
		switch (nID) {
			case _ID_OK:
			{
				cSender.SetCheck(false);
				CallMethodIn("OnOK",m_fMenuOutDelay);

				break;
			}
			case _ID_PREVIOUS:
			{
				cSender.SetCheck(false);
				CallMethodIn("OnPrevious",m_fMenuOutDelay);
				break;
			}			
			case _ID_NEXT:
			{
				cSender.SetCheck(false);
				CallMethodIn("OnNext",m_fMenuOutDelay);
				break;
			}
			
			default:
				break;
		}
		
		
		
		m_cPlayerListFrame.m_fStartDelay=0.01f;
		m_cPlayerListFrame.bSlideOut=true;
		m_cSlotsFrame.m_fStartDelay=0.04f;
		m_cSlotsFrame.bSlideOut=true;
		m_cDescriptionFrame.m_fStartDelay=0.03f;
		m_cDescriptionFrame.bSlideOut=true;
		m_cAddToSlots.m_fStartDelay=0.06f;
		m_cAddToSlots.bSlideOut=true;
		m_cRemoveFromSlots.m_fStartDelay=0.05f;
		m_cRemoveFromSlots.bSlideOut=true;
		m_cOk.m_fStartDelay=0.01f;
		m_cOk.bSlideOut=true;
		m_cDelete.m_fStartDelay=0.04f;
		m_cDelete.bSlideOut=true;
		m_cNext.m_fStartDelay=0.02f;
		m_cNext.bSlideOut=true;
		m_cPrevious.m_fStartDelay=0.04f;
		m_cPrevious.bSlideOut=true;
		m_cDescriptionHeader.m_fStartDelay=0.02f;
		m_cDescriptionHeader.bSlideOut=true;
		m_cSlotsHeader.m_fStartDelay=0.02f;
		m_cSlotsHeader.bSlideOut=true;
		m_cHeader.m_fStartDelay=0.03f;
		m_cHeaderType.m_fStartDelay=0.08f;
		m_cHeaderTitle.m_fStartDelay=0.13f;
		m_cLogo.m_fStartDelay=0.0f;
		m_cHeader.bSlideOut=true;
		m_cHeaderType.bSlideOut=true;
		m_cHeaderTitle.bSlideOut=true;
		m_cLogo.bSlideOut=true;
		
		PrepareSliding();
	}	
	
	
	
	/**
	 * Maps a layout id string to the constants above by exact, case-sensitive match; unknown ids
	 * give -1, which falls to the default branches in OnUICommand.
	 */
	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals("ID_LISTBOX")) 
		{
			return _ID_LISTBOX;
		}
		if (m_sId.equals("ID_EDIT")) 
		{
			return _ID_EDIT;
		}
		if (m_sId.equals("ID_OK")) 
		{
			return _ID_OK;
		}
		if (m_sId.equals("ID_SLOT_1")) 
		{
			return _ID_SLOT_1;
		}
		if (m_sId.equals("ID_SLOT_2")) 
		{
			return _ID_SLOT_2;
		}
		if (m_sId.equals("ID_SLOT_3")) 
		{
			return _ID_SLOT_3;
		}
		if (m_sId.equals("ID_SLOT_4")) 
		{
			return _ID_SLOT_4;
		}
		if (m_sId.equals("ID_DESCRIPTION")) 
		{
			return _ID_DESCRIPTION;
		}
		if (m_sId.equals("ID_PREVIOUS")) 
		{
			return _ID_PREVIOUS;
		}
		if (m_sId.equals("ID_NEXT")) 
		{
			return _ID_NEXT;
		}
		if (m_sId.equals("ID_BUTTON")) 
		{
			return _ID_BUTTON;
		}
		if (m_sId.equals("ID_DELETE")) 
		{
			return _ID_DELETE;
		}
		if (m_sId.equals("ID_ADD_TO_SLOTS")) 
		{
			return _ID_ADD_TO_SLOTS;
		}
		if (m_sId.equals("ID_REMOVE_FROM_SLOTS")) 
		{
			return _ID_REMOVE_FROM_SLOTS;
		}
		if (m_sId.equals("ID_CLEAR_SLOTS")) 
		{
			return _ID_CLEAR_SLOTS;
		}
		if (m_sId.equals("ID_PLAYER_CONTROL_1")) 
		{
			return _ID_PLAYER_CONTROL_1;
		}
		if (m_sId.equals("ID_PLAYER_CONTROL_2")) 
		{
			return _ID_PLAYER_CONTROL_2;
		}
		if (m_sId.equals("ID_PLAYER_CONTROL_3")) 
		{
			return _ID_PLAYER_CONTROL_3;
		}
		if (m_sId.equals("ID_PLAYER_CONTROL_4")) 
		{
			return _ID_PLAYER_CONTROL_4;
		}
		if (m_sId.equals("ID_PLAYER")) 
		{
			return _ID_PLAYER;
		}
		return -1;
	}
	
	/**
	 * Adds only while a usable slot is free and the rider is not already slotted; otherwise it
	 * just redraws, which still clears the list selection.
	 */
	void AddSlotPlayer(int nIndex)
	{
		if(m_cSlotPlayers.size()<m_nNumberOfSlots&&CanAddToSlot(nIndex))
		{
			SlotPlayer sP=new SlotPlayer((PlayerProfile) m_cList.GetItem(nIndex).m_cData);
			m_cSlotPlayers.addElement(sP);
		}
		RedrawSlots();
		
	}
	
	/**
	 * The index is a position in the game info's player list; an id past its end makes
	 * Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	Player GetPlayer(int nIndex)
	{
		return (Player) (((SpeedwayMainMenuModule)GetModule()).cGameInfo.cPlayerList.elementAt(nIndex));
	}

	
	void OnAddToSlots()
	{
		OnListButtonDBC();
	}
	/**
	 * Removes each checked slot that holds a player, then redraws.
	 */
	void OnRemoveFromSlots()
	{
		for(int i=0;i<m_cSlotPlayers.size();i++)
		{
			if(m_tSlots[i].m_bChecked)
			{
				RemoveSlotPlayer(i);
				m_tSlots[i].SetCheck(false);
			}						
		}
		RedrawSlots();
	}
	/**
	 * Removes from the front until the vector is empty; each RemoveSlotPlayer also clears the
	 * player's bHuman flag and redraws.
	 */
	void OnClearSlots()
	{
		while(m_cSlotPlayers.size()>0)
			RemoveSlotPlayer(0);
	}

	
	/**
	 * Enter acts like the Next button, but only while that button is enabled, that is, while at
	 * least one slot is filled.
	 */
	void OnEnter()
	{
		super.OnEnter();
		if(!m_cNext.m_bDisabled)
		MenuOut(m_cNext,_ID_NEXT);
	}

	/**
	 * Returns true as soon as any current setting differs from the value last loaded or saved.
	 */
	boolean AreChanges()
	{
		for(int i=0;i<4;i++)
		{
			if(m_tControlsDifTab[i]!=SpeedwayGame.m_cSettings.m_tPlayerControlsTab[i])
				return (true);
		}
		return(false);

	}

	/**
	 * Order matters here. SetDefault resets the slots before the list is rebuilt, the list fill is
	 * scheduled through CallMethodIn, and MenuIn arms the slide-in flags before PrepareSliding and
	 * the base Show start the animation.
	 */
	public void Show() {
		bFirstTime=((SpeedwayMainMenuModule)cParent).m_bAddPlayerFirstTime;
		SetDefault();		
		CallMethodIn("ListPlayerProfiles",0.0f);
		MenuIn();
		PrepareSliding();
		super.Show();
		m_cOk.SetFocus(false);
	}

	/**
	 * The combos are fetched by ids ending in 1 to 4 and filled right after, so FillPlayerControls
	 * needs them present.
	 */
	void InitPlayerControls()
	{
		for (int i = 0; i < 4; i++) {
			m_tControlsTab[i]=(UIControlersComboBox) GetElem("ID_PLAYER_CONTROL_"+(i+1));
		}
		FillPlayerControls();
	}
	
	void ClearInfo()
	{
		m_cPlayerInfo.Clear();
	}  
	
	/**
	 * Runs after the slide-out delay. It clears the game info's players, then SetPlayers fills the
	 * human players and the next screen is loaded: the start list for a Grand Prix, or stadium
	 * choice for a single race or practice, whose buttons are refreshed after loading. With race
	 * type -1 no screen is loaded.
	 */
	void OnNext()
	{
		if(SpeedwayGame.firstMenuModule.cGameInfo != null){
			SpeedwayGame.firstMenuModule.cGameInfo.ClearPlayers();
		}
		CallMethodIn("ClearInfo",0.0f);
		nRaceType=GetRaceType();
		switch (nRaceType) {
			case _GRAND_PRIX :
				SetPlayers();
				cParent.LoadShowUI(SpeedwayMainMenuModule._UI_START_LIST);
				break;
			case _SINGLE_RACE :
			{
				SetPlayers();
				cParent.LoadShowUI(SpeedwayMainMenuModule._UI_GP_CHOOSE_STADIUM);
				((SpeedwayGrandPrixChooseStadium) cParent.m_tUIs[SpeedwayMainMenuModule._UI_GP_CHOOSE_STADIUM]).RefreshButtons();
				break;
			}
			case _PRACTICE :
			{
				SetPlayers();				
				cParent.LoadShowUI(SpeedwayMainMenuModule._UI_GP_CHOOSE_STADIUM);
				((SpeedwayGrandPrixChooseStadium) cParent.m_tUIs[SpeedwayMainMenuModule._UI_GP_CHOOSE_STADIUM]).RefreshButtons();
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Rebuilds the info box from cClickedPlayer.sInfo. Entries separated by "#" are each passed to
	 * StringSize, which splits them at "*" and wraps the text into rows.
	 */
	void AddInfo()
	{
		LoadSaveListBox cList = m_cPlayerInfo;
		String sInfo = cClickedPlayer.sInfo;
		m_cPlayerInfo.Clear();
		
		StringTokenizer st = new StringTokenizer(sInfo,"#");
		while(st.hasMoreTokens())
		{
			StringSize(cList,st.nextToken());
		}
		m_cPlayerInfo.UpdateList();
	}
}
