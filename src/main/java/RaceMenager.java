/**
 * Runs a speedway race: it builds the riders from a Race, puts them on start points, drives the
 * start sequence through registered delayed calls, and on each throttled tick finds the track
 * sector each rider is in so it can count laps, order the classification and rule riders out.
 * CreatePlayers and FindStartPoint must run before InitRace or RestartRace, because ReinitRace
 * reads the player table, the per-rider arrays and the start points that those two fill. The start
 * chain is PreStart, PreStartGreenLight, PreStartGo, StartRace and DelayedRaceStart, each
 * scheduled with CallMethodIn. Crashes, false starts and disqualifications either restart the heat
 * through RestartRaceOver or end it through EndRace and DelayedEndRace. The bRaceStop flag is
 * shared by ControlRace, StopRace, Crash and CrashEnd to freeze tracking and to make stopping run
 * once.
 */
public class RaceMenager extends GameObject
{
	/**
	 * Profiler handle for ControlRace, shared by all instances because it is static; -1 means not
	 * yet registered, and ControlRace registers it on its first call.
	 */
	static int _PROFILE_ControlRace = -1;
	/**
	 * Disqualification causes passed as nType to Disqualification; _DT_FALLSTART and _DT_CRASH
	 * also pick the commentary in RestartRaceOver, and _DT_UNDEFINED has no case in
	 * Disqualification's switch, so it only rules out and runs the end checks.
	 */
	static final int _DT_FALLSTART = 0;
	static final int _DT_DEFEKT = 1;
	static final int _DT_TRACKOUT = 2;
	static final int _DT_DOUBLE = 3;
	static final int _DT_CRASH = 4;
	static final int _DT_UNDEFINED = 5;
	/**
	 * When false, Disqualification still shows messages and runs its end checks but skips
	 * Race.RuleOut; DebugSetRulingOut sets it.
	 */
	boolean _bCanRuleOut = true;
	// Konfiguracja traktowania wyjscia z toru
	static final float _TIME_TO_TRACKOUT_RULEOUT = 0.5f;
	/**
	 * Grace time in seconds an AI rider may stay outside every sector before a track-out
	 * disqualification; humans get _TIME_TO_TRACKOUT_RULEOUT. ControlRace counts it from the first
	 * tick that finds the rider off track.
	 */
	static final float _TIME_TO_TRACKOUT_RULEOUT_AI = 1.0f;
	// Czas w ktorym zawodnik sie znajduje poza torem
	float[] fPlayerTrackoutTime = new float[4];
	// parametry toru na ktorym odbywa sie wyscig
	TrackParams cTrack = null;
	/**
	 * Lets only the first of a finish, a crash or a false start apply a post-race motor config
	 * update in a heat; StartRace clears it for each new heat.
	 */
	boolean m_bPartsUpdated = false;
	
	
	// minimalna zmiana wspolzednych zeby zaliczono sie ruch zawodnika
	boolean []bPlayerMoved = new boolean[4];
	float   fFallstartPosDelta 		= 20.0f;
	
	// okrazenia przejechane przez zawodnikow w tyl
	int []   nPlayerBackLap 			= null;
	// punkt trasy na którym poprzednio znalazli sie zawodnicy zeby nei liczyc dla nich double'a
	int []   nPlayerLocalizationIndex  	= null;
	
	/**
	 * Forward laps per rider, indexed like cPlayersTable; a rider finishes on the tick this equals
	 * m_nLapRace, and the ordering uses it minus nPlayerBackLap.
	 */
	int []   nPlayerLap = null;
	float    fRaceTime                 = 0.0f;
	float    fStartTime                = 0.0f;
	
	boolean bGPEnd = false;
	
	/**
	 * Set by RestartRaceOver outside single races and cleared by StartRace and DeletePlayers.
	 */
	boolean m_bReRun = false;
	
	Race        cCurrentRace          = null;
	Character[] cPlayersTable         = null;
	//taki vector czastek ktore zmieniaja swoja kolejnosc zawodnikow
	java.util.Vector      cCurrentClasyfication = null;
	StartPoint [] cStartPoint  = null;
	Starter cStarter = null;
	
	/**
	 * True while the race is frozen: ControlRace does nothing, and StopRace and Crash return at
	 * once. Crash sets it and CrashEnd clears it just before calling StopRace, so that call is not
	 * skipped.
	 */
	boolean bRaceStop = false;
	boolean bRaceRepley = false;
	/**
	 * Laps a rider needs to finish; OnCreate replaces this initial value with 4.
	 */
	int m_nLapRace= 1;
	float m_fPausaTime = 6.0f;
	/**
	 * Holds the PreStart timestamp until PreStartGo turns it into the elapsed pre-start time
	 * handed to the replay manager.
	 */
	float m_fPreStartTime = 0.0f;
	
	CameraPoint m_cCameraPoint = null;
	
	/**
	 * Helmet material for each of the four grid slots, chosen by player index in CreatePlayers.
	 */
	static String []sHelmetMaterials = {"red_helmet.mat","blue_helmet.mat","white_helmet.mat","yellow_helmet.mat"};
	
	boolean m_bAbak = false;
	/**
	 * Handles from RegisterCallMethod in OnCreate; they stay 0 until OnCreate runs, and the
	 * scheduling and cancelling of the start, end and engine-failure calls go through them.
	 */
	int METHOD_PreStartGreenLight = 0;
	int METHOD_PreStartGo = 0;
	int METHOD_GreenLightOff = 0;
	int METHOD_HideHudStarterText = 0;
	int METHOD_DelayedRaceStart = 0;
	int METHOD_DelayedEndRace = 0;
	int METHOD_ScheduledPlayerEngineFailure = 0;
	
	
	// -----------------------------

	int []  nTempPlayerIndex = null;

	// -----------------------------


	// ile razy w czasie ustala minimaln interwal updatowania
	float _fTimesOnSecond = 25.0f;
	// minimalna wielkosc czasu update (jesli przekroczony przelicz pozycje zawodnika)
	float _fMinUpdate = 1.0f / _fTimesOnSecond;
	/**
	 * Time of the last ControlRace tick that actually ran; a call closer than _fMinUpdate to it
	 * returns early.
	 */
	float m_fLastTime = 0.f;
	Simulator m_cSimulator = null;
	
	/**
	 * Next keyboard controller number that CheckPlayer hands out.
	 */
	int nCtrl = 0;
	
	boolean m_bRaceEnded = false;
	
	/**
	 * Counts the two-second retries DelayedEndRace makes while waiting for honour rounds; at 6 it
	 * stops waiting. EndSpectatedRace sets it to 6 to end without waiting.
	 */
	int m_bEndTrials = 0;
	
	/**
	 * Riders from the last Crash, read by CrashEnd; m_cCrashVictim2 is null for a one-rider crash,
	 * which changes the disqualification, the HUD text and the restart commentary.
	 */
	Character m_cCrashVictim1 = null;
	Character m_cCrashVictim2 = null;
	
	boolean m_bDebug = false;
	// ---------------------------------------------------------
	void PlayerEndRace( int nPlayerIndex )
	{
		// The one-argument form ends the rider the normal way: StopDriving runs five seconds later
		// and the finish text is shown.
		PlayerEndRace( nPlayerIndex, false );
	}
	// ---------------------------------------------------------
	void PlayerEndRace( int nPlayerIndex, boolean bNow )
	{
		// Finishing path for one rider: it may comment the finish, records the result in Race,
		// stops the rider now or after 5 seconds, and ends the whole race once Race reports
		// bRaceEnd.
		GameState.SetState( 16 );
		// No finish commentary once a rider has already ended the race first, or when the race was
		// random or stopped while running.
		if ( !cCurrentRace.bRaceEndFirst && !cCurrentRace.WasRandomOrStoppedWhileRunning() )
		{
			CommentFinish();
		}
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "player = "+nPlayerIndex+" zakonczyl wyscig\n" );
	
