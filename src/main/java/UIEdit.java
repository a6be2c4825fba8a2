/**
 * A text-entry field built on a button. A left-button release in the Idle state gives the field
 * focus, which turns keyboard processing on, and then enters edit mode through SetCheck(true).
 * Entering edit mode saves the current text for Escape, captures the mouse and registers exclusive
 * key requests. Key events come in through OnInputKey. OnKeyPressed and OnKeyReleased track the
 * modifier keys and append a typed character only if it is allowed and fits the width. Enter
 * commits the edit, Escape restores the saved text, and a release outside the field does one or
 * the other. Either way, SetFocus(false) and SetCheck(false) then leave edit mode. UpdateText
 * pushes m_sEditText to the button label, shows a blinking cursor at the end of the text while
 * editing and recounts the characters.
 */
public class UIEdit extends UIButton
{
    /**
     * Modifier flags are set on press and cleared on release or by ClearKeys. Any Ctrl or Alt flag
     * blocks character input, and the Shift flags choose the case.
     */
    boolean m_bLCtrl = false;
    boolean m_bRCtrl = false;
    boolean m_bLAlt = false;
    boolean m_bRAlt = false;
    boolean m_bLShift = false;
    boolean m_bRShift = false;

    /**
     * Padding counted on both sides by CheckExtent. Text fits only while its width plus 2 *
     * m_fMargin (10 by default) stays below the widget width.
     */
    float m_fMargin = 5.0f;

    String m_sEditText = new String();
    /**
     * Text restored by OnKeyEscape. It is refreshed when editing begins in SetCheck and by
     * SetText.
     */
    String m_sOldText = "NO_DEFINED";
    /**
     * Drawn by the cursor sprite. It is also added to the width check in OnKeyPressed, so there is
     * always room left for the cursor.
     */
    String m_sCursorSign = "_";
    /**
     * A typed character is rejected if its case-adjusted form occurs in this string; with the
     * default value nothing is rejected.
     */
    String m_sForbiddenChars = "";

    Sprite m_cCursorSprite = null;
    /**
     * Seconds between cursor visibility toggles, passed to CallMethodEvery.
     */
    float m_fCursorBlinkPeriod = 0.5f;

    /**
     * Limit on typed characters; -1 means no limit.
     */
    int m_nMaxChar = -1;
    /**
     * Length of m_sEditText. It is refreshed by UpdateText and compared against m_nMaxChar before
     * each character is added.
     */
    int m_nCountChar = 0;

    /**
     * Chooses whether a mouse release outside the field during editing commits the text
     * (OnKeyEnter) or cancels it (OnKeyEscape).
     */
    boolean m_bMouseBtnOutAsEnter = true;

    /**
     * Colour given by the TextEditColor key.
     */
    Vector m_vCheckedTxtColor = null;

    /**
     * Sprite holding the text of a framed window; when set, the cursor sprite goes under it.
     */
    Sprite m_cFramedWindowTextSprite = null;

    ///////////////////////
    public class Idle extends State
    {
        ///////////////////////
        public void OnEnter()
        {

        }

        ///////////////////////
        void OnLBDown(float fMouseX, float fMouseY)
        {

        }

        ///////////////////////
        void OnLBUp(float fMouseX, float fMouseY)
        {
            // don't process
            if(!m_bActive)
                return;

            if(!m_bActive)
                return;
            // Gaining focus turns keyboard processing on before edit mode starts, so a single
            // click does both.
            if(!m_bFocus)
                SetFocus(true);
            if(!CanProcessMouse())
                return;
            SetCheck(true);
        }
    }


    ///////////////////////
    void OnKeyEscape()
    {
        // don't process
        if(!m_bActive)
            return;

        // Code 4 is sent before the text is restored, so anything run by Command still sees the
        // edited m_sEditText.
        Command(this, 4);

        // restore text
        m_sEditText = m_sOldText;
        // Pushes the restored text to the label and hides the cursor once edit mode ends.
        UpdateText();

        // SetFocus(false) already leaves edit mode if the field had focus. The following
        // SetCheck(false) covers the case where it did not.
        SetFocus(false);
        SetCheck(false);
    }

    ///////////////////////
    void OnKeyEnter()
    {
        // don't process
        if(!m_bActive)
            return;

        // Code 3 is sent on commit, and the typed text is kept.
        Command(this, 3);
        SetFocus(false);
        SetCheck(false);
    }

