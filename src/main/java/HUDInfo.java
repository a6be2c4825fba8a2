/**
 * Draws a panel of up to four racers, each row being a name on a framed background with a helmet
 * icon cut from a shared texture by the racer's helmet colour. OnCreate registers the timed method
 * id, and Init builds every sprite; both must run before the other methods, which index those
 * arrays. Update(Vector) stores the standings and hides or shows the panel depending on its size.
 * While the panel is active, the parameterless Update runs every _UPDATE_TIME seconds and rewrites
 * names, colours and helmets from the stored list. OnDestroy removes the sprites and releases
 * their textures.
 */
public class HUDInfo extends HUDComponent {
  /**
   * Position and size ratios are fractions of the view; Init multiplies them by cViewWidth or
   * cViewHeight and adds the view origin.
   */
  static final float _fRatioPosX				= 0.0075f;
  static final float _fRatioPosY				= 0.011666667f;
  static final float _fRatioWidth			= 0.26375f;
  static final float _fRatioHeight			= 0.05f;

  /**
   * Dividing pixel coordinates by the texture size gives the 0..1 coordinates that Rect takes,
   * e.g. 258/1024 ≈ 0.252.
   */
  static final float _fTexWidth					= 1024;
  static final float _fTexHeight				= 1024;
  static final float _fTop							= 426;
  static final float _fLeft						= 258;
  static final float _fBottom					= 456;
  static final float _fRight						= 469;

  static final int		_N_PLAYERS			= 4;
  /**
   * Pixel rectangles of the helmet icons, filled in Init and indexed by Character.m_nHelmetColor
   * in Update, so a colour outside 0..3 throws ArrayIndexOutOfBoundsException.
   */
  float                 _ftTop[]				= null;
  float                 _ftLeft[]				= null;
  float                 _ftBottom[]			= null;
  float                 _ftRight[]			= null;

  static final float _fHelmetRatioPosX			= 0.21625f;
  static final float _fHelmetRatioPosY			= 0.006666667f;
  static final float _fHelmetRatioWidth			= 0.045f;
  static final float _fHelmetRatioHeight			= 0.05666667f;
  
  /**
   * Vertical step between rows: row i is placed at fPosY + fMarginY*i.
   */
  static final float _fRatioMarginY				= 0.053333335f;

  Sprite                m_cBackground			= null;
  String                m_sBackgroundPath = "Data/Textures/Menu/duzo_ramek.png";

  UIStatic              m_cInfo				= null;
 
  UIStatic[]           m_tPlayers				= new UIStatic[_N_PLAYERS];
  UIWindow[]		   m_tHelmets				= new UIWindow[_N_PLAYERS];

  /**
   * Index [i][0] holds the row background texture id and [i][1] the helmet texture id; OnDestroy
   * releases both.
   */
  int[][]				m_tTexIDs				= new int [_N_PLAYERS][2];
  int					m_nTexID				= -1;

  /**
   * Replaced in OnCreate by the id that RegisterCallMethod returns.
   */
  int					METHOD_Update			= 0;
  static final float	_UPDATE_TIME			= 1.0f;

  /**
   * Kept apart from bActiveFlag: it records whether the standings want the panel shown, and
   * Activate returns early while it is false.
   */
  boolean               m_bVisible              = true;

  /**
   * Null until the first Update(Vector), which makes the timed Update return without touching any
   * row.
   */
  java.util.Vector                m_cClassification               = null;

