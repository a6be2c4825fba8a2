/**
 * The Grand Prix control center screen shows one heat of a tournament: the event name, the heat
 * number and four racer rows, each with the racer's number, name and either the next heat and gate
 * or the final place and points. The screen offers buttons to start, skip, replay, open tables or
 * go to the garage. OnCreate registers the delayed-start handle, OnInit binds widgets from the
 * screen script, FillInfo loads a Race and the elimination data, and Show displays it, sliding
 * widgets in. A click passes through OnUICommand and GetElemIntId to MenuOut, which slides
 * everything out and schedules a named handler. That handler asks the parent SpeedwayModule to
 * switch menus, play a movie or simulate races. Start first checks the human player's motor and
 * may open a yes/no dialog whose answers return through OnYesFromDlg and OnNoFromDlg.
 */
public class GrandPrixControlCenter extends SpeedwayUserInterface
{

    /**
     * Dialog ids given to YesNoDialog and handed back to OnYesFromDlg; only the motor-failure id
     * has its own Yes action.
     */
    static final int _DLG_WARNING_MOTOR_FAILURE           = 0;
    static final int _DLG_INFO_PLAYER_ELIMINATED_INFO    = 1;

    /**
     * Internal element ids; GetElemIntId turns script id strings into these values and both
     * OnUICommand and MenuOut switch on them.
     */
    static final int _ID_RACE_TABLE    = 0;
    static final int _ID_CLASSIFICATION    = 1;
    static final int _ID_GARAGE            = 2;
    static final int _ID_START            = 3;
    static final int _ID_RACE_NAME        = 4;
    static final int _ID_RACE_PHASE        = 5;
    static final int _ID_HEAT_NUMBER    = 6;

    static final int _ID_NEXT_RACE        = 7;
    static final int _ID_SHOW_RACE        = 8;

    static final int _ID_CHOOSE_PLAYER_BKG    = 9;
    static final int _ID_CHOOSE_PLAYER_AREA    = 10;

    static final int _ID_PLAYER_1            = 11;
    static final int _ID_PLAYER_2            = 12;
    static final int _ID_PLAYER_3            = 13;
    static final int _ID_PLAYER_4            = 14;

    static final int _ID_PLAYER_NAME_1        = 15;
    static final int _ID_PLAYER_NAME_2        = 16;
    static final int _ID_PLAYER_NAME_3        = 17;
    static final int _ID_PLAYER_NAME_4        = 18;

    static final int _ID_MY_NEXT_RACE    = 19;
    /**
     * Length of every per-racer array; the loops in OnInit fill indices 0 to 3 with a literal 4.
     */
    static final int _NUMBER_OF_PLAYERS        = 4;

    //names of players
    UIButton[] m_tPlayerNames                         = new UIButton[_NUMBER_OF_PLAYERS];
    /**
     * Bound in OnInit to the script elements "ID_PLAYER_1" to "ID_PLAYER_4".
     */
    UIMovingControlObject[] m_tPlayerBkg    = new UIMovingControlObject[_NUMBER_OF_PLAYERS];

    UIMovingButton m_cNextRace                                 = null;
    UIMovingButton m_cShowRace                                 = null;
    UIMovingButton m_cStart                                    = null;
    UIMovingButton m_cGarage                                 = null;
    UIMovingButton m_cClassification                  = null;
    UIMovingButton m_cRaceTable                              = null;
    UIMovingButton m_cMyNextRace                      = null;

    UIMovingControlObject m_cRaceName                   = null;
    UIMovingControlObject m_cRacePhase                = null;
    UIMovingControlObject m_cHeatNumber            = null;
    UIMovingControlObject m_cInfo                                      = null;

    UIControlObject         m_cBackground                         = null;

    boolean m_bGoToMyRace                                   = false;

    Player[] tPlayers                                       = null;

    /**
     * True when the displayed race has at least one human racer; SetRacers computes it and passes
     * it to RefreshButtons.
     */
    boolean m_bHuman = false;

    /**
     * Row widgets of the racer table, indexed like the race's cPlayerList and filled by SetRacers
     * and SetHeats.
     */
    UIMovingControlObject[] m_tRacerNumbers       = new UIMovingControlObject[_NUMBER_OF_PLAYERS];
    UIMovingControlObject[] m_tRacerNames          = new UIMovingControlObject[_NUMBER_OF_PLAYERS];
    UIMovingControlObject[] m_tNextHeats              = new UIMovingControlObject[_NUMBER_OF_PLAYERS];
    UIMovingControlObject[] m_tNextTracks           = new UIMovingControlObject[_NUMBER_OF_PLAYERS];

