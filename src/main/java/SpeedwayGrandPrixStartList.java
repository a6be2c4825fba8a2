/*
 * Shows the Grand Prix start list screen. Show hides the controls and schedules FillList, which
 * builds one row per player from the game info, sets each row's flag and text color, then reveals
 * the controls and starts the slide-in. Next (button, Enter or Space) and Previous (button or
 * Escape) both go through MenuOut, which marks the screen hidden, sets slide-out delays and
 * schedules OnNext or OnPrevious after m_fMenuOutDelay. OnInit has to run before Show, because it
 * looks up the buttons and list that every later method uses.
 */
import java.util.HashMap;

public class SpeedwayGrandPrixStartList extends SpeedwayUserInterface
{
static final int				_ID_NEXT = 0;
static final int				_ID_PREVIOUS = 1;
/**
 * FillList reads exactly this many players by index from cPlayerList, so the game's list must hold
 * at least 22 entries or elementAt throws.
 */
static final int			_NUMBER_OF_PLAYERS = 22;
HashMap m_cFlags = new HashMap( );
UIMovingControlObject m_cFrame = null;
UIMovingControlObject m_cHeader = null;
UIMovingControlObject m_cHeaderType = null;
UIMovingControlObject m_cHeaderTitle = null;
UIMovingControlObject m_cFrameHeader = null;



LoadSaveListBox m_cPlayersList = null;
UIMovingButton m_cPrevious = null;
UIMovingButton m_cNext = null;


/**
 * Delay handed to CallMethodIn before OnNext or OnPrevious runs, while the slide-out plays.
 */
float m_fMenuOutDelay = 0.6f;
void OnPrevious (){
	// Returns to the add-player screen once the slide-out delay has passed.
	cParent.ShowUI(SpeedwayMainMenuModule._UI_GP_ADD_PLAYER);
	
}

void InitAnimation (){
	m_cFrame = (UIMovingControlObject)GetElem("ID_BKG");
	m_cFrameHeader = (UIMovingControlObject)GetElem("ID_START_LIST_HEADER");
	m_cFrame.SetDirection(0);
	m_cFrameHeader.SetDirection(1);
	// m_cNext and m_cPrevious must already be set, which OnInit does just before calling
	// InitAnimation.
	m_cNext.SetDirection(1);
	m_cPrevious.SetDirection(0);
	
	
	m_cHeader = (UIMovingControlObject)GetElem("ID_HEADER"); 
	m_cHeaderType = (UIMovingControlObject)GetElem("ID_HEADER_TYPE"); 
	m_cHeaderTitle = (UIMovingControlObject)GetElem("ID_HEADER_TITLE"); 
	
	AddToSlideIn			(m_cFrame,0.2f,0.1f);
	AddToSlideIn			(m_cFrameHeader,0.2f,0.1f);
	AddToSlideIn			(m_cPrevious,0.2f,0.1f);
	AddToSlideIn			(m_cNext,0.2f,0.1f);
	m_cHeader.SetDirection(0); 
	m_cHeaderType.SetDirection(0); 
	m_cHeaderTitle.SetDirection(0);
	
	// The three header parts start at 0.13, 0.08 and 0.03; MenuOut gives them 0.03, 0.08 and 0.13,
	// so their order reverses on the way out.
	AddToSlideIn			(m_cHeader,0.2f,0.13f);
	AddToSlideIn			(m_cHeaderType,0.2f,0.08f);
	AddToSlideIn			(m_cHeaderTitle,0.2f,0.03f);
	
	
	ActiveLogo				(true,false);
	
}
void OnSpace (){
	super.OnSpace();
	MenuOut (m_cNext,_ID_NEXT);
}
SpeedwayGrandPrixStartList(){
	m_sFiles = new String[]{"data/menu/scr/GrandPrixStartList.scr","data/menu/scr/GrandPrixStartList.scr", "data/menu/scr/GrandPrixStartList.scr"};
	
}

void OnUICommand (				UIWindow		cSender, 
								int				nCommand)
	{
	super.OnUICommand(cSender,nCommand);
	GameObject.LogLine(cSender.toString());
	switch (nCommand)
		{
		case	0  :
			{
			
			// GetElemIntId gives -1 for any other id, which matches neither case and is ignored.
			switch(GetElemIntId(cSender.m_sId))
				{
					case	_ID_NEXT       :
						{
							MenuOut((UIButton)cSender,_ID_NEXT);
							break;
						}
					case	_ID_PREVIOUS       :
						{
							MenuOut((UIButton)cSender,_ID_PREVIOUS);
							break;
						}
					}
				break;
				}
		}
	}

void OnEscape (){
	super.OnEscape();
	MenuOut(m_cPrevious,_ID_PREVIOUS);
	
}
void FillList(){
	m_cPlayersList.Clear();
	GrandPrix cGame = ((GrandPrix)((SpeedwayMainMenuModule)GetModule()).cGameInfo);
	
	for (int nIndex=0; nIndex<_NUMBER_OF_PLAYERS;nIndex++)
		{
			Player cTempPlayer = (Player)cGame.cPlayerList.elementAt(nIndex);
			// One extra space is added for numbers below 10, so " 1." through " 9." line up with
			// "10." through "22.".
			String sText = "       " + ((nIndex+1<10)?" ":"") + (nIndex + 1) +  ".    " +  
				cTempPlayer.sName + " " + cTempPlayer.sSurName;
			// The profile name is shown only for human players that have a profile.
			if (cTempPlayer.cProfile != null && cTempPlayer.bHuman)
				sText += "   (" + cTempPlayer.cProfile.sProfileName + ")";
			m_cPlayersList.AddItem	(sText,cTempPlayer, "");
			// SetFlag reads the row at nIndex, so it must come after AddItem has created that row.
			SetFlag(nIndex);
		}
	SetPlayersColors();
	
	m_cFrame.SetVisible(true);
	m_cFrameHeader.SetVisible(true);
	m_cHeader.SetVisible(true); 
	m_cHeaderTitle.SetVisible(true);
	m_cHeaderType.SetVisible(true);
	m_cPrevious.SetVisible(true);
	m_cNext.SetVisible(true);
	if ( m_cLogoSGP	!= null )
			m_cLogoSGP		.SetVisible				(true);
	// MenuIn sets the slide-in delays and directions that PrepareSliding then starts from.
	MenuIn();	
	PrepareSliding();

}

public void OnInit(){
	super.OnInit();
	m_cPrevious = (UIMovingButton)	GetElem	("ID_PREVIOUS");
	m_cNext = (UIMovingButton)	GetElem	("ID_NEXT");
	m_cPlayersList = (LoadSaveListBox)GetElem	("ID_LISTBOX");
	// Only 14 rows are set as capacity, while FillList adds 22 players.
	m_cPlayersList.SetCapacity	(14);
	m_cPlayersList.m_btnMember.SetTextPosFlags	(ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE);
	
	InitAnimation();
	
}

void MenuOut(	UIButton 	cSender, 
						int 		nID)
{
	// Clearing the visible flag first marks the screen as leaving before the delayed call fires.
	m_bCurrentVisible = false;
	switch(nID)
			{
				case _ID_NEXT:cSender.SetCheck(false);
											LogoInOut(false,true);
											CallMethodIn("OnNext",m_fMenuOutDelay);
											break;
				case _ID_PREVIOUS:cSender.SetCheck(false);
													LogoInOut(false,false);
													((SpeedwayMainMenuModule)cParent).m_bAddPlayerFirstTime = false;
													CallMethodIn("OnPrevious",m_fMenuOutDelay);
													break;
			}
	m_cFrame.m_fStartDelay = 0.01f;
	m_cFrameHeader.m_fStartDelay = 0.01f;
	m_cNext.m_fStartDelay = 0.01f;
	m_cPrevious.m_fStartDelay = 0.01f;

	m_cFrame.bSlideOut = true;
	m_cFrameHeader.bSlideOut = true;
	m_cNext.bSlideOut = true;
	m_cPrevious.bSlideOut = true;
	m_cHeader.m_fStartDelay = 0.03f;
	m_cHeaderType.m_fStartDelay = 0.08f;
	m_cHeaderTitle.m_fStartDelay = 0.13f;
	m_cHeader.bSlideOut = true;
	m_cHeaderType.bSlideOut = true;
	m_cHeaderTitle.bSlideOut = true;
	PrepareSliding();
	
}

void SetFlag(int i){
	UIButton cFlag = null;
	Player tmpPlayer = null;
		
	
		
		// The flag button is the first child window of each list row.
		cFlag = (UIButton)m_cPlayersList.GetItem(i).m_vChildWindows.elementAt(0);
		cFlag.SetActive(true);
		cFlag.m_cNormalTexture = new UITexture(cFlag);
		tmpPlayer = (Player)m_cPlayersList.GetItem(i).m_cData;
		cFlag.m_cNormalTexture.m_sFileName = tmpPlayer.sFlagTex;
		// The source rect runs from the flag position to position plus size, e.g. position 10 and
		// size 20 give the range 10 to 30.
		cFlag.m_cNormalTexture.SetRect(tmpPlayer.nFlagTexSizeX, tmpPlayer.nFlagTexSizeY, tmpPlayer.nFlagPosX, tmpPlayer.nFlagPosY,
											tmpPlayer.nFlagPosX+tmpPlayer.nFlagSizeX, tmpPlayer.nFlagPosY+tmpPlayer.nFlagSizeY);
		cFlag.LoadTexture(cFlag.m_cNormalTexture);	
		
		cFlag.SetCheck(false);
		cFlag.SetFocus(false);
		

		
}

public int GetElemIntId				(String m_sId){
	if (m_sId.equals("ID_NEXT"))
		return _ID_NEXT;
	if (m_sId.equals("ID_PREVIOUS"))
			return _ID_PREVIOUS;
	
	// Any id other than the two buttons maps to -1.
	return -1;

}
void OnEnter (){
	super.OnEnter();
	MenuOut(m_cNext,_ID_NEXT);
	
}
void MenuIn(){
	m_bCurrentVisible = true;
	m_cFrame.m_fStartDelay = 0.01f;
	m_cFrameHeader.m_fStartDelay = 0.01f;
	m_cNext.m_fStartDelay = 0.01f;
	m_cPrevious.m_fStartDelay = 0.01f;

	m_cFrame.bSlideOut = false;
	m_cFrameHeader.bSlideOut = false;
	m_cNext.bSlideOut = false;
	m_cPrevious.bSlideOut = false;
	m_cHeader.m_fStartDelay = 0.13f;
	m_cHeaderType.m_fStartDelay = 0.08f;
	m_cHeaderTitle.m_fStartDelay = 0.03f;
	m_cHeader.bSlideOut = false;
	m_cHeaderType.bSlideOut = false;
	m_cHeaderTitle.bSlideOut = false;
	LogoInOut(true,false);
	
}

public void Show ()
	{
		// the list is filled on the next update; controls stay hidden until then
		CallMethodIn("FillList",0);
		
		m_cFrame.SetVisible(false);
		m_cHeader.SetVisible(false); 
		m_cHeaderTitle.SetVisible(false);
		m_cHeaderType.SetVisible(false);
		m_cPrevious.SetVisible(false);
		m_cNext.SetVisible(false);
		m_cFrameHeader.SetVisible(false);
		
		if ( m_cLogoSGP	!= null )
					m_cLogoSGP		.SetVisible				(true);
			
		super.Show();
	}

void SetPlayersColors(){ 
	Player tmpPlayer = null;
	GrandPrix cGame = ((GrandPrix)((SpeedwayMainMenuModule)GetModule()).cGameInfo);
	boolean bActivePrev = false;
	UIButton cButton = null;
	for (int i=0; i<m_cPlayersList.GetItemCount(); i++)
		{
			tmpPlayer = (Player)m_cPlayersList.GetItem(i).m_cData;
			if (tmpPlayer.bHuman){
				cButton  = (UIButton)m_cPlayersList.vItems.elementAt(i);
				// The text color is set while the button is forced active, then the earlier active
				// state is restored; human players get yellow (1,1,0) and others white.
				bActivePrev = cButton.m_bActive;
				cButton.SetActive(true);
				cButton.SetTextColor(1,1,0);
				cButton.SetActive(bActivePrev);
				
			}else{
				cButton  = (UIButton)m_cPlayersList.vItems.elementAt(i);
				bActivePrev = cButton.m_bActive;
				cButton.SetActive(true);
				cButton.SetTextColor(1,1,1);
				cButton.SetActive(bActivePrev);
			}
			}
}

void OnNext(){
	// The loading screen is shown and force-rendered before Start, so it is on screen while the
	// game starts, and is hidden only after the objects module is deactivated.
	m_currCursor.Hide();
	SpeedwayGame.firstMenuModule.ShowLoadingScreen	();
	SpeedwayGame.firstMenuModule.ForceRender		();
	SpeedwayGame.firstMenuModule.cGameInfo.Start	();
	SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate	();
	SpeedwayGame.firstMenuModule.HideLoadingScreen	();
	SpeedwayGame.firstMenuModule.Deactivate			(); 
	((SpeedwayMenuModule)GetModule()).StopMusicLoop();
	TheGame.SetOldSaveReaded(false);
}

}
