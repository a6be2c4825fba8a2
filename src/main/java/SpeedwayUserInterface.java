/**
 * Base screen for the speedway menus: it queues windows to slide in with a speed and start delay,
 * and PrepareSliding hands each queued window its direction, delay and start-on-show flag.
 * ActivateHeader and ActiveLogo look up the header and logo controls by element id and queue them.
 * HeaderInOut and LogoInOut then restage those controls with mirrored delays, and they do nothing
 * until the lookups have filled the fields. YesNoDialog and EditDialog borrow a dialog from the
 * owning module and turn mouse handling off until the matching yes or no callback hides and
 * releases it. Menu-state queries go to cParent.
 */
public class SpeedwayUserInterface extends UserInterface
{
  static final int _RES_640x480 = 0;
  static final int _RES_800x600 = 1;
  static final int _RES_1024x768 = 2;
  static final float _SLIDE_IN_DELAY = 0.075F;

  static final String _MENU_IN_SOUND = "Data/Sounds/menu/menu_in.wav";

  /**
   * Slide-in queue of UIWindow, held in a java.util.Vector; the unqualified Vector elsewhere in
   * this class is the engine's position type. It is created in the constructor and dropped in
   * OnDestroy.
   */
  java.util.Vector m_vWindowsSlidingIn = null;

  Vector m_vInitialCursorPos = null;

  /**
   * Script file per resolution, indexed by the _RES_ constants; subclasses replace the array, as
   * SpeedwayYesNoDialog does.
   */
  String[] m_sFiles = null;
  String m_sTitle;
  SpeedwayMenuModule cParent;
  SpeedwayYesNoDialog m_cYesNoDlg;
  SpeedwayEditDialog m_cEditDlg;
  boolean m_bShowBackground;
  boolean m_bYesNoVisible;
  boolean m_bMenuInSound;
  boolean m_bCurrentVisible;
  static float _STADIUM_LIST_SIZE_X_MUL = 1.5F;
  static float _STADIUM_LIST_SIZE_X_MUL_1024x768 = 1.25F;

  /**
   * The strip, logo and header controls stay null until ActiveLogo or ActivateHeader finds them by
   * element id; LogoInOut and HeaderInOut return early while any of the controls they use is null.
   */
  UIMovingControlObject m_cStripsSGP;

  UIMovingControlObject m_cLogoSGP;

  UIMovingControlObject m_cHeaderSGP;

  UIMovingControlObject m_cHeaderTypeSGP;

  UIMovingControlObject m_cHeaderTitleSGP;

  // Speed and delay are applied only to moving controls; every window is queued for sliding.
  public void AddToSlideIn(UIWindow wnd, float fSpeed, float fDelay)
  {
    // A speed of zero or less queues the window with whatever speed and delay it already has.
    if (fSpeed > 0.0F)
    {
      if ((wnd instanceof UIMovingControlObject)) {
        ((UIMovingControlObject)wnd).m_fSpeed = fSpeed;
        ((UIMovingControlObject)wnd).m_fStartDelay = fDelay;
      }
      if ((wnd instanceof UIMovingButton)) {
        ((UIMovingButton)wnd).m_fSpeed = fSpeed;
        ((UIMovingButton)wnd).m_fStartDelay = fDelay;
      }
    }
    // There is no duplicate check, so queuing a window twice gives it two entries.
    this.m_vWindowsSlidingIn.addElement(wnd);
  }

  public void OnDestroy()
  {
    UnregisterKeyRequest();

    if (this.m_vWindowsSlidingIn != null)
    {
      this.m_vWindowsSlidingIn.removeAllElements();
      // After this the queue is null, so AddToSlideIn, PrepareSliding and RemoveFromSlide must not
      // be called on this screen again.
      this.m_vWindowsSlidingIn = null;
    }

    this.cParent = null;
    this.m_cYesNoDlg = null;
    this.m_cEditDlg = null;
  }

