/*
 * Drives the menus by script from the main menu to a single race, with one saved profile in a
 * slot, and checks the stadium screen. It verifies the first stadium's name and length, that
 * Previous stays on the first stadium, and that Next changes the picture id and shows the second
 * stadium's name, length and width.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A single race goes on to the stadiums, stepped through with their data. */
class ChooseStadiumTest extends HostTest
{
	@Test
	void StepsThroughStadiums() throws Exception
	{
		Start();
		ChoosePlayersTest.WriteProfile("Ann", 2);
		String sTexts = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_ONCE_RACE", "wait 3",
			"click 100 115", "click ID_ADD_TO_SLOTS", "click ID_NEXT", "wait 3", "texts");
		assertTrue(Line(sTexts, "ID_STADIUM_INFO_LABEL").endsWith("\"   Nordvik   Arena\""), sTexts);
		assertTrue(Line(sTexts, "ID_STADIUM_LENGTH_VAL").endsWith("\"300 m\""), sTexts);

		// no stadium before the first one
		sTexts = Run("click ID_STADIUM_PREVIOUS", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_STADIUM_INFO_LABEL").endsWith("\"   Nordvik   Arena\""), sTexts);
		// The screen is read directly so its picture id can be compared before and after Next.
		SpeedwayGrandPrixChooseStadium cScreen = (SpeedwayGrandPrixChooseStadium)SpeedwayGame.firstMenuModule.m_tUIs[SpeedwayMainMenuModule._UI_GP_CHOOSE_STADIUM];
		int nPicture = cScreen.m_nStadiumTextId;
		sTexts = Run("click ID_STADIUM_NEXT", "wait 1", "texts");
		// the next stadium's own picture
		assertNotEquals(nPicture, cScreen.m_nStadiumTextId);
		assertTrue(Line(sTexts, "ID_STADIUM_INFO_LABEL").endsWith("\"   Wislana   Park\""), sTexts);
		assertTrue(Line(sTexts, "ID_STADIUM_LENGTH_VAL").endsWith("\"348 m\""), sTexts);
		assertTrue(Line(sTexts, "ID_STADIUM_WIDTH_VAL").endsWith("\"12.0 m\""), sTexts);
	}
}