    /**
     * Hidden in OnInit and again before the garage opens.
     */
    UIFreeControlObject     m_cPlayerArea                         = null;

    /**
     * Race last given to FillInfo; RefreshButtons reads its race number, so FillInfo must run
     * before any refresh.
     */
    Race cCurrentRace = null;

    /**
     * True while the motor-failure dialog is pending; OnSpace and OnEnter do nothing while it is
     * set, and a Yes answer clears it.
     */
    private boolean                   m_bCanBikeBrakeDown = false;
    /**
     * Handle from RegisterCallMethod in OnCreate, used by OnYesFromDlg to schedule
     * DelayedStartRace.
     */
    int                                  METHOD_DelayedStartRace     = 0;

    /**
     * Copied from FillInfo; Show reads it to decide whether to queue the elimination dialog.
     */
    private boolean m_bPlayerJustEliminated = false;
    /**
     * Set the first time that dialog is queued so later Show calls skip it; it also switches the
     * my-next-race label to its final text.
     */
    private boolean m_bEliminatedInfoShowed = false;

    /**
     * Place and score printed in the elimination dialog; both stay -1 until FillInfo sets them.
     */
    private int m_nPlayerPlace = -1;
    private int m_nPlayerScore = -1;

    /**
     * Seconds between a button press that starts the slide-out and the chosen handler running.
     */
    float m_fMenuOutDelay = 0.6f;

    //##############################################################################

    void OnMyNextRace()
    {
        ((SpeedwayModule)cParent).RandomRace();

        // After the module's RandomRace call, the tournament's current race is read; the cast
        // requires the current stadium to be a GPTournament, otherwise Java throws
        // ClassCastException.
        GPTournament cGP            = ((GPTournament) ((SpeedwayModule)cParent).cParent.GetCurrentStadium());
        Race             cTempRace      =  cGP.GetCurrentRace();
        boolean             bHuman        =        false;

        // simulate the following heats until one with a human player comes up
        while ( !bHuman && cTempRace.nRaceNumber < 24 )
        {
            // Each pass rereads the current race from the tournament, and a heat with no human is
            // handed to its RandomRace. The loop ends on a heat with a human racer, or once the
            // race checked has number 24 or more.
            cTempRace   = cGP.GetCurrentRace();
            bHuman           = cTempRace.IsHumanPlayer();

            if ( !bHuman )
            {
                cTempRace.RandomRace();
            }
        }
        GameState.SetState(0);
        GameState.SetState(32);

        ((SpeedwayModule)cParent).SetMenu(1);
    }

    //*****************************************************************************

    void SetHeatNumber(int nHeat)
    {
        // Example: for heat 5 the text is the localized heat label, a space, "5", and then
        // GetGPHeatName(5) appended with no separator.
        String sText = Text.Get("&ControlCenterHeatName&") + " " + nHeat + GPTournament.GetGPHeatName(nHeat);

        m_cHeatNumber.SetText(sText);
    }

    //*****************************************************************************

    void OnShowRace()
    {
        ((SpeedwayModule)cParent).PlayMovie(3);
    }

    //*****************************************************************************

    void RefreshButtons( boolean bHuman )
    {
        // With a human in the heat, Next Race is hidden and Start shown, and skip and show-race
        // are disabled; without one it is the reverse, so exactly one of Next Race and Start is
        // visible, which is what OnSpace and OnEnter test.
        if (bHuman)
        {
            (m_cNextRace).SetVisible( false );
            (m_cMyNextRace).SetDisabled( true );
            (m_cShowRace).SetDisabled( true );
            (m_cStart).SetVisible( true );
        }
        else
        {
            (m_cNextRace).SetVisible( true );
            (m_cMyNextRace).SetDisabled( false );
            (m_cShowRace).SetDisabled ( false );
            (m_cStart).SetVisible( false );
        }
        // At race number 25 the my-next-race button is disabled even when the else branch above
        // enabled it.
        if ( cCurrentRace.nRaceNumber == 25 )
        {
            (m_cMyNextRace).SetDisabled( true );
        }
    }
    
    //*****************************************************************************

