/*
 * Produces commentary after a race from the finishing order held in DataAfterRace. The random
 * MakeComment may pick a line about a human player in third or last place, and otherwise announces
 * the full result. GetWaveFromVarId maps each variable index to the surname, full-name or
 * nationality wave of one of the four players, or to the race's place number. The numbered
 * MakeComment lets a caller force any of the four scenarios.
 */
import java.util.Vector;

public class CommentAfterRace
	extends Comment
{
	/**
	 * Inner class, so instances are made through a CommentAfterRace object. tPlayers must hold at
	 * least four non-null players, ordered first, second, third and last, because GetWaveFromVarId
	 * and MakeComment index slots 0 to 3 directly.
	 */
	public class DataAfterRace
		extends Comment.Data
	{
		Player[]	tPlayers				= new Player[4];	// 1st, 2nd, 3d and last place
		int			nCurRaceNumber			= -1;				// race place in season

		DataAfterRace(Player[] tPlrs, int nCurRaceNumber)
		{
			// The caller's array is stored by reference in place of the four-slot default. Later
			// changes by the caller show up here, and finalize nulls the slots of that same shared
			// array.
			tPlayers			= tPlrs;
			this.nCurRaceNumber	= nCurRaceNumber;
		}

		protected void
		finalize()
			throws Throwable
		{
			for (int i = 0; i < tPlayers.length; i++)
				tPlayers[i] = null;
			tPlayers = null;
			super.finalize();
		}
	}

	static int	m_nPrevCommentScenarioSituation	= -1;

	static final String	_VAR_NAME1				= "v1";
	static final String	_VAR_NAME2				= "v2";
	static final String	_VAR_NAME3				= "v3";
	static final String	_VAR_NAME4				= "v4";
	static final String	_VAR_NAME_SURNAME_4		= "v5";
	static final String	_VAR_NAT3				= "v6";
	static final String	_VAR_NAT4				= "v7";
	/**
	 * The token numbers skip v8, so _VAR_RACE still pairs with its index by the same
	 * number-minus-one rule: v9 goes with 8.
	 */
	static final String	_VAR_RACE				= "v9";

	static final int	_VAR_NAME1_I			= 0;	// 1st place
	static final int	_VAR_NAME2_I			= 1;	// 2nd place
	static final int	_VAR_NAME3_I			= 2;	// 3d place
	static final int	_VAR_NAME4_I			= 3;	// 4th place
	static final int	_VAR_NAME_SURNAME_4_I	= 4;	// 4th place name surname
	static final int	_VAR_NAT3_I				= 5;	// 3d place nationality
	static final int	_VAR_NAT4_I				= 6;	// 4th place nationality
	static final int	_VAR_RACE_I				= 8;	// race place number

	String[]			m_sResult				=																	{"afterRace01a", _VAR_NAME3, "afterRace01b", _VAR_NAME4, "afterRace01c", _VAR_NAME1, "afterRace01d", _VAR_NAME2};
	String[]			m_sNoSemiFinal3			=																	{"afterRace02a", _VAR_NAME3 + "d", _VAR_NAT3, "afterRace02b"};
	String[]			m_sNoSemiFinal4			=																	{"afterRace02a", _VAR_NAME4 + "d", _VAR_NAT4, "afterRace02b"};
	/**
	 * Opens with the last-place player's full name and uses nCurRaceNumber, through PlaceNumber,
	 * for the race position in the season.
	 */
	String[]			m_sFail					=																	{_VAR_NAME_SURNAME_4, "afterRace04a", _VAR_NAT4, "afterRace04b", _VAR_RACE + "", "afterRace04c"};

	static int			m_nPrevLap				= -1;

	CommentAfterRace()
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
			case (_VAR_NAME1_I)				: sWav = PlayerS(((DataAfterRace) cData).tPlayers[0].sWavName) + postfix; break;
			case (_VAR_NAME2_I)				: sWav = PlayerS(((DataAfterRace) cData).tPlayers[1].sWavName) + postfix; break;
			case (_VAR_NAME3_I)				: sWav = PlayerS(((DataAfterRace) cData).tPlayers[2].sWavName) + postfix; break;
			case (_VAR_NAME4_I)				: sWav = PlayerS(((DataAfterRace) cData).tPlayers[3].sWavName) + postfix; break;
			case (_VAR_NAME_SURNAME_4_I)	: sWav = PlayerNS(((DataAfterRace) cData).tPlayers[3].sWavName) + postfix; break;
			case (_VAR_NAT3_I)				: sWav = ENationality.GetNationalityName(((DataAfterRace) cData).tPlayers[2].m_nCountryID) + postfix; break;
			case (_VAR_NAT4_I)				: sWav = ENationality.GetNationalityName(((DataAfterRace) cData).tPlayers[3].m_nCountryID) + postfix; break;
			case (_VAR_RACE_I)				: sWav = PlaceNumber(((DataAfterRace) cData).nCurRaceNumber) + postfix; break;
			default							: sWav = ""; break;
		}
		return sWav;
	}
	// randomly selects scenario and makes commentary;
	// returns null if scenario has not been selected
	Vector
	MakeComment(Comment.Data cData)
	{
		DataAfterRace dataAfterRace = (DataAfterRace) cData;

		// The else binds to the inner if, so all three special lines require this first toss to
		// succeed. m_sFail is reached only when tPlayers[3] is human, the toss for m_sNoSemiFinal4
		// returned false, and a fresh Toss() call returns true. Every other path ends in
		// m_sResult, so this overload always ends in a BuildTalkFromScenario call.
		if (Commentator.Toss())
			if (dataAfterRace.tPlayers[2].bHuman && Commentator.Toss())
				return BuildTalkFromScenario(m_sNoSemiFinal3, cData);
			else
				if (dataAfterRace.tPlayers[3].bHuman && Commentator.Toss())
					return BuildTalkFromScenario(m_sNoSemiFinal4, cData);
				else if (dataAfterRace.tPlayers[3].bHuman && Commentator.Toss())
					return BuildTalkFromScenario(m_sFail, cData);

		return BuildTalkFromScenario(m_sResult, cData);
	}
	// makes specified commentary;
	// returns null if scenario hasn't been specified (outside index)
	Vector
	MakeComment(Comment.Data cData, int nNum)
	{
		// The numbering differs from the field order: 0 and 1 are the two m_sNoSemiFinal lines, 2
		// is m_sFail and 3 is m_sResult. Indices of 4 and up return null, and negative indices
		// reach the final null.
		if (nNum >= 4)
			return (null);
		if (nNum == 0)
			return BuildTalkFromScenario(m_sNoSemiFinal3, cData);
		else if (nNum == 1)
			return BuildTalkFromScenario(m_sNoSemiFinal4, cData);
		else if (nNum == 2)
			return BuildTalkFromScenario(m_sFail, cData);
		else if (nNum == 3)
			return BuildTalkFromScenario(m_sResult, cData);
		return null;
	}
}
