import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A GP loaded between rounds, the worn-bike warning on Next, Save game, End, and Next to the next stadium. */
class InCompetitionMenuTest extends HostTest
{
	/**
	 * A GP set up through the host (profile Tom into slot 1, Next to the start list), nRounds of
	 * it played by its own simulated heats, the human's bike worn by nRaces races, written by its
	 * own Save to Data/Saves/<sName>.sav; then back to the main menu (which drops the GP).
	 */
	static void SaveGP(String sName, int nRounds, int nRaces) throws Exception
	{
		ChoosePlayersTest.WriteProfile("Tom", 0);
		String sLog = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_GRAND_PRIX", "wait 3",
			"click 100 115", "click ID_ADD_TO_SLOTS", "click ID_NEXT", "wait 3");
		GrandPrix cGP = (GrandPrix)SpeedwayGame.firstMenuModule.cGameInfo;
		cGP.CreateStadium();
		for (int i = 0; i < nRounds && cGP.GetCurrentStadium() != null; i++)
		{
			GPTournament cRound = (GPTournament)cGP.GetCurrentStadium();
			cRound.SetPlayers();
			cRound.SetRace();
			while (cRound.GetCurrentRace() != null)
				cRound.GetCurrentRace().RandomRace();
		}
		for (int i = 0; i < nRaces; i++)
			cGP.cHumanPlayer[0].cProfile.cCurrentMotorConfig.UpdateMotorConfigPostRace(false, false);
		Stream cStream = new Stream("Data/Saves/" + sName + ".sav");
		assertTrue(cStream.OpenStream(0));
		assertTrue(cGP.Save(cStream));
		cStream.Close();
		sLog += Run("click ID_PREVIOUS", "wait 3", "click ID_PREVIOUS", "wait 3", "click ID_PREVIOUS", "wait 3");
		assertNotNull(Line(Run("texts"), "ID_LOCAL_GAME"), sLog);
	}

	/** From the main menu: Load, the save's row, Load. */
	static String Load(String sName)
	{
		String sLog = Run("click ID_LOAD", "wait 3");
		return sLog + Run(LoadSaveTest.ClickLine(LoadSaveTest.Row(Run("texts"), sName)), "click ID_LOAD", "wait 3");
	}

	/** The save file read back by the game's own GrandPrix load. */
	static GrandPrix ReadSave(String sName)
	{
		GrandPrix cGP = new GrandPrix();
		Stream cStream = new Stream("Data/Saves/" + sName + ".sav");
		assertTrue(cStream.OpenStream(1));
		assertTrue(cGP.Load(cStream));
		cStream.Close();
		return cGP;
	}

	@Test
	void WornBikeSaveEndNext() throws Exception
	{
		Start();
		SaveGP("Round1", 1, 14);
		GrandPrix cGP = ReadSave("Round1");
		float fMoney = cGP.cHumanPlayer[0].fMoney;
		String sLog = Load("Round1");
		String sTexts = Run("texts");
		assertTrue(Line(sTexts, "ID_HEADER_TITLE").endsWith(cGP.cTournament[1].sName + "\""), sTexts);
		for (String sId : new String[] { "ID_NEXT", "ID_SHOP", "ID_SAVE_GAME", "ID_END" })
			assertNotNull(Line(sTexts, sId), sTexts);

		// Next with a bike that cannot race: the warning first; Cancel stays here.
		sTexts = Run("click ID_NEXT", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").endsWith("\"Your bike is badly worn. Go on anyway?\""), sTexts);
		sTexts = Run("click ID_NO", "wait 1", "texts");
		assertNull(Line(sTexts, "ID_QUESTION"), sTexts);
		assertNotNull(Line(sTexts, "ID_NEXT"), sTexts);

		// Save game: the GP as loaded, read back with the same money, round and worn engine.
		sLog += Run("click ID_SAVE_GAME", "wait 3", "click ID_SAVE_NAME_EDIT", "type Between", "key 28", "key 28",
			"click ID_PREVIOUS", "wait 3");
		GrandPrix cSaved = ReadSave("Between");
		assertEquals(fMoney, cSaved.cHumanPlayer[0].fMoney);
		assertEquals(1, cSaved.nCurrentStadium);
		assertFalse(cSaved.cHumanPlayer[0].CanCurrentMotorRace());

		// End, then the save loads back; Next and "go on" load the next stadium's map.
		sTexts = Run("click ID_END", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_LOCAL_GAME"), sTexts);
		sLog += Load("Between");
		sLog += Run("click ID_NEXT", "wait 1", "click ID_YES", "wait 3");
		assertTrue(sLog.contains("scene missing: " + cGP.cTournament[1].sMapPath), sLog);
		assertNotNull(Line(Run("texts"), "ID_PROGRESS"));
	}
}