  void SetMenuIsInGame(boolean bInGame)
  {
    if (this.cParent != null)
      this.cParent.SetMenuIsInGame(bInGame);
    else
      GameObject.LogLine("SpeedwayUserInterface::MenuIsInGame() - modul menu == null\n");
  }

  void YesNoDialog(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn, boolean bNoBtn, float fAlpha)
  {
    // m_cYesNoDlg is replaced only when the module is a SpeedwayMenuModule; otherwise a dialog
    // left from an earlier call, if any, is reused.
    if ((GetModule() instanceof SpeedwayMenuModule))
    {
      this.m_cYesNoDlg = ((SpeedwayMenuModule)GetModule()).GetYesNoDlg(this);
    }

    if (this.m_cYesNoDlg != null)
    {
      this.m_cYesNoDlg.Init(nID, sTitle, sQuestion, sYesBtn, sNoBtn, bNoBtn, fAlpha);

      this.m_cYesNoDlg.Show();
      // The shown dialog takes Esc, Enter and Space itself (OnInputKey).
      this.m_cYesNoDlg.ProcessKb(true);

      // Mouse handling stays off until OnYesFromDlg or OnNoFromDlg turns it back on, which also
      // stops this screen's OnInputKey from acting on the dialog's keys.
      ProcessMouse(false);
    }
  }

  void CallProcessMouse()
  {
    // Hands SetProcessMouse, which turns both mouse and keyboard handling on, to CallMethodIn by
    // name with a 0 delay.
    CallMethodIn("SetProcessMouse", 0.0F);
  }

  void YesNoDlgIsHiden()
  {
    this.m_bYesNoVisible = false;
  }

  void LogoInOut(boolean bIn, boolean bAnimeStrips)
  {
    if ((this.m_cStripsSGP == null) || (this.m_cLogoSGP == null))
    {
      return;
    }

    // Logo and strips swap delays with direction: sliding in, the logo starts at 0.03 and the
    // strips at 0.08; sliding out, the strips go first at 0.03. The strips stay queued only when
    // bAnimeStrips is set.
    if (bIn)
    {
      if (bAnimeStrips)
      {
        AddToSlideIn(this.m_cStripsSGP, 0.2F, 0.5F);
      }
      else
      {
        RemoveFromSlide(this.m_cStripsSGP);
      }

      this.m_cStripsSGP.m_fStartDelay = 0.08F;
      this.m_cLogoSGP.m_fStartDelay = 0.03F;

      this.m_cStripsSGP.bSlideOut = false;
      this.m_cLogoSGP.bSlideOut = false;
    }
    else
    {
      if (bAnimeStrips)
      {
        AddToSlideIn(this.m_cStripsSGP, 0.2F, 0.5F);
      }
      else
      {
        RemoveFromSlide(this.m_cStripsSGP);
      }

      this.m_cStripsSGP.m_fStartDelay = 0.03F;
      this.m_cLogoSGP.m_fStartDelay = 0.08F;

      this.m_cStripsSGP.bSlideOut = true;
      this.m_cLogoSGP.bSlideOut = true;
    }
  }

  void HeaderInOut(boolean bIn)
  {
    if ((this.m_cHeaderSGP == null) || (this.m_cHeaderTypeSGP == null) || (this.m_cHeaderTitleSGP == null))
    {
      return;
    }

    // Delays reverse with direction: sliding in, the title starts at 0.03, the type at 0.08 and
    // the header last at 0.13; sliding out, the header leaves first and the title last.
    if (bIn)
    {
      this.m_cHeaderSGP.m_fStartDelay = 0.13F;
      this.m_cHeaderTypeSGP.m_fStartDelay = 0.08F;
      this.m_cHeaderTitleSGP.m_fStartDelay = 0.03F;

      this.m_cHeaderSGP.bSlideOut = false;
      this.m_cHeaderTypeSGP.bSlideOut = false;
      this.m_cHeaderTitleSGP.bSlideOut = false;
    }
    else
    {
      this.m_cHeaderSGP.m_fStartDelay = 0.03F;
      this.m_cHeaderTypeSGP.m_fStartDelay = 0.08F;
      this.m_cHeaderTitleSGP.m_fStartDelay = 0.13F;

      this.m_cHeaderSGP.bSlideOut = true;
      this.m_cHeaderTypeSGP.bSlideOut = true;
      this.m_cHeaderTitleSGP.bSlideOut = true;
    }
  }

