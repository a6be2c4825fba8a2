/*
 * Drives the save/load menu, where the user picks a save from a list or types a name, then saves,
 * loads or deletes the matching file under the Data\Saves folder of the working directory. Show
 * fills the list newest-first and slides the panel in. Button commands are routed by element id to
 * OnSave, OnLoad, OnDelete or OnListClick. Overwrite and delete go through a yes/no dialog whose
 * answer comes back in OnYesFromDlg. Leaving the menu and loading both play a slide-out first and
 * then run OnPrevious or LoadGameMethod by name after m_fMenuOutDelay.
 */
import java.io.File;

public class SpeedwayLoadSave extends SpeedwayUserInterface
{
	static final int _DLG_REPLACE_FILE = 0;
	static final int _DLG_DELETE_FILE = 1;
	static final int _DLG_NO_FILE = 2;
	
	static final String 	_SAVE_PATH = "Data\\Saves\\";
	/**
	 * Passed to the edit box as its character limit.
	 */
	static final int 	_MAX_SAVE_NAME = 30;
	
	static final int 	_ID_PREVIOUS = 0;
	static final int 	_ID_SAVE = 1;
	static final int 	_ID_DELETE = 2;
	static final int 	_ID_LOAD = 3;
	static final int 	_ID_SAVE_NAME = 4;
	static final int 	_ID_SAVE_DATE = 5;
	static final int 	_ID_FRAME = 6;
	static final int 	_ID_SAVE_NAME_EDIT = 7;
	
	/**
	 * Picks which screen OnPrevious returns to.
	 */
	int m_nMenu = SpeedwayMainMenuModule._UI_MAIN;
	/**
	 * Full path of the save file being written or deleted; an empty string means there is nothing
	 * to save.
	 */
	String m_sCurrentSaveName = "";
	/**
	 * List index of the entry that a confirmed overwrite will replace, or -1 when there is none.
	 */
	int m_nLastSelected = -1;
	
	LoadSaveListBox		m_cSaveList = null;
	UIButton			m_cPrevious = null;
	UIButton			m_cSave = null;
	UIButton			m_cDelete = null;
	UIButton			m_cLoad = null;
	UIEdit				m_cSaveNameEdit = null;
	UIMenuButton		m_cSaveName = null;
	UIButton			m_cSaveDate = null;
	
	UIMovingControlObject 	m_cFrame = null;
	UIMovingControlObject 	m_cButtons = null;
	
	/**
	 * Working directory stored by OnLoad, from which LoadGameMethod rebuilds the file path after
	 * the delay.
	 */
	String 					m_sPath = "";
	float 					m_fMenuOutDelay = 0.60f;
	
	void OnPrevious()
	{
		// Clears the list selection so the next visit starts with nothing picked.
		m_cSaveList.SetSelection(-1);
		if(m_nMenu == SpeedwayMainMenuModule._UI_MAIN)
		{
			cParent.ShowUI(SpeedwayMainMenuModule._UI_MAIN);
		}
		else if(m_nMenu == SpeedwayMainMenuModule._UI_IN_COMPETITION)
		{
			cParent.ShowUI(SpeedwayMainMenuModule._UI_IN_COMPETITION);
		}
		else if(m_nMenu == SpeedwayMainMenuModule._UI_IN_GAME)
		{
			cParent.ShowUI(SpeedwayMainMenuModule._UI_IN_GAME);
		}
	}
	
	public boolean	FileExists( String filePath )
	{
		File				aFile = null;
	
		aFile = new File( filePath );
		if ( null != aFile )
		{
			if ( aFile.exists() )
			{
				return true;
			}
			else
				return false;
		}
		GameObject.LogLine( "SpeedwayLoadSave::IsFileExists() - tworzenie pliku" );
		
		return false;
	}
	
	void InitAnimation()
	{
		ActiveLogo( true, false );
		ActivateHeader(true);

		m_cFrame.SetDirection(0);
		m_cButtons.SetDirection(1);
		AddToSlideIn(m_cFrame, 0.20f, 0.0f);	
		AddToSlideIn(m_cButtons, 0.20f, 0.0f);
		
	}
	public void OnFileNotExists()
	{
		m_bYesNoVisible = true;
		YesNoDialog( _DLG_NO_FILE, Text.Get("&MenuLoadSaveDlgFileNotExistsTitle&"), Text.Get("&MenuLoadSaveDlgFileNotExistsQuestion&"), Text.Get("&MenuLoadSaveDlgFileNotExistsOK&"), null, false, 0.3f);
	}
	
