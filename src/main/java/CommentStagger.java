// *****************************************************************************
//
// class CommentStagger
//
// *****************************************************************************

import java.util.Vector;

/**
 * Comments on a staggered player using one of four fixed rows in the inherited scenario table.
 * MakeComment picks a row at random and passes the row itself to BuildTalkFromScenario; the
 * indexed overload takes the row number it is given. GetWaveFromVarId resolves only the surname
 * position and answers any other position with an empty string.
 */
public class CommentStagger extends Comment
{
	// *********************************************************************
	// SCENARIOS

	// Id of variable string in scenario
	static final String _VAR_STAGGERED_S = "v1";
	static final String _VAR_STAGGERED_NAT = "v2";
	static final String _VAR_STAGGERED_NS = "v3";

	// Position of variable string
	static final int _VAR_STAGGERED_S_I = 0;
	static final int _VAR_STAGGERED_NAT_I = 1;
	static final int _VAR_STAGGERED_NS_I = 2;

	CommentStagger ()
	{
		// Rows 2 and 3 contain no variable marker, so only rows 0 and 1 read cStaggered.
		m_sScenarios = new String[][]
		{
			// Top comment
			{
				"stagger01a",
				_VAR_STAGGERED_S + "d",
				"stagger01b",
			},
			
			{
				_VAR_STAGGERED_S,
				"stagger02",
			},

			{
				"stagger03",
			},

			{
				"stagger04",
			},
		};
	}

	// *********************************************************************
	// TYPES

	public class DataStagger extends Comment.Data
	{
		Player cStaggered = null; // Staggered player

		DataStagger (Player cS)
		{
			cStaggered = cS;
		}

		protected void finalize() throws Throwable
		{
			super.finalize();
		}
	};
	
	// *********************************************************************
	// METHODS

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		switch (nVarId)
		{
			case _VAR_STAGGERED_S_I:
			{
				return (PlayerS(((DataStagger)cData).cStaggered.sWavName) + sWaveSuffix);
			}
		}

		return "";
	}

	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		return (BuildTalkFromScenario(m_sScenarios[GameObject.RandomInt(m_sScenarios.length)], cData));
	}

	Vector MakeComment (Comment.Data cData, int nScenario)
	{
		// Rejects 4 and above to match the four rows; a negative number still indexes the array
		// and throws.
		if (nScenario >= 4) return null;
		return (BuildTalkFromScenario(m_sScenarios[nScenario], cData));
	}
};
