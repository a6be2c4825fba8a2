// Engine stand-in: the engine's text table (Text.FromFile / Text.Get).
package engine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps texts from top-level `Text key value` lines; unknown keys return themselves.
 */
public class TextTable
{
	private static final Map<String, String> m_tTexts = new HashMap<>();

	public static boolean FromFile(File f)
	{
		if (!f.isFile())
			return false;
		for (ScriptNode cNode = Script.ParseFile(f); cNode != null; cNode = cNode.cNext)
		{
			if (cNode.sName.equalsIgnoreCase("Text") && cNode.aParams.size() >= 2)
				m_tTexts.put(cNode.aParams.get(0), cNode.aParams.get(1));
		}
		return true;
	}

	public static void Clear()
	{
		m_tTexts.clear();
	}

	public static String Get(String sKey)
	{
		if (sKey == null)
			return "";
		return m_tTexts.getOrDefault(sKey, sKey);
	}
}
