/**
 * Drives one speedway session on a loaded stadium map, from the camera intro through the
 * start-line scenes, the race itself, the results menus and the closing podium film. OnActivate
 * takes the current race from the parent according to its game type and starts a movie. PlayMovie
 * records the movie in nCurrentMovie and switches to a named inner State. When a movie ends or is
 * skipped, MovieFinished reads nCurrentMovie and the game type to choose the next menu or race
 * state. Menus are created lazily by class name from sMenuTable into m_tUIs. Delayed steps are
 * scheduled by method name with CallMethodIn and cancelled with DisableCallMethod.
 */
class SpeedwayModule extends SpeedwayMenuModule
{

	/**
	 * Built in OnLoadChunk from the CHK_RACE_CHECKPOINT map chunk. OnCreate passes whatever it
	 * holds at that moment to RaceMenager.Init, and OnDestroy calls Destroy on it without a null
	 * check.
	 */
	TrackParams			cTrack				= null;
	/**
	 * Copied from cStadiumTournament.sMapPath on every OnActivate.
	 */
	String				m_sTrackName		= "";
	GPCamerasMenager	cCamerasMenager		= null;

	
	/**
	 * Recomputed by each StartRaceNoPlayerCreation call; it decides between ObserverRaceState and
	 * RaceState.
	 */
	boolean				bObservedGameNoHumanPlayer = false;

	/**
	 * Movie identifiers that PlayMovie stores in nCurrentMovie and that MovieFinished switches on,
	 * so every value must stay distinct.
	 */
	static final int FT_INTRO_GP1						= 0;
	static final int FT_INTRO_GP2						= 1;	
	static final int FT_START_RACE_GP1					= 3;
	static final int FT_START_RACE_GP2					= 4;	
	static final int FT_INTRO_SR						= 2;	
	static final int FT_START_RACE_SR2					= 6;	
	static final int FT_END_RACE_GP						= 8;
	static final int FT_END_RACE_SR						= 9;
	static final int FT_END_GP							= 11;	
	static final int FT_START_RACE_P					= 7;
	static final int FT_END_RACE_P						= 10;
	
	/**
	 * -1 until the first PlayMovie call. PlayMovie assigns it before changing state, so
	 * MovieFinished always sees the movie that just ran.
	 */
	int nCurrentMovie = - 1;
	
	/////////////////////////////////////////////////////////////////////////////
	//Parametry pobierane z mapy
	static final int	CHK_RACE_CHECKPOINT		= 10030;
	/**
	 * OnLoadChunk only logs when this chunk ID arrives; it builds nothing from it.
	 */
	static final int	CHK_RACE_CHECKPOINT2	= 10031;
	static final int	CHK_RACE_CHECKPOINT3	= 10032;
	
	FreeCamera			cFreeCamera			= null;
	/**
	 * The single view that every movie state attaches its camera to. OnDestroy removes it only
	 * when nonzero and then resets it to 0.
	 */
	int					nIDView				= 0;
	/**
	 * Fallback camera, placed at TrackParams.m_vStadiumCenter, used by the movie states when no
	 * TrackCamera carries the wanted name.
	 */
	Camera				cDefaultMovieCamera = null;

	// TheGame
	//SingleRace
	//GrandPrix
	TheGame				cParent				= null;
	
	//SpeedWay
	Stadium				cStadiumTournament	= null;
	/**
	 * Chosen in OnActivate by game type and refreshed in ShowUI for the control center. Most race
	 * paths read it without a null check.
	 */
	Race				cCurrentRace		= null;
	
	int nView = 1;
	
	Sprite cDTime = null;
	Sprite cDLap = null;
	
	/**
	 * Set just before handing control to an outside menu (ShowOptions, GlobalKey). The next
	 * OnActivate clears it and returns early, so returning from that menu does not replay the
	 * intro, reassign the race or set up the weather again.
	 */
	boolean				bMenuOut			= false;

	/**
	 * All created in OnCreate. The replay manager is initialised with the race manager, so it has
	 * to be created after it.
	 */
	ViewManager			m_cViewManager		= null;
	RaceMenager			m_cReacMenager		= null;
	FXManager			m_cFXManager		= null;
	ReplayMenager		m_cReplayManager	= null;
	ReplayCameraManager	m_cReplayCameraManager	= null;
	
	/**
	 * Loaded once each by PreLoadMesh in OnCreate and kept in m_cPreLoadMeshList for the module's
	 * lifetime, until DeletePreLoadMesh deletes them in OnDestroy.
	 */
	String			m_sPreLoadMeshTable[] = { "data/Meshes/Motor/Zuzlowiec.3DA", "data/Meshes/Motor/Motor.3DA" };
	java.util.Vector	m_cPreLoadMeshList = new java.util.Vector();;

	boolean bGPEnd = false;
	/**
	 * Seconds between the last two RaceState or ObserverRaceState frames. It is static, so it is
	 * shared with other code, and OnActivate resets it to 0.
	 */
	public static float m_fFrameTime = 0;
	static float m_fLastFrameTime = 0;

	/**
	 * Follows the podium module's active camera each frame in PodiumMovieState.OnFrame, copying
	 * its forward, up, position and FOV.
	 */
	Camera cPodiumCamera = null;
	
	//MENU
	static final int MENU_STADIUM_PRESENTATION = 0;
	static final int MENU_CONTROL_CENTER = 1;
	static final int MENU_RACE_LIST = 2;
	static final int MENU_CLASSIFICATION_GP = 3;
	static final int MENU_GARAGE = 4;
	static final int MENU_PLAYERS_PRESENTATION = 5;
	static final int MENU_PLAYERS_PRESENTATION_PRACTICE = 6;//trening 1 trening 2
	static final int MENU_RACE_RESULTS = 7;
	static final int MENU_RESULT_GP = 8;
	static final int MENU_REPLAYS_STUDIO = 9;
	static final int MENU_PRACTICE_RESULTS = 10;
	static final int MENU_PRACTICEGP_RESULTS = 11;
	static final int MENU_SPECTATOR_STUDIO = 12;
	static final int MENU_IN_COMPETITION = 13;
	static final int MENU_IN_RACE = 14;
	static final int MENU_INTRO_END = 15;
	
	/**
	 * Equals 16 and sizes both sMenuTable and m_tUIs. A new menu ID needs either a value below
	 * this or a change here.
	 */
	static final int MENU_LAST = MENU_INTRO_END + 1;
	
	// ==================================
	// Motors Data
	// ==================================

	/** Pozycja zawodnika na pulpicie startera */
	MeshObject	cStarterManPos = null;
	/**
	 * The material that DisablePublic swaps on every mesh for the invisible variant.
	 */
	String		sPublicMaterial = "S_Publika_A_2S.mat";
	String		sCamStadiumIntro = "Camera01";
	String		sCamStadiumIntroLoop = "Camera01";
	/**
	 * The start-line movie states look up TrackCameras by exactly these names; when nothing
	 * matches they fall back to cDefaultMovieCamera.
	 */
	String		sCamStartFirstScene = "Camera02";
	String		sCamStartSecondScene = "Camera03";
	/**
	 * Set by PlayMovie just before entering PlayCameraLoopMovieState, which looks the camera up by
	 * this name in OnEnter.
	 */
	String		sCameraToPlay = null;
	/**
	 * Created on the first InitMotorSeqs call, and only when the "starter_man" marker mesh was
	 * found in OnCreate.
	 */
	StarterMan	cStarterMan;
	/**
	 * sWave1 is played once by StartRaceStartWave. sWave2 is then looped by BreakRaceStartWave,
	 * which reschedules itself.
	 */
	String		sWave1 = "Data/Sounds/podjazd motorow/podjazd motorow - fade in.wav";
	String		sWave2 = "Data/Sounds/podjazd motorow/podjazd motorow - loop.wav";
	/**
	 * Handle of the wave currently playing, needed by StopWave when switching from the fade-in to
	 * the loop or stopping the sound.
	 */
	int		nSound = 0;

	// Podium Movie
	PodiumMovieModule cPodiumModule = null;
	/**
	 * Filled by name in HidePodiums. ShowPodiums skips null entries, so calling it before
	 * HidePodiums does nothing.
	 */
	MeshObject[] aPodiums = new MeshObject[3];
	
