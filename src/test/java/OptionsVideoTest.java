import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** Check boxes and combos; OK saves settings.dat and applies them, a new resolution reloads the screens; Cancel restores. */
class OptionsVideoTest extends HostTest
{
	/** A click on the centre of the list row showing sText. */
	static String ClickRow(String sTexts, String sText)
	{
		for (String sLine : sTexts.split("\n"))
			if (sLine.startsWith("ID_BUTTON ") && sLine.endsWith("\"" + sText + "\""))
			{
				String[] a = sLine.split(" ");
				return "click " + (Integer.parseInt(a[1]) + Integer.parseInt(a[3]) / 2) + " " + (Integer.parseInt(a[2]) + Integer.parseInt(a[4]) / 2);
			}
		return "texts";
	}

	@Test
	void OkSavesAppliesCancelRestores()
	{
		String sLog = Start() + Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_VIDEO", "wait 3");
		// The gamma slider previews at once; Cancel puts back the gamma and drops a ticked box.
		int nGamma = SpeedwayGame.game.GetGamma();
		sLog += Run("click ID_MPH_CHECK", "click 750 468", "wait 1");
		assertEquals(9, SpeedwayGame.game.GetGamma());
		sLog += Run("click ID_CANCEL", "wait 3", "click ID_VIDEO", "wait 3");
		assertEquals(nGamma, SpeedwayGame.game.GetGamma());
		assertFalse(SpeedwayGame.IsSpeedUnitInMPH());

		// "Shadows off" ticked and 1024 x 768 from the first combo (its trigger is at the right end).
		String sTexts = Run("click ID_SHADOWS_CHECK", "click 745 132", "wait 1", "texts");
		sLog += Run(ClickRow(sTexts, "1024 x 768"), "wait 1", "click ID_OK", "wait 3");
		sTexts = Run("texts");
		assertTrue(Line(sTexts, "ID_AUDIO").startsWith("ID_AUDIO 345 204 332 64"), sTexts);
		assertFalse(SpeedwayGame.m_cSettings.m_bShadows);

		Host.Reset();
		sLog += Host.Start(new String[0]);
		assertFalse(SpeedwayGame.m_cSettings.m_bShadows);
		assertTrue(SpeedwayGame.m_cSettings.m_bGrass);
		sLog += Run("wait 8", "click ID_OPTIONS", "wait 3", "click ID_VIDEO", "wait 3");
		assertTrue(((SpeedwayOptionsAV)SpeedwayGame.firstMenuModule.m_tUIs[SpeedwayMainMenuModule._UI_OPTIONS_VIDEO]).m_cShadowsCheck.GetCheck());

		// Default then Cancel keeps every value the screen was opened with, MPH too.
		sLog += Run("click ID_MPH_CHECK", "click ID_OK", "wait 3", "click ID_VIDEO", "wait 3",
				"click ID_DEFAULT_SETTINGS", "wait 1", "click ID_CANCEL", "wait 3");
		assertTrue(SpeedwayGame.IsSpeedUnitInMPH());
		assertFalse(SpeedwayGame.m_cSettings.m_bShadows);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
