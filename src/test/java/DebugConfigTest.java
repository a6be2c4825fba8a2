import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import engine.Host;

/** debugconf.scr in the working directory is read at the start; its keys reach the game; MenuOn(0) goes straight to a practice. */
class DebugConfigTest extends HostTest
{
	@Test
	void DebugKeysAreRead() throws Exception
	{
		File f = new File("debugconf.scr");
		Files.writeString(f.toPath(), "MenuOn(1)\nDebug(1)\nFirstLevel(2)\n");
		try
		{
			String sLog = Start() + Run("wait 8", "texts");
			assertTrue(SpeedwayGame.m_bDebug);
			assertEquals(2, SpeedwayGame.nFirstLevel);
			assertNotNull(Line(sLog, "ID_LOCAL_GAME"), sLog);

			// MenuOn(0): a practice of the four profiles at the FirstLevel stadium, whose map is
			// an engine scene
			Files.writeString(f.toPath(), "MenuOn(0)\nFirstLevel(1)\n");
			Host.Reset();
			sLog = Host.Start(new String[0]);
			for (String sName : new String[] {"Ann", "Bob", "Cat", "Dan"})
				ChoosePlayersTest.WriteProfile(sName, 2);
			sLog += Run("wait 10");
			assertTrue(sLog.contains("scene missing: Data\\Levels\\Wislana\\Wislana.map"), sLog);
		}
		finally
		{
			f.delete();
		}
	}
}