  void Update(java.util.Vector cClassification)
  {
	  //update skojarzone informacje ===============================================
	  m_cClassification = cClassification;
	  
	  // A list with fewer than two entries hides the panel; two or more entries show it again.
	  if(m_cClassification.size()<2)
	  {
		  // The checks on m_bVisible keep repeated lists from calling hide or show again.
		  if(m_bVisible)
			  this.HudHide(); //wywoluj tylko jesli jest widoczny
		  return;
	  }
	  else
	  {
		  if(m_bVisible == false)
			  this.HudShow(); //wywoluj tylko jesli NIE jest widoczny
	  }
	  //===========================================================
  }
  //callback called every _UPDATE_TIME seconds while activated
  void Update()
  {
	  //update skojarzone informacje ===============================================
	  if(m_cClassification == null)
		  return;
	  
	  Rect cCoord			= null;
	  Character cChar = null;
	  for(int i=0;i<_N_PLAYERS;++i)
	  {
		  String sText = ""; //niektore puste pola
		  // Rows past the end of the list, or holding something other than a Character, keep the
		  // empty text, so names left over from a longer list are cleared; their helmet texture is
		  // left unchanged.
		  if( i < m_cClassification.size() && m_cClassification.elementAt(i) instanceof Character)
		  {
			  cChar = (Character)m_cClassification.elementAt(i);
			  // The helmet sub-rectangle is chosen by helmet colour, not by row; e.g. colour 2
			  // gives left 668/1024, top 457/1024, right 704/1024 and bottom 492/1024.
			  cCoord 		= (new Rect(_ftLeft[cChar.m_nHelmetColor]/_fTexWidth, _ftTop[cChar.m_nHelmetColor]/_fTexHeight,
					 															_ftRight[cChar.m_nHelmetColor]/_fTexWidth, _ftBottom[cChar.m_nHelmetColor]/_fTexHeight));
			  m_tHelmets[i].SetTexture(m_tTexIDs[i][1],cCoord);

			  // Builds the row text from five spaces, the first letter of the first name, a period
			  // and the surname.
			  sText = "     "+ cChar.m_cPlayer.sName.substring(0, 1) +". "+cChar.m_cPlayer.sSurName;
			  boolean bHuman = cChar.m_cPlayer.bHuman;
			  // White is the default, and yellow marks a human whose nView equals
			  // GetCharacter()'s. Red is applied last, so a ruled-out or broken-down racer shows
			  // red whatever the earlier choice.
			  if(bHuman){
				  m_tPlayers[i].SetTextColor(1,1,1);
				  if(GetCharacter() != null)
				  {
					  if(GetCharacter().nView == cChar.nView) //player! MUST BE LOCAL
						  {
								m_tPlayers[i].SetTextColor(1,1,0);
						  }
					  
				  }
				  
			  } 
			  else 
			  {
				  m_tPlayers[i].SetTextColor(1,1,1);
			  }
			  boolean bSetColor = IsRuleOutOrBreakDown(cChar);
			  if(bSetColor)
			  {
				  m_tPlayers[i].SetTextColor(1, 0, 0);
			  }		
		  }
		  // Runs for every row, so empty rows are rewritten as well.
		  m_tPlayers[i].SetText(sText);
	  } 
  }
  HUDInfo()
  {
  }
  /**
   * Clears m_bVisible before deactivating, so any later Activate returns early until HudShow sets
   * it again.
   */
  void HudHide()
  {
	  m_bVisible = false;
	  Deactivate();
  }
  /**
   * Acts only when active: it stops the timed update, then empties and hides every row and helmet.
   */
  public void Deactivate()
  {
	  if(bActiveFlag == true)
	  {
		  super.Deactivate();
		  DisableCallMethod(METHOD_Update);
		  
		  //update skojarzone informacje ===============================================
		  for(int i=0;i<_N_PLAYERS;++i)
		  {
			 
			  m_tPlayers[i].SetText("");
			  m_tPlayers[i].Hide();
			  m_tHelmets[i].Hide();
		  }
		  //===========================================================
	  }
  }
  /**
   * Returns true only when a current race exists, the racer's player is found in it, and either
   * flag at that index is set.
   */
  boolean IsRuleOutOrBreakDown(Character cCharacter)
  {
	  //==========================sprawdzanie, czy postac rozbita lub wydalona=============
	  Race cRace = Get.Module().cCurrentRace;
	  int nIndex = -1; //index zawodnika w bRuleOut
	  if(cRace == null || cCharacter == null) return false;
		  nIndex = cRace.GetPlayerIndex(cCharacter.m_cPlayer);
		  // An index of -1 means the player is not in the race, which counts as not ruled out.
		  if(nIndex == -1) return false;
		  if(cRace.bRuleOut[nIndex] || cRace.bBreakDown[nIndex])
		  {
			  return true;
		  }
		  return false;
	  //===================================================================================
  
  }
  void HudShow()
  {
	  m_bVisible = true;
	  Activate();
  }
  /**
   * Returns early when the standings have hidden the panel or when it is already active; otherwise
   * it starts the timed update and shows the rows and helmets.
   */
  public void Activate()
  {
	  if(!(m_bVisible) || bActiveFlag == true)
		  return;
	  
	  super.Activate();
	  CallMethodEvery(METHOD_Update, _UPDATE_TIME);
	  
	//update skojarzone informacje ===============================================
	  for(int i=0;i<_N_PLAYERS;++i)
	  {
		  m_tPlayers[i].Show();
		  m_tHelmets[i].Show();
	  }
	  //===========================================================
  }
  void OnCreate()
  {
    METHOD_Update = RegisterCallMethod("Update");
  }

