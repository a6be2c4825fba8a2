//////////////////////////////////////////////////////////////////////////////////////////////////
// HUDSpeed
//////////////////////////////////////////////////////////////////////////////////////////////////

public class HUDSpeed extends HUDComponent
{
    /**
     * Placement ratios are fractions of the view's width and height. The texture bounds are pixel
     * coordinates in a 1024 by 1024 atlas, and Init divides them by the atlas size to get 0..1
     * texture coordinates: left 372/1024 ≈ 0.363, right 565/1024 ≈ 0.552.
     */
    static final float _fRatioPosX = 0.75f;
    static final float _fRatioPosY = 0.07666667f;
    static final float _fRatioWidth = 0.24125f;
    static final float _fRatioHeight = 0.05f;
    static final float _fTexWidth = 1024;
    static final float _fTexHeight = 1024;
    static final float _fTop = 552;
    static final float _fLeft = 372;
    static final float _fBottom = 581;
    static final float _fRight = 565;

    Sprite m_cBackground = null;
    String m_sBackgroundPath = "Data/Textures/Menu/duzo_ramek.png";

    UIStatic m_cSpeed = null;
    UIStatic m_cKmpH = null;
    String m_sKmphFont = null;
    int m_nTexID = -1;
    /**
     * Divisor applied to the already scaled integer speed when the game is set to miles per hour.
     */
    float _MPH_TO_KMH = 1.609f;

    /**
     * Scales the raw speed with integer math, multiplying before dividing so only the final
     * division truncates. For example, 1000 becomes 1000*3600/100000 = 36, and in miles per hour
     * mode 36/1.609 = 22.37, shown as 22. Inputs above about 596523 in magnitude overflow the int
     * product. Must run after Init, since it writes to the labels Init creates.
     */
    void Update(int nSpeed)
    {
        nSpeed = nSpeed*3600/100000;
        if (SpeedwayGame.IsSpeedUnitInMPH()) {
            nSpeed = (int)((float)nSpeed/_MPH_TO_KMH);
            // The unit label is refreshed on every call, so a change of unit setting appears on
            // the next update. The leading space separates it from the right-aligned number.
            m_cKmpH.SetText(" "+Text.Get("&HudSpeedUnitMPH&"));
        } else {
            m_cKmpH.SetText(" "+Text.Get("&HudSpeedUnitKMH&"));
        }
        // Applied after conversion, so reversing speeds display as positive; truncation toward
        // zero keeps -1000 and 1000 both at 36.
        nSpeed = Math.abs(nSpeed);
        m_cSpeed.SetText("" + nSpeed);
    }

    HUDSpeed()
    {
    }

    /**
     * The bActiveFlag guard makes repeated calls no-ops; the base state changes before the sprites
     * are hidden.
     */
    public void Deactivate()
    {
        if (bActiveFlag)
        {
            super.Deactivate();
            m_cSpeed.Hide();
            m_cKmpH.Hide();
            m_cBackground.Hide();
        }
    }

    public void Activate()
    {
        if (!bActiveFlag)
        {
            super.Activate();
            m_cSpeed.Show();
            m_cKmpH.Show();
            m_cBackground.Show();
        }
    }

