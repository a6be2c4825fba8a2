/**
 * Tracks the race-flow state in static fields shared by every instance and tells a static
 * commentator about each real change. The state codes are distinct powers of two, except
 * undefined, which is 0. SetState calls the commentator without a null check, so the one-argument
 * constructor has to have set it before any state change that differs from the current one, and
 * Destroy clears it for all instances. The instance accessors walk from the menu module's game
 * info to the current race, module, stadium, race manager and players, and none of them checks for
 * null except GetPlayers on the race.
 */
public
class GameState
{
	/**
	 * When true, each real state change is written to the crash log by name.
	 */
	static boolean _COMMENT_DEBUG = false;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Code for each state of the game
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	static final int _STATE_UNDEFINED				=	0;
	static final int _STATE_STADIUM_PRESENTATION 	= 	1;
	static final int _STATE_PLAYERS_PRESENTATION 	=	2;
	static final int _STATE_RACE					=	4;
	static final int _STATE_CRASH					=	8;
	static final int _STATE_FINISH					=	16;
	static final int _STATE_PRE_RACE				=	32;
	static final int _STATE_END_RACE				=	64;
	static final int _STATE_STOP_RACE				=	128;
	static final int _STATE_PRE_START				=	256;
	static final int _STATE_RACE_RESULTS			=	512;

	/**
	 * Static, so every GameState object sees the same current and previous state.
	 */
	private static
	int		g_nCurrentState 	=	_STATE_UNDEFINED;
	private static
	int		g_nPreviousState	=	_STATE_UNDEFINED;


	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Commentator responsible for commentating
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static Commentator				g_cCommentator = null;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get human player randomly
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	Player GetHumanPlayer() {

		Player[] tPlayers = GetPlayers();

		// Null when there is no current race.
		if (tPlayers==null) return null;

		int nHumanCount = 0;
		java.util.Vector vHumanPlayers = new java.util.Vector();
		for (int i=0; i < tPlayers.length; i++) {
			if (tPlayers[i].bHuman) vHumanPlayers.addElement(tPlayers[i]);
		}

		// Null when no player is marked human; a single human is returned without any random draw.
		if (vHumanPlayers.size()==0) return null; 

		if (vHumanPlayers.size()==1) return (Player) vHumanPlayers.elementAt(0); 

		// With several humans, the index comes from GameObject.RandomInt given the number of human
		// players.
		return (Player) vHumanPlayers.elementAt(GameObject.RandomInt(vHumanPlayers.size())); 

	}


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Ctor
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    GameState() {
    }

    /**
     * Sets the static commentator, which replaces it for all instances.
     */
    GameState(Commentator cCommentator) {
		// Set the commentator...
		g_cCommentator = cCommentator;
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Set new state for the game
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static
	void SetState(int nState) {
		// The previous state is overwritten even when the state does not change, so setting RACE
		// twice in a row leaves both previous and current as RACE.
		g_nPreviousState = g_nCurrentState;
		g_nCurrentState = nState;
		if (g_nPreviousState!=g_nCurrentState) {
			if (_COMMENT_DEBUG) GameObject.CrashLog("GAMESTATE:::::: "+GetStateName(g_nCurrentState));
			// Runs only on a real change and requires a non-null commentator.
			g_cCommentator._StateChanged(g_nPreviousState, g_nCurrentState);
		}
	}

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Dtor
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void Destroy() {
		// Clears the shared commentator, so later state changes need a new one.
		g_cCommentator = null;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Get current game
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    TheGame GetGame() {
		return SpeedwayGame.firstMenuModule.cGameInfo;
    }

	int GetCurRaceNumber() {
		Stadium cStadium = GetStadium();
		// Assumes the stadium is a GPTournament; any other type throws ClassCastException.
		return ((GPTournament)cStadium).nCurrentRace;
	}

	static String GetStateName(int nState) {
		switch (nState) {
			case _STATE_UNDEFINED			:	return "_STATE_UNDEFINED";
			case _STATE_STADIUM_PRESENTATION: 	return "_STATE_STADIUM_PRESENTATION";
			case _STATE_PLAYERS_PRESENTATION: 	return "_STATE_PLAYERS_PRESENTATION";
			case _STATE_RACE				: 	return "_STATE_RACE";
			case _STATE_CRASH				: 	return "_STATE_CRASH";
			case _STATE_FINISH				: 	return "_STATE_FINISH";
			case _STATE_PRE_RACE				: 	return "_STATE_PRE_RACE";
			case _STATE_END_RACE				: 	return "_STATE_END_RACE";
			case _STATE_STOP_RACE			: 	return "_STATE_STOP_RACE";
			case _STATE_PRE_START			: 	return "_STATE_PRE_START";
			case _STATE_RACE_RESULTS		: 	return "_STATE_RACE_RESULTS";
		}
		// Any code without a case, including a combination of bits, gives "UNKNOWN".
		return "UNKNOWN";
	}

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // Get current race
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    Race GetRace() {
		return GetGame().GetCurrentRace();
    }


	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Reset state to undefined
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static
	void Reset() {
		// The commentator is told only if the state was not already undefined; after that,
		// previous is forced to undefined as well.
		SetState(_STATE_UNDEFINED);
		g_nPreviousState = _STATE_UNDEFINED;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get state of the game
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static
	int GetState() {
		return g_nCurrentState;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get current players
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	Player[] GetPlayers() {
		// GetRace is called twice, and both calls go through the same module chain.
		if (GetRace()==null) return null;
		return GetRace().cPlayerList;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get current stadium
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	Stadium GetStadium() {
		return GetModule().cStadiumTournament;
	}


	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get 3D Module of the game
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	SpeedwayModule GetModule() {
		return GetGame().cCurrentModule;
	}


	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get RaceManager
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	RaceMenager GetRaceManager() {
	    return GetModule().m_cReacMenager;
	}


	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Get order of players on current race
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	Player[] GetPlayersOrder() {

		// Has a fixed four slots: fewer racers leave trailing nulls, and more than four would
		// overrun the array.
		Player[] tOrder = new Player[4];
		java.util.Vector vOrder = GetModule().m_cReacMenager.GetSuccession();
		for (int i=0; i < vOrder.size(); i++) {
			tOrder[i] = ((Character)vOrder.elementAt(i)).m_cPlayer;
		}
		return tOrder;
	}


}
