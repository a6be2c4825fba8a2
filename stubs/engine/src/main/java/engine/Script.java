// Engine stand-in: the engine's script parser (.scr files).
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Parses script text into a chain of ScriptNode siblings: each word may take a parenthesized
 * parameter list and a braced child list, parsed recursively; `//` comments run to line end, stray
 * characters are skipped, and an unreadable file gives null.
 */
public class Script
{
	private final String m_sText;
	private int m_nPos;

	private Script(String sText)
	{
		m_sText = sText;
	}

	public static ScriptNode ParseFile(File f)
	{
		try
		{
			return Parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static ScriptNode Parse(String sText)
	{
		return new Script(sText).ParseList(false);
	}

	// Keywords up to the end of the text or, inside braces, a closing '}' (eaten).
	private ScriptNode ParseList(boolean bInBraces)
	{
		ScriptNode cFirst = null, cLast = null;
		while (true)
		{
			SkipSpace();
			if (m_nPos >= m_sText.length())
				return cFirst;
			char c = m_sText.charAt(m_nPos);
			if (c == '}' && bInBraces)
			{
				m_nPos++;
				return cFirst;
			}
			int nStart = m_nPos;
			while (m_nPos < m_sText.length() && IsWordChar(m_sText.charAt(m_nPos)) && !IsComment())
				m_nPos++;
			if (m_nPos == nStart)
			{
				m_nPos++;	// stray character
				continue;
			}
			ScriptNode cNode = new ScriptNode();
			cNode.sName = m_sText.substring(nStart, m_nPos);
			SkipSpace();
			if (At('('))
			{
				m_nPos++;
				ParseParams(cNode);
				SkipSpace();
			}
			if (At('{'))
			{
				m_nPos++;
				cNode.cChild = ParseList(true);
			}
			if (cFirst == null)
				cFirst = cNode;
			else
				cLast.cNext = cNode;
			cLast = cNode;
		}
	}

	// Params up to the closing ')' (eaten); a trailing comma adds nothing.
	private void ParseParams(ScriptNode cNode)
	{
		while (true)
		{
			SkipSpace();
			if (m_nPos >= m_sText.length())
				return;
			if (At(')'))
			{
				m_nPos++;
				return;
			}
			StringBuilder sb = new StringBuilder();
			if (At('"'))
			{
				m_nPos++;
				while (m_nPos < m_sText.length() && !At('"'))
				{
					if (At('\\') && m_nPos + 1 < m_sText.length() && m_sText.charAt(m_nPos + 1) == '"')
						m_nPos++;
					sb.append(m_sText.charAt(m_nPos++));
				}
				m_nPos++;
				cNode.aParams.add(sb.toString());
			}
			else
			{
				while (m_nPos < m_sText.length() && !At(',') && !At(')') && !IsComment())
					sb.append(m_sText.charAt(m_nPos++));
				cNode.aParams.add(sb.toString().trim());
			}
			SkipSpace();
			if (At(','))
				m_nPos++;
		}
	}

	private void SkipSpace()
	{
		while (m_nPos < m_sText.length())
		{
			char c = m_sText.charAt(m_nPos);
			if (IsComment())
			{
				while (m_nPos < m_sText.length() && m_sText.charAt(m_nPos) != '\n')
					m_nPos++;
			}
			else if (Character.isWhitespace(c) || c == '\uFEFF')
				m_nPos++;
			else
				return;
		}
	}

	private boolean At(char c)
	{
		return m_nPos < m_sText.length() && m_sText.charAt(m_nPos) == c;
	}

	private boolean IsComment()
	{
		return m_sText.startsWith("//", m_nPos);
	}

	private static boolean IsWordChar(char c)
	{
		return !Character.isWhitespace(c) && "(){},\"".indexOf(c) < 0 && c != '\uFEFF';
	}
}
