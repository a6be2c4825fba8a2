/**
 * Plays the outro movie and then returns to the main menu: any pending module is deactivated and
 * deleted first, and when the movie ends the screen is cleared to black, the main menu is shown
 * and this module deletes itself.
 */
public class OutroMovieModule extends MovieModule
{
	String m_sSGPOutro ="Data/Avi/SGP_Outro.avi";
	
	Module m_cModuleToDelete = null;

	void PlayTechlandOutro()
	{
		if ( m_cModuleToDelete!=null )
		{
			m_cModuleToDelete.Deactivate();
			m_cModuleToDelete.delete();
			m_cModuleToDelete=null;
		}

		PlayAvi( m_sSGPOutro, "MovieFinishedOutro", 0 );		
	}
	
	void MenuSpawn()
	{
		ForceRender();
		SpeedwayGame.game.ActivateMenuLevel();
		SpeedwayGame.firstMenuModule.LoadShowUI(SpeedwayMainMenuModule._UI_MAIN);
		Deactivate();
		DestroySprites();
		CallMethodIn( "delete", 0.0f );
	}

	void PlayTechlandIntro()
	{
		CallMethodIn( "PlayTechlandOutro", 0.0f );
	}
	
	void MovieFinishedOutro()
	{
		MovieFinished();
		SpriteClearColor(0,0,0);
		SpriteClearScreen(false);
		ForceRender();
		MenuSpawn();
	}

};
