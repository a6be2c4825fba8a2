/**
 * Shows a full-screen loading image sized to the screen resolution, with a progress bar on top,
 * and registers itself in OnInit as the game's loading screen. Show builds the background, raises
 * the bar and resets it to zero; OnLoadingProgress then updates it and forces a render. Hide frees
 * the screen texture, the main texture and the background sprite.
 */
public class SpeedwayLoadingScreen extends SpeedwayUserInterface
{
	String[] m_aLoadingScreens = new String[]{"Data/Textures/Menu/loading640.png", "Data/Textures/Menu/loading.png","Data/Textures/Menu/loading1024.png"};
	
	void OnLoadingProgress(float fProgress)
	{
		// A fraction from 0 to 1 becomes a bar position from 0 to 100, so 0.42 becomes 42.
		m_cProgress.SetProgressPos((int)(100.0f * fProgress));
		
		ForceRender();
	}

	UIProgressBar	m_cProgress = null;
	UIWindow		m_cScreen = null;
	Stadium			m_cCurrentStadium = null;
	int 			nTexId = -1;
	int 			nLastTexId = -1;
	int 			m_nCurrentID = 0;
	boolean 		m_bSetScreens = false;
	float 			m_fNumberOfScreens = -1.0f;
	Sprite			m_cBackSpr = null;

	void CreateBackground()
	{
		// The sprite is built only once per Show, and ReleaseBackground sets it back to null.
		if(m_cBackSpr == null)
		{
			m_cBackSpr = (Sprite)CreateObject( "Sprite" );
			GetModule().AddSprite( m_cBackSpr );
			// A width of 640 selects index 0, a width of 1024 selects index 2, and any other width
			// uses index 1.
			int iRes = 1;
			if(GameObject.GetScreenWidth() == 640.0f)
				iRes = 0;
			if(GameObject.GetScreenWidth() == 1024.0f)
				iRes = 2;
			m_cBackSpr.SetBackground( m_aLoadingScreens[iRes] );
			m_cBackSpr.Show();
			m_cBackSpr.SetPos( new Vector() );
			m_cBackSpr.SetSize( new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0.0f) );
		}
	}
	
	SpeedwayLoadingScreen()
	{
			m_sFiles = new String[]{"data\\menu\\scr\\Loading.scr","data\\menu\\scr\\Loading.scr","data\\menu\\scr\\Loading.scr"};
	}

	public void ReleaseBackground()
	{
		if(m_cBackSpr != null)
		{
			GetModule().RemoveSprite( m_cBackSpr );
			m_cBackSpr.delete();
			m_cBackSpr = null;
		}
		
	}
	
	void HideProgress()
	{
		m_cProgress.Hide();
	}
	
	public void OnInit()
	{
		super.OnInit();
		
		SpeedwayGame.m_cLoadingScreen = this;
		
		m_cProgress = (UIProgressBar)GetElem("ID_PROGRESS");
		m_cProgress.Init(1, 100);
		m_cScreen = GetElem("ID_SCREEN");
	}
	
	public void Hide()
	{
		super.Hide();
		
		ReleaseCurrentTexture();
		ReleaseMainTexture();
		ReleaseBackground();
		
	}
	
	public void Show()
	{
		ShowProgress();
		m_currCursor.Hide();
		
		CreateBackground();
		
		// Keeps the bar above the background sprite that was just created.
		m_cProgress.MoveTop();
		
		OnLoadingProgress(0.0f);
		
		super.Show();
	
	}
	void ShowProgress()
	{
		m_cProgress.Show();
	}

	void ReleaseMainTexture()
	{
		if( m_cNormalTexture != null )
		{
			ReleaseTexture( m_cNormalTexture.m_nId );
			SetNoTexture();
			m_cNormalTexture.m_nId = -1;
		}
	}	
	void ReleaseCurrentTexture()
	{
		// A value of -1 means no screen texture is loaded, so a second release does nothing.
		if(nTexId != -1)
		{
			m_cScreen.ReleaseTexture(nTexId);
			m_cScreen.SetNoTexture();
			nTexId = -1;
		}
		
	}
}
