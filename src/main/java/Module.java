import java.util.StringTokenizer;

public class Module extends GameObject {
  static Fonts fonts = null;

  boolean bCDMusicPlaying = false;
  boolean bCDMusicPaused = false;

  int iMovieViewID = 0;
  Sprite cSubtitle = null;
  /**
   * Pixel margins used to place subtitles.
   */
  int nSubtitlesLeftMargin = 25;
  int nSubtitlesDownMargin = 60;

  /**
   * The sprite starts hidden; dontcallShowSubtitle sizes, places and shows it.
   */
  protected void MovieCreateSubtitles() {
    cSubtitle = (Sprite)CreateObject("Sprite");
    cSubtitle.SetNoTexture();
    cSubtitle.ProcessMouse(false);
    cSubtitle.SetTextColor(1,1,1,1);
    cSubtitle.SetSize(new Vector(1024,768,0));
    cSubtitle.SetPos(new Vector(10,455,0));
    cSubtitle.SetFont("MSSansSerif12");
    cSubtitle.MoveTop();
    AddSprite(cSubtitle);
    cSubtitle.Hide();
  }

  /**
   * Requires MovieCreateSubtitles to have run, as cSubtitle is dereferenced without a check.
   * Nulling it afterwards turns the show and hide calls into no-ops.
   */
  protected void MovieDestroySubtitles() {
    cSubtitle.Hide();
    RemoveSprite(cSubtitle);
    cSubtitle.delete();
    cSubtitle = null;
  }

  /**
   * Does nothing outside a movie, when no subtitle sprite exists. Text is wrapped first because
   * the line count sets the vertical position.
   */
  public void dontcallShowSubtitle(String sText) {
    if (cSubtitle != null) {
      GameObject.LogLine("Subtitle: "+sText);
      // Text width leaves the left margin on both sides; e.g. a 1024-wide screen gives 1024 - 2*25
      // = 974.
      int nSizeX = GameObject.GetScreenWidth()-2*nSubtitlesLeftMargin;
      int nSizeY = GameObject.GetScreenHeight();
      int nLines = cSubtitle.DisplayTextJustify(sText,nSizeX);
      cSubtitle.SetSize(new Vector(nSizeX,768,0));
      // Bottom-anchors the block at 25 pixels per line; e.g. a 768-high screen with 2 lines gives
      // y = 768 - 50 - 60 = 658.
      cSubtitle.SetPos(new Vector(nSubtitlesLeftMargin,nSizeY-nLines*25-nSubtitlesDownMargin,0));
      cSubtitle.MoveTop();
      cSubtitle.Show();
    }
  }

  public void dontcallHideSubtitle() {
    if (cSubtitle != null) {
      cSubtitle.Hide();
    }
  }

  /**
   * The ID is kept so MovieDestroyView can remove this view.
   */
  protected void MovieCreateView() {
    iMovieViewID = AddView(null,0.0f,0.0f,1.0f,1.0f);
    ForceClearView(iMovieViewID,true);
    ListenerOnViewActive(iMovieViewID,true);
    SetMovieView(iMovieViewID);
  }
  protected void MovieDestroyView() {
    RemoveView(iMovieViewID);
    // 0 is the field's initial value, used here when no movie view exists.
    iMovieViewID = 0;
  }

  // timer management methods
  public final native void TimerStart();                         // enable timer
  public final native void TimerStop();                          // disable timer
  public final native void TimerSetSmoothing(int nSmoothing);    // smoothing coefficient
  public final native void TimerSetSpeedUp(float fSpeed);
  // collision detection
  final native boolean IsOverlapped( Vector vPos, int nObjectType );
  // portal system
  public native void PortalSystemActive( int nPortalID, boolean bActive );
  public native void EnableIndoorLighting(boolean bEnable);
  // module path
  public native String GetModulePath();
  // chunk IDs
  static int CHK_JAVA_AIED_PATH_POINT = 10041;
  static int CHK_JAVA_AIED_PATH2 = 10042;

