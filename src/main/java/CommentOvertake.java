// *****************************************************************************
//
// class CommentOvertake
//
// *****************************************************************************
import java.util.Vector;

/**
 * Turns an overtaking event into a spoken comment. MakeComment picks one of the scenario arrays
 * held in the fields below and passes it, with the event data, to the inherited
 * BuildTalkFromScenario. GetWaveFromVarId supplies the wave name for each variable position from
 * the two players in DataOvertake. A new-leader event always gets a leader line; other events are
 * chosen by successive Commentator.Toss calls. The second MakeComment overload reaches each
 * scenario by a fixed number.
 */
public class CommentOvertake extends Comment
{
	// *********************************************************************
	// SCENARIOS

	// Id of variable string in scenario
	static final String _VAR_OVERTAKING_SURNAME = "v1";
	static final String _VAR_OVERTAKEN_SURNAME = "v2";
	static final String _VAR_OVERTAKING_NICKNAME = "v3";
	static final String _VAR_OVERTAKING_NATIONALITY = "v4";
	static final String _VAR_OVERTAKEN_NATIONALITY = "v5";

	// Position of variable string
	static final int _VAR_OVERTAKING_SURNAME_I = 0;
	/**
	 * GetWaveFromVarId switches on these positions, which are kept in step with the markers above,
	 * 0 for "v1" up to 4 for "v5".
	 */
	static final int _VAR_OVERTAKEN_SURNAME_I = 1;
	static final int _VAR_OVERTAKING_NICKNAME_I = 2;
	static final int _VAR_OVERTAKING_NATIONALITY_I = 3;
	static final int _VAR_OVERTAKEN_NATIONALITY_I = 4;

	/**
	 * Scenario 0 of the indexed overload; the random path uses it when bLeader is set and the toss
	 * goes against the external line.
	 */
	String[] m_sNewLeader =
	{
		_VAR_OVERTAKING_SURNAME,
		"overtake01a",
		_VAR_OVERTAKEN_SURNAME + "d",
		"overtake01b",
	};
	/**
	 * Alternative leader line, scenario 1 of the indexed overload.
	 */
	String[] m_sNewLeaderExternal =
	{
		"overtake02",
		_VAR_OVERTAKING_SURNAME,
	};
	/**
	 * Scenarios 2 and 3; the second holds no variable marker, so it reads no player data.
	 */
	String[][] m_sInternal =
	{
		{ _VAR_OVERTAKING_SURNAME, "overtake03", _VAR_OVERTAKEN_SURNAME + "d", }, // Takes position of the player
		
		{ "overtake07" },
	};
	/**
	 * Scenarios 4 and 5, the fallback of the random path. The first needs both players set, since
	 * it names the overtaking nickname and the overtaken nationality.
	 */
	String[][] m_sOvertake =
	{
		{
			_VAR_OVERTAKING_NICKNAME,
			"overtake04a",
			_VAR_OVERTAKEN_SURNAME + "",
			"overtake04b",
			_VAR_OVERTAKEN_NATIONALITY + "",
		},

		{
			_VAR_OVERTAKING_SURNAME,
			"overtake05",
			_VAR_OVERTAKEN_SURNAME + "d",
		}
	};

	/**
	 * Peloton line with no variables, scenario 6.
	 */
	String[] m_sCenter =
	{
		"overtake09",
	};

	// >>> DATA
	public class DataOvertake extends Comment.Data
	{
		Player cOvertaking = null; // Player who is overtaking
		Player cOvertaken = null; // Player who is been overtaken
		/**
		 * Checked first in MakeComment; when true, only the two leader lines can be chosen.
		 */
		boolean bLeader = false; // True if overtaking player become race leader

		DataOvertake (Player cOvertakingPlayer, Player cOvertakenPlayer, boolean bNewLeader)
		{
			cOvertaking = cOvertakingPlayer;
			cOvertaken = cOvertakenPlayer;
			bLeader = bNewLeader;
		}

		protected void finalize() throws Throwable
		{
			cOvertaken = null;
			cOvertaking = null;

			super.finalize();
		}
	};
	// <<< DATA	
	
	CommentOvertake ()
	{
		// Scenarios are held in the named fields and passed as arrays, so the inherited table is
		// left null.
		m_sScenarios = null;
	}

	// *********************************************************************
	// METHODS

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		// The cast requires cData to be a DataOvertake, and any player a case reads must be
		// non-null, or the field access throws.
		switch (nVarId)
		{
			case _VAR_OVERTAKING_SURNAME_I: return (PlayerS(((DataOvertake)cData).cOvertaking.sWavName) + sWaveSuffix);
			case _VAR_OVERTAKEN_SURNAME_I: return (PlayerS(((DataOvertake)cData).cOvertaken.sWavName) + sWaveSuffix);
			
			// Nickname (only for overtaking player)
			case _VAR_OVERTAKING_NICKNAME_I: return (PlayerSN(((DataOvertake)cData).cOvertaking.sWavName) + sWaveSuffix);
			
			case _VAR_OVERTAKING_NATIONALITY_I: return (ENationality.GetNationalityName(((DataOvertake)cData).cOvertaking.m_nCountryID) + sWaveSuffix);
			case _VAR_OVERTAKEN_NATIONALITY_I: return (ENationality.GetNationalityName(((DataOvertake)cData).cOvertaken.m_nCountryID) + sWaveSuffix);
		}

		// Any position outside 0 to 4 yields an empty string.
		return "";
	}

	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		// First/second player
		DataOvertake cDataOvertake = (DataOvertake)cData;
		
		// Is new leader of race ?
		if (cDataOvertake.bLeader)
		{
			// Leader events never reach the lines below. Those are tried in order (internal, then
			// peloton), each behind its own toss, with the overtake pair as the last resort.
			if (Commentator.Toss())
				return (BuildTalkFromScenario(m_sNewLeaderExternal, cData));
			return (BuildTalkFromScenario(m_sNewLeader, cData));
		}
		
		// Internal overtaking
		if (Commentator.Toss())
			return (BuildTalkFromScenario(m_sInternal[GameObject.RandomInt(m_sInternal.length)], cData));

		// Talk about the peloton
		if (Commentator.Toss())
			return (BuildTalkFromScenario(m_sCenter, cData));

		// Overtake
		return (BuildTalkFromScenario(m_sOvertake[GameObject.RandomInt(m_sOvertake.length)], cData));
	}

	/**
	 * Maps a fixed number to one scenario and ignores bLeader: 0-1 leader, 2-3 internal, 4-5
	 * overtake, 6 peloton. For example, 5 gives m_sOvertake[1].
	 */
	Vector MakeComment (Comment.Data cData, int nScenario)
	{
		if (nScenario >= 7) return null;

		if (nScenario == 0) return (BuildTalkFromScenario(m_sNewLeader, cData));
		if (nScenario == 1) return (BuildTalkFromScenario(m_sNewLeaderExternal, cData));
		if (nScenario == 2) return (BuildTalkFromScenario(m_sInternal[0], cData));
		if (nScenario == 3) return (BuildTalkFromScenario(m_sInternal[1], cData));
		if (nScenario == 4) return (BuildTalkFromScenario(m_sOvertake[0], cData));
		if (nScenario == 5) return (BuildTalkFromScenario(m_sOvertake[1], cData));
		if (nScenario == 6) return (BuildTalkFromScenario(m_sCenter, cData));
		
		// Negative numbers fail every test and end here.
		return null;
	}
};