    void SetRacePhase(Race cRace)
    {
        // The event name depends only on the race number.
        String sText = GPTournament.GetGPEventName(cRace.nRaceNumber);
        m_cRacePhase.SetText(sText);
    }

    //*****************************************************************************

    void OnGarage()
    {
        // The player area is hidden before the switch to menu 4.
        m_cPlayerArea.Hide();

        ((SpeedwayModule)cParent).SetMenu(4);
    }

    //*****************************************************************************

    void OnYesFromDlg(int nID)
    {
        super.OnYesFromDlg(nID);

        switch(nID)
        {
            case _DLG_WARNING_MOTOR_FAILURE:
            {
                // Clearing the flag re-enables the Space and Enter shortcuts. The start is
                // scheduled through the registered handle with no delay rather than called
                // directly.
                m_bCanBikeBrakeDown = false;

                CallMethodIn(METHOD_DelayedStartRace, 0.0f);

                break;
            }

            default:
                break;
        }

        // Every Yes answer, whatever its id, ends by scheduling YesNoDlgIsHiden.
        CallMethodIn("YesNoDlgIsHiden",0.0f);
    }

        //*****************************************************************************

    void OnEscape()
    {
    }

    //*****************************************************************************

    public void OnInit()
    {
        super.OnInit();

        // Each id must exist in the screen script, and the casts require the element to have the
        // matching widget type.
        m_cRaceName         = (UIMovingControlObject) GetElem("ID_RACE_NAME");
        m_cRacePhase        = (UIMovingControlObject) GetElem("ID_RACE_PHASE");
        m_cHeatNumber       = (UIMovingControlObject) GetElem("ID_HEAT_NUMBER");
        m_cInfo             = (UIMovingControlObject) GetElem("ID_INFO");

        //buttons
        m_cNextRace         = (UIMovingButton)        GetElem( "ID_NEXT_RACE" );
        m_cMyNextRace       = (UIMovingButton)        GetElem( "ID_MY_NEXT_RACE" );
        m_cStart            = (UIMovingButton)        GetElem( "ID_START" );
        m_cShowRace         = (UIMovingButton)        GetElem( "ID_SHOW_RACE" );
        m_cGarage           = (UIMovingButton)        GetElem( "ID_GARAGE" );
        m_cRaceTable        = (UIMovingButton)        GetElem( "ID_RACE_TABLE" );
        m_cClassification = (UIMovingButton)        GetElem( "ID_CLASSIFICATION" );

        // Script rows numbered 1 to 4 map to array indices 0 to 3; the next-track cells come from
        // "ID_NEXT_ROW_n".
        for (int i = 0 ; i < 4 ; i++)
        {
            m_tRacerNumbers[i] = (UIMovingControlObject) GetElem("ID_RACER_NUMBER_" + (i+1));
            m_tRacerNames[i] = (UIMovingControlObject) GetElem("ID_RACER_NAME_" + (i+1));
            m_tNextHeats[i] = (UIMovingControlObject) GetElem("ID_NEXT_HEAT_" + (i+1));
            m_tNextTracks[i] = (UIMovingControlObject) GetElem("ID_NEXT_ROW_" + (i+1));
        }

        for (int i = 0 ; i < 4 ; i++)
        {
            m_tPlayerNames[i] = (UIMovingButton) GetElem("ID_PLAYER_NAME_" + (i+1));
            m_tPlayerBkg[i] = (UIMovingControlObject) GetElem("ID_PLAYER_" + (i+1));
        }

        m_cPlayerArea = (UIFreeControlObject) GetElem("ID_CHOOSE_PLAYER_AREA");
        m_cBackground = (UIControlObject) GetElem("ID_CHOOSE_PLAYER_BKG");

        m_cPlayerArea.Hide();

        // InitAnimation uses the widgets bound above, so it has to run after them.
        InitAnimation();
    }

    //*****************************************************************************

    void OnStart()
    {
        ((SpeedwayModule)cParent).PlayMovie(3);
    }

    //******************************************************************************
    //*****************************************************************************

