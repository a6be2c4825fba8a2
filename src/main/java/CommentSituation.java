// *****************************************************************************
//
// class CommentSituation
//
// *****************************************************************************
import java.util.Vector;

/**
 * Periodic report on the running order. Gaps are differences of GetDistanceFromStart values
 * compared against the thresholds below. Priority is 1.
 */
public class CommentSituation extends Comment
{
	// *********************************************************************
	// SCENARIOS
	
	// Class variables
	static int m_nPrevCommentScenarioSituation = -1;

	// Id of variable string in scenario
	static final String _VAR_NAME1 = "v1";
	static final String _VAR_NAME2 = "v2";
	static final String _VAR_NAME3 = "v3";
	/**
	 * v4 resolves to the player at the end of vPlayerOrder, not the fourth player.
	 */
	static final String _VAR_NAME_LAST = "v4";

	// Position of variable string
	static final int _VAR_NAME1_I = 0;
	static final int _VAR_NAME2_I = 1;
	static final int _VAR_NAME3_I = 2;
	static final int _VAR_NAME_LAST_I = 3;

	// Scenarios
	static String[] m_sAfterFirstLap =
	{
		_VAR_NAME1,
		"situation05a",
		"situation05b",
	};
	static String[] m_sAfterThirdLap =
	{
		"situation01a",
		_VAR_NAME1,
		"situation01b",
		_VAR_NAME2,
		_VAR_NAME3,
		"situation01c",
		"situation01d",
		_VAR_NAME_LAST,
		"situation01e",
	};
	static String[] m_sGeneral =
	{
		_VAR_NAME1,
		"situation02a",
		_VAR_NAME2,
		"situation02b",
		"situation02c",
		_VAR_NAME3,
		"situation02d",
		_VAR_NAME_LAST,
	};
	static String[] m_sGeneral2 =
	{
		_VAR_NAME1,
		"situation02a",
		_VAR_NAME2,
		"situation02b",
	};
	static String[][] m_sLooser =
	{
		{ 
			_VAR_NAME_LAST,
			"situation03",
		},
		{ 
			_VAR_NAME_LAST,
			"Start02",
		},		
	};
	
	static String[] m_sWinner =
	{
		_VAR_NAME1,
		"Start03",
	};
	
	static String[] m_sTwoLeading = // Two leading all part of race
	{
		_VAR_NAME2,
		"Start05",
		_VAR_NAME1 + "",
	};

	// >>> CLASS VARIABLES
	static int m_nPrevLap = -1;
	/**
	 * The after-first-lap report needs a leader gap over twice this value, 2 * 500 = 1000.
	 */
	float _DISTANCE_DEBEST = 500f;
	float _DISTANCE_CLOSE = 100f;
	float _DISTANCE_WORST = 1000f;
	/**
	 * This is static and compared by reference, so the no-repeat rule is shared by all instances.
	 */
	static String[] m_sPrevComment = null;
	// <<< CLASS VARIABLES
	
	// *********************************************************************
	// TYPES

	// >>> DATA
	public class DataSituation extends Comment.Data
	{
		/**
		 * Race order, with index 0 as the leader.
		 */
		Vector vPlayerOrder = null;
		RaceMenager cRaceMan = null;

		DataSituation (Vector vOrder, RaceMenager cRaceM)
		{
			vPlayerOrder = vOrder;
			cRaceMan = cRaceM;
		}

		protected void finalize() throws Throwable
		{
			// This empties the caller's vector as well, because the constructor keeps the same
			// reference.
			vPlayerOrder.removeAllElements();
			cRaceMan = null;

			super.finalize();
		}
	}
	// <<< DATA

	// *********************************************************************
	// METHODS
	
	int GetPlayersCount (DataSituation data)
	{
		return (data.vPlayerOrder.size());
	}
	
	/**
	 * Returns null when the same table is picked twice in a row. An equal but distinct array is
	 * not caught.
	 */
	Vector BuildTalkFromScenario (String[] sData, Comment.Data data)
	{
		// Same scenario as last one ?
		if (sData == m_sPrevComment)
		{
			return null;
		}
		
		// The table is recorded before the talk is built, so it counts as used whatever the build
		// returns.
		m_sPrevComment = sData;
		
		return (super.BuildTalkFromScenario(sData, data));
	}
	
	CommentSituation ()
	{
		m_nPriority = 1;
		// Empty rather than null. The scenarios are the static arrays above.
		m_sScenarios = new String[0][]; // Static array
	}

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		DataSituation data = (DataSituation)cData;
		
		switch (nVarId)
		{
			// v2 and v3 need at least two and three players. GetPlayer returns null past the end.
			case _VAR_NAME1_I: return (PlayerS(GetPlayer(0, data).sWavName) + sWaveSuffix);
			case _VAR_NAME2_I: return (PlayerS(GetPlayer(1, data).sWavName) + sWaveSuffix);
			case _VAR_NAME3_I: return (PlayerS(GetPlayer(2, data).sWavName) + sWaveSuffix);
			
			case _VAR_NAME_LAST_I: return (PlayerS(GetLastPlayer(data).sWavName) + sWaveSuffix);
		}

