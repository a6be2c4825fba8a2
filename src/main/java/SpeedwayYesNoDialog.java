/**
 * Modal dialog screen with either Yes and No buttons or a lone OK button, loaded from
 * YesNoDlg.scr. OnInit must run before Init, because Init and ApplyTexts use the buttons and
 * labels that OnInit fetches by element id, and an owner must be set before a button is pressed.
 * Enter and Space press OK or else Yes, and Escape presses No. Each press reports the ID given to
 * Init to the owner's OnYesFromDlg or OnNoFromDlg and marks the dialog off screen.
 */
public class SpeedwayYesNoDialog extends SpeedwayUserInterface
{
  int m_nID;
  String m_sTitle;
  String m_sQuestion;
  String m_sBtnYesText;
  String m_sBtnNoText;
  SpeedwayUserInterface m_cWndOwner;
  UIMovingButton m_cBtnYes;
  UIMovingButton m_cBtnNo;
  UIMovingButton m_cBtnOK;
  UIStatic m_cQuestion;
  UIStatic m_cTitle;
  float m_fBackgroundAlpha = 0.3F;
  private boolean m_bOnScreen;

  void OnSpace()
  {
    super.OnSpace();

    if (this.m_cBtnOK.m_bVisible)
      OnUICommand(this.m_cBtnOK, 0);
    else if (this.m_cBtnYes.m_bVisible) {
      OnUICommand(this.m_cBtnYes, 0);
    }
  }

  SpeedwayYesNoDialog()
  {
    this.m_nID = -1;
    this.m_sTitle = null;
    this.m_sQuestion = null;
    this.m_sBtnYesText = null;
    this.m_sBtnNoText = null;
    this.m_cWndOwner = null;

    this.m_cBtnYes = null;
    this.m_cBtnNo = null;
    this.m_cBtnOK = null;

    this.m_cQuestion = null;
    this.m_cTitle = null;

    this.m_fBackgroundAlpha = 0.3F;

    this.m_bOnScreen = false;

    this.m_sFiles = new String[] { 
      "data\\menu\\scr\\YesNoDlg.scr", 
      "data\\menu\\scr\\YesNoDlg.scr", 
      "data\\menu\\scr\\YesNoDlg.scr" };
  }

  void OnUICommand(UIWindow cSender, int nCommand)
  {
    super.OnUICommand(cSender, nCommand);

    if (nCommand == 0)
    {
      int nID = -1;

      // OK counts as yes, so a one-button dialog answers through OnYesFromDlg; the owner's handler
      // hides and releases this dialog before the flags here are cleared.
      if ((cSender.m_sId.equals("ID_YES")) || (cSender.m_sId.equals("ID_OK")))
      {
        this.m_cWndOwner.OnYesFromDlg(this.m_nID);

        this.m_bOnScreen = false;
        this.m_bCurrentVisible = false;
      }
      if (cSender.m_sId.equals("ID_NO"))
      {
        this.m_cWndOwner.OnNoFromDlg(this.m_nID);
        this.m_bOnScreen = false;
        this.m_bCurrentVisible = false;
      }
    }
  }

  boolean OnScreen() {
    return this.m_bOnScreen;
  }

  void SetOwner(SpeedwayUserInterface cNewOwner)
  {
    this.m_cWndOwner = cNewOwner;
  }

  void ApplyTexts(boolean bNoBtn)
  {
    this.m_cQuestion.SetText(this.m_sQuestion);

    this.m_cBtnYes.SetText(this.m_sBtnYesText);
    // OK shares the yes text, since Init makes only one of the two visible.
    this.m_cBtnOK.SetText(this.m_sBtnYesText);

    if (bNoBtn) {
      this.m_cBtnNo.SetText(this.m_sBtnNoText);
    }
    this.m_cTitle.SetText(this.m_sTitle);
  }

  void OnEscape()
  {
    super.OnEscape();

    if (this.m_cBtnNo.m_bVisible)
      OnUICommand(this.m_cBtnNo, 0);
  }

  public void OnInit()
  {
    super.OnInit();

    this.m_cBtnYes = ((UIMovingButton)GetElem("ID_YES"));

    this.m_cBtnNo = ((UIMovingButton)GetElem("ID_NO"));

    this.m_cBtnOK = ((UIMovingButton)GetElem("ID_OK"));

    this.m_cTitle = ((UIStatic)GetElem("ID_FRAME"));
    this.m_cQuestion = ((UIStatic)GetElem("ID_QUESTION"));
  }

  SpeedwayUserInterface GetOwner()
  {
    return this.m_cWndOwner;
  }

  void OnEnter()
  {
    super.OnEnter();

    if (this.m_cBtnOK.m_bVisible)
      OnUICommand(this.m_cBtnOK, 0);
    else if (this.m_cBtnYes.m_bVisible)
      OnUICommand(this.m_cBtnYes, 0);
  }

  public void Show()
  {
    super.Show();
    this.m_bCurrentVisible = true;
  }

  void Init(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn, boolean bNoBtn, float fAlpha)
  {
    this.m_fBackgroundAlpha = fAlpha;

    this.m_nID = nID;

    this.m_sTitle = sTitle;
    this.m_sQuestion = sQuestion;

    // With bNoBtn false only OK shows, and the no text is left as it was from any earlier Init.
    if (!bNoBtn)
    {
      this.m_cBtnNo.SetVisible(false);
      this.m_cBtnYes.SetVisible(false);
      this.m_cBtnOK.SetVisible(true); } else {
      this.m_cBtnNo.SetVisible(true);
      this.m_cBtnYes.SetVisible(true);
      this.m_cBtnOK.SetVisible(false);
    }

    if (sYesBtn != null) this.m_sBtnYesText = sYesBtn; else {
      this.m_sBtnYesText = Text.Get("&MenuYes&");
    }

    if (bNoBtn)
    {
      if (sNoBtn != null) this.m_sBtnNoText = sNoBtn; else {
        this.m_sBtnNoText = Text.Get("&MenuNo&");
      }
    }
    ApplyTexts(bNoBtn);

    // The SetAlpha override ignores this literal, so the fAlpha passed to Init applies: Init with
    // 0.6F gives an alpha of 0.6.
    SetAlpha(0.3F);

    this.m_bOnScreen = true;
  }

  // The requested value is ignored; the dialog always uses its background alpha.
  public void SetAlpha(float fAlpha)
  {
    super.SetAlpha(this.m_fBackgroundAlpha);
  }

  public void OnDestroy()
  {
    this.m_cWndOwner = null;
  }
}