    void FillInfo(Race cRace, boolean bPlayerJustEliminated, int nPlayerPlace, int nPlayerScore)
    {
        // Stored first because SetRacers calls RefreshButtons, which reads cCurrentRace.
        cCurrentRace = cRace;

        // The race name is taken from the race's parent, the same object SetHeats casts to
        // GPTournament.
        m_cRaceName.SetText(cRace.cParent.sName);

        SetRacePhase(cRace);

        SetHeatNumber(cRace.nRaceNumber);
        
        SetRacers(cRace);

        // Only stored here; Show decides what to do with it.
        m_bPlayerJustEliminated = bPlayerJustEliminated;

        m_nPlayerPlace = nPlayerPlace;
        m_nPlayerScore = nPlayerScore;
    }

    //*****************************************************************************

    void MenuIn()
    {
        // The eight sliding widgets are reset to slide in with a 0.01 s start delay; Show follows
        // this with PrepareSliding.
        m_bCurrentVisible = true;

        (m_cInfo).m_fStartDelay                               = 0.01f;

        (m_cNextRace).m_fStartDelay                             = 0.01f;
        (m_cStart).m_fStartDelay                                = 0.01f;
        (m_cShowRace).m_fStartDelay                     = 0.01f;
        (m_cGarage).m_fStartDelay                              = 0.01f;
        (m_cRaceTable).m_fStartDelay                                = 0.01f;
        (m_cClassification).m_fStartDelay                   = 0.01f;
        (m_cMyNextRace).m_fStartDelay                = 0.01f;

        (m_cInfo).bSlideOut                                     = false;

        (m_cNextRace).bSlideOut                             = false;
        (m_cStart).bSlideOut                                = false;
        (m_cShowRace).bSlideOut                             = false;
        (m_cGarage).bSlideOut                                    = false;
        (m_cRaceTable).bSlideOut = false;
        (m_cClassification).bSlideOut                     = false;
        (m_cMyNextRace).bSlideOut                     = false;
    }

    //*****************************************************************************

    void SetRacers( Race m_cRace )
    {
        Player tmpPlayer = null;

        // Reset so that a human found in an earlier race does not carry over to this one.
        m_bHuman = false;

        // The same index i addresses the four row arrays, so the player list must not be longer
        // than those arrays.
        for ( int i = 0; i < m_cRace.cPlayerList.length; i++ )
        {
            tmpPlayer = m_cRace.cPlayerList[i];
            if ( tmpPlayer != null )
            {
                if ( !m_bHuman && tmpPlayer.bHuman )
                {
                    m_bHuman = true;
                }

                // Displayed numbers are 1-based: nNumber 0 shows as "1".
                m_tRacerNumbers[i].SetText("" + (tmpPlayer.nNumber + 1));
                m_tRacerNames[i].SetText(tmpPlayer.sName + " " + tmpPlayer.sSurName);

                if ( tmpPlayer.bHuman )
                {
                    // Human racers are drawn with red, green and blue 1, 1, 0 (yellow) and other
                    // racers in white.
                    m_tRacerNames[i].SetTextColor(1.0f,1.0f,0.0f);
                }
                else
                {
                    m_tRacerNames[i].SetTextColor(1.0f,1.0f,1.0f);
                }

                // Only occupied seats get next-heat or result text.
                SetHeats( m_cRace, i );
            }
            else
            {
                // For an empty seat all four cells of the row show the not-present text.
                m_tRacerNumbers[i].SetText( Text.Get("&ControlCenterPlayerNotPresent&") );
                m_tRacerNames[i].SetText( Text.Get("&ControlCenterPlayerNotPresent&") );

                m_tNextHeats[i].SetText( Text.Get("&ControlCenterPlayerNotPresent&") );
                m_tNextTracks[i].SetText( Text.Get("&ControlCenterPlayerNotPresent&") );
            }
        }

        // The buttons are refreshed once, after every row has been scanned for humans.
        RefreshButtons(m_bHuman);
    }

    //*****************************************************************************

    void OnRaceTable()
    {
        ((SpeedwayModule)cParent).SetMenu(2);
    }

    //*****************************************************************************

    void OnNoFromDlg(int nID)
    {
        super.OnNoFromDlg(nID);

        switch(nID)
        {
            default:
                // Any No answer schedules YesNoDlgIsHiden after the base handler has run.
                CallMethodIn("YesNoDlgIsHiden",0.0f);
        }
    }

    //*****************************************************************************

    void OnNextRace()
    {

        ((SpeedwayModule)cParent).RandomRace();
        ((SpeedwayModule)cParent).SetMenu(7);
    }
    
    //*****************************************************************************