  final native Vector GetExtents(); // terrain extents
  /**
   * A missing file is only logged. A temporary sprite exists just to reach ChangeFontCharMapping
   * and is removed and deleted before returning. Only top-level "Font" keys are read; their MapL
   * and MapR children pass true and false respectively, with integer parameter 1 as the mapping
   * value.
   */
  public void LoadTextMappingScript(String fileName)
  {
    // Load scripts for font mappings
    ParseKeyword Root = GameObject.ParseFile(fileName);
    if (Root==null) {
      GameObject.CrashLog("No file "+fileName+"!\n");
      return;
    }

    Sprite sprText = (Sprite) CreateObject("Sprite");
    AddSprite(sprText);

    ParseKeyword Key = Root;

    while(Key!=null) {
      if (Key.Equals("Font")) {
        String sCurrFont = new String(Key.GetSParam(0));
        ParseKeyword SubKey = Key.GetChild();
        while (SubKey != null) {
          String sTemp = null;
          char aChar;
          if (SubKey.Equals("MapL")) {
            sTemp = SubKey.GetSParam(0);
            // Null or empty strings are skipped, so charAt(0) cannot fail.
            if (sTemp != null) {
              if (sTemp.length() != 0) {
                aChar =  sTemp.charAt(0); // only the first character is mapped
                sprText.ChangeFontCharMapping(sCurrFont, aChar, true, SubKey.GetIParam(1));
              }
            }
          }
          if (SubKey.Equals("MapR")) {
            sTemp = SubKey.GetSParam(0);
            if (sTemp != null) {
              if (sTemp.length() != 0) {
                aChar =  sTemp.charAt(0);
                sprText.ChangeFontCharMapping(sCurrFont, aChar, false, SubKey.GetIParam(1));
              }
            }
          }
          SubKey = SubKey.GetNext();
        }
      }
      Key = Key.GetNext();
    }

    Root.delete();
    RemoveSprite(sprText);
    sprText.delete();
    sprText = null;
  }

  /**
   * One slot per ';'-separated token, in order. StringTokenizer skips empty tokens, so "3;;7"
   * gives two entries, and whitespace around an ID is trimmed. A token that is not a number is
   * passed to GetPathById as null.
   */
  public Path[] GetPathListByIDs(String sPathIDs){

    int i = 0;
    String sID = null;
    StringTokenizer cST = new StringTokenizer(sPathIDs, ";");
    Path[] aPath = new Path[cST.countTokens()];

    while(cST.hasMoreTokens()){
      sID = cST.nextToken();
      Integer nID = null;
      try {
        nID = Integer.valueOf(sID.trim());
      } catch (NumberFormatException e) {
        // not a number: the ID stays null
      }
      aPath[i++] = cPathsManager.GetPathById(nID);
    }

    return aPath;
  }

  /**
   * Filled from path chunks by OnLoadChunk and queried by GetPathListByIDs.
   */
  PathsManager cPathsManager = new PathsManager();

  ////////////// invoked from the game /////////////////////
  public void TriggerExecuted( TriggerObject cTrigger, Actor cExecutor ) {}

  // overrideable methods
  void OnCreate() { InitFonts(); }
  void OnPostCreate() {}
  Cursor GetCursor() { return null; }                    // Invoked by the game to determine the cursor to be shown
  /**
   * Only CHK_JAVA_AIED_PATH2 chunks are read; all other chunk IDs are ignored.
   */
  public void OnLoadChunk( int ChkID, int nDataSize, MapInputStream cDataStream ) {
    if (ChkID==CHK_JAVA_AIED_PATH2) cPathsManager.LoadPath(cDataStream);
  }

  /**
   * The view is created before the subtitle sprite. OnEndMovie destroys them in reverse order.
   */
  public void OnStartMovie() {
    LogLine("start movie");
    MovieCreateView();
    MovieCreateSubtitles();
  }

  public void OnEndMovie() {
    LogLine("stop movie");

    MovieDestroySubtitles();
    MovieDestroyView();
  }

