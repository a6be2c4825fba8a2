import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** J39: debugconf.scr in the working directory is read at the start; its keys reach the game. */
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
		}
		finally
		{
			f.delete();
		}
	}
}