  boolean YesNoDialogOnScreen()
  {
    // Unlike the other cParent calls this has no null check, so cParent must be set first.
    return this.cParent.YesNoDialogOnScreen();
  }

  boolean Load(Module module, int nResolution)
  {
    return Load(module, this.m_sFiles[nResolution], false);
  }

  void SetInitialCursorPos(Vector vInitPos)
  {
    this.m_vInitialCursorPos = vInitPos;
  }

  void Remove()
  {
    super.Remove();
  }

  void OnYesFromDlg(int nID)
  {
    // Uses the dialog stored by YesNoDialog, so this must follow a YesNoDialog call that found
    // one.
    this.m_cYesNoDlg.Hide();

    if ((GetModule() instanceof SpeedwayMenuModule)) {
      ((SpeedwayMenuModule)GetModule()).ReleaseYesNoDlg(this);
    }

    ProcessMouse(true);
  }

  void OnYesFromEditDlg(int nID)
  {
    this.m_cEditDlg.Hide();

    if ((GetModule() instanceof SpeedwayMainMenuModule)) {
      ((SpeedwayMainMenuModule)GetModule()).ReleaseEditDlg(this);
    }

    ProcessMouse(true);
  }

  void OnEscape()
  {
  }

  int GetIndexCurrentUI()
  {
    return this.cParent.GetIndexCurrentUI();
  }

  public void OnInit()
  {
    super.OnInit();

    CenterCursor();

    this.m_bFocus = false;
  }

  public void MoveTop()
  {
    super.MoveTop();

    if (this.m_currCursor != null)
      this.m_currCursor.MoveTop();
  }

  void SetProcessMouse()
  {
    ProcessMouse(true);

    ProcessKb(true);
  }

  void EditDialog(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn)
  {
    // Unlike YesNoDialog, the module must be a SpeedwayMainMenuModule, and the dialog is not
    // switched to keyboard handling here.
    if ((GetModule() instanceof SpeedwayMainMenuModule))
    {
      this.m_cEditDlg = ((SpeedwayMainMenuModule)GetModule()).GetEditDlg(this);
    }

    if (this.m_cEditDlg != null)
    {
      this.m_cEditDlg.Init(nID, sTitle, sQuestion, sYesBtn, sNoBtn);

      this.m_cEditDlg.Show();

      ProcessMouse(false);
    }
  }

  void CenterCursor()
  {
    // With no initial position set, an 800 by 600 screen puts the cursor at (400, 300, 0); with no
    // cursor object nothing happens.
    if (this.m_currCursor != null)
      if (this.m_vInitialCursorPos != null) {
        this.m_currCursor.SetPos(this.m_vInitialCursorPos);
      }
      else
      {
        this.m_currCursor.SetPos(new Vector(GameObject.GetScreenWidth() / 2, 
          GameObject.GetScreenHeight() / 2, 0.0F));
      }
  }

  Vector GetCursorPos()
  {
    if (this.m_currCursor != null)
      return this.m_currCursor.GetPos();
    return null;
  }

  void OnNoFromDlg(int nID)
  {
    this.m_cYesNoDlg.Hide();

    if ((GetModule() instanceof SpeedwayMenuModule)) {
      ((SpeedwayMenuModule)GetModule()).ReleaseYesNoDlg(this);
    }

    ProcessMouse(true);
  }

  void OnNoFromEditDlg(int nID)
  {
    this.m_cEditDlg.Hide();

    if ((GetModule() instanceof SpeedwayMainMenuModule)) {
      ((SpeedwayMainMenuModule)GetModule()).ReleaseEditDlg(this);
    }

    ProcessMouse(true);
  }

