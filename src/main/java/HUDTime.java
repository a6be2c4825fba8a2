//////////////////////////////////////////////////////////////////////////////////////////////////
// HUDTime
//////////////////////////////////////////////////////////////////////////////////////////////////

public class HUDTime extends HUDComponent
{
    /**
     * The box starts at 0.54625 of view width and is 0.2125 of it wide. Pixel bounds 250..420 by
     * 520..550 select the background region in the 1024 atlas.
     */
    static final float _fRatioPosX = 0.54625f;
    static final float _fRatioPosY = 0.07f;
    static final float _fRatioWidth = 0.2125f;
    static final float _fRatioHeight = 0.05f;
    static final float _fTexWidth = 1024;
    static final float _fTexHeight = 1024;
    static final float _fTop = 520;
    static final float _fLeft = 250;
    static final float _fBottom = 550;
    static final float _fRight = 420;

    Sprite m_cBackground = null;
    String m_sBackgroundPath = "Data/Textures/Menu/duzo_ramek.png";

    UIStatic m_cInfo = null;
    int m_nTexID = -1;

    /**
     * Formatting of the time value is left to Race.Time2String; m_cInfo must already exist, so
     * Init has to run first.
     */
    void Update(float fTime)
    {
        m_cInfo.SetText(Race.Time2String(fTime));
    }

    HUDTime()
    {
    }

    /**
     * Guarded by bActiveFlag so repeated calls change nothing.
     */
    public void Deactivate()
    {
        if (bActiveFlag)
        {
            super.Deactivate();
            m_cInfo.Hide();
            m_cBackground.Hide();
        }
    }

    public void Activate()
    {
        if (!bActiveFlag)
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

        // One or two views use the larger font and three or four the smaller; any other count
        // keeps the inherited m_sFont.
        switch (cParent.GetNumberOfViews())
        {
        case 1:
        case 2:
            m_sFont = "Impact14";
            break;
        case 3:
            m_sFont = "Impact10";
            break;
        case 4:
            m_sFont = "Impact10";
            break;
        }

        float fPosX = cViewPosX + _fRatioPosX*cViewWidth;
        float fPosY = -1;
        float fSizeX = _fRatioWidth*cViewWidth;
        float fSizeY = -1;

        // With cViewHeight 600: the normal layout gives height 30 at offset 42, the wide layout 60
        // at 42 + 30 = 72, and the tall layout 15 at 21 + 7.5 = 28.5.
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
        // Create description
        //////////////////////////////////////////////////////////////////////////////////////////////////

        m_cInfo = (UIStatic)CreateObject("UIStatic");
        m_cInfo.OnInit();
        m_cInfo.SetSize(new Vector(fSizeX,fSizeY,0));
        m_cInfo.SetPos(new Vector(fPosX,fPosY,0));
        m_cInfo.SetFont(m_sFont);
        m_cInfo.SetAlpha(1);
        m_cInfo.SetTextPosFlags(ESpriteText.CENTER);
        // Initial text, shown until the first Update replaces it.
        m_cInfo.SetText("Czas");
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
        // Created hidden; Activate shows it.
        m_cBackground.Hide();
    }

    /**
     * The static is removed, both sprites are deregistered and then deleted, and the background
     * texture is released before its sprite is deleted.
     */
    void OnDestroy()
    {
        // Release all sprites
        m_cInfo.Remove();

        GetModule().RemoveSprite(m_cInfo);
        GetModule().RemoveSprite(m_cBackground);

        m_cInfo.delete();

        m_cBackground.ReleaseTexture(m_nTexID);
        m_cBackground.delete();

        super.OnDestroy();
    }
}

//////////////////////////////////////////////////////////////////////////////////////////////////
