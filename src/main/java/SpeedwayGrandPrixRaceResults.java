/**
 * Shows the results screen after one speedway race and routes the player to the next screen.
 * OnInit looks up the labels and buttons from the layout script; Show then sets up the buttons for
 * the game type and slides them in. The race's owner calls FillResults to write the finishing
 * order, photos, flags, penalties and, in game type 2, each rider's next heat or final place and
 * points. A button press, Space or Enter goes to MenuOut, which slides the controls out and, after
 * m_fMenuOutDelay seconds, calls OnNext, OnReplays or OnReplayRace by name. The eliminated-player
 * flag is reset by FillResults, set by GetHeatStake and passed to the GPTournament.
 */
public class SpeedwayGrandPrixRaceResults extends SpeedwayUserInterface
{
    /**
     * These values are both the integer IDs that GetElemIntId maps button IDs to and the action
     * codes that MenuOut switches on.
     */
    final static int _ID_REPLAYS_STUDIO = 0;
    final static int _ID_NEXT           = 1;
    final static int _ID_TIME           = 2;
    final static int _ID_REPLAY_RACE    = 3;

    float fShowTime = 3f;
    float fStartTime = 0f;

    UIStatic[] m_cPlayers = new UIStatic[4];
    UIStatic[] m_cPhotos = new UIStatic[4];
    UIStatic[] m_cHeats = new UIStatic[4];
    UIStatic[] m_cFlags = new UIStatic[4];
    UIStatic[] m_cErrors = new UIStatic[4];
    UIStatic[] m_cGPNumbers = new UIStatic[4];

    UIStatic m_cFrameHeat = null;
    UIMovingControlObject m_cTime = null;
    UIMovingControlObject m_cFrame = null;
    UIMovingControlObject m_cTimeFrame = null;
    UIMovingButton m_cReplaysStudio = null;
    UIMovingButton m_cNext = null;
    UIMovingButton m_cReplayRace = null;
    /**
     * Cleared at the start of FillResults and set by GetHeatStake when a human rider gets no
     * further heat.
     */
    private boolean m_bPlayerJustEliminated = false; //czy za chwile zostanie wyeliminowany

    /**
     * Delay in seconds between starting the slide-out and calling the chosen handler, so the
     * animation can play first.
     */
    float m_fMenuOutDelay = 0.6f;

