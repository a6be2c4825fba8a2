/**
 * PlayAVI stores a callback name before starting the movie; on finish, the owning MovieModule runs
 * that method with no delay, if both exist.
 */
public class IntroMovieWindow extends Window
{
	String sCallBackMethod = null;
	
	void OnMovieFinished()
	{
		if (module != null && sCallBackMethod != null)
		{
			((MovieModule)module).CallMethodIn(sCallBackMethod, 0.f);
		}
	}

	//.................................................................
	
	public void PlayAVI( String sAVI, int nMode, String sMethod)
	{
		sCallBackMethod = sMethod;
		
		super.PlayAVI(sAVI, nMode);
	}
	
}
