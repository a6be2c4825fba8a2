/**
 * Sets up the audience sound at the stadium centre with a min and max of 500000, sound type 0 and
 * two wave files, then runs the base Init. Stop and Start only forward to the base class.
 */
public class FXSoundUproar extends FXSoundDummy
{
	public void Stop()
	{
		super.Stop();
	}
	
	public void Init(FXManager cParent)
	{
		SetPosition(TrackParams.m_vStadiumCenter);
		m_fMin = 500000.0f;
		m_fMax = 500000.0f;

		super.m_nSoundType = 0; 

		m_tAudienceSounds = new java.util.Vector();
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/00l.wav");
	    m_tAudienceSounds.addElement(cSd);
	    
	    cSd = new FXSoundElement.SoundDetails();
	    cSd.InitSound("Data/Sounds/Audience/01l.wav");
	    m_tAudienceSounds.addElement(cSd);
	    
	    
		// Runs after the position, range, type and list are assigned, so they are already set when
		// the base Init runs.
		super.Init(cParent);
	}

	public void Start()
	{
		super.Start();
	} 
}