    /**
     * Needs OnInit to have run first, because it uses m_cReplayRace and m_cNext. Only game type 0
     * offers a race replay and gives it focus; other types hide it and label Next as continuing.
     */
    void SetDefault()
    {
        if( ((SpeedwayModule)GetModule()).cParent.nGameType == 0)
        {
            m_cReplayRace.SetVisible( true);
            m_cReplayRace.SetFocus( true);
            m_cNext.SetText( Text.Get( "&RaceResultsEnd&"));
        }
        else
        {
            m_cReplayRace.SetVisible( false);
            m_cNext.SetText( Text.Get( "&RaceResultsNext&"));
        }

    }
    /**
     * Called from OnInit after the buttons are looked up, because it sets their slide directions.
     * All five controls get the same slide-in timing.
     */
    void InitAnimation()
    {

        m_cFrame = (UIMovingControlObject)GetElem( "ID_MAIN_FRAME");
        m_cTimeFrame = (UIMovingControlObject)GetElem( "ID_TIME_FRAME");

        m_cFrame.SetDirection( 0);
        m_cTimeFrame.SetDirection( 0);
        m_cNext.SetDirection( 1);
        m_cReplaysStudio.SetDirection( 0);
        m_cReplayRace.SetDirection( 0);
        AddToSlideIn( m_cFrame,         0.2f, 0.1f);
        AddToSlideIn( m_cTimeFrame,     0.2f, 0.1f);
        AddToSlideIn( m_cReplaysStudio, 0.2f, 0.1f);
        AddToSlideIn( m_cReplayRace,    0.2f, 0.1f);
        AddToSlideIn( m_cNext,          0.2f, 0.1f);
    }
    /**
     * Space and Enter act alike: if the replay button has focus it is chosen, otherwise Next.
     */
    void OnSpace()
    {
        super.OnSpace();
        if( m_cReplayRace.m_bFocus )
            MenuOut( m_cReplayRace, _ID_REPLAY_RACE);
        else
            MenuOut( m_cNext, _ID_NEXT);
    }
/**
 * Builds the header from the upper-cased results and heat labels, the heat number and the GP heat
 * name for that number.
 */
void SetHeat( Race cRace)
{
    String cText = "";
    int nNumber = cRace.nRaceNumber;
    cText += Text.Get( "&RaceResults&").toUpperCase() + " :      ";
    cText += (Text.Get( "&RaceResultsHeaderHeat&")).toUpperCase();
    cText += "" + nNumber;
    cText += GPTournament.GetGPHeatName( nNumber);

    m_cFrameHeat.SetText( cText);

}

/**
 * nIndex is the row in finishing order and indexes cAssociateTab the same way. A positive
 * nAssignRace means the rider goes on; the heat is shown as nAssignRace+1, with a gate name if
 * nAssignPos is not negative, else the draw text.
 */
String GetHeatStake( Race cRace, int nIndex, boolean bHuman)
{
    if( cRace.cAssociateTab[nIndex].nAssignRace > 0) // w tym momencie chodzi o GP (a nie o Run)
    {
        String sNextGate = "";
        if( cRace.cAssociateTab[nIndex].nAssignPos >= 0)
            sNextGate = Text.Get( "&ControlCenterTrackName&") + "   " + Race.GetGateName( cRace.cAssociateTab[nIndex].nAssignPos);
        else
            sNextGate = Text.Get( "&ControlCenterDrawTrack&");

        sNextGate = "( "+sNextGate + " )";
        return  "->  " + Text.Get( "&RaceResultsHeat&") + "  " +  (cRace.cAssociateTab[nIndex].nAssignRace+1) + "    " + sNextGate;
    }
    else // czyli pojazd odpad³
    {
        // For an eliminated rider nAssignPos is the zero-based final place, used both as place+1
        // and as the index into the points table.
        int nPlace = cRace.cAssociateTab[nIndex].nAssignPos + 1;
        int nPoints = ((GPTournament)cRace.cParent).nPoint[cRace.cAssociateTab[nIndex].nAssignPos];
        String sPoints = Text.Get( "&ControlCenterPointsGP&");
        // Picks the plural form of the points word: 1 uses the _1 key; 4 or less, or 22 to 24, use
        // the _234 key; others keep the default. For example 3 and 23 use _234, while 5 uses the
        // default.
        if( nPoints == 1)
            sPoints = Text.Get( "&ControlCenterPointsGP_1&");
        else if( (nPoints <= 4) || ((nPoints >= 22) && (nPoints <= 24)))
            sPoints = Text.Get( "&ControlCenterPointsGP_234&");
        // Only a human rider's result is stored in the tournament, and only then is the eliminated
        // flag raised.
        if( bHuman && (cRace.cParent instanceof GPTournament) )
        {
            GPTournament cGP=(GPTournament)cRace.cParent;
            cGP.SetPlayerResults( nPlace, nPoints);
            m_bPlayerJustEliminated = true;
        }
        return  "->  "+nPlace+". "+Text.Get( "&RaceResultsPositionGP&")+"  ( "+nPoints+"  "+sPoints+" )";
    }
}

    SpeedwayGrandPrixRaceResults()
    {
        // All three entries point to the same layout script.
        m_sFiles = new String[3];
        m_sFiles[0] = "data/menu/scr/GrandPrixRaceResults.scr";
        m_sFiles[1] = "data/menu/scr/GrandPrixRaceResults.scr";
        m_sFiles[2] = "data/menu/scr/GrandPrixRaceResults.scr";
    }

