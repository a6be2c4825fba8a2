import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Grand Prix rules that need no stadium scene: the heat schedule of a round, simulated heats
 * (Race.RandomRace), places, points, money, the classifications, the next round's seeding, GP
 * practice and a heat's rerun.
 */
class GrandPrixRulesTest extends HostTest
{
	@BeforeAll
	static void StartGame()
	{
		Start();
	}

	/** A GP of the data's riders and stadiums, with rider 0 human, and round 1 set up. */
	static GrandPrix NewGP()
	{
		GrandPrix cGP = new GrandPrix(SpeedwayGame.game);
		((Player)cGP.cPlayerList.elementAt(0)).bHuman = true;
		cGP.CreateStadium();
		cGP.cTournament[0].SetPlayers();
		cGP.cTournament[0].SetRace();
		return cGP;
	}

	@Test
	void SimulatedRoundPlacesEveryRiderAndPays()
	{
		GrandPrix cGP = NewGP();
		GPTournament cRound = cGP.cTournament[0];
		float[] aMoney = new float[24];
		for (int i = 0; i < 24; i++)
			aMoney[i] = cRound.cTournamentPlayers[i].fMoney;

		Race cRace = null;
		for (int nHeat = 1; nHeat <= GPTournament._RACE_NUMBERS; nHeat++)
		{
			cRace = cRound.GetCurrentRace();
			assertEquals(nHeat, cRace.nRaceNumber);
			// four different riders of this round, each seated by the heats before
			Set<Player> cRiders = new HashSet<>();
			for (Player cPlayer : cRace.cPlayerList)
				assertTrue(cRound.GetPlayerIndex(cPlayer) >= 0 && cRiders.add(cPlayer), "heat " + nHeat);
			cRace.RandomRace();
			assertTrue(cRace.bRaceEnd);
			// the places follow the drawn conditions, best first
			for (int nPlace = 1; nPlace < 4; nPlace++)
				assertTrue(cRace.cPlayerList[cRace.nResult[nPlace - 1]].nTempCondition
					>= cRace.cPlayerList[cRace.nResult[nPlace]].nTempCondition);
		}

		// the round is over: every rider has one final place, the final decides places 1-4
		assertTrue(cRound.bDischarge);
		assertNull(cRound.GetCurrentRace());
		assertEquals(1, cGP.nCurrentStadium);
		assertSame(cRound, cGP.LastStadium());
		Set<Integer> cPlaced = new HashSet<>();
		for (int nPlace = 0; nPlace < 24; nPlace++)
			assertTrue(cPlaced.add(cRound.nResult[nPlace]));
		assertEquals(24, cPlaced.size());
		for (int nPlace = 0; nPlace < 4; nPlace++)
			assertSame(cRace.cPlayerList[cRace.nResult[nPlace]], cRound.GetPlayerOnPlace(nPlace));

		// points and money by place, and the GP classification by points
		for (int nPlace = 0; nPlace < 24; nPlace++)
		{
			Player cPlayer = cRound.GetPlayerOnPlace(nPlace);
			assertEquals(cRound.nPoint[nPlace], cPlayer.nGPScore);
			assertEquals(cRound.nPoint[nPlace], cPlayer.aRoundScore[0]);
			assertEquals(aMoney[cRound.GetPlayerIndex(cPlayer)] + cRound.nMoney[nPlace], cPlayer.fMoney, 0.01f);
		}
		assertSame(cRound.GetPlayerOnPlace(0), cGP.GetLeader());
		for (int i = 1; i < cGP.cGPCurrentClassification.size(); i++)
			assertTrue(((Player)cGP.cGPCurrentClassification.elementAt(i - 1)).nGPScore
				>= ((Player)cGP.cGPCurrentClassification.elementAt(i)).nGPScore);

		// round 2 seeds the 22 regular riders in round 1's order, without its wild cards
		GPTournament cNext = cGP.cTournament[1];
		cNext.SetPlayers();
		int nSeed = 0;
		for (int nPlace = 0; nPlace < 24 && nSeed < 22; nPlace++)
			if (!cRound.GetPlayerOnPlace(nPlace).bWildCard)
				assertSame(cRound.GetPlayerOnPlace(nPlace), cNext.cTournamentPlayers[nSeed++]);
		assertEquals(22, nSeed);
	}

	@Test
	void PracticeRunsThreeTimesThenTheHeatsStart()
	{
		GrandPrix cGP = NewGP();
		GPTournament cRound = cGP.cTournament[0];
		cRound.SetPracticeMode(true);
		for (int nRun = 0; nRun < GPTournament._PRACTICE_RACES; nRun++)
		{
			Race cRun = cRound.GetCurrentRace();
			assertTrue(cRun.IsPracticeGP());
			assertTrue(cRun.cPlayerList[0].bHuman);
			assertEquals(GPTournament._PRACTICE_RACES - nRun, cRound.GetLimitPractice());
			cRound.NextRace();
		}
		assertTrue(cRound.PracticeFinished());
		assertEquals(0, cRound.GetLimitPractice());
		cRound.SetPracticeMode(false);
		cRound.SetPracticeMode(true);
		assertFalse(cRound.IsPractice());
		assertEquals(1, cRound.GetCurrentRace().nRaceNumber);
	}

	@Test
	void RuledOutRiderStaysLastInTheRerun()
	{
		GPTournament cRound = NewGP().cTournament[0];
		Race cRace = cRound.GetCurrentRace();
		Player[] aRiders = cRace.cPlayerList.clone();
		cRace.PlayerEndRace(aRiders[2]);
		cRace.RuleOut(aRiders[1], true);
		assertFalse(cRace.bRaceEnd);
		// the rerun keeps only the rider barred from it, in the last place
		cRace.RestartRace();
		assertArrayEquals(new int[] { -1, -1, -1, 1 }, cRace.nResult);
		assertTrue(cRace.bRuleOut[1]);
		assertFalse(cRace.bRuleOut[2]);
		assertEquals(3, cRace.RunningPlayersCount());
		cRace.PlayerEndRace(aRiders[3]);
		cRace.PlayerEndRace(aRiders[0]);
		assertFalse(cRace.bRaceEnd);
		cRace.PlayerEndRace(aRiders[2]);
		assertTrue(cRace.bRaceEnd);
		assertArrayEquals(new int[] { 3, 0, 2, 1 }, cRace.nResult);
		// heat 1's places seat the riders in heats 7, 8, 5 and 6 (AssignPlayer(place, heat index, gate))
		assertSame(aRiders[3], cRound.cRaceList[6].cPlayerList[0]);
		assertSame(aRiders[0], cRound.cRaceList[7].cPlayerList[2]);
		assertSame(aRiders[2], cRound.cRaceList[4].cPlayerList[0]);
		assertSame(aRiders[1], cRound.cRaceList[5].cPlayerList[2]);
		assertEquals(2, cRound.GetCurrentRace().nRaceNumber);
	}
}
