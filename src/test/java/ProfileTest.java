import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.FileInputStream;

import org.junit.jupiter.api.Test;

/** A new profile: an empty name is refused, a rider is picked, Add writes the profile file. */
class ProfileTest extends HostTest
{
	@Test
	void AddWritesProfile() throws Exception
	{
		Start();
		String sTexts = Run("wait 8", "click ID_LOCAL_GAME", "wait 3", "click ID_GRAND_PRIX", "wait 3",
			"click ID_OK", "wait 3", "click ID_ADD", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").endsWith("\"Please enter a profile name.\""), sTexts);

		sTexts = Run("click ID_OK", "wait 1", "key 205", "key 205", "texts");
		assertTrue(Line(sTexts, "ID_PLAYER_NAME").endsWith("\"Marek Sulowski\""), sTexts);
		sTexts = Run("click ID_SHOW_LIST", "wait 1", "click ID_PL_5", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_PLAYER_NAME").endsWith("\"Ryan Tolliver\""), sTexts);

		sTexts = Run("click ID_PLAYER_PROFILE_NAME", "type Ann", "click ID_ADD", "wait 3", "texts");
		assertTrue(Line(sTexts, "ID_BUTTON 30 100").endsWith("\"   Ann (Ryan Tolliver)\""), sTexts);
		try (DataInputStream cIn = new DataInputStream(new FileInputStream("Data/Profiles/Ann.dat")))
		{
			assertEquals(101206, cIn.readInt());
			assertEquals("Ann", cIn.readUTF());
			cIn.readUTF();
			assertEquals(4, cIn.readInt());
		}
		// the same name in other letters: the code asks before replacing; No keeps the profile
		sTexts = Run("click ID_OK", "wait 3", "click ID_PLAYER_PROFILE_NAME", "type ANN", "click ID_ADD", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_QUESTION").endsWith("\"A profile with this name exists. Replace it?\""), sTexts);
		Run("click ID_NO", "wait 1", "click ID_CANCEL", "wait 3");
		assertArrayEquals(new String[] {"Ann.dat"}, new java.io.File("Data/Profiles").list((d, n) -> n.endsWith(".dat")));

		// as after a restart: the profiles are read back from their files
		GameSerializeSettings cSaved = new GameSerializeSettings();
		cSaved.LoadPlayerProfiles();
		assertEquals("Ann", ((PlayerProfile)cSaved.m_cPlayerProfiles.elementAt(0)).sProfileName);
	}
}
