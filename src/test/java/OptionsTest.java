import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The options hub opens Audio, Video and Controls (Game: OptionsGameTest) and goes back where it was opened from. */
class OptionsTest extends HostTest
{
	@Test
	void HubOpensScreensAndGoesBack()
	{
		String sLog = Start() + Run("wait 8", "click ID_OPTIONS", "wait 3");
		String sTexts = Run("texts");
		assertTrue(Line(sTexts, "ID_AUDIO").endsWith("\"Audio\""), sTexts);
		assertNotNull(Line(sTexts, "ID_VIDEO"), sTexts);
		assertNotNull(Line(sTexts, "ID_CONTROLS"), sTexts);

		assertNotNull(Line(Run("click ID_AUDIO", "wait 3", "texts"), "ID_SLIDER_MUSIC"));
		assertNotNull(Line(Run("click ID_CANCEL", "wait 3", "click ID_VIDEO", "wait 3", "texts"), "ID_SLIDER_GAMMA"));
		assertNotNull(Line(Run("click ID_CANCEL", "wait 3", "click ID_CONTROLS", "wait 3", "texts"), "ID_KEYS1"));
		sTexts = Run("click ID_CANCEL", "wait 3", "click ID_BACK", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_LOCAL_GAME"), sTexts);
		// Esc is Back as well.
		sTexts = Run("click ID_OPTIONS", "wait 3", "key 1", "wait 3", "texts");
		assertNotNull(Line(sTexts, "ID_LOCAL_GAME"), sTexts);
		assertNull(Line(sTexts, "ID_AUDIO"), sTexts);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