    ///////////////////////
    void SetFocus(boolean bActive)
    {
        // An inactive field ignores focus changes. Keyboard processing is switched only on a real
        // change of focus.
        if(!m_bActive)
            return;

        if(!m_bFocus && bActive)
            ProcessKb(true);
        // Losing focus also ends edit mode, which releases the mouse capture and the exclusive key
        // registration.
        if(m_bFocus && !bActive)
        {
            ProcessKb(false);
            SetCheck(false);
        }

        super.SetFocus(bActive);

    }

    ///////////////////////
    void SetCheck(boolean bCheck)
    {
        // don't process
        if(!m_bActive)
            return;

        // Entering edit mode saves the text for Escape, then captures the mouse and claims keys
        // exclusively.
        if(!m_bChecked && bCheck)
        {
            m_bChecked = true;
            m_sOldText = new String(m_sEditText);
            CaptureMouse();
            RegisterKeyRequestExclusive();
        }

        if(m_bChecked && !bCheck)
        {
            // Leaving edit mode clears the modifiers. Releases are ignored while not editing, so a
            // Ctrl still held at this point would otherwise block typing in the next session.
            m_bChecked = false;
            ClearKeys();
            ClearCaptureMouse();
            UnregisterKeyRequestExclusive();
        }


        // Refreshes the texture and the text so the cursor visibility matches m_bChecked.
        OnTextureChange();
        UpdateText();
    }

    ///////////////////////
    void ClearKeys()
    {
        // Needed because OnKeyReleased drops events while not editing, so a flag set earlier could
        // otherwise stay true.
        m_bLCtrl = false;
        m_bRCtrl = false;
        m_bLAlt = false;
        m_bRAlt = false;
        m_bLShift = false;
        m_bRShift = false;
    }

    ///////////////////////
    void OnKeyPressed(int nKey, char nAsci)
    {
        // don't process
        if(!m_bActive || !m_bChecked)
            return;

        char ch = ' ';
        String sChar = "";
        switch(nKey)
        {
            case 1: // Escape
                if(m_bChecked)
                    OnKeyEscape();
                break;
            case 28: // Enter
                if(m_bChecked)
                    OnKeyEnter();
                break;
            case 14: // Backspace
                OnKeyBackspace();
                break;
            case 29: // Left Ctrl
                m_bLCtrl = true;
                break;
            case 157: // Right CTRL
                m_bRCtrl = true;
                break;
            case 42: // Left Shift
                m_bLShift = true;
                break;
            case 54: // Right Shift
                m_bRShift = true;
                break;
            case 56: // Left Alt
                m_bLAlt = true;
                break;
            case 184: // Right Alt
                m_bRAlt = true;
                break;
            default:
                if(m_bChecked)
                {
                    // With m_nMaxChar 3 and three characters already typed, 3 >= 3 and the key is
                    // dropped. A limit of -1 never triggers.
                    if(m_nCountChar >= m_nMaxChar && m_nMaxChar != -1)
                        return;

                    // Keys that report no character add nothing.
                    if(nAsci == 0)
                        return;

                    ch = nAsci;

                    sChar = sChar + ch;
                    // characters typed with Ctrl or Alt held are ignored
                    if(!m_bLAlt && !m_bRCtrl && !m_bLCtrl && !m_bRAlt)
                    {
                        // Case follows Shift: with Shift held 'a' becomes "A", otherwise 'A'
                        // becomes "a". The forbidden-character check runs on this converted form.
                        if(m_bLShift || m_bRShift)
                            sChar = sChar.toUpperCase();
                        else
                            sChar = sChar.toLowerCase();

                        if(m_sForbiddenChars.indexOf(sChar) != -1)
                            return;

                        // A character whose addition, together with the cursor sign, would
                        // overflow the width is silently dropped.
                        if(CheckExtent(m_sEditText + sChar + m_sCursorSign))
                            m_sEditText += sChar;
                    }
                }
                break;

        }
        // update input text
        UpdateText();
    }

    /**
     * Creates the cursor sprite once and starts it hidden at 20 by 20. It goes under the framed
     * window text sprite if one is set, otherwise under this widget. SetTextPosFlags and SetFont
     * call it lazily because they may run before OnInit.
     */
    void InitCursorSprite()
    {
        if(m_cCursorSprite != null)
            return;

        m_cCursorSprite = (Sprite)CreateObject("Sprite");
        if(m_cFramedWindowTextSprite != null)
            m_cFramedWindowTextSprite.AddChild(m_cCursorSprite);
        else
        {
            AddChild(m_cCursorSprite);
        }

        m_cCursorSprite.SetSize(new Vector(20.0f,20.0f,0.0f));
        m_cCursorSprite.Hide();
    }