  void OnSpace()
  {
  }

  void MenuInSound()
  {
    if (this.m_bMenuInSound)
      PlaySound("Data/Sounds/menu/menu_in.wav");
  }

  void PrepareSliding()
  {
    UIWindow wnd = null;

    // Must run after the queue is filled, for example by InitAnimation, ActivateHeader or
    // ActiveLogo; it prepares each window and leaves the queue as it is.
    for (int i = 0; i < this.m_vWindowsSlidingIn.size(); i++) {
      wnd = (UIWindow)this.m_vWindowsSlidingIn.elementAt(i);

      if ((wnd instanceof UIMovingButton)) {
        ((UIMovingButton)wnd).PrepareSlide(((UIMovingButton)wnd).GetDirection(), ((UIMovingButton)wnd).m_fStartDelay, ((UIMovingButton)wnd).m_bStartOnShow);
      }
      if ((wnd instanceof UIMovingControlObject))
        ((UIMovingControlObject)wnd).PrepareSlide(((UIMovingControlObject)wnd).GetDirection(), ((UIMovingControlObject)wnd).m_fStartDelay, ((UIMovingControlObject)wnd).m_bStartOnShow);
    }
  }

  SpeedwayUserInterface()
  {
    this.m_vWindowsSlidingIn = new java.util.Vector();

    this.m_sFiles = new String[] { 
      "data/menu/scr/main_menu.scr", 
      "data/menu/scr/main_menu.scr", 
      "data/menu/scr/main_menu.scr" };

    this.m_sTitle = "";

    this.cParent = null;

    this.m_cYesNoDlg = null;
    this.m_cEditDlg = null;

    this.m_bShowBackground = true;
    this.m_bYesNoVisible = false;
    this.m_bMenuInSound = true;
    this.m_bCurrentVisible = false;

    this.m_cStripsSGP = null;
    this.m_cLogoSGP = null;

    this.m_cHeaderSGP = null;
    this.m_cHeaderTypeSGP = null;
    this.m_cHeaderTitleSGP = null;
  }

  void SetToSaveGame(boolean bSave)
  {
    if (this.cParent != null)
      this.cParent.SetToSaveGame(bSave);
    else
      GameObject.LogLine("\n\nSpeedwayUserInterface::SetToSave() - modul menu == null\n\n");
  }

  boolean CanSaveGame()
  {
    if (this.cParent != null)
    {
      return this.cParent.CanSaveGame();
    }

    GameObject.LogLine("\n\nSpeedwayUserInterface::CanSaveGame() - modul menu == null\n\n");

    return false;
  }

  boolean IsMenuInGame()
  {
    if (this.cParent != null)
    {
      return this.cParent.IsMenuInGame();
    }

    GameObject.LogLine("SpeedwayUserInterface::IsMenuInGame() - modul menu == null\n");

    return false;
  }

  void Reset()
  {
  }

  /**
   * Each control is looked up once by element id and cached, and the cast throws if that element
   * is not a UIMovingControlObject. When active, direction 0 is set and the parts are queued at
   * speed 0.2 with delays 0.13, 0.08 and 0.03, the same staging as HeaderInOut's slide-in.
   */
  void ActivateHeader(boolean bActive)
  {
    if (this.m_cHeaderSGP == null)
    {
      this.m_cHeaderSGP = ((UIMovingControlObject)GetElem("ID_HEADER"));
    }

    if (this.m_cHeaderSGP != null)
    {
      if (bActive)
      {
        this.m_cHeaderSGP.SetDirection(0);
        AddToSlideIn(this.m_cHeaderSGP, 0.2F, 0.13F);
      }
      else {
        // Deactivating hides the control but leaves it in the slide queue if it was queued before.
        this.m_cHeaderSGP.Hide();
      }
    }

    if (this.m_cHeaderTypeSGP == null)
    {
      this.m_cHeaderTypeSGP = ((UIMovingControlObject)GetElem("ID_HEADER_TYPE"));
    }

    if (this.m_cHeaderTypeSGP != null)
    {
      if (bActive)
      {
        this.m_cHeaderTypeSGP.SetDirection(0);
        AddToSlideIn(this.m_cHeaderTypeSGP, 0.2F, 0.08F);
      }
      else {
        this.m_cHeaderTypeSGP.Hide();
      }
    }

    if (this.m_cHeaderTitleSGP == null)
    {
      this.m_cHeaderTitleSGP = ((UIMovingControlObject)GetElem("ID_HEADER_TITLE"));
    }

    if (this.m_cHeaderTitleSGP != null)
    {
      if (bActive)
      {
        this.m_cHeaderTitleSGP.SetDirection(0);
        AddToSlideIn(this.m_cHeaderTitleSGP, 0.2F, 0.03F);
      }
      else
        this.m_cHeaderTitleSGP.Hide();
    }
  }

