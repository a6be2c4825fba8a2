/**
 * Plays one randomly chosen trumpet sound from the audience list as a one-shot at volume 1.0. Init
 * loads three wave files, sets sound type 3 and then calls the base Init. Start calls PlayTrumpet
 * only when the list has entries, and logs otherwise. GetPlayTime reads the cSD field that
 * PlayTrumpet sets.
 */
public class FXSoundTrumpet extends FXSoundDummy
{
	FXSoundElement.SoundDetails cSD = null;
	final static float _RANDOM_PLAY_TIME = 3.0f;

	FXSoundElement.SoundDetails GetTrumpet()
	{
		// The list is picked from with GetRandom(0, size-1), so it must not be empty; Start
		// enforces that.
		return (FXSoundElement.SoundDetails)m_tAudienceSounds.elementAt(SpeedwayGame.GetRandom(0, m_tAudienceSounds.size()-1));
	}
	
	void PlayTrumpet()
	{
		cSD = GetTrumpet();

		AttachOneShotSound(cSD.m_sSound, 1.0f);

		GetPlayTime();
	}

	public void Stop()
	{
		DisableCallMethod("PlayTrumpet");
	}	

	float GetPlayTime()
	{
		// Uses the trumpet factor from EFXParams and throws on a null cSD if PlayTrumpet has not
		// run yet.
		return GetWaveDuration(cSD.m_sSound) * EFXParams.GetTrumpetLaunchTime();
	}
	
	public void Init(FXManager cParent)
	{
		super.m_nSoundType = 3; 
		m_tAudienceSounds = new java.util.Vector();

	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/14l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/15l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/16l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
		
		super.Init(cParent);
	}

	public void Start()
	{
		if (m_tAudienceSounds.size() > 0)
			PlayTrumpet();
		else
			GameObject.LogLine("FXSoundTrumpet::Start - Brak dzwiekow do odegrania");
	}
}
