/**
 * Creates a PlayerMotor and releases its clutch at race start when automatic.
 */
public class PlayerCompetitor extends AICompetitor
{
	void StartRace()
	{
		if( MotorStrategy.bPlayerAutomaticClutch )
			GetMotor().ReleaseClutch();
	}

	public void CreateMotor( )
	{
		m_cBike = (Motor)CreateObject("PlayerMotor");
	}
}