    /**
     * Reads the TextureEdit and TextEditColor child keywords, then hands the whole keyword to the
     * base Load so the base keys are read too. It always returns true.
     */
    boolean Load(ParseKeyword pKeyword)
    {
        float Red, Green, Blue;

        ParseKeyword pParamKeyword = pKeyword.GetChild();

        // Walks every child keyword in turn; unknown keys are left to the base Load.
        while (pParamKeyword != null)
        {
            if (pParamKeyword.Equals("TextureEdit"))
            {
                m_cCheckedTex = new UITexture(this);
                m_cCheckedTex.m_sFileName = pParamKeyword.GetSParam(0);
                m_cCheckedTex.m_rRect = null;
                LoadTexture(m_cCheckedTex);
            }

            if (pParamKeyword.Equals("TextEditColor"))
            {
                Red = pParamKeyword.GetFParam(0);
                Green = pParamKeyword.GetFParam(1);
                Blue = pParamKeyword.GetFParam(2);
                m_vCheckedTxtColor = new Vector(Red, Green, Blue);
            }
            pParamKeyword = pParamKeyword.GetNext();
        }
        super.Load(pKeyword);
        return true;
    }

    ///////////////////////
    void OnKeyReleased(int nKey, char nAsci)
    {
        // don't process
        if(!m_bActive || !m_bChecked)
            return;

        // Only modifier keys have an effect on release; other keys are ignored.
        switch(nKey)
        {
            case 29: // Left Ctrl
                m_bLCtrl = false;
                break;
            case 157: // Right CTRL
                m_bRCtrl = false;
                break;
            case 42: // Left Shift
                m_bLShift = false;
                break;
            case 54: // Right Shift
                m_bRShift = false;
                break;
            case 56: // Left Alt
                m_bLAlt = false;
                break;
            case 184: // Right Alt
                m_bRAlt = false;
                break;
        }
    }

    /**
     * The cursor sprite takes the same alignment flags as the text.
     */
    public void SetTextPosFlags(int nFlags)
    {
        super.SetTextPosFlags(nFlags);
        if(m_cCursorSprite == null)
            InitCursorSprite();

        m_cCursorSprite.SetTextPosFlags(nFlags);
    }

    public void OnInit()
    {
        super.OnInit();

        InitCursorSprite();
    }

    ///////////////////////
    void ShowTextCursor(boolean bShow)
    {
        // Cancels any running BlinkCursor schedule before possibly starting a new one, so each
        // UpdateText during editing restarts the blink with the cursor visible.
        DisableCallMethod("BlinkCursor");

        if(bShow)
        {
            m_cCursorSprite.Show();
            CallMethodEvery("BlinkCursor", m_fCursorBlinkPeriod);
        }
        else
            m_cCursorSprite.Hide();
    }

    ///////////////////////
    void BlinkCursor()
    {
        // blink it
        if(m_cCursorSprite.IsVisible())
            m_cCursorSprite.Hide();
        else
            m_cCursorSprite.Show();
    }

    ///////////////////////
    void UpdateTextCursorPos()
    {
        // Positions and sizes are not available until initialisation, so nothing is placed before
        // then.
        if(!m_bInited)
            return;

        // pos at end text
        Vector vCursorPos = new Vector();
        if(m_sEditText.length() != 0)
        {
            // With text, the cursor sits after the text on its baseline row. For example, text
            // width 40 and text position (5, 3) give a cursor at (45, 3).
            vCursorPos = GetTextExtent(m_sEditText);

            vCursorPos.fY = 0;
            vCursorPos.Add(GetTextPos());
        }
        // pos at alignment
        else
        {
            // With no text, the cursor is placed by the alignment flags, using the height of "N"
            // to centre it vertically. For example, widget height 30 and letter height 10 give y =
            // 10 for VERT_MIDDLE. If several bits match, the later checks override the earlier
            // ones.
            Vector vLetterSize = GetTextExtent("N");

            if((m_nTextPosFlags & ESpriteText.HORIZ_LEFT) == ESpriteText.HORIZ_LEFT)
                vCursorPos.fX = 0;

            if((m_nTextPosFlags & ESpriteText.HORIZ_MIDDLE) == ESpriteText.HORIZ_MIDDLE)
                vCursorPos.fX = GetSize().fX/2;

            if((m_nTextPosFlags & ESpriteText.HORIZ_RIGHT) == ESpriteText.HORIZ_RIGHT)
                vCursorPos.fX = GetSize().fX;

            if((m_nTextPosFlags & ESpriteText.VERT_TOP) == ESpriteText.VERT_TOP)
                vCursorPos.fY = 0;

            if((m_nTextPosFlags & ESpriteText.VERT_MIDDLE) == ESpriteText.VERT_MIDDLE)
                vCursorPos.fY = GetSize().fY/2 - vLetterSize.fY/2;

            if((m_nTextPosFlags & ESpriteText.VERT_BOTTOM) == ESpriteText.VERT_BOTTOM)
                vCursorPos.fY = GetSize().fY - vLetterSize.fY;

        }

        m_cCursorSprite.SetRelativePos(vCursorPos);
    }


