import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The game-mode menu; the difficulty slider snaps to a level and is saved in settings.dat. */
class GameModeTest extends HostTest
{
	@Test
	void DifficultyIsSavedOnLeaving()
	{
		Start();
		String sTexts = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "texts");
		for (String sId : new String[] {"ID_GRAND_PRIX", "ID_ONCE_RACE", "ID_PRACTICE", "ID_PREVIOUS"})
			assertNotNull(Line(sTexts, sId), sTexts);
		assertTrue(Line(sTexts, "ID_LEVEL_LABEL").endsWith("\"Normal\""), sTexts);

		// a click between two marks (x 345 of 80..380) snaps to the nearest level, the last one
		sTexts = Run("click 345 295", "texts");
		assertTrue(Line(sTexts, "ID_LEVEL_LABEL").endsWith("\"Expert\""), sTexts);
		sTexts = Run("click ID_PREVIOUS", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_LOCAL_GAME"), sTexts);

		GameSerializeSettings cSaved = new GameSerializeSettings();
		cSaved.Load();
		assertEquals(3, cSaved.m_nDifficultLevel);

		// back to the starting level: saved too
		sTexts = Run("click ID_LOCAL_GAME", "wait 3", "click 180 295", "texts");
		assertTrue(Line(sTexts, "ID_LEVEL_LABEL").endsWith("\"Normal\""), sTexts);
		Run("click ID_PREVIOUS", "wait 3");
		cSaved.Load();
		assertEquals(1, cSaved.m_nDifficultLevel);
	}
}
