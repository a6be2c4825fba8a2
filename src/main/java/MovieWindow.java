/**
 * Plays an AVI and, once PlayLoopAVI has stored a path and mode, restarts it each time
 * OnMovieFinished runs.
 */
public class MovieWindow extends UIWindow
{
	void OnMovieFinished()
	{
		if(bLoop == true && !sPathAVI.equals("") && nMode != -1) CallMethodIn("PlayLoopAVI",0);
	}
	String sPathAVI = "";
	boolean bLoop = false;
	int nMode = -1;
	public void PlayAVI(String sPath, int nMod)
	{
		super.PlayAVI(sPath, nMod);
	}
	void PlayLoopAVI(String sPath, int nMod)
	{
		bLoop = true;
		sPathAVI = sPath;
		nMode = nMod;
		PlayAVI(sPathAVI, nMode);
	}
	void PlayLoopAVI()
	{
		PlayAVI(sPathAVI, nMode);
	}
}
