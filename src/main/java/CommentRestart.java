// *****************************************************************************
//
// class CommentRestart
//
// *****************************************************************************
import java.util.Vector;

/**
 * Commentary on a restart. With a guilty player, nGuilt 0 gives false-start talk and any other
 * value gives null. With no guilty player, nGuilt 4 gives delayed-start talk and anything else
 * gives null.
 */
public class CommentRestart extends Comment
{
	// *********************************************************************
	// SCENARIOS
	
	// Id of variable string in scenario
	static final String _VAR_GUILTY_S = "v1";
	static final String _VAR_GUILTY_NAT = "v2";
	static final String _VAR_GUILTY_NS = "v3";

	// Position of variable string
	static final int _VAR_GUILTY_S_I = 0;
	static final int _VAR_GUILTY_NAT_I = 1;
	static final int _VAR_GUILTY_NS_I = 2;
	
	/**
	 * This holds one entry, so the random pick in MakeComment always selects it.
	 */
	String[][] m_sFalstart =
	{
		// Top comment
		{
			"restart01a",
			_VAR_GUILTY_S,
			"restart01b",
		},
	};
	String[] m_sGuilty =
	{
		"restart02a",
		_VAR_GUILTY_S + "d",
		"restart02b",
		_VAR_GUILTY_S,
		"restart02c",
	};
	String[] m_sWaiting =
	{
		"restart03",
	};
	/**
	 * This has no variable ids, so it can be spoken while cGuilty is null.
	 */
	String[] m_sNoGuilty =
	{
		"restart04",
	};


	// *********************************************************************
	// TYPES

	public class DataRestart extends Comment.Data
	{
		Player cGuilty = null; // Player who is claimed guilty for problem
		/**
		 * Only 0, with a guilty player, and 4, without one, produce a comment.
		 */
		int nGuilt = -1; // Kind of guilt

		DataRestart (Player cG, int nCaz)
		{
			cGuilty = cG;
			nGuilt = nCaz;
		}

		protected void finalize() throws Throwable
		{
			cGuilty = null;
			
			super.finalize();
		}
	};

	CommentRestart ()
	{
		// The scenarios are the named arrays above, passed as arrays rather than by index.
		m_sScenarios = null;
	}

	// *********************************************************************
	// METHODS

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		switch (nVarId)
		{
			case _VAR_GUILTY_S_I:
			{
				// cGuilty must be non-null whenever a scenario using v1 to v3 is built.
				return (PlayerS(((DataRestart)cData).cGuilty.sWavName) + sWaveSuffix);
			}
			case _VAR_GUILTY_NAT_I:
			{
				return (ENationality.GetNationalityName(((DataRestart)cData).cGuilty.m_nCountryID) + sWaveSuffix);
			}
			case _VAR_GUILTY_NS_I:
			{
				return (PlayerNS(((DataRestart)cData).cGuilty.sWavName) + sWaveSuffix);
			}
		}

		return "";
	}

	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		// Is there somebody guilty ?
		if (((DataRestart)cData).cGuilty != null)
		{
			// Is it falstart guilt ?
			if (((DataRestart)cData).nGuilt == 0)
				return (BuildTalkFromScenario(m_sFalstart[GameObject.RandomInt(m_sFalstart.length)], cData));
			
			// Unknown problem
			return (null);
		}

		// No guilty, start delayed
		if (((DataRestart)cData).nGuilt == 4)
			return (BuildTalkFromScenario(m_sNoGuilty, cData));

		// Nothing to comment
		return (null);
	}

	/**
	 * Picks a scenario directly by fixed index. Values of 5 and above return null.
	 */
	Vector MakeComment (Comment.Data cData, int nScenario)
	{
		if (nScenario >= 5) return null;
		
		if (nScenario == 0) return (BuildTalkFromScenario(m_sFalstart[0], cData));
		if (nScenario == 1 && m_sFalstart.length > 1) return (BuildTalkFromScenario(m_sFalstart[1], cData));
		if (nScenario == 2) return (BuildTalkFromScenario(m_sGuilty, cData));
		if (nScenario == 3) return (BuildTalkFromScenario(m_sWaiting, cData));
		if (nScenario == 4) return (BuildTalkFromScenario(m_sNoGuilty, cData));
		
		return null;
	}
};
