import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A loaded GP with no stadium left: Next shows the GP-won screen, then the outro (its AVI absent) and the main menu. */
class GrandPrixWonTest extends HostTest
{
	@Test
	void WonScreenOutroMainMenu() throws Exception
	{
		Start();
		InCompetitionMenuTest.SaveGP("Season", GrandPrix._TOURNAMENT_COUNT, 0);
		GrandPrix cSaved = InCompetitionMenuTest.ReadSave("Season");
		assertEquals(cSaved.cTournament.length, cSaved.nCurrentStadium);
		assertNull(cSaved.GetCurrentStadium());

		String sLog = InCompetitionMenuTest.Load("Season");
		// The shop still opens on a GP with no round left, and Exit comes back.
		String sTexts = Run("click ID_SHOP", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_LISTBOX_SHOP"), sTexts);
		sTexts = Run("click ID_EXIT", "wait 3", "click ID_NEXT", "wait 3", "texts");
		assertTrue(Line(sTexts, "ID_INTRO_END_TEXT").endsWith("\"Congratulations! You have won the Grand Prix.\""), sTexts);

		// Next: the outro's AVI is missing, so it ends at once and the main menu comes back.
		sLog += Run("click ID_NEXT", "wait 3");
		sTexts = Run("texts");
		assertNotNull(Line(sTexts, "ID_LOCAL_GAME"), sTexts);
		assertNull(Line(sTexts, "ID_INTRO_END_TEXT"), sTexts);
		assertNull(SpeedwayGame.movieModule);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
