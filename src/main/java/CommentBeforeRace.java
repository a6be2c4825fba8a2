/*
 * Chooses a pre-race line mainly by how far into the season the race is. The random MakeComment
 * maps nCurRaceNumber to a pool of one-wave scenarios and picks one entry from that pool, reading
 * nothing else from the data. The numbered MakeComment instead plays one of three fixed scenarios,
 * and only m_sBrownMedal among them names the subject through GetWaveFromVarId.
 */
import java.util.Vector;

public class CommentBeforeRace
	extends Comment
{
	/**
	 * Inner class created through a CommentBeforeRace instance. nCurRaceNumber counts from 1,
	 * matching the ranges tested in MakeComment.
	 */
	public class DataBeforeRace
		extends Comment.Data
	{
		Player		cSubject		= null;		// subject of this comment
		GrandPrix	cGameInfo		= null;		// current game status
		int			nCurRaceNumber	= -1;		// number of race in season (1 is first race)

		DataBeforeRace(Player cs, GrandPrix cg, int nCurRaceNumberEx)
		{
			cGameInfo = cg;

			cSubject		= cs;
			nCurRaceNumber	= nCurRaceNumberEx;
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

	static final int	_VAR_SUBJECT_S_I	= 0;
	static final int	_VAR_SUBJECT_NS_I	= 1;
	static final int	_VAR_SUBJECT_NAT_I	= 2;

	String[]	m_sTwoFirstProceed			= {"beforeRace01"};
	String[]	m_sBrownMedal				= {"beforeRace05a", _VAR_SUBJECT_NS, "beforeRace05b"};
	String[]	m_sGoodPositionInNextRace	= {"beforeRace06"};
	/**
	 * Each pool is an array of scenarios with one wave apiece, and the digits in a field name give
	 * the races it covers: for example, m_sBefore1316 serves races 13 to 16.
	 */
	String[][]	m_sBefore01					=
		{{"beforeRace01_2"}, {"beforeRace01_3"}, {"beforeRace01_4"}, {"beforeRace01_5"}};
	String[][]	m_sBefore24					=
		{{"beforeRace24_1"}, {"beforeRace24_2"}};
	String[][]	m_sBefore56					=
		{{"beforeRace56_1"}, {"beforeRace56_2"}, {"beforeRace56_3"}, {"beforeRace56_4"}};
	String[][]	m_sBefore78					=
		{{"beforeRace78_1"}, {"beforeRace78_2"}, {"beforeRace78_3"}};
	String[][]	m_sBefore910				=
		{{"beforeRace910_1"}, {"beforeRace910_2"}};
	String[][]	m_sBefore1112				=
		{{"beforeRace1112_1"}, {"beforeRace1112_2"}};
	String[][]	m_sBefore1316				=
		{{"beforeRace1316_1"}, {"beforeRace1316_2"}};
	String[][]	m_sBefore1718				=
		{{"beforeRace1718_1"}, {"beforeRace1718_2"}};
	/**
	 * A single scenario rather than a pool, so race 19 always plays the same wave.
	 */
	String[]	m_sBefore19					=
		{"beforeRace19"};
	/**
	 * The second entry reuses the race-19 wave, so races 20 to 22 can repeat that line.
	 */
	String[][]	m_sBefore2022				=
		{{"beforeRace2022"}, {"beforeRace19"}};
	String[][]	m_sBefore2324				=
		{{"beforeRace2324_1"}, {"beforeRace2324_2"}, {"beforeRace2324_3"}};
	String[][]	m_sBefore25					=
		{{"beforeRace25_1"}, {"beforeRace25_2"}, {"beforeRace25_3"}, {"beforeRace25_4"}, {"beforeRace25_5"}, {"beforeRace25_6"}};

	static int	m_nPrevLap				= -1;

	CommentBeforeRace()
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
			// Every case dereferences cSubject, so a scenario with a token needs a non-null
			// subject. Any other index goes to the default branch.
			case (_VAR_SUBJECT_S_I)		: sWav = PlayerS(((DataBeforeRace) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NS_I)	: sWav = PlayerNS(((DataBeforeRace) cData).cSubject.sWavName) + postfix; break;
			case (_VAR_SUBJECT_NAT_I)	: sWav = ENationality.GetNationalityName(((DataBeforeRace) cData).cSubject.m_nCountryID) + postfix; break;
			default						: sWav = ""; break;
		}
		return sWav;
	}
	// randomly selects scenario and makes commentary;
	// returns null if scenario has not been selected
	Vector
	MakeComment(Comment.Data cData)
	{
		DataBeforeRace dataBeforeRace = (DataBeforeRace) cData;

		int nRace = dataBeforeRace.nCurRaceNumber;
		// Example: nRace 14 falls in 13 to 16, so one of the two m_sBefore1316 entries is chosen
		// via RandomInt(2). Race 19 takes its single scenario without a draw. Numbers below 1 or
		// above 25 match no range and return null.
		if (nRace == 1)
			return BuildTalkFromScenario(m_sBefore01[GameObject.RandomInt(m_sBefore01.length)], cData);
		else if ((nRace >= 2) && (nRace <= 4))
			return BuildTalkFromScenario(m_sBefore24[GameObject.RandomInt(m_sBefore24.length)], cData);
		else if ((nRace >= 5) && (nRace <= 6))
			return BuildTalkFromScenario(m_sBefore56[GameObject.RandomInt(m_sBefore56.length)], cData);
		else if ((nRace >= 7) && (nRace <= 8))
			return BuildTalkFromScenario(m_sBefore78[GameObject.RandomInt(m_sBefore78.length)], cData);
		else if ((nRace >= 9) && (nRace <= 10))
			return BuildTalkFromScenario(m_sBefore910[GameObject.RandomInt(m_sBefore910.length)], cData);
		else if ((nRace >= 11) && (nRace <= 12))
			return BuildTalkFromScenario(m_sBefore1112[GameObject.RandomInt(m_sBefore1112.length)], cData);
		else if ((nRace >= 13) && (nRace <= 16))
			return BuildTalkFromScenario(m_sBefore1316[GameObject.RandomInt(m_sBefore1316.length)], cData);
		else if ((nRace >= 17) && (nRace <= 18))
			return BuildTalkFromScenario(m_sBefore1718[GameObject.RandomInt(m_sBefore1718.length)], cData);
		else if (nRace == 19)
			return BuildTalkFromScenario(m_sBefore19, cData);
		else if ((nRace >= 20) && (nRace <= 22))
			return BuildTalkFromScenario(m_sBefore2022[GameObject.RandomInt(m_sBefore2022.length)], cData);
		else if ((nRace >= 23) && (nRace <= 24))
			return BuildTalkFromScenario(m_sBefore2324[GameObject.RandomInt(m_sBefore2324.length)], cData);
		else if (nRace == 25)
			return BuildTalkFromScenario(m_sBefore25[GameObject.RandomInt(m_sBefore25.length)], cData);
		return null;
	}
	// makes specified commentary;
	// returns null if scenario hasn't been specified (outside index)
	Vector
	MakeComment(Comment.Data cData, int nNum)
	{
		// Only 0, 3 and 4 map to scenarios; 1, 2, negative values, and 5 and up all return null.
		if (nNum >= 5)
			return (null);
		if (nNum == 0)
			return BuildTalkFromScenario(m_sTwoFirstProceed, cData);
		else if (nNum == 3)
			return BuildTalkFromScenario(m_sBrownMedal, cData);
		else if (nNum == 4)
			return BuildTalkFromScenario(m_sGoodPositionInNextRace, cData);
		return null;
	}
}