	//
	boolean bDumpVectors = false;
	/**
	 * Debug switches read by OnPostUpdate and ShowVectorsSpeed.
	 */
	boolean bShowVectorSpeed = false;
	/**
	 * Previous values of the Vector counters, so ShowVectorsSpeed can compute a per-second rate
	 * from the difference between frames.
	 */
	int nPrev = 0;
	int nPrev2 = 0;
	int nPrev3 = 0;
	int nPrev4 = 0;
	int nPrevC = 0;
	float fSVSPrevTime = 0;
	
	static int nPlayerSkin = 0;
	
	/**
	 * True while the in-race menu owns the screen; changed only through SetInRaceMenuMode so the
	 * HUDs follow it.
	 */
	private boolean m_bInRaceMenuMode = false;

	//
	void StartRaceNoPlayerCreation()
	{
		// Starts by assuming nobody is human. Any human player who is not ruled out flips it back.
		// For example, a race whose only human is ruled out, or an empty player list, goes to
		// ObserverRaceState.
		bObservedGameNoHumanPlayer = true;
		for( int nIndex = 0; nIndex < cCurrentRace.cPlayerList.length; nIndex++ )
			if( cCurrentRace.cPlayerList[nIndex].bHuman && !cCurrentRace.bRuleOutNoReRun[nIndex] )
				bObservedGameNoHumanPlayer = false;
		
		if( bObservedGameNoHumanPlayer )
			SetState("ObserverRaceState");
		else
			SetState("RaceState");
	}

	//
	void EndRace()
	{
		// Spectating is ended before the HUDs, players and views are torn down.
		if (m_cReplayManager.cCurrentState == 6 )
			m_cReplayManager.EndSpectate();

		// Only human players have HUDs to switch off.
		for( int i=0 ; i<m_cReacMenager.cPlayersTable.length ; i++)
		{
			if( m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman )
				m_cReacMenager.cPlayersTable[i].m_cHUDManager.DeactivateAll();	
		}

		GameObject.LogLine("przelaczamy widok ");
		m_cReacMenager.DeactivateAllPlayers();
		m_cViewManager.DeleteAllPlayersView();
		PlayReplays();
		GameObject.LogLine("po przelaczeniu widoku");
		
		// Picks the results menu for the game type (0 single race, 1 practice, 2 Grand Prix,
		// matching the casts in OnActivate). Every branch also starts the looping intro camera
		// behind the menu.
		switch( cParent.nGameType )
		{
			case 0:
				SetMenu(MENU_RACE_RESULTS);
				PlayMovie( FT_INTRO_GP2 );
				break;
			case 1:
				SetMenu(MENU_PRACTICE_RESULTS);
				PlayMovie( FT_INTRO_GP2 );
				break;
			case 2:
				if( cCurrentRace.IsPracticeGP() )
				{
					SetMenu(MENU_PRACTICEGP_RESULTS);
					PlayMovie( FT_INTRO_GP2 );
				}
				else
				{
					SetMenu(MENU_RACE_RESULTS);
					PlayMovie( FT_INTRO_GP2 );
				}
				break;
		}
		
	}

	/**
	 * GetUI creates the spectator studio if it does not exist yet, so calling this can load that
	 * UI as a side effect.
	 */
	boolean IsSpectatorStudioActive()
	{
		SpeedwayUserInterface cUI = GetUI( MENU_SPECTATOR_STUDIO );
		if( cUI instanceof SpeedwayGrandPrixSpectatorStudio )
		{
			SpeedwayGrandPrixSpectatorStudio cStudio = (SpeedwayGrandPrixSpectatorStudio)cUI;
			return cStudio.m_bVisible;
		}

		return false;
	}


	/**
	 * Only writes a log line; EndRace still calls it between tearing down the views and showing
	 * the results.
	 */
	void PlayReplays()
	{
		GameObject.LogLine("TODO Zrobic replaye");
	}
	
	//
	void OnDestroy()
	{
		// Each created UI is removed and deleted, and its slot is nulled so later GetUI calls
		// would build a fresh one.
		for( int nIndex = 0; nIndex < m_tUIs.length; nIndex++ )
		{
			if( m_tUIs[nIndex] != null )
			{
				m_tUIs[nIndex].Remove();
				m_tUIs[nIndex].delete();
				m_tUIs[nIndex] = null;		
			}
		}
		
		// Release order runs from UIs and preloaded meshes to cameras, managers and finally the
		// base class. It assumes OnCreate created the track, the default movie camera, the podium
		// camera and the replay camera manager.
		DeletePreLoadMesh();
		DeletePodiumMovie();
		
		m_cReplayCameraManager.Destroy();
		m_cReplayCameraManager = null;

		cTrack.Destroy();
		cTrack = null;
		
		cCamerasMenager = null;

		if( nIDView != 0 )
			RemoveView( nIDView );

		nIDView = 0;
		
		if( cFreeCamera != null )
		{
			cFreeCamera.delete();
		}

		cFreeCamera = null;

		cDefaultMovieCamera.delete();
		cDefaultMovieCamera = null;

		cStadiumTournament = null;

		m_cViewManager.Destroy();
		if( m_cReacMenager != null )
		{
			m_cReacMenager.delete();
			m_cReacMenager = null;
		}

		Get.Destroy();
		if( m_cFXManager != null )
		{
			m_cFXManager.delete();
			m_cFXManager = null;		
		}

		if( m_cReplayManager != null )
		{
			m_cReplayManager.Destroy();
			m_cReplayManager = null;
		}

		cPodiumCamera.delete();
		cPodiumCamera = null;
		
		cStarterManPos = null;
		
		// Runs last, after everything this class owns is released.
		super.OnDestroy();
	}

	//
	void OnDeactivate()
	{
		// Pairs with RegisterKeyRequest in OnActivate.
		UnregisterKeyRequest();
	}

	//
	void MovieFinished()
	{
		// Grand Prix
		if( 2 == cParent.nGameType )
		{
			
			// In Grand Prix every case except FT_INTRO_GP2 moves the flow forward. FT_INTRO_GP2
			// runs in the looping camera state, which never calls this method.
			switch( nCurrentMovie )
			{
				case FT_INTRO_GP1:
				{
					m_nCurUI = MENU_STADIUM_PRESENTATION;
					LoadUI( m_nCurUI );					
					SpeedwayGrandPrixStadiumPresentation cTempSGPSP = (SpeedwayGrandPrixStadiumPresentation)GetUI( MENU_STADIUM_PRESENTATION );
					cTempSGPSP.FillInfo( cParent.GetCurrentStadium() );
					ShowUI( m_nCurUI );

					PlayMovie( FT_INTRO_GP2 );
					
					// Deferred with a zero delay rather than called directly, so the game state
					// changes on the next scheduled call, after the presentation UI is shown and
					// the loop movie has started.
					CallMethodIn( "SetStadiumPresentationState", 0.0f );
					
					cTempSGPSP.ShowNextButton();	
				}
				break;
				// The loop state's BreakMovie only stops the camera and its key handler never
				// breaks, so this case is logged as unexpected.
				case FT_INTRO_GP2:
				{	
					GameObject.CrashLog("[FT_INTRO_GP2] nie powinno nigdy przyjsc!\n");					
				}
				break;
				case FT_START_RACE_GP1:
				{	
					// A practice heat of the Grand Prix gets the practice variant of the players
					// presentation.
					int nUI = cCurrentRace.IsPracticeGP() ? MENU_PLAYERS_PRESENTATION_PRACTICE : MENU_PLAYERS_PRESENTATION;
					m_nCurUI = nUI;
					LoadUI( m_nCurUI );					
					GrandPrixPlayersPresentation cTemp = (GrandPrixPlayersPresentation)GetUI( nUI );
					cTemp.FillInfo( cCurrentRace );
					ShowUI( m_nCurUI );
					GameState.SetState( 2 );
				}
				break;
				case FT_START_RACE_GP2:
				{	
					StartRaceNoPlayerCreation();
				}
				break;
				case FT_END_RACE_GP:
				{
					SetMenu( MENU_RACE_RESULTS );					
				}
				break;
				case FT_END_GP:
				{
					SetMenu( MENU_RESULT_GP );					
					PlayMovie( FT_INTRO_GP2 );
				}
				break;
			}
		}
		
		// single race
		if( cParent.nGameType == 0 )
		{
			switch( nCurrentMovie )
			{
				case FT_INTRO_SR:
				{
					m_nCurUI = MENU_PLAYERS_PRESENTATION;
					LoadUI( m_nCurUI );					
					GrandPrixPlayersPresentation cTemp = (GrandPrixPlayersPresentation)GetUI( m_nCurUI );
					cTemp.FillInfo( cCurrentRace );
					ShowUI( m_nCurUI );
					GameState.SetState( 2 );
				}
				break;
				case FT_START_RACE_SR2:
				{	
					StartRaceNoPlayerCreation();
				}
				break;
			}
		}

		// practice
		if( 1 == cParent.nGameType )
		{
			// Practice has no follow-up steps; for game type 1 this method changes nothing.
			switch( nCurrentMovie )
			{
				default:
					break;
			}
		}

	}

	
	/**
	 * -1 signals that the view manager does not exist yet or has been destroyed.
	 */
	int GetNumberOfViews()
	{
		if (m_cViewManager != null)
		{
			return m_cViewManager.GetNumberOfViews();
		}
		
		return -1;
	}
	
