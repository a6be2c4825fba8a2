import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.jupiter.api.Test;

/** The profile list, the slots, the control sets and deleting a profile. */
class ChoosePlayersTest extends HostTest
{
	/** A profile file as PlayerProfile.Store writes it, for the rider with this index. */
	static void WriteProfile(String sName, int nPlayerId) throws Exception
	{
		try (DataOutputStream cOut = new DataOutputStream(new FileOutputStream("Data/Profiles/" + sName + ".dat")))
		{
			cOut.writeInt(101206);
			cOut.writeUTF(sName);
			cOut.writeUTF("");
			cOut.writeInt(nPlayerId);
			cOut.writeUTF("2026010100000000");
			cOut.writeInt(101207);
		}
	}

	@Test
	void SlotsControlsAndDelete() throws Exception
	{
		Start();
		WriteProfile("Ann", 2);
		String sTexts = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_ONCE_RACE", "wait 3", "texts");
		assertTrue(Line(sTexts, "ID_BUTTON 30 100").endsWith("\"   Ann (Marek Sulowski)\""), sTexts);
		assertTrue(Line(sTexts, "ID_SLOT_2").endsWith("\"\""), sTexts);

		// player 1 takes set 2, then player 3 takes set 4: no set stays where it was, and each
		// swap is saved
		sTexts = Run("click 730 148", "click 676 196", "click 730 236", "click 676 324", "texts");
		assertTrue(sTexts.contains("ID_COMBO_TEXT 636 218 80 36 \"4        \""), sTexts);
		GameSerializeSettings cSaved = new GameSerializeSettings();
		cSaved.Load();
		assertArrayEquals(new int[] {1, 0, 3, 2}, cSaved.m_tPlayerControlsTab);
		// and back: the sets as they were first loaded are saved as well
		Run("click 730 148", "click 676 176", "click 730 236", "click 676 304");
		cSaved.Load();
		assertArrayEquals(new int[] {0, 1, 2, 3}, cSaved.m_tPlayerControlsTab);

		// the same profile twice: the second add is refused (one slot per rider)
		sTexts = Run("click 100 115", "click ID_ADD_TO_SLOTS", "click 100 115", "click ID_ADD_TO_SLOTS", "texts");
		assertTrue(Line(sTexts, "ID_SLOT_1").endsWith("\"Ann (Marek Sulowski)\""), sTexts);
		assertTrue(Line(sTexts, "ID_SLOT_2").endsWith("\"\""), sTexts);
		sTexts = Run("click ID_SLOT_1", "click ID_REMOVE_FROM_SLOTS", "texts");
		assertTrue(Line(sTexts, "ID_SLOT_1").endsWith("\"\""), sTexts);
		// Clear empties every slot, checked or not
		sTexts = Run("click 100 115", "click ID_ADD_TO_SLOTS", "click ID_CLEAR_SLOTS", "texts");
		assertTrue(Line(sTexts, "ID_SLOT_1").endsWith("\"\""), sTexts);

		// delete: No keeps the file, Yes (Enter, which reaches the dialog alone) removes it, its
		// row and its slot, and the screen stays
		sTexts = Run("click 100 115", "click ID_DELETE", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").endsWith("\"Delete the selected profile?\""), sTexts);
		Run("click ID_NO", "wait 1");
		assertTrue(new File("Data/Profiles/Ann.dat").exists());
		sTexts = Run("click 100 115", "click ID_ADD_TO_SLOTS", "click 100 115", "click ID_DELETE", "wait 1", "key 28", "wait 3", "texts");
		assertFalse(new File("Data/Profiles/Ann.dat").exists());
		assertNull(Line(sTexts, "ID_BUTTON 30 100"), sTexts);
		assertTrue(Line(sTexts, "ID_HEADER_TITLE").endsWith("\"Choose players\""), sTexts);
	}
}