		return "";
	}

	Player GetPlayer (int nPlayer, DataSituation data)
	{
		// Has order of this player ?
		if (nPlayer < data.vPlayerOrder.size())
			return (Player)(data.vPlayerOrder.elementAt(nPlayer));
		return null;
	}

	/**
	 * With a single player this returns null. Otherwise it returns the last element of the order.
	 */
	Player GetLastPlayer (DataSituation data)
	{
		if (data.vPlayerOrder.size() == 1) return null; // No last player when only one car
		
		// data.vPlayerOrder.size() - 1 = last player in race
		return (Player)(data.vPlayerOrder.elementAt(GetPlayersCount(data) - 1));
	}

	boolean IsHumanPlayer (DataSituation data)
	{
		for (int i = 0; i < GetPlayersCount(data); ++i)
			if (GetPlayer(i, data).bHuman) return true;
		return false;
	}
	
	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		DataSituation data = (DataSituation)cData;
		Race cRace = data.cRaceMan.cCurrentRace;
		Vector v = data.vPlayerOrder;

		if (data == null)
		{
			if (GameState._COMMENT_DEBUG) Tools.CrashLogError("CommentStart.MakeComment - NO DATA");
			return null;
		}
		
		float[] fDistances = new float[4];

		for (int i = 0; i < v.size(); ++i)
		{
			fDistances[i] = data.cRaceMan.GetDistanceFromStart((Player)(v.elementAt(i)));
		}

		// Only one car in the race
		if (GetPlayersCount(data) <= 1) return (null);

		// >>> INTERPRETATION OF DATA

		// Index of last player
		int nLast = GetPlayersCount(data) - 1;

		// Distance between two leading cars
		float fDistTwoFirst = Math.abs(fDistances[0] - fDistances[1]);

		// Distance between two last cars
		float fDistTwoLast = Math.abs(fDistances[nLast - 1] - fDistances[nLast]);

		int nHowManyCarsOut = cRace.GetRuledOutCount();

		// The lap is the leader's lap count.
		int nLap = data.cRaceMan.nPlayerLap[data.cRaceMan.GetPlayerIndex(GetPlayer(0, data))];
		if (GameState._COMMENT_DEBUG) GameObject.CrashLog("CommentSituation lap " + nLap);

		// 1st lap and first lap just finished
		if ((nLap == 1) && (m_nPrevLap == 0) && (nHowManyCarsOut == 0) && (fDistances[0] < 10000) && (fDistTwoFirst > (2*_DISTANCE_DEBEST)))
		{
			// The lap is recorded here because this early return skips the update below.
			m_nPrevLap = nLap; // Remember lap number
			return (BuildTalkFromScenario(m_sAfterFirstLap, cData));
		}
		
		// Remember lap number
		if (nLap >= m_nPrevLap) m_nPrevLap = nLap;

		// >>> PRIORITY IF HUMAN PLAYERS INVOLVED
		if (Commentator.Toss())
		{
			// Leader is not human
			if (!GetPlayer(0, data).bHuman && (IsHumanPlayer(data) || !Commentator.Toss()))
			{
				// Very close to obserwed cars and there is second human that we could comment about
				if ((GetPlayer(1, data).bHuman || (!IsHumanPlayer(data) && Commentator.Toss())) && (fDistTwoFirst <= _DISTANCE_CLOSE))
				{
					// Two first leading cars
					return (BuildTalkFromScenario(m_sTwoLeading, cData));
				}

				// Very distant last
				if ((GetLastPlayer(data).bHuman || !IsHumanPlayer(data)) && (fDistTwoLast >= _DISTANCE_WORST))
				{
					// Only if no car has been ruled out
					if (nHowManyCarsOut == 0)
					{
						// Random comment about the last car
						return BuildTalkFromScenario(m_sLooser[GameObject.RandomInt(m_sLooser.length)], cData);
					}
					// Comment about the last car
					return (BuildTalkFromScenario(m_sLooser[1], cData));
				}
			}
			// Human leader
			else
			{
				// >>> HIGH PRIORITIES
		
				// Leader far ahead of second
				if (fDistTwoFirst >= _DISTANCE_DEBEST)
				{
					return (BuildTalkFromScenario(m_sWinner, cData));
				}
	
				// Very close to obserwed cars
				if (fDistTwoFirst <= _DISTANCE_CLOSE)
				{
					// Two first leading cars
					return (BuildTalkFromScenario(m_sTwoLeading, cData));
				}
			}
		}
		// <<<

		// Very deep separation between two first - less often than close separation
		if ((fDistTwoFirst >= 300f) && (Commentator.Toss(1, 100) < 25))
		{
			// A fixed 300 gap is used here, lower than the 500 gap in the human-leader branch.
			return (BuildTalkFromScenario(m_sWinner, cData));
		}
		
		// Overriding the count with 2 only selects m_sGeneral2. Above 33, or with fewer than three
		// players, the shorter report is used even when no car is out.
		if ((Commentator.Toss(1, 100) > 33) || (GetPlayersCount(data) < 3)) nHowManyCarsOut = 2;
		
		// With three or more cars out and no override, this falls through to null.
		switch (nHowManyCarsOut)
		{
			// General report on distances between cars
			case 0: return (BuildTalkFromScenario(m_sGeneral, cData));
			// Report on two leading cars
			case 1: return (BuildTalkFromScenario(m_sGeneral2, cData));
			// Report on two leading cars
			case 2: return (BuildTalkFromScenario(m_sGeneral2, cData));
		}

		return null;
	}

	Vector MakeComment (Comment.Data cData, int nScenario)
	{
		// Indices 0 to 2 pick a table. 3 and above return null.
		if (nScenario >= 4) return null;
		
		if (nScenario == 0) return (BuildTalkFromScenario(m_sAfterFirstLap, cData));
		if (nScenario == 1) return (BuildTalkFromScenario(m_sAfterThirdLap, cData));
		if (nScenario == 2) return (BuildTalkFromScenario(m_sGeneral, cData));
		
		 return null;
	}
};
