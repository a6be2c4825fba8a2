import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The start sequence runs to the main menu with its four buttons. */
class MainMenuTest extends HostTest
{
	@Test
	void StartShowsMainMenu()
	{
		String sLog = Start() + Run("wait 8");
		String sTexts = Run("texts");
		assertTrue(Line(sTexts, "ID_LOCAL_GAME").endsWith("\"Local game\""), sTexts);
		assertNotNull(Line(sTexts, "ID_LOAD"), sTexts);
		assertNotNull(Line(sTexts, "ID_OPTIONS"), sTexts);
		assertNotNull(Line(sTexts, "ID_END"), sTexts);
		assertFalse(sLog.contains("Exception"), sLog);
		assertTrue(new java.io.File("Data/settings.dat").exists());
	}
}