  // internal calls
  final native void InitGrid( float fSizeX, float fSizeY, float fCellSize );   // initialize grid
  final native void InitGrid( float fMinX, float fMinY, float fMinZ, float fMaxX, float fMaxY, float fMaxZ, float fCellSizeX, float fCellSizeY );   // initialize grid (surrounding box)
  final native void           SetPathMap  ( String sFileName ); // sets global path follower's graph from file
  final native void           SavePathMap ( String sFileName ); // save global path follower's graph into file
  final native void           SetPhUpdateGranularity( float fGranularity );
  final native void InitFXSystem();
  final native void SetExtents( Vector vExtents );
  final native boolean Terrain_RecalcErrors( float fPixelMetric );
  final native void LoadTerrain( String sName, float fLod );
  native void Terrain_EnableHorizon(boolean bEnable);
  native boolean Terrain_IsHorizonEnabled();
  native void Terrain_SetTileColorDist(float fDist);
  // terrain stamps
  final native void PutStamp( Vector vPos, int nStamp );
  final native void RemoveStamp( Vector vPos, int nStamp );
  public native int LoadStamp( String sName );
  // water and trees
  native void LoadWater( String sName, float fLevel );
  native void SetWaterLevel( float fLevel );
  native float GetWaterLevel();
  native void LoadTrees( String sName );

  // sky and fog
  native Vector SkyGetSunDir();
  native Vector SkyGetColor();
  native void SkySetColor( float fRed, float fGreen, float fBlue );
  native void SkySunEnable( boolean bEnable );
  native void SkySunFXName( String sName );
  native void SkySetSunColor( float fRed, float fGreen, float fBlue );
  native void SkySetSunOpaque( float fOpaque );
  native void SkySetSunDir( float fX, float fY, float fZ );
  native void SkySetBlinding( boolean bEnable );
  native void SkyBlindFXName( String sName );
  native Vector FogGetColor();
  native void FogSetColor( float fRed, float fGreen, float fBlue );
  native void FogSetNear( float fNear );
  native void FogSetFar( float fFar );
  native float FogGetNear();
  native float FogGetFar();
  // gets view's camera by given view ID
  public native Camera GetViewCamera(int nViewID);

  native void Activate();
  native void Deactivate();
  public native GameObject GetObjectByID(int nID);

  native void AddControlObject(ControlObject cObject);  // adds control object to the list of control objects
  native void RemoveControlObject(ControlObject cObject);  // removes control object from the list of control objects
  public native void SetViewOrigin( int nViewID, int nOriginX, int nOriginY );   // sets view origin (view's position on the screen)
  public native void SetViewOrigin( int nViewID, float fOriginX, float fOriginY );   // sets view origin (view's position on the screen)
  public native void SetViewSize( int nViewID, int nSizeX, int nSizeY );         // sets view size on the screen
  public native void SetViewSize( int nViewID, float fSizeX, float fSizeY );         // sets view size on the screen
  public native void DeactivateView( int nViewID );      // deactivates view
  native void SetBackgroundColor( float fRed, float fGreen, float fBlue );
  native void SetMeshCullSize( float fSize );

  public native void SetVisionClass(String sClassName);

  /**
   * fonts is static, so only the first module to get here initializes it, and later modules share
   * it.
   */
  void InitFonts() {
    if (fonts == null) {
      fonts = new Fonts();
      fonts.Init(this);
    }
  }

  /**
   * Acts only while idle or paused, so a new group is ignored while music plays unpaused until
   * StopCDMusic is called. A null group name only clears the playing flag. The CD layer is
   * initialized lazily on first use.
   */
  public void PlayCDMusic(String sGroupName)
  {

    if(!bCDMusicPlaying || bCDMusicPaused)
    {
      if (sGroupName != null)
      {
          if(!CDIsInitialized())
          {
            CDInitialize();
          }
          if(bCDMusicPaused)
          {
            CDPlayGroup(sGroupName);
          }else
          {
            CDPlayGroup(sGroupName);
          }
        bCDMusicPlaying = true;
        bCDMusicPaused = false;
      }else
      {
        bCDMusicPlaying = false;
      }
    }
  }
  /**
   * The CD layer is called only if music is playing; the playing flag is always cleared. Pausing
   * sets the paused flag so PlayCDMusic accepts the next call.
   */
  public void StopCDMusic(boolean bPause)
  {
    if (bCDMusicPlaying)
      if (!bPause)
      {
          CDStop();
      }else
      {
          CDPause();
          bCDMusicPaused = true;
      }
    bCDMusicPlaying = false;
  }

