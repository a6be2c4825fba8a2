import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import engine.Host;

/** The ssrec, sssize and safemode parameters reach the engine. */
class CommandLineTest extends HostTest
{
	@Test
	void ParametersReachTheEngine()
	{
		String sLog = Start("sssize", "3", "safemode", "ssrec", "rec.avi");
		assertTrue(sLog.contains("SetScreenshotSlices[3]"), sLog);
		assertTrue(sLog.contains("SetLowestDisplayFreq[true]"), sLog);
		assertTrue(sLog.contains("EnableRecordingAVI[rec.avi, 25.0]"), sLog);

		// sssize with no number after it is ignored, and the game still starts
		Host.Reset();
		sLog = Start("sssize") + Run("wait 8", "texts");
		assertTrue(sLog.contains("\"Local game\""), sLog);
	}
}
