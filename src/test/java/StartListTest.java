import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A Grand Prix takes one player and lists its riders, the player's rider with his profile. */
class StartListTest extends HostTest
{
	@Test
	void ListsGrandPrixRiders() throws Exception
	{
		Start();
		ChoosePlayersTest.WriteProfile("Ann", 2);
		ChoosePlayersTest.WriteProfile("Bob", 5);
		String sTexts = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_GRAND_PRIX", "wait 3",
			"click 100 115", "click ID_ADD_TO_SLOTS", "click 100 145", "click ID_ADD_TO_SLOTS", "texts");
		// one player only: the second profile stays out
		assertTrue(Line(sTexts, "ID_SLOT_2").endsWith("\"One player only in Grand Prix\""), sTexts);

		sTexts = Run("click ID_NEXT", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_START_LIST"), sTexts);
		assertTrue(sTexts.contains("\"        1.    Tomas Brandvik\""), sTexts);
		// 14 rows in view, one of them the player's rider with his profile name
		assertEquals(14, sTexts.split("\nID_BUTTON ").length - 1, sTexts);
		assertEquals(1, sTexts.split("   \\((Ann|Bob)\\)\"").length - 1, sTexts);
	}
}
