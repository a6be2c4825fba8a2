/*
 * Drives the Grand Prix stadium-selection screen. It reads the current stadium from the module's
 * shared game info, fills in the name, track sizes, best time and a wrapped description list, and
 * shows either a looping movie or a cropped screenshot texture. Arrow buttons and left/right keys
 * step the game info's stadium index, after which ShowStadium redraws everything. Show runs the
 * entry path and MenuOut runs the exit path, and both set slide flags on the same controls.
 * Several steps run later through CallMethodIn using method names given as strings, so those names
 * must match the strings.
 */
import java.util.StringTokenizer;

public class SpeedwayGrandPrixChooseStadium extends SpeedwayUserInterface
{
	TheGame cCurrentGame = null;
    Stadium cCurrentStadium = null;
	/**
	 * Holds -1 while no screenshot texture is loaded. ShowScreenshot allocates a texture only when
	 * this is -1, and RemoveScreenshot releases it and sets this back to -1.
	 */
	int m_nStadiumTextId = -1;

	LoadSaveListBox m_cStadiumInfo = null;
	UIStatic m_cTextSize = null;
	UIStatic m_cStadiumLength = null, m_cStadiumWidth = null, m_cStadiumCurveWidth = null, m_cStadiumTime = null;

	UIMovingButton m_cNext = null;
	UIMovingButton m_cPrevious = null;
	UIMovingButton m_cPreviousStadium = null;
	UIMovingButton m_cNextStadium = null;

	MovieWindow m_cAVIField = null;

	UIMovingControlObject m_cStadiumName = null;
	UIMovingControlObject m_cStadiumInfoFrame = null, m_cStadiumFrame = null;
	UIMovingControlObject m_cHeader = null, m_cHeaderType = null, m_cHeaderTitle = null, m_cStadiumInfoLabel = null;


	/**
	 * Seconds between starting the slide-out and the scheduled call to OnPrevious or OnNext.
	 */
	float m_fMenuOutDelay = 0.6f;


