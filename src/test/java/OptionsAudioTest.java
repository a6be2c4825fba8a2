import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** The volume sliders; OK saves settings.dat, Cancel restores, Default resets until OK. */
class OptionsAudioTest extends HostTest
{
	@Test
	void SlidersSaveRestoreDefault()
	{
		String sLog = Start() + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_AUDIO", "wait 3");
		// A click a quarter along the music slider (360..660 at y 145..175).
		sLog += Run("click 435 160", "click ID_OK", "wait 3");
		assertEquals(0.25f, SpeedwayGame.GetMusicVolume(), 0.01f);

		// Cancel puts back what the screen was opened with.
		sLog += Run("click ID_AUDIO", "wait 3", "click 600 260", "click ID_CANCEL", "wait 3");
		assertEquals(0.7f, SpeedwayGame.GetSFXVolume(), 0.01f);

		// The next start reads the saved volume back and the slider shows it.
		Host.Reset();
		sLog += Host.Start(new String[0]) + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_AUDIO", "wait 3");
		assertEquals(0.25f, SpeedwayGame.GetMusicVolume(), 0.01f);
		String sTexts = Run("texts");
		assertTrue(sTexts.contains("ID_THUMB 427 145"), sTexts);

		// Default then Cancel saves nothing; Default then OK saves all three reset.
		sLog += Run("click ID_DEFAULT_SETTINGS", "click ID_CANCEL", "wait 3");
		GameSerializeSettings cRead = new GameSerializeSettings();
		cRead.Load();
		assertEquals(0.25f, cRead.m_MusicVolume, 0.001f);
		sLog += Run("click ID_AUDIO", "wait 3", "click ID_DEFAULT_SETTINGS", "click ID_OK", "wait 3");
		cRead.Load();
		assertEquals(0.5f, cRead.m_MusicVolume, 0.001f);
		assertEquals(0.7f, cRead.m_SFXVolume, 0.001f);
		assertEquals(0.6f, cRead.m_CommentaryVolume, 0.001f);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
