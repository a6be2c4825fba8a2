/**
 * Plays one randomly chosen audience sound as a one-shot at volume 1.0. Init fills the inherited
 * sound list with wave files and sets sound type 2 before calling the base Init. Start then calls
 * PlayScream if that list has entries, and logs a line if it is empty. PlayScream stores its pick
 * in cSD, which GetPlayTime reads, so GetPlayTime needs a PlayScream call first.
 */
public class FXSoundScream extends FXSoundDummy
{
	FXSoundElement.SoundDetails cSD = null;
	final static float _RANDOM_PLAY_TIME = 3.0f;

	FXSoundElement.SoundDetails GetScream()
	{
		// The index comes from GetRandom(0, size-1). With an empty list the upper bound would be
		// -1, which is why Start checks the size before getting here.
		return (FXSoundElement.SoundDetails)m_tAudienceSounds.elementAt(SpeedwayGame.GetRandom(0, m_tAudienceSounds.size()-1));
	}

	public void Stop()
	{
		// Stop does not end a sound that is already playing. It only passes the name of the play
		// method to DisableCallMethod.
		DisableCallMethod("PlayScream");
	}
	
	void PlayScream()
	{
		cSD = GetScream();

		AttachOneShotSound(cSD.m_sSound, 1.0f);

		GetPlayTime();
	}
	
	float GetPlayTime()
	{
		// Scales the chosen wave's duration by the scream factor from EFXParams. cSD is null until
		// PlayScream has run.
		return GetWaveDuration(cSD.m_sSound) * EFXParams.GetScreamLaunchTime();
	}
	
	public void Init(FXManager cParent)
	{
		super.m_nSoundType = 2; 
		m_tAudienceSounds = new java.util.Vector();
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/11l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/12l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/13l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/13l.wav", true);
	    m_tAudienceSounds.addElement(cSd);
		
		super.Init(cParent);
	}
	
	public void Start()
	{
		if (m_tAudienceSounds.size() > 0)
			PlayScream();
		else
			GameObject.LogLine("FXSoundScream::Start - Brak dzwiekow do odegrania");
	}
}
