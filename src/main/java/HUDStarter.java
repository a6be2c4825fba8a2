//////////////////////////////////////////////////////////////////////////////////////////////////
// HUDStarter
//////////////////////////////////////////////////////////////////////////////////////////////////

public class HUDStarter extends HUDComponent
{
    static final float _fRatioPosX = 0.21375f;
    static final float _fRatioPosY = 0.30666667f;
    static final float _fRatioWidth = 0.57f;
    static final float _fRatioHeight = 0.18f;
    static final float _fTexWidth = 1024;
    static final float _fTexHeight = 1024;
    static final float _fTop = 493;
    static final float _fLeft = 566;
    static final float _fBottom = 601;
    static final float _fRight = 1022;

    /**
     * The green light box is 0.125 of view width starting at 0.4375, so it is centred horizontally
     * at 0.5.
     */
    static final float sm_fLightRatioPosX = 0.4375f;
    static final float sm_fLightRatioPosY = 0.16666667f;
    static final float sm_fLightRatioWidth = 0.125f;
    static final float sm_fLightRatioHeight = 0.16666667f;

    /**
     * Handles filled by OnCreate through RegisterCallMethod; CallMethodIn and DisableCallMethod
     * use them to schedule and cancel the named methods.
     */
    int METHOD_GreenLightOff = 0;
    int METHOD_HideText = 0;

    Sprite m_cBackground = null;
    String m_sBackgroundPath = "Data/Textures/Menu/duzo_ramek.png";
    /**
     * Visibility flags record what should be shown, so Activate can restore each sprite after a
     * Deactivate.
     */
    boolean m_bBackgroundVisible = false;

    Sprite m_cGreenLight = null;
    String m_sGreenLightTexture = "Data/Textures/Menu/Lampa.png";
    int m_nGreenLightTextureId = 0;
    boolean m_bGreenLightVisible = false;

    UIStatic m_cInfo = null;
    int m_nTexID = -1;

    /**
     * Cancels any pending timed switch-off first, so a scheduled call cannot fire after a manual
     * one.
     */
    void GreenLightOff()
    {
        DisableCallMethod(METHOD_GreenLightOff);
        m_bGreenLightVisible = false;
        m_cGreenLight.Hide();
    }

    /**
     * Cancels a pending HideText so the new text is not blanked by an older schedule. Showing the
     * background also turns the green light off. The background appears now only if the manager
     * reports HUDs visible; otherwise Activate shows it later from the flag.
     */
    void Update(String sText, boolean bShowBackground)
    {
        StopScheduleHideText();

        m_bBackgroundVisible = bShowBackground;
        if (m_bBackgroundVisible)
        {
            GreenLightOff();
            if (cParent.HudsVisible()) m_cBackground.Show();
        }
        else
        {
            m_cBackground.Hide();
        }

        m_cInfo.SetText(sText);
    }

    HUDStarter()
    {
    }

    public void Deactivate()
    {
        if (bActiveFlag)
        {
            super.Deactivate();
            m_cInfo.Hide();
            m_cBackground.Hide();
            m_cGreenLight.Hide();
        }
    }

    /**
     * Only one hide is pending at a time: any earlier schedule is cancelled before the new one is
     * set for fTime.
     */
    void ScheduleHideText(float fTime)
    {
        StopScheduleHideText();
        CallMethodIn(METHOD_HideText, fTime);
    }

    public void Activate()
    {
        if (!bActiveFlag)
        {
            super.Activate();
            m_cInfo.Show();
            if (m_bBackgroundVisible)
                m_cBackground.Show();
            else
                m_cBackground.Hide();
            if (m_bGreenLightVisible)
                m_cGreenLight.Show();
            else
                m_cGreenLight.Hide();
        }
    }

    void SetTextColor(float fRed, float fGreen, float fBlue, float fAlpha)
    {
        m_cInfo.SetTextColor(fRed, fGreen, fBlue, fAlpha);
    }

    /**
     * Clears the text and hides the background sprite but leaves m_bBackgroundVisible unchanged,
     * and Activate still reads that flag.
     */
    void HideText()
    {
        m_cInfo.SetText("");
        m_cBackground.Hide();
    }

    void GreenLightOn()
    {
        m_bGreenLightVisible = true;
        // The flag is set even while HUDs are hidden, so Activate can show the light later.
        if (cParent.HudsVisible()) m_cGreenLight.Show();
    }

    /**
     * Restarts the switch-off timer: a second call cancels the first schedule, so the light goes
     * off fTime after the latest call.
     */
    void GreenLightOn(float fTime)
    {
        GreenLightOn();
        DisableCallMethod(METHOD_GreenLightOff);
        CallMethodIn(METHOD_GreenLightOff, fTime);
    }

    void SetFontSize(String sFontSize)
    {
        m_cInfo.SetFont(sFontSize);
    }

