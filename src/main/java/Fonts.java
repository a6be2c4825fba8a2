/**
 * Keeps a static list of font descriptions and a default index, and loads them into a Module. The
 * constructor adds three Microsoft Sans Serif sizes and makes the 10-point one the default. Init
 * then passes every listed font to the module's LoadFont. Because the list and default are static,
 * GetDefaultFont and GetFontVectorInd work without an instance.
 */
public class Fonts
{
	static final String FONT_MSSANSSERIF_08 = "MSSansSerif8";
	static final String FONT_MSSANSSERIF_10 = "MSSansSerif10";
	static final String FONT_MSSANSSERIF_12 = "MSSansSerif12";  

	static java.util.Vector m_vFonts = new java.util.Vector();
	static int m_nDefaultFont = -1;

	Module m_cModule = null;

	static void AddFont(String sFontID, String sTTFName, int iHeight)
	{
		AddFont(sFontID, sTTFName, iHeight, 0);
	}

	static void AddFont(String sFontID, String sTTFName, int iHeight, int nStyle)
	{
		Font cFont = new Font();
		cFont.m_sFontID = sFontID;
		cFont.m_sTTFName = sTTFName;
		cFont.m_iHeight = iHeight;
		cFont.m_nStyle = nStyle;

		m_vFonts.addElement(cFont);
	}
	
	static String GetDefaultFont()
	{
		int nFont = m_nDefaultFont;
		// An unset index (-1) or one past the end falls back to entry 0. An empty list gives null.
		if ((nFont < 0) || (nFont>=m_vFonts.size())) nFont = 0;
		if (m_vFonts.size()>0)
			return ((Font)(m_vFonts.elementAt(nFont))).m_sFontID;
		else
			return null;
	}

	/**
	 * Linear search where the first matching ID wins; -1 if none matches.
	 */
	static int GetFontVectorInd(String sFontInd)
	{
		for(int i=0; i<m_vFonts.size(); i++)
		{
			Font cFont = (Font)(m_vFonts.elementAt(i));
			if(cFont.m_sFontID.equals(sFontInd))
				return i;
		}
		return -1;
	}
	
	Fonts()
	{
		AddFont(FONT_MSSANSSERIF_08, "Microsoft Sans Serif", 8);
		AddFont(FONT_MSSANSSERIF_10, "Microsoft Sans Serif", 10);
		AddFont(FONT_MSSANSSERIF_12, "Microsoft Sans Serif", 12);
		SetDefaultFont(FONT_MSSANSSERIF_10);
	}
	
	void Init(Module module)
	{
		// A repeat call with the same module returns at once, so fonts load once per module. A
		// null module is stored and logged only on the call that changes to null.
		if(m_cModule==module) return;
		m_cModule = module;
		
		if(m_cModule==null)
		{
			GameObject.CrashLog("[Font:AddFont] error: m_cModule==null");
			return;
		}

		for(int i=0; i<m_vFonts.size(); i++)
		{
			Font cFont = (Font)(m_vFonts.elementAt(i));
			m_cModule.LoadFont(cFont.m_sFontID, cFont.m_sTTFName, cFont.m_iHeight, cFont.m_nStyle);
		}
	}
	
	/**
	 * An unknown ID leaves the previous default unchanged. With duplicate IDs the first match
	 * wins.
	 */
	void SetDefaultFont(String sFontId)
	{
		for(int i=0; i<m_vFonts.size(); i++)
		{
			Font cFont = (Font)(m_vFonts.elementAt(i));
			if(cFont.m_sFontID.equals(sFontId))
			{
				m_nDefaultFont = i;
				break;
			}
		}
	}	
	
	/**
	 * One font entry: the lookup ID, the TrueType face name, the height, and a style that the
	 * three-argument AddFont sets to 0.
	 */
	static class Font
	{
		String m_sFontID = null;
		String m_sTTFName = null;
		int m_iHeight = -1;
		int m_nStyle = 0;
	}
}
