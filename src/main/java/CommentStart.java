/**
 * Picks a start-of-race commentary scenario and hands it to BuildTalkFromScenario, while
 * GetWaveFromVarId supplies player names for the variable entries in those scenarios. DataStart
 * carries either one named player with faul, one-wheel and defect flags, or a race manager that
 * supplies distances and whether each rider has moved. MakeComment tests the flags first. With a
 * race manager it ranks the start by the gaps between the first two and the last two riders. When
 * it finds a rider who has not moved, it writes that rider and bDefect back into the data, so
 * later name lookups use that rider.
 */
public class CommentStart extends Comment
{
	public class DataStart extends Comment.Data
	{
		boolean bFaul;
		boolean bOneWheel;
		boolean bDefect;

		java.util.Vector vPlayerOrder;
		RaceMenager cRaceMan;

		Player cPlayerExtra;
		DataStart(java.util.Vector vOrder, Player cPlayerDef, boolean bF, boolean bO, boolean bD)
		{
			vPlayerOrder = vOrder;
			bFaul = bF;
			bOneWheel = bO;
			bDefect = bD;
			cPlayerExtra = cPlayerDef;
		}

		DataStart(java.util.Vector vOrder, RaceMenager cRM)
		{
			vPlayerOrder = vOrder;
			cRaceMan = cRM;
		}

		/**
		 * The vector reference was stored without copying, so clearing it here also empties the
		 * caller's player order.
		 */
		protected void finalize() throws Throwable
		{
			vPlayerOrder.removeAllElements();
			cRaceMan = null;
			cPlayerExtra = null;
			super.finalize();
		}
	};

	/**
	 * String tokens and index constants are declared in the same order; the arrays below mix clip
	 * names with these tokens.
	 */
	final static String _VAR_SURNAME1 = "v1";
	final static String _VAR_SURNAME2 = "v2";
	final static String _VAR_NICKNAME = "v3";
	final static String _VAR_FULLNAME = "v4";
	final static String _VAR_SURNAME_LAST = "v5";

	final static int _VAR_SURNAME1_I = 0;
	final static int _VAR_SURNAME2_I = 1;
	final static int _VAR_NICKNAME_I = 2;
	final static int _VAR_FULLNAME_I = 3;
	final static int _VAR_SURNAME_LAST_I = 4;

	String m_sScenariosGood[][] = { {"start01", _VAR_SURNAME1}, {_VAR_SURNAME1, "Start03"} };
	String m_sTwoLeading[] = {_VAR_SURNAME2, "Start05", _VAR_SURNAME1+""};
	String m_sScenarioBad[] = {"Start09a", _VAR_SURNAME_LAST, "Start09b"};
	String m_sScenarioVeryBad[] = {_VAR_SURNAME_LAST, "Start02"};
	String m_sVeryGood[] = {_VAR_SURNAME1, "Start04"};
	String m_sOneWheel[] = {"Start07", _VAR_SURNAME1+"d"};
	String m_sDefect[] = {_VAR_FULLNAME, "Start08"};

	/**
	 * DEBEST and CLOSE are compared with the gap between the first two riders, WORST and BAD with
	 * the gap between the last two.
	 */
	float _DISTANCE_DEBEST	= 300;
	float _DISTANCE_CLOSE 	= 100;
	float _DISTANCE_WORST 	= 700;
	float _DISTANCE_BAD 	= 300;

	int GetPlayersCount(DataStart cData)
	{
		return cData.vPlayerOrder.size();
	}

	CommentStart()
	{
		m_sScenarios = null;
	}

	String GetWaveFromVarId(int nId, Comment.Data cData, String sDeclPostfix)
	{
		Player cPlayer1 = null;
		Player cPlayer2 = null;
		Player cPlayerLast = null;

		// With a single rider this is null, so the last-surname variable has no player.
		cPlayerLast = GetLastPlayer((DataStart)cData);

		// Only when no flag is set do names come from the first two places. Otherwise every
		// first-player variable uses cPlayerExtra, and cPlayer2 stays null.
		if (!((DataStart)cData).bDefect && !((DataStart)cData).bFaul && !((DataStart)cData).bOneWheel)
		{
			cPlayer1 = GetPlayer(0, (DataStart)cData);
			cPlayer2 = GetPlayer(1, (DataStart)cData);
		}
		else
		{
			cPlayer1 = ((DataStart)cData).cPlayerExtra;
		}

		switch(nId)
		{
	  	case _VAR_SURNAME1_I:
			return PlayerS(cPlayer1.sWavName) + sDeclPostfix;

	  	case _VAR_SURNAME2_I:
			return PlayerS(cPlayer2.sWavName) + sDeclPostfix;

	  	case _VAR_NICKNAME_I:
			return PlayerSN(cPlayer1.sWavName) + sDeclPostfix;

	  	case _VAR_FULLNAME_I:
			return PlayerNS(cPlayer1.sWavName) + sDeclPostfix;

	  	case _VAR_SURNAME_LAST_I:
			return PlayerS(cPlayerLast.sWavName) + sDeclPostfix;

		default:
  			return "";
		}

	}

	Player GetPlayer(int nPlace, DataStart cData)
	{
		// Out-of-range places give null rather than throwing; with 2 riders, place 2 returns null.
		if (nPlace < cData.vPlayerOrder.size())
			return (Player)cData.vPlayerOrder.elementAt(nPlace);

		return null;
	}

	Player GetLastPlayer(DataStart cData)
	{
		// One rider is not reported as both first and last.
		if (cData.vPlayerOrder.size() == 1)
			return null;

		return (Player)cData.vPlayerOrder.elementAt(GetPlayersCount(cData)-1);
	}