	void OnNoFromDlg(int nID)
	{
		super.OnNoFromDlg(nID);
		switch(nID)
		{
			default:
				CallMethodIn("YesNoDlgIsHiden",0.0f);
			break;
		}
	}
	
	/**
	 * Rebuilds the list from the save folder; Show and DeleteFile schedule it rather than calling
	 * it directly.
	 */
	void FillSaves()
	{
		m_cSaveList.Clear();
		java.util.Vector cSortedList = new java.util.Vector();
		File[] tabFile = null;
		File aFile = new File( "" );
		if ( null != aFile )
		{
			String tmpPath = aFile.getAbsolutePath();
			aFile = new File( tmpPath + "\\" + _SAVE_PATH );
			if ( null != aFile )
			{
					tabFile = aFile.listFiles();
				if ( null != tabFile )
				{
					// sort files from newest to oldest
					int i, j = 0;
					// Insertion sort by modification time: each file goes before the first entry
					// that is not newer; times 5, 9, 7 give [9, 7, 5].
					for ( i = 0; i < tabFile.length; i++ )
					{
						j = 0;
						while ( (j < cSortedList.size()) && (tabFile[i].lastModified() < ((File)cSortedList.elementAt(j)).lastModified() )  )
								j++;
						cSortedList.insertElementAt( tabFile[i], j );
					}
					
					String tmpStr = "";
					File cFile = null;
					for ( i = 0; i < cSortedList.size(); i++ )
					{
						cFile = (File)cSortedList.elementAt(i);
						// Other files in the folder are sorted but never listed.
						if ( cFile.getName().endsWith( ".sav" ) )
						{
							tmpStr = cFile.getName();
							// Drops the four-character ".sav" and pads with nine spaces, so
							// "race1.sav" shows as "         race1"; later lookups trim this
							// padding.
							tmpStr = "         " + tmpStr.substring( 0, tmpStr.length() - 4 );
							m_cSaveList.AddItem( tmpStr, cFile, GetFileDate( cFile ) );
						}
					}
				}
			} 
			else 
				GameObject.LogLine("SpeedwayLoadSave::FillSaves - nie mozna znalezc katalogu z save'ami");			
		}
		else 
			GameObject.LogLine("SpeedwayLoadSave::FillSaves - nie mozna pobrac path'a (part 1)");
		
		m_cSaveList.UpdateList();
	}

	void LoadGameMethod()
	{
		// Uses m_sPath, which OnLoad sets only after it has confirmed that the file exists.
		if(!LoadGame(m_sPath + "\\" + _SAVE_PATH + (m_cSaveNameEdit.GetText().trim() + ".sav" )))
		{
			GameObject.LogLine("SpeedwayLoadSave::OnLoad() - Blad przy ladowaniu gry");
		}
	}

	public String GetFileDate(File aFile)
	{
	    long time = aFile.lastModified();
	    
	    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd MMM yyyy, H:mm:ss", java.util.Locale.getDefault() );

	    return sdf.format( new java.util.Date( time ) );
	}

	void OnKeyPressed(int nKey, char nAsci)
	{
		switch(nKey)
		{
			// Enter saves only while the name box is active and not checked, and only when
			// CanSaveGame allows it.
			case 28: // Enter
				if(m_cSaveNameEdit.m_bActive)
					if(!m_cSaveNameEdit.m_bChecked)
					{
						if( CanSaveGame() )
							OnSave();
					}
			break;
			
		default:
			break;
		}
	}
	
