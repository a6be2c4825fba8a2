/**
 * Shows the character's player label as a text UIStatic laid over a background sprite cut from a
 * texture atlas. Init sizes both from the manager's view and leaves them hidden. Activate shows
 * them and calls Update, which rebuilds the text from the player, and Deactivate hides them; both
 * act only when bActiveFlag changes. OnDestroy removes and deletes both sprites and releases the
 * texture.
 */
public class HUDPlayerName extends HUDComponent
{
	/**
	 * Fractions of the view: for an 800x600 view the label starts at view X + 387 and view Y + 7
	 * and is 280 by 30.
	 */
	final static float _fRatioPosX 		= 0.48375f;
	final static float _fRatioPosY 		= 0.011666667f;
	final static float _fRatioWidth 	= 0.35f;
	final static float _fRatioHeight 	= 0.05f;

	/**
	 * The pixel rectangle below is divided by the atlas size to get texture coordinates, e.g. left
	 * 250/1024 ≈ 0.244.
	 */
	final static float _fTexWidth 		= 1024.0f;
	final static float _fTexHeight 		= 1024.0f;

	final static float _fTop			= 489.0f;
	final static float _fLeft			= 250.0f;
	final static float _fBottom			= 519.0f;
	final static float _fRight			= 530.0f;

 	Sprite	m_cBackground		= null;

 	String	m_sBackgroundPath	= "Data/Textures/Menu/duzo_ramek.png";

 	UIStatic m_cInfo			= null;

	int m_nTexID = -1;

 	void Update() {

 		// Goes manager, then character, then player; with no player the label is set to an empty
 		// string.
 		Player cPlayer = cParent.cParent.m_cPlayer;

		String sName = "";

		if(cPlayer != null) {
			// nNumber is zero-based, so player 2 shows as "  3) ", then the first letter of sName
			// (which must be non-empty) and the surname; humans with a profile get its name in
			// brackets.
			sName += "  "+(cPlayer.nNumber+1)+") ";
			sName += cPlayer.sName.substring(0,1)+". " + " " + cPlayer.sSurName;
			if(	cPlayer.bHuman &&
				cPlayer.cProfile != null)
				sName += " ("+cPlayer.cProfile.sProfileName+")";
 		}

		m_cInfo.SetText(sName);
	}

	HUDPlayerName() {}

 	public void Deactivate() {
		if(bActiveFlag)
		{
			super.Deactivate();

			m_cInfo.Hide();
			m_cBackground.Hide();
		}
	}

 	public void Activate() {
		if(!bActiveFlag)
		{
			super.Activate();

			m_cInfo.Show();
			m_cBackground.Show();

			Update();
		}
	}

	void Init(HUDManager cManager)
	{
		super.Init(cManager);
		cParent = cManager;

		float fPosX 	= ( cViewPosX  + _fRatioPosX * cViewWidth  + 0.0f);		// x
		float fPosY 	= ( cViewPosY  + _fRatioPosY * cViewHeight + 0.0f);		// y
		float fSizeX 	= ( _fRatioWidth  * cViewWidth );
		float fSizeY 	= -1.0f;
		// bBigWidth doubles and bBigHeight halves the height, so 30 becomes 60 or 15 for a
		// 600-pixel view.
		if(bBigWidth)
		{
			fSizeY = ( _fRatioHeight * cViewHeight ) * 2.0f;
		}
		else if(bBigHeight)
		{
			fSizeY = ( _fRatioHeight * cViewHeight ) / 2.0f;
		}
		else
		{
			fSizeY = ( _fRatioHeight * cViewHeight );
		}

		// Info
		m_cInfo = (UIStatic)CreateObject("UIStatic");
		m_cInfo.OnInit();
		m_cInfo.SetSize(new Vector(fSizeX, fSizeY, 0));
		m_cInfo.SetPos(new Vector(fPosX, fPosY, 0));
		m_cInfo.SetFont(m_sFont);
		m_cInfo.SetAlpha(1.0f);
		m_cInfo.SetTextPosFlags(ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE);
		m_cInfo.SetText("12. Imie Nazwisko (nazwa profilu)");
		// Both sprites are registered with the module but stay hidden until Activate.
		Get.Module().AddSprite(m_cInfo);
		m_cInfo.Hide();

		// background
		m_cBackground = (Sprite)CreateObject("Sprite");
		m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
		m_cBackground.SetTexture(m_nTexID,
							new Rect(	_fLeft/_fTexWidth,
										_fTop/_fTexHeight,
										_fRight/_fTexWidth,
										_fBottom/_fTexHeight ) );
		m_cBackground.SetPos(new Vector(fPosX, fPosY, 0));
		m_cBackground.SetSize(new Vector(fSizeX, fSizeY, 0));
		Get.Module().AddSprite(m_cBackground);
		m_cBackground.SetAlpha(1.0f);
		m_cBackground.Hide();

	}

	void OnDestroy() {
		// Both sprites are removed from the module before deletion, and the texture is released
		// through the background sprite that added it.
		m_cInfo.Remove();
		GetModule().RemoveSprite(m_cInfo);
		m_cInfo.delete();
		GetModule().RemoveSprite(m_cBackground);
		m_cBackground.ReleaseTexture(m_nTexID);
		m_cBackground.delete();
		super.OnDestroy();
	}
}
