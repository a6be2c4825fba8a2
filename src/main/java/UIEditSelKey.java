/**
 * A field for choosing a key binding. Entering edit mode clears the text without registering
 * exclusive key requests. The next key press stores its code in m_nKey, shows its name from
 * KbSettings and commits at once through OnKeyEnter. A joystick button does the same only when its
 * joystick index equals m_nJoy, with the code 1000 * (joystick + 1) + button; for example,
 * joystick 0 button 3 gives 1003. Escape puts back the name of the previously stored key, then
 * cancels. A mouse release outside the field also cancels, because OnInit sets
 * m_bMouseBtnOutAsEnter to false. When m_bCanWork is false, edit mode and input are ignored.
 */
public class UIEditSelKey extends UIEdit
{
    int m_nKey = -1;
    int m_nJoy = -1;       // joystick 
    int m_nJoyButton = -1; // hold joy button index 
    boolean m_bCanWork = true;

    ///////////////////////
    int GetKey()
    {
        return m_nKey;
    }

    ///////////////////////
    void SetCheck(boolean bCheck)
    {
        // don't process
        if(!m_bActive || !m_bCanWork)
            return;

        if(!m_bChecked && bCheck)
        {
            m_bChecked = true;
            m_sOldText = new String(m_sEditText);
            m_sEditText = "";
            CaptureMouse();
        }
        if(m_bChecked && !bCheck)
        {
            m_bChecked = false;
            ClearKeys();
            ClearCaptureMouse();
        }

        UpdateText();
        OnTextureChange();
    }

   ///////////////////////
    void OnKeyPressed(int nKey, char nAsci)
    {
        // don't process
        if(!m_bActive || !m_bChecked || !m_bCanWork)
            return;

        switch(nKey)
        {
            case 1: // Escape
                if(m_bChecked)
                {
                    m_sEditText = KbSettings.GetKeyString(m_nKey);
                    OnKeyEscape();
                }
                break;

            default:
                if(KbSettings.GetKeyString(nKey).length() > 0)
                    m_sEditText = KbSettings.GetKeyString(nKey);
                m_nKey = nKey;
                break;
        }

        // update input text
        UpdateText();
        OnKeyEnter();
    }

    public void OnInputJoyButton(int nJoy, int nButton, boolean bState)
    {
        if(!m_bActive || !m_bChecked || !m_bCanWork)
            return;

        if(nJoy == m_nJoy)
        {
            m_nJoyButton = nButton;
            // joystick buttons are encoded as 1000 * (joystick + 1) + button
            m_nKey = 1000 * (nJoy + 1) + nButton;
            m_sEditText = KbSettings.GetKeyString(m_nKey);
        }

        UpdateText();
        OnKeyEnter();
    }


    public void OnInit()
    {
        super.OnInit();

        m_bMouseBtnOutAsEnter = false;
    }

    ///////////////////////
    void SetKey(int nKey)
    {
        m_nKey = nKey;
        m_sEditText = KbSettings.GetKeyString(m_nKey);
        UpdateText();
    }
}