		// A finishing human switches to the third-person camera and loses any pending scheduled
		// engine failure, so a finished rider cannot be disqualified with a defect.
		if ( cPlayersTable[nPlayerIndex].m_cPlayer.bHuman )
		{
			cPlayersTable[nPlayerIndex].cPlayerCamera.SetTPPMode();
			CancelScheduledPlayerEngineFailure();
		}
		cCurrentRace.PlayerEndRace( cCurrentRace.cPlayerList[nPlayerIndex] );
		if ( !bNow )
		{
			cPlayersTable[nPlayerIndex].CallMethodIn( "StopDriving", 5 );
		}
		else
		{
			cPlayersTable[nPlayerIndex].StopDriving();
		}
		// w przypadku finisha gracza aktualizujemy parametry jego silnika
		if ( cPlayersTable[nPlayerIndex].m_cPlayer.bHuman )
		{
			// PlayerMoved is true only after the rider has been in sector 0 since ReinitRace, so a
			// human who never got there gets no post-race update.
			if ( !m_bPartsUpdated && PlayerMoved( nPlayerIndex ) ) // Zabezpieczenie ze terminated moze sie zdarzyc parokrotnie
			{
				m_bPartsUpdated = true;
				cCurrentRace.cPlayerList[nPlayerIndex].cProfile.cCurrentMotorConfig.UpdateMotorConfigPostRace( false, false );
			}
		}
		// Race.PlayerEndRace above decides bRaceEnd; bNow is passed on so an immediate end also
		// skips EndRace's 5-second delay.
		if ( cCurrentRace.bRaceEnd )
		{
			EndRace( bNow );
		}
		final HUDManager cHudManager = cPlayersTable[nPlayerIndex].m_cHUDManager;
		// The finish text is shown only on a normal delayed finish of a race that was neither
		// random nor stopped while running.
		if ( cHudManager != null && !bNow && !cCurrentRace.WasRandomOrStoppedWhileRunning() )
		{
			cHudManager.UpdateHUDStarter( Text.Get("&HudStarterFinish&"), false );
		}
	}
	// ---------------------------------------------------------
	void ControlRace()
	{
		// Per-tick tracking: locate each rider's sector, apply the track-out grace, count forward
		// and backward crossings of the line, then check doubling, rebuild the classification, end
		// the finishers and refresh human HUDs.
		if ( _PROFILE_ControlRace == -1 )
			_PROFILE_ControlRace = ProfileAdd( "Java", "ControlRace" );
		int        nPlayerEndCount = 0;

		if ( bRaceStop )
			return;

		if ( cTrack == null )
			return;

		final float fTimeNow	= GetTime();
		final float fDeltaTime	= fTimeNow - m_fLastTime ;

		// kontrolujemy pozycje zawodnikow nie czesciej niz co _fMinUpdate
		if ( fDeltaTime < _fMinUpdate )
			return;

		// The time is stored only when a tick runs. At 25 updates a second _fMinUpdate is 0.04 s,
		// so calls 0.01 s apart are skipped until 0.04 s has passed since the last tick that ran.
		m_fLastTime = fTimeNow;
		ProfileBegin( _PROFILE_ControlRace );

		// Allocated once and kept across ticks, so a rider skipped on a tick keeps last tick's
		// sector in it; ReinitRace nulls it so it is rebuilt for a new heat.
		if ( nTempPlayerIndex == null )
			nTempPlayerIndex = new int[cPlayersTable.length];
		
		// dla wszystkich zawodników checkujemy tracki
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] == null )
			{
				continue;
			}
			// Searches forward from the last known sector, wrapping to 0, until a sector contains
			// the rider. If none does, the loop breaks with nRaceIndex at sector count plus one,
			// which marks the rider off track. With 10 sectors and a last sector of 8, the search
			// checks 8, 9, 0, 1 and so on.
			int   nTemp     	= nPlayerLocalizationIndex[nIndex];
			int nRaceIndex = 0;
			while( !cTrack.IsOnTrackPZ( cPlayersTable[nIndex].GetPositionVectorVolatile(), cTrack.GetSector(nTemp) ) )
			{
				if ( nRaceIndex > cTrack.GetSectorCount() )
				{
					break;
				}
				nRaceIndex++;
				nTemp++;
				if ( nTemp >= cTrack.GetSectorCount() )
				{
					nTemp = 0;
				}
			}
			// czlowiekowi aktualizujemy czas wyscigu na HUD-zie
			if ( cCurrentRace.cPlayerList[nIndex].bHuman )
			{
				// A human's HUD race time is updated on every tick, even while off track.
				cPlayersTable[nIndex].m_cHUDManager.UpdateTime( cCurrentRace.GetRaceTime() );
			}
			// Off track: the timer starts on the first miss. Inside the grace time the last sector
			// is kept, so position is unchanged. Past it the rider is ruled out and skipped for
			// the rest of the tick, leaving its nTempPlayerIndex entry as it was.
			if ( nRaceIndex > cTrack.GetSectorCount() )
			{
				if( fPlayerTrackoutTime[nIndex] == 0.0f )
					fPlayerTrackoutTime[nIndex] = GetTime();

				float fMaxTime = _TIME_TO_TRACKOUT_RULEOUT;
				// Zwiekszony czas dla AI
				if ( !cPlayersTable[nIndex].m_cPlayer.bHuman )
				{
					fMaxTime = _TIME_TO_TRACKOUT_RULEOUT_AI;
				}
				
				if ( GetTime() - fPlayerTrackoutTime[nIndex] < fMaxTime )
				{
					nTemp = nPlayerLocalizationIndex[nIndex];
				}
				else
				{
					nTemp = -1;
					Disqualification( nIndex, _DT_TRACKOUT );
					continue;
				}
			}
			else if( fPlayerTrackoutTime[nIndex] != 0.0f )
			{
				// Being back on a sector resets the timer, so each off-track spell is timed from
				// zero.
				fPlayerTrackoutTime[nIndex] = 0.0f;
			}
			// sprawdzamy czy nie przejechal w tyl (nTemp mniejszy od tablicy z pozycjami graczy
			// ! pierwsza warunek pozwala na dojechanie do 0 po najezdzie na taki i czesciowo za tracke
			if ( (nTemp < nPlayerLocalizationIndex[nIndex] && !(nTemp == 0 && nPlayerLocalizationIndex[nIndex] == cTrack.GetSectorCount() - 1)) ||
				 (nPlayerLocalizationIndex[nIndex] == 0 && nTemp == cTrack.GetSectorCount() - 1 ))
			{
				// Of all backward steps, only the move from sector 0 to the last sector counts as
				// a backward lap, and only once the rider has moved; other backward steps just
				// update the stored sector.
				if( nPlayerLocalizationIndex[nIndex] == 0 && nTemp == cTrack.GetSectorCount() - 1 )
				{
					if ( PlayerMoved( nIndex ) )
					{
						DEBUG( "dodajemy okrazenie do przejechanych w tyl " );
						nPlayerBackLap[nIndex] += 1;
					}
				}
			}
			else if ( nTemp < cTrack.GetSectorCount()/2 && nPlayerLocalizationIndex[nIndex] > cTrack.GetSectorCount()/2 )
				{
				// zmniejszamy okrazenie do przejechanych w tyl
				if ( nPlayerBackLap[nIndex] > 0 )
					nPlayerBackLap[nIndex] -= 1;
				else
				{
					// jesli wychodzimy srodkiem - dodajemy jedno okrazenie
					// a jesli ilec okrazen jest rowny maksymalnej ilosci to koniec
					nPlayerLap[nIndex] += 1;
					// A forward crossing from the upper half into the lower half first pays off
					// backward laps. Since ReinitRace sets nPlayerBackLap to 1, the first crossing
					// after the start only cancels it, so with m_nLapRace 4 a rider finishes on
					// its fifth forward crossing and is counted in nPlayerEndCount.
					if ( nPlayerLap[nIndex] == m_nLapRace )
						++nPlayerEndCount;
					DEBUG( "Gracz nr = "+nIndex+" przejechal "+nPlayerLap[nIndex ]+" okrazenie" );
				}
				if( nPlayerLocalizationIndex[nIndex] != nTemp )
				{
				}
			}
			if ( nTemp >= 0 )
			{
				nTempPlayerIndex[nIndex] = nTemp;
			}
		}
		// Sectors are committed only after every rider has been located. Reaching sector 0 marks a
		// rider as moved, which gates backward laps, doubling and ordering.
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			nPlayerLocalizationIndex[nIndex] = nTempPlayerIndex[nIndex];
			if ( nPlayerLocalizationIndex[nIndex] == 0  )
			{
				bPlayerMoved[nIndex] = true;
			}
		}
		// CheckDouble runs before the reclassification, so a doubled rider is already ruled out
		// when the order is rebuilt.
		CheckDouble(); // sprawdzamy zdublowania
		UpdateClassification();
		// Ends as many riders as reached the lap target this tick, taken from the top of the fresh
		// classification, only among its first four entries and skipping those already finished,
		// so finish order follows track order and not table index.
		int nIndexEndPlayer = 0;
		int nIndexTempPlayer = 0;
		for ( ; nIndexEndPlayer < nPlayerEndCount ; )
		{
			if ( nIndexTempPlayer < 4 )
			{
				// pomijamy zawodnikow, ktorzy juz zakonczyli wyscig
				if ( !cCurrentRace.bEndPlayerRace[GetPlayerIndex( (Character )GetSuccession().elementAt(nIndexTempPlayer) )]  )
				{
					PlayerEndRace( GetPlayerIndex( (Character )GetSuccession().elementAt(nIndexTempPlayer) ) );
					++nIndexEndPlayer;
				}
			}
			++nIndexTempPlayer;
		}
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] == null )
				continue;
			// jesli czlowiek to pokazujemy info
			if ( cPlayersTable[nIndex].m_cPlayer.bHuman )
			{
				String sInfo = "";
				for ( int nStringIndex = 0; nStringIndex < GetSuccession().size(); nStringIndex++ )
				{
					sInfo+=" "+nStringIndex+". "+((Character)GetSuccession().elementAt(nStringIndex)).m_cPlayer.sSurName;
				}
				// Each human HUD gets the whole classification and that human's own lap count
				// against m_nLapRace.
				cPlayersTable[nIndex].m_cHUDManager.UpdateInfo( GetSuccession() );
				cPlayersTable[nIndex].m_cHUDManager.UpdateLap( nPlayerLap[nIndex], m_nLapRace );
			}
		}
		// The spectator studio HUD is refreshed on every tick that runs as well.
		UpdateSpectateStudioHUD();
		ProfileEnd( _PROFILE_ControlRace );
		return;
	}
	
	// ---------------------------------------------------------
	void EndRace( boolean bNow )
	{
		// Marks the race ended at once, while the module-side end runs in DelayedEndRace, either
		// immediately or 5 seconds later.
		m_bRaceEnded = true;
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "RaceMenager.EndRace" );
		Get.Module().SetInRaceMenuMode( false );
		if( bNow )
			CallMethodIn( METHOD_DelayedEndRace, 0.0f );
		else
			CallMethodIn( METHOD_DelayedEndRace, 5.0f );
		return;
	}
	void DelayedCommentStart()
	{
		// Start commentary lists the riders who are not ruled out, in classification order.
		// DelayedRaceStart schedules it, and CommentCrash and DisableCallMethodsRaceMan cancel it.
		if ( CanComment() )
		{
			final CommentStart      cComment;
			final CommentStart.DataStart cData;
			final java.util.Vector            vPlayers;
			cComment = new CommentStart();
			vPlayers = new java.util.Vector();
			int i=0;
			for ( ; i < GetSuccession().size(); i++ )
			{
				final Character cCurChar = (Character)GetSuccession().elementAt(i);
				if ( !cCurrentRace.bRuleOut[GetPlayerIndex(cCurChar)] )
				{
					vPlayers.addElement( cCurChar.m_cPlayer );
				}
			}
			cData            = cComment.new DataStart( vPlayers, this );
			SpeedwayGame.game.GetCommentator().Comment( cComment, cData );
		}
	}
	void PreStart()
	{
		// Starts the module timer, records the pre-start time and tells each rider, cast to
		// AICompetitor, to prepare after a random delay of up to RandomFloat(0.2f).
		DEBUG("!!!!!!!!!!!!!!!PreStart");
		Get.Module().TimerStart();
		m_fPreStartTime = GetTime();
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			((AICompetitor)cPlayersTable[nIndex]).CallMethodIn( "PrepareToStart", RandomFloat( 0.2f ) );
			if ( cCurrentRace.cPlayerList[nIndex].bHuman )
				cPlayersTable[nIndex].m_cHUDManager.UpdateLapOnPreStart();
		}
		// Pending green-light and go calls are cleared first, so a restart entering PreStart again
		// cannot leave two of them queued.
		DisableCallMethod( METHOD_PreStartGreenLight );
		DisableCallMethod( METHOD_PreStartGo );
		// bez startera sami zapalamy zielone swiatlo
		if( Get.Module().cStarterMan == null )
			CallMethodIn( METHOD_PreStartGreenLight, 2 );
	}
	/**
	 * sprawdzanie pozycji 
	 */
	// ---------------------------------------------------------
	void RepleyControlRace()
	{
		// Replay version of ControlRace's sector search, using IsOnTrack with GetPosition. It has
		// no throttling, lap counting, track-out timing or doubling; it only refreshes sectors and
		// the classification.
		if( cTrack == null )
		{
			DEBUG( "nie ma tracka" );
			return;
		}
		// A fresh zeroed array each call, so riders who are null or not found on any sector get
		// sector 0 committed.
		final int []   nTempPlayerIndex = new int[cPlayersTable.length];
		// dla wszystkich zawodników checkujemy tracki
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] == null )
				continue;
			int   nTemp     = nPlayerLocalizationIndex[nIndex];
			int    nRaceIndex = 0;
			while( !cTrack.IsOnTrack( cPlayersTable[nIndex].GetPosition(), nTemp ) )
			{
				if( nRaceIndex > cTrack.GetSectorCount() )
					break;
				nRaceIndex++;
				nTemp++;
				if( cTrack.GetSectorCount() <= nTemp )
					nTemp = 0;
			}
			// zawodnik poza torem
			if( nRaceIndex > cTrack.GetSectorCount() )
			{
				nTemp = -1;
			}
			else if ( nTemp >= 0 )
			{
				nTempPlayerIndex[nIndex] = nTemp;
			}
		}
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			nPlayerLocalizationIndex[nIndex] = nTempPlayerIndex[nIndex];
		}
		UpdateClassification();
		return;
	}
	/**
	 * zabawa sprzataniowa
	 */
	// ---------------------------------------------------------
	public void OnDestroy()
	{
		// Only drops references; the riders themselves are deleted by DeleteAllPlayers and
		// DeletePlayers.
		cTrack = null;
		if ( cCurrentRace != null )
		{
			cCurrentRace = null;
		}
		if ( cPlayersTable != null )
		{
			for ( int i=0; i<cPlayersTable.length; i++ )
			{
				cPlayersTable[i] = null;
			}
		}
		if ( cCurrentClasyfication != null )
		{
			cCurrentClasyfication.removeAllElements();
		}
		for ( int i=0; i<cStartPoint.length; i++ )
		{
			cStartPoint[i] = null;
		}
		cStarter = null;
		m_cCameraPoint = null;
	}
	// ---------------------------------------------------------
	float GetDistanceFromStart( Player cPlayer )
	{
		// Resolves the Player to a table index first; that index is -1 when no Character in the
		// table has this Player.
		return GetDistanceFromStart( GetPlayerIndex( cPlayer ) );
	}
	// ---------------------------------------------------------
	float GetDistanceFromStart( int nPlayerIndex )
	{
		return cTrack.GetDistanceToStart( cPlayersTable[nPlayerIndex] );
	}
	// ---------------------------------------------------------
	void CheckPlayer( Player cPlayer )
	{
		// Gives a Player whose nController is negative the next free number, so each human gets a
		// distinct keyboard from SpeedwayGame.GetKb; a Player that already has a number keeps it,
		// which lets ReinitKB call this again.
		if ( cPlayer.nController < 0 )
		{
			cPlayer.nController = nCtrl;
			nCtrl++;
		}
		return;
	}
	// ---------------------------------------------------------
	void Disqualification( int nPlayerIndex, int nType )
	{
		// Ignored in practice and for riders Race no longer counts as racing, which also makes
		// repeated calls for one rider harmless.
		if ( IsPractice() )
			return;
		
		// zeby sie dwa razy nie ruleoutowalo
		if ( !cCurrentRace.IsPlayerRace( nPlayerIndex ) )
		{
			return;
		}
		
		if ( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "Ruling out "+nPlayerIndex+" cause "+nType );
		boolean bHuman = cCurrentRace.cPlayerList[ nPlayerIndex ].bHuman;
		// An AI false start is ignored entirely; every other case rules the rider out when
		// _bCanRuleOut allows it, and a human also loses any pending engine failure.
		if ( !bHuman && nType == _DT_FALLSTART )
		{
			return;
		}
		else
		{
			if( bHuman )
			{
				CancelScheduledPlayerEngineFailure();
			}
			if( _bCanRuleOut )
			{
				cCurrentRace.RuleOut( cCurrentRace.cPlayerList[ nPlayerIndex ], IsGrandPrix() );
			}
		}
		
		switch ( nType )
		{
		case _DT_FALLSTART:
			if ( bHuman )
			{
				cPlayersTable[nPlayerIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterTouchedTape&"), true );
				cPlayersTable[nPlayerIndex].m_cHUDManager.ScheduleHUDStarterHideText();
			}
			if ( GameState._COMMENT_DEBUG )
				GameObject.CrashLog("falstart");
			if( !IsSingleRace() ) // W pojediczynym wyscigu nie masz maszyny - po co o niej rozmawiac
			{
				// Outside single races a human false start updates the motor config with the
				// false-start flag, restarts the heat through RestartRaceOver and returns before
				// the end checks below; m_bPartsUpdated then blocks a second update.
				if ( bHuman )
				{
					cCurrentRace.cPlayerList[ nPlayerIndex ].cProfile.cCurrentMotorConfig.UpdateMotorConfigPostRace( false, true );
				}
				RestartRaceOver( cCurrentRace.cPlayerList[ nPlayerIndex ], _DT_FALLSTART );
				m_bPartsUpdated = true;
				return;
			}
		break;
		
		case _DT_DEFEKT:
			if( GameState._COMMENT_DEBUG )
				GameObject.CrashLog( "Defekt" );
			// Defect, track-out and doubling send the rider aside with GoAside; a crash does not.
			cPlayersTable[nPlayerIndex].GoAside();
			
			if ( bHuman )
			{
				cPlayersTable[nPlayerIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterEngineFailure&"), true );
				cPlayersTable[nPlayerIndex].m_cHUDManager.ScheduleHUDStarterHideText();
			}
		break;
		
		case _DT_TRACKOUT:
			if( GameState._COMMENT_DEBUG )
				GameObject.CrashLog( "poza trasa" );
			cPlayersTable[nPlayerIndex].GoAside();
			if ( bHuman )
			{
				cPlayersTable[nPlayerIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterOutOfTrack&"), true );
				cPlayersTable[nPlayerIndex].m_cHUDManager.ScheduleHUDStarterHideText();
			}
		break;
		
		case _DT_DOUBLE:
			if( GameState._COMMENT_DEBUG )
				GameObject.CrashLog( "zdublowany" );
			cPlayersTable[nPlayerIndex].GoAside();
			if ( bHuman )
			{
				cPlayersTable[nPlayerIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterDoubled&"), true );
				cPlayersTable[nPlayerIndex].m_cHUDManager.ScheduleHUDStarterHideText();
			}
		break;
		
		case _DT_CRASH:
			DEBUG( "stuknal w bande" );
			// In a Grand Prix a crash skips the HUD text and end checks while others are still
			// running, leaving the restart to CrashEnd.
			if ( IsGrandPrix() && cCurrentRace.RunningPlayersCount() > 0 )
			{
				return;
			}
			if ( bHuman )
			{
				cPlayersTable[nPlayerIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterCrash&"), true );
			}
		break;
		
		}
		
		// sprawdzamy czy wyscigi juz sie zakonczyly i wysylamy odpowiedni komunikat, ale tylko jesli
		// to jedyny player jaki za nami jechal...
		if ( ( !cCurrentRace.IsHumanPlayer() && bHuman ) ||
			   ( IsSingleRace() && bHuman && ( nType == _DT_FALLSTART ) ) ||
             ( IsSingleRace() && nType == _DT_CRASH ) )
		{
			// Wszyscy potruleauotowani
			if ( cCurrentRace.GetRuledOutCount() == cPlayersTable.length )
			{
				// Every rider ruled out ends the race with EndRace's 5-second delay.
				EndRace( false );
				return;
			}
			// Jesli pojedynczy junak zostal potruleautowany to przerywam wyscig
			else if ( IsSingleRace() )
			{
				// In a single race the first rule-out that passes the check above stops the race:
				// a crash flags the break, Race is marked stopped, and each rider not ruled out is
				// ended in classification order.
				if ( nType == _DT_CRASH )
					cCurrentRace.m_bBreakAfterCrash = true;
					
				cCurrentRace.StoppedWhileRunning();
				for ( int i=0; i<GetSuccession().size(); i++ )
				{
					for ( int j=0; j<cPlayersTable.length; j++ )
					{
						if ( cPlayersTable[j] == GetSuccession().elementAt( i ) && !cCurrentRace.bRuleOut[j] )
						{
							PlayerEndRace( j );
						}
					}
				}
			}
			else if ( nType != _DT_FALLSTART && nType != _DT_CRASH )			
			{
				// Dac cialu troche czasu na zameldowanie sie po wrzuceniu do pitu :P
				if ( nType == _DT_DEFEKT )
				{
					Get.Module().CallMethodIn( "Spectate", 5 );
				}
				else
				{
					Get.Module().CallMethodIn( "Spectate", 3 );
				}
			}
		}
		// Final check: either every rider is ruled out, or Race has ended without EndRace having
		// run yet. Pending spectating is cancelled, single races end immediately and others after
		// 5 seconds.
		if ( ( cCurrentRace.GetRuledOutCount() == cPlayersTable.length ) || ( cCurrentRace.bRaceEnd && !m_bRaceEnded ) )
		{
			Get.Module().DisableCallMethod( "Spectate" );
			if ( IsSingleRace() )
			{
				EndRace( true );
			}
			else
			{
				EndRace( false );
			}
		}
	}
	// ---------------------------------------------------------
	void  UpdateClassification()
	{
		// Rebuilds the shared classification from scratch on each call. Before the delayed start
		// it is plain table order. After it, each racing rider is placed by insertion before the
		// first entry with fewer net laps (laps minus backward laps), or the same net laps and a
		// lower sector once this rider has moved, or the same sector and a smaller distance to
		// that sector's track point. Example: A with 2 net laps in sector 5 goes before B with 2
		// net laps in sector 3.
		GetSuccession().removeAllElements();
		// With fewer than two entries there is nothing to order; a lone rider is listed first
		// whatever its state.
		if ( cPlayersTable.length < 2 )
		{
			if ( cPlayersTable.length == 1 )
				GetSuccession().add( cPlayersTable[0] );
			return;
		}
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if( cPlayersTable[nIndex] == null )
				continue;
			if( !cCurrentRace.bDelayedStart )
			{
				GetSuccession().add( cPlayersTable[nIndex] );
				continue;
			}
			if ( cCurrentRace.bRuleOut[nIndex] || cCurrentRace.bEndPlayerRace[nIndex] )
				continue;
			int nIndexC;
			for ( nIndexC = 0; nIndexC < GetSuccession().size(); nIndexC++ )
			{
				final int   nTempPlayer  = GetPlayerIndex( (Character)GetSuccession().elementAt( nIndexC ) );
				// kolejnosc w wyscigu zalezy od tego na jakim okrazeniu jestesmy
				// a dopiero pozniej od pozycji na torze
				final int   nPlayerLaps  = nPlayerLap[nIndex] - nPlayerBackLap[nIndex];
				final int   nTempPlayerLaps = nPlayerLap[nTempPlayer] - nPlayerBackLap[nTempPlayer];
				if ( nPlayerLaps == nTempPlayerLaps )
				{
					if( nPlayerLocalizationIndex[nIndex] == nPlayerLocalizationIndex[nTempPlayer] )
					{
						// Same sector: the rider with the larger GetDistToTrackPoint value is
						// placed first.
						final float fCurrent  = cTrack.GetDistToTrackPoint( cPlayersTable[nIndex].GetPositionVectorVolatile(), cTrack.GetSector(nPlayerLocalizationIndex[nIndex]) );	
						final float fCurrent1 = cTrack.GetDistToTrackPoint( cPlayersTable[nTempPlayer].GetPosition(), cTrack.GetSector(nPlayerLocalizationIndex[nTempPlayer]) );
						if ( fCurrent > fCurrent1 )
							break;
					}
					else if ( nPlayerLocalizationIndex[nIndex] > nPlayerLocalizationIndex[nTempPlayer] )
					{
						// Jesli nie przejechal meta jest przed nim (czyli w gore)
						if ( PlayerMoved( nIndex ) )
						{
								break;
						}
					}
				}
				else if ( nPlayerLaps > nTempPlayerLaps )
				{
					break;
				}
	
			}
			GetSuccession().add( nIndexC, cPlayersTable[nIndex] );
		}
		// Jesli ruleoutowany to powrot na pole
		if( cCurrentRace.bDelayedStart )
		{
			// Finished and ruled-out riders are then put back at the positions Race recorded in
			// nResult, where position i holds rider nResult[i] and -1 marks an empty slot.
			// Example: if nResult[0] is 2 and rider 2 has finished, rider 2 is inserted at
			// position 0 and the racers shift down by one.
			for ( int i = 0; i < cPlayersTable.length; i++ )
			{
				if ( cCurrentRace.nResult[i] != -1 )
				{
					if ( cCurrentRace.bRuleOut[cCurrentRace.nResult[i]] )
					{
						GetSuccession().add( i, cPlayersTable[cCurrentRace.nResult[i]] );
					}
					else if ( cCurrentRace.bEndPlayerRace[cCurrentRace.nResult[i]] )
					{
						GetSuccession().add( i, cPlayersTable[cCurrentRace.nResult[i]] );
					}
				}
			}
		}
	}
	/**
	 * Returns the live vector and not a copy; it is emptied and refilled on each
	 * UpdateClassification, so indexes into it are valid only until the next rebuild.
	 */
	java.util.Vector GetSuccession(){ return cCurrentClasyfication; }
	void PreStartGreenLight(){
		// PreStart schedules this two seconds in when there is no starter man. Riders get Prestart
		// after a random delay, the HUD green light goes on, and PreStartGo follows after
		// Race.GetRandomStartTime.
		for( int i=0; i<cPlayersTable.length; ++i )
			((AICompetitor)cPlayersTable[i]).CallMethodIn( "Prestart", RandomFloat(0.2f) );
			
		GreenLightOn();
		CallMethodIn( METHOD_PreStartGo, Race.GetRandomStartTime() );
	}
	public void FillRanks()
	{
		int i;
		// Copies AIStrategyNew.nCurrentRank into each present rider by table index.
		for( i = 0; i < cPlayersTable.length; i++ )
		{
			if( cPlayersTable.length > i )
			{
				if( cPlayersTable[i] != null )
				cPlayersTable[i].SetRank( AIStrategyNew.nCurrentRank[i] );
			}
		}
	}
	void ScheduledPlayerEngineFailure()
	{
		// Fires at the time DelayedRaceStart drew, and disqualifies every human with a defect,
		// since one scheduled call serves all humans.
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex].m_cPlayer.bHuman )
			{
				Disqualification( nIndex, _DT_DEFEKT );
			}
		}
	}
	void ShowHUD()
	{
		for ( int nIndex = 0; nIndex < cCurrentRace.cPlayerList.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex].m_cPlayer.bHuman )
			{
				cPlayersTable[nIndex].m_cHUDManager.ActivateAll();
			}
		}
	}
	void GreenLightOn()
	{
		GreenLight( true );
	}
	void UpdateSpectateStudioHUD()
	{
		// Works only while the module's current UI equals the spectator studio's value, and shows
		// the lap of the rider the replay manager is following.
		if ( Get.Module().m_nCurUI == 12  )
		{
			// Update elementow na HUD'zie
			final int nPlayer = Get.Module().m_cReplayManager.m_nPlayerIndex;
			final SpeedwayGrandPrixSpectatorStudio cStudio =(SpeedwayGrandPrixSpectatorStudio)Get.Module().GetUI( SpeedwayModule.MENU_SPECTATOR_STUDIO );
			HUDManager cHUD = cStudio.m_cHudManager;
			cHUD.UpdateInfo( GetSuccession() );
			cHUD.UpdateLap( nPlayerLap[nPlayer], m_nLapRace );
		}
	}
	void DebugSetRulingOut( boolean bCanRuleout )
	{
		_bCanRuleOut = bCanRuleout;
	}
	void Crash( Character cVictim1, Character cVictim2 )
	{
		// Ignored while the race is stopped or has ended. A one-rider crash rules that rider out
		// with _DT_CRASH, after a crash-flagged motor config update for a Grand Prix human; with
		// two victims only a single race rules out the first. Either way the race freezes and
		// CrashEnd runs after the commentary delay.
		if( bRaceStop )
			return;
		if ( cCurrentRace.bRaceEnd )
		{
			return;
		}
			
		if ( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "Crash "+cVictim1+" and "+cVictim2 );
		if ( cVictim2 == null )
		{
			if ( IsGrandPrix() )
			{
				if( cCurrentRace.cPlayerList[GetPlayerIndex( cVictim1 )].bHuman )
				{
					cCurrentRace.cPlayerList[GetPlayerIndex( cVictim1 )].cProfile.cCurrentMotorConfig.UpdateMotorConfigPostRace( true, false );
				}
			}
			m_bPartsUpdated = true;
			Disqualification( GetPlayerIndex( cVictim1 ), _DT_CRASH );
		}
		else
		{
			if( IsSingleRace() )
				Disqualification( GetPlayerIndex( cVictim1 ), _DT_CRASH );
		}
		Player cVictimPlayer1 = null;
		Player cVictimPlayer2 = null;
		cVictimPlayer1 = cVictim1.m_cPlayer;
		if ( cVictim2 != null )
		{
			cVictimPlayer2 = cVictim2.m_cPlayer;
		}
		float fDelay = CommentCrash( cVictimPlayer1, cVictimPlayer2 );
		GameState.SetState( 8 );
		m_cCrashVictim1 = cVictim1;
		m_cCrashVictim2 = cVictim2;
		bRaceStop = true;
		CallMethodIn( "CrashEnd", fDelay );
	}
	void CreatePlayers( Race cRace )
	{
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "RaceMenager.CreatePlayers!!!" );
		// Replaces any earlier riders, then sizes every per-rider array from the Race's player
		// list, so all of them share one index. Sectors start at -1 here, and ReinitRace later
		// sets them to 0.
		cCurrentRace = cRace;
		if( cCurrentRace == null )
			return;
		// Zerujemy widoczne viewy
		Get.Module().nView = 0;
		// Jesli na starcie cos istnialo nie zostawiamy tego, po usunieciu starych
		if ( cPlayersTable != null )
		{
			DeleteAllPlayers();
			DEBUG( "GRACZE ISTNIEJA PRZY TWORZENIU!!!" );
		}
		cPlayersTable     = new Character[cCurrentRace.cPlayerList.length];
		nPlayerLocalizationIndex = new int[cCurrentRace.cPlayerList.length];
		for (int i=0; i<nPlayerLocalizationIndex.length; ++i)
			nPlayerLocalizationIndex[i] = -1;
		nPlayerLap        = new int[cCurrentRace.cPlayerList.length];
		nPlayerBackLap          = new int[cCurrentRace.cPlayerList.length];
		cCurrentClasyfication                   = new java.util.Vector( ) ;
		Player cTmpPlayer = null;
		for ( int nIndex = 0; nIndex < cCurrentRace.cPlayerList.length; nIndex++ )
		{
			//tworzymy zawodników
			cPlayersTable[nIndex] = cCurrentRace.cPlayerList[nIndex].SetCharacter( Get.Module(), cTrack );
			cPlayersTable[nIndex].SetName( cCurrentRace.cPlayerList[nIndex].sSurName );
			// stworzenie jako czlowiek
			if ( cCurrentRace.cPlayerList[nIndex].bHuman )
			{
				// Humans alone get a pre-race motor config update (in a Grand Prix or its
				// practice, when a tournament stadium exists), a view slot and a keyboard
				// controller bound to their bike.
				final Stadium cStadium = Get.Module().cStadiumTournament;
				final Motor   cMotor = cPlayersTable[nIndex].GetMotor();
				if ( cStadium != null && ( IsGrandPrix() || cCurrentRace.m_bPracticeGP ) )
				{
					final PlayerProfile profile = cCurrentRace.cPlayerList[nIndex].cProfile;
					if ( profile == null )
						Tools.CrashLogError( "Brak profilu dla gracza " + cCurrentRace.cPlayerList[nIndex].sName );
					final MotorConfig cMC = profile.cCurrentMotorConfig;
					cMC.UpdateMotorConfigPreRace( cStadium, cMotor );
				}			
				Get.Module().nView++;
				cTmpPlayer = cPlayersTable[nIndex].m_cPlayer;
				CheckPlayer( cTmpPlayer );
				
				cPlayersTable[nIndex].m_cController.Init( SpeedwayGame.GetKb( cTmpPlayer.nController ) );	 

				cPlayersTable[nIndex].m_cController.SetControlledPlayer( (PlayerMotor)cPlayersTable[nIndex].m_cBike );
			}
			cPlayersTable[nIndex].ChangeHelmet( sHelmetMaterials[nIndex], nIndex );
			cPlayersTable[nIndex].SetSkin();
			cPlayersTable[nIndex].m_cBike.InitPhysics( Get.Module() );
		}
		
		// HUDs start hidden until InitRace shows them; the sector pie and a new Simulator are set
		// up after all riders exist.
		HideHUD();
		cTrack.InitSectorPie( Get.Module() );
		InitSimulator();
		return;
	}
	void DeactivateAllPlayers( ){
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if( cPlayersTable[nIndex] != null )
				cPlayersTable[nIndex].DeactivateCharacter();
		}
		return;
	}
	int GetPlayerIndex( final Character cPlayer )
	{
		// Compares by identity; returns -1 when the Character is not in the table.
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] == cPlayer )
			{
				return nIndex;
			}
		}
		// Blad
		return -1;
	}
	int GetPlayerIndex( final Player cPlayer )
	{
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex].m_cPlayer == cPlayer )
			{
				return nIndex;
			}
		}
		// Blad
		return -1;
	}
	void SetHudStarterText( String sText )
	{
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			// Sent only to humans not ruled out for good by bRuleOutNoReRun.
			if ( !cCurrentRace.bRuleOutNoReRun[nIndex] && cPlayersTable[nIndex].m_cPlayer.bHuman )
			{
				cPlayersTable[nIndex].m_cHUDManager.UpdateHUDStarter( sText, false );
			}
		}
	}
	void ReinitRace()
	{
		// Resets all per-rider tracking for a new or repeated heat and places eligible riders on
		// start points. Riders ruled out with no rerun are deactivated instead.
		DEBUG( "ReinitRace" );
		if ( cStarter != null )
		{
			cStarter.Down();
		}
		m_cCrashVictim2 = null;
		m_cCrashVictim1 = null;
		// nAIIndex starts at 3 and drops for each AI or skipped rider, after that rider's value
		// has been taken for SetLastTrackIndex. A human followed by three AI riders gets 3, 3, 2,
		// 1.
		int nAIIndex = 3;
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			nTempPlayerIndex = null;
			
			bPlayerMoved[nIndex] = false;
			fPlayerTrackoutTime[nIndex] = 0.0f;
			nPlayerLocalizationIndex[nIndex] = 0;
			// Backward laps start at 1, so the first forward crossing of the line after the start
			// only cancels it instead of counting a lap.
			nPlayerBackLap[ nIndex ] 		= 1;
			nPlayerLap[ nIndex ]			= 0;
			int nPlayerCount = nAIIndex;
			
			if ( cPlayersTable[nIndex] != null && !cCurrentRace.bRuleOutNoReRun[nIndex] )
			{
				//setting position and direction for players
				// losowanie punktu startowego
				int nStartPointIndex = nIndex;
				
				// A lone practice rider gets a random grid slot from 0 to 3.
				if ( Get.IsPractice() && cPlayersTable.length == 1 )
				{
					nStartPointIndex = RandomInt( 4 );
					if ( nStartPointIndex > 3 )
						nStartPointIndex = 3;
				}	
				final Vector vPos   = cStartPoint[nStartPointIndex].GetPosition();
				cPlayersTable[nIndex].FromUpForwardPosCharacter( Vector.Up, cStartPoint[nStartPointIndex].GetForwardVector(), vPos );
				cPlayersTable[nIndex].Reinit();
				cPlayersTable[nIndex].GetMotor().ClearFrames();
				
				((AICompetitor)cPlayersTable[nIndex]).SetTestStartIndex( nStartPointIndex );
				
				if ( cPlayersTable[nIndex].m_cPlayer.bHuman )
				{
					cPlayersTable[nIndex].m_cHUDManager.UpdateLap( nPlayerLap[nIndex], m_nLapRace );
				}
				else
				{
					nAIIndex--;
				}
			}
			else
			{
				if ( cCurrentRace.bRuleOutNoReRun[ nIndex ] )
				{
					DEBUG( cPlayersTable[nIndex].m_cPlayer.sName+" ruled out" );
					cPlayersTable[nIndex].DeactivateCharacter();
				}
				nAIIndex--;
			}
			if ( cPlayersTable[nIndex] != null )
			{
				cPlayersTable[nIndex].SetLastTrackIndex( nPlayerCount );			
			}
		}
		// AI, simulator and replay state are reset only after every rider has been placed.
		AISystemNew.Init();
		GetSimulator().Reinit();
		Get.Module().m_cReplayManager.InitOnRace();
	}
	void StartRace()
	{
		// Clears the per-heat flags, raises the starter, starts AI and Race, switches off
		// rider-to-rider collisions and schedules DelayedRaceStart one second later.
		m_bRaceEnded = false;
		m_bPartsUpdated = false;
		m_bEndTrials = 0;
		m_bReRun = false;
		bRaceStop           = false;
		if ( cStarter != null )
		{
			cStarter.Up();
		}
		AICompetitor.nFinishStrategy = 1;
		AISystemNew.StartRace();
		cCurrentRace.StartRace();
		PrepareCollisionService();
		for( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if( cCurrentRace.cPlayerList[nIndex].bHuman )
			{
				cPlayersTable[nIndex].m_cHUDManager.UpdateLapOnStart();
			}
		}
		CallMethodIn( METHOD_DelayedRaceStart, 1 );
		GameState.SetState( 4 );
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "RaceManager.StartRace done" );
	}
	void StopRace()
	{
		// Runs once per stop: it cancels pending calls, stops every rider and sets bRaceStop,
		// which also halts ControlRace.
		if(bRaceStop)
			return;
		DisableCallMethodsRaceMan();
		if ( cPlayersTable != null )
		{
			for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
			{
				if ( cPlayersTable[nIndex] != null )
				{
					cPlayersTable[nIndex].StopRace();
				}
			}
		}
		bRaceStop           = true;
		
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "StopRace" );
		
		GameState.SetState( 128 );
	}
	boolean IsSingleRace( )
	{
		// True only for game type 0; IsPractice and IsGrandPrix build on it.
		if ( Get.Module().cParent.nGameType != 0 )
			return false;
		return true;
	}
	boolean PlayerMoved( int nPlayerIndex )
	{
		// True once the rider's committed sector has been 0 since the last ReinitRace.
		return bPlayerMoved[ nPlayerIndex ];
	}

	void DisableCallMethodsRaceMan( )
	{
		// Cancels every pending delayed call of the race sequence, including the module's Spectate
		// and the starter man's calls; used when stopping and when a human hits the tape.
		DEBUG( "DisableCallMethodsRaceMan" );
		DisableCallMethod( METHOD_PreStartGreenLight );
		DisableCallMethod( METHOD_PreStartGo );
		DisableCallMethod( METHOD_DelayedRaceStart );
		DisableCallMethod( "DelayedCommentStart" );
		DisableCallMethod( "CrashEnd" );
		Get.Module().DisableCallMethod( "Spectate");
		DisableCallMethod( "RestartRace" );
		CancelScheduledPlayerEngineFailure();
		if( Get.Module().cStarterMan != null )
			Get.Module().cStarterMan.DisableCallMethods();
	}
	Simulator GetSimulator()
	{
		return m_cSimulator;
	}
	
	void PreStartGo()
	{
		// Turns the stored PreStart timestamp into elapsed time, for example 10.0 minus 6.5 gives
		// 3.5 s, which becomes the replay start time before recording and the race start.
		m_fPreStartTime = GetTime() - m_fPreStartTime;
		Get.Module().m_cReplayManager.m_fStartTime = m_fPreStartTime;
		Get.Module().m_cReplayManager.Record();
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "Record started");
		
		StartRace();
		SetHudStarterText( Text.Get("&HudStarterStart&")  );
		CallMethodIn( METHOD_GreenLightOff, 1 );
		CallMethodIn( METHOD_HideHudStarterText, 1.2f );
	}
	void InitSimulator()
	{
		// Creates a new Simulator each call; callers either delete the old one first or reuse it
		// through Reinit.
		m_cSimulator = (Simulator) CreateObject( "Simulator" );
		m_cSimulator.ActivateOnModule();
	}
	//macha zielona latarnia
	void GreenLight( boolean bOn )
	{
		// Skips riders ruled out for good and riders with no HUD manager.
		int i = 0;
		for ( ; i < cPlayersTable.length; i++ )
		{
			if ( cCurrentRace.bRuleOutNoReRun[i] )
				continue;
			HUDManager cHudManager = cPlayersTable[i].m_cHUDManager;
			if ( cHudManager != null )
			{
				if ( bOn )
				{
					cHudManager.HUDStarterGreenLightOn();
				}
				else
				{
					cHudManager.HUDStarterGreenLightOff();
				}
			}
		}
	}
	void Parts()
	{
		// Reloads the items, then reloads each human's motor config and reapplies the pre-race
		// update for the tournament stadium.
		ItemsManager.LoadItems("data/items/items.scr");
		for ( int i=0; i<cPlayersTable.length; i++ )
		{
			if ( cPlayersTable[i] != null && cPlayersTable[i].m_cPlayer.bHuman )
			{
				final Stadium cStadium = Get.Module().cStadiumTournament;
				final Motor   cMotor = cPlayersTable[i].GetMotor();
				cCurrentRace.cPlayerList[i].cProfile.cCurrentMotorConfig._LoadMotorConfig();
				cCurrentRace.cPlayerList[i].cProfile.cCurrentMotorConfig.UpdateMotorConfigPreRace( cStadium, cMotor );
			}
		}
	}
	
	void Init( SpeedwayModule cParent, TrackParams cNewTrack )
	{
		// Stores the track; FindStartPoint and CreatePlayers rely on it and on the module Get
		// holds.
		cTrack = cNewTrack;
		Get.Init( cParent );
	}
	
	boolean CanComment()
	{
		return !( !SpeedwayGame.game.GetCommentator().CanComment() );
	}
	void DEBUG( final String sText )
	{
        if ( GameState._COMMENT_DEBUG )
        	GameObject.CrashLog( sText+"\n" );
    }
	void SetHudsVisible( boolean bVisible, float fShowDelay )
	{
		HUDManager cHudManager ;
		for ( int i=0; i<cPlayersTable.length; i++ )
		{
			cHudManager = cPlayersTable[i].m_cHUDManager;
			// gdy model gracza to redman to nie sa na tworzone na poczatku obiekty
			// HudManagery dlatego nalezy testowac ich istnienie zamiast Humana
			if ( cHudManager != null )
			{
				if ( bVisible )
				{
					cHudManager.SetHudsVisible( true, fShowDelay );
				}
				else
				{
					cHudManager.SetHudsVisible( false );
				}
			}
		}
	}
	void RestartRaceOver( Player cGuilty, int nCause )
	{
		// Stops the heat, lets the commentator speak for a false start (cause 0) or for a
		// two-rider crash, and schedules the module's RestartRace one second after the returned
		// comment time. A 3.5 s comment restarts after 4.5 s.
		float fDelay = 0.0f;
		DEBUG( "RestartRaceOver" );
		if ( !IsSingleRace() ) // na wyscigach pojedynczych bez przesady
			m_bReRun = true;
			
			StopRace();
			switch ( nCause )
			{
			case 0:
				if ( CanComment() )
				{
					CommentRestart cComment = new CommentRestart();
					CommentRestart.DataRestart cData = cComment.new DataRestart( cGuilty, nCause );
					fDelay = SpeedwayGame.game.GetCommentator().Comment( cComment, cData );
				}
			break;
			
			case _DT_CRASH:
				CommentRestart cComment = new CommentRestart();
				if ( m_cCrashVictim2 != null )
				{
					CommentRestart.DataRestart cData = cComment.new DataRestart( null, nCause );
					fDelay = SpeedwayGame.game.GetCommentator().Comment( cComment, cData );
				}
			break;
			
			}
			fDelay += 1.0f;
			Get.Module().CallMethodIn( "RestartRace", fDelay );
	}
	void SetTrack( TrackParams cValueTrack )
	{
		cTrack = cValueTrack;
	}
	/**
	 * Places start points by their nNrStart. A duplicate number goes into the first free slot
	 * counted from 0. Also takes the first Starter and first CameraPoint found, if any.
	 */
	void FindStartPoint()
	{
		final GameObject [] cTempStartPoint =  Get.Module().GetObjectsFromClass( "StartPoint" );
		if ( cTempStartPoint == null )
		{
			DEBUG( "brak punktow startowych na trasie" );
		}
		if ( cTempStartPoint.length < 4 )
		{
			DEBUG( "punktow startowych jest za malo" );
		}
		// zawsze maja byc 4 punkty bo start moze byc tylko 4 ludzi
		cStartPoint  = new StartPoint[cTempStartPoint.length];
		for ( int nIndex = 0; nIndex < cTempStartPoint.length; nIndex++ )
		{
			if( cStartPoint[ ((StartPoint) cTempStartPoint[nIndex]).nNrStart ] == null )
				cStartPoint[ ((StartPoint)cTempStartPoint[nIndex]).nNrStart ] = (StartPoint)cTempStartPoint[nIndex];
			else
			{
				DEBUG( "punkty startowe maj zle przypisane numer startowe" );
				int nTemp = 0;
				// Duplicate numbers are placed by scanning for the first empty slot.
				while( cStartPoint[nTemp] != null && nTemp < 4 )
					nTemp++;
				cStartPoint[nTemp] = (StartPoint)cTempStartPoint[nIndex];
			}
		}
		GameObject [] cStarterTab =  Get.Module().GetObjectsFromClass( "Starter" );
		if ( cStarterTab != null && cStarterTab.length > 0 )
			cStarter = (Starter) cStarterTab[0];
		GameObject [] cCameraTab =  Get.Module().GetObjectsFromClass( "CameraPoint" );
		if ( cCameraTab != null && cCameraTab.length > 0 )
			m_cCameraPoint = ( CameraPoint )cCameraTab[0];
		return;
	}
	void ActivateAllPlayers( )
	{
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] != null )
			{
				if ( !cCurrentRace.bRuleOutNoReRun[nIndex] )
				{
					cPlayersTable[nIndex].ActivateCharacter();			
				}
			}
		}
		return;
	}
	void HideHUD()
	{
		for ( int nIndex = 0; nIndex < cCurrentRace.cPlayerList.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex].m_cPlayer.bHuman )
			{
				cPlayersTable[nIndex].m_cHUDManager.DeactivateAll();
			}
		}
	}
	/**
	 * Keeps _fMinUpdate in step with the rate, for example 50 gives a minimum tick of 0.02 s.
	 */
	void _SetTimes( float fTimesOnSecond )
	{
		_fTimesOnSecond = fTimesOnSecond;
		_fMinUpdate = 1.0f / _fTimesOnSecond;
	}
	void RestartRace( )
	{
		// RestartRaceOver schedules this. bRaceStop is cleared first so the new heat is tracked;
		// then the riders and Race are reset, the simulator is reused or created, and PreStart
		// begins the start chain.
		bRaceStop = false;
		ReinitRace();
		if ( cStarter != null )
		{
			cStarter.Down();
		}
		cCurrentRace.RestartRace();
    if ( m_cSimulator != null )
    {
    		m_cSimulator.Reinit();
    }
    else
    {
    		InitSimulator();
    }
		PrepareCollisionService();
	  PreStart();
	}
	void DelayedEndRace()
	{
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( " DelayedEndRace \n" );
		// While any rider is still on an honour round, it checks again every 2 seconds, up to 6
		// times, before the module ends the race and recording stops.
		for( int n=0 ; n<cPlayersTable.length; ++n )
		{
			AICompetitor cAI = (AICompetitor)cPlayersTable[n];
			if( cAI.GetMotor().IsOnHonourRound() && m_bEndTrials < 6 )
			{
				// w przypadku zakonczenia wyscigu trzeba isc do boxu i dojechac tam na wlasnych silach
				// czekamy na update zmiennej bOnHonourRound - sprawdzamy co 2 sekundy
				m_bEndTrials++;
				CallMethodIn( METHOD_DelayedEndRace, 2.0f );
				return;
			}
		}
		if( GameState._COMMENT_DEBUG )
		GameObject.CrashLog( "RaceMenager.DelayedEndRace" );
		AISystemNew.StopRace();
        if ( cStarter != null )
        {
        		cStarter.Down();
        }
        
		bRaceStop = false;
		
		Get.Module().EndRace();
		
	    GameState.SetState( 64 );
	    
	    Get.Module().m_cReplayManager.StopRecord();
	    if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "Record ended");
	}
	void EndSpectatedRace()
	{
		DisableCallMethod( METHOD_PreStartGreenLight );
		// A started race is stopped with every rider ended at once in classification order, and
		// the honour-round wait is skipped by setting m_bEndTrials to 6. A race not yet started
		// gets a random result instead.
		if( cCurrentRace.bRaceStart )
		{
			cCurrentRace.StoppedWhileRunning();
			for ( int i=0; i<GetSuccession().size(); i++ )
			{
				for ( int j=0; j<cPlayersTable.length; j++ )
				{
					if ( cPlayersTable[j] == GetSuccession().elementAt( i ) )
					{
						PlayerEndRace( j, true );
					}
				}
			}
			DisableCallMethodsRaceMan();
			m_bEndTrials = 6;
			EndRace( true );
			GameState.SetState( 64 );
		}
		else
		{
			if( GameState._COMMENT_DEBUG )
				GameObject.CrashLog( "Zatrzymany przed startem" );
			cCurrentRace.RandomRace();
			EndRace( true );
		}
	}
	boolean IsPractice()
	{
		// Practice means game type 1 or the Race's Grand Prix practice flag; IsGrandPrix is
		// everything that is neither single race nor practice.
		return Get.Module().cParent.nGameType == 1 ||
			( cCurrentRace.m_bPracticeGP );
	}
	boolean IsGrandPrix()
	{
		return !IsSingleRace() && !IsPractice();
	}
	int GetCurrentLap()
	{
		// Returns the classification leader's lap, so the classification must not be empty.
		final Character cTheBest = (Character)GetSuccession().elementAt( 0 );
		final int nTheBest = cCurrentRace.GetPlayerIndex( cTheBest.m_cPlayer );
		return nPlayerLap[nTheBest];
	}
	void CheckDouble()
	{
		// A rider is doubled when another has more laps and a higher sector index, or when it has
		// not yet moved. Riders that are ruled out, finished or off track (-1) are ignored. Only
		// the first one found is disqualified per call, and the rest wait for later ticks.
		// Example: A on lap 2 in sector 8 and B on lap 1 in sector 5 means B is doubled.
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cCurrentRace.bRuleOut[nIndex] || cCurrentRace.bEndPlayerRace[nIndex] )
				continue;
			for ( int nIndex2 = 0; nIndex2 < cPlayersTable.length; nIndex2++ )
			{
				if ( nIndex == nIndex2 )
					continue;
				if ( cCurrentRace.bRuleOut[nIndex2] || cCurrentRace.bEndPlayerRace[nIndex2] )
					continue;
				if ( nPlayerLocalizationIndex[nIndex] == -1 || nPlayerLocalizationIndex[nIndex2] == -1 )
					continue;
				// Both branches test the same rule from either side, so each pair is checked
				// whichever index comes first.
				if ( nPlayerLap[nIndex] > nPlayerLap[nIndex2] )
				{
					if ( ( nPlayerLocalizationIndex[nIndex] > nPlayerLocalizationIndex[nIndex2] ) || ( !PlayerMoved( nIndex2 ) ) )
					{
						Disqualification( nIndex2, _DT_DOUBLE );
						return;
					}
				}
				else if ( nPlayerLap[nIndex] < nPlayerLap[nIndex2] )
				{
					
					if ( ( nPlayerLocalizationIndex[nIndex] < nPlayerLocalizationIndex[nIndex2] ) || ( !PlayerMoved( nIndex ) ) )
					{
						{
							Disqualification( nIndex, _DT_DOUBLE );
							return;
						}
					}
				}

			}
		}
		return;
	}
	void GreenLightOff()
	{
		GreenLight( false );
	}
	void StarterCollision( Character cPlayer )
	{
		// A human hitting the tape outside practice cancels the pending start calls; before the
		// race has started it also counts as a false start.
		if ( cPlayer.m_cPlayer.bHuman && !IsPractice() )
		{
			DisableCallMethodsRaceMan();
			if( !cCurrentRace.bRaceStart )
				Disqualification( GetPlayerIndex( cPlayer ), _DT_FALLSTART );
		}
	}
	void CancelScheduledPlayerEngineFailure()
	{
		DisableCallMethod( METHOD_ScheduledPlayerEngineFailure );
	}
	float CommentCrash( Player cVictim1, Player cVictim2 )
	{
		// Cancels pending start commentary, then returns the crash comment's length, or 0 when no
		// comment is made; Crash uses that value to time CrashEnd.
		DisableCallMethod( "DelayedCommentStart" );
		float fDelay = 0.0f;
		if ( CanComment() )
		{
			CommentCrash            cComment;
			CommentCrash.DataCrash   cData;
			cComment = new CommentCrash();
			cData = cComment.new DataCrash( cVictim1, cVictim2 );
			fDelay = SpeedwayGame.game.GetCommentator().Comment( cComment, cData );
		}
		return fDelay;
	}
	void CommentFinish()
	{
		if ( CanComment() )
		{
			final java.util.Vector vPlayers = new java.util.Vector();
			for ( int i=0; i<GetSuccession().size(); i++ )
			{
				Character cCurChar = (Character)GetSuccession().elementAt(i);
				if ( !cCurrentRace.bRuleOut[GetPlayerIndex(cCurChar)] )
				{
					vPlayers.addElement( cCurChar.m_cPlayer );
				}
			}
			CommentFinish      cComment = new CommentFinish();
			CommentFinish.DataFinish cData = cComment.new DataFinish( vPlayers, this );
			SpeedwayGame.game.GetCommentator().Comment( cComment, cData );
		}
	}
	void CrashEnd( Character cVictim )
	{
		
	}
	void CrashEnd()
	{
		// Runs after the crash commentary: it stops recording and points the replay at the first
		// victim. If the race has already ended it returns early, leaving the victims stored.
		final Character cVictim      = m_cCrashVictim1;
		if( cVictim == null )
			return;
		final int      nIndex     = GetPlayerIndex( cVictim );
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( "CrashEnd "+cCurrentRace.bRaceEnd+"\n" );
		Get.Module().m_cReplayManager.StopRecord();
		Get.Module().m_cReplayManager.m_nPlayerIndex = GetPlayerIndex( cVictim );
		Get.Module().m_cReplayManager.SetVictimPlayer( cVictim );
		Get.Module().m_cReplayManager.m_bCrash         = true;
		
		if( cCurrentRace.bRaceEnd )
			return;
		
		// zatrzymajmy nasz wyscigo-bicykl
		bRaceStop = false;
		// StopRace returns at once while bRaceStop is true, and Crash set it, so it is cleared
		// just above.
		StopRace();
		if( GameState._COMMENT_DEBUG )
			GameObject.CrashLog( " cVictim = "+cVictim+" 2 "+m_cCrashVictim2);
		// In a Grand Prix the heat restarts unless every rider is ruled out; other modes only
		// clear the stored victims.
		if ( IsGrandPrix() )
		{
			if ( cVictim.m_cPlayer.bHuman && m_cCrashVictim2 == null )
			{
				cPlayersTable[nIndex].m_cHUDManager.UpdateHUDStarter( Text.Get("&HudStarterCrash&"), true );
			}
			if ( cCurrentRace.GetRuledOutCount() < cPlayersTable.length )
			{
				// Restart race	
				RestartRaceOver( cCurrentRace.cPlayerList[nIndex], _DT_CRASH );
			}
			m_cCrashVictim1 = null;
			m_cCrashVictim2 = null;
			
		}
		else
		{
			m_cCrashVictim1 = null;
			m_cCrashVictim2 = null;
		}
	}
	
	void DeleteAllPlayers()
	{
		// Deletes every rider and the simulator, then empties the classification so no deleted
		// rider stays listed.
		if( cPlayersTable == null )
			return;
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			DeletePlayers( nIndex );
		}
		if( m_cSimulator != null )
		{
			m_cSimulator.delete();
			m_cSimulator = null;
		}
		cPlayersTable = null;
		if( cCurrentClasyfication != null )
			cCurrentClasyfication.removeAllElements();
	}
	void ReinitKB()
	{
		// Rebinds each human's keyboard controller to its bike; it returns quietly when no race or
		// riders exist yet.
		Player cTmpPlayer = null;
		if ( cCurrentRace == null )
			return;
		if ( cCurrentRace.cPlayerList == null )
			return;
		if ( cPlayersTable == null )
			return;
		for ( int i = 0; i < cCurrentRace.cPlayerList.length; i++ )
		{
			if ( cCurrentRace.cPlayerList[i] != null && cPlayersTable[i] != null && cCurrentRace.cPlayerList[i].bHuman )
			{
				cTmpPlayer = cPlayersTable[i].m_cPlayer;
				CheckPlayer( cTmpPlayer );
				cPlayersTable[i].m_cController.Init( SpeedwayGame.GetKb( cTmpPlayer.nController ) );
				cPlayersTable[i].m_cController.SetControlledPlayer( (PlayerMotor)cPlayersTable[i].m_cBike );
			}
		}
		return;
	}
	Player GetLastPlayerRacing()
	{
		// The last rider in classification order who is not ruled out, or null if there is none.
		Player cLast = null;
		for ( int i=0; i<GetSuccession().size(); i++ )
		{
			Player cPlayer = ((Character)GetSuccession().elementAt( i )).m_cPlayer;
			if ( !cCurrentRace.IsRuledOut( cPlayer ) )
				cLast = cPlayer;
		}
		return cLast;
	}
	int GetMotorTrackIndex( Character cObject )
	{
		// Sector of the given rider, or -1 when it is not in the table.
		for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
		{
			if ( cPlayersTable[nIndex] == cObject )
				return nPlayerLocalizationIndex[nIndex];
		}
		return -1;
	}
	void HideHudStarterText()
	{
		SetHudStarterText( "" );
		return;
	}
	void InitRace()
	{
		ReinitKB();
		Get.Module().m_cViewManager.CreatePlayerView();
		ReinitRace();
		ShowHUD();
	}
	int GetPalyerPlace( Character cPlayer )
	{
		// Zero-based place in the classification, or -1 when the rider is not listed.
		for ( int nIndex = 0; nIndex < GetSuccession().size(); nIndex++ )
		{
			if ( cPlayer == ( (Character)GetSuccession().elementAt( nIndex ) ) )
			{
				return nIndex;
			}
		}
		return -1;
	}
	void PrepareCollisionService()
	{
		// wylaczamy kolizje miedzy kazda para zawodnikow
		for ( int i=1; i<cCurrentRace.cPlayerList.length; i++ )
		{
			// Each unordered pair is visited once, with j below i, and collision is switched off
			// in both directions.
			if ( cPlayersTable[i] != null )
			{
				for ( int j=0; j<i; j++ )
				{
					if ( cPlayersTable[j] != null )
					{
						Motor cFirst = cPlayersTable[i].GetMotor();
						Motor cSec = cPlayersTable[j].GetMotor();
						cFirst.SwitchOffCollision( cSec );
						cSec.SwitchOffCollision( cFirst );
					}
				}
			}
		}
	}
	void BreakRace()
	{
		// Ends riders at once in Race's final order after marking the race stopped, then hides the
		// HUDs; a null order ends no one.
		int [] aPlayerOrder = cCurrentRace.GetFinalOrder();
		cCurrentRace.StoppedWhileRunning();
		if( aPlayerOrder != null )
		{
			for ( int i=0; i<aPlayerOrder.length; i++ )
				PlayerEndRace( aPlayerOrder[i], true );
		}
		HideHUD();
	}
	void DeletePlayers( int nIndex )
	{
		// Removes one rider's physics, module registration and view before deleting it and
		// clearing its slot; it also clears m_bReRun.
		DEBUG( "kasujemy graczy" );
		if ( cPlayersTable == null )
		{
			DEBUG( " cPlayersTable == null !!! \n" );
			return;
		}
		m_bReRun = false;
		
		if( cPlayersTable[nIndex] == null )
			return;
		cPlayersTable[nIndex].m_cBike.ResetPhysics();
		
		cPlayersTable[nIndex].DeactivateOnModule();
		
		cPlayersTable[nIndex].DestroyView();
		cPlayersTable[nIndex].delete();
		
		cPlayersTable[nIndex] = null;
	}
	void OnCreate()
	{
		// Registers each delayed-call method by name so the METHOD_ handles are valid for
		// CallMethodIn and DisableCallMethod.
		m_nLapRace = 4;
		METHOD_PreStartGreenLight = RegisterCallMethod( "PreStartGreenLight" );
		METHOD_PreStartGo = RegisterCallMethod( "PreStartGo" );
		METHOD_GreenLightOff = RegisterCallMethod( "GreenLightOff" );
		METHOD_HideHudStarterText = RegisterCallMethod( "HideHudStarterText" );
		METHOD_DelayedRaceStart = RegisterCallMethod( "DelayedRaceStart" );
		METHOD_DelayedEndRace = RegisterCallMethod( "DelayedEndRace" );
		METHOD_ScheduledPlayerEngineFailure = RegisterCallMethod( "ScheduledPlayerEngineFailure" );
		return;
	}
	void AfterCrashReplay( int nVictimIndex )
	{
		
	}
	void DelayedRaceStart()
	{
		// One second after StartRace this switches UpdateClassification to ordering by laps and
		// sectors, and it then schedules the start commentary 1.5 s later.
		cCurrentRace.bDelayedStart = true;
		UpdateClassification();
		if( IsGrandPrix() )
		{
			for ( int nIndex = 0; nIndex < cPlayersTable.length; nIndex++ )
			{
				if( cPlayersTable[nIndex].m_cPlayer.bHuman )
				{
					final boolean bCanRun = cCurrentRace.cPlayerList[nIndex].cProfile.cCurrentMotorConfig.CanRace();
					if ( bCanRun )
					{
						// In a Grand Prix a human whose motor cannot race is disqualified with a
						// defect; otherwise an engine failure is scheduled 5 plus RandomFloat(40)
						// seconds later when RandomFloat(100) falls below the failure probability.
						float fEngineFailureProbability = cCurrentRace.cPlayerList[nIndex].cProfile.cCurrentMotorConfig.GetEngineFailureProbability();
						if ( RandomFloat( 100 ) < fEngineFailureProbability )
						{
							float fEngineFailureTime = 5 + RandomFloat( 40 );
							CallMethodIn( METHOD_ScheduledPlayerEngineFailure, fEngineFailureTime );
						}
					}
					else
					{
						Disqualification( nIndex, _DT_DEFEKT );
					}
				}
			}
		}
		CallMethodIn( "DelayedCommentStart", 1.5f );
	}
}
