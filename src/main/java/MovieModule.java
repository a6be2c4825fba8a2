/*
 * Runs the startup sequence. OnCreate builds a full-screen movie window and a hidden splash
 * sprite, then starts the first intro. Each finish callback starts the next step: the splash shows
 * while the menu level loads, the second intro starts SPLASH_DURATION seconds later, and when it
 * ends the menu is activated and this module is deleted. A missing movie file skips straight to
 * its callback.
 */
import java.io.File;

public class MovieModule extends Module
{
	String m_sTechlandIntro = "Data/Avi/Techland.avi";
	String m_sSGPIntro = "Data/Avi/SGP_Intro.avi";

	String[] m_TexLogo ={
			"Data/Textures/Menu/FIM_SGP_loading640.png",
			"Data/Textures/Menu/FIM_SGP_loading.png",
			"Data/Textures/Menu/FIM_SGP_loading1024.png"
	};
	float SPLASH_DURATION = 4.0f;


	IntroMovieWindow m_cScreen = null;

	boolean bMoviePlaying = false;
	int nCurAvi = 0;

	/**
	 * Each sprite is null-checked and then nulled, so the later call from OnDestroy after
	 * MenuSpawn does nothing.
	 */
	void DestroySprites()
	{
				if (cSpr!=null)
				{
					RemoveSprite (cSpr);
					cSpr.delete();
					cSpr = null;
				}
				if (m_cScreen!=null)
				{
					RemoveSprite(m_cScreen);
					m_cScreen.delete();
					m_cScreen = null;
				}	
	}

	void SplashScreenHide()
	{
		m_cScreen.Show();
		m_cScreen.MoveTop();
		cSpr.Hide();
		ForceRender();
	}


	void MovieFinished()
	{
		// Cancels any pending call of the callback, such as one queued by the skip key. The early
		// return avoids a second StopAVI when the movie has already stopped or never started.
		DisableCallMethod(m_cScreen.sCallBackMethod);
		if (!bMoviePlaying) return;
		m_cScreen.StopAVI();
		bMoviePlaying = false;
	}

	void MovieFinishedSGP()
	{
				MovieFinished();
				SpriteClearColor(0, 0, 0);
				SpriteClearScreen(false);
				ForceRender();
				MenuSpawn();
							
	}

	void MenuSpawn()
	{
		ForceRender();
		SpeedwayGame.game.ActivateMenuLevel();
		Deactivate();
		DestroySprites();
		CallMethodIn("delete", 0f);
	}
	
	void MovieFinishedTechland()
	{
		MovieFinished();
		SplashScreenShow();
		ForceRender();
		SpeedwayGame.game.LoadMenuLevel();
		CallMethodIn("PlaySGPIntro",SPLASH_DURATION);
	}
	void SplashScreenShow()
	{
		m_cScreen.Hide();
		cSpr.Show();
		cSpr.MoveTop();
		ForceRender();		
	}
	Sprite cSpr = null; 
	void OnCreate()
	{
		m_cScreen = (IntroMovieWindow) CreateObject("IntroMovieWindow");
		AddSprite(m_cScreen);
		m_cScreen.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(),0));
		m_cScreen.Show();
		m_cScreen.SetModule(this);
		m_cScreen.SetPos(new Vector());
		m_cScreen.MoveTop();
				
		// The logo is chosen by exact screen width: 640 uses index 0, 1024 uses index 2, and any
		// other width uses index 1.
		int iRes = 1;
		if (GetScreenWidth() == 640) iRes = 0;
		if (GetScreenWidth() == 1024) iRes = 2;
		cSpr = (Sprite) CreateObject("Sprite");
		GetModule().AddSprite(cSpr);
		cSpr.SetBackground(m_TexLogo[iRes]);
		cSpr.Hide();
		cSpr.MoveTop();
		cSpr.SetPos(new Vector());
		cSpr.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(),0));
		TimerStart();
		  PlayTechlandIntro();
	}

	void OnInputKey(int dKey,boolean dType, char dCharacter)
	{
		if (!dType)
		{
			// Escape or space skips the movie
			if (dKey==1 || dKey==57)
			{
				if (bMoviePlaying)
				{
					CallMethodIn(m_cScreen.sCallBackMethod,0);
				}
			}				
		}
	}
	
	void PlayTechlandIntro()
	{
		PlayAvi(m_sTechlandIntro, "MovieFinishedTechland", 1);
	}
	void PlaySGPIntro()
	{
		PlayAvi(m_sSGPIntro, "MovieFinishedSGP", 0);
	}

	void PlayAvi(String sAVI,String sMethod, int nMode)
	{		
		File fAVI = new File (sAVI);

		// Without the file the callback still runs, so the chain continues. bMoviePlaying stays
		// false, so MovieFinished skips StopAVI.
		if (!fAVI.exists())
		{
			CallMethodIn(sMethod,0);
			return;
		}
		
		RegisterKeyRequest();
		bMoviePlaying = true;
		SpriteClearColor(0,0,0);
		SpriteClearScreen(true);
		SplashScreenHide();
		m_cScreen.PlayAVI(sAVI,nMode,sMethod);
	}

	void OnDestroy ()
	{
		DestroySprites();
		SpeedwayGame.movieModule = null;
	}

}
