/**
 * Applause sound placed at the stadium centre: Init sets m_fMin, m_fMax and sound type 0 and fills
 * the audience list with three clips before FXSoundDummy.Init activates the element; Start and
 * Stop only defer to the base.
 */
public class FXSoundAplause extends FXSoundDummy
{

	public void Stop()
	{
		super.Stop();
	}

	public void Init(FXManager cParent)
	{
		SetPosition(TrackParams.m_vStadiumCenter);


		m_fMin = 50000.0f;
		m_fMax = 5000000.0f;
		m_nSoundType = 0;

		m_tAudienceSounds = new java.util.Vector();
		cSd = new SoundDetails();

		cSd.InitSound("Data/Sounds/Audience/02l.wav");
		m_tAudienceSounds.addElement(cSd);
		cSd = new SoundDetails();
		cSd.InitSound("Data/Sounds/Audience/04l.wav");

		m_tAudienceSounds.addElement(cSd);
		cSd = new SoundDetails();
		cSd.InitSound("Data/Sounds/Audience/11l.wav");

		m_tAudienceSounds.addElement(cSd);


		super.Init(cParent);
	}

	public void Start()
	{
		super.Start();
	}
}
