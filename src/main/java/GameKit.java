/**
 * Writes assertion messages to the crash log; AssertExit also ends the process.
 */
public class GameKit
{
	static boolean m_bAssertOn=true;

	void Assert(String sText)
	{
		GameObject.CrashLog("[ASSERTION->] "+sText+" \n");
	}

    void AssertExit(String sText)
    {
        Assert(sText);
        System.exit(0);
    }
}
