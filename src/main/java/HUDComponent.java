/**
 * Base for HUD parts. Init stores the owning manager and copies its view rectangle. It then reads
 * the screen size, picks a font from the resolution and the number of views, and records whether
 * the view spans only the full width or only the full height. Activate and Deactivate just toggle
 * bActiveFlag.
 */
public class HUDComponent extends GameObject
{	
	static final float _fDefaultScreenWidth = 800.0f;
	static final float _fDefaultScreenHeight = 600.0f;
	
	// Pozycja i rozmiar widoku
	int cViewPosX = -1;
	int cViewPosY = -1;
	int cViewWidth = -1;
	int cViewHeight = -1;
	
	/**
	 * Stays -1 until Init reads the real screen size.
	 */
	float m_fScreenWidth = -1.0f;
	float m_fScreenHeight = -1.0f;
	
	HUDManager cParent = null;
	
	boolean bActiveFlag = false;
	int nPosition = -1;
	
	// Czy widok zajmuje pelna wysokosc / szerokosc ekranu
	boolean bBigHeight = false;
	boolean bBigWidth = false;
	
	String m_sFont = "Impact12";
	
	
	HUDComponent()
	{
		
	}
	
	// Dezaktywuj komponent
	public void Deactivate()
	{
		
		bActiveFlag = false;
	}
	
	// Pobierz charakter
	Character GetCharacter()
	{
		// Needs Init to have run first, since cParent is null until then.
		return cParent.GetCharacter();
	}
	
	// Aktywuj komponent
	public void Activate()
	{
		
		bActiveFlag = true;
	}
		
	// Inicjalizacja komponentu
	void Init(HUDManager cManager)
	{		
	    
		cParent = cManager;
		
		cViewPosX = cManager.m_nViewPosX;
		cViewPosY = cManager.m_nViewPosY;
		cViewWidth = cManager.m_nViewWidth;
		cViewHeight = cManager.m_nViewHeight;
		
		m_fScreenWidth = GetScreenWidth();
		m_fScreenHeight = GetScreenHeight();
		
		// Resolutions 0, 1 and 2 choose alike: one or two views use Impact12, three or four use
		// Impact10. Any other view count or resolution keeps the current font.
		switch(SpeedwayGame.GetResolution())
		{
			case 0:
				switch (cParent.GetNumberOfViews())
	            {
					 case 1:
		                case 2: m_sFont = "Impact12"; break;
		                case 3: m_sFont = "Impact10"; break;
		                case 4: m_sFont = "Impact10"; break;
		                default:
		                    break;
	            }
				break;
			case 1:
				switch (cParent.GetNumberOfViews())
	            {
					 case 1:
		                case 2: m_sFont = "Impact12"; break;
		                case 3: m_sFont = "Impact10"; break;
		                case 4: m_sFont = "Impact10"; break;
		                default:
		                    break;
	            }
				break;
			case 2:
				switch (cParent.GetNumberOfViews())
	            {
					 case 1:
		                case 2: m_sFont = "Impact12"; break;
		                case 3: m_sFont = "Impact10"; break;
		                case 4: m_sFont = "Impact10"; break;
		                default:
		                    break;
	            }
				break;
		}
		
		// An 800x600 screen split into two 800x300 views sets bBigWidth. A view covering the whole
		// screen sets neither flag.
		if(cViewWidth == m_fScreenWidth && cViewHeight < m_fScreenHeight)
			bBigWidth = true;
		else
			bBigWidth = false;
		
		if(cViewWidth < m_fScreenWidth && cViewHeight == m_fScreenHeight)
			bBigHeight = true;
		else
			bBigHeight = false;
	}
	
	// Usuniecie komponentu
	void OnDestroy()
	{
		
	}
}