	public void OnLoad()
	{
		File				aFile = null;
		
		aFile = new File( "" );
		
		if ( (null != aFile) && !(m_cSaveNameEdit.GetText().equals("")) )
		{
			String tmpPath = aFile.getAbsolutePath();
			aFile = new File( tmpPath + "\\" + _SAVE_PATH + m_cSaveNameEdit.GetText().trim() + ".sav" );
			if ( aFile.exists() )
			{
				m_sPath = tmpPath;
				// Slides the menu out; the load itself runs later through LoadGameMethod.
				MenuOut(m_cLoad, 3);
			}
			else
			{
				GameObject.LogLine( "SpeedwayLoadSave::OnLoad() - brak save'a na dysku" );
				OnFileNotExists();
			}
		}
		else
			GameObject.LogLine( "SpeedwayLoadSave::OnLoad() - nie moge otworzyc pliku (first step)" );
		
		
	}
	
	void OnSpace()
	{
		super.OnSpace();
	}

	SpeedwayLoadSave()
	{
		m_sFiles = new String[]{"data/menu/scr/LoadSave.scr","data/menu/scr/LoadSave.scr","data/menu/scr/LoadSave.scr"};
	}
	
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		switch(nCommand)
		{
			// Command 0 is the only one handled here; the sender's string id picks the action
			// through GetElemIntId.
			case 0:
				switch(GetElemIntId(cSender.m_sId))
				{
				case _ID_PREVIOUS:
					MenuOut(m_cPrevious, 0);
					break;
				case _ID_SAVE:
					OnSave();
					break;
				case _ID_DELETE:
					OnDelete();
					break;
				case _ID_LOAD:
					OnLoad();
					break;
				// The list's "ID_BUTTON" element reports item clicks.
				case _ID_SAVE_NAME:
					OnListClick();
					break;
				}
			break;

		default:
			break;
		}
	}
	
	int GetFileIndex(String sName)
	{
		// Keeps the text between the last backslash and ".sav", so "...\Saves\race1.sav" becomes
		// "race1", which is compared with the trimmed list text.
		sName = sName.substring( sName.lastIndexOf("\\") + 1, sName.indexOf(".sav") );
		for ( int i = 0; i < m_cSaveList.GetItemCount(); i++ )
			if ( ((UIStatic)m_cSaveList.GetItem(i)).m_sText.trim().equals(sName) )
				return i;
		
		return -1;
	}
	
	public boolean LoadGame(String sFileName)
	{
		GrandPrix 	cNewGame = new GrandPrix();
		cNewGame.cGame = SpeedwayGame.game;
		Stream cNewStream = new Stream(sFileName);
		// Opened with mode 1 here; SaveGame opens its stream with 0.
		cNewStream.OpenStream(1);
		cNewGame.Load(cNewStream);
		cNewStream.Close();
		
		// Gives the loaded competition to the first menu module, which then shows the
		// in-competition screen.
		SpeedwayGame.firstMenuModule.SetGameInfo(cNewGame);
		SpeedwayGame.firstMenuModule.ShowUI(SpeedwayMainMenuModule._UI_IN_COMPETITION);
		
		return true;
	}
	
	void OnYesFromDlg(int nID)
	{
		super.OnYesFromDlg(nID);
		switch(nID)
		{
			case _DLG_REPLACE_FILE:
				SaveGame();
				// SaveGame has just put the new entry at index 0, which shifts the old entry down
				// by one, hence the +1.
				m_cSaveList.RemoveItem( m_nLastSelected + 1 );
				m_nLastSelected = -1;
				m_cSaveList.UpdateList();
			break;
			
			case _DLG_DELETE_FILE:
				DeleteFile();
			break;
			
		default:
			break;
		}
		CallMethodIn("YesNoDlgIsHiden",0.0f);
	}
	
	void RefreshButtons(boolean bFirstTime)
	{
		if(bFirstTime)
		{
			m_cSaveList.SetSelection(-1);
		}
		
  		// The name box is cleared on every call, so the Save state reflects only CanSaveGame.
  		m_cSave.SetDisabled(!CanSaveGame());

		m_cSaveNameEdit.SetText( "" );
	}
	
	void OnEscape()
	{
		// Escape is ignored while a yes/no dialog is open.
		if(!m_bYesNoVisible)
		{
			super.OnEscape();
			MenuOut(m_cPrevious, 0);
		}
	}
	
	
	void OnListClick()
	{
		m_nLastSelected = m_cSaveList.GetSelection();
		// This must run before SetText, because RefreshButtons empties the name box.
		RefreshButtons(false);
		m_cSaveNameEdit.SetText( new String(((UIStatic)m_cSaveList.GetSelected()).m_sText.trim()) ); 
		SetSavePath( new String(((UIStatic)m_cSaveList.GetSelected()).m_sText.trim()) );
	}
	
	public void OnInit()
	{
		super.OnInit();
		
		m_cPrevious = (UIButton)GetElem("ID_PREVIOUS");
		m_cSave = (UIButton)GetElem("ID_SAVE");  
		m_cDelete = (UIButton)GetElem("ID_DELETE");
		m_cLoad = (UIButton)GetElem("ID_LOAD");
		m_cSaveName = (UIMenuButton)GetElem("ID_BUTTON");
		m_cSaveDate = (UIButton)GetElem("ID_SAVE_DATE");
		m_cSaveNameEdit = (UIEdit)GetElem("ID_SAVE_NAME_EDIT");
		m_cSaveNameEdit.SetMaxChar( _MAX_SAVE_NAME );

		m_cSaveList = (LoadSaveListBox)GetElem("ID_LISTBOX");
		m_cSaveList.SetCapacity( 14 );
		m_cSaveList.m_btnMember.SetTextPosFlags(ESpriteText.HORIZ_LEFT| ESpriteText.VERT_MIDDLE);
		
		m_cFrame = (UIMovingControlObject)GetElem("ID_FRAME");
		m_cButtons = (UIMovingControlObject)GetElem("ID_BUTTONS");
		
		InitAnimation();
	}
	
	public void OnDelete()
	{
		if ( !(m_cSaveNameEdit.m_sEditText.equals("")) )
		{
			m_bYesNoVisible = true;
			YesNoDialog( _DLG_DELETE_FILE, Text.Get("&MenuLoadSaveDlgDeleteTitle&"), Text.Get("&MenuLoadSaveDlgDeleteQuestion&"), null, null, true, 0.3f );
		}
	}
	
	void MenuOut( UIButton cSender, int nID )
	{
		m_bCurrentVisible = false;
		
		switch ( nID )
		{
		case 0:
			cSender.SetCheck(false);
			// The delay gives the slide-out animation time to play before the next screen or the
			// load runs.
			CallMethodIn("OnPrevious", m_fMenuOutDelay);
		break;
		case 3:
			cSender.SetCheck(false);
			CallMethodIn("LoadGameMethod", m_fMenuOutDelay);
		break;
			
		}
		m_cFrame.m_fStartDelay = 0.02f;
		m_cButtons.m_fStartDelay = 0.02f;

		m_cFrame.bSlideOut = true;
		m_cButtons.bSlideOut = true;
		
		HeaderInOut(false);
			
		LogoInOut(false, false);

		PrepareSliding();
	}
	
	public void SetSavePath( String fileName )
	{
		File aFile = null;
		aFile = new File( fileName );
			
		// A relative name resolves against the working directory, so cutting the name off leaves
		// that directory: "C:\Game\race1" becomes "C:\Game\", then "C:\Game\Data\Saves\race1.sav".
		m_sCurrentSaveName =  aFile.getAbsolutePath();
		m_sCurrentSaveName = m_sCurrentSaveName.substring(0, m_sCurrentSaveName.length() - fileName.length());
							
		m_sCurrentSaveName = m_sCurrentSaveName + _SAVE_PATH + fileName + ".sav";
							
	}
	public void OnSave()
	{
		// A typed name takes priority; otherwise the path set by the last list click is kept.
		if ( !(m_cSaveNameEdit.m_sEditText.equals("")) )
			SetSavePath( m_cSaveNameEdit.m_sEditText.trim() );

		if ( !(m_sCurrentSaveName.equals("")) )
			Save( m_sCurrentSaveName );
		
	}
	
	public int GetElemIntId(String m_sId)
	{
		if(m_sId.equals("ID_PREVIOUS"))
		{
			return _ID_PREVIOUS;
		}
		if(m_sId.equals("ID_SAVE"))
		{
			return _ID_SAVE;
		}
		if(m_sId.equals("ID_DELETE"))
		{
			return _ID_DELETE;
		}
		if(m_sId.equals("ID_LOAD"))
		{
			return _ID_LOAD;
		}
		if(m_sId.equals("ID_BUTTON"))
		{
			return _ID_SAVE_NAME;
		}
		if(m_sId.equals("ID_SAVE_DATE"))
		{
			return _ID_SAVE_DATE;
		}
		if(m_sId.equals("ID_FRAME"))
		{
			return _ID_FRAME;
		}
		if(m_sId.equals("ID_SAVE_NAME_EDIT"))
		{
			return _ID_SAVE_NAME_EDIT;
		}
		
		return -1; 
	}
	
	public void DeleteFile()
	{
		File 		aFile = null;

		// Reached only after the delete dialog is confirmed; the path is rebuilt from the current
		// name box.
		if ( !(m_cSaveNameEdit.m_sEditText.equals("")) )
			SetSavePath( m_cSaveNameEdit.m_sEditText.trim() );
		else
			m_sCurrentSaveName = new String();
			
		aFile = new File( m_sCurrentSaveName );

		if( (null != aFile) && !(m_sCurrentSaveName.equals("")) )
		{
			if ( aFile.exists() )
			{
				if ( !aFile.delete() )
					GameObject.LogLine( "SpeedwayLoadSave::OnDelete() - nie moge usunac pliku z dysku" );
				else
				{
					m_sCurrentSaveName = "";
					m_cSaveNameEdit.SetText("");
					// The list is refilled from disk rather than edited in place.
					CallMethodIn("FillSaves", 0.0f);
				}
			}
			else
			{
				GameObject.LogLine( "SpeedwayLoadSave::OnDelete() - brak pliku na dysku" );
				OnFileNotExists();
			}
		}
		else
			GameObject.LogLine( "SpeedwayLoadSave::OnDelete() - nie moge otworzyc pliku" );
		
		m_cSave.SetDisabled( !CanSaveGame() );

		m_cSaveList.UpdateList();
	}
	
	void OnEnter()
	{
		super.OnEnter();
		// Sends Enter through the same key path, so it triggers a save under the same conditions.
		OnKeyPressed(28, '\r');
	}
	
	void MenuIn()
	{
		m_bCurrentVisible = true;
		
		 m_cFrame.m_fStartDelay = 0.02f;
		 m_cButtons.m_fStartDelay = 0.02f;			

		 m_cFrame.bSlideOut = false;    
	     m_cButtons.bSlideOut = false; 
		
		HeaderInOut(true);

		LogoInOut(true, false);
	}
	public void Show()
	{
		super.Show();
		// Scheduled with no delay; RefreshButtons and the slide-in setup follow in the same call.
		CallMethodIn("FillSaves", 0.0f);
		RefreshButtons(true);
		MenuIn();
		PrepareSliding();
	}
	
	public void OnFileExists()
	{
		m_bYesNoVisible = true;
		YesNoDialog( _DLG_REPLACE_FILE, Text.Get("&MenuLoadSaveDlgSaveTitle&"), Text.Get("&MenuLoadSaveDlgSaveQuestion&"), null, null, true, 0.3f );
	}	
	
	public boolean Save( String fileName )
	{
		File m_cSaveFile = null;

		if( FileExists(fileName) )
		{
			OnFileExists();
			// Remembers which entry to replace if the user confirms in the dialog.
			m_nLastSelected = GetFileIndex(fileName);
		}
		else
			SaveGame();
		return false;
	}

	public void SaveGame()
	{
		// The file is written only for game type 2, and that game info is cast to GrandPrix.
		if ( SpeedwayGame.firstMenuModule.cGameInfo.nGameType == 2 )
		{
			Stream cNewStream = new Stream(m_sCurrentSaveName);
			cNewStream.OpenStream(0);
			((GrandPrix)SpeedwayGame.firstMenuModule.cGameInfo).Save( cNewStream );
			cNewStream.Close();
		}
		// The new entry goes to the top to match FillSaves's newest-first order, and the path is
		// then cleared so a repeated Save does nothing until a new name is set.
		m_cSaveList.InsertItem( "         " + m_cSaveNameEdit.m_sEditText, new String(), 0, GetFileDate( new File(m_sCurrentSaveName) ) );
		m_sCurrentSaveName = "";
		m_cSaveNameEdit.SetText("");
		m_cSaveList.SetSelection(-1);
		RefreshButtons(true);
 		m_cSaveList.UpdateList();
	}
	
	
}