	void OnPrevious()
	{
		// Runs after the slide-out delay. It resets the stadium index to 0 so that the next visit
		// starts at the first stadium, then returns to the add-player screen.
		RemoveScreenshot();
		m_cAVIField.StopAVI();

		((SpeedwayMainMenuModule)GetModule()).cGameInfo.nCurrentStadium=0;

		cParent.ShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER);
	}

	// Rejoins the words of a multi-word string with nSpaces spaces between them
	String AddSpaces(String cString,int nSpaces)
	{
		StringTokenizer cStr=new StringTokenizer(cString);
		String cSpace="",cReturnStr="";
		int i=0;
		// Input with one word or none comes back unchanged. With three spaces, "Grand Prix"
		// becomes "Grand   Prix", and trim removes the spacer left after the last word.
		if(cStr.countTokens() > 1){
			for(i=0;i < nSpaces;i++){
				cSpace+=" ";
			}
			while(cStr.hasMoreTokens()){
				cReturnStr+=cStr.nextToken()+cSpace;
			}
			cReturnStr=cReturnStr.trim();
			return cReturnStr;
		}
		return cString;
	}

	void ShowScreenshot()
	{
		Stadium.Screenshot cScr = null;
		Rect r = null;

		// Only the first screenshot is used. Its pixel edges are divided by the texture size to
		// get 0–1 coordinates; for example, a left edge of 128 in a width of 512 gives 0.25. An
		// already loaded texture is reused.
		if (cCurrentStadium.m_cScreensList.size() > 0) {
			cScr = (Stadium.Screenshot)cCurrentStadium.m_cScreensList.elementAt(0);

			if (m_nStadiumTextId == -1) {
				m_nStadiumTextId = m_cAVIField.AddTexture(cScr.m_sTextureName);
			}

			r = new Rect(cScr.m_fLeft / cScr.m_fWidth, cScr.m_fTop / cScr.m_fHeight, cScr.m_fRight / cScr.m_fWidth, cScr.m_fBottom / cScr.m_fHeight);

			m_cAVIField.SetTexture(m_nStadiumTextId, r);
		}
	}


	void InitAnimation()
	{
		m_cNext.SetDirection(1);
		m_cPrevious.SetDirection(1);
		m_cPreviousStadium.SetDirection(0);
		m_cNextStadium.SetDirection(0);
		m_cStadiumInfoFrame.SetDirection(1);
		m_cStadiumFrame.SetDirection(0);

		AddToSlideIn(m_cNext, 0.2f, 0.0f);
		AddToSlideIn(m_cPrevious, 0.2f, 0.0f);
		AddToSlideIn(m_cPreviousStadium, 0.2f, 0.0f);
		AddToSlideIn(m_cNextStadium, 0.2f, 0.0f);
		AddToSlideIn(m_cStadiumInfoFrame, 0.2f, 0.0f);
		AddToSlideIn(m_cStadiumFrame, 0.2f, 0.0f);

		// The header controls are looked up here rather than in OnInit. OnInit calls this method
		// last, after the other fields are set.
		m_cHeader = (UIMovingControlObject)GetElem("ID_HEADER");
		m_cHeaderType = (UIMovingControlObject)GetElem("ID_HEADER_TYPE");
		m_cHeaderTitle = (UIMovingControlObject)GetElem("ID_HEADER_TITLE");

		m_cHeader.SetDirection(0);
		m_cHeaderType.SetDirection(0);
		m_cHeaderTitle.SetDirection(0);

		// Each header part gets a different delay so the parts arrive one after another. MenuOut
		// gives the same three parts their delays in the opposite order.
		AddToSlideIn(m_cHeader, 0.2f, 0.13f);
		AddToSlideIn(m_cHeaderType, 0.2f, 0.08f);
		AddToSlideIn(m_cHeaderTitle, 0.2f, 0.03f);

		ActiveLogo(true, false);
	}

	void OnSpace(){
		super.OnSpace();
		// Space leaves forward, the same as pressing the Next button.
		MenuOut(m_cNext,_ID_NEXT);
	}

	SpeedwayGrandPrixChooseStadium()
	{
		m_sFiles = new String[]{"data/menu/scr/GrandPrixChooseStadium.scr", "data/menu/scr/GrandPrixChooseStadium.scr",
				"data/menu/scr/GrandPrixChooseStadium.scr"};
	}


	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);

		GameObject.LogLine(cSender.m_sId);

		switch (nCommand)
		{
			// Only command 0 is handled, as a click. The sender's id is mapped through
			// GetElemIntId, and ids that map to -1 are ignored.
			case 0: 
				switch (GetElemIntId(cSender.m_sId)) {
 case _ID_STADIUM_PREVIOUS:  OnPreviousStadium(); break;
 case _ID_STADIUM_NEXT:      OnNextStadium(); break;
 case _ID_PREVIOUS:          MenuOut((UIButton)cSender, _ID_PREVIOUS); break;
 case _ID_NEXT:              MenuOut((UIButton)cSender, _ID_NEXT); break;
}
				break;
		}
	}

	boolean RefreshButtons()
	{
		// Returns false, with every button left unchanged, when the module has no game info. With
		// three stadiums, index 0 disables Previous, index 2 disables Next, and index 1 enables
		// both. With one stadium or none, both are disabled.
		cCurrentGame = ((SpeedwayMainMenuModule) GetModule()).cGameInfo;

		if(cCurrentGame != null) {

			if(GetNumberOfStadiums() > 1) {

				if(GetCurrentStadiumIndex() == 0) 	{
					m_cPreviousStadium.SetDisabled(true);
					m_cNextStadium.SetDisabled(false);
				}
				else if(GetCurrentStadiumIndex() == GetNumberOfStadiums() - 1) {
					m_cPreviousStadium.SetDisabled(false);
					m_cNextStadium.SetDisabled(true);
				}
				else {
					m_cPreviousStadium.SetDisabled(false);
					m_cNextStadium.SetDisabled(false);
				}
			}
			else {
				m_cPreviousStadium.SetDisabled(true);
				m_cNextStadium.SetDisabled(true);
			}
			return true;
		}
		else 
			GameObject.LogLine("SpeedwayGrandPrixChooseStadium::RefreshButtons - brak obiektu cGameInfo w SpeedwayMainMenuModule");

		return false;		
	}
	
	void OnEscape(){
		super.OnEscape();
		// Escape leaves backward, the same as pressing the Previous button.
		MenuOut(m_cPrevious,_ID_PREVIOUS);
	}

	public void OnInit()
	{
		super.OnInit();

		// Element ids must match those defined in the screen script loaded through m_sFiles.
		m_cPreviousStadium = (UIMovingButton)GetElem("ID_STADIUM_PREVIOUS");
		m_cNextStadium = (UIMovingButton)GetElem("ID_STADIUM_NEXT");
		m_cStadiumInfoLabel = (UIMovingControlObject)GetElem("ID_STADIUM_INFO_LABEL");
		m_cNext = (UIMovingButton)GetElem("ID_NEXT");
		m_cPrevious = (UIMovingButton)GetElem("ID_PREVIOUS");

		m_cAVIField = (MovieWindow)GetElem("ID_AVI_FIELD");

		m_cTextSize	=	(UIStatic) GetElem("ID_TEXT_SIZE");

		m_cStadiumInfo = (LoadSaveListBox)GetElem("ID_PLAYER_LISTBOX");
		m_cStadiumInfo.SetCapacity(5);

		m_cStadiumInfoFrame = (UIMovingControlObject)GetElem("ID_STADIUM_INFO_FRAME");
		m_cStadiumFrame = (UIMovingControlObject)GetElem("ID_STADIUM_FRAME");
		m_cStadiumName = (UIMovingControlObject)GetElem("ID_STADIUM_PARAMETERS");

		m_cStadiumLength = (UIStatic)GetElem("ID_STADIUM_LENGTH_VAL");
		m_cStadiumWidth = (UIStatic)GetElem("ID_STADIUM_WIDTH_VAL");
		m_cStadiumCurveWidth = (UIStatic)GetElem("ID_STADIUM_CURVE_WIDTH_VAL");
		m_cStadiumTime = (UIStatic)GetElem("ID_STADIUM_TIME_VAL");

		InitAnimation();
	}

	void MenuOut(UIButton cSender,int nID)
	{
		// Cleared first so that DelayedPlayAVI and the arrow-key handling stop acting while the
		// screen slides out.
		m_bCurrentVisible=false;
		switch(nID)
		{
			case _ID_PREVIOUS:
				m_cAVIField.StopAVI();
				cSender.SetCheck(false);
				((SpeedwayMainMenuModule)cParent).m_bAddPlayerFirstTime=false;
				CallMethodIn("OnPrevious",m_fMenuOutDelay);
				break;
			case _ID_NEXT:
				m_cAVIField.StopAVI();
				cSender.SetCheck(false);
				CallMethodIn("OnNext",m_fMenuOutDelay);
				break;
		}
		m_cNext.m_fStartDelay = 0.01f;
		m_cNext.bSlideOut = true;

		m_cPrevious.m_fStartDelay = 0.01f;
		m_cPrevious.bSlideOut = true;

		m_cPreviousStadium.m_fStartDelay = 0.01f;
		m_cPreviousStadium.bSlideOut = true;

		m_cNextStadium.m_fStartDelay = 0.01f;
		m_cNextStadium.bSlideOut = true;

		m_cStadiumInfoFrame.m_fStartDelay = 0.01f;
		m_cStadiumInfoFrame.bSlideOut = true;

		m_cStadiumFrame.m_fStartDelay = 0.01f;
		m_cStadiumFrame.bSlideOut = true;

		m_cHeader.m_fStartDelay = 0.03f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.13f;



		m_cHeader.bSlideOut = true;
		m_cHeaderType.bSlideOut = true;
		m_cHeaderTitle.bSlideOut = true;

		LogoInOut(false, false);

		// Called after all slide flags are set so the slide-out picks up the new state.
		PrepareSliding();
	}

	void ShowStadium(){

		cCurrentStadium = GetCurrentStadium();

		m_cAVIField.StopAVI();

		// A movie starts 0.5 s later through DelayedPlayAVI. Otherwise the old screenshot is
		// released before the new one is loaded, so only one texture id is held at a time.
		if (cCurrentStadium.m_bAvi)	{
			RemoveScreenshot();
			CallMethodIn("DelayedPlayAVI", 0.5f);
		} 
		else {
			RemoveScreenshot();
			ShowScreenshot();
		}

		ShowStadiumDetails();
		// The description list is filled through AddInfo with zero delay rather than inline.
		CallMethodIn("AddInfo",0.0f);

	}

	void OnPreviousStadium()	{
		// RefreshButtons runs before the index changes, so the arrows match the old index until
		// AddInfo calls it again.
		if(RefreshButtons()) {
			((SpeedwayMainMenuModule)GetModule()).cGameInfo.PreviousStadium();
			ShowStadium();
		}
		else
			GameObject.LogLine("SpeedwayGrandPrixChooseStadium::OnPreviousStadium - brak obiektu cGameInfo w SpeedwayMainMenuModule");
	}

	void OnNextStadium() {
		if(RefreshButtons()) {
			((SpeedwayMainMenuModule)GetModule()).cGameInfo.NextStadium();
			ShowStadium();
		}
		else
			GameObject.LogLine("SpeedwayGrandPrixChooseStadium::OnNextStadium - brak obiektu cGameInfo w SpeedwayMainMenuModule");
	}

	Stadium GetCurrentStadium() {
		return ((SpeedwayMainMenuModule)GetModule()).cGameInfo.GetCurrentStadium();	
	}


	void DelayedPlayAVI()
	{
		// Checked again because the player may have left the screen during the 0.5 s wait.
		if (cCurrentStadium.m_bAvi && m_bCurrentVisible)
			m_cAVIField.PlayLoopAVI(cCurrentStadium.sMeshPath, 0);
	}

	int GetCurrentStadiumIndex()	{
		return ((SpeedwayMainMenuModule) GetModule()).cGameInfo.GetCurrentStadiumIndex();	
	}

	static final int _ID_STADIUM_PREVIOUS = 0;
	static final int _ID_STADIUM_NEXT = 1;
	static final int _ID_PREVIOUS = 2;
	static final int _ID_NEXT = 3;
	static final int _ID_CHOOSE_STADIUM_CTRL = 4;
	static final int _ID_STADIUM_PARAMETERS = 5;

	/**
	 * Returns -1 for any id not listed.
	 */
	public int GetElemIntId(String m_sId)	{
		if(m_sId.equals("ID_STADIUM_PREVIOUS"))
			return _ID_STADIUM_PREVIOUS;
		else if (m_sId.equals("ID_STADIUM_NEXT"))
			return _ID_STADIUM_NEXT;
		else if (m_sId.equals("ID_PREVIOUS"))
			return _ID_PREVIOUS;
		else if (m_sId.equals("ID_NEXT"))
			return _ID_NEXT;
		else if (m_sId.equals("ID_CHOOSE_STADIUM_CTRL"))
			return _ID_CHOOSE_STADIUM_CTRL;
		else if (m_sId.equals("ID_STADIUM_PARAMETERS"))
			return _ID_STADIUM_PARAMETERS;
		return -1;
	}

	void OnEnter(){
		super.OnEnter();
		MenuOut(m_cNext,_ID_NEXT);
	}

	final static String _CLEAR_TEXTURE	=	"Data/Interface/ER_T_Black.png";

	void RemoveScreenshot() {
		// Does nothing when no screenshot is held.
		if (m_nStadiumTextId != -1)	{
			m_cAVIField.ReleaseTexture(m_nStadiumTextId);
			m_nStadiumTextId = -1;
			m_cAVIField.SetNoTexture();
		}
	}
	
	// Splits a "key*text" entry into list rows that fit the list width
	void StringSize(LoadSaveListBox cList,String sInfo)
	{
		
		float fMul;
		Sprite cField = null;
		String sKey = null;
		Vector vSize;
		
		// The entry needs a non-empty key and non-empty text separated by '*'; StringTokenizer
		// throws NoSuchElementException if either is missing. Text after a second '*' is dropped.
		StringTokenizer st = new StringTokenizer(sInfo, "*");

		sKey = st.nextToken();		
		sInfo = st.nextToken();
		
		// The row width is read from the first nested child sprite of the list. It is then scaled
		// by a multiplier, and a separate multiplier is used when GetResolution returns 2.
		cField = (Sprite)((UIWindow)((UIWindow) cList.m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0);
		
		vSize = cField.GetSize();		
		
		fMul = _STADIUM_LIST_SIZE_X_MUL;
		
		if (SpeedwayGame.GetResolution() == 2) {
			fMul = _STADIUM_LIST_SIZE_X_MUL_1024x768;	
		}
		
		vSize.fX *= fMul;
		
		m_cTextSize.SetSize(vSize);
		
		int [] tBreak = m_cTextSize.GetTextBreakingsJava(sInfo, vSize.fX);
		
	
		// Break offsets become [start, end) rows. For example, breaks {10, 22} on 30 characters
		// give rows 0–10, 10–22 and 22–30. With no breaks, the whole string is one row. Only the
		// first row carries the key.
		int [][] tCoord = new int[tBreak.length + 1][2];
		
		if(tBreak.length != 0) {
			for(int i = 0; i < tCoord.length; i++){
				if(i == 0) {
					tCoord[i][0] = i;				
					tCoord[i][1] = tBreak[i];
				}
				else if(i == (tCoord.length - 1)) {
					tCoord[i][0] = tBreak[i - 1];	
					tCoord[i][1] = sInfo.length();
				}
				else{
					tCoord[i][0] = tBreak[i - 1];	
					tCoord[i][1] = tBreak[i];
				}
			}
		}
		else {
			tCoord[0][0] = 0;				
			tCoord[0][1] = sInfo.length();			
		}
		
		for(int i = 0; i < tCoord.length; i++) {
			if(i == 0) {
				cList.AddItem(sKey, new String(),sInfo.substring(tCoord[i][0], tCoord[i][1]));
			}
			else {
				cList.AddItem("", new String(),sInfo.substring(tCoord[i][0], tCoord[i][1]));
			}					
		}		
	}	
	
	void MenuIn(){

		// Undoes MenuOut: the screen counts as visible again and every slide flag is cleared.
		m_bCurrentVisible=true;
		m_cNext.m_fStartDelay = 0.01f;
		m_cNext.bSlideOut = false;

		m_cPrevious.m_fStartDelay = 0.01f;
		m_cPrevious.bSlideOut = false;

		m_cPreviousStadium.m_fStartDelay = 0.01f;
		m_cPreviousStadium.bSlideOut = false;

		m_cNextStadium.m_fStartDelay = 0.01f;
		m_cNextStadium.bSlideOut = false;

		
		m_cStadiumInfoFrame.m_fStartDelay = 0.01f;
		m_cStadiumInfoFrame.bSlideOut = false;

		
		m_cStadiumFrame.m_fStartDelay = 0.01f;
		m_cStadiumFrame.bSlideOut = false;

		// These delays are the reverse of the order MenuOut uses for the three header parts.
		m_cHeader.m_fStartDelay = 0.13f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.03f;
		
		
		m_cHeader.bSlideOut = false;
		m_cHeaderType.bSlideOut = false;
		m_cHeaderTitle.bSlideOut = false;
		
		LogoInOut(true, false);
	}

	public void Show()	{

		super.Show();

		// Set before ShowStadiumDetails, which reads cCurrentStadium. SetDefault then loads the
		// media and the description one second later.
		cCurrentStadium = GetCurrentStadium();	

		ShowStadiumDetails();

		RefreshButtons();

		CallMethodIn("SetDefault", 1);
		
		MenuIn();
		
		PrepareSliding();
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		
		if (bKeyState && m_bCurrentVisible)
		{
			// 203 and 205 are the left and right keys, as the case comments mark. The disabled
			// checks keep the index from stepping past either end of the list.
			if(nKeyCode == 203 || nKeyCode == 205){
			
				switch (nKeyCode){
					case 203:{
						if(m_cPreviousStadium.m_bDisabled == false)
							OnPreviousStadium();
					}break;/*Left*/
				
					case 205:{
						if(m_cNextStadium.m_bDisabled == false)
							OnNextStadium();
					}break;/*Right*/
				}
			}
		}
	}

	void ShowStadiumDetails(){

		m_cStadiumInfoLabel.SetText("   "+AddSpaces(cCurrentStadium.sStadiumName, 3));

		m_cStadiumName.SetText("   "+AddSpaces(Text.Get("&MenuChooseStadiumParameters&"), 3));

		// For example, a track length of 350 is shown as "350 " followed by the localized unit
		// text.
		m_cStadiumLength.SetText("" + cCurrentStadium.nTrackLength + " " + Text.Get("&MenuChooseStadiumUnit&"));
		m_cStadiumWidth.SetText("" + cCurrentStadium.fTrackWidth + " " + Text.Get("&MenuChooseStadiumUnit&"));
		m_cStadiumCurveWidth.SetText("" + cCurrentStadium.fTrackCurveWidth + " " + Text.Get("&MenuChooseStadiumUnit&"));


		// A best time of zero or less is shown as "-".
		String sTime = cCurrentStadium.fBestTime > 0.0f ? Race.Time2String(cCurrentStadium.fBestTime) : "-";
		m_cStadiumTime.SetText(sTime);
	}

	int GetNumberOfStadiums()	{
		return ((SpeedwayMainMenuModule)GetModule()).cGameInfo.cStadiumList.size();	
	}

	void AddInfo(){

		LoadSaveListBox cList = m_cStadiumInfo;
		String sInfo = cCurrentStadium.sStadiumDescription;
		// Cleared first so that repeated calls do not add rows on top of the old ones. '#'
		// separates entries, and each entry is passed to StringSize as "key*text".
		m_cStadiumInfo.Clear();

		StringTokenizer st=new StringTokenizer(sInfo, "#");

		while (st.hasMoreTokens())
		{
			StringSize(cList,st.nextToken());
		}

		m_cStadiumInfo.UpdateList();

		// Called here, after the stadium index has changed, so the arrows match the new index.
		RefreshButtons();
	}
	 
	void SetDefault()
	{
		ShowStadium();
	}
	 
	void OnNext()
	{
		// Media and the cursor are cleared before the game info's Start call, which runs between
		// showing and hiding the loading screen. These steps go through
		// SpeedwayGame.firstMenuModule, while the music is stopped through GetModule.
		m_cAVIField.StopAVI();

		RemoveScreenshot();

		m_currCursor.Hide();

		SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
		SpeedwayGame.firstMenuModule.ShowLoadingScreen();

		SpeedwayGame.firstMenuModule.cGameInfo.Start();

		SpeedwayGame.firstMenuModule.HideLoadingScreen();
		SpeedwayGame.firstMenuModule.Deactivate();
		

		((SpeedwayMenuModule) GetModule()).StopMusicLoop();		
	}
}