  void Init(HUDManager cManager)
  {
	  super.Init(cManager);

	  cParent = cManager;
	  _ftTop     = new float [_N_PLAYERS];
	  _ftLeft    = new float [_N_PLAYERS];
	  _ftBottom  = new float [_N_PLAYERS];
	  _ftRight   = new float [_N_PLAYERS];
	  // Four helmet icons sit side by side on one texture strip, each 36 pixels wide and 35 tall;
	  // the index is the helmet colour.
	  _ftTop[0]    = 457;
	  _ftLeft[0]   = 594;
	  _ftBottom[0] = 492;
	  _ftRight[0]  = 630;
	  _ftTop[1]    = 457;
	  _ftLeft[1]   = 631;
	  _ftBottom[1] = 492;
	  _ftRight[1]  = 667;
	  _ftTop[2]    = 457;
	  _ftLeft[2]   = 668;
	  _ftBottom[2] = 492;
	  _ftRight[2]  = 704;
	  _ftTop[3]    = 457;
	  _ftLeft[3]   = 705;
	  _ftBottom[3] = 492;
	  _ftRight[3]  = 741;

	  float fPosX  = cViewPosX+_fRatioPosX*cViewWidth;
	  float fPosY  = cViewPosY+_fRatioPosY*cViewHeight;
	  float fSizeX = _fRatioWidth*cViewWidth;
	  float fSizeY = -1;
	  float fMarginY = -1;
	  
      float fHelmetPosX  		= cViewPosX+_fHelmetRatioPosX*cViewWidth;
      float fHelmetPosY  		= -1;
      float fHelmetSizeX		= _fHelmetRatioWidth*cViewWidth;
      float fHelmetSizeY		= -1;

      // bBigWidth doubles the heights and the row step, and bBigHeight halves them. With a view
      // height of 600, for example, a row is 30 high with a step of 32, or 60 and 64 under
      // bBigWidth. The helmet's top position is not scaled in any branch.
      if(bBigWidth)
      {
        fSizeY     				= 2*_fRatioHeight*cViewHeight;  
        fMarginY				= 2*_fRatioMarginY*cViewHeight;
        fHelmetSizeY			= 2*_fHelmetRatioHeight*cViewHeight;  
        fHelmetPosY				= cViewPosY+_fHelmetRatioPosY*cViewHeight;
      }
      else if(bBigHeight)
      {
        fSizeY     				= _fRatioHeight*cViewHeight/2;
        fMarginY  				= _fRatioMarginY*cViewHeight/2;	
        fHelmetSizeY			= _fHelmetRatioHeight*cViewHeight/2;  
        fHelmetPosY				= cViewPosY+_fHelmetRatioPosY*cViewHeight;
     }
      else
      {
        fSizeY     				= _fRatioHeight*cViewHeight;
        fMarginY  				= _fRatioMarginY*cViewHeight;	
        fHelmetSizeY			= _fHelmetRatioHeight*cViewHeight;  
        fHelmetPosY				= cViewPosY+_fHelmetRatioPosY*cViewHeight;
      }


    // The caption box is narrowed by 3% of the view width and shifted by half of that, which keeps
    // it centred over the background; e.g. at a width of 800, fSizeX ≈ 211, the delta is 24 and
    // the box is 187 wide, starting 12 further right.
    float fSizeInfoDelta = 0.03f*cViewWidth;
    
    m_cInfo                    = (UIStatic)CreateObject("UIStatic");
    m_cInfo.OnInit();
    m_cInfo.SetSize   (new Vector(fSizeX-fSizeInfoDelta, fSizeY, 0));
    m_cInfo.SetPos    (new Vector(fPosX+fSizeInfoDelta/2, fPosY, 0));
    m_cInfo.SetFont         (m_sFont);
    m_cInfo.SetAlpha        (1);
    m_cInfo.SetTextPosFlags (ESpriteText.CENTER);
    m_cInfo.SetText         ("Informacje");
    Get.Module().AddSprite   (m_cInfo);
    // The caption and the background are created hidden, and this class's Activate and Deactivate
    // never show them; they only toggle the rows and helmets.
    m_cInfo.Hide();

    m_cBackground= (Sprite)CreateObject("Sprite");
    m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
    m_cBackground.SetTexture(m_nTexID, new Rect(258/_fTexWidth,426/_fTexHeight,
    										469/_fTexWidth,456/_fTexHeight));
    m_cBackground.SetPos (new Vector(fPosX, fPosY,0));
    m_cBackground.SetSize(new Vector(fSizeX,fSizeY,0));
    Get.Module().AddSprite(m_cBackground);
    m_cBackground.SetAlpha(1);
    m_cBackground.Hide();
    
    //update skojarzone informacje ===============================================
    for(int i=0;i<_N_PLAYERS;++i)
    {
    	m_tPlayers[i]        = (UIStatic)CreateObject("UIStatic");
    	m_tPlayers[i].OnInit();
    	m_tPlayers[i].SetSize   (new Vector(fSizeX, fSizeY, 0));
    	m_tPlayers[i].SetPos    (new Vector(fPosX, fPosY+fMarginY*i, 0));
    	m_tTexIDs[i][0] = m_tPlayers[i].AddTexture(m_sBackgroundPath);
    	Rect r = new Rect(258/_fTexWidth,426/_fTexHeight,
    			469/_fTexWidth,456/_fTexHeight);
    	m_tPlayers[i].SetTexture(m_tTexIDs[i][0],r);
    	m_tPlayers[i].SetFont         (m_sFont);
    	m_tPlayers[i].SetAlpha        (1);
    	m_tPlayers[i].SetTextPosFlags (ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE);
    	Get.Module().AddSprite   (m_tPlayers[i]);
    	// Rows and helmets are shown as soon as they are created, before any Activate.
    	m_tPlayers[i].Show();
    	
    	m_tHelmets[i]        = (UIWindow)CreateObject("UIWindow");
    	// Each helmet loads its own texture id, and its first rectangle uses the row index as the
    	// colour until Update replaces it with the racer's helmet colour.
    	m_tTexIDs[i][1]		= m_tHelmets[i].AddTexture(m_sBackgroundPath);
    	r = new Rect (_ftLeft[i]/_fTexWidth, _ftTop[i]/_fTexHeight,
    			_ftRight[i]/_fTexWidth,	_ftBottom[i]/_fTexHeight);
    	m_tHelmets[i].SetTexture(m_tTexIDs[i][1], r);
    	m_tHelmets[i].SetPos    (new Vector(fHelmetPosX, fHelmetPosY+fMarginY*i, 0));
    	m_tHelmets[i].SetSize   (new Vector(fHelmetSizeX, fHelmetSizeY, 0));
    	Get.Module().AddSprite   (m_tHelmets[i]);
    	m_tHelmets[i].SetName("h"+i);
    	m_tHelmets[i].SetAlpha        (1);
    	m_tHelmets[i].MoveTop();
    	m_tHelmets[i].Show();
    }
    //===========================================================
  }
  /**
   * Each sprite is removed and unregistered, its texture is released and only then is it deleted;
   * super.OnDestroy runs last.
   */
  void OnDestroy()
  {
    m_cInfo.Remove();
    GetModule().RemoveSprite(m_cInfo);
    GetModule().RemoveSprite(m_cBackground);
    m_cInfo.delete();
    m_cBackground.ReleaseTexture(m_nTexID);
    m_cBackground.delete();
    for(int i=0;i<_N_PLAYERS;++i)
    {
    	m_tPlayers[i].Remove();
    	m_tHelmets[i].Remove();
    	GetModule().RemoveSprite(m_tPlayers[i]);
    	GetModule().RemoveSprite(m_tHelmets[i]);
    	m_tPlayers[i].ReleaseTexture(m_tTexIDs[i][0]);
    	m_tPlayers[i].delete();
    	m_tHelmets[i].ReleaseTexture(m_tTexIDs[i][1]);
    	m_tHelmets[i].delete();
    }
    super.OnDestroy();
  }
}