    ///////////////////////
    void SetMaxChar(int nCount)
    {
        // Applies only to later typing; text already present is not trimmed.
        m_nMaxChar = nCount;
    }

    ///////////////////////
    void OnKeyBackspace()
    {
        // don't process
        if(!m_bActive)
            return;

        // check text
        int nLen = m_sEditText.length();
        // Removes the last character; empty text is left unchanged.
        if(nLen > 0)
        {
            String sNewText = m_sEditText.substring (0, nLen-1);
            m_sEditText = sNewText;
            UpdateText();
        }

    }

    ///////////////////////
    void OnCreate()
    {
        // Null text becomes empty, and both the current and the saved text start from the initial
        // label. m_bMouseLeaveDestroyFocus is turned off before the base creation runs.
        if(m_sText == null)
            m_sText = "";

        m_sOldText = m_sText;
        m_sEditText = m_sText;
        m_bMouseLeaveDestroyFocus = false;
        super.OnCreate();
    }

    ///////////////////////
    public boolean SetFont(String sFont)
    {
        // Gives the cursor sprite the same font and sizes it to fit m_sCursorSign.
        boolean bRet = super.SetFont(sFont);

        if(m_cCursorSprite == null)
            InitCursorSprite();
        m_cCursorSprite.SetFont(sFont);
        m_cCursorSprite.DisplayTextFitSize(m_sCursorSign);
        return bRet;
    }

    ///////////////////////
    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {
        // A true key state means a press and a false one means a release.
        if(bKeyState)
            OnKeyPressed(nKeyCode, nKeyAscii);
        else
            OnKeyReleased(nKeyCode, nKeyAscii);
    }

    ///////////////////////
    boolean CheckExtent(String sText)
    {
        String sTmpTest = new String(sText);
        Vector vText = GetTextExtent(sTmpTest);

        // For example, with width 100 and margin 5, text 90 wide gives 90 + 10 = 100 >= 100, so it
        // does not fit; text 89 wide fits.
        if(vText.fX + m_fMargin * 2 >= GetSize().fX)
            return false;

        return true;
    }

    ///////////////////////
    void OnLBUpOut(float fMouseX, float fMouseY)
    {
        // don't process
        if(!m_bActive)
            return;

        // A release outside only matters during editing.
        if(m_bChecked)
        {
            if(m_bMouseBtnOutAsEnter)
                OnKeyEnter();
            else
                OnKeyEscape();
        }
    }

    ///////////////////////
    void UpdateText()
    {
        // don't process
        if(!m_bActive)
            return;

        // Calls the base SetText directly, so this class's SetText does not overwrite m_sOldText.
        super.SetText(m_sEditText);

        if(m_bChecked)
        {
            ShowTextCursor(true);
            // pos cursor at the end of text
            UpdateTextCursorPos();
        }
        else
        {
            ShowTextCursor(false);
        }

        // Keeps the count in step with the text after every edit.
        m_nCountChar = m_sEditText.length();
    }

    ///////////////////////
    public void SetText(String sNewText)
    {
        // External text replacement. The previous text is saved and the label updated directly,
        // bypassing UpdateText, so the cursor and m_nCountChar are refreshed on the next
        // UpdateText.
        m_sOldText = new String(m_sEditText);
        m_sEditText = new String(sNewText);
        super.SetText(m_sEditText);
    }

}