	boolean IsHumanPlayer(DataStart cData)
	{
		for(int i = 0; i < GetPlayersCount(cData); i++)
			if (GetPlayer(i, cData).bHuman)
				return true;

		return false;
	}

	java.util.Vector MakeComment(Data cData)
	{
		DataStart cDataStart = (DataStart)cData;

		if (cDataStart == null)
		{
			if (GameState._COMMENT_DEBUG)
				Tools.CrashLogError("CommentStart.MakeComment - NO DATA");
			return null;
		}

		java.util.Vector vPlayerOrder = cDataStart.vPlayerOrder;

		// Each slot matches a position in vPlayerOrder and stays 0 when there is no race manager.
		float fDistanceFromTheStart[] = new float[4];

		for(int i = 0; cDataStart.cRaceMan != null && i < vPlayerOrder.size(); i++)
			fDistanceFromTheStart[i] = cDataStart.cRaceMan.GetDistanceFromStart((Player)vPlayerOrder.elementAt(i));

		// Checked before the flags, so even a defect or one-wheel start with one rider gets no
		// comment.
		if (GetPlayersCount(cDataStart) == 1)
			return null;

		if (cDataStart.bDefect)
			return BuildTalkFromScenario(m_sDefect, cData);

		if (cDataStart.bOneWheel)
			return BuildTalkFromScenario(m_sOneWheel, cData);

		// Data without a race manager has no distances or moves to comment on.
		if (cDataStart.cRaceMan == null)
			return null;

		// Example: distances 450 and 200 give 250, which is at least CLOSE but below DEBEST.
		float fTwoFirstDistance = Math.abs(fDistanceFromTheStart[0]-fDistanceFromTheStart[1]);

		if (GameState._COMMENT_DEBUG)
		{
			GameObject.CrashLog("CommentStart fTwoFirstDistance "+fTwoFirstDistance);
		}

		Player cStayed = null;

		// The first rider in order who has not moved becomes the defect subject, and m_sDefect's
		// full-name variable then resolves to them.
		for(int i = 0; i < vPlayerOrder.size(); i++)
		{
			Player cPlayer = (Player)vPlayerOrder.elementAt(i);
			if (!cDataStart.cRaceMan.PlayerMoved(cDataStart.cRaceMan.GetPlayerIndex(cPlayer)))
			{
				cDataStart.cPlayerExtra = cPlayer;
				cDataStart.bDefect = true;
				return BuildTalkFromScenario(m_sDefect, cData);
			}
		}

		// Taken when the leader is not human and either a human is racing or Commentator.Toss()
		// returns false. A human leader, or an all-computer field that passes the toss, skips to
		// the first-two gap checks below.
		if (!GetPlayer(0, cDataStart).bHuman && (IsHumanPlayer(cDataStart) || !Commentator.Toss() ))
		{
			if (GetPlayer(1, cDataStart).bHuman && fTwoFirstDistance <= _DISTANCE_CLOSE)
				return BuildTalkFromScenario(m_sTwoLeading, cData);

			int nLast = GetPlayersCount(cDataStart)-1;
			// Example with 4 riders: distances 900 and 150 at places 2 and 3 give 750, which is at
			// least WORST; a gap of 500 would pick the bad scenario.
			float fTwoLastDistance = Math.abs(fDistanceFromTheStart[nLast-1]-fDistanceFromTheStart[nLast]);

			if (GameState._COMMENT_DEBUG)
			{
				GameObject.CrashLog("CommentStart fTwoLastDistance "+fTwoLastDistance);
			}

			if (fTwoLastDistance >= _DISTANCE_WORST)
				return BuildTalkFromScenario(m_sScenarioVeryBad, cData);

			if (fTwoLastDistance >= _DISTANCE_BAD)
				return BuildTalkFromScenario(m_sScenarioBad, cData);

			return BuildTalkFromScenario(m_sScenariosGood[GameObject.RandomInt(m_sScenariosGood.length)], cData);
		}

		// A gap of at least 300 picks the very-good clip. From 100 up to 300 one of the two good
		// scenarios is picked at random, and under 100 the two-leading one.
		if (fTwoFirstDistance >= _DISTANCE_DEBEST)
			return BuildTalkFromScenario(m_sVeryGood, cData);

		if (fTwoFirstDistance >= _DISTANCE_CLOSE)
			return BuildTalkFromScenario(m_sScenariosGood[GameObject.RandomInt(m_sScenariosGood.length)], cData);

		return BuildTalkFromScenario(m_sTwoLeading, cData);
	}

// For debug
	java.util.Vector MakeComment(Data cData, int nNum)
	{
		// Numbers 4, 6 and 9 fall through to null, like anything 10 or above.
		if (nNum >= 10)
			return null;

		if (nNum == 0)
			return BuildTalkFromScenario(m_sScenariosGood[0], cData);

		if (nNum == 1)
			return BuildTalkFromScenario(m_sScenariosGood[1], cData);

		if (nNum == 2)
			return BuildTalkFromScenario(m_sScenariosGood[GameObject.RandomInt(m_sScenariosGood.length)], cData);

		if (nNum == 3)
			return BuildTalkFromScenario(m_sScenarioBad, cData);

		if (nNum == 5)
			return BuildTalkFromScenario(m_sVeryGood, cData);

		if (nNum == 7)
			return BuildTalkFromScenario(m_sOneWheel, cData);

		if (nNum == 8)
			return BuildTalkFromScenario(m_sDefect, cData);

		return null;
	}
}
