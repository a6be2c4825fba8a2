import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** J11: a key captured into a control set; OK saves the keyboard block, read on the next start. */
class OptionsControlsTest extends HostTest
{
	@Test
	void CapturedKeySavedAndReadBack()
	{
		String sLog = Start() + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_CONTROLS", "wait 3");
		// Set 2 (W S A D): A for accelerate takes it from left, which is left unassigned.
		String sTexts = Run("click ID_SHOW_FRAME_2", "click ID_EDIT_KEY_ACCELERATE", "key 30", "texts");
		assertTrue(Line(sTexts, "ID_EDIT_KEY_ACCELERATE").endsWith("\"A\""), sTexts);
		assertTrue(Line(sTexts, "ID_EDIT_KEY_LEFT").endsWith("\"\""), sTexts);
		assertTrue(Line(sTexts, "ID_COMBO_TXT").endsWith("\"Keyboard\""), sTexts);
		sLog += Run("click ID_OK", "wait 3");

		Host.Reset();
		sLog += Host.Start(new String[0]);
		assertEquals(30, SpeedwayGame.GetKb(1).GetAccelerate());
		assertEquals(-1, SpeedwayGame.GetKb(1).GetLeft());
		assertEquals(200, SpeedwayGame.GetKb(0).GetAccelerate());
		sTexts = Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_CONTROLS", "wait 3", "click ID_SHOW_FRAME_2", "texts");
		assertTrue(Line(sTexts, "ID_EDIT_KEY_ACCELERATE").endsWith("\"A\""), sTexts);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