    void InitAnimation()
    {
        (m_cInfo).SetDirection(1);

        (m_cNextRace).SetDirection(0);
        (m_cStart).SetDirection(1);
        (m_cShowRace).SetDirection(0);
        (m_cGarage).SetDirection(1);
        (m_cRaceTable).SetDirection(0);
        (m_cClassification).SetDirection(1);
        (m_cMyNextRace).SetDirection(0);

        // Every sliding widget is registered with the same two timing values; the directions set
        // above alternate between 0 and 1.
        AddToSlideIn( m_cInfo, 0.2f, 0.1f );

        AddToSlideIn( m_cNextRace, 0.2f, 0.1f );
        AddToSlideIn( m_cStart, 0.2f, 0.1f );
        AddToSlideIn( m_cShowRace, 0.2f, 0.1f);
        AddToSlideIn( m_cGarage, 0.2f, 0.1f);
        AddToSlideIn( m_cRaceTable, 0.2f, 0.1f);
        AddToSlideIn( m_cClassification, 0.2f, 0.1f);
        AddToSlideIn( m_cMyNextRace, 0.2f, 0.1f);
    }

    //*****************************************************************************

    boolean CanPlayerMotorRace()
    {
        // Without a human player there is no motor to check, so starting is allowed and the method
        // returns true.
        Player cPlayer = GetPlayer();

        if ( cPlayer != null )
        {
            return cPlayer.CanCurrentMotorRace();
        }

        return true;
    }

    //*****************************************************************************
    //*****************************************************************************

    void OnSpace()
    {
        // Keys are ignored while any yes/no dialog is up. Otherwise the base handler runs, and a
        // pending motor dialog blocks the rest.
        if ( !m_bYesNoVisible )
        {
        super.OnSpace();

        if (m_bCanBikeBrakeDown)
        {
            return;
        }

        // The key acts on whichever of Next Race or Start is the only one visible; when both or
        // neither are visible, nothing happens.
        if ( ((UIWindow)m_cNextRace).m_bVisible && !((UIWindow)m_cStart).m_bVisible )
        {
            MenuOut(m_cNextRace, _ID_NEXT_RACE);
        }
        else if ( !((UIWindow)m_cNextRace).m_bVisible && ((UIWindow)m_cStart).m_bVisible )
        {
            MenuOut(m_cStart, _ID_START);
        }
        }
    }

    //*****************************************************************************

    GrandPrixControlCenter()
    {
        // All three entries name the same screen script.
        m_sFiles = new String[3];

        m_sFiles[0] = "data/menu/scr/GrandPrixControlCenter.scr";
        m_sFiles[1] = "data/menu/scr/GrandPrixControlCenter.scr";
        m_sFiles[2] = "data/menu/scr/GrandPrixControlCenter.scr";
    }

    //*****************************************************************************

    void OnUICommand(UIWindow cSender, int nCommand)
    {
        // After the base handler, clicks are dropped while a yes/no dialog is on screen.
        super.OnUICommand(cSender, nCommand);

        if ( YesNoDialogOnScreen() )
        {
            return;
        }

        GameObject.LogLine(cSender.toString());
        switch (nCommand)
        {
            // Only command 0 is handled; the sender's string id is first mapped to an internal id.
            case 0:
            {
                // The commentator's current comment is cleared before any button action.
                SpeedwayGame.game.GetCommentator().ClearCurrComment();
                switch ( GetElemIntId(cSender.m_sId) )
                {
                    case ( _ID_PLAYER_NAME_1 ) : { OnPlayer(_ID_PLAYER_NAME_1); break; }
                    case ( _ID_PLAYER_NAME_2 ) : { OnPlayer(_ID_PLAYER_NAME_2); break; }
                    case ( _ID_PLAYER_NAME_3 ) : { OnPlayer(_ID_PLAYER_NAME_3); break; }
                    case ( _ID_PLAYER_NAME_4 ) : { OnPlayer(_ID_PLAYER_NAME_4); break; }

                    case _ID_RACE_TABLE:        { MenuOut((UIButton)cSender, _ID_RACE_TABLE); break; }
                    case _ID_CLASSIFICATION:    { MenuOut((UIButton)cSender, _ID_CLASSIFICATION); break; }
                    // Garage opens at once, without the slide-out or its delay.
                    case _ID_GARAGE:       { OnGarage(); break; }
                    // If CanPlayerMotorRace is false, the motor-failure dialog opens instead of
                    // the slide-out, and a Yes answer continues the start.
                    case _ID_START:             { if (CanPlayerMotorRace()) { MenuOut((UIButton)cSender, _ID_START);} else { OnStartWarningMotorFailure(); } break; }
                    case _ID_NEXT_RACE:         { MenuOut((UIButton)cSender, _ID_NEXT_RACE); break; }
                    case _ID_MY_NEXT_RACE:      { MenuOut((UIButton)cSender, _ID_MY_NEXT_RACE); break; }
                    case _ID_SHOW_RACE:         { MenuOut((UIButton)cSender, _ID_SHOW_RACE); break; }
                }
                break;
            }
            default:
                break;
        }
    }