	/////////////////////////////////////////////////
	boolean IsCurrentRaceGoing()
	{
		// True only when a race is assigned, reports itself going, and the race manager has not
		// stopped it.
		return( cCurrentRace != null && cCurrentRace.IsGoing() && !m_cReacMenager.bRaceStop );
	}
	
	/**
	 * Lowers the starter, clears human HUDs and views, then replays the start movie. For single
	 * race and Grand Prix this recreates players unless the race manager is in re-run mode.
	 */
	void RestartRace()
	{
		m_cReacMenager.cStarter.Down();

		for( int i=0 ; i< m_cReacMenager.cPlayersTable.length ; i++)
		{
			if( m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman )
				m_cReacMenager.cPlayersTable[i].m_cHUDManager.DeactivateAll();
		}

		if (m_cReplayManager.cCurrentState == 6 )
			m_cReplayManager.EndSpectate();

		m_cViewManager.DeactivateAllView();

		// Practice uses FT_START_RACE_P, which has no case in PlayMovie. It therefore goes through
		// the default scheduled MovieFinished, whose practice branch does nothing.
		switch( cParent.nGameType )
		{
			case 0:
				PlayMovie( FT_INTRO_SR );
				break;
			case 1:
				PlayMovie( FT_START_RACE_P );
				break;
			case 2:
				PlayMovie( FT_START_RACE_GP1 );
				break;
		}		
	}
	
	void EndSpectatedRace()
	{
		m_cReplayManager.EndSpectate();
		m_cReacMenager.EndSpectatedRace();
	}

	/////////////////////////////////////////////////
	void LoadUI( int nUI )
	{
		SpeedwayUserInterface cUI = null;

		// Already-created UIs are kept, so each menu is built at most once per module lifetime.
		if( m_tUIs[nUI] != null )
			return;
			
		int nResolution = SpeedwayGame.GetResolution();
			
		// The class name comes from sMenuTable, so the index must be one of the MENU_ constants.
		cUI = (SpeedwayUserInterface)CreateObject( sMenuTable[nUI] );
		cUI.cParent = this;
		
		if( cUI == null )
			GameObject.CrashLog( "Unable to create ui of id "+nUI );

		Vector vCursorPos = null;
		
		// The cursor carries over only from a previous UI with index above 0. Coming from
		// MENU_CONTROL_CENTER (1) passes the cursor on; coming from MENU_STADIUM_PRESENTATION (0)
		// does not.
		if( m_nPrevUI > 0 && m_nPrevUI < m_tUIs.length )
		{
			vCursorPos = m_tUIs[m_nPrevUI].GetCursorPos();
			cUI.SetInitialCursorPos( vCursorPos );
		}

		cUI.Load( this, nResolution );
		m_tUIs[nUI] = cUI;
	}
	  
	SpeedwayUserInterface GetUI( int nUI )
	{
		// Lazily loads the requested menu. An index below 0 returns null.
		if( nUI >= 0 && nUI <= m_tUIs.length )
		{
			if( m_tUIs[nUI] == null )
				LoadUI( nUI );
			
			return m_tUIs[nUI];
		}

		return null;
	}

	int GetIndexVisibleUI()
	{
		// Reports the base class's current UI index shifted by 200.
		return 200 + super.GetIndexCurrentUI();
	}

	SpeedwayModule()
	{
		// Maps every MENU_ ID to the class name that LoadUI instantiates. m_tUIs gets the same
		// size so both are indexed by the same IDs.
		sMenuTable = new String[MENU_LAST];
		
		sMenuTable[MENU_STADIUM_PRESENTATION] = "SpeedwayGrandPrixStadiumPresentation";
		sMenuTable[MENU_CONTROL_CENTER] =  "GrandPrixControlCenter";
		sMenuTable[MENU_RACE_LIST] =  "SpeedwayGrandPrixRaceList";
		sMenuTable[MENU_CLASSIFICATION_GP] =  "SpeedwayGrandPrixClassification";
		sMenuTable[MENU_GARAGE] =  "SpeedwayGrandPrixGarage";
		sMenuTable[MENU_PLAYERS_PRESENTATION] = "GrandPrixPlayersPresentation";
		sMenuTable[MENU_PLAYERS_PRESENTATION_PRACTICE] = "GrandPrixPlayersPresentationPractice";
		sMenuTable[MENU_RACE_RESULTS] = "SpeedwayGrandPrixRaceResults";
		sMenuTable[MENU_RESULT_GP] = "SpeedwayGrandPrixCompetitionClassification";
		sMenuTable[MENU_REPLAYS_STUDIO] =  "SpeedwayGrandPrixReplaysStudio";
		sMenuTable[MENU_PRACTICE_RESULTS] =  "SpeedwayGrandPrixPracticeResults";
		sMenuTable[MENU_PRACTICEGP_RESULTS] =  "SpeedwayGrandPrixPracticeGPResults";
		sMenuTable[MENU_SPECTATOR_STUDIO] =  "SpeedwayGrandPrixSpectatorStudio";
		sMenuTable[MENU_IN_COMPETITION] =  "SpeedwayGrandPrixInCompetitionMenu";
		sMenuTable[MENU_IN_RACE] =  "InRaceMenu";
		sMenuTable[MENU_INTRO_END] = "IntroEnd";
		
		m_tUIs = new SpeedwayUserInterface[MENU_LAST];
	}

	//
	void OnActivate()
	{
		// Resets the frame clock so the first race frame measures from activation rather than from
		// an older timestamp.
		m_fLastFrameTime = GameObject.GetAbsoluteTime();
		m_fFrameTime = 0;		
		RegisterKeyRequest();
		m_sTrackName = cStadiumTournament.sMapPath;
		
		// A new replay camera manager is created on every activation, including returns from an
		// outside menu.
		m_cReplayCameraManager = new ReplayCameraManager();
		m_cReplayCameraManager.Initialize( this );
		
		// Returning from an outside menu stops here, keeping the current race and movie.
		if( bMenuOut )
		{
			bMenuOut = false;
			return;
		}
		
		// Each game type keeps its race in a different parent class. Grand Prix asks the current
		// stadium, cast to GPTournament, for its current race.
		switch( cParent.nGameType )
		{
			case 0:
				cCurrentRace = ((SingleRace)cParent ).cCurrentRace;
				PlayMovie( FT_INTRO_SR );
				break;
			case 1:
				cCurrentRace = ((Practice)cParent ).cCurrentRace;
				StartRaceWithPlayerCreation();
				break;
			case 2:
				cCurrentRace = ((GPTournament)cParent.GetCurrentStadium() ).GetCurrentRace();
				PlayMovie( FT_INTRO_GP1 );
				break;
		}
		//
		if( m_cFXManager == null )
		{
			// Created on the first activation only and reused afterwards.
			m_cFXManager = (FXManager)CreateObject("FXManager");
			m_cFXManager.InitManager(this);
		}

		// Only Grand Prix parents get weather. It is created, bound to the current GPTournament
		// and generated before StartRain is called.
		if( cParent != null && cParent instanceof GrandPrix)
		{
			Stadium cStadium = cParent.GetCurrentStadium();

			if (cStadium != null)
			{
				cStadium.SetWeather( (WeatherManager)CreateObject("WeatherManager") );
				cStadium.GetWeather().Init( (GPTournament)((GrandPrix)cParent).GetCurrentStadium() );
				cStadium.GetWeather().GenerateWeather();
				StartRain();
			}
		}
	}
	