    void OnUICommand( UIWindow cSender, int nCommand )
    {
        super.OnUICommand( cSender, nCommand );
        switch( nCommand )
        {
            case 0:
            {
                // An unknown ID maps to -1 and matches no case, so such a command does nothing.
                switch( GetElemIntId( cSender.m_sId ) )
                {
                    case _ID_REPLAYS_STUDIO:
                        MenuOut( (UIButton) cSender, _ID_REPLAYS_STUDIO );
                        break;
                    case _ID_NEXT:
                        MenuOut( (UIButton) cSender, _ID_NEXT );
                        break;
                    case _ID_REPLAY_RACE:
                        MenuOut( (UIButton) cSender, _ID_REPLAY_RACE);
                        break;
                }
                break;
            }
        }

    }

    /**
     * Ends spectating, starts a new race from the game info and binds the module to it. It then
     * clears the stored players and the rerun flag before playing the movie.
     */
    void OnReplayRace()//wybrano replay run
    {
        ((SpeedwayModule)cParent).m_cReplayManager.EndSpectate(); // zamknij replaye
//robienie now wyscigu
        SpeedwayGame.firstMenuModule.cGameInfo.NewRace();
        ((SpeedwayModule)cParent).cCurrentRace=SpeedwayGame.firstMenuModule.cGameInfo.cCurrentRace;
        ((SpeedwayModule)cParent).m_cReacMenager.DeleteAllPlayers();
        ((SpeedwayModule)cParent).m_cReacMenager.m_bReRun = false;
        ((SpeedwayModule)cParent).PlayMovie(2);//wstaw movie

    }

    void OnEscape()
    {
        // nie mo¿na tu wyj¹c
    }

	/**
	 * Element IDs are built with 1-based suffixes, so row i reads for example ID_HEAT_1 for i = 0.
	 * InitAnimation must follow the lookups.
	 */
	public void OnInit()
	{
        super.OnInit();
        m_cTime = (UIMovingControlObject)GetElem( "ID_TIME");
        m_cReplaysStudio = (UIMovingButton)GetElem( "ID_REPLAYS_STUDIO");
        m_cReplayRace = (UIMovingButton)GetElem( "ID_REPLAY_RACE");
        m_cNext = (UIMovingButton)GetElem( "ID_NEXT");
        for( int i = 0; i < 4; ++i)
        {
            m_cPlayers[i] = (UIStatic)GetElem( "ID_PLAYER_"+(i+1)+"_NAME");
            m_cPhotos[i] = (UIStatic)GetElem( "ID_PHOTO_"+(i+1));
            m_cHeats[i] = (UIStatic)GetElem( "ID_HEAT_"+(i+1));
            m_cFlags[i] = (UIStatic)GetElem( "ID_FLAG_"+(i+1));
            m_cErrors[i] = (UIStatic)GetElem( "ID_ERROR_"+(i+1));
            m_cGPNumbers[i] = (UIStatic)GetElem( "ID_GP_NUMBER_"+(i+1));
        }
        m_cFrameHeat = (UIStatic)GetElem( "ID_FRAME_HEAT");
        InitAnimation();
	}
	
	/**
	 * Marks the screen hidden, clears the button's check state and schedules the handler by name
	 * after m_fMenuOutDelay. It then sets every control to slide out with a short start delay and
	 * rebuilds the slide list.
	 */
	void MenuOut( UIButton cSender, int nID )
    {
        m_bCurrentVisible = false;
        switch( nID )
        {
            case _ID_REPLAYS_STUDIO:
                cSender.SetCheck( false );
				CallMethodIn( "OnReplays", m_fMenuOutDelay);
                break;
            case _ID_NEXT:
                cSender.SetCheck( false);
				CallMethodIn( "OnNext", m_fMenuOutDelay);
				break;
            case _ID_REPLAY_RACE:
                cSender.SetCheck( false);
                CallMethodIn( "OnReplayRace", m_fMenuOutDelay);
                break;
        }
        m_cFrame.m_fStartDelay = 0.01f;
        m_cTimeFrame.m_fStartDelay = 0.01f;
        m_cNext.m_fStartDelay = 0.01f;
        m_cReplaysStudio.m_fStartDelay = 0.01f;
        m_cReplayRace.m_fStartDelay = 0.01f;

        m_cFrame.bSlideOut = true;
        m_cTimeFrame.bSlideOut = true;
        m_cNext.bSlideOut = true;
        m_cReplaysStudio.bSlideOut = true;
        m_cReplayRace.bSlideOut = true;

        PrepareSliding();
    }
	