    //*****************************************************************************

    public void OnStartWarningMotorFailure()
    {
        // Start is unchecked and the dialog flag raised before the dialog opens;
        // m_bCanBikeBrakeDown is set only after it opens.
        m_cStart.SetCheck(false);

        m_bYesNoVisible = true;

        YesNoDialog(_DLG_WARNING_MOTOR_FAILURE,
                    Text.Get("&YesNoDialogWarningMotorFailureHeader&") + "",
                    Text.Get("&YesNoDialogWarningMotorFailureText&") + "",
                    Text.Get("&YesNoDialogWarningMotorFailureYes&") + "",
                    Text.Get("&YesNoDialogWarningMotorFailureNo&") + "",
                    true, 0.3f);

        m_bCanBikeBrakeDown = true;
    }

    //*****************************************************************************
    
    void    SetHeats(Race cRace, int nIndex)
    {
        // If nAssignRace is greater than 0, the row shows the racer's next heat; otherwise
        // nAssignPos is read as the final place. Example: nAssignRace 7 shows heat 8; nAssignPos 2
        // shows GetGateName(2); a negative nAssignPos shows the draw text.
        if (cRace.cAssociateTab[nIndex].nAssignRace > 0)
        {
            int nNextHeat                = ( cRace.cAssociateTab[nIndex].nAssignRace + 1 );
            String sNextHeat      = Text.Get("&ControlCenterHeatName&") + "    " + nNextHeat;
            String sNextGate      = "";

            if (cRace.cAssociateTab[nIndex].nAssignPos >= 0)
            {
                sNextGate = Text.Get("&ControlCenterTrackName&") + "   " + Race.GetGateName(cRace.cAssociateTab[nIndex].nAssignPos);
            }
            else
            {
                sNextGate = Text.Get("&ControlCenterDrawTrack&");
            }

            // The gate text is wrapped in parentheses, and the second cell is emptied because
            // everything fits in the first.
            sNextGate = "( " + sNextGate + " )";

            m_tNextHeats[nIndex].SetText( sNextHeat + "     " + sNextGate );
            m_tNextTracks[nIndex].SetText( "" );
        }
        else
        {
            // Example: nAssignPos 0 shows "1." and the points from nPoint[0], so nAssignPos must
            // be a valid index into nPoint here.
            m_tNextHeats[nIndex].SetText( (cRace.cAssociateTab[nIndex].nAssignPos+1) + ".  " + Text.Get("&ControlCenterPositionGP&") );

            int nPoints = ((GPTournament)cRace.cParent).nPoint[ cRace.cAssociateTab[nIndex].nAssignPos ];
            String sPoints = Text.Get("&ControlCenterPointsGP&");

            // Picks the word form: 1 takes the "_1" key, 2 to 4 and 22 to 24 take the "_234" key,
            // and any other count (0, 5 to 21, 25 and up) keeps the default key. Example: 3 points
            // gives the "_234" text.
            if ( nPoints == 1 )
            {
                sPoints = Text.Get("&ControlCenterPointsGP_1&");
            }
            else if ( ( nPoints >= 2 && nPoints <= 4 ) || ( nPoints >= 22 && nPoints <= 24 ) )
            {
                sPoints = Text.Get("&ControlCenterPointsGP_234&");
            }

            m_tNextTracks[nIndex].SetText( "( " + nPoints + "  " + sPoints + " )" );
        }
    }

    //*****************************************************************************
    //*****************************************************************************

