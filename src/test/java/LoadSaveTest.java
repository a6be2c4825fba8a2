import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The saves listed newest first, Load of a GP save, Save (only where allowed), Delete, a missing file. */
class LoadSaveTest extends HostTest
{
	/** Clicks the centre of the `texts` line. */
	static String ClickLine(String sLine)
	{
		String[] a = sLine.split(" ");
		return "click " + (Integer.parseInt(a[1]) + Integer.parseInt(a[3]) / 2) + " " + (Integer.parseInt(a[2]) + Integer.parseInt(a[4]) / 2);
	}

	static String Row(String sTexts, String sText)
	{
		for (String sLine : sTexts.split("\n"))
			if (sLine.startsWith("ID_BUTTON ") && sLine.contains(sText))
				return sLine;
		return null;
	}

	@Test
	void SaveListLoadDelete() throws Exception
	{
		String sLog = Start() + Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_GRAND_PRIX", "wait 3",
				"click ID_OK", "wait 3", "click ID_PLAYER_PROFILE_NAME", "type Tom", "key 28", "click ID_ADD", "wait 3");
		sLog += Run(ClickLine(Row(Run("texts"), "Tom")), "click ID_ADD_TO_SLOTS", "click ID_NEXT", "wait 3");
		// The GP as the start list leaves it; its own Save writes the file (Start would create the rounds first).
		GrandPrix cGP = (GrandPrix)SpeedwayGame.firstMenuModule.cGameInfo;
		cGP.CreateStadium();
		Stream cStream = new Stream("Data/Saves/Round1.sav");
		assertTrue(cStream.OpenStream(0));
		assertTrue(cGP.Save(cStream));
		cStream.Close();

		sLog += Run("click ID_PREVIOUS", "wait 3", "click ID_PREVIOUS", "wait 3", "click ID_PREVIOUS", "wait 3",
				"click ID_LOAD", "wait 3");
		String sTexts = Run("texts");
		assertNotNull(Row(sTexts, "Round1"), sTexts);
		SpeedwayLoadSave cScreen = (SpeedwayLoadSave)SpeedwayGame.firstMenuModule.m_tUIs[SpeedwayMainMenuModule._UI_LOAD_SAVE];
		assertTrue(cScreen.m_cSave.m_bDisabled, "Save is off from the main menu");

		// A name with no file: the code's own dialog.
		sTexts = Run("click ID_SAVE_NAME_EDIT", "type Nothing", "key 28", "click ID_LOAD", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").contains("does not exist"), sTexts);
		sLog += Run("click ID_OK");

		// Load the listed save: the GP goes on in the between-rounds menu.
		sLog += Run(ClickLine(Row(Run("texts"), "Round1")), "click ID_LOAD", "wait 3");
		sTexts = Run("texts");
		assertNotNull(Line(sTexts, "ID_SAVE_GAME"), sTexts);
		GrandPrix cLoaded = (GrandPrix)SpeedwayGame.firstMenuModule.cGameInfo;
		assertNotSame(cGP, cLoaded);
		assertEquals("Tom", cLoaded.cHumanPlayer[0].cProfile.sProfileName);

		// From there Save is on: a name and Enter (the first ends the edit) write the GP and list
		// it first; Save again with the emptied name writes nothing.
		sLog += Run("click ID_SAVE_GAME", "wait 3");
		assertFalse(cScreen.m_cSave.m_bDisabled);
		sLog += Run("click ID_SAVE_NAME_EDIT", "type Round2", "key 28", "key 28");
		assertTrue(new File("Data/Saves/Round2.sav").length() > 0);
		sTexts = Run("click ID_SAVE", "texts");
		assertNull(Line(sTexts, "ID_QUESTION"), sTexts);
		assertEquals(2, new File("Data/Saves").list((d, s) -> s.endsWith(".sav")).length);
		sTexts = Run("click ID_PREVIOUS", "wait 3", "click ID_SAVE_GAME", "wait 3", "texts");
		assertTrue(sTexts.indexOf("Round2") < sTexts.indexOf("Round1"), sTexts);

		// Enter on a dialog reaches the dialog alone: on "does not exist" it writes no save.
		sTexts = Run("click ID_SAVE_NAME_EDIT", "type Gone", "key 28", "click ID_LOAD", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").contains("does not exist"), sTexts);
		sLog += Run("key 28", "wait 1", "click ID_SAVE_NAME_EDIT", "key 14", "key 14", "key 14", "key 14");
		assertFalse(new File("Data/Saves/Gone.sav").exists());

		// An existing name asks before it is replaced (Enter is Yes); the list keeps one row for it, on top.
		sTexts = Run("type Round1", "key 28", "key 28", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").contains("Replace"), sTexts);
		sTexts = Run("key 28", "wait 1", "texts");
		assertNull(Line(sTexts, "ID_QUESTION"), sTexts);
		assertFalse(sTexts.contains("Exception"), sTexts);
		assertEquals(sTexts.indexOf("Round1"), sTexts.lastIndexOf("Round1"), sTexts);
		assertTrue(sTexts.indexOf("Round1") < sTexts.indexOf("Round2"), sTexts);

		// Delete asks first.
		sTexts = Run(ClickLine(Row(sTexts, "Round2")), "click ID_DELETE", "texts");
		assertNotNull(Line(sTexts, "ID_YES"), sTexts);
		sTexts = Run("click ID_YES", "wait 1", "texts");
		assertFalse(new File("Data/Saves/Round2.sav").exists());
		assertNull(Row(sTexts, "Round2"), sTexts);
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
