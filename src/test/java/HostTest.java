import java.io.File;

import engine.Host;

/**
 * Drives the game through the stand-in host as a player would, in target/run (a copy of Data/).
 * Each test class runs in its own JVM (surefire reuseForks=false) and starts from a clean Data/.
 */
abstract class HostTest
{
	static String Start(String... aArgs)
	{
		Wipe(new File("Data/settings.dat"), new File("Data/soundlengths.dat"));
		Wipe(new File("Data/Profiles").listFiles((d, s) -> s.endsWith(".dat")));
		Wipe(new File("Data/Saves").listFiles((d, s) -> s.endsWith(".sav")));
		return Host.Start(aArgs);
	}

	/** Runs the commands in order and returns all that they printed. */
	static String Run(String... aCommands)
	{
		StringBuilder sOut = new StringBuilder();
		for (String sCommand : aCommands)
			sOut.append(Host.Command(sCommand));
		return sOut.toString();
	}

	/** The `texts` line of the visible element with this id, or null. */
	static String Line(String sTexts, String sId)
	{
		for (String sLine : sTexts.split("\n"))
			if (sLine.startsWith(sId + " "))
				return sLine;
		return null;
	}

	static void Wipe(File... aFiles)
	{
		if (aFiles != null)
			for (File f : aFiles)
				f.delete();
	}
}
