/**
 * Shows a lap counter as centred text over a framed background cut from a shared texture. Init
 * lays out and registers both sprites hidden, and it must run first because every other method
 * uses them. Activate and Deactivate toggle their visibility through bActiveFlag, and Update
 * rewrites the text from the lap numbers.
 */
public class HUDLap extends HUDComponent {
  static final float _fRatioPosX     = 0.825f;
  static final float _fRatioPosY     = 0.018333333f;
  static final float _fRatioWidth    = 0.16625f;
  static final float _fRatioHeight   = 0.05f;

  static final float _fTexWidth      = 1024;
  static final float _fTexHeight     = 1024;
  static final float _fTop           = 520;
  static final float _fLeft          = 421;
  static final float _fBottom        = 550;
  static final float _fRight         = 554;

  Sprite                m_cBackground= null;
  String                m_sBackgroundPath = "Data/Textures/Menu/duzo_ramek.png";
  UIStatic              m_cInfo      = null;
  int                   m_nTexID     = -1;

  /**
   * Adds one to the lap number, caps it at 4 and formats it: (0,3) gives "1/3", (-1,3) gives
   * "-/3", (3,3) gives the finish text, and (6,5) is capped to "4/5".
   */
  void Update(int nCurrentLap, int nLastLap)
  {
    //lap counter arrives zero-based
    nCurrentLap++;
    if(nCurrentLap>4)
	  nCurrentLap=4;
	if(nCurrentLap<1)
    {
      m_cInfo.SetText("-/"+nLastLap);
    } else 
	if(nCurrentLap>nLastLap)
	{
		m_cInfo.SetText(Text.Get("&HudLapFinish&"));
	}
	else
	{
		m_cInfo.SetText(""+nCurrentLap+"/"+nLastLap);
	}
  }

  HUDLap()
  {
  }

  /**
   * Clears the text before hiding, so the next Activate shows an empty box until Update runs.
   */
  public void Deactivate()
  {
    if(bActiveFlag == true)
    {
      m_cInfo.SetText("");
      super.Deactivate();
      m_cInfo.Hide();
      m_cBackground.Hide();
    }
  }

  public void Activate()
  {
    if(bActiveFlag == false)
    {
      super.Activate();
      m_cInfo.Show();
      m_cBackground.Show();
    }
  }

  void Init(HUDManager cManager)
  {
    super.Init(cManager);
    cParent = cManager;

    // Uses the same ratio layout as HUDInfo; e.g. with a view width of 800, the box starts 660
    // right of the view origin and is about 133 wide.
    float fPosX  = cViewPosX+_fRatioPosX*cViewWidth;
    float fPosY  = cViewPosY+_fRatioPosY*cViewHeight;
    float fSizeX = _fRatioWidth*cViewWidth;
    float fSizeY = -1;

    if(bBigWidth)
      fSizeY     = 2*_fRatioHeight*cViewHeight;
    else if(bBigHeight)
      fSizeY     = _fRatioHeight*cViewHeight/2;
    else
      fSizeY     = _fRatioHeight*cViewHeight;

    m_cInfo                    = (UIStatic)CreateObject("UIStatic");
    m_cInfo.OnInit();
    m_cInfo.SetSize   (new Vector(fSizeX, fSizeY, 0));
    m_cInfo.SetPos    (new Vector(fPosX, fPosY, 0));
    m_cInfo.SetFont         (m_sFont);
    m_cInfo.SetAlpha        (1);
    m_cInfo.SetTextPosFlags (ESpriteText.CENTER);
    m_cInfo.SetText         ("");
    Get.Module().AddSprite   (m_cInfo);
    m_cInfo.Hide();

    m_cBackground= (Sprite)CreateObject("Sprite");
    m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
    // Cuts the 133×30 pixel frame at 421..554 by 520..550 out of the 1024-pixel texture.
    m_cBackground.SetTexture(m_nTexID, new Rect(421/_fTexWidth,520/_fTexHeight,
        										554/_fTexWidth,550/_fTexHeight));
    m_cBackground.SetPos (new Vector(fPosX, fPosY,0));
    m_cBackground.SetSize(new Vector(fSizeX,fSizeY,0));
    Get.Module().AddSprite(m_cBackground);
    m_cBackground.SetAlpha(1);
    m_cBackground.Hide();
  }
  /**
   * Unregisters the text before deleting it, and releases the background's texture before deleting
   * the background.
   */
  void OnDestroy()
  {
    m_cInfo.Remove();
    GetModule().RemoveSprite(m_cInfo);
    m_cInfo.delete();
    GetModule().RemoveSprite(m_cBackground);
    m_cBackground.ReleaseTexture(m_nTexID);
    m_cBackground.delete();
    super.OnDestroy();
  }
}