    /**
     * Maps a button's string ID to its integer ID; any other string gives -1.
     */
    public int GetElemIntId( String m_sId )
	{
        if( m_sId.equals( "ID_REPLAYS_STUDIO" ) )
            return _ID_REPLAYS_STUDIO;
        else if( m_sId.equals( "ID_REPLAY_RACE" ) )
            return _ID_REPLAY_RACE;
        else if( m_sId.equals( "ID_NEXT" ) )
            return _ID_NEXT;
        return( -1 );
	}
	
	void OnEnter()
	{
        super.OnEnter();
        if( m_cReplayRace.m_bFocus )
            MenuOut( m_cReplayRace, _ID_REPLAY_RACE);
        else
            MenuOut( m_cNext, _ID_NEXT);
	}

	/**
	 * Rows are written in finishing order: nResult[i] is the cPlayerList index of the rider placed
	 * i-th.
	 */
	void FillResults( Race cRace )
    {
        Player tmpPlayer = null;

        if( cRace.cParent.cParent.nGameType == 2 )
        {
            SetHeat( cRace);
        }
        else
        {
            m_cFrameHeat.SetText( "");
        }

        // Reset before the loop, so only a human eliminated in this race raises the flag through
        // GetHeatStake.
        m_bPlayerJustEliminated = false;
        for( int i = 0; i < cRace.cPlayerList.length; ++i )
        {
            GameObject.LogLine( "cRace.nResult["+i+"] = "+cRace.nResult[i] );
            tmpPlayer = cRace.cPlayerList[cRace.nResult[i]];
            if( tmpPlayer != null )
            {

                SetPlayerName( tmpPlayer, i);

                if( cRace.cParent.cParent.nGameType == 2 )
                    m_cHeats[i].SetText( GetHeatStake( cRace, i, tmpPlayer.bHuman));
                else
                    m_cHeats[i].SetText( "");
                // The photo and flag rectangles come from pixel positions in the rider's texture
                // data, turned into 0..1 coordinates by PhotoCoords.
                m_cPhotos[i].SetTextureCoords( PhotoCoords( tmpPlayer.nLittleTexSizeX, tmpPlayer.nLittleTexSizeY, tmpPlayer.nLittlePosX, tmpPlayer.nLittlePosY, tmpPlayer.nLittleSizeX, tmpPlayer.nLittleSizeY ) );
                m_cFlags[i].SetTextureCoords( PhotoCoords( tmpPlayer.nFlagTexSizeX, tmpPlayer.nFlagTexSizeY, tmpPlayer.nFlagPosX, tmpPlayer.nFlagPosY, tmpPlayer.nFlagSizeX, tmpPlayer.nFlagSizeY ) );

                // A rule-out is shown in preference to a breakdown; a row with neither is cleared.
                if( cRace.bRuleOut[ cRace.nResult[i] ] )
                    m_cErrors[i].SetText( Text.Get( "&RaceResultsExclude&"));
                else
                if( cRace.bBreakDown[ cRace.nResult[i] ] )
                    m_cErrors[i].SetText( Text.Get( "&RaceResultsBrakeDown&"));
                else
                    m_cErrors[i].SetText( "");
            }
            else
                m_cPlayers[i].SetText( "Brak playera");
            // Runs once per row, so the tournament receives the flag as it stands after each
            // rider.
            if( cRace.cParent instanceof GPTournament )
            {
                GPTournament cGP = (GPTournament)cRace.cParent;
                cGP.PlayerJustEliminated( m_bPlayerJustEliminated );
            }
        }
        String sTime = "";
        sTime = cRace.GetRaceTimeString();
        m_cTime.SetText( sTime );

        // This condition is true only when the race was random or stopped while running and
        // m_bBreakAfterCrash is false; only then is the replay studio disabled.
        if( cRace.WasRandomOrStoppedWhileRunning() && ( !cRace.WasRandomOrStoppedWhileRunning() || !cRace.m_bBreakAfterCrash ) )
            m_cReplaysStudio.SetDisabled( true );
        else
            m_cReplaysStudio.SetDisabled( false );
    }