    /**
     * Must run before any scheduling method, since both handles stay 0 until they are registered
     * here.
     */
    void OnCreate()
    {
        METHOD_GreenLightOff = RegisterCallMethod("GreenLightOff");
        METHOD_HideText = RegisterCallMethod("HideText");
    }

    void Init(HUDManager cManager)
    {
        super.Init(cManager);
        cParent = cManager;
        m_sFont = "Impact14";

        float fPosX = cViewPosX + _fRatioPosX*cViewWidth;
        float fPosY = -1;
        float fSizeX = _fRatioWidth*cViewWidth;
        float fSizeY = -1;

        float fLightPosX = cViewPosX + sm_fLightRatioPosX*cViewWidth;
        float fLightPosY = -1;
        float fLightSizeX = sm_fLightRatioWidth*cViewWidth;
        float fLightSizeY = -1;

        // Example with cViewHeight 600, normal layout: text box height 108 at offset 184, light
        // height 100 at offset 100. The tall layout halves each height and moves each box down by
        // its own new height. The wide layout doubles the text height and lifts it by half (184 -
        // 108 = 76), and the light gets that same height and offset.
        if (bBigWidth)
        {
            fSizeY = _fRatioHeight*cViewHeight*2;
            fPosY = cViewPosY + _fRatioPosY*cViewHeight - fSizeY/2;

            fLightSizeY = _fRatioHeight*cViewHeight*2;
            fLightPosY = cViewPosY + _fRatioPosY*cViewHeight - fSizeY/2;
        }
        else if (bBigHeight)
        {
            fSizeY = _fRatioHeight*cViewHeight/2;
            fPosY = cViewPosY + _fRatioPosY*cViewHeight + fSizeY;

            fLightSizeY = sm_fLightRatioHeight*cViewHeight/2;
            fLightPosY = cViewPosY + sm_fLightRatioPosY*cViewHeight + fLightSizeY;
        }
        else
        {
            fSizeY = _fRatioHeight*cViewHeight;
            fPosY = cViewPosY + _fRatioPosY*cViewHeight;

            fLightSizeY = sm_fLightRatioHeight*cViewHeight;
            fLightPosY = cViewPosY + sm_fLightRatioPosY*cViewHeight;
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Create description
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cInfo = (UIStatic)CreateObject("UIStatic");
        m_cInfo.OnInit();
        m_cInfo.SetSize(new Vector(fSizeX,fSizeY,0));
        m_cInfo.SetPos(new Vector(fPosX,fPosY,0));
        m_cInfo.SetFont(m_sFont);
        m_cInfo.SetAlpha(1);
        // CENTER alignment inside a box spanning 0.21375 to 0.78375 of view width keeps the text
        // near the middle of the view.
        m_cInfo.SetTextPosFlags(ESpriteText.CENTER);
        m_cInfo.SetText("");
        Get.Module().AddSprite(m_cInfo);
        m_cInfo.Hide();

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Background sprite
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cBackground = (Sprite)CreateObject("Sprite");
        m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
        m_cBackground.SetTexture(m_nTexID,new Rect(_fLeft/_fTexWidth,_fTop/_fTexHeight,_fRight/_fTexWidth,_fBottom/_fTexHeight));
        m_cBackground.SetPos(new Vector(fPosX,fPosY,0));
        m_cBackground.SetSize(new Vector(fSizeX,fSizeY,0));
        Get.Module().AddSprite(m_cBackground);
        m_cBackground.SetAlpha(1);
        m_cBackground.Hide();

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Green light sprite
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cGreenLight = (Sprite)CreateObject("Sprite");
        m_nGreenLightTextureId = m_cGreenLight.AddTexture(m_sGreenLightTexture);
        // The light uses the whole texture rather than an atlas region.
        m_cGreenLight.SetTexture(m_nGreenLightTextureId,new Rect(0,0,1,1));
        m_cGreenLight.SetPos(new Vector(fLightPosX,fLightPosY,0));
        m_cGreenLight.SetSize(new Vector(fLightSizeX,fLightSizeY,0));
        Get.Module().AddSprite(m_cGreenLight);
        m_cGreenLight.SetAlpha(1);
        m_cGreenLight.Hide();
    }

    void StopScheduleHideText()
    {
        DisableCallMethod(METHOD_HideText);
    }

    void OnDestroy()
    {
        // Release all sprites
        m_cInfo.Remove();

        GetModule().RemoveSprite(m_cInfo);
        m_cInfo.delete();

        GetModule().RemoveSprite(m_cBackground);
        m_cBackground.ReleaseTexture(m_nTexID);
        m_cBackground.delete();

        // The light sprite is null checked and the field cleared after deletion, so it no longer
        // refers to the deleted sprite.
        if (m_cGreenLight != null)
        {
            m_cGreenLight.ReleaseTexture(m_nGreenLightTextureId);
            GetModule().RemoveSprite(m_cGreenLight);
            m_cGreenLight.delete();
            m_cGreenLight = null;
        }

        super.OnDestroy();
    }
}

//////////////////////////////////////////////////////////////////////////////////////////////////
