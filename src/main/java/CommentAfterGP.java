/*
 * Builds commentary after a Grand Prix about one player. Both MakeComment overloads pick one of
 * five scenarios, either at random or by index, and pass it with a DataAfterGP to
 * BuildTalkFromScenario. GetWaveFromVarId turns each variable index into a wave name for the
 * subject player or for that player's place in the GrandPrix. Scenario entries are either literal
 * wave names or "vN" tokens, and each token's number is one above its matching _VAR_..._I index.
 */
import java.util.Vector;

public class CommentAfterGP
	extends Comment
{
	/**
	 * Non-static inner class, so it must be created through an existing CommentAfterGP instance
	 * (outer.new DataAfterGP(...)). It carries the player being talked about and the GrandPrix
	 * used to look up that player's place.
	 */
	public class DataAfterGP
		extends Comment.Data
	{
		Player		cSubject		= null;			// subject of this comment
		GrandPrix	cGameInfo		= null;			// current game status

		DataAfterGP(Player cs, GrandPrix cg)
		{
			cGameInfo = cg;

			cSubject = cs;
		}

		protected void
		finalize()
			throws Throwable
		{
			cSubject = null;
			cGameInfo = null;
			super.finalize();
		}
	}

	static final String	_VAR_SUBJECT_S		= "v1";
	static final String	_VAR_SUBJECT_NS		= "v2";
	static final String	_VAR_SUBJECT_NAT	= "v3";
	static final String	_VAR_PLACE			= "v4";

	static final int	_VAR_SUBJECT_S_I	= 0;		// surname
	static final int	_VAR_SUBJECT_NS_I	= 1;		// name and surname
	static final int	_VAR_SUBJECT_NAT_I	= 2;		// nationality
	static final int	_VAR_PLACE_I		= 3;		// place number

	/**
	 * The "v4" place token is resolved through cGameInfo.GetPlayerPlace, so this scenario needs
	 * cGameInfo set as well as cSubject.
	 */
	String[]			m_sFall					=
		{_VAR_SUBJECT_S + "", "afterGP07a", _VAR_PLACE, "afterGP07b"};
	String[]			m_sNoChanceForChampionship	=																{_VAR_SUBJECT_S, "afterGP01"};
	String[]			m_sFirstAndLeading		=																{"afterGP02a", _VAR_SUBJECT_S + "d", "afterGP02b"};
	String[]			m_sGreatShape			=																{"afterGP03a", _VAR_SUBJECT_S + "d", "afterGP03b", _VAR_SUBJECT_NAT + "d"};
	String[]			m_sNoChance				=																{"afterGP04a", _VAR_SUBJECT_S + "d", "afterGP04b"};

	static int			m_nPrevLap				= -1;

	CommentAfterGP()
	{
		// m_sScenarios stays null because both MakeComment overloads choose from this class's own
		// arrays instead of the inherited pool.
		m_nPriority		= 3;
		m_sScenarios	= null;
	}

	String
	GetWaveFromVarId(int nId, Comment.Data cData, String postfix)
	{
		String sWav;
		switch (nId)
		{
			// Every case dereferences cSubject, and the place case also dereferences cGameInfo, so
			// a null in either throws NullPointerException. An index with no case goes to the
			// default branch.
			case (_VAR_SUBJECT_S_I)		: sWav = PlayerS(((DataAfterGP) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NS_I)	: sWav = PlayerNS(((DataAfterGP) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NAT_I)	: sWav = ENationality.GetNationalityName(((DataAfterGP) cData).cSubject.m_nCountryID) + postfix; break;
			case (_VAR_PLACE_I)			: sWav = PlaceNumber(((DataAfterGP) cData).cGameInfo.GetPlayerPlace(((DataAfterGP) cData).cSubject)) + postfix; break;
			default						: sWav = ""; break;
		}
		return sWav;
	}
	// randomly selects scenario and makes commentary;
	// returns null if scenario has not been selected
	Vector
	MakeComment(Comment.Data cData)
	{
		DataAfterGP dataAfterGP = (DataAfterGP) cData;

		// Each result from 0 to 4 selects the scenario with the same index as in the numbered
		// overload; any other value falls through to null.
		int nToss = GameObject.RandomInt(5);
		if (nToss == 0)
			return BuildTalkFromScenario(m_sFall, cData);
		else if (nToss == 1)
			return BuildTalkFromScenario(m_sNoChanceForChampionship, cData);
		else if (nToss == 2)
			return BuildTalkFromScenario(m_sFirstAndLeading, cData);
		else if (nToss == 3)
			return BuildTalkFromScenario(m_sGreatShape, cData);
		else if (nToss == 4)
			return BuildTalkFromScenario(m_sNoChance, cData);
		return null;
	}
	// makes specified commentary;
	// returns null if scenario hasn't been specified (outside index)
	Vector
	MakeComment(Comment.Data cData, int nNum)
	{
		// Indices of 5 and up return null here, and negative indices fall through the chain to the
		// final null, so only 0 to 4 produce talk.
		if (nNum >= 5)
			return (null);
		if (nNum == 0)
			return BuildTalkFromScenario(m_sFall, cData);
		else if (nNum == 1)
			return BuildTalkFromScenario(m_sNoChanceForChampionship, cData);
		else if (nNum == 2)
			return BuildTalkFromScenario(m_sFirstAndLeading, cData);
		else if (nNum == 3)
			return BuildTalkFromScenario(m_sGreatShape, cData);
		else if (nNum == 4)
			return BuildTalkFromScenario(m_sNoChance, cData);
		return null;
	}
}
