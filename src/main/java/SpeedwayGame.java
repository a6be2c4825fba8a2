/*
 * Acts as the game's top-level class: it keeps global flags and one shared GameSerializeSettings
 * object, read and written by the static getters and setters, and drives startup. OnPreInitialize
 * runs first: it reads debugconf.scr through LoadDebugConfig, then the command-line parameters and
 * the text table, stores itself in the static game field and sets engine flags. OnInitialize then
 * loads the sound templates and settings, applies the settings and starts the movie module.
 * LoadMenuLevel must create the main menu module before ActivateMenuLevel uses it, either to show
 * the menu or to go straight into a practice race. The random helpers all draw from one Random
 * instance.
 */
import java.util.Random;

public class SpeedwayGame extends Game
{
  static String  			m_sGameVersion    = "1.20";
	

	/**
	 * When LoadDebugConfig sets this to false, ActivateMenuLevel starts a race at once instead of
	 * showing the menu.
	 */
	static boolean  		m_bMenuON        = true;
	static boolean  		m_bMenuEditor    = false;
	static boolean  		m_bShowFPS       = false;
	static boolean  		m_bDebug         = false;
	/**
	 * Stadium index passed to ChangeStadium when the menu is skipped; set by the FirstLevel key.
	 */
	static       int  		nFirstLevel      = 0;
	static		 boolean  m_bRecordingEnabled  = false;
	static       int      m_nDifficulty    = 2;
	static boolean  m_bForceMultiplayer   = false;
	static boolean  m_bForceDemo          = false;
	static       int      m_nDemoType      = 0;
	
	Commentator     	m_cCommentator    = null;
	final static boolean _NOCD = true;
	
  /**
   * Set to this in OnPreInitialize, so it is null until the engine has called that method.
   */
  static SpeedwayGame             game;

  static MovieModule                     movieModule;
  static SpeedwayLoadingScreen    	   m_cLoadingScreen = null;
  static SpeedwayMainMenuModule          firstMenuModule;
  static final int _ACTIVE_LOGO   =0;
  static final int _ACTIVE_MENU   =1;
  static final int _ACTIVE_GAME_MODULE     =2;
  static final int _ACTIVE_INTRO   =3;
  static final int _ACTIVE_OUTRO   =4;
  /**
   * Holds one of the _ACTIVE_ constants above and starts at the logo state.
   */
  int             activeMenu          = _ACTIVE_LOGO;

  static Random				m_Random = new Random();
  public boolean			m_bExitDirectToMainMenu = false;
  /**
   * Created when the class loads and filled from storage by Load in OnInitialize; the static
   * accessors read and write its fields directly.
   */
  static GameSerializeSettings	m_cSettings			= new GameSerializeSettings();
  MovingCredits					credits				= null;
  //######################## metody samoistne ###################################
  static int GetResolution(){return m_cSettings.m_Resolution;}
  /**
   * An existing credits object is deleted first, so this class keeps at most one. The new one is
   * created through the given module, then loaded from the script and started.
   */
  void MakeCredits(Module cModule)
  {
	  if(credits!=null)
		  DeleteCredits();
	  credits = (MovingCredits)cModule.CreateObject("MovingCredits");
	  credits.Init("Data/Credits.scr",cModule);
	  credits.Start();
  }
  static void SetTexturesQuality(int d){ m_cSettings.m_TextureQuality = d;}
  void LoadMenuLevel()           {
     // Must run before ActivateMenuLevel or SetMusicVolume, both of which dereference
     // firstMenuModule.
     firstMenuModule = (SpeedwayMainMenuModule)CreateObject("SpeedwayMainMenuModule");
     firstMenuModule.InitModule();
     SetScreenshotView(firstMenuModule, 0);
  }
  void ActivateMenuLevel()           {
	 // No commentator in menu-editor mode; CreateCommentatorModule itself creates one only on its
	 // first call.
	 if(!m_bMenuEditor)    	
	 	CreateCommentatorModule();
     firstMenuModule.cGame = this;
     if(m_bMenuON)
     {
       firstMenuModule.Activate();
     }
     else
     {
       // skip the menu: start a practice race with four human players
			   firstMenuModule.SetGameInfo(new Practice(this));
    	  	   // Profiles must be loaded before the four lookups below. Both the player list and
    	  	   // the profile list need at least four entries, or elementAt throws.
    	  	   m_cSettings.LoadPlayerProfiles();
    	  	   firstMenuModule.cGameInfo.cHumanPlayer = new Player[4];
      	       firstMenuModule.cGameInfo.cHumanPlayer[0] = (Player)(firstMenuModule.cGameInfo.cPlayerList.elementAt(0));
      	        firstMenuModule.cGameInfo.cHumanPlayer[0].cProfile = (PlayerProfile)m_cSettings.m_cPlayerProfiles.elementAt(0);
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[0].bHuman      = true;
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[1] = (Player)(firstMenuModule.cGameInfo.cPlayerList.elementAt(1));
      	        firstMenuModule.cGameInfo.cHumanPlayer[1].cProfile = (PlayerProfile)m_cSettings.m_cPlayerProfiles.elementAt(1);
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[1].bHuman      = true;
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[2] = (Player)(firstMenuModule.cGameInfo.cPlayerList.elementAt(2));
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[2].cProfile = (PlayerProfile)m_cSettings.m_cPlayerProfiles.elementAt(2);
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[2].bHuman      = true;
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[3] = (Player)(firstMenuModule.cGameInfo.cPlayerList.elementAt(3));
      	        firstMenuModule.cGameInfo.cHumanPlayer[3].cProfile = (PlayerProfile)m_cSettings.m_cPlayerProfiles.elementAt(3);
      	       
    	  	   firstMenuModule.cGameInfo.cHumanPlayer[3].bHuman      = true;
    	  	   
    	  	   // The stadium is chosen before Start so the race begins on level nFirstLevel.
    	  	   firstMenuModule.cGameInfo.ChangeStadium(nFirstLevel);
    	
         firstMenuModule.cGameInfo.Start();
    }
  }


