/*
 * Produces a Grand Prix analysis comment about one player. MakeComment picks one of five
 * scenarios, randomly or by index, and passes it with a DataAnalyseGP to BuildTalkFromScenario.
 * GetWaveFromVarId resolves variable indices to waves for the subject (surname, full name,
 * nationality or PlayerN form). Through the GrandPrix, it also resolves waves for the current
 * leader and the local favourite.
 */
import java.util.Vector;

public class CommentAnalyseGP
	extends Comment
{
	/**
	 * Inner class created through a CommentAnalyseGP instance. cGameInfo matters only for the
	 * leader and favourite tokens, which query it at resolution time.
	 */
	public class DataAnalyseGP
		extends Comment.Data
	{
		Player		cSubject		= null;			// subject of this comment
		GrandPrix	cGameInfo		= null;			// current game status

		DataAnalyseGP(Player cs, GrandPrix cg)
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
	static final String	_VAR_SUBJECT_N		= "v4";
	static final String	_VAR_LEADER_S		= "v5";
	static final String	_VAR_FAVOURITE_NS	= "v6";

	static final int	_VAR_SUBJECT_S_I	= 0;		// surname of player
	static final int	_VAR_SUBJECT_NS_I	= 1;		// name and surname of player
	static final int	_VAR_SUBJECT_NAT_I	= 2;		// nationality of player
	static final int	_VAR_SUBJECT_N_I	= 3;		// player wave in PlayerN form
	static final int	_VAR_LEADER_S_I		= 4;		// surname of leader
	static final int	_VAR_FAVOURITE_NS_I	= 5;		// name and surname of local favourite

	String[]			m_sGeneral					=																			{"GPAnalysis01.wav"};
	/**
	 * The favourite token reads GetLocalFavourite().sWavName with no check, so the GrandPrix must
	 * return a player there.
	 */
	String[]			m_sLastWinnerVsLocalFavourite	=																			{"GPAnalysis02a.wav", _VAR_SUBJECT_NS, "GPAnalysis02b.wav", _VAR_FAVOURITE_NS, "GPAnalysis02c.wav"};
	/**
	 * The leader token goes through cGameInfo.GetLeader(), so a null leader makes GetWaveFromVarId
	 * throw NullPointerException.
	 */
	String[]			m_sChasingTheLeader		=																			{"GPAnalysis03a.wav", _VAR_SUBJECT_NS, "GPAnalysis03b.wav", _VAR_LEADER_S + "d", "GPAnalysis03c.wav"};
	String[]			m_sHamar				=																			{"GPAnalysis05a.wav", _VAR_SUBJECT_NS, "GPAnalysis05b.wav", _VAR_SUBJECT_N + "", "GPAnalysis05c.wav"};
	String[]			m_sPrague				=																			{_VAR_SUBJECT_NS, "GPAnalysis06a.wav", _VAR_SUBJECT_N, "GPAnalysis06b.wav"};

	CommentAnalyseGP()
	{
		// m_sScenarios stays null because both MakeComment overloads pick from this class's own
		// arrays.
		m_nPriority		= 3;
		m_sScenarios	= null;
	}

	String
	GetWaveFromVarId(int nId, Comment.Data cData, String postfix)
	{
		String sWav;
		switch (nId)
		{
			case (_VAR_SUBJECT_S_I)			: sWav = PlayerS(((DataAnalyseGP) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NS_I)		: sWav = PlayerNS(((DataAnalyseGP) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NAT_I)		: sWav = ENationality.GetNationalityName(((DataAnalyseGP) cData).cSubject.m_nCountryID) + postfix; break;
			case (_VAR_SUBJECT_N_I)			: sWav = PlayerN(((DataAnalyseGP) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_LEADER_S_I)			: sWav = PlayerS(((DataAnalyseGP) cData).cGameInfo.GetLeader().sWavName) + postfix; break;
			case (_VAR_FAVOURITE_NS_I)		: sWav = PlayerNS(((DataAnalyseGP) cData).cGameInfo.GetLocalFavourite().sWavName) + postfix; break;
			default							: sWav = ""; break;
		}
		return sWav;
	}
	// randomly selects scenario and makes commentary;
	// returns null if scenario has not been selected
	Vector
	MakeComment(Comment.Data cData)
	{
		DataAnalyseGP dataAnalyse = (DataAnalyseGP) cData;

		// Values 0 to 4 map to the five scenarios in the same order as the numbered overload;
		// anything else returns null.
		int nToss = GameObject.RandomInt(5);
		if (nToss == 0)
			return BuildTalkFromScenario(m_sGeneral, cData);
		else if (nToss == 1)
			return BuildTalkFromScenario(m_sLastWinnerVsLocalFavourite, cData);
		else if (nToss == 2)
			return BuildTalkFromScenario(m_sChasingTheLeader, cData);
		else if (nToss == 3)
			return BuildTalkFromScenario(m_sHamar, cData);
		else if (nToss == 4)
			return BuildTalkFromScenario(m_sPrague, cData);
		return null;
	}
	// makes specified commentary;
	// returns null if scenario hasn't been specified (outside index)
	Vector
	MakeComment(Comment.Data cData, int nNum)
	{
		// Unlike the other numbered overloads, this one has no upper-bound guard, so any nNum
		// outside 0 to 4, negative or large, simply reaches the final null. The cast still runs
		// first, so a wrong Data subtype throws ClassCastException even for an out-of-range index.
		DataAnalyseGP dataAnalyse = (DataAnalyseGP) cData;

		int nToss = nNum;
		if (nToss == 0)
			return BuildTalkFromScenario(m_sGeneral, cData);
		else if (nToss == 1)
			return BuildTalkFromScenario(m_sLastWinnerVsLocalFavourite, cData);
		else if (nToss == 2)
			return BuildTalkFromScenario(m_sChasingTheLeader, cData);
		else if (nToss == 3)
			return BuildTalkFromScenario(m_sHamar, cData);
		else if (nToss == 4)
			return BuildTalkFromScenario(m_sPrague, cData);
		return null;
	}
}
