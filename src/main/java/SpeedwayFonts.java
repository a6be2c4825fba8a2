/**
 * Keeps one set of fonts for the current screen resolution index. LoadFonts first undoes the
 * previous set through RemoveFonts, then records the new index and loads a resolution-specific
 * text file. It registers and loads five fonts, picks a default font, and finally loads a shared
 * font mapping script. Every font goes both into the shared Fonts registry and into m_cModule, and
 * RemoveFont takes it out of both.
 */
public class SpeedwayFonts extends Fonts
{
  /**
   * These ids match the literal font ids that LoadFonts and RemoveFonts use.
   */
  final static String FONT_IMPACT_10 = "Impact10";
  final static String FONT_IMPACT_12 = "Impact12";
  final static String FONT_IMPACT_14 = "Impact14";
  final static String FONT_IMPACT_18 = "Impact18";
  final static String FONT_IMPACT_22 = "Impact22";
  final static String FONT_IMPACT_26 = "Impact26";

  /**
   * This starts at -1, so the first RemoveFonts matches no case and removes nothing.
   */
  int m_nResolution = -1;

  SpeedwayFonts()
  {
  }

  /**
   * Registration comes before the module load, so the registry entry exists even when LoadFont
   * returns false.
   */
  boolean AddAndLoadFont(String sFontID, String sTTFName, int iHeight)
  {
    Fonts.AddFont(sFontID, sTTFName, iHeight);
    if (m_cModule == null)
      Tools.CrashLogError("SpeedwayFonts.AddAndLoadFont m_cModule == null");
    if (SpeedwayGame.m_bDebug)
      GameObject.CrashLog("SpeedwayFonts.AddAndLoadFont " + sFontID);

    return m_cModule.LoadFont(sFontID, sTTFName, iHeight);
  }

  void RemoveFont(String sFontId) {
    if (SpeedwayGame.m_bDebug)
      GameObject.CrashLog("SpeedwayFonts.RemoveFont " + sFontId);
    int nInd = Fonts.GetFontVectorInd(sFontId);
    // Index -1 means the id is not registered; the module release below still runs.
    if (nInd != -1)
      Fonts.m_vFonts.removeElementAt(nInd);
    if (m_cModule == null)
      Tools.CrashLogError("SpeedwayFonts.AddAndLoadFont m_cModule == null");
    m_cModule.ReleaseFont(sFontId);
  }

  void LoadFonts(int nResolution)
  {
    RemoveFonts();

    m_nResolution = nResolution;
    // Sizes move up with the index. For example, 1 loads Impact 10 to 22 and defaults to Impact10,
    // while 2 loads Impact 12 to 26 and defaults to Impact12. Any other index loads no fonts, but
    // it is still stored and the mapping script is still loaded.
    switch (nResolution)
    {
    case 0:
      Text.FromFile("Data/Fonts640x480.scr");
      AddAndLoadFont("MSSansSerif8", "MSSansSerif8", 8);
      AddAndLoadFont("Impact10", "Impact", 10);
      AddAndLoadFont("Impact12", "Impact", 12);
      AddAndLoadFont("Impact14", "Impact", 14);
      AddAndLoadFont("Impact18", "Impact", 18);

      SetDefaultFont("MSSansSerif8");

      break;
    case 1:
      Text.FromFile("Data/Fonts800x600.scr");

      AddAndLoadFont("Impact10", "Impact", 10);
      AddAndLoadFont("Impact12", "Impact", 12);
      AddAndLoadFont("Impact14", "Impact", 14);
      AddAndLoadFont("Impact18", "Impact", 18);
      AddAndLoadFont("Impact22", "Impact", 22);

      SetDefaultFont("Impact10");
      break;
    case 2:
      Text.FromFile("Data/Fonts1024x768.scr");

      AddAndLoadFont("Impact12", "Impact", 12);
      AddAndLoadFont("Impact14", "Impact", 14);
      AddAndLoadFont("Impact18", "Impact", 18);
      AddAndLoadFont("Impact22", "Impact", 22);
      AddAndLoadFont("Impact26", "Impact", 26);

      SetDefaultFont("Impact12");
    }

    if (m_cModule != null)
      m_cModule.LoadTextMappingScript("Data/FontMapping.scr");
    else
      GameObject.CrashLog("Cannot load Data/FontMapping.scr - m_cModule == null !!!\n");
  }

  /**
   * Each case must list the same fonts as the matching case in LoadFonts, because removal follows
   * the stored index and not what is actually registered.
   */
  void RemoveFonts()
  {
    switch (m_nResolution)
    {
    case 0: 
      RemoveFont("MSSansSerif8");
      RemoveFont("Impact10");
      RemoveFont("Impact12");
      RemoveFont("Impact14");
      RemoveFont("Impact18");
      break;
    case 1: 
      RemoveFont("Impact10");
      RemoveFont("Impact12");
      RemoveFont("Impact14");
      RemoveFont("Impact18");
      RemoveFont("Impact22");
      break;
    case 2: 
      RemoveFont("Impact12");
      RemoveFont("Impact14");
      RemoveFont("Impact18");
      RemoveFont("Impact22");
      RemoveFont("Impact26");
    }
  }
}
