/**
 * Results screen after a practice run. FillResults writes the first player's number, name, photo
 * and flag texture rectangles, an exclusion or breakdown note, and the race time. Show applies the
 * garage and limit visibility flags, gives Replay focus and slides the controls in. A click, Enter
 * or Space goes through MenuOut, which slides everything out together and schedules one of
 * OnReplays, OnReplayRace, OnEndPractice or OnGarage by name after m_fMenuOutDelay seconds.
 * Subclasses switch the garage and limit flags in their constructors and override the handlers.
 */
public class SpeedwayGrandPrixPracticeResults extends SpeedwayUserInterface
{
	float          		fShowTime 				   = 3.0f,
						fStartTime 				   = 0;												
													    

	static final int _ID_REPLAYS_STUDIO		       = 0,
					 _ID_TIME				       = 2,
					 _ID_REPLAY_RACE			   = 3,
					 _ID_END_PRACTICE   		   = 4,
					 _ID_GARAGE   				   = 5;	
	
	/**
	 * Both are false here; Show and SetDefault apply them to the garage button and limit frame.
	 */
	boolean 	   m_bGarageVisible           		 = false;
	boolean 	   m_bLimitVisible			 		 = false;
	UIStatic 	   m_cPlayer       			 		 = null,
				   m_cPhoto        			 		 = null,
				   m_cFlag         			 		 = null,
				   m_cError						 	 = null,	
				   m_cGPNumber 				     	 = null;
	UIMovingControlObject m_cFrame                 	 = null,
						  m_cTime                    = null,
						  m_cTimeFrame			     = null,
						  m_cLimit                   = null,
						  m_cLimitFrame			     = null;
	
	UIMovingButton m_cReplaysStudio    			 	 = null,
				   m_cEndPractice 			     	 = null,
				   m_cReplayRace  			     	 = null,
				   m_cGarage				     	 = null;
	float               m_fMenuOutDelay              = 0.6f;
	void SetPlayerName(Player cPlayer, int nIndex)
  	{
		
	}
	
	void InitAnimation()
    {
		// m_cFrame is fetched here rather than in OnInit, so it is null until InitAnimation runs;
		// m_cTime and m_cLimit are not registered for sliding.
		m_cFrame 	= (UIMovingControlObject)GetElem("ID_MAIN_FRAME");
 		//---------------------------  in ---------------------------------------------
		m_cFrame.SetDirection(0);		
		
		m_cTimeFrame.SetDirection(0);
		m_cLimitFrame.SetDirection(0);	
		m_cReplaysStudio.SetDirection(0);					
		m_cReplayRace.SetDirection(0);	
		m_cEndPractice.SetDirection(0);
		m_cGarage.SetDirection(0);
		
		AddToSlideIn(m_cFrame, 0.2f, 0.1f);
		
		AddToSlideIn(m_cTimeFrame, 0.2f, 0.1f);
		AddToSlideIn(m_cLimitFrame, 0.2f, 0.1f);
		AddToSlideIn(m_cReplaysStudio, 0.2f, 0.1f);
		AddToSlideIn(m_cReplayRace, 0.2f, 0.1f);
		AddToSlideIn(m_cEndPractice, 0.2f, 0.1f);
		AddToSlideIn(m_cGarage, 0.2f, 0.1f);         	
		
    }
	void OnSpace()
	{ 
		super.OnSpace();
		// SetDefault gives Replay focus on every Show, so a key press right after the screen
		// appears replays the race; otherwise practice ends.
		if(m_cReplayRace.m_bFocus)
			MenuOut(m_cReplayRace, _ID_REPLAY_RACE);
		else
			MenuOut(m_cEndPractice, _ID_END_PRACTICE);
		
	}
	SpeedwayGrandPrixPracticeResults()
	{
		m_sFiles = new String[]{"data/menu/scr/GrandPrixPracticeResults.scr",
								"data/menu/scr/GrandPrixPracticeResults.scr",
								"data/menu/scr/GrandPrixPracticeResults.scr"};
	}
	void OnUICommand(UIWindow cSender, int nCommand)
    {
		super.OnUICommand(cSender, nCommand);
		GameObject.LogDL( cSender.toString());		
        
		switch (nCommand) 
		{
		
		case 0:
			// The four handled IDs share one MenuOut call, which looks the ID up again from the
			// sender; -1 and any other value reach the default case.
			switch( GetElemIntId(cSender.m_sId ) )
			{ 
				case _ID_REPLAYS_STUDIO: 
				case _ID_REPLAY_RACE: 
				case _ID_END_PRACTICE:
				case _ID_GARAGE:	MenuOut((UIButton)cSender, GetElemIntId(cSender.m_sId));
				default:
					
					break;
			}
			break;										
				
		}
	}
	void SetReplayRaceButton(String sText)
	{
		m_cReplayRace.SetText(sText);
		m_cReplayRace.DisplayText(sText);
	}
	/**
	 * NewRace must come first, because the module's current race is copied from cGameInfo right
	 * after it; re-run is cleared and old players are removed before the race restarts with new
	 * players.
	 */
	void OnReplayRace()
	{
		SpeedwayGame.firstMenuModule.cGameInfo.NewRace();
		((SpeedwayModule)cParent).cCurrentRace = SpeedwayGame.firstMenuModule.cGameInfo.cCurrentRace;
		((SpeedwayModule)cParent).m_cReacMenager.m_bReRun = false;
		( (SpeedwayModule)cParent ).m_cReacMenager.DeleteAllPlayers();
		( (SpeedwayModule)cParent ).StartRaceWithPlayerCreation();
	}
	void OnGarage()
	{
		( (SpeedwayModule)cParent ).SetMenu(4);
	}