  public Module() { }

  public native int AddView(Camera c, float fX, float fY, float fWidth, float fHeight);
  public native int AddView(Camera c, int nX, int nY, int nWidth, int nHeight);

  public native void ActivateView(int nViewID);
  public native void MoveViewToBottom(int nViewID);
  public native void MoveViewToTop(int nViewID);
  public native int GetViewID(int nIdx);   // returns ID of the view by its index
  public native int GetViewOriginX(int nViewID);   // returns view's X origin
  public native int GetViewOriginY(int nViewID);   // returns view's Y origin
  public native int GetViewSizeX(int nViewID);   // returns view's X size
  public native int GetViewSizeY(int nViewID);   // returns view's Y size

  native Camera GetActiveCamera();
  native void ActivateCamera(Camera c);
  // Renders terrains in specified views
  public native void ViewRenderTerrain( int nViewID, boolean bRender );
  // Renders objects in specified views
  public native void ViewRenderObjects( int nViewID, boolean bRender );
  // Renders sky in specified views
  public native void ViewRenderSky( int nViewID, boolean bRender );
  // Renders water in specified views
  public native void ViewRenderWater( int nViewID, boolean bRender );
  public native void SetViewCamera( int nViewID, Camera cCamera );
  public native void ViewVisionEffect(int nViewID, int nEffect); // sets the view's vision effect
  public native void ListenerOnViewActive(int nViewID, boolean bActive);
  public native void RemoveView(int nViewID);   // removes view
  public native void SetRenderAfterSprites(boolean bRenderAfter);
  public native void ShowSprites(boolean bShow);
  public native void ForceClearView(int nViewID, boolean bClearColor);
  public native void ForceClearViewIndependent(int nViewID, boolean bClearColor, boolean bClearDepth);

  public native void AddTree( String sModelHandle, Vector vPos, float fScaleX, float fScaleY, float fScaleZ, float fRotZ, boolean bColorMod );   // Add tree to terrain
  public native void RemoveTree( String sModelHandle, Vector vPos, float fScaleX, float fScaleY, float fScaleZ, float fRotZ, boolean bColorMod );   // Remove tree from terrain
  public native void ReplaceGrassMaterial( String sOldMat, String sNewMat );   // replaces grass material
  public native void SetShadowMapTarget(ControlObject co);
  // trees & grass
  public native float GetGrassVisibilityRange(); // gets grass visibility range
  public native void SetGrassVisibilityRange(float fRange); // sets grass visibility range
  public native float GetTreesVisibilityRange(); // gets trees visibility range
  public native void SetTreesVisibilityRange(float fRange); // sets trees visibility range
  public native void SetTreesLODSelectionFactor( float fMult );
  public native void SetTreesLODMorphTime( float fTime );
  public native void SetBlobsVisibilityRangeFactor( float fLODMul );
  public native float GetBlobsVisibilityRangeFactor();

  public native void SetShadowMapBrightness( float fBrightness );
  public native void SetShadowMapFrustum( float fNear, float fFar, float fSizeOfNearCap );
  public final native void ReinitializeTreeGrid(float fMinX, float fMinY, float fMinZ, float fMaxX, float fMaxY, float fMaxZ); // limits of the tree grid

  public final native void ReinitializeTreeGridSize( float fSizeX, float fSizeY );   // initialize terrain size and resize tree grid accordingly

  public final native void SetDynLightVisibilityRanges( float fNear, float fLateFar );

  public native void ViewRenderTrees(int nViewID, boolean bRender);             // Renders trees in specified views
  public native void ViewRenderGrass(int nViewID, boolean bRender);             // Renders grass in specified views
}