	/**
	 * Undoes MenuOut: marks the screen visible and clears the slide-out flag on every control.
	 * Show calls PrepareSliding afterwards.
	 */
	void MenuIn()
    {
        m_bCurrentVisible = true;
        m_cFrame.m_fStartDelay = 0.01f;
        m_cTimeFrame.m_fStartDelay = 0.01f;
        m_cNext.m_fStartDelay = 0.01f;
        m_cReplaysStudio.m_fStartDelay = 0.01f;
        m_cReplayRace.m_fStartDelay = 0.01f;

        m_cFrame.bSlideOut = false;
        m_cTimeFrame.bSlideOut = false;
        m_cNext.bSlideOut = false;
        m_cReplaysStudio.bSlideOut = false;
        m_cReplayRace.bSlideOut = false;
    }

    void OnReplays()
    {
        ((SpeedwayModule)cParent).SetMenu( 9 );
    }

	/**
	 * Converts a pixel rectangle to texture coordinates. With a 256x256 texture, position 64,0 and
	 * size 64x64 the result is 0.25, 0, 0.5, 0.25.
	 */
	Rect PhotoCoords( int nTexSizeX, int nTexSizeY, int nPosX, int nPosY, int nSizeX, int nSizeY )
	{
        return new Rect( nPosX/(float)nTexSizeX, nPosY/(float)nTexSizeY, (nPosX+nSizeX)/(float)nTexSizeX, (nPosY+nSizeY)/(float)nTexSizeY  );
	}

	/**
	 * SetDefault runs before MenuIn so the replay button's visibility is set before the slide-in
	 * is prepared.
	 */
	public void Show()
	{
        super.Show();
        SetDefault();
        MenuIn();
        PrepareSliding();
        GameState.SetState(512);
	}

    /**
     * In game type 0 stored players are removed and the stadium menu opens. Other types also end
     * spectating before going to menu 1.
     */
    void OnNext()
	{
        if( ((SpeedwayModule)GetModule()).cParent.nGameType == 0)
        {
            ((SpeedwayModule)cParent).m_cReacMenager.DeleteAllPlayers(); // usuñ zapamiêtanych players
            SpeedwayGame.firstMenuModule.ShowStadiumMenu(cParent);
        }
        else
        {
            ((SpeedwayModule)cParent).m_cReplayManager.EndSpectate(); // zamknij replaye
            ((SpeedwayModule)cParent).m_cReacMenager.DeleteAllPlayers(); // usuñ zapamiêtanych players
            ((SpeedwayModule)cParent).SetMenu(1);
        }
    }

    /**
     * Humans get yellow text and their profile name; others get white. At resolution 0 the first
     * name is cut to one letter, which needs a non-empty first name. nNumber is zero-based, so it
     * is shown plus one.
     */
    void SetPlayerName( Player cPlayer, int nIndex)
    {
        if( cPlayer.bHuman)
        {
            if( SpeedwayGame.GetResolution() == 0)
                m_cPlayers[nIndex].SetText( cPlayer.sName.substring(0,1) + ". " + cPlayer.sSurName + " (" + cPlayer.cProfile.sProfileName + ")"  );
            else
                m_cPlayers[nIndex].SetText( cPlayer.sName + " " + cPlayer.sSurName + " (" + cPlayer.cProfile.sProfileName + ")"  );
            m_cPlayers[nIndex].SetTextColor( 1.f, 1.f, 0.f);
            m_cGPNumbers[nIndex].SetText( "" + (cPlayer.nNumber+1));
            m_cGPNumbers[nIndex].SetTextColor( 1.f, 1.f, 0.f);
        }
        else
        {
            m_cPlayers[nIndex].SetText( cPlayer.sName + " " + cPlayer.sSurName );
            m_cPlayers[nIndex].SetTextColor( 1.f, 1.f, 1.f);
            m_cGPNumbers[nIndex].SetText( "" + (cPlayer.nNumber+1));
            m_cGPNumbers[nIndex].SetTextColor( 1.f, 1.f, 1.f);
        }
    }
}
