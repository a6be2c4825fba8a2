/**
 * A yes/no dialog with a title, a message and a text-entry field, laid out by a menu script.
 * OnInit looks up the controls. Init then stores the texts and pushes them into those controls, so
 * OnInit must have run first. A click on either button is reported to the owner window with the id
 * passed to Init, so one owner can tell its dialogs apart.
 */
public class SpeedwayEditDialog extends SpeedwayUserInterface
{
  int m_nID = -1;
    String m_sTitle = null;
    String m_sText = null;
    String m_sBtnYesText = null;
    String m_sBtnNoText = null;

    SpeedwayUserInterface m_cWndOwner = null;
    UIButton m_cBtnYes = null;
    UIButton m_cBtnNo = null;
    UIStatic m_cText = null;
    UIStatic m_cTitle = null;
    UIEdit m_cEdit = null;

    float m_fBackgroundAlpha = 0.3F;

    SpeedwayEditDialog()
    {
      // All three entries of the inherited file list name the same layout script.
      m_sFiles = new String[] { "data\\menu\\scr\\EditDlg.scr", "data\\menu\\scr\\EditDlg.scr", "data\\menu\\scr\\EditDlg.scr" };
    }

    /**
     * Base handling runs first. Only command 0 from ID_YES or ID_NO reaches the owner, which must
     * already be set through SetOwner.
     */
    void OnUICommand(UIWindow cSender, int nCommand) {
      super.OnUICommand(cSender, nCommand);

      if (nCommand == 0) {
        int nID = -1;

        if (cSender.m_sId.equals("ID_YES")) {
          m_cWndOwner.OnYesFromEditDlg(m_nID);
        }
        if (cSender.m_sId.equals("ID_NO"))
          m_cWndOwner.OnNoFromEditDlg(m_nID);
      }
    }

    void SetOwner(SpeedwayUserInterface cNewOwner)
    {
      m_cWndOwner = cNewOwner;
    }

    /**
     * Writes the stored strings into the controls and empties the edit field, so text typed
     * earlier is cleared on each Init.
     */
    void ApplyTexts()
    {
      m_cText.SetText(m_sText);
      m_cBtnYes.SetText(m_sBtnYesText);
      m_cBtnNo.SetText(m_sBtnNoText);
      m_cTitle.SetText(m_sTitle);
      m_cEdit.SetText("");
    }

    public void OnInit()
    {
      super.OnInit();
      m_cBtnYes = ((UIButton)GetElem("ID_YES"));
      m_cBtnNo = ((UIButton)GetElem("ID_NO"));
      m_cTitle = ((UIStatic)GetElem("ID_FRAME"));
      m_cText = ((UIStatic)GetElem("ID_TEXT"));
      m_cEdit = (UIEdit)GetElem("ID_EDIT");
    }

    SpeedwayUserInterface GetOwner()
    {
      return m_cWndOwner;
    }

    void Init(int nID, String sTitle, String sText, String sYesBtn, String sNoBtn)
    {
      m_nID = nID;
      m_sTitle = sTitle;
      m_sText = sText;
      // A null label falls back to the localised Yes or No text from Text.Get.
      if (sYesBtn != null)
        m_sBtnYesText = sYesBtn;
      else
        m_sBtnYesText = Text.Get("&MenuYes&");
      if (sNoBtn != null)
        m_sBtnNoText = sNoBtn;
      else
        m_sBtnNoText = Text.Get("&MenuNo&");
      ApplyTexts();

      SetAlpha(0.3F);
    }

    /**
     * The argument is ignored, and the base always receives m_fBackgroundAlpha, which is 0.3
     * unless changed.
     */
    public void SetAlpha(float fAlpha)
    {
      super.SetAlpha(m_fBackgroundAlpha);
    }

    /**
     * Clears the owner reference when the dialog is destroyed.
     */
    public void OnDestroy()
    {
      m_cWndOwner = null;
    }
}
