/*
 * Quits from the main menu into the credits, checks that they scroll, and checks that a key press
 * ends the run without an exception in the log.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** Quit scrolls the credits of Data/Credits.scr; a key ends the run. */
class CreditsTest extends HostTest
{
	@Test
	void CreditsScrollThenKeyQuits()
	{
		String sLog = Start() + Run("wait 8", "click ID_END", "wait 8");
		String sTexts = Run("texts");
		assertTrue(sTexts.contains("\"Programming\""), sTexts);
		// Field 2 of the line at x 400 is its y, which must fall a frame later.
		int nY = Integer.parseInt(Line(sTexts, "- 400").split(" ")[2]);
		sTexts = Run("wait 1", "texts");
		assertTrue(Integer.parseInt(Line(sTexts, "- 400").split(" ")[2]) < nY, sTexts);
		assertFalse(Host.IsOver());
		sLog += Run("key 57");
		assertTrue(Host.IsOver());
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
