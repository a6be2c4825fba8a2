import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Start shows the loading screen and asks for the stadium's map (an engine scene, absent). */
class LoadingTest extends HostTest
{
	@Test
	void LoadingAsksForMap() throws Exception
	{
		Start();
		ChoosePlayersTest.WriteProfile("Ann", 2);
		Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_PRACTICE", "wait 3",
			"click 100 115", "click ID_ADD_TO_SLOTS", "click ID_NEXT", "wait 3", "click ID_STADIUM_NEXT", "wait 1");
		String sLog = Run("click ID_NEXT", "wait 3");
		String sTexts = Run("texts");
		assertNotNull(Line(sTexts, "ID_LOADING"), sTexts);
		assertNotNull(Line(sTexts, "ID_PROGRESS"), sTexts);
		assertTrue(sLog.contains("scene missing: Data\\Levels\\Wislana\\Wislana.map"), sLog);
	}
}
