import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.Test;

import engine.Host;

/** A key captured into a control set; OK saves the keyboard block, read on the next start. */
class OptionsControlsTest extends HostTest
{
	@Test
	void CapturedKeySavedAndReadBack()
	{
		Host.Reset();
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

	/** A settings.dat cut inside the keyboard block is not half read: the defaults replace what was read and are written back whole. */
	@Test
	void CutSettingsFileGivesDefaults() throws Exception
	{
		Host.Reset();
		Start();
		GameSerializeSettings cSettings = new GameSerializeSettings();
		cSettings.SetDefaultSettings();
		long nLength = new File("Data/settings.dat").length();
		cSettings.m_MusicVolume = 0.25f;
		cSettings.Save();
		try (RandomAccessFile f = new RandomAccessFile("Data/settings.dat", "rw"))
		{
			f.setLength(60);
		}

		cSettings = new GameSerializeSettings();
		cSettings.Load();
		assertEquals(0.5f, cSettings.m_MusicVolume, 0.001f);
		assertEquals(nLength, new File("Data/settings.dat").length());
	}
}
