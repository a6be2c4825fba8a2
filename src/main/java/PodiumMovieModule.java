/**
 * Runs the podium film. OnCreate finds the three winner meshes, the three champagne meshes and
 * their emitters, and hides the receiving cup; StartFilm applies each player's material swaps,
 * plays the film and schedules the champagne. OnStartMovie builds a full-screen view without sky
 * or terrain plus one light, and OnEndMovie removes it, fires the stored callback once and stops
 * the champagne. Each SpawnN sprays at its bottle and reschedules itself until BreakSpawnN cancels
 * it; OnActivate and OnDeactivate start and stop the ambient and music sounds.
 */
public class PodiumMovieModule extends Module
{
    MeshObject[] aWinners = new MeshObject[3];
    
    MeshObject[] aSzampan = new MeshObject[3];
    int[] aSzampanInt = new int[3];
    
    /**
     * Seconds after StartFilm when bottle i starts and stops spraying, giving sprays of about 3.8,
     * 4.6 and 4.8 seconds.
     */
    float[] aSzampanDelay = {25.0667f, 24.46667f, 25.6f};
    float[] aSzampanEnd =   {28.86667f, 29.1f, 30.43333f};
    
    int nAmbientSound = 0;
    int nMusic = 0;
    
    GameObject cCallbackObj = null;
    String sCallbackStr = null;
    
    int nLight = 0;
    
    void StartFilm(GameObject cCallbackObject, String sCallbackMethod, Player[] aPlaces)
    {
	cCallbackObj = cCallbackObject;
	sCallbackStr = sCallbackMethod;
	
	// A non-null aPlaces needs at least three players; player i dresses aWinners[i], and null
	// keeps the default materials.
	if(aPlaces != null)
	{
	    for(int i=0; i<3; i++)
	    {
		for(int j=0; j<aPlaces[i].cMaterialsListForPlayer.size(); j++)
		{
		    PlayerMaterial cMaterial = (PlayerMaterial) aPlaces[i].cMaterialsListForPlayer.elementAt(j);
		    aWinners[i].ReplaceMaterial(cMaterial.sOldMaterial, cMaterial.sNewMaterial);
		}
	    }
	}
	
	PlayMovie("Film03", true);
	
	StartSzampan();
    }
    
    public void OnDeactivate()
    {
	StopWave(nAmbientSound);
	StopWave(nMusic);
    }
    
    public void OnEndMovie()
    {
	MovieDestroySubtitles();

	MoviePodiumDestroyView();
			
	// Both fields are cleared so the callback fires once even if OnEndMovie runs again.
	if(cCallbackObj != null)
	{
	    cCallbackObj.CallMethodIn(sCallbackStr, 0.0f);
	    cCallbackObj = null;
	    sCallbackStr = null;
	}
	
	// Only the SpawnN repeats are cancelled; pending BreakSpawnN calls stay queued and just
	// disable SpawnN again when they run.
	StopSzampan();
    }
    
    void MoviePodiumCreateView()
    {
		iMovieViewID = AddView(null, 0.f,0.f,1.f,1.f);
		ForceClearViewIndependent(iMovieViewID,false,true);
		ListenerOnViewActive(iMovieViewID,false);
		        
		SetMovieView(iMovieViewID);
	      
		ViewRenderSky(iMovieViewID, false);
	    ViewRenderTerrain(iMovieViewID, false);
		
		// The light is added only when none exists, so building the view twice adds no second
		// light; MoviePodiumDestroyView removes it and resets nLight.
		if(nLight == 0) nLight = AddLight(new Vector(1.0f, -1.0f, -1.0f), new Vector(1.0f, 1.0f, 1.0f), true);
    }
    
    public void OnActivate()
    {
	TimerStart();
					
	nAmbientSound = PlayWave("Data/Music/PodiumAmbient.ogg");
	nMusic = PlayWave("Data/Music/PodiumMusic.ogg");
	// Music plays at a fifth of the game's music volume, so volume 0.5 gives 0.1.
	SetWaveVolume(nMusic, SpeedwayGame.GetMusicVolume() * 0.2f);
    }
    
    public void OnStartMovie()
    {
	MoviePodiumCreateView();
	MovieCreateSubtitles();
    }
    
