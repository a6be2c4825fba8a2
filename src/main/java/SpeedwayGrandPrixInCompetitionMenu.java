/**
 * Drives the menu shown between Grand Prix rounds. Show reads the current stadium, keeps it when
 * it is a GPTournament and writes its name into the header, then slides the buttons and headers
 * in. A command 0 from a button is turned into an integer ID by GetElemIntId. MenuOut then slides
 * everything out and schedules one of OnShop, OnNext, OnEnd or OnLoadSave by method name after
 * m_fMenuOutDelay seconds. Next is gated by CanRace: when the human player's current motor cannot
 * race, a yes/no warning opens instead, and Yes takes the same Next path. OnInit must run first,
 * because the animation methods dereference the element fields it fills.
 */
public class SpeedwayGrandPrixInCompetitionMenu extends SpeedwayUserInterface
{
    /**
     * Dialog ID passed to YesNoDialog and matched in OnYesFromDlg; it shares the value 0 with
     * _ID_SAVE_GAME, but the two are only compared in separate switches.
     */
    final static int _DLG_WARNING_SHOPPING_ZONE = 0;
    final static int _ID_SAVE_GAME		   = 0;
	final static int _ID_SHOP 		   	   = 1;
	final static int _ID_NEXT 	           = 3;
	/**
	 * GetElemIntId maps "ID_NAME" to this value, but OnUICommand has no case for it, so a command
	 * from that element does nothing beyond the base handler.
	 */
	final static int _ID_NAME              = 4;
	final static int _ID_END 		       = 5;
	
	/**
	 * Filled by OnInit from the screen script; they stay null until then.
	 */
	UIMovingButton 			m_cSaveGame 			= null,
	              			m_cShop       			= null,
					        m_cEnd   				= null;
	
	UIMovingControlObject	m_cGPName   		    = null,
	                        m_cGPNext   		    = null;
                        
	UIMovingButton          m_cButtonNext           = null;
	/**
	 * Set only when Show finds a GPTournament; otherwise it keeps whatever an earlier Show stored.
	 */
	GPTournament            m_cCurrentRound         = null;
	
	/**
	 * Seconds between starting the slide-out and running the scheduled handler.
	 */
	float               	m_fMenuOutDelay         = 0.6f;
	