    void MenuOut(UIButton cSender, int nID)
    {
        // The screen is marked not visible, the handler for the pressed id is scheduled by name
        // after m_fMenuOutDelay, and then every sliding widget is set to slide out.
        m_bCurrentVisible = false;

        switch( nID )
        {
            case _ID_RACE_TABLE : { cSender.SetCheck(false); CallMethodIn("OnRaceTable", m_fMenuOutDelay); break;}
            case _ID_CLASSIFICATION : { cSender.SetCheck(false); CallMethodIn("OnClassification", m_fMenuOutDelay); break;}
            case _ID_GARAGE        : {cSender.SetCheck(false);  CallMethodIn("OnGarage", m_fMenuOutDelay); break;}
            case _ID_START         : {cSender.SetCheck(false);  CallMethodIn("OnStart", m_fMenuOutDelay); break;}
            case _ID_NEXT_RACE : { cSender.SetCheck(false); CallMethodIn("OnNextRace", m_fMenuOutDelay); break;}
            case _ID_SHOW_RACE : { cSender.SetCheck(false); CallMethodIn("OnShowRace", m_fMenuOutDelay); break;}
            case _ID_MY_NEXT_RACE : { cSender.SetCheck(false); CallMethodIn("OnMyNextRace", m_fMenuOutDelay); break;}

            // Player ids and unknown ids schedule nothing, but the slide-out below still runs.
            case _ID_PLAYER_NAME_1:
            case _ID_PLAYER_NAME_2:
            case _ID_PLAYER_NAME_3:
            case _ID_PLAYER_NAME_4:

            case _ID_PLAYER_1:
            case _ID_PLAYER_2:
            case _ID_PLAYER_3:
            case _ID_PLAYER_4:

            default:
        }

        (m_cInfo).m_fStartDelay                               = 0.01f;

        (m_cNextRace).m_fStartDelay                             = 0.01f;
        (m_cStart).m_fStartDelay                                = 0.01f;
        (m_cShowRace).m_fStartDelay                     = 0.01f;
        (m_cGarage).m_fStartDelay                              = 0.01f;
        (m_cRaceTable).m_fStartDelay                                = 0.01f;
        (m_cClassification).m_fStartDelay                   = 0.01f;
        (m_cMyNextRace).m_fStartDelay                = 0.01f;

        (m_cInfo).bSlideOut                                     = true;

        (m_cNextRace).bSlideOut                             = true;
        (m_cStart).bSlideOut                                = true;
        (m_cShowRace).bSlideOut                             = true;
        (m_cGarage).bSlideOut                                    = true;
        (m_cRaceTable).bSlideOut = true;
        (m_cClassification).bSlideOut                     = true;
        (m_cMyNextRace).bSlideOut                     = true;

        // PrepareSliding starts the movement using the bSlideOut flags just set.
        PrepareSliding();
    }

    //*****************************************************************************

    public void OnPlayerEliminatedInfo()
    {
        // Same word-form rule as in SetHeats, but with the keys for the elimination text.
        int nPoints = m_nPlayerScore;
        String sPoints = Text.Get("&ControlCenterPoints&");

        if ( nPoints == 1 )
        {
            sPoints = Text.Get("&ControlCenterPoints_1&");
        }
        else if ( ( nPoints >= 2 && nPoints <= 4 ) || ( nPoints >= 22 && nPoints <= 24 ) )
        {
            sPoints = Text.Get("&ControlCenterPoints_234&");
        }

        m_bYesNoVisible = true;

        // Example: place 5 and score 3 give text1, "5", text2, "3", two spaces, the "_234" form
        // and text3.
        String sText = Text.Get("&YesNoDialogPlayerEliminatedInfoText1&") + m_nPlayerPlace + Text.Get("&YesNoDialogPlayerEliminatedInfoText2&") + m_nPlayerScore + "  " + sPoints + Text.Get("&YesNoDialogPlayerEliminatedInfoText3&");

        // The dialog has an empty header and a single OK label; the No label is null.
        YesNoDialog(_DLG_INFO_PLAYER_ELIMINATED_INFO,
                    "",
                    sText,
                    Text.Get("&YesNoDialogPlayerEliminatedInfoOk&") + "",
                    null, 
                    false, 0.3f);
    }

    //*****************************************************************************
    