  void PlayOutro        (Module cModule){
	           
		// Replaces the static movieModule and hands the outro the module it should remove.
		movieModule = (MovieModule)CreateObject("OutroMovieModule");      
		((OutroMovieModule)movieModule).m_cModuleToDelete = cModule;
	    movieModule.Activate();

	 } 
 
  static int GetDifficultLevel(){ 	return m_cSettings.m_nDifficultLevel;	}
  static void SetSpeedUnitToMPH(boolean bVal){ m_cSettings.m_bMPH = bVal;  }   

  void FrameCount(){	GameObject.CrashLog("Frames "+Frame.nCount);  }

  static boolean IsSpeedUnitInMPH(){return m_cSettings.m_bMPH; } 
  static int GetGammaFactor(){return m_cSettings.m_nGamma;}  
  static KbSettings GetKb(int nIndex){return  m_cSettings.m_tKbTab[nIndex];}  
  

  void PlayCS(){PlaySound("Data/Sounds/bonus.wav");}   
   

  /**
   * Lazily creates and activates the commentator once; later calls keep the same instance.
   */
  void CreateCommentatorModule(){if(m_cCommentator==null){m_cCommentator = (Commentator)CreateObject("Commentator");m_cCommentator.Activate();}}

 static float GetSFXVolume(){return m_cSettings.m_SFXVolume;}
 
 
   
  public void OnPreInitialize(String[] aParam)
  {
	  LoadDebugConfig();
      if(aParam!=null)	ReadExecuteParams(aParam);
      
      // Texts must load before the game name is looked up through Text.Get. A missing file is only
      // logged, and startup goes on.
      if(!Text.FromFile("Data\\texts.scr"))	GameObject.CrashLog("Missing or corrupt file: texts.scr!!!!");
      SetGameName(Text.Get("&GameName&"));
      game = this;
      // configure engine

      bCanShowObjectNames  = true;

      TimersDefaultFrozen(false);


      UIWindow.m_bSpeedway = true;
      SpriteClearColor(0, 0, 0);
      SpriteClearScreen(true);
	  
  }
  
  public void OnInitialize()
  {
	  super.OnInitialize();
      SetDebug(false);
      SetAssertion(false);
      RegisterKeyRequest(); //instalacja klawiatury
    
      // sounds
      SetDefaultSoundRanges(1000, 4000);
      LoadSoundTemplates("Data/Sounds/Sounds.ini");
      // Load fills the stored values, and SetCurrentSettings then applies them before any module
      // starts.
      m_cSettings.Load();
      
      m_cSettings.SetCurrentSettings(false);
      // activate the movie module
      movieModule = (MovieModule)CreateObject("MovieModule");
      movieModule.Activate();
      GameObject.CrashLog("  ***   Game version "+m_sGameVersion+"   *** \n");
      
      }

  //######################## metody samoistne ###################################
  //=======================================================================
  static float GetCommentaryVolume() {return m_cSettings.m_CommentaryVolume;}
  static int GetEffectsQuality(){ return m_cSettings.m_EffectsQuality;}
  // forwards loading progress to the loading screen, if one is shown
   void OnLoadingProgress(float fProgress)
  {
    // The loading screen exists only while one is shown, so progress reports are dropped when it
    // is null.
    if(m_cLoadingScreen != null)
      m_cLoadingScreen.OnLoadingProgress(fProgress);
  }

