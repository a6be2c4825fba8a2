// Engine stand-in: the engine's file-name handling (Windows-style, case-insensitive names under the working directory).
package engine;

import java.io.File;

public class Paths
{
	/**
	 * `\` and `/` separate; each component matches an existing entry case-insensitively. Once a
	 * component does not exist, the rest is kept as given (a new file in existing directories).
	 */
	public static String Resolve(String sPath)
	{
		if (sPath == null)
			return null;
		String s = sPath.replace('\\', '/');
		boolean bAbs = s.startsWith("/");
		File cDir = bAbs ? new File("/") : new File(System.getProperty("user.dir"));
		StringBuilder sb = new StringBuilder(bAbs ? "/" : "");
		boolean bFind = true;
		boolean bFirst = true;
		for (String sPart : s.split("/"))
		{
			if (sPart.isEmpty())
				continue;
			String sName = sPart;
			if (bFind && !sPart.equals(".") && !sPart.equals(".."))
			{
				sName = null;
				if (new File(cDir, sPart).exists())
					sName = sPart;
				else
				{
					String[] aList = cDir.list();
					if (aList != null)
						for (String sEntry : aList)
							if (sEntry.equalsIgnoreCase(sPart))
							{
								sName = sEntry;
								break;
							}
				}
				if (sName == null)
				{
					sName = sPart;
					bFind = false;
				}
			}
			cDir = new File(cDir, sName);
			if (!bFirst)
				sb.append('/');
			sb.append(sName);
			bFirst = false;
		}
		if (sb.length() == 0)
			return s;
		return sb.toString();
	}

	public static File File(String sPath)
	{
		return new File(Resolve(sPath));
	}
}