    public int GetElemIntId(String m_sId)
    {
        // Any other string, including "ID_PLAYER_n" and the player-area ids, returns -1, which
        // matches no case in OnUICommand.
        if (m_sId.equals("ID_RACE_TABLE")          ) { return _ID_RACE_TABLE; }
        else if (m_sId.equals("ID_CLASSIFICATION") ) { return _ID_CLASSIFICATION; }
        else if (m_sId.equals("ID_GARAGE")         ) { return _ID_GARAGE; }
        else if (m_sId.equals("ID_START")          ) { return _ID_START; }

        else if (m_sId.equals("ID_NEXT_RACE")      ) { return _ID_NEXT_RACE; }
        else if (m_sId.equals("ID_SHOW_RACE")      ) { return _ID_SHOW_RACE; }

        else if (m_sId.equals("ID_PLAYER_NAME_1")  ) { return _ID_PLAYER_NAME_1; }
        else if (m_sId.equals("ID_PLAYER_NAME_2")  ) { return _ID_PLAYER_NAME_2; }
        else if (m_sId.equals("ID_PLAYER_NAME_3")  ) { return _ID_PLAYER_NAME_3; }
        else if (m_sId.equals("ID_PLAYER_NAME_4")  ) { return _ID_PLAYER_NAME_4; }

        else if (m_sId.equals("ID_MY_NEXT_RACE")   ) { return _ID_MY_NEXT_RACE; }

        return -1;
    }

    //*****************************************************************************

    void OnPlayer(int nId)
    {
    }

    //*****************************************************************************
    
    Player GetPlayer()
    {
        // Returns the first non-null human entry in the game info's human-player list, or null
        // when the list is null or has no human.
        Player[] aPlayers = SpeedwayGame.firstMenuModule.cGameInfo.cHumanPlayer;

        if ( aPlayers != null )
        {
            for ( int i = 0; i < aPlayers.length; i++ )
            {
                if ( aPlayers[i] != null && aPlayers[i].bHuman )
                {
                    return aPlayers[i];
                }
            }

            return null;
        }

        return null;
    }

    //*****************************************************************************
    //*****************************************************************************

    void OnEnter()
    {
        // Works like OnSpace: dialogs block it, and Enter triggers whichever of Next Race or Start
        // is the only one visible.
        if ( !m_bYesNoVisible )
        {
        super.OnEnter();

        if (m_bCanBikeBrakeDown)
        {
            return;
        }

        if ( ((UIWindow)m_cNextRace).m_bVisible && !((UIWindow)m_cStart).m_bVisible )
        {
            MenuOut(m_cNextRace, _ID_NEXT_RACE);
        }
        else if ( !((UIWindow)m_cNextRace).m_bVisible && ((UIWindow)m_cStart).m_bVisible )
        {
            MenuOut(m_cStart, _ID_START);
        }
    }
    }

    //*****************************************************************************

    void DelayedStartRace()
    {
        // Runs through METHOD_DelayedStartRace after Yes on the motor warning, and performs
        // Start's slide-out without checking the motor again.
        MenuOut(m_cStart, _ID_START);
    }

    //*****************************************************************************

    public void Show()
    {
        super.Show();

        // SetDefault has an empty body in this class.
        SetDefault();

        // The elimination dialog is queued once, on the first Show after FillInfo reported the
        // player eliminated.
        if (m_bPlayerJustEliminated && !m_bEliminatedInfoShowed)
        {
            m_bEliminatedInfoShowed = true;

            CallMethodIn("OnPlayerEliminatedInfo",0.0f);
        }

        // After the dialog has been queued, the my-next-race button shows its final label from
        // then on.
        if ( !m_bEliminatedInfoShowed )
        {
            m_cMyNextRace.SetText( Text.Get("&ControlCenterMyNextRace&") );
        }
        else
        {
            m_cMyNextRace.SetText( Text.Get("&ControlCenterMyNextRaceFinal&") );
        }

        // MenuIn sets the slide-in flags that PrepareSliding then starts.
        MenuIn();

        PrepareSliding();
    }

    //*****************************************************************************

    public void OnCreate()
    {
        super.OnCreate();

        // Must run before any Yes answer, because OnYesFromDlg schedules the start through this
        // handle.
        METHOD_DelayedStartRace = RegisterCallMethod("DelayedStartRace");
    }


    //*****************************************************************************
    
    void SetDefault() {}

    /**
     * Clears the module's bGPEnd flag before switching to menu 3.
     */
    void OnClassification()
    {
        ((SpeedwayModule)cParent).bGPEnd = false;
        ((SpeedwayModule)cParent).SetMenu(3);
    }

}