  void OnEnter()
  {
  }

  /**
   * The strips are queued only when bSliding is set, but the logo is queued whenever bActive is,
   * with a 0.7 delay against the strips' 0.5.
   */
  void ActiveLogo(boolean bActive, boolean bSliding)
  {
    if (this.m_cStripsSGP == null)
    {
      this.m_cStripsSGP = ((UIMovingControlObject)GetElem("ID_STRIPS"));
    }

    if (this.m_cStripsSGP != null)
    {
      if (bActive) {
        this.m_cStripsSGP.SetDirection(0);
        if (bSliding) {
          AddToSlideIn(this.m_cStripsSGP, 0.2F, 0.5F);
        }
      }
      else
      {
        this.m_cStripsSGP.Hide();
      }
    }

    if (this.m_cLogoSGP == null)
    {
      this.m_cLogoSGP = ((UIMovingControlObject)GetElem("ID_LOGO"));
    }

    if (this.m_cLogoSGP != null)
    {
      if (bActive) {
        this.m_cLogoSGP.SetDirection(0);
        AddToSlideIn(this.m_cLogoSGP, 0.2F, 0.7F);
      }
      else
      {
        this.m_cLogoSGP.Hide();
      }
    }
  }

  public void Show()
  {
    // Focus is cleared before the base Show, and m_currCursor is used without a null check, so a
    // cursor must exist by the time the screen is shown.
    SetFocus(false);
    super.Show();

    MenuInSound();

    this.m_currCursor.MoveTop();
  }

  void OnCreate()
  {
    super.OnCreate();
  }

  /**
   * A shown screen gets the keys through ProcessKb(true) (SetProcessMouse). Presses of Esc, Enter
   * and Space go to OnEscape, OnEnter and OnSpace while the screen is visible and takes the mouse,
   * so while its dialog is shown (ProcessMouse(false)) they go to the dialog alone.
   */
  void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
  {
    // m_bCurrentVisible is false from the constructor until a subclass sets it, as
    // SpeedwayYesNoDialog.Show does, so a screen that never sets it ignores these keys.
    if (bKeyState && this.m_bCurrentVisible && ProcessingMouse())
      switch (nKeyCode)
      {
      case 1:
        OnEscape();
        break;
      case 28:
        OnEnter();
        break;
      case 57:
        OnSpace();
        break;
      }
  }

  /**
   * Screens fill their slide-in list here.
   */
  void InitAnimation()
  {
  }

  public boolean RemoveFromSlide(UIWindow wnd)
  {
    // Removes only the first entry equal to wnd and reports whether one was found: for a queue [A,
    // B, A], removing A leaves [B, A] and returns true.
    for (int i = 0; i < this.m_vWindowsSlidingIn.size(); i++) {
      if (wnd.equals((UIWindow)this.m_vWindowsSlidingIn.elementAt(i))) {
        this.m_vWindowsSlidingIn.removeElementAt(i);
        return true;
      }
    }
    return false;
  }

  void OnChangeResolution()
  {
    super.OnChangeResolution();
  }
}
