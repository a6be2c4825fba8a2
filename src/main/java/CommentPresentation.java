// *****************************************************************************
//
// class CommentPresentation
//
// *****************************************************************************
import java.util.Vector;

/**
 * Produces a presentation comment that names four players. MakeComment draws a random row from the
 * inherited m_sScenarios table, redrawing until it differs from the row stored in a static field
 * shared by all instances. It then hands the row number to BuildTalkFromScenario. GetWaveFromVarId
 * fills each name position from the DataPresentation player array through PlayerNSCalm. The
 * indexed overload picks a row directly and leaves the stored row untouched.
 */
public class CommentPresentation extends Comment
{
	// *********************************************************************
	// SCENARIOS

	// Class variables
	static int m_nPrevCommentScenarioPresentation = -1; // Remember prev scenario to avoid repetition
	
	// Id of variable string in scenario
	static final String _VAR_NAME1 = "v1";
	static final String _VAR_NAME2 = "v2";
	static final String _VAR_NAME3 = "v3";
	static final String _VAR_NAME4 = "v4";

	// Position of variable string
	static final int _VAR_NAME1_I = 0;
	static final int _VAR_NAME2_I = 1;
	static final int _VAR_NAME3_I = 2;
	static final int _VAR_NAME4_I = 3;

	CommentPresentation ()
	{
		// Each of the four rows uses all four name markers, so every scenario needs at least four
		// players in the data.
		m_sScenarios = new String[][]
		{
			{
				"pp01a",
				_VAR_NAME1,
				"pp01b",
				_VAR_NAME2,
				"pp01c",
				_VAR_NAME3,
				"pp01d",
				_VAR_NAME4,
				"pp01e",
			},

			{
				"pp02",
				_VAR_NAME1,
				_VAR_NAME2,
				_VAR_NAME3,
				_VAR_NAME4,
			 },

			{
				 "pp03",
				 _VAR_NAME1,
				 _VAR_NAME2,
				 _VAR_NAME3,
				 _VAR_NAME4,
			},

			{
				 "pp04",
				 _VAR_NAME1,
				 _VAR_NAME2,
				 _VAR_NAME3,
				 _VAR_NAME4,
			},
		};
	}

	// *********************************************************************
	// TYPES

	// >>> DATA
	public class DataPresentation extends Comment.Data
	{
		/**
		 * Indexed 0 to 3 by GetWaveFromVarId; the constructor stores the caller's array reference
		 * as given.
		 */
		Player[] tPlayers = null;

		DataPresentation (Player cTeams[])
		{
			tPlayers = cTeams;
		}

		protected void finalize() throws Throwable
		{
			tPlayers = null;

			super.finalize();
		}
	}
	// <<< DATA
	
	// *********************************************************************
	// METHODS

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		switch (nVarId)
		{
			// Position n reads tPlayers[n]; an array shorter than four throws
			// ArrayIndexOutOfBoundsException when a missing slot is reached.
			case _VAR_NAME1_I: return (PlayerNSCalm(((DataPresentation)cData).tPlayers[0].sWavName) + sWaveSuffix);
			case _VAR_NAME2_I: return (PlayerNSCalm(((DataPresentation)cData).tPlayers[1].sWavName) + sWaveSuffix);
			case _VAR_NAME3_I: return (PlayerNSCalm(((DataPresentation)cData).tPlayers[2].sWavName) + sWaveSuffix);
			case _VAR_NAME4_I: return (PlayerNSCalm(((DataPresentation)cData).tPlayers[3].sWavName) + sWaveSuffix);
		}

		return "";
	}

	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		int nScenarioSel = -1;

		// The stored row starts at -1, so the first draw is always accepted. Later, a draw equal
		// to the last row (say 2 after 2) is discarded and drawn again.
		do
		{
			nScenarioSel = GameObject.RandomInt(m_sScenarios.length); // Random scenario number
		}
		while (nScenarioSel == m_nPrevCommentScenarioPresentation);
		// Stored before building, so the next call from any instance avoids this row.
		m_nPrevCommentScenarioPresentation = nScenarioSel;
		
		Vector vRet = BuildTalkFromScenario(nScenarioSel, cData);
		
		return vRet;
	}

	Vector MakeComment (Comment.Data cData, int nScenario)
	{
		// Only the upper bound is checked, and this path does not update the stored previous row.
		if (nScenario >= m_sScenarios.length) return null;
		
		Vector vRet = BuildTalkFromScenario(nScenario, cData);
		return vRet;
	}
};