	/**
	 * Invoked by name through CallMethodIn from MovieFinished.
	 */
	void SetStadiumPresentationState()
	{
		GameState.SetState( 1 );
	}

	/**
	 * Same switch into the spectator studio that ObserverRaceState makes on entry.
	 */
	void Spectate()
	{
		m_cReplayManager.Spectate();
		m_nCurUI = MENU_SPECTATOR_STUDIO;
		ShowUI( m_nCurUI );
	}
	
	void StartRain()
	{
		// Without a tournament nothing happens. A false result from the stadium is only logged.
		if (cStadiumTournament != null)
		{
			if ( cStadiumTournament.StartRain() == false )
				GameObject.CrashLog( " --- Error [ SpeedwayModule::StartRain() ]: Brak pogody" );
		}
	}

	void InitMotorSeqs()
	{
		// The starter man is created once and placed at the hidden marker mesh found in OnCreate.
		if( cStarterMan == null )
		{				
			if( cStarterManPos != null )
			{
				cStarterMan = (StarterMan)CreateObject( "StarterMan" );
				cStarterMan.ActivateOnModule();
				cStarterMan.InitStarterMan( cStarterManPos );
			}
			else
				GameObject.CrashLog("No starter man!\n");
		}

		new Vector();
		// Every player is deactivated first. Only those neither ruled out nor broken down get a
		// movie motor, at the start point with the same index. With four riders where index 2
		// broke down, riders 0, 1 and 3 appear at start points 0, 1 and 3.
		for( int i=0 ; i < m_cReacMenager.cPlayersTable.length ; i++ )
		{
			// The race arrays are indexed in parallel with cPlayersTable.
			boolean bOut = (m_cReacMenager.cCurrentRace.bRuleOutNoReRun[ i ] || m_cReacMenager.cCurrentRace.bBreakDown[ i ]);
			m_cReacMenager.cPlayersTable[ i ].DeactivateCharacter();
			if( !bOut )
			{
				StartPoint cSP = m_cReacMenager.cStartPoint[ i ];
				m_cReacMenager.cPlayersTable[ i ].InitMovieMotor( cSP );
			}
		}
	}

	
	public void OnLoadChunk( int nChkID, int nDataSize, MapInputStream cMapStream)
	{
		// Each arrival of this chunk replaces cTrack with a fresh TrackParams read from the
		// stream.
		if( nChkID == CHK_RACE_CHECKPOINT )
		{
			cTrack = new TrackParams( this );
			cTrack.Load( cMapStream );
		}
		
		if( nChkID == CHK_RACE_CHECKPOINT2 )
		{
			GameObject.LogLine(" CHK_RACE_CHECKPOINT2 sa ");
		}
	}
	
	void ShowPodiums()
	{
		// Re-enables the podium meshes that HidePodiums found.
		for (int i = 0; i < aPodiums.length; i++)
			if (aPodiums[i] != null)
				aPodiums[i].EnableRendering( true );
	}

	
	boolean IsInRaceMenuMode()
	{
		return m_bInRaceMenuMode;
	}

	void SetInRaceMenuMode( boolean bInRace )
	{
		// Repeated calls with the same value return at once, so the menu slide-out and HUD update
		// happen only on a real change.
		if( m_bInRaceMenuMode == bInRace )
			return;
			
		m_bInRaceMenuMode = bInRace;
		
		//
		if( !m_bInRaceMenuMode )
		{
			// Leaving menu mode slides the in-race menu out if it is still visible.
			ForceMenuInRaceOut();

			boolean bReplaysStudioActive = true;

			if( IsSpectatorStudioActive() )
				return;
		}

		// HUDs are shown only when menu mode is off and the race is going. The change is timed to
		// the menu's slide-out duration. While the spectator studio is visible, the early return
		// above leaves the HUDs untouched.
		m_cReacMenager.SetHudsVisible( !m_bInRaceMenuMode && IsCurrentRaceGoing(), InRaceMenu.GetTimeSlideOut() );
	}

	boolean IsRaining()
	{
		return cCurrentRace.IsRaining();
	}
	
	void ShowOptions()
	{
		SetInRaceMenuMode( false );
		// Marks the hand-off so the next OnActivate resumes instead of restarting.
		bMenuOut = true;
		TimerStop();
		SpeedwayGame.firstMenuModule.ShowOptions( this );
	}
	
	void BreakRace()
	{
		// Only a running race is broken off; menu mode is left either way.
		if( IsCurrentRaceGoing() )
			m_cReacMenager.BreakRace();
	
		SetInRaceMenuMode( false );
	}

	void RandomRace()
	{
		cCurrentRace.RandomRace();
	}

	void EndGP()
	{
	}

	void OnCreate()
	{
		// Base setup first, then the FX system, camera and view managers, and the race manager
		// with the current cTrack.
		super.OnCreate();

		InitFXSystem();
		
		cCamerasMenager = new GPCamerasMenager(this);
		m_cViewManager = new ViewManager(this);

		// Start points are located right after Init; InitMotorSeqs later reads cStartPoint by
		// player index.
		m_cReacMenager = (RaceMenager)CreateObject( "RaceMenager" );
		m_cReacMenager.Init( this, cTrack );
		m_cReacMenager.FindStartPoint();
		// Needs the race manager, so it comes after it.
		m_cReplayManager = new ReplayMenager();
		m_cReplayManager.Init( this, m_cReacMenager );

		PreLoadMesh();

		cPodiumCamera = (Camera)CreateObject( "Camera" );

		cDefaultMovieCamera = (Camera)CreateObject("Camera");
		// The marker mesh is only a position: it is hidden and deactivated, and InitMotorSeqs uses
		// it to place the starter man.
		cStarterManPos = (MeshObject)GameObject.GetObjectByName("starter_man");
		if( cStarterManPos != null )
		{
			cStarterManPos.EnableRendering( false );
			cStarterManPos.DeactivateOnModule();
		}

		// The map must contain a mesh named "stadium_center"; it is cast and hidden with no null
		// check.
		MeshObject cStadiumCenter = (MeshObject)GameObject.GetObjectByName("stadium_center");
		cStadiumCenter.EnableRendering(false);

		// practice is run without the public
		if( SpeedwayGame.firstMenuModule.cGameInfo.nGameType == 1 )
			DisablePublic();
	}

	void DisablePublic()
	{
		// Every MeshObject in the scene has the public material swapped for the invisible one, and
		// any mesh whose name starts with "Flag" stops rendering.
		GameObject[] objs = GameObject.GetObjectsOfClass( "MeshObject" );
		for (int i = 0; i < objs.length; i++)
		{
			MeshObject cMesh = (MeshObject) objs[i];

			// Meshes without that material are passed to ReplaceMaterial all the same.
			cMesh.ReplaceMaterial( sPublicMaterial, "S_Publika_A_2S_invisible.mat");
			if( cMesh.GetName().startsWith("Flag") ) // @flag disable flags
				cMesh.EnableRendering(false);

		} 
		// Standing-crowd grass materials are swapped the same way.
		ReplaceGrassMaterial( "PubliczStoj01.mat", "S_Publika_A_2S_invisible.mat" );
		ReplaceGrassMaterial( "PubliczStoj02.mat", "S_Publika_A_2S_invisible.mat" );
		ReplaceGrassMaterial( "PubliczStoj03.mat", "S_Publika_A_2S_invisible.mat" );
		ReplaceGrassMaterial( "PubliczStoj08.mat", "S_Publika_A_2S_invisible.mat" );
		ReplaceGrassMaterial( "PubliczStoj09.mat", "S_Publika_A_2S_invisible.mat" );
		ReplaceGrassMaterial( "PubliczStoj11.mat", "S_Publika_A_2S_invisible.mat" );
	}