	@Override
	void OnEscape()
    {
    	super.OnEscape();
    	
    }
	public void OnInit()
    {
		super.OnInit();
		// All lookups must come before InitAnimation, which dereferences the frames and buttons.
		m_cTime   = (UIMovingControlObject)GetElem("ID_TIME");
		m_cTimeFrame  = (UIMovingControlObject)GetElem("ID_TIME_FRAME");
		m_cLimit  = (UIMovingControlObject)GetElem("ID_LIMIT");
		m_cLimitFrame = (UIMovingControlObject)GetElem("ID_LIMIT_FRAME");
		m_cReplaysStudio = (UIMovingButton)GetElem("ID_REPLAYS_STUDIO");
		m_cReplayRace   = (UIMovingButton)GetElem("ID_REPLAY_RACE");
		m_cEndPractice   = (UIMovingButton)GetElem("ID_END_PRACTICE");
		m_cGarage = (UIMovingButton)GetElem("ID_GARAGE");
		m_cPlayer 		= (UIStatic)GetElem("ID_PLAYER_1_NAME");
        m_cPhoto   		= (UIStatic)GetElem("ID_PHOTO_1");
        m_cFlag    		= (UIStatic)GetElem("ID_FLAG_1");
		m_cError		= (UIStatic)GetElem("ID_ERROR_1");	  		
		m_cGPNumber		= (UIStatic)GetElem("ID_GP_NUMBER_1");
		
  		// Default label; a subclass's Show may replace it.
  		SetReplayRaceButton(Text.Get("&PracticeResultsReplayRace&"));	  
        
		InitAnimation();
    }
	void OnExit()
    {
		// The parent module is stored in cTempModule before DeleteModule is scheduled on the main
		// menu module, and then the main menu is shown.
		SpeedwayGame.firstMenuModule.cTempModule = cParent;
        SpeedwayGame.firstMenuModule.CallMethodIn("DeleteModule", 0.f);
        SpeedwayGame.firstMenuModule.LoadShowUI(SpeedwayMainMenuModule._UI_MAIN);	
    }
	void MenuOut(UIButton cSender, int nID)
	{
		// The handler for nID runs m_fMenuOutDelay seconds after this call.
		m_bCurrentVisible = false;
		switch (nID) 
		{
		case _ID_REPLAYS_STUDIO: cSender.SetCheck(false);
								CallMethodIn("OnReplays", m_fMenuOutDelay);     		break;						
		case _ID_REPLAY_RACE:	cSender.SetCheck(false);
								CallMethodIn("OnReplayRace", m_fMenuOutDelay); 			break;														   
		case _ID_END_PRACTICE   : cSender.SetCheck(false);
								CallMethodIn("OnEndPractice", m_fMenuOutDelay);				break;
		case _ID_GARAGE : 		cSender.SetCheck(false);
								CallMethodIn("OnGarage", m_fMenuOutDelay);				 			break;		
		}
		
		// All controls get the same 0.01 s delay, so they slide out together; m_cTime and m_cLimit
		// are not part of the slide.
		m_cFrame.m_fStartDelay	  = 0.01f;
		
		m_cTimeFrame.m_fStartDelay = 0.01f;
		m_cLimitFrame.m_fStartDelay = 0.01f;
		m_cReplaysStudio.m_fStartDelay = 0.01f;
		m_cReplayRace.m_fStartDelay   = 0.01f;
		m_cEndPractice.m_fStartDelay   = 0.01f;
		m_cGarage.m_fStartDelay   = 0.01f;
		
		
		m_cFrame.bSlideOut		  = true;

		
		m_cTimeFrame.bSlideOut		  = true;
		m_cLimitFrame.bSlideOut		  = true;
		m_cReplaysStudio.bSlideOut		  = true;
		m_cReplayRace.bSlideOut		  = true;
		m_cEndPractice.bSlideOut		  = true;
		m_cGarage.bSlideOut		  = true;

		
		//------------------------------- do animacji ----------------------------------

		PrepareSliding();
    }
	public int GetElemIntId( String m_sId ) 
	{    		
		// The match is exact; any other string, including "ID_TIME", gives -1.
		int nResult = -1;
		
		     if( m_sId.equals( "ID_REPLAYS_STUDIO"			 ) ) nResult = _ID_REPLAYS_STUDIO;
		else if( m_sId.equals( "ID_REPLAY_RACE"             ) ) nResult = _ID_REPLAY_RACE;
		else if( m_sId.equals( "ID_END_PRACTICE"			 ) ) nResult = _ID_END_PRACTICE;
		else if( m_sId.equals( "ID_GARAGE"         			 ) ) nResult = _ID_GARAGE;				
		         
		return nResult;
		
	}
	void OnEnter()
	{ 
		super.OnEnter();
		
		if(m_cReplayRace.m_bFocus)
			MenuOut(m_cReplayRace, _ID_REPLAY_RACE);
		else
			MenuOut(m_cEndPractice, _ID_END_PRACTICE);
		
	}
	void FillResults(Race cRace)
	{
		// Only the first slot of cPlayerList and nResult is shown; the time is written even when
		// that slot is null.
		Player cPlayer = cRace.cPlayerList[ 0 ];
        if ( cPlayer != null )
        {
			
			// nNumber is zero-based, so nNumber 6 is shown as " 7 ".
			m_cGPNumber.SetText(" " + (cPlayer.nNumber+1) + " ");
			// The profile name is added only for a human player who has a profile.
			if( cPlayer.bHuman && cPlayer.cProfile != null)
				m_cPlayer.SetText( cPlayer.sName + " " + cPlayer.sSurName + " (" + 
				                      cPlayer.cProfile.sProfileName+")");
			else
				m_cPlayer.SetText( cPlayer.sName + " " + cPlayer.sSurName );
			
			m_cPhoto.SetTextureCoords(  PhotoCoords( cPlayer.nLittleTexSizeX , 
													 cPlayer.nLittleTexSizeY , 
													 cPlayer.nLittlePosX     , 
													 cPlayer.nLittlePosY , 
												     cPlayer.nLittleSizeX , 
												     cPlayer.nLittleSizeY ) ) ;
                    
			m_cFlag.SetTextureCoords( PhotoCoords( cPlayer.nFlagTexSizeX , 
												   cPlayer.nFlagTexSizeY , 
												   cPlayer.nFlagPosX , 
												   cPlayer.nFlagPosY , 
												   cPlayer.nFlagSizeX , 
												   cPlayer.nFlagSizeY ) ) ;
												 
			// Clearing first stops an earlier race's note from staying on screen.
			m_cError.SetText("");
			if( cRace.nResult[0]!= -1)
			{
				// nResult[0] indexes bRuleOut and bBreakDown; an exclusion takes precedence over a
				// breakdown.
				if(cRace.bRuleOut[cRace.nResult[0]])
					m_cError.SetText(Text.Get("&RaceResultsExclude&"));
				else if(cRace.bBreakDown[cRace.nResult[0]])
					m_cError.SetText(Text.Get("&RaceResultsBrakeDown&"));
					    	
			}
		}  
		m_cTime.SetText( cRace.GetRaceTimeString() );     
				     
		// The studio button is re-enabled on every fill.
		m_cReplaysStudio.SetDisabled(false);
	}
	