    void SpawnSzampan(int i)
    {
	MeshObject cSzampan = aSzampan[i];
	int nSzampan = aSzampanInt[i];
	// A bottle not found in the scene is skipped.
	if(cSzampan == null) return;
	
	Vector vPos = Vector.Zero;
	// The emitter's right vector serves as the up direction for both the FX and the particles,
	// with Vector.Zero as position.
	Vector vUp = cSzampan.GetElementRightVector(nSzampan);

	ExecuteFX(cSzampan, nSzampan, "FXSzampan", vPos, vUp);
	ExecuteParticleSystem(cSzampan, nSzampan, "FXSzampan", vPos, vUp);
    }

    void StartSzampan()
    {
	for(int i=0; i<3; i++)
	{
	    CallMethodIn("Spawn"+i, aSzampanDelay[i]);
	}
	
	for(int i=0; i<3; i++)
	{
	    CallMethodIn("BreakSpawn"+i, aSzampanEnd[i]);
	}
    }
    
    void StopSzampan()
    {
	for(int i=0; i<3; i++)
	{
	    DisableCallMethod("Spawn"+i);
	}
    }

	/**
	 * Base interval between bursts; each SpawnN adds RandomFloat(0.05f) when rescheduling itself.
	 */
	float DELAY = 0.2f;
    void Spawn2()
    {
	SpawnSzampan(2);
	CallMethodIn("Spawn2", DELAY + GameObject.RandomFloat(0.05f) );
    }
    
    void BreakSpawn2()
    {
	DisableCallMethod("Spawn2");
    }
    
    void Spawn0()
    {
	SpawnSzampan(0);
	CallMethodIn("Spawn0", DELAY + GameObject.RandomFloat(0.05f));
    }
    
    void BreakSpawn0()
    {
	DisableCallMethod("Spawn0");
    }
    
    void Spawn1()
    {
	SpawnSzampan(1);
	CallMethodIn("Spawn1", DELAY + GameObject.RandomFloat(0.05f));
    }
    
    void BreakSpawn1()
    {
	DisableCallMethod("Spawn1");
    }
    
    /**
     * Hides the giving cup and shows the receiving one, the reverse of what OnCreate sets.
     */
    void HideCup()
    {
	((MeshObject)GameObject.GetObjectByName("SGP_Puchar_daje01")).EnableRendering(false);
	((MeshObject)GameObject.GetObjectByName("SGP_Puchar_odbiera01")).EnableRendering(true);
    }

    public void OnCreate()
    {
	super.OnCreate();
	
	InitFXSystem();
	
	aWinners[0] = (MeshObject)GameObject.GetObjectByName("SGP_ZuzlowiecStoi01");
	aWinners[1] = (MeshObject)GameObject.GetObjectByName("SGP_ZuzlowiecStoi02");
	aWinners[2] = (MeshObject)GameObject.GetObjectByName("SGP_ZuzlowiecStoi03");
	
	GameObject[] aObjs = GameObject.GetObjectsFromClass("MeshObject");
	if(aObjs != null)
	{
	    for(int i=0; i<aObjs.length; i++)
	    {
		((MeshObject)aObjs[i]).ClearFlag(4096);
	    }
	}
	
	aSzampan[0] = (MeshObject)GameObject.GetObjectByName("SGP_SzampanAnim01");
	aSzampan[1] = (MeshObject)GameObject.GetObjectByName("SGP_SzampanAnim02");
	aSzampan[2] = (MeshObject)GameObject.GetObjectByName("SGP_SzampanAnim03");
	
	for(int i=0; i<3; i++)
	{
	    // Each bottle's Emiter01 element id is cached for SpawnSzampan.
	    if(aSzampan[i] != null) aSzampanInt[i] = aSzampan[i].GetElementID("Emiter01");
	}
	
	((MeshObject)GameObject.GetObjectByName("SGP_Puchar_odbiera01")).EnableRendering(false);
    }
    
    void MoviePodiumDestroyView()
    {
	if(nLight != 0)
	{
	    RemoveLight(nLight);
	    nLight = 0;
	}
	
    // Sky and terrain rendering are restored before the view is removed and its id reset to 0.
    ViewRenderSky(iMovieViewID, true);
    ViewRenderTerrain(iMovieViewID, true);	
    // remove the movie view
	RemoveView(iMovieViewID);
	iMovieViewID = 0;
    }
}