	@Override
    void OnNoFromDlg(int nID)
    {
	    super.OnNoFromDlg(nID);
	    switch (nID) 
	    {
	        default:
	            CallMethodIn("YesNoDlgIsHiden", 0.f);
	            break;
	    }
    }
	/**
	 * Registers every control for the slide-in with the same timing, alternating directions 1 and
	 * 0 between neighbouring controls.
	 */
	void InitAnimation()
    {
        m_cSaveGame.SetDirection(1);
		m_cShop.SetDirection(0);
		m_cButtonNext.SetDirection(1);
        m_cEnd.SetDirection(0);
        m_cGPName.SetDirection(1);
        m_cGPNext.SetDirection(0);
		
		AddToSlideIn(m_cSaveGame, 0.2f, 0.1f);
		AddToSlideIn(m_cShop, 0.2f, 0.1f);
		AddToSlideIn(m_cButtonNext, 0.2f, 0.1f);
        AddToSlideIn(m_cEnd, 0.2f, 0.1f);
        AddToSlideIn(m_cGPName, 0.2f, 0.1f);
        AddToSlideIn(m_cGPNext, 0.2f, 0.1f);

    		  
    }
	/**
	 * Returns false when GetPlayer finds no human player, which sends Next to the warning dialog.
	 */
	boolean CanRace()
	{
		Player cPlayer = null;
        cPlayer = GetPlayer();
        if(cPlayer != null)
        {
            return cPlayer.CanCurrentMotorRace();
        }
        return false;
	}
	@Override
	void OnSpace()
    {
        // While the yes/no dialog is up, the key is ignored so it cannot trigger Next behind the
        // dialog; otherwise it acts as a click on Next and still passes the CanRace gate.
        if(!m_bYesNoVisible)
        {
            super.OnSpace();
            OnUICommand(m_cButtonNext, 0);
        }
    }
	public void OnNextWarningShoppingZone()
	{
		// Unchecks Next and raises m_bYesNoVisible so Space and Enter stay inert until a dialog
		// answer arrives.
		m_cButtonNext.SetCheck(false);
		m_bYesNoVisible = true;
		YesNoDialog(_DLG_WARNING_SHOPPING_ZONE, 
					Text.Get("&YesNoDialogWarningShoppingZoneHeader&"),
					Text.Get("&YesNoDialogWarningShoppingZoneText&"),
					Text.Get("&YesNoDialogWarningShoppingZoneYes&"),
					Text.Get("&YesNoDialogWarningShoppingZoneNo&"),true,0.3f);
	}
    SpeedwayGrandPrixInCompetitionMenu()
	{
		// The same script file fills all three entries of m_sFiles.
		m_sFiles = new String[]{"data/menu/scr/InCompetitionMenu.scr","data/menu/scr/InCompetitionMenu.scr",
					            "data/menu/scr/InCompetitionMenu.scr"};		
	}
	void OnUICommand(UIWindow cSender, int nCommand)
    {
		super.OnUICommand(cSender, nCommand);
		// Only command 0 is handled; an element ID that GetElemIntId does not know yields -1 and
		// matches no case.
		switch (nCommand) 
		{
		
		case 0:
			switch( GetElemIntId(cSender.m_sId ) )
			{ 
			case _ID_SHOP: 
				MenuOut(m_cShop, _ID_SHOP);
			break;
			case _ID_NEXT: 
				{
					// A motor that cannot race opens the warning instead of leaving the menu.
					if(CanRace())
					{
						MenuOut(m_cButtonNext, _ID_NEXT);
					}
					else
					{
						OnNextWarningShoppingZone();
					}
				}
			break;		
			case _ID_END: 
				MenuOut(m_cEnd, _ID_END);
			break;
			case _ID_SAVE_GAME: 
				MenuOut(m_cSaveGame, _ID_SAVE_GAME);
			break;
			}
			break;	
			
			
		}
	}
	void OnShop()
	{
        // m_cCurrentRound is set only by Show, and stays null for a loaded GP with no stadium left.
        if (m_cCurrentRound != null)
            m_cCurrentRound.PlayerAreGoingToTheShop();
		// Runs by name from MenuOut once the slide-out delay has passed.
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_SHOP);
	}
	
	
    void OnLoadSave()
    {
	    // The cast below reads the load/save slot only after LoadShowUI, so it sets m_nMenu on the screen
	    // just shown.
	    cParent.LoadShowUI(SpeedwayMainMenuModule._UI_LOAD_SAVE);
	    ((SpeedwayLoadSave)cParent.m_tUIs[SpeedwayMainMenuModule._UI_LOAD_SAVE]).m_nMenu = SpeedwayMainMenuModule._UI_IN_COMPETITION;
    }
    
	void OnYesFromDlg(int nID)
    {
	    super.OnYesFromDlg(nID);
	    switch (nID) 
	    {
  		// Yes on the warning leaves through the same MenuOut path that Next takes when CanRace is
  		// true.
  		case _DLG_WARNING_SHOPPING_ZONE:
  		{	
  			MenuOut(m_cButtonNext, _ID_NEXT);
  		}
  		break;  
		
		default:
        break;
	    
	    }
		// Scheduled for every dialog ID, with no delay.
		CallMethodIn("YesNoDlgIsHiden", 0.f);
    }
	@Override
	void OnEscape()
    {
    	super.OnEscape();
    	
    }
	public void OnInit()
    {
		super.OnInit();
		
		// Every lookup here must come before InitAnimation, which calls SetDirection on each of
		// these fields.
		m_cButtonNext  	= (UIMovingButton)GetElem("ID_NEXT");
    	m_cShop        	= (UIMovingButton)GetElem("ID_SHOP");
    	m_cSaveGame		= (UIMovingButton)GetElem("ID_SAVE_GAME");
    	m_cEnd         	= (UIMovingButton)GetElem("ID_END");
		m_cGPName 		= (UIMovingControlObject)GetElem("ID_HEADER_TITLE");
		m_cGPNext 		= (UIMovingControlObject)GetElem("ID_HEADER_TYPE");
		
        InitAnimation();
    }

    void OnEnd()
    {
	    // Scheduled by MenuOut for _ID_END.
	    cParent.LoadShowUI(SpeedwayMainMenuModule._UI_MAIN);		
    }
	void MenuOut(UIMovingButton cSender, int nID)
	{
		// Clearing visibility comes first; the scheduled handler then runs m_fMenuOutDelay seconds
		// later.
		m_bCurrentVisible = false;
		switch (nID) 
		{
		case _ID_SHOP: 			cSender.SetCheck(false);
								CallMethodIn("OnShop", m_fMenuOutDelay);     		break;						
		case _ID_NEXT:			cSender.SetCheck(false);
								CallMethodIn("OnNext", m_fMenuOutDelay); 			break;														   
		case _ID_END         :  cSender.SetCheck(false);
								CallMethodIn("OnEnd", m_fMenuOutDelay);				break;
		case _ID_SAVE_GAME: 	cSender.SetCheck(false);
								CallMethodIn("OnLoadSave", m_fMenuOutDelay);		break;										
		}
		
		// Staggered delays make the buttons leave one by one: save at 0.03 s, shop 0.06, next
		// 0.09, end 0.12; both headers go at 0.06.
		m_cSaveGame.m_fStartDelay	  = 0.03f;
		m_cShop.m_fStartDelay		  = 0.06f;
		m_cButtonNext.m_fStartDelay   = 0.09f;
        m_cEnd.m_fStartDelay          = 0.12f;
        m_cGPName.m_fStartDelay        = 0.06f;
        m_cGPNext.m_fStartDelay        = 0.06f;
        
		m_cSaveGame.bSlideOut		  = true; 
		m_cShop.bSlideOut	          = true; 
		m_cButtonNext.bSlideOut		  = true; 
        m_cEnd.bSlideOut       		  = true;
        m_cGPName.bSlideOut            = true;
        m_cGPNext.bSlideOut            = true;   
		//------------------------------- do animacji ----------------------------------
		LogoInOut(false, false);
        PrepareSliding();
    }
	public int GetElemIntId( String m_sId ) 
	{    		
		// The match is exact and case-sensitive; any other string gives -1.
		int nResult = -1;
		     if( m_sId.equals( "ID_SAVE_GAME"      ) ) nResult = _ID_SAVE_GAME;
		else if( m_sId.equals( "ID_SHOP"           ) ) nResult = _ID_SHOP;
		else if( m_sId.equals( "ID_NAME"           ) ) nResult = _ID_NAME;
		else if( m_sId.equals( "ID_NEXT"           ) ) nResult = _ID_NEXT;
		else if( m_sId.equals( "ID_END"            ) ) nResult = _ID_END;		         
		return nResult;
		
	}
	
	
    Player GetPlayer()
    {
        // Returns the first non-null entry whose bHuman is set, or null when the array is null or
        // holds none.
        Player[] aPlayers = SpeedwayGame.firstMenuModule.cGameInfo.cHumanPlayer;
        if(aPlayers != null)
        {
            for(int i = 0; i < aPlayers.length; ++i)
            {
                if(aPlayers[i] != null)
                {
                    if(aPlayers[i].bHuman)
                    {
                        return aPlayers[i]; 
                    }  
                }
            }
            
        }
        return null;
    }
	
	void OnEnter()
	{
		// Same gate and action as OnSpace.
		if(!m_bYesNoVisible)
		{
			super.OnEnter();
			OnUICommand(m_cButtonNext, 0);
		}	
	}
	void MenuIn()
	{
		m_bCurrentVisible = true;
		// Uses the same delays as MenuOut, but with bSlideOut false so the controls slide in; Show
		// calls PrepareSliding afterwards.
		m_cSaveGame.m_fStartDelay	  = 0.03f;
		m_cShop.m_fStartDelay		  = 0.06f;
		m_cButtonNext.m_fStartDelay   = 0.09f;
        m_cEnd.m_fStartDelay          = 0.12f;
        m_cGPName.m_fStartDelay       = 0.06f;
        m_cGPNext.m_fStartDelay       = 0.06f;
        
		m_cSaveGame.bSlideOut		  = false; 
		m_cShop.bSlideOut	          = false; 
		m_cButtonNext.bSlideOut		  = false; 
        m_cEnd.bSlideOut       		  = false;
        m_cGPName.bSlideOut           = false;
        m_cGPNext.bSlideOut           = false;
        LogoInOut(true, false);
	}
	@Override
    public void Show()
    {
		super.Show();
        // A stadium that is not a GPTournament leaves the header name and m_cCurrentRound
        // unchanged.
        if(SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium() instanceof GPTournament)
        {
            m_cCurrentRound = (GPTournament)SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();    
            SetGrandPrixName(m_cCurrentRound.sName);
        }
        
        ActiveLogo(true,false);
        MenuIn();
        PrepareSliding();
		SetToSaveGame(true);
    }
	void OnNext()
	{
		// A null current stadium means no round is left, so the intro-end screen is shown instead
		// of loading a race.
		if (SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium() != null)
		{
			SpeedwayGame.firstMenuModule.ShowLoadingScreen();
			// Renders before LoadCurrentStadium so the loading screen is drawn before the load
			// begins.
			SpeedwayGame.firstMenuModule.ForceRender();
            SpeedwayGame.firstMenuModule.cGameInfo.LoadCurrentStadium();
            SpeedwayGame.firstMenuModule.m_cObjectsModule.Deactivate();
			SpeedwayGame.firstMenuModule.Deactivate();
            
		}
		else
		{
	         cParent.LoadShowUI(SpeedwayMainMenuModule._UI_INTRO_END);
		}
	}
	
    public void SetGrandPrixName(String sName)
    {
        // A fixed run of leading spaces shifts the name within the header control.
        m_cGPName.SetText("                        "+sName);
    }
	
}