	void MenuIn()
	{
		// Same delays as MenuOut with bSlideOut false; the caller must run PrepareSliding
		// afterwards.
		m_bCurrentVisible = true;
		
		m_cFrame.m_fStartDelay	  = 0.01f;
		
		m_cTimeFrame.m_fStartDelay =   0.01f;
		m_cLimitFrame.m_fStartDelay = 0.01f;
		m_cReplaysStudio.m_fStartDelay = 0.01f;
		m_cReplayRace.m_fStartDelay   = 0.01f;
		m_cEndPractice.m_fStartDelay   = 0.01f;
		m_cGarage.m_fStartDelay   = 0.01f;

		
		m_cFrame.bSlideOut		  = false;
		
		m_cTimeFrame.bSlideOut		   = false;
		m_cLimitFrame.bSlideOut		   = false;
		m_cReplaysStudio.bSlideOut		  = false;
		m_cReplayRace.bSlideOut		  = false;
		m_cEndPractice.bSlideOut		  = false;
		m_cGarage.bSlideOut		  = false;
		
	}
	void OnReplays()
	{
		((SpeedwayModule)cParent).SetMenu(9);
	}
	
	/**
	 * Converts a pixel rectangle into normalised texture coordinates; for a 512x256 texture,
	 * position (128,64) and size 64x64 this gives (0.25, 0.25, 0.375, 0.5). Float division means a
	 * zero texture size gives infinity or NaN instead of an exception.
	 */
	Rect PhotoCoords( int nTexSizeX, int nTexSizeY, int nPosX, int nPosY, int nSizeX, int nSizeY )
	{	
		return new Rect
			 ( 
			   ((float)nPosX)/nTexSizeX,
			   ((float)nPosY)/nTexSizeY,
			   ((float)(nPosX+nSizeX))/nTexSizeX,
			   ((float)(nPosY+nSizeY))/nTexSizeY
			 );
	}
	
	@Override
	public void Show()
    {
		super.Show();
		m_cGarage.SetVisible(m_bGarageVisible);
		m_cLimitFrame.SetVisible(m_bLimitVisible);
		// SetDefault must run before MenuIn and PrepareSliding so focus and visibility are set
		// before the slide-in starts.
		SetDefault();	
        MenuIn();
        PrepareSliding();
    }
	void SetDefault()
	{
		m_cReplayRace.SetVisible(true);
		m_cEndPractice.SetVisible(true);
		// OnSpace and OnEnter read this focus to pick between Replay and End Practice.
		m_cReplayRace.SetFocus(true);
		m_cGarage.SetVisible(m_bGarageVisible);
		m_cLimitFrame.SetVisible(m_bLimitVisible);
		
	}
	void OnEndPractice()
	{
		( (SpeedwayModule)cParent ).m_cReacMenager.DeleteAllPlayers();
		
		SpeedwayGame.firstMenuModule.ShowStadiumMenu(cParent);
	}
	
}
