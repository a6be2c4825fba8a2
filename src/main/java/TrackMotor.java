/**
 * motor z systemem lidera do tracka (dwa typy: _LEAD_FORWARD, _LEAD_SPEED);
 * m_cLeadLight to lider, m_cTrackLight to track podazajacy za liderem
 */
public class TrackMotor
	extends
		MeasureMotor
{

	/**
	 * pozycja do przodu
	 */
	static final int _LEAD_FORWARD = 0;

	/**
	 * regulowanie szybko&#347;ci
	 */
	static final int _LEAD_SPEED = 1;

	/**
	 * mesh lidera
	 */
	MeshObject m_cLeadLight = null;

	/**
	 * odleglosc miedzy trackiem a liderem
	 */
	float m_fLeadLightDistance = -1;

	/**
	 * mesh tracka
	 */
	MeshObject m_cTrackLight = null;
	/**
	 * czy track jest aktywny (zob. ResetTrackSystem)
	 */
	boolean m_bTrackActive = false;
	/**
	 * typ lidera tracka (pozycja do przodu lub szybkosc)
	 */
	int m_nLeadTrackType = _LEAD_SPEED;
	/**
	 * czas tracka
	 */
	float m_fTrackTime = 0.5f;

	/**
	 * ustawia tracka na lidera przy pierwszym wywolaniu lub gdy oddali sie za bardzo
	 */
	void CheckTrackLight()
	{
		// The first call after ResetTrackSystem places the track on the leader. Both meshes must
		// already be set.
		if (!m_bTrackActive)
		{
			m_cTrackLight.SetPosition(m_cLeadLight.GetPosition());
			m_bTrackActive = true;
		}
		else
		{
			float fDistance = m_cTrackLight.GetDistanceTo(m_cLeadLight);
			// Snaps only once the track falls behind by more than 1.5 times the lead distance: a
			// distance of 10 gives a limit of 15. While the distance is still -1 the limit is
			// negative, so every call snaps.
			if (fDistance > m_fLeadLightDistance * 1.5f)
			{
				m_cTrackLight.SetPosition(m_cLeadLight.GetPosition());
			}
		}
	}

	void InitMesh(Module cModule, String cMeshName)
	{
		super.InitMesh(cModule, cMeshName);
	}


	void Update(float fDeltaTime)
	{
		super.Update(fDeltaTime);

		if (!m_bMeshInited || !m_bPhysicsInited || IsFallState() ||
			!MotorStrategy.bTrackSystem)
		{
			return;
		}
	}

	void Reinit(Module cModule)
	{
		super.Reinit(cModule);
	}

	/**
	 * Resetuje system by zaczal od nowa
	 */
	void ResetTrackSystem()
	{
		m_bTrackActive = false;
	}

	/**
	 * ustawia jak ma wygenerowac wektor lidera (stala pozycja do przodu lub szybkosc)
	 * _LEAD_FORWARD lub _LEAD_SPEED
	 * @param nType
	 */
	void SetTrackType(int nType)
	{
		m_nLeadTrackType = nType;
	}

	/**
	 * tworzy krok tracka z uwzglednieniem Lidera
	 */
	void TrackStep()
	{
		// Refreshed from the shared strategy on every step, so a value derived below lasts only
		// for this call.
		m_fLeadLightDistance = MotorStrategy.fLeadLightDistance;
		// Any other type value leaves the leader untouched.
		switch (m_nLeadTrackType)
		{
			case _LEAD_FORWARD:
			{
				LightsSystem.SetPosForward(this, m_cLeadLight, MotorStrategy.fLeadLightDistance);
			}
			break;

			case _LEAD_SPEED:
			{
				if (m_fLeadLightDistance <= 0)
				{
					// A non-positive shared distance is replaced by speed times track time: speed
					// 20 and 0.5 give 10.
					m_fLeadLightDistance = GetMotorActualSpeedValue() * MotorStrategy.fTrackTime;
				}
				LightsSystem.SetPosForward(this, m_cLeadLight, m_fLeadLightDistance);
			}
			break;
		}
	}

//------------------------------------------------------------------------------------------- 

	void OnCreate()
	{
		super.OnCreate();
	}

	void CreateTrackSystem(Module cModule)
	{
		// destroy
		if (m_cLeadLight != null)
			m_cLeadLight.delete();

		// The previous leader is deleted above first, so repeated calls do not accumulate leader
		// meshes.
		m_cLeadLight = LightsSystem.CreateLight(cModule);

		// destroy
		if (m_cTrackLight != null)
			m_cTrackLight.delete();

		m_cTrackLight = LightsSystem.CreateLight(cModule);
	}

}