  static float GetRandom()
  {
     return m_Random.nextFloat();
  }
          
  static int GetRandom(int iExcludedMaxInt)
  {
     // Gives a value from 0 to iExcludedMaxInt-1 inclusive, because nextFloat() is below 1 and the
     // product is truncated. For example, 4 gives 0 to 3.
     return (int)(GetRandom()*(double)iExcludedMaxInt);
  }

  /**
   * Both ends are inclusive: GetRandom(3, 6) calls GetRandom(4), gives 0 to 3 and returns 3 to 6.
   * With iMax equal to iMin - 1 the argument is 0 and iMin is returned.
   */
  static int GetRandom(int iMin, int iMax)
  {
     return iMin + GetRandom(iMax - iMin +1);
  }

  static float GetRandom(float left, float right)
  {
     // A single draw scales the span. For example, left 2, right 4 and t 0.5 give 3. The result
     // never quite reaches right, and it still works when left is greater than right.
     final float t=m_Random.nextFloat();
     return left+ t*(right-left);
  }

  static float GetRandom(float fMax)
  {
    // Gives a value from 0 up to, but not including, fMax.
    return fMax*m_Random.nextFloat();
  }

  static float GetMusicVolume()
  {
   return m_cSettings.m_MusicVolume;
  }

  static void SetSFXVolume(float sfx)
  {
   m_cSettings.SetSFXVolume(sfx);
  }
 
  static int GetTexturesQuality()
  {
  	return m_cSettings.m_TextureQuality;
  }
 
  static void SetTerrainQuality(int d)
  {
  	m_cSettings.m_nTerrainQuality = d;
  }
  static void SetCommentaryVolume(float c){m_cSettings.m_CommentaryVolume = c;}
  static void SetGammaFactor(int g){ m_cSettings.m_nGamma = g;}  
  Commentator GetCommentator(){return m_cCommentator;}
  
  void LoadDebugConfig()
  { 
      // Without the file ParseFile gives null, and all flags keep their field defaults.
      ParseKeyword root = GameObject.ParseFile("debugconf.scr");
      if(root == null)
    	  return;
      ParseKeyword key  = null;
      GameObject.LogLine("Parser zaladowany");
      // The keywords form a linked list walked with GetNext. Each one is tested against every
      // name, so a name that appears twice ends with the later value.
      for(key=root;key!=null;key=key.GetNext())
      {
    	  if(key.Equals("MenuOn"))
    	  {
    		  m_bMenuON = (key.GetIParam(0)==1);
    	  }
    	  if(key.Equals("FirstLevel"))
    	  {
    		  nFirstLevel = key.GetIParam(0);
    	  }
    	  if(key.Equals("MenuEditor"))
    	  {
    		  m_bMenuEditor = (key.GetIParam(0)==1);
    	  }
    	  if(key.Equals("ShowFPS"))
        {
      		  	m_bShowFPS = (key.GetIParam(0)==1);
        }
    	  if(key.Equals("Debug"))
    	  {
    		  	m_bDebug = (key.GetIParam(0)==1);
    		  	// Debug mode is also copied into the engine-wide flag.
    		  	Game._bDbg = m_bDebug;
    	  }
    	  if(key.Equals("Difficulty"))
    	  {
    		  	m_nDifficulty = key.GetIParam(0);
    	  }
    	  if(key.Equals("Multiplayer"))
    	  {
    		  	// Multiplayer and Demo are switched on just by being present; their parameters are
    		  	// not read, so the file cannot switch them off.
    		  	m_bForceMultiplayer = true;
    	  }
    	  if(key.Equals("Demo"))
    	  {
    		  	m_bForceDemo = true;
    	  }    	  
    	  if(key.Equals("RecordingEnabled"))
    	  {
    		  	m_bRecordingEnabled = (key.GetIParam(0)==1);
    	  }
    	  if(key.Equals("DemoType"))
    	  {
    		  	m_nDemoType = key.GetIParam(0);
    	  }     	  
      }
  }
  void DeleteCredits()
  {
	  // Expects credits to be non-null; MakeCredits checks this before calling.
	  credits.End();
	  credits.delete();
	  credits = null;
  }
static void SetResolution(int r){m_cSettings.m_Resolution = r;} 
static void SetEffectsQuality(int d){m_cSettings.m_EffectsQuality = d;}

static int GetTerrainQuality()
{
	return m_cSettings.m_nTerrainQuality;
}
/**
 * Changes the menu's music loop at once and stores the value in the settings; firstMenuModule must
 * already exist.
 */
static void SetMusicVolume(float m){firstMenuModule.SetLoopVolume(m); m_cSettings.m_MusicVolume = m; }

}
