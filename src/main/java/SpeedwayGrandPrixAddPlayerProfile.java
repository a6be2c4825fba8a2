/*
 * Runs the menu screen where the user picks one of 22 riders and types a profile name, either to
 * create a new player profile or to rename and re-assign one chosen on the add-player screen. Show
 * reads that edited profile, fills the rider buttons from the game's player list, sets defaults
 * and slides the controls in. Rider changes from buttons, arrow keys or the full list all go
 * through ShowPlayer, which sets name, photo and flag at once and schedules the info list and the
 * 3D bike. The Add command passes through OnAdd, and a name clash opens a replace dialog first.
 * AddProfile saves all profiles and slides the screen out, so that OnCancel later returns to the
 * add-player screen.
 */
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class SpeedwayGrandPrixAddPlayerProfile extends SpeedwayUserInterface
{
	/**
	 * Dialog ids passed to YesNoDialog and matched again in OnYesFromDlg.
	 */
	final static int			_DLG_REPLACE_FILE			= 0;
	final static int			_DLG_ENTER_NAME				= 1;
	/**
	 * Longest profile name the edit field accepts.
	 */
	final static int			_MAX_CHAR						= 12; 
	/**
	 * In a rider's sInfo text, '#' separates entries (AddInfo) and '*' separates each entry's key
	 * from its text (StringSize).
	 */
	static final String			_TOKEN_KEY				= "*";
	static final String			_TOKEN_INFO				= "#";
	/**
	 * Count of rider buttons, and the range 0..21 within which OnUp and OnDown wrap nEditedPlayer.
	 */
	final static int			_NUMBER_OF_PLAYERS		= 22;
	/**
	 * Integer ids returned by GetElemIntId so OnUICommand can switch on a control's string id.
	 */
	static final int			_ID_SHOW_LIST			= 0;
	static final int			_ID_WHOLE_LIST			= 1;
	static final int			_ID_PL              	= 2;
	static final int			_ID_PLAYER_NAME     	= 3;
	static final int			_ID_ADD     			= 4;
	static final int			_ID_CANCEL          	= 5;
	static final int			_ID_PLAYER_PHOTO		= 6;
	static final int			_ID_PLAYER_FLAG			= 7;
	static final int			_ID_PLAYER_PROFILE_NAME	= 8;
	static final int			_ID_PLAYER_LISTBOX		= 9;
	
	/**
	 * Index of the shown rider, used both for m_tPlayers and for the game's player list, which
	 * FillPlayersList keeps in the same order.
	 */
	int							nEditedPlayer			= -1;
	/**
	 * Profile name when editing began; RemoveOldProfile compares it with the new name to decide
	 * whether the old file is deleted.
	 */
	String						sOldName				= null;
	/**
	 * Profile handed over by the add-player screen; null means this visit creates a new profile.
	 */
	PlayerProfile				cEditedProfile			= null;
	
	UIButton					[] m_tPlayers			= new UIButton[_NUMBER_OF_PLAYERS];
	UIMovingButton				m_cTrigger				= null;
	UIMovingButton				m_cAdd					= null;
	UIMovingButton				m_cCancel				= null;

	UIFreePlayersComboBox		m_cWholeList			= null;
	
	UIMovingControlObject		m_cPlayersName			= null;
	UIMovingControlObject		m_cPlayerPhoto			= null;
	UIMovingControlObject		m_cPlayerFlag			= null;
	UIMovingControlObject		m_cPlayerProfileNameFrame	= null;
	UIMovingControlObject		m_cPlaerNamesFrame		= null;
	UIMovingControlObject		m_cPlayerFlagFrame		= null;
	UIMovingControlObject		m_cPlayerInfoFrame		= null;
	UIMovingControlObject		m_cBikeInfoFrame		= null;
	UIMovingControlObject		m_cHeader				= null;
	UIMovingControlObject		m_cHeaderType			= null;
	UIMovingControlObject		m_cHeaderTitle			= null;
	UIMovingControlObject		m_cPlayerPhotoFrame		= null;
	
	UIEdit						m_cProfileName			= null; 
	LoadSaveListBox				m_cPlayerInfo			= null;
	UIStatic					m_cPlayerTextSize		= null;
	
	/**
	 * Chooses between the create branch and the edit-in-place branch of AddProfile; set by
	 * SetDefault.
	 */
	boolean						bNewProfile				= false;
	
	
	/**
	 * Camera settings per resolution index: [r][0] is the observation position and [r][1] the
	 * observer point used by ShowBike3D.
	 */
	Vector						[][]tPart3DPos			= new Vector[3][2];

	int							m_nMotorConfig			= 0;
	/**
	 * True until ShowBike3D has activated the 3D objects module once; OnCancel sets it back so the
	 * next visit activates it again.
	 */
	boolean						bEnter					= true;
	
	int							nProfileToReplace		= -1; //index to ProfileVector
	
	
	/**
	 * Seconds between the start of the slide-out and the scheduled OnAdd or OnCancel.
	 */
	float						m_fMenuOutDelay			= 0.6f;
	

	
	/**
	 * Steps to the previous rider, wrapping from 0 to 21.
	 */
	void OnDown() 
	{
		--nEditedPlayer;
		
		if( nEditedPlayer < 0 ) nEditedPlayer = _NUMBER_OF_PLAYERS - 1;
		
		ShowPlayer(nEditedPlayer);
	}
	
	
	/**
	 * Loads the rider's photo and flag textures and shows only the sub-rectangle of each texture
	 * given by the rider's position and size fields.
	 */
	void SetPhoto(int nIndex)
	{
		int		nTextId	= -1;
		Player	cPlayer	= null;
		
		cPlayer = (Player)m_tPlayers[nIndex].m_cData;
		
		nTextId = m_cPlayerPhoto.AddTexture( cPlayer.sPathText);
		m_cPlayerPhoto.SetTexture( nTextId, PhotoCoords( cPlayer.nTexSizeX, cPlayer.nTexSizeY, cPlayer.nImagePosX, cPlayer.nImagePosY, cPlayer.nImageSizeX, cPlayer.nImageSizeY) );
		
		nTextId = m_cPlayerFlag.AddTexture(cPlayer.sFlagTex);		
		m_cPlayerFlag.SetTexture( nTextId, PhotoCoords( cPlayer.nFlagTexSizeX, cPlayer.nFlagTexSizeY, cPlayer.nFlagPosX, cPlayer.nFlagPosY, cPlayer.nFlagSizeX, cPlayer.nFlagSizeY) );

	}

	/**
	 * Finds file. If exists and bDelete is true, delete file.
	 * @param sName	name of file to find.
	 * @param bDelete	if true, will delete file found.
	 * @return	true if the file exists and was not deleted, otherwise false.
	 */
	boolean IsFileExistsDelete(String sName, boolean bDelete)
	{
		String	tmpPath	= null;
		File	aFile	= null;
		
		aFile = new File("");
		
		if(aFile != null)
		{
			tmpPath = aFile.getAbsolutePath();
			// Builds the path under Data/Profiles relative to the working directory found from the
			// absolute path of an empty File.
			aFile = new File(tmpPath+"\\"+"Data/Profiles/"+"\\"+sName+".dat");
			
			if( aFile.exists() == false ) return false;
			else if(bDelete == false)	return true;
			else 
			{
				aFile.delete();
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Shown when Add is pressed with an empty name; m_bYesNoVisible stops Enter, Space and Escape
	 * from firing commands while the dialog is up.
	 */
	public void OnEnterName()
	{
		m_bYesNoVisible = true;
		YesNoDialog( _DLG_ENTER_NAME,	Text.Get("&MenuAddPlayerProfileSaveDlgEnterNameTitle&"),	Text.Get("&MenuAddPlayerProfileSaveDlgEnterNameInfo&"),	Text.Get("&MenuOK&"),	null ,					false,.3f);
	}
	

	/**
	 * Name and surname only, no profile name.
	 */
	static	String GetName(Player cPlayer)
	{
		return GetName(cPlayer, true, true);
	}

	/**
	 * The info list is rebuilt right away while the 3D bike follows 0.2 seconds later, both
	 * through CallMethodIn.
	 */
	void ShowPlayer(int nIndex)
	{
		m_cPlayersName.SetText( GetName( (Player)m_tPlayers[nIndex].m_cData) );

		SetPhoto(nIndex);
		CallMethodIn("AddInfo",		0.0f);
		CallMethodIn("ShowBike3D",	0.2f);
		RefreshButtons();
	}
	

	/**
	 * Delegates with the profile name off and no brackets.
	 */
	static	String GetName(Player cPlayer, boolean bName, boolean bSurname)
	{
		return GetName(cPlayer, bName, bSurname, false, "", "");
	}
	
	void RefreshButtons()
	{
		
	}

	/**
	 * Asks whether the existing profile with the same name should be replaced; nProfileToReplace
	 * must already hold its index.
	 */
	public void OnProfileExists()
	{
		m_bYesNoVisible = true;
		YesNoDialog( _DLG_REPLACE_FILE,		Text.Get("&MenuAddPlayerProfileReplaceTitle&"),		Text.Get("&MenuAddPlayerProfileReplaceQuestion&"),		null,				null,	true,	.3f);
	}
	
	/**
	 * On a confirmed replace, the clashing profile found by OnAdd is removed before the new or
	 * edited one is stored; every dialog answer then schedules YesNoDlgIsHiden.
	 */
	void OnYesFromDlg(int nID) 
	{
		super.OnYesFromDlg(nID);
		
		switch( nID )
		{
			case _DLG_REPLACE_FILE:
			{
				SpeedwayGame.m_cSettings.RemovePlayerProfile( (PlayerProfile)SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(nProfileToReplace) );
				AddProfile();
			}
		}
		
		CallMethodIn("YesNoDlgIsHiden", 0.0f);
	}
	
	/**
	 * Copies the first 22 players of the game's list into the buttons' text and m_cData, so the
	 * list must hold at least 22 entries.
	 */
	void FillPlayersList()
	{
		java.util.Vector	cPlayers = new java.util.Vector();
		
		cPlayers = ((SpeedwayMainMenuModule)GetModule()).cGameInfo.cPlayerList;
		for( int i=0; i<22; ++i )
		{
			m_tPlayers[i].SetText(GetName( (Player)cPlayers.elementAt(i) ) );
			m_tPlayers[i].m_cData = (Player)cPlayers.elementAt(i);
		}
	}
	
	/**
	 * Flags are checked in order and only the first matching case is used: all three gives "Name
	 * Surname" plus the profile name, name and surname gives "Name Surname", name alone or surname
	 * alone gives just that, and the profile name alone appears only when both name flags are off.
	 * For example, with sLeft "(" and sRight ")" and profile "Ace", the result is "Name Surname
	 * (Ace)"; if either bracket is empty it is "Name Surname Ace".
	 */
	static	String GetName(Player cPlayer, boolean bName, boolean bSurName, boolean bNick, String sLeft, String sRight)
	{
		String m_cName = "";
		
		if( bName && bSurName && bNick)
		{
			m_cName += cPlayer.sName + " " + cPlayer.sSurName;
			if(cPlayer.cProfile != null) 
				if( (sLeft.equals("") == false ) && (sRight.equals("") == false ))
					m_cName += " " + sLeft + cPlayer.cProfile.sProfileName + sRight;
				else
					m_cName += " " + cPlayer.cProfile.sProfileName;
		}
		else if( bName && bSurName)
		{
			m_cName += cPlayer.sName + " " + cPlayer.sSurName;
		}
		else if( bName )
		{
			m_cName += cPlayer.sName;
		}
		else if( bSurName )
		{
			m_cName += cPlayer.sSurName;
		}
		else if(bNick)
		{
			if(cPlayer.cProfile != null) m_cName += cPlayer.cProfile.sProfileName;
		}
		return m_cName;
	}
	
	
	/**
	 * Escape acts like the Cancel button unless a dialog is open.
	 */
	void OnEscape()
	{
		super.OnEscape();
		
		if( m_bYesNoVisible == false )
		{
			OnUICommand( m_cCancel, 0 );
		}
	}

	/**
	 * InitAnimation must run last, since it sets directions on m_cTrigger, m_cCancel, m_cAdd and
	 * m_cPlayerPhotoFrame, which are looked up above.
	 */
	public void OnInit() 
	{
		super.OnInit();
		
		InitPlayersList();
		
		m_cTrigger = (UIMovingButton)GetElem("ID_SHOW_LIST");
		
		m_cWholeList = (UIFreePlayersComboBox)GetElem("ID_WHOLE_LIST");
		m_cWholeList.cParent = this; 
		
		m_cPlayersName = (UIMovingControlObject)GetElem("ID_PLAYER_NAME");
		
		m_cAdd = (UIMovingButton)GetElem("ID_ADD");
		m_cCancel = (UIMovingButton)GetElem("ID_CANCEL");
		
		m_cPlayerPhoto = (UIMovingControlObject)GetElem("ID_PLAYER_PHOTO");
		m_cPlayerFlag = (UIMovingControlObject)GetElem("ID_PLAYER_FLAG");
		
		m_cProfileName  = (UIEdit)GetElem("ID_PLAYER_PROFILE_NAME");
		m_cProfileName.SetMaxChar(_MAX_CHAR);
		
		m_cPlayerPhotoFrame = (UIMovingControlObject)GetElem("ID_PHOTO_FRAME");
		
		m_cPlayerInfo = (LoadSaveListBox)GetElem("ID_PLAYER_LISTBOX");
		// The info list shows at most nine lines at a time.
		m_cPlayerInfo.SetCapacity(9);
		
		m_cPlayerTextSize = (UIStatic)GetElem("ID_PLAYER_TEXT_SIZE");
		
		// The three resolution rows hold the same camera values.
		tPart3DPos[0][0] = new Vector(-420.0f, 40.0f, 200.0f);
		tPart3DPos[0][1] = new Vector(210.0f, 160.0f, 230.0f);

		tPart3DPos[1][0] = new Vector(-420.0f, 40.0f, 200.0f);
		tPart3DPos[1][1] = new Vector(210.0f, 160.0f, 230.0f);

		tPart3DPos[2][0] = new Vector(-420.0f, 40.0f, 200.0f);
		tPart3DPos[2][1] = new Vector(210.0f, 160.0f, 230.0f);
		
		InitAnimation();		
	}

	/**
	 * Scheduled by MenuOut after the slide-out delay; it shuts the 3D view if one is active and
	 * returns to the add-player screen.
	 */
	void OnCancel()
	{
		if(SpeedwayGame.firstMenuModule.m_cObjectsModule.m_View > -1) SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
		cParent.ShowUI( SpeedwayMainMenuModule._UI_GP_ADD_PLAYER );
		bEnter = true;
	}
	
	
	/**
	 * When editing, the rider index and the old name come from the profile; when creating,
	 * nEditedPlayer is left for SetDefault to reset to 0.
	 */
	void GetEditedProfile()
	{
		cEditedProfile = ((SpeedwayGrandPrixAddPlayer)(cParent.m_tUIs[SpeedwayMainMenuModule._UI_GP_ADD_PLAYER])).m_cEditedPlayerProfile;
		if(cEditedProfile != null)
		{
			nEditedPlayer = cEditedProfile.m_nPlayerId;
			sOldName = cEditedProfile.sProfileName;
		}
	}
	
	
	/**
	 * Clears the slide-out flags so PrepareSliding, called next by Show, slides everything in;
	 * header parts are staggered 0.13, 0.08 and 0.03 seconds, the reverse of MenuOut.
	 */
	void MenuIn()
	{
		m_bCurrentVisible = true;
	
		m_cPlayerProfileNameFrame.m_fStartDelay = 0.01f;
		m_cPlayerProfileNameFrame.bSlideOut = false;

		m_cPlaerNamesFrame.m_fStartDelay = 0.01f;
		m_cPlaerNamesFrame.bSlideOut = false;

		m_cPlayerFlagFrame.m_fStartDelay = 0.01f;
		m_cPlayerFlagFrame.bSlideOut = false;

		m_cPlayerInfoFrame.m_fStartDelay = 0.01f;
		m_cPlayerInfoFrame.bSlideOut = false;

		m_cBikeInfoFrame.m_fStartDelay = 0.01f;
		m_cBikeInfoFrame.bSlideOut = false;

		m_cTrigger.m_fStartDelay = 0.01f;
		m_cTrigger.bSlideOut = false;
		
		m_cCancel.m_fStartDelay = 0.01f;
		m_cCancel.bSlideOut = false;

		m_cAdd.m_fStartDelay = 0.01f;
		m_cAdd.bSlideOut = false;
		
		m_cPlayerPhotoFrame.m_fStartDelay = 0.01f;
		m_cPlayerPhotoFrame.bSlideOut = false;
		

		
		
		m_cHeader.m_fStartDelay=0.13f;
		m_cHeaderType.m_fStartDelay=0.08f;
		m_cHeaderTitle.m_fStartDelay=0.03f;
		
		m_cHeader.bSlideOut=false;
		m_cHeaderType.bSlideOut=false;
		m_cHeaderTitle.bSlideOut=false;
		
	}
	
	
	/**
	 * Buttons ID_PL_1 to ID_PL_22 go to indexes 0 to 21.
	 */
	void InitPlayersList()
	{
		for(int i=0; i<_NUMBER_OF_PLAYERS ; i++)
		{
			m_tPlayers[i] = (UIButton)GetElem("ID_PL_"+(i+1));
		}
	}

	/**
	 * Splits an entry "key*text" and wraps the text to the width of the list's field sprite,
	 * putting the key on the first line only. For example, breakings {10, 25} in a 40-character
	 * text give ranges [0,10), [10,25) and [25,40). An entry with no text after its key makes the
	 * second nextToken throw NoSuchElementException.
	 */
	void StringSize(LoadSaveListBox cList, String sInfo)
	{
		Sprite		cField		= null;
		String		sKey		= null;
		StringTokenizer st = new StringTokenizer(sInfo, SpeedwayGrandPrixAddPlayerProfile._TOKEN_KEY);
		
		sKey = st.nextToken(); sInfo =st.nextToken();
		
		// The field sprite is the first child three levels below the list box.
		cField = (Sprite)((UIWindow)((UIWindow)cList.m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0);

	    // The measuring control is given the field's size so that its breakings match what the
	    // list can show.
	    m_cPlayerTextSize.SetSize(cField.GetSize());
	    int			[]tBreak = m_cPlayerTextSize.GetTextBreakings(sInfo, cField.GetSize().fX);
	    
	    int	[][]tCoord = new int[tBreak.length+1][2];
	    
	    if(tBreak.length != 0) 
	    { 
	    	for(int i=0; i<tCoord.length; i++) 
	 	    {
	    		if(i == 0) 
	    		{
	    			tCoord[i][0] = i;tCoord[i][1] = tBreak[i];
	    		}
	    		else if(i == tCoord.length-1)
	    		{
	    			tCoord[i][0] = tBreak[i-1]; tCoord[i][1] = sInfo.length();
	    		}
	    		else 
	    		{
	    			tCoord[i][0] = tBreak[i-1];tCoord[i][1] = tBreak[i];
	    		}
	 	    }
	     }
	    else
	    {
	    	tCoord[0][0] = 0;tCoord[0][1] = sInfo.length();
	    }
	    for(int i=0; i<tCoord.length; i++) 
	    {
	    	if(i == 0) cList.AddItem(sKey, new String(), sInfo.substring(tCoord[i][0],tCoord[i][1]) );
	    	else cList.AddItem("", new String(), sInfo.substring(tCoord[i][0],tCoord[i][1]) );
	    }
	}


	/**
	 * Steps to the next rider, wrapping from 21 to 0.
	 */
	void OnUp() 
	{
		++nEditedPlayer;
		
		if( nEditedPlayer >= _NUMBER_OF_PLAYERS ) nEditedPlayer = 0;
		
		ShowPlayer(nEditedPlayer);
	}
	
	UICursor CreateCursor() 
	{
		return (UICursor)CreateObject("UISpeedwayCursor");
	}
	
	/**
	 * A new profile gets the typed name, a timestamp id, the chosen rider, the default motor
	 * config and an inventory filled with that config's default items. An edited profile is
	 * updated in place, and its old file is deleted if the name changed. Both paths save all
	 * profiles and then slide out with id 5, which schedules OnCancel.
	 */
	void AddProfile()
	{
		PlayerProfile	newPlayerProfile = new PlayerProfile();
		
		
		if(bNewProfile == true)
		{
			newPlayerProfile.sProfileName = ((UIStatic)m_cProfileName).m_sText;
			newPlayerProfile.m_sProfileId = GetUniqueId();
			newPlayerProfile.m_nPlayerId = nEditedPlayer;
			
			newPlayerProfile.cCurrentMotorConfig = ItemsManager.GetDefaultMotorConfig();
			
			newPlayerProfile.m_cInventory = new Inventory();
			// The inventory keeps a back-reference to the profile that owns it.
			newPlayerProfile.m_cInventory.cParent = newPlayerProfile;
			
			newPlayerProfile.m_cInventory.SetDefaultMotorItems(newPlayerProfile.cCurrentMotorConfig);

			SpeedwayGame.m_cSettings.AddPlayerProfile(newPlayerProfile);
		}
		else
		{
			cEditedProfile.sProfileName = ((UIStatic)m_cProfileName).m_sText;
			cEditedProfile.m_nPlayerId = nEditedPlayer;
			RemoveOldProfile();
		}
		SpeedwayGame.m_cSettings.SavePlayerProfiles();
		MenuOut(m_cAdd, 5);
	}

	/**
	 * Index of the rider button that sent the command, or -1 if the sender is none of them.
	 */
	int FindPlayer(UIWindow cSender)
	{
		for(int i=0; i<m_tPlayers.length; i++)
		{
			if( m_tPlayers[i].equals(cSender) ) return i;  
		}
		return -1;
	}
	
	/**
	 * Returns the index of the first profile whose name matches ignoring case ("ACE" matches
	 * "ace"), or -1; the loop start works out to 0.
	 */
	int IsProfileExists(String sName)
	{
		java.util.Vector	cProfiles = SpeedwayGame.m_cSettings.m_cPlayerProfiles;
		int		nNumberOfProfiles = cProfiles.size();

		for(int i=cProfiles.size() - nNumberOfProfiles; i<cProfiles.size() ; i++)
		{
			if( ( (PlayerProfile)cProfiles.elementAt(i) ).sProfileName.toUpperCase().equals(sName.toUpperCase()) ) return i;
		}
		return -1;
	}

	
	/**
	 * A "No" only closes the dialog, and nothing is stored or removed.
	 */
	void OnNoFromDlg(int nID) 
	{
		super.OnNoFromDlg(nID);
		
		CallMethodIn("YesNoDlgIsHiden", 0.0f);
	}
	
	/**
	 * Directions are 0 or 1 per control; the header parts get slide-in delays of 0.13, 0.08 and
	 * 0.03 seconds so they arrive staggered.
	 */
	void InitAnimation()
	{
		m_cPlayerProfileNameFrame = (UIMovingControlObject)GetElem("ID_PLAYER_PROFILE_NAME_FRAME");
		m_cPlaerNamesFrame = (UIMovingControlObject)GetElem("ID_PLAYER_NAMES_FRAME");
		m_cPlayerFlagFrame = (UIMovingControlObject)GetElem("ID_PLAYER_FLAG_FRAME");
		m_cPlayerInfoFrame = (UIMovingControlObject)GetElem("ID_PLAYER_INFO_FRAME");
		m_cBikeInfoFrame = (UIMovingControlObject)GetElem("ID_BIKE_INFO_FRAME"); 

		m_cPlayerProfileNameFrame.SetDirection(0);
		m_cPlaerNamesFrame.SetDirection(0);
		m_cPlayerFlagFrame.SetDirection(1);
		m_cPlayerInfoFrame.SetDirection(1);
		m_cBikeInfoFrame.SetDirection(0);
		
		m_cTrigger.SetDirection(0);
		m_cCancel.SetDirection(1);
		m_cAdd.SetDirection(1);
		m_cPlayerPhotoFrame.SetDirection(1);

		AddToSlideIn(m_cPlayerProfileNameFrame, .2f, 0.00f);
		AddToSlideIn(m_cPlaerNamesFrame, .2f, 0.00f);
		AddToSlideIn(m_cPlayerFlagFrame, .2f, 0.00f);
		AddToSlideIn(m_cPlayerInfoFrame, .2f, 0.00f);
		AddToSlideIn(m_cBikeInfoFrame, .2f, 0.00f);
		AddToSlideIn(m_cTrigger, .2f, 0.00f);
		AddToSlideIn(m_cCancel, .2f, 0.00f);
		AddToSlideIn(m_cAdd, .2f, 0.00f);
		AddToSlideIn(m_cPlayerPhotoFrame, .2f, 0.00f);
		
		
		
		
		m_cHeader = (UIMovingControlObject)GetElem("ID_HEADER");
		m_cHeaderType = (UIMovingControlObject)GetElem("ID_HEADER_TYPE");
		m_cHeaderTitle = (UIMovingControlObject)GetElem("ID_HEADER_TITLE");
		
		m_cHeader.SetDirection(0);
		m_cHeaderType.SetDirection(0);
		m_cHeaderTitle.SetDirection(0);

		AddToSlideIn(m_cHeader, .2f, .13f);
		AddToSlideIn(m_cHeaderType, .2f, .08f);
		AddToSlideIn(m_cHeaderTitle, .2f, .03f);
	}

	/**
	 * Space acts like the Add button unless a dialog is open.
	 */
	void OnSpace() 
	{
		super.OnSpace();
		
		if( m_bYesNoVisible == false )
		{
			OnUICommand( m_cAdd, 0 );
		}	
	}

	void HideBike3D()
	{
		if(SpeedwayGame.firstMenuModule.m_cObjectsModule.m_View > -1) SpeedwayGame.firstMenuModule.m_cObjectsModule.OnDeactivate();
	}
		
	/**
	 * All three script entries point to the same screen file.
	 */
	SpeedwayGrandPrixAddPlayerProfile()
	{
		m_sFiles = new String[3];
		
		m_sFiles[0]	= "data/menu/scr/GrandPrixAddPlayerProfile.scr";
		
		m_sFiles[1]	= "data/menu/scr/GrandPrixAddPlayerProfile.scr";

		m_sFiles[2]	= "data/menu/scr/GrandPrixAddPlayerProfile.scr";
	}

	/**
	 * Only command 0 is handled; ids are mapped by GetElemIntId, and every rider button shares
	 * _ID_PL. Add with an empty name opens the enter-name dialog instead of adding.
	 */
	void OnUICommand(UIWindow cSender, int nCommand) 
	{
		super.OnUICommand(cSender, nCommand);
		
		GameObject.LogLine( cSender.toString() );

		switch(nCommand)
		{
		case 0:
		{
			switch( GetElemIntId(cSender.m_sId) )
			{
			case _ID_SHOW_LIST:
				OnTrigger();
			break;
			case _ID_PL:
				OnPlayer(cSender);
			break;
			case _ID_ADD:
				if( ((UIStatic)m_cProfileName).m_sText.equals("") )
					{
						OnEnterName();
					}
					else
					{
						OnAdd();
					}
				
			break;
			case _ID_CANCEL:
				MenuOut( (UIButton)cSender, 5 );
			break;
			}
		}
		break;
		}
	}
	
	/**
	 * Id 4 schedules OnAdd and id 5 schedules OnCancel after m_fMenuOutDelay; any other id only
	 * slides the controls out. Header delays run 0.03, 0.08, 0.13, the reverse of MenuIn.
	 */
	void MenuOut(UIButton cSender, int nID )
	{
		m_bCurrentVisible = false;
		
		switch(nID)
		{
		case 4:
			{
				HideBike3D();
				SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
				
				cSender.SetCheck(false);
				
				CallMethodIn("OnAdd", m_fMenuOutDelay);
			}
		break;
		case 5:
			{
				HideBike3D();
				SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
			
				cSender.SetCheck(false);

				CallMethodIn("OnCancel", m_fMenuOutDelay);
			}
		break;
		
		}
		
		m_cPlayerProfileNameFrame.m_fStartDelay = 0.01f;
		m_cPlayerProfileNameFrame.bSlideOut = true;

		m_cPlaerNamesFrame.m_fStartDelay = 0.01f;
		m_cPlaerNamesFrame.bSlideOut = true;

		m_cPlayerFlagFrame.m_fStartDelay = 0.01f;
		m_cPlayerFlagFrame.bSlideOut = true;

		m_cPlayerInfoFrame.m_fStartDelay = 0.01f;
		m_cPlayerInfoFrame.bSlideOut = true;

		m_cBikeInfoFrame.m_fStartDelay = 0.01f;
		m_cBikeInfoFrame.bSlideOut = true;

		m_cTrigger.m_fStartDelay = 0.01f;
		m_cTrigger.bSlideOut = true;
		
		m_cCancel.m_fStartDelay = 0.01f;
		m_cCancel.bSlideOut = true;

		m_cAdd.m_fStartDelay = 0.01f;
		m_cAdd.bSlideOut = true;
		
		m_cPlayerPhotoFrame.m_fStartDelay = 0.01f;
		m_cPlayerPhotoFrame.bSlideOut = true;
		

		m_cHeader.m_fStartDelay=0.03f;
		m_cHeaderType.m_fStartDelay=0.08f;
		m_cHeaderTitle.m_fStartDelay=0.13f;

		m_cHeader.bSlideOut=true;
		m_cHeaderType.bSlideOut=true;
		m_cHeaderTitle.bSlideOut=true;
		
		PrepareSliding();
	}
	
	
	/**
	 * Activates the objects module on the first call after entering, loads the edited profile's
	 * bike mesh or the default one, places the camera for the current resolution and applies the
	 * rider's skin.
	 */
	void ShowBike3D()
	{
		int		nParm		= 0;
		if(bEnter == true)
		{
			SpeedwayGame.firstMenuModule.m_cObjectsModule.Activate();
			bEnter = false;
		}
		
		String	sMeshName = null;
		
		if(cEditedProfile == null)
		{
			sMeshName = ItemsManager.GetDefaultMotorConfig().sMeshName; 
		}
		else
		{
			sMeshName = cEditedProfile.cCurrentMotorConfig.sMeshName; 
		}
		
		
		// Reactivates the view if HideBike3D or the list trigger shut it.
		if(SpeedwayGame.firstMenuModule.m_cObjectsModule.m_View == -1) SpeedwayGame.firstMenuModule.m_cObjectsModule.OnActivate();
		SpeedwayGame.firstMenuModule.m_cObjectsModule.m_cSpeedwayMenuObject3D.ReloadMesh(sMeshName);
		SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.SetObservationPos( tPart3DPos[SpeedwayGame.GetResolution()][0] );
		SpeedwayGame.firstMenuModule.m_cObjectsModule.m_Camera.m_vCameraObserverPoint = tPart3DPos[SpeedwayGame.GetResolution()][1];
		
		Player cPl = ((Player)((SpeedwayMainMenuModule)GetModule()).cGameInfo.cPlayerList.elementAt(nEditedPlayer));
		if(cPl != null )
		{
			Character.SetSkin(null, SpeedwayGame.firstMenuModule.m_cObjectsModule.m_cSpeedwayMenuObject3D, cPl, null ,nParm);
		}

	}
		
	void OnBikeNext()
	{
		++m_nMotorConfig;
		
		ShowBike3D();
		RefreshButtons();
	}

	/**
	 * Rider ids such as "ID_PL_7" match through the text before their last underscore, "ID_PL".
	 */
	public int GetElemIntId(String m_sId)
	{
		if(m_sId.equals("ID_SHOW_LIST"))							  	
			return _ID_SHOW_LIST;
		if(m_sId.equals("ID_WHOLE_LIST"))			 
			return _ID_WHOLE_LIST;
		if((m_sId.substring(0,m_sId.lastIndexOf("_"))).equals("ID_PL"))	
			return _ID_PL;
		if(m_sId.equals("ID_PLAYER_NAME"))								
			return _ID_PLAYER_NAME;
		if(m_sId.equals("ID_ADD"))										
			return _ID_ADD;
		if(m_sId.equals("ID_CANCEL"))									
			return _ID_CANCEL;
		if(m_sId.equals("ID_PLAYER_PHOTO"))								
			return _ID_PLAYER_PHOTO;
		if(m_sId.equals("ID_PLAYER_FLAG"))								
			return _ID_PLAYER_FLAG;
		if(m_sId.equals("ID_PLAYER_PROFILE_NAME"))						
			return _ID_PLAYER_PROFILE_NAME;
		if(m_sId.equals("ID_PLAYER_LISTBOX"))							
			return _ID_PLAYER_LISTBOX;
		return -1;
	}


	/**
	 * Timestamp down to milliseconds with SSSS padding, giving 18 digits; two calls in the same
	 * millisecond return the same id.
	 */
	String GetUniqueId()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
		Date now = new Date();
		return formatter.format(now);
	}


	/**
	 * Hides the full list and shows the chosen rider only if the sender was a rider button.
	 */
	void OnPlayer(UIWindow cSender)
	{
		nEditedPlayer = FindPlayer(cSender);
		m_cWholeList.Hide();
		if(nEditedPlayer > -1)
			ShowPlayer(nEditedPlayer);
	}

	void OnBikePrevious()
	{
		--m_nMotorConfig;
		
		ShowBike3D();
		RefreshButtons();
	}
	
	
	void OnEnter() 
	{
		super.OnEnter();
		
		if( m_bYesNoVisible == false )
		{
			OnUICommand( m_cAdd, 0 );
		}	
	}
	
	
	/**
	 * Opens the full rider list and takes the 3D bike off screen.
	 */
	void OnTrigger()
	{
		m_cWholeList.Show();
		
		HideBike3D();
	}

	/**
	 * GetEditedProfile must run before SetDefault, which branches on cEditedProfile, and
	 * FillPlayersList before it too, since ShowPlayer reads the buttons' m_cData.
	 */
	public void Show()
	{
		GetEditedProfile();
		FillPlayersList();
		SetDefault();
		
		MenuIn();
		PrepareSliding();
		
		super.Show();
	}


	/**
	 * Turns pixel rectangles into texture coordinates: a 256x256 texture with position (64,0) and
	 * size 128x128 gives (0.25, 0, 0.75, 0.5).
	 */
	Rect PhotoCoords(int nTexSizeX, int nTexSizeY, int nPosX, int nPosY, int nSizeX, int nSizeY)
	{
		return new Rect((float)nPosX/(float)nTexSizeX, (float)nPosY/(float)nTexSizeY, (float)(nPosX+nSizeX)/(float)nTexSizeX, (float)(nPosY+nSizeY)/(float)nTexSizeY);
	}

	/**
	 * Arrow keys change the rider only on key press and only while the screen is shown.
	 */
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		if(bKeyState == true && m_bCurrentVisible == true)
		{
			switch(nKeyCode)
			{
			case 203: // left arrow
				{
					OnDown();
				}
			break;
			case 205: // right arrow
				{
					OnUp();				
				}
			break;
		
			}
		}
	}

	/**
	 * Reached from the Add command or from the delayed call scheduled by MenuOut with id 4.
	 */
	void OnAdd()
	{
		// This stores the index of a profile with the same name for the replace dialog. -1, or a
		// match with the profile being edited, means the profile is added directly.
		if( ( nProfileToReplace = IsProfileExists(((UIStatic)m_cProfileName).m_sText) ) > -1
			&& SpeedwayGame.m_cSettings.m_cPlayerProfiles.elementAt(nProfileToReplace) != cEditedProfile )
		{
			OnProfileExists();
		}
		else
		{
			AddProfile();
		}
	}


	/**
	 * Rebuilds the info list from the shown rider's sInfo: each '#'-separated entry is wrapped by
	 * StringSize, then the list is refreshed.
	 */
	void AddInfo()
	{
		LoadSaveListBox	cList = m_cPlayerInfo;
		String sInfo = (((Player)m_tPlayers[nEditedPlayer].m_cData).sInfo);
		
		m_cPlayerInfo.Clear();
		StringTokenizer st = new StringTokenizer(sInfo,
				SpeedwayGrandPrixAddPlayerProfile._TOKEN_INFO);
		while (st.hasMoreTokens())
			StringSize(cList, st.nextToken());
		m_cPlayerInfo.UpdateList();
	}

	/**
	 * With no edited profile it starts at rider 0 with an empty name and the "Add" label;
	 * otherwise it shows the profile's name and the "Modify" label. Either way the chosen rider is
	 * shown.
	 */
	void SetDefault()
	{
		if(cEditedProfile==null)
		{
			nEditedPlayer = 0; 
			bNewProfile = true;

			m_cProfileName.SetText("");
			m_cProfileName.SetCheck(false);
			m_cAdd.SetText(Text.Get("&MenuAddPlayerProfileAdd&"));
		}
		else
		{
			bNewProfile = false;
			m_cProfileName.SetText(cEditedProfile.sProfileName);
			m_cProfileName.SetCheck(false);
			m_cAdd.SetText(Text.Get("&MenuAddPlayerProfileModify&"));
		}
		
		ShowPlayer(nEditedPlayer);
	}

	/**
	 * Deletes the old profile file only when the name has changed; sOldName must have been set by
	 * GetEditedProfile.
	 */
	void RemoveOldProfile()
	{
		if(sOldName.equals(cEditedProfile.sProfileName) == false)
			IsFileExistsDelete(sOldName, true);
	}
}
