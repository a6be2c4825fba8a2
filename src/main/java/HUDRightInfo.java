/**
 * Shows a small helmet-colour swatch near the top-right of the character's view. Init picks one of
 * four atlas rectangles by the character's m_nHelmetColor and builds a hidden background sprite.
 * When that value is -1 it only logs and leaves m_cBackground null. Activate, Deactivate and
 * OnDestroy all check for the null sprite, and the first two act only when bActiveFlag changes.
 */
public class HUDRightInfo extends HUDComponent
{
	/**
	 * For an 800x600 view the swatch starts at view X + 625 and view Y + 4 and is 36 wide and 34
	 * high, before the bBigWidth/bBigHeight scaling.
	 */
	final static float _fRatioPosX 		= 0.78125f;
	final static float _fRatioPosY 		= 0.006666667f;
	final static float _fRatioWidth 	= 0.045f;
	final static float _fRatioHeight 	= 0.05666667f;

	final static float _fTexWidth 		= 1024.0f;
	final static float _fTexHeight 		= 1024.0f;

	final static float _fTop			= 31.0f;
	final static float _fLeft			= 714.0f;
	final static float _fBottom			= 56.0f;
	final static float _fRight			= 910.0f;

	/**
	 * Per-helmet atlas rectangles in pixels, filled in Init and indexed by the helmet colour.
	 */
	float[] _ftTop;
	float[] _ftLeft;
	float[] _ftBottom;
	float[] _ftRight;

 	Sprite	m_cBackground		= null;

 	String	m_sBackgroundPath	= "Data/Textures/Menu/duzo_ramek.png";
	int 	m_nCurrentHelmet	= -1;

	int m_nTexID = -1;

	public void Deactivate() {
		if(bActiveFlag)
		{
			super.Deactivate();

			if(m_cBackground != null)
				m_cBackground.Hide();
		}
	}

 	public void Activate() {
		if(!bActiveFlag)
		{
			super.Activate();

			if(m_cBackground != null)
				m_cBackground.Show();

		}
	}

	HUDRightInfo()
	{

	}

	int GetHelmet()
	{
		// cParent is the HUDManager and its cParent the Character, so the manager must already
		// hold a character.
		return cParent.cParent.m_nHelmetColor;
	}

	void Init(HUDManager cManager)
	{
		super.Init(cManager);
		cParent = cManager;

		// Four entries, so any helmet value other than -1 must be 0 to 3.
		_ftTop 		= new float[4];
		_ftLeft 	= new float[4];
		_ftBottom 	= new float[4];
		_ftRight 	= new float[4];

		// Texture rectangles, one per helmet colour index
		_ftTop[0]	= 457.0f;
		_ftLeft[0]	= 594.0f;
		_ftBottom[0]= 492.0f;
		_ftRight[0]	= 630.0f;

		_ftTop[1]	= 457.0f;
		_ftLeft[1]	= 631.0f;
		_ftBottom[1]= 492.0f;
		_ftRight[1]	= 667.0f;

		_ftTop[2]	= 457.0f;
		_ftLeft[2]	= 668.0f;
		_ftBottom[2]= 492.0f;
		_ftRight[2]	= 704.0f;

		// Each rectangle is 36 pixels wide on the same row and 37 pixels right of the previous
		// one; colour 3 spans x 705 to 741, giving u from about 0.688 to 0.724.
		_ftTop[3]	= 457.0f;
		_ftLeft[3]	= 705.0f;
		_ftBottom[3]= 492.0f;
		_ftRight[3]	= 741.0f;

		float fPosX 	= ( cViewPosX  + _fRatioPosX * cViewWidth  + 0.0f);		// x
		float fPosY 	= ( cViewPosY  + _fRatioPosY * cViewHeight + 0.0f);		// y
		float fSizeX 	= ( _fRatioWidth  * cViewWidth );
		float fSizeY 	= -1.0f;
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

		// background
		if(GetHelmet() != -1)
		{
			m_cBackground = (Sprite)CreateObject("Sprite");
			m_nTexID = m_cBackground.AddTexture(m_sBackgroundPath);
			Rect r = new Rect(
								_ftLeft[GetHelmet()]/_fTexWidth,
								_ftTop[GetHelmet()]/_fTexHeight,
								_ftRight[GetHelmet()]/_fTexWidth,
								_ftBottom[GetHelmet()]/_fTexHeight );
			m_cBackground.SetTexture(m_nTexID, r );
			m_cBackground.SetPos(new Vector(fPosX, fPosY, 0));
			m_cBackground.SetSize(new Vector(fSizeX, fSizeY, 0));
			Get.Module().AddSprite(m_cBackground);
			m_cBackground.SetAlpha(1.0f);
			m_cBackground.Hide();
		}
		else
		{
			LogLine("Brak zadeklarowanego koloru kasku... Character::ChangeHelmet()");
		}

	}

	void OnDestroy() {
		// Matches the case where Init skipped the sprite; the texture is released only when it was
		// added.
		if(m_cBackground != null)
		{
			GetModule().RemoveSprite(m_cBackground);
			m_cBackground.ReleaseTexture(m_nTexID);
			m_cBackground.delete();
		}

		super.OnDestroy();
	}

}