	void ForceMenuInRaceOut()
	{
		// GetUI creates the in-race menu if needed. Only a visible menu is told to slide out.
		SpeedwayUserInterface cUI = GetUI(MENU_IN_RACE);
		if( cUI instanceof InRaceMenu )
		{
			InRaceMenu cInRaceMenu = (InRaceMenu)cUI;
			if( cInRaceMenu.m_bVisible )
				cInRaceMenu.MenuOut();
		}
	}
	
	boolean GlobalKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
		if( bKeyState )
		{
			// Acts only on key presses. Code 1 is always reported as consumed, even when the
			// in-race menu is already open.
			switch( nKeyCode )
			{
				case 1:
				{
					// During a running race with a human player, the key opens the in-race menu
					// once.
					if( IsCurrentRaceGoing() && m_cReacMenager.cCurrentRace.IsHumanPlayer() )
					{
						if( !m_bInRaceMenuMode )
						{
							SetInRaceMenuMode( true );
							SetMenu(MENU_IN_RACE);
						}
					}
					else
					{
						// Otherwise control goes to the outside in-game menu, and bMenuOut makes
						// the next activation resume.
						bMenuOut = true;
						TimerStop();
						SpeedwayGame.firstMenuModule.ShowInGame( this );
					}
				}
				// Returned for both branches, so MoviesState and the start-movie states never
				// treat this key as a movie skip.
				return true;
			}
		}

