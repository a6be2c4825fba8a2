/**
 * Motor driven by the AI, built on EffectMotor. OnCreate starts it without self control and Reinit
 * turns self control on; both set m_bInited false around the base call. FixLight derives a
 * destination from a fixed offset relative to the bike, and several track hooks are empty
 * overrides.
 */
public class AIMotor extends EffectMotor implements IAIControlMotor
{
	void CheckTrackLight(){}
	void Reinit(Module cModule)
	{
		m_bInited = false;
		SetSelfControl(true);
		super.Reinit(cModule);

		m_bInited = true;

	}

	Vector m_vTestVector = null;

	/**
	 * Both axes are normalized first, so fZ and fX are distances along the forward and right
	 * vectors.
	 */
	void SetTestVector(float fZ, float fX)
	{
		m_vTestVector = GetForwardVector();
		m_vTestVector.Normalize();
		m_vTestVector.Mul(fZ);

		Vector vLeft = GetRightVector();
		vLeft.Normalize();

		vLeft.Mul(fX);
		m_vTestVector.Add(vLeft);
	}

	String GetPanelText_()
	{
		String sText = "";
		String sSpeedClass = null;
		AICompetitor cAI = null;
		if (m_cPlayer instanceof AICompetitor)
			cAI = (AICompetitor)m_cPlayer;

		sText += sSpeedClass;
		return null;
	}

	String GetPanelText()
	{
		String sText = "";

		sText += " wh speed " +  m_FrontWheel.m_vWheelSpeed;

		return sText;
	}

	void FixLight()
	{

		SetTestVector(2000.f,300.f);

		if (m_vTestVector != null)
		{
			LightsSystem.SetPosVectorOff(this,m_cTrackLight,m_vTestVector,-1);
			// The light receives the local offset, and the destination becomes that offset plus
			// the bike's position.
			m_vTestVector.Add(GetPosition());
			SetDestPos(m_vTestVector);
		}
	}

	void TrackStep()
	{
	}

	void TurnNextPoint()
	{
	}

	public void OnDestroy()
	{
		m_vTestVector = null;
		super.OnDestroy();
	}

	void OnCreate()
	{
		m_bInited = false;
		super.OnCreate();
		SetSelfControl(false);

		m_bInited = true;
		SetDebug(false);
	}
	float m_fFastLeft = 20.f;
	float m_fFastRight = -20.f;
	float m_fSlowLeft = 2.f;
	float m_fSlowRight = -2.f;

	static  int nCount = 0;
	int m_nNumber = -1;


	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Numbers come from a static counter the first time each motor gets a key event, so they
		// follow input order.
		if (m_nNumber == -1)
		{
			m_nNumber = nCount;
			nCount++;
		}

		super.OnInputKey(nKeyCode,bKeyState,nKeyAscii);
		if (!Get.InputDebug())
			return;

		// debug keys
		switch (nKeyCode)
		{
		case 24:
			StartFallState(null);
			break;
		default:
			break;
		}
	}

};