    void Init(HUDManager cManager)
    {
        super.Init(cManager);
        cParent = cManager;

        // One or two views use the larger font. Any count other than 1 to 4 leaves m_sFont as
        // inherited and m_sKmphFont null.
        switch (cParent.GetNumberOfViews())
        {
        case 1:
        case 2:
            m_sFont = "Impact14";
            m_sKmphFont = "Impact12";
            break;
        case 3:
            m_sFont = "Impact10";
            m_sKmphFont = "Impact12";
            break;
        case 4:
            m_sFont = "Impact10";
            m_sKmphFont = "Impact12";
            break;
        }

        float fPosX = cViewPosX + _fRatioPosX*cViewWidth;
        float fPosY = -1;
        float fSizeX = _fRatioWidth*cViewWidth;
        float fSizeY = -1;

        // Example with cViewHeight 600: the normal layout gives height 30 at offset 46. The wide
        // layout doubles the height to 60 and adds half of it, giving 46 + 30 = 76. The tall
        // layout halves the height to 15 at offset 23 + 7.5 = 30.5.
        if (bBigWidth)
        {
            fSizeY = _fRatioHeight*cViewHeight*2;
            fPosY = cViewPosY + _fRatioPosY*cViewHeight + fSizeY/2;
        }
        else if (bBigHeight)
        {
            fSizeY = _fRatioHeight*cViewHeight/2;
            fPosY = cViewPosY + _fRatioPosY*cViewHeight/2 + fSizeY/2;
        }
        else
        {
            fSizeY = _fRatioHeight*cViewHeight;
            fPosY = cViewPosY+_fRatioPosY*cViewHeight;
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Create km/h
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cKmpH = (UIStatic)CreateObject("UIStatic");
        m_cKmpH.OnInit();
        // The unit label takes the right half of the box, left aligned, while the speed takes the
        // left half, right aligned, so number and unit meet at the centre; the background spans
        // the full width.
        m_cKmpH.SetSize(new Vector(fSizeX/2,fSizeY,0));
        m_cKmpH.SetPos(new Vector(fPosX+fSizeX/2,fPosY,0));
        m_cKmpH.SetFont(m_sKmphFont);
        m_cKmpH.SetAlpha(1);
        m_cKmpH.SetTextPosFlags(ESpriteText.VERT_MIDDLE|ESpriteText.HORIZ_LEFT);
        Get.Module().AddSprite(m_cKmpH);
        // Each sprite starts hidden; Activate reveals them.
        m_cKmpH.Hide();

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Create speed
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cSpeed = (UIStatic)CreateObject("UIStatic");
        m_cSpeed.OnInit();
        m_cSpeed.SetSize(new Vector(fSizeX/2,fSizeY,0));
        m_cSpeed.SetPos(new Vector(fPosX,fPosY,0));
        m_cSpeed.SetFont(m_sFont);
        m_cSpeed.SetTextColor(1,1,0);
        m_cSpeed.SetAlpha(1);
        m_cSpeed.SetTextPosFlags(ESpriteText.VERT_MIDDLE|ESpriteText.HORIZ_RIGHT);
        m_cSpeed.SetText("");
        Get.Module().AddSprite(m_cSpeed);
        m_cSpeed.Hide();

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Background sprite
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cBackground = (Sprite)CreateObject("Sprite");
        m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
        // Rect receives left, top, right and bottom in normalized texture coordinates.
        m_cBackground.SetTexture(m_nTexID,new Rect(_fLeft/_fTexWidth,_fTop/_fTexHeight,_fRight/_fTexWidth,_fBottom/_fTexHeight));
        m_cBackground.SetPos(new Vector(fPosX,fPosY,0));
        m_cBackground.SetSize(new Vector(fSizeX,fSizeY,0));
        Get.Module().AddSprite(m_cBackground);
        m_cBackground.SetAlpha(1);
        m_cBackground.Hide();
    }

    /**
     * Releases what Init created. The text statics are removed and deregistered from the module
     * before deletion, and the background texture is released before its sprite is deleted; the
     * base class is torn down last.
     */
    void OnDestroy()
    {
        // Release all sprites

        m_cKmpH.Remove();
        m_cSpeed.Remove();

        GetModule().RemoveSprite(m_cKmpH);
        GetModule().RemoveSprite(m_cSpeed);
        GetModule().RemoveSprite(m_cBackground);

        m_cKmpH.delete();

        m_cSpeed.delete();

        m_cBackground.ReleaseTexture(m_nTexID);
        m_cBackground.delete();

        super.OnDestroy();
    }
}

//////////////////////////////////////////////////////////////////////////////////////////////////
