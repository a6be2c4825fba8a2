/**
 * Fires an effect object after a delay: Launch stores the effect index and sound flag, then
 * schedules Activate by name after fLaunchTime. Activate does nothing while no effect object is
 * set. For non-sound effects, indices 0–3 start with (0, true, 1) and 4–5 start plainly; for
 * sounds only 0, 2 and 3 start.
 */
public class RandomFX extends GameObject
{
	boolean m_bUsed = false;
	String	m_sNameFX = null;
	IFXElement m_cFXObject = null;
	boolean m_bSound = false;
	int m_nFX = -1;

	RandomFX()
	{

	}

	void Activate()
	{
		if (m_cFXObject!=null)
		{
			if (!m_bSound)
			{
			  switch (m_nFX)
			  {
				case 0 : m_cFXObject.Start(0.0f, true, 1);
					break;
				case 1 : m_cFXObject.Start(0.0f, true, 1);
					break;
				case 2 : m_cFXObject.Start(0.0f, true, 1);
					break;
				case 3 : m_cFXObject.Start(0.0f, true, 1);
					break;
				case 4 : m_cFXObject.Start();
					break;
				case 5 : m_cFXObject.Start();
					break;
				}
			  }

			  if (m_bSound)
			  	switch (m_nFX)
			  {
				case 0 : m_cFXObject.Start();
					break;
				case 1 :
					break;
				case 2 : m_cFXObject.Start();
					break;
				case 3 : m_cFXObject.Start();
					break;
				case 4 :
					break;
				case 5 :
					break;
				}
			}
		}

	void Launch(int nFx, float fLaunchTime, boolean bSound)
	{
		m_nFX = nFx;
		m_bSound = bSound;
		this.CallMethodIn("Activate", fLaunchTime);
	}
}