		return false;
	}

	public void delete()
	{
		super.delete();
	}

	public void InitModule()
	{
		
	}


	void PreLoadMesh()
	{
		// Each path in m_sPreLoadMeshTable gets its own MeshObject, kept in the list until
		// OnDestroy.
		for( int nIndex = 0; nIndex < m_sPreLoadMeshTable.length; nIndex++ )
		{
			MeshObject cNewMesh = (MeshObject)CreateObject("MeshObject");
			
			cNewMesh.LoadMesh( m_sPreLoadMeshTable[nIndex] );
			m_cPreLoadMeshList.add( cNewMesh );
		}
	}
	
	/**
	 * The starter is animated only if InitMotorSeqs managed to create it.
	 */
	void PlayMovieMotors()
	{
		if( cStarterMan != null )
			cStarterMan.PlayStarterMan();
		
		for( int i=0 ; i<m_cReacMenager.cPlayersTable.length ; i++)
			m_cReacMenager.cPlayersTable[i].PlayMovieMotor();
	}

	void HideMovieMotors()
	{
		for( int i=0 ; i<m_cReacMenager.cPlayersTable.length ; i++)
			m_cReacMenager.cPlayersTable[i].HideMovieMotor();
	}
	

	void StartRaceWithPlayerCreation()
	{
		// Practice (from OnActivate) and the next practice heat (from ShowUI) build players here.
		// The other modes build them in PlayMovie.
		CreatePlayers();		
		StartRaceNoPlayerCreation();
	}

	void CreatePlayers()
	{
		m_cReacMenager.CreatePlayers( cCurrentRace );	
	}

	void DeletePreLoadMesh()
	{
		// Deletes each preloaded mesh; called once, from OnDestroy.
		for( int nIndex = 0; nIndex < m_cPreLoadMeshList.size(); nIndex++ )
		{
			MeshObject cDeleteMesh = (MeshObject)m_cPreLoadMeshList.elementAt( nIndex );
			
			cDeleteMesh.delete();
			cDeleteMesh = null;		
		}
	}
	
	public void ActivateView(int nViewID)
	{
		// The base view switch happens first. The screenshot view and listener are updated only
		// when a parent game exists.
		super.ActivateView(nViewID);
		
		if (cParent == null)
			return;

		if (cParent.cGame == null)
			return;

		cParent.cGame.SetScreenshotView(this, nViewID);

		ListenerOnViewActive(nViewID, true);
	}

	void HidePodiums()
	{
		// Looked up by name on every call; any missing mesh stays null and is skipped.
		aPodiums[0] = (MeshObject)GameObject.GetObjectByName("SGP_Podium_Podest01");
		aPodiums[1] = (MeshObject)GameObject.GetObjectByName("SGP_Podium01");
		aPodiums[2] = (MeshObject)GameObject.GetObjectByName("SGP_Podium_Luk01");
		
		for (int i = 0; i < aPodiums.length; i++)
			if (aPodiums[i] != null)
				aPodiums[i].EnableRendering( false );
	}

	void SetMenu( int nMenu )
	{
		m_nCurUI = nMenu;
		ShowUI( m_nCurUI );	
	}

	void ResumeRace()
	{
		SetInRaceMenuMode( false );
	}

	boolean DebugKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
		// Outside debug builds no key is handled here.
		if( !Game._bDbg )
			return false;
		
		switch( nKeyCode )
		{
		default:
			return( false );
		}
	}

	void ShowUI(int nUI)
	{
		// All UIs are hidden before the requested one is loaded or created through GetUI.
		m_nCurUI = nUI;
		
		HideAllUIs();
		
		SpeedwayUserInterface cUI = GetUI( m_nCurUI );
		// Recorded so the next LoadUI can carry the cursor position over.
		m_nPrevUI = m_nCurUI;
		
		switch( nUI )
		{
		case MENU_CONTROL_CENTER:
			{
				// A finished Grand Prix goes straight to the podium film and returns without
				// showing the control center.
				GPTournament cGP = (GPTournament)cStadiumTournament;				
				if( cGP.bDischarge )
				{
					PlayMovie( FT_END_GP );
					return;
				}
				else
				if( cGP.IsPractice() )
				{
					// A finished practice switches the tournament out of practice mode. It then
					// shows the stadium presentation through a nested ShowUI and returns, so the
					// control center itself is not shown.
					if( cGP.PracticeFinished() )  
					{
						cGP.SetPracticeFinished( false );
						cGP.SetPracticeMode( false ); 
						cCurrentRace = cGP.GetCurrentRace();
						
						m_nCurUI = MENU_STADIUM_PRESENTATION;
						LoadUI( m_nCurUI );					
						SpeedwayGrandPrixStadiumPresentation cTempSGPSP = (SpeedwayGrandPrixStadiumPresentation)GetUI( MENU_STADIUM_PRESENTATION );
						cTempSGPSP.FillInfo( cParent.GetCurrentStadium() );
						// Recursive call with MENU_STADIUM_PRESENTATION, which takes no case below
						// and just shows that UI.
						ShowUI( m_nCurUI );

						GameState.SetState( 1 );
												
						cTempSGPSP.ShowNextButton();
					}					
					else
					{
						cCurrentRace = cGP.GetCurrentRace();
						StartRaceWithPlayerCreation();
					}
					// An unfinished practice starts the next heat with new players instead of
					// showing the control center.
					return; 
				}
				
				else
				if( cCurrentRace != null )
				{
					// A race that has ended is replaced with the tournament's current race; a
					// missing one is fetched the same way.
					if( cCurrentRace.bRaceEnd )
						cCurrentRace = ((GPTournament)cParent.GetCurrentStadium() ).GetCurrentRace();
				}	
				else
					cCurrentRace = ((GPTournament)cParent.GetCurrentStadium() ).GetCurrentRace();
				
				// The control center is filled with the race and the player's elimination flag,
				// place and score from the current GPTournament. Rain starts if the race belongs
				// to a stadium with weather.
				if( cCurrentRace != null  )
				{ 
					((GrandPrixControlCenter)cUI).FillInfo( cCurrentRace, 
							((GPTournament)cParent.GetCurrentStadium() ).IsPlayerJustEliminated(),
							((GPTournament)cParent.GetCurrentStadium() ).GetPlayerPlace(),
							((GPTournament)cParent.GetCurrentStadium() ).GetPlayerScore() );
					if( cCurrentRace.cParent!= null )
					{
						WeatherManager cWeather = cCurrentRace.GetWeather();
						if( cWeather != null )
							cWeather.StartRain();	
					}
					
					// This game state is set only when a race was available.
					GameState.SetState( 32 );
				}
				else 
					GameObject.LogLine("cCurrentRace jest null");
			}
			break;
		case MENU_CLASSIFICATION_GP:
			if( cParent != null )
			{
				((SpeedwayGrandPrixClassification)cUI).FillList( (GrandPrix)cParent );	
			}	
			else
				GameObject.LogLine("GrandPrix jest null");
			break;
		case MENU_RACE_RESULTS:
				if( cCurrentRace != null )
				{
					((SpeedwayGrandPrixRaceResults)cUI).FillResults( cCurrentRace );
				}
			break;
		case MENU_RESULT_GP:
				if( cParent != null )
				{
					((SpeedwayGrandPrixCompetitionClassification)cUI).FillList( ((GrandPrix)cParent).LastStadium() );
				}
			break;
		case MENU_PRACTICEGP_RESULTS:
		case MENU_PRACTICE_RESULTS:
			if( cCurrentRace != null )
			{
				((SpeedwayGrandPrixPracticeResults)cUI).FillResults( cCurrentRace );
			}
			break;
		}
		
		// Reached for every UI except the two control-center paths that return early.
		cUI.Show();
		cUI.ProcessMouse( false );		
		cUI.CallProcessMouse();
		
	}

	
	
	void PlayMovie(int nMovieType)
	{
		// Set first so that MovieFinished, whether called directly, by a state or by a timer, sees
		// this movie.
		nCurrentMovie = nMovieType;
		switch( nMovieType )
		{
			// The first Grand Prix intro has no film; MovieFinished runs synchronously and builds
			// the stadium presentation.
			case FT_INTRO_GP1: /*Intro*/
				MovieFinished();
				break;

			case FT_INTRO_GP2:
			case FT_END_RACE_P:
				sCameraToPlay = sCamStadiumIntroLoop;
				SetState("PlayCameraLoopMovieState");
				break;
			case FT_INTRO_SR:
			case FT_START_RACE_GP1:
				HideAllUIs();			
				ActivateView( nIDView );
				// In re-run mode the existing players are kept.
				if( !m_cReacMenager.m_bReRun )
					CreatePlayers();
				SetState("StartRaceFirstMovieState");
				break;
			case FT_START_RACE_GP2:
			case FT_START_RACE_SR2:
				SetState("StartRaceSecondMovieState");
				break;
			case FT_END_RACE_GP:
			case FT_END_RACE_SR:
				sCameraToPlay = sCamStadiumIntroLoop;
				SetState("PlayCameraLoopMovieState");
				break;
			// The closing podium film replaces any visible menu.
			case FT_END_GP:
				HideAllUIs();
				SetState("PodiumMovieState");
				break;
			// Unhandled IDs, such as FT_START_RACE_P, finish on the next scheduled call instead of
			// immediately.
			default:
				CallMethodIn( "MovieFinished", 0.0f );
				break;
		}
	}
	
	void HideAllUIs()
	{
		for( int i=0 ; i<m_tUIs.length ; ++i )
			if( m_tUIs[i] != null )
				m_tUIs[i].Hide();
	}

	/**
	 * Base for skippable movies. Global keys come first, then debug keys, and the release of any
	 * other key breaks the movie.
	 */
	public abstract class MoviesState extends State
	{
		abstract void BreakMovie();
		
		public MoviesState() {}
		
		public void OnEnter()
		{
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if( GlobalKey( nKeyCode, bKeyState, nKeyAscii ) )
				return;
			
			if( DebugKey( nKeyCode, bKeyState, nKeyAscii ) )
				return;
		
			// Only key releases skip, so the press that opened a menu does not also end the film.
			if( !bKeyState )
			{
				BreakMovie();
			}
		}

		//
		void OnFrame() {}
	}
		
	/**
	 * Plays one named camera, then breaks. It is not entered anywhere in this class.
	 */
	public class PlayCameraOnceMovieState extends MoviesState
	{
		float fDuration = 2.0f;
		Camera cCam = null;

		void BreakMovie()
		{
			if( cCam instanceof TrackCamera )
			{
				((TrackCamera)cCam).Stop();
			}

			MovieFinished();
		}

		public PlayCameraOnceMovieState() {}
		
		public void OnEnter()
		{
			// The last TrackCamera whose name matches sCameraToPlay wins.
			GameObject[] aObjs = GameObject.GetObjectsOfClass( "TrackCamera" );
			if( aObjs != null && sCameraToPlay  != null )
				for( int i=0 ; i<aObjs.length ; i++ )
					if( aObjs[i].GetName().compareTo( sCameraToPlay  ) == 0 )
						cCam = (TrackCamera)aObjs[i]; 
			
			// cCam is not reset on entry, so when no camera matches it keeps the camera from the
			// previous entry, and the fallback is used only the first time.
			if( cCam == null )
			{
				Get.Track();
				Vector vPos = new Vector(TrackParams.m_vStadiumCenter);
				cDefaultMovieCamera.FromForwardUpPos(Vector.Forward, Vector.Up, vPos);
				cCam = cDefaultMovieCamera;
			}

			SetViewCamera( nIDView , cCam );
			ActivateView( nIDView );
			
			fDuration = 2.0f;

			if( cCam instanceof TrackCamera )
			{
				// Length taken as GetAnimationLength times GetFPS divided by 1000; for example,
				// 100 times 30 divided by 1000 gives 3 seconds.
				fDuration = ((TrackCamera)cCam).GetAnimationLength() * ((TrackCamera)cCam).GetFPS() / 1000.0f;
				((TrackCamera)cCam).Stop();
				((TrackCamera)cCam).Play( 0.0f );
			}

			// The scheduled break delay is fixed at 4 seconds whatever was computed above. With
			// films turned off in the settings, the break happens at once.
			fDuration = 4.0f;
			if( !SpeedwayGame.m_cSettings.m_bFilms )
				BreakMovie();
			else
				CallMethodIn( "BreakMovie", fDuration );
		}

	}

	/**
	 * Loops one named camera behind menus until another state takes over. Its BreakMovie never
	 * calls MovieFinished, and key input never breaks it.
	 */
	public class PlayCameraLoopMovieState extends MoviesState
	{
		Camera cCam = null;

		void BreakMovie()
		{
			if( cCam instanceof TrackCamera )
			{
				((TrackCamera)cCam).Stop();
			}
		}

		public PlayCameraLoopMovieState(){}
		
		public void OnEnter()
		{
			GameObject[] aObjs = GameObject.GetObjectsOfClass( "TrackCamera" );
			if( aObjs != null && sCameraToPlay  != null )
				for( int i=0 ; i<aObjs.length ; i++ )
					if( aObjs[i].GetName().compareTo( sCameraToPlay  ) == 0 )
						cCam = (TrackCamera)aObjs[i]; 
			
			if( cCam == null )
			{
				Get.Track();
				Vector vPos = new Vector(TrackParams.m_vStadiumCenter);
				cDefaultMovieCamera.FromForwardUpPos(Vector.Forward, Vector.Up, vPos);
				cCam = cDefaultMovieCamera;
			}

			SetViewCamera( nIDView , cCam );
			ActivateView( nIDView );
			
			// Only the Grand Prix stadium intro loop gets a per-stadium camera shift. For stadium
			// ID 6 the camera moves 80 units on X and -280 on Z.
			if( nCurrentMovie == FT_INTRO_GP2 ) 
			{
				int nStadiumID = -1;
				if( cCurrentRace != null && cCurrentRace.cParent != null )
				{
					nStadiumID = cCurrentRace.cParent.m_nStadiumID;
					Vector vPos = cCam.GetPosition();

					// per-stadium camera offset
					switch( nStadiumID )
					{
					case 6: 
						vPos.fX += 80;
						vPos.fZ -= 280;
						break;
					default:
						break;
					}
					
					cCam.FromForwardUpPos( Vector.Forward, Vector.Up, vPos );
				}
			}
			
			PlayNext();
		}

		/**
		 * Overrides the MoviesState handler so that key releases do not skip the loop.
		 */
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			GlobalKey( nKeyCode, bKeyState, nKeyAscii );
			DebugKey( nKeyCode, bKeyState, nKeyAscii );
		}

		/**
		 * Restarts the camera animation and reschedules itself after the animation length, or 2
		 * seconds without a TrackCamera, so the loop repeats indefinitely.
		 */
		void PlayNext()
		{
			float fDuration = 2.0f;

			if( cCam instanceof TrackCamera )
			{
				((TrackCamera)cCam).Stop();
				((TrackCamera)cCam).Play( 0.0f );
				fDuration = ((TrackCamera)cCam).GetAnimationLength() * ((TrackCamera)cCam).GetFPS() / 1000.0f;
			}

			CallMethodIn( "PlayNext", fDuration );
		}
	}

	/**
	 * Opening start-line scene: camera, rider and starter animations, and the engine fade-in, then
	 * MovieFinished shows the players presentation.
	 */
	public class StartRaceFirstMovieState extends MoviesState
	{
		float fDuration = 0.0f;
		Camera cCam = null;
		/**
		 * Set at the end of OnEnter; key input and BreakMovie act only while it is true, so one
		 * skip ends the scene once.
		 */
		boolean bControlsBreak = false;

		void BreakMovie()
		{
			// Cancels the pending timed break so a key skip and the timer cannot both finish the
			// movie.
			DisableCallMethod( "BreakMovie" );
			if( bControlsBreak )
			{			
				BreakRaceStartWave();

				if( cCam instanceof TrackCamera )
				{
					((TrackCamera)cCam).Stop();
				}
				
				MovieFinished();
			}

			bControlsBreak = false;
		}

		public StartRaceFirstMovieState() { }
		
		public void OnEnter()
		{
			GameObject[] aObjs = GameObject.GetObjectsOfClass( "TrackCamera" );
			if( aObjs != null && sCamStartFirstScene != null )
				for( int i=0 ; i<aObjs.length ; i++ )
					if( aObjs[i].GetName().compareTo( sCamStartFirstScene ) == 0 )
						cCam = (TrackCamera)aObjs[i]; 
	
			// The fallback camera is raised 200 units above the stadium center.
			if( cCam == null )
			{
				GameObject.CrashLog("===---> Nie ma kamery wlaczam defaultowa\n");
				Get.Track();
				Vector vPos = new Vector(new Vector(TrackParams.m_vStadiumCenter));
				vPos.fY += 200;
				cDefaultMovieCamera.FromForwardUpPos(Vector.Forward, Vector.Up, vPos);
				cCam = cDefaultMovieCamera;
			}
			
			SetViewCamera( nIDView , cCam );
			ActivateView( nIDView );

			fDuration = 2.0f;

			if( cCam instanceof TrackCamera )
			{
				fDuration = ((TrackCamera)cCam).GetAnimationLength() * ((TrackCamera)cCam).GetFPS() / 1000.0f;
				((TrackCamera)cCam).Stop();
				((TrackCamera)cCam).Play( 0.0f );
			}

			// Riders are placed and animated only after the camera is running.
			InitMotorSeqs();
			PlayMovieMotors();

			// From here on, keys may skip the scene. With films turned off it breaks at once,
			// switching the engine sound to its loop.
			bControlsBreak = true;
			StartRaceStartWave();

			if( !SpeedwayGame.m_cSettings.m_bFilms )
				BreakMovie();
			else
				CallMethodIn( "BreakMovie", fDuration );
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			// Input arriving before OnEnter has finished, or after the break, is ignored.
			if( bControlsBreak )
			{
				if( GlobalKey( nKeyCode, bKeyState, nKeyAscii ) )
					return;
			
				if( DebugKey( nKeyCode, bKeyState, nKeyAscii ) )
					return;
				
				if( !bKeyState )
					BreakMovie();
			}
		}
	}
	
	public class StartRaceSecondMovieState extends MoviesState
	{
		float fDuration = 0.0f;
		Camera cCam = null;
		boolean bControlsBreak = false;

		/**
		 * Unlike the first scene, the break is not gated by bControlsBreak, so a timer or key
		 * always ends the engine sound and finishes the movie.
		 */
		void BreakMovie()
		{
			DisableCallMethod( "BreakMovie" );
			
			StopRaceStartWave();

			if( cCam instanceof TrackCamera )
			{
				((TrackCamera)cCam).Stop();
			}

			// Every rider's animation is stopped and rendering is turned back on before the race
			// state starts.
			for( int i=0 ; i<m_cReacMenager.cPlayersTable.length ; i++)
			{
				m_cReacMenager.cPlayersTable[i].StopAnim("");
				m_cReacMenager.cPlayersTable[i].EnableRendering( true );
			}			

			// MovieFinished starts the race, choosing the observer or the race state; the movie
			// motors are hidden after that.
			MovieFinished();
			HideMovieMotors();
			
			bControlsBreak = false;
		}

		public StartRaceSecondMovieState() { }
		
		public void OnEnter()
		{
			GameObject[] aObjs = GameObject.GetObjectsOfClass( "TrackCamera" );
			if( aObjs != null && sCamStartSecondScene != null )
				for( int i=0 ; i<aObjs.length ; i++ )
					if( aObjs[i].GetName().compareTo( sCamStartSecondScene ) == 0 )
						cCam = (TrackCamera)aObjs[i]; 
			
			if( cCam == null )
			{
				Get.Track();
				Vector vPos = new Vector(TrackParams.m_vStadiumCenter);
				cDefaultMovieCamera.FromForwardUpPos(Vector.Forward, Vector.Up, vPos);
				cCam = cDefaultMovieCamera;
			}

			SetViewCamera( nIDView , cCam );
			ActivateView( nIDView );

			fDuration = 2.0f;

			if( cCam instanceof TrackCamera )
			{
				fDuration = ((TrackCamera)cCam).GetAnimationLength() * ((TrackCamera)cCam).GetFPS() / 1000.0f;
				((TrackCamera)cCam).Stop();
				((TrackCamera)cCam).Play( 0.0f );
			}

			bControlsBreak = true;

			fDuration = 4.0f;
			if( !SpeedwayGame.m_cSettings.m_bFilms )
				BreakMovie();
			else
				CallMethodIn( "BreakMovie", fDuration );
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			if( bControlsBreak )
			{
				if( GlobalKey( nKeyCode, bKeyState, nKeyAscii ) )
					return;
			
				if( DebugKey( nKeyCode, bKeyState, nKeyAscii ) )
					return;
				
				if( !bKeyState )
					BreakMovie();
			}
		}
	}
	
	/**
	 * Closing Grand Prix film played in a separately loaded podium module, with cPodiumCamera
	 * mirroring its camera.
	 */
	public class PodiumMovieState extends State
	{
		boolean bMovieStoped = false;
		
		public PodiumMovieState() { }
		
		public void OnEnter()
		{
			ForceRender();

			// Loads the podium map as its own module, then points the shared view at the mirroring
			// camera.
			cPodiumModule = (PodiumMovieModule)LoadModule("Data/Levels/Podium/StadionMilleniumFilm05.map");
			
			SetViewCamera( nIDView , cPodiumCamera );
			ActivateView( nIDView );

			// A GPTournament passes its top three players to the film; otherwise the film gets
			// null.
			if( cStadiumTournament instanceof GPTournament )
			{	
				GPTournament cGP = (GPTournament)cStadiumTournament;
				
				Player[] aPlaces =
				{
						cGP.GetPlayerOnPlace(0),
						cGP.GetPlayerOnPlace(1),
						cGP.GetPlayerOnPlace(2)					
				};

				// The module calls back by name when the film ends.
				cPodiumModule.StartFilm( SpeedwayModule.this, "PodiumMovieFinished", aPlaces );
			}
			else
				cPodiumModule.StartFilm( SpeedwayModule.this, "PodiumMovieFinished", null );
			
			cPodiumModule.Activate();

			// Hides the stadium's own podium meshes while the film runs.
			HidePodiums();

			bMovieStoped = false;
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
		{
			// Releasing key 57 or 1 stops the film once; later releases are ignored.
			if((nKeyCode == 57 || nKeyCode == 1) && !bKeyState && !bMovieStoped )
			{
				cPodiumModule.StopMovie();
				bMovieStoped = true;
			}
		}		

		/**
		 * Deactivates the podium module, then MovieFinished shows the Grand Prix results for
		 * FT_END_GP.
		 */
		void PodiumMovieFinished()
		{
			cPodiumModule.Deactivate();
			
			MovieFinished();
		}
		
		/**
		 * After a stop, or while the film has no active camera, the mirror camera keeps its last
		 * pose.
		 */
		void OnFrame()
		{
			if( bMovieStoped )
				return;

			Camera cCam = cPodiumModule.GetActiveCamera();
			if( cCam == null )
				return;
			
			Vector vFd = cCam.GetForwardVector();
			Vector vUp = cCam.GetUpVector();
			Vector vPos = cCam.GetPosition();
			float fFOV = cCam.GetFOV();
			
			// Copies pose and FOV each frame, so the view follows the film's camera cuts.
			cPodiumCamera.FromForwardUpPos( vFd, vUp, vPos );
			cPodiumCamera.SetFOV(fFOV);
		}		
	}

	/**
	 * Plays the recorded race. Without a race it falls back to the looping intro camera.
	 */
	public class ReplayState extends State
	{
		public ReplayState() { }
		
		public void OnEnter()
		{
			// Without a race there is nothing to replay.
			if( cCurrentRace == null )
			{
				GameObject.LogLine("bland cCurrentRace == null ");
				PlayMovie( FT_INTRO_GP2 );
				return;
			}
			
			m_cReplayManager.Play();
			
			TimerStart();
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			GlobalKey( nKeyCode, bKeyState, nKeyAscii );
		
			switch( nKeyCode )
			{
			// Pressing key 57 stops the replay; other keys only reach GlobalKey.
			case 57:
				if( bKeyState )
				{
					m_cReplayManager.StopPlay();

				}
				break;
			}
		}
		
		//
		void OnFrame()
		{
			// In replay state 1, playback stops once the replay manager reports the end of the
			// replay.
			if( m_cReplayManager.cCurrentState == 1 )
			{
				if( m_cReplayManager.ChangeReplayEnd() )
				{
					m_cReplayManager.StopPlay();
				}
			}
		}
	}
	
	/**
	 * Live race with at least one human player still in it.
	 */
	public class RaceState extends State
	{
		public RaceState() { }
		
		public void OnEnter()
		{
			if( cCurrentRace == null )
				return;

			HideAllUIs();

			if( cStarterMan != null )
				cStarterMan.PlayStarterManStart();
			
			// A stopped race is restarted with all views reactivated; a fresh race is initialised
			// and pre-started.
			if( m_cReacMenager.bRaceStop )
			{
				m_cReacMenager.RestartRace();
				m_cViewManager.ActivateAllView();				
			}
			else
			{
				
				m_cReacMenager.InitRace();
				m_cReacMenager.PreStart();
			}
			
		}
		
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			GlobalKey( nKeyCode, bKeyState, nKeyAscii );			
		}
		
		//
		void OnFrame()
		{
			// Frame time is the gap since the previous frame; frames at 10.00 and 10.02 seconds
			// give 0.02. It is measured before ControlRace, which can read it.
			float fCurrentTime = GameObject.GetAbsoluteTime();
			m_fFrameTime = fCurrentTime - m_fLastFrameTime;
			m_fLastFrameTime = fCurrentTime;			
				
			m_cReacMenager.ControlRace();
		}
	}

	/**
	 * Same race flow as RaceState with no human left, watched through the spectator studio.
	 */
	public class ObserverRaceState extends State
	{
		public ObserverRaceState() { }
		
		public void OnEnter()
		{
			if( cCurrentRace == null )
				return;

			HideAllUIs();

			if( cStarterMan != null )
				cStarterMan.PlayStarterManStart();
			
			if( m_cReacMenager.bRaceStop )
			{
				m_cReacMenager.RestartRace();
				m_cViewManager.ActivateAllView();				
			}
			else
			{
				
				m_cReacMenager.InitRace();
				m_cReacMenager.PreStart();
			}
			

			// After the race is set up, spectating starts and the spectator studio replaces the
			// hidden UIs.
			m_cReplayManager.Spectate();
			m_nCurUI = MENU_SPECTATOR_STUDIO;
			ShowUI( m_nCurUI );
		}
		
		/**
		 * Empty, so no key, GlobalKey included, is handled while observing.
		 */
		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
		}
		
		//
		void OnFrame()
		{
			float fCurrentTime = GameObject.GetAbsoluteTime();
			m_fFrameTime = fCurrentTime - m_fLastFrameTime;
			m_fLastFrameTime = fCurrentTime;			
			
			m_cReacMenager.ControlRace();
		}
	}


	/**
	 * Plays the engine fade-in and schedules the switch to the loop when it finishes.
	 */
	void StartRaceStartWave()
	{
		nSound = PlayWave( sWave1 );
		SetWaveVolume( nSound, SpeedwayGame.GetSFXVolume() );

		float fWave1Dur = GetWaveDuration( sWave1 );

		CallMethodIn( "BreakRaceStartWave", fWave1Dur );
	}

	/**
	 * Cancels any pending call first, so an early skip does not leave a second switch queued. It
	 * then starts the loop wave and reschedules itself after its duration, so the loop repeats
	 * until StopRaceStartWave.
	 */
	void BreakRaceStartWave()
	{
		// Without this, a skip before the fade-in ends would leave the original timer running as
		// well.
		DisableCallMethod( "BreakRaceStartWave" );

		StopWave( nSound );
		nSound = PlayWave( sWave2 );
		SetWaveVolume( nSound, SpeedwayGame.GetSFXVolume() );

		float fWave2Dur = GetWaveDuration( sWave2 );
		CallMethodIn( "BreakRaceStartWave", fWave2Dur );
	}

	/**
	 * Cancels the looping reschedule before stopping the current wave, so it does not restart.
	 */
	void StopRaceStartWave()
	{
		DisableCallMethod( "BreakRaceStartWave" );
		
		DisableCallMethod( "StopRaceStartWave" );

		StopWave( nSound );
	}

	/**
	 * Safe to call when no podium film was ever loaded.
	 */
	void DeletePodiumMovie()
	{
		if( cPodiumModule == null )
			return;
		
		cPodiumModule.delete();
		
		cPodiumModule = null;
	}

	/**
	 * Debug output, enabled only by bShowVectorSpeed.
	 */
	void OnPostUpdate()
	{
		if( bShowVectorSpeed )
			ShowVectorsSpeed();
	}
	
	/**
	 * Logs how fast each Vector counter grows per second.
	 */
	private void ShowVectorsSpeed()
	{
		Vector.dump = false;
		
		// bDumpVectors turns on Vector.dump for this one call only.
		if( bDumpVectors )
		{
			Vector.dump = true;
			bDumpVectors = false;
		}
		
		// On the first call fSVSPrevTime is 0, so the interval is the whole absolute time.
		float fCurrentTime = GameObject.GetAbsoluteTime();
		float fFrameTime = fCurrentTime - fSVSPrevTime;
		fSVSPrevTime = fCurrentTime;

		//-----------------------------------------
		
		float fVectorsSpeed = ( Vector.num_vectors - nPrev )/fFrameTime;
		
		// Rate equals the counter increase over the interval; a rise from 1000 to 1600 in 0.02
		// seconds logs 30000.
		nPrev = Vector.num_vectors;

		GameObject.LogR("fVectorsSpeed=" + fVectorsSpeed + " " );

		//-----------------------------------------
		
		fVectorsSpeed = ( Vector.num_vectors2 - nPrev2 )/fFrameTime;
		
		nPrev2 = Vector.num_vectors2;

		GameObject.LogR("fVectorsSpeed2=" + fVectorsSpeed + " " );

		//-----------------------------------------
		
		fVectorsSpeed = ( Vector.num_vectors3 - nPrev3 )/fFrameTime;
		
		nPrev3 = Vector.num_vectors3;

		GameObject.LogR("fVectorsSpeed3=" + fVectorsSpeed + " " );

		//-----------------------------------------
		
		fVectorsSpeed = ( Vector.num_vectors4 - nPrev4 )/fFrameTime;
		
		nPrev4 = Vector.num_vectors4;

		GameObject.LogR("fVectorsSpeed4=" + fVectorsSpeed + " " );

		//-----------------------------------------
		
		fVectorsSpeed = ( Vector.num_vectors_c - nPrevC )/fFrameTime;
		
		nPrevC = Vector.num_vectors_c;

		GameObject.LogR("fVectorsSpeedC=" + fVectorsSpeed + "\n" );
		

	}
}
