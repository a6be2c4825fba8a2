import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** Options, Game lists the options of GameOptions.scr; OK saves them in settings.dat and returns to Options. */
class OptionsGameTest extends HostTest
{
	@Test
	void GameButtonOpensOptionsOkSaves()
	{
		String sLog = Start() + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_GAME", "wait 3");
		String sTexts = Run("texts");
		assertTrue(sTexts.contains("\"Game options\""), sTexts);
		assertTrue(Line(sTexts, "ID_LABEL").endsWith("\"Crowd volume\""), sTexts);
		assertTrue(Line(sTexts, "ID_SAVE_DATE").endsWith("\"Show rider names\""), sTexts);

		// The check box of "Show rider names" (on by default) is cleared; OK goes back to Options.
		sLog += Run("click ID_CHECKBOX", "click ID_OK", "wait 3");
		assertNotNull(Line(Run("texts"), "ID_GAME"));
		GameSerializeSettings cRead = new GameSerializeSettings();
		cRead.Load();
		assertFalse(((GameOptions.GameOptionItem)cRead.m_cGameOptions.m_cGameOptions.elementAt(1)).GetBooleanValue());

		// The next start shows the saved value.
		Host.Reset();
		sLog += Host.Start(new String[0]) + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_GAME", "wait 3");
		assertFalse(((UIButton)SpeedwayGame.firstMenuModule.m_tUIs[SpeedwayMainMenuModule._UI_OPTIONS_GAME].GetElem("ID_CHECKBOX")).GetCheck());
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
