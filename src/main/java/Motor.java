/**
 * Motor adds steering, wheel-spin visuals, lean animation and crash handling to ControlMotor. The
 * steering angle m_fAngle is raised and lowered by the left and right keys, eased back toward zero
 * when a key is released, and turned toward the direction of travel by CheckTendDir. It is always
 * clamped to m_fMaxAngle, which FixMaxAngle derives from speed and slip. CheckAnimAngle moves
 * m_fAnimAngle toward m_fAngle, and CheckAnimation maps that onto a frame of the lean animation.
 * StartFallState reports a crash to the race manager and schedules the rest of the fall through
 * named delayed calls.
 */
public class Motor extends ControlMotor {
	float m_fWheelRotateAngleFront = 0;
	float m_fWheelRotateAngleRear = 0;

	float m_fFallingThresholdSpeed = -1;
	final static float _SPEED_DOWN_MUL = 2.0f;

	float m_fAngle = 0.0f;
	boolean m_bLeftKey;
	boolean m_bRightKey;
	boolean m_bFastFallingSpeed = false;
	boolean m_bStarted = false;
	boolean m_bLockOnFrame = false;

	float m_fCurrAcceleration = 0.0f;
	float m_fCurrBreaking = 0.0f;

	float m_fLastTimePost = 0;
	boolean m_bFallingCheck = false;

	float m_fRealBreaking = 0.0f;

	float fLargeAngleSpeed = 1500;

	static final float _ANIM_FRAME_NUMBER = 125;
	float m_fFrame = 0;
	float m_fTempFrame = 0;

	boolean m_bFallSimulationStarted = false;
	Motor m_cOtherInCrash = null;
	Vector m_vFallSpeed = null;
	/**
	 * Static, so every Motor shares this vector; StartFallStateContinue fills it with the current
	 * speed and then hands it to SetFallingSpeed.
	 */
	static Vector l_vMotorSpeedSGSC = new Vector();

	float m_fSetItemSpeedMul = 1.0f;
	float m_fSetItemAccelerationMul = 1.0f;
	float m_fSetItemFrontDragMul  = 1.0f;
	float m_fSetItemRearDragMul  = 1.0f;

	public void OnDestroy(){
		m_cOtherInCrash = null;
		super.OnDestroy();
	}

	void Update(float fDeltaTime) {

		// Until physics and mesh are both initialised, or while the frame is locked, super.Update
		// is not reached at all.
		if (m_bPhysicsInited == false || !m_bMeshInited || m_bLockOnFrame) {
			return;
		}

		super.Update(fDeltaTime);
	}

	void SetItemSpeedMul(float fMul) {
		m_fSetItemSpeedMul = fMul;
	}

	float WheelRotate(float fDeltaTime, WheelPhysics cWheelPhysics,
			int nMeshElemId) {
		// WheelsRotateVis stores these early returns as the new accumulated angle, so a slow wheel
		// restarts from 0.
		if (cWheelPhysics.m_vWheelSpeed == null)
			return -1.0f;

		if (cWheelPhysics.m_vWheelSpeed.Len() < 1.0f)
			return 0.0f;

		float fAngleSum = 0.0f;
		if (nMeshElemId == GetFrontWheelId()) {
			fAngleSum = m_fWheelRotateAngleFront;
		} else {
			fAngleSum = m_fWheelRotateAngleRear;
		}

		final float fWheelRodius = 50.0f;
		// Degrees turned per unit of distance, scaled by time: 360/(2π·50) ≈ 1.146. At speed 100
		// and dt 0.1 the wheel covers 10 units, about 11.5 degrees, negated below.
		float fAngleLine = (float) (360 * fDeltaTime / (2 * Math.PI
				* fWheelRodius));

		float fAngle = cWheelPhysics.m_vWheelSpeed.Len() * fAngleLine * -1.0f;

		fAngleSum += fAngle;

		// Java's % keeps the sign, so a negative sum stays in (-360, 0].
		fAngleSum = fAngleSum % 360;
		RotateElement(nMeshElemId, Vector.Right, fAngleSum);
        
		return fAngleSum;
	}

	void OnPostUpdate() {
        
		float fTime = GetTime();
		// On the first call m_fLastTimePost is still 0, so the delta is the whole of GetTime().
		float fDeltaTime = fTime - m_fLastTimePost;

		WheelsRotateVis(fDeltaTime);

		m_fLastTimePost = fTime;
	}

	void SetItemFrontDragMul(float fMul) {
		m_fSetItemFrontDragMul = fMul;
	}

	void CheckTendDir(float fDeltaTime) {
		// Automatic correction only runs when no steering key is held and the motor is moving.
		if (m_bLeftKey || m_bRightKey || IsStopMotor())
			return;

		Vector vCurrSpeed;
		// Adding the two unit vectors gives their bisector, so the tend angle found below is half
		// the angle between speed and facing.
		vCurrSpeed = GetMotorActualSpeed();
		vCurrSpeed.Normalize();
		vCurrSpeed.Add(GetMotorActualDir());
		vCurrSpeed.Normalize();
        
		Vector vDir = new Vector(GetFrontWheelDir(GetMotorActualDir()));

		vDir.Normalize();

		float fCos = vCurrSpeed.Dot(GetMotorActualDir());

		m_fFrontTend = Tools.acos(fCos);

		m_fFrontTend = (float) (m_fFrontTend * 180.0f / Math.PI);

		// Small slips are ignored. For example, speed 90° off facing gives a bisector 45° off, so
		// a 45° tend passes this check.
		if (m_fFrontTend < 40)
			return;

		Vector vRight = vCurrSpeed.Cross(Vector.Up);
		vRight.Normalize();

		float fDirCos = vDir.Dot(vRight);

		float fDirAngle = Tools.acos(fDirCos);

		fDirAngle = (float) (fDirAngle * 180.0f / Math.PI);

		// If the front wheel points away from the bisector's right side, the target is on the
		// left, so its sign is flipped.
		if (fDirAngle > 90.0f) {
			m_fFrontTend = -m_fFrontTend;
		}

		// One step of fSpeedAngle·dt toward the target, which can overshoot by less than a step;
		// only the ±m_fMaxAngle clamp follows.
		if (m_fAngle > m_fFrontTend) {
			m_fAngle -= MotorStrategy.fSpeedAngle * fDeltaTime;
		} else {
			m_fAngle += MotorStrategy.fSpeedAngle * fDeltaTime;
		}

		if (m_fAngle > m_fMaxAngle) {
			m_fAngle = m_fMaxAngle;
		}

		if (m_fAngle < -m_fMaxAngle) {
			m_fAngle = -m_fMaxAngle;
		}
	}

	void CheckLeft(float fDeltaTime) {
		if (m_bLeftKey) {
			m_fAngle += MotorStrategy.fSpeedAngle * fDeltaTime;

			if (m_fMaxAngle < m_fAngle) {
				m_fAngle = m_fMaxAngle;
			}
		}
	}

	void CheckRight(float fDeltaTime) {
		if (m_bRightKey) {
			m_fAngle -= MotorStrategy.fSpeedAngle * fDeltaTime;

			if (m_fMaxAngle < Math.abs(m_fAngle)) {
				m_fAngle = -m_fMaxAngle;
			}
		}
	}

	void InitPlayer(Character cPlayer) {
		m_cPlayer = cPlayer;
	}

	void CheckFallDir(float fDeltaTime) {
		// Each released side decays toward zero at fSpeedFallAngle. For example, angle 5, rate 100
		// and dt 0.1 would reach -5, which is clamped to 0 so it never crosses over.
		if (!m_bLeftKey && m_fAngle > 0) {
			m_fAngle -= MotorStrategy.fSpeedFallAngle * fDeltaTime;
			if (m_fAngle < 0) {
				m_fAngle = 0;
			}
		}
		if (!m_bRightKey && m_fAngle < 0) {
			m_fAngle += MotorStrategy.fSpeedFallAngle * fDeltaTime;
			if (m_fAngle > 0) {
				m_fAngle = 0;
			}
		}
	}

	void WheelsRotateVis(float fDeltaTime) {
		m_fWheelRotateAngleFront = WheelRotate(fDeltaTime,
				GetFrontWheelPhysics(), GetFrontWheelId());
		m_fWheelRotateAngleRear = WheelRotate(fDeltaTime, GetRearWheelPhysics(),
				GetRearWheelId());
	}

	void FixMaxAngle() {
		// The cast requires the runtime object to be a SelfControlMotor; anything else throws
		// ClassCastException.
		if (!((SelfControlMotor) this).m_bSelfControl) {
			float fSpeed = GetMotorActualSpeedValue();
			fSpeed /= MotorStrategy.fMaxSpeed;

			float fAngleToSpeed = GetAngleToSpeedAbs();

			// The curve is only sampled on [0, 90] degrees of angle to speed.
			if (fAngleToSpeed > 90.0f) {
				fAngleToSpeed = 90.0f;
			}

			m_fMaxAngle = MotorStrategy.fMaxAngle;

			if (m_bUseByAI) {
				m_fMaxAngle *= m_cSpeedMaxAngleCurve_ai.Eval(fAngleToSpeed, 0);
			} else {
				m_fMaxAngle *= m_cSpeedMaxAngleCurve.Eval(fAngleToSpeed, 0);
			}

			// Below fLargeAngleSpeed (1500) the curve result is discarded and a fixed 50 is used.
			if (GetMotorActualSpeedValue() < fLargeAngleSpeed) {
				m_fMaxAngle = 50;
			}
		} else {
			m_fMaxAngle = MotorStrategy.fMaxAngle_ai;
		}

		if (m_fAngle > m_fMaxAngle) {
			m_fAngle = m_fMaxAngle;
		}

		if (m_fAngle < -m_fMaxAngle) {
			m_fAngle = -m_fMaxAngle;
		}
	}

	void AttachPlayer() {
		AttachChild(m_cPlayer);
	}

	void WritePhysicsToCrashLog() {
		GameObject.CrashLog(PhysicsLog());
	}

	void SetItemAccelerationMul(float fMul) {
		m_fSetItemAccelerationMul = fMul;
	}

	void CheckFalling() {
		if (!m_bFallingCheck)
			return;

		float fAngle = MotorMath
				.CalcAngle(GetMotorActualSpeed(), GetMotorActualDir());
		// A human rider falls above 100° of slip at over 800 speed; the AI needs 150° and over
		// 1000. The null argument means no other motor is involved.
		if ((IsAI() == false && fAngle > 100.0f && GetMotorActualSpeedValue() > 800.0f)
				|| (IsAI() == true && fAngle > 150.0f && GetMotorActualSpeedValue() > 1000.0f)) {
			StartFallState(null);
		}
	}

	void Reinit(Module cModule) {
		SetActive(true);

		// The fall state is cleared before physics is reset. Physics is then rebuilt from
		// GetModule(), while cModule only goes to super.Reinit at the end.
		if (IsFallState()) {
			ResetFallState();
		}
		ResetPhysics();

		InitPhysics(GetModule());

		((SoundMotor)this).InitSounds("data/SoundStrategy.scr");

		m_bFallSimulationStarted = false;
		m_bStarted = false;
		m_bLeftKey = false;
		m_bRightKey = false;

		m_fAngle = 0.0f;

		m_fEffectiveSpeedDiff = 0.0f;

		m_fDestTimeBoost = 1.0f;

		super.Reinit(cModule);
	}

	public void StartFallStateContinueInited() {
		m_bFallSimulationStarted = true;
	}

	AICompetitor GetAICompetitor() {
		return (AICompetitor) m_cPlayer;
	}

	void SetItemRearDragMul(float fMul) {
		m_fSetItemRearDragMul = fMul;
	}

	void ResetPhysics() {
		super.ResetPhysics();
		m_fAngle = 0.0f;
		m_fCurrAcceleration = 0.0f;
		m_fCurrBreaking = 0.0f;
	}

	String GetPanelText() {
		String sText = "";
		sText += " rec: " + m_bRecording;
		sText += ", play: " + m_bPlaying;

		// Debug line of replay counters, with the parent's panel text appended after it.
		sText += " entire " + (int) m_fLastReplayEntireTime;
		sText += " frs: " + m_aFrames.size();
		sText += " frame " + m_nCurrFrame;
		sText += " end time " + (int) m_fGlobalTime;
		sText += " simTime " + (int) m_fReplaySimTime;

		return sText + super.GetPanelText();
	}

	void CheckAnimAngle(float fDeltaTime) {
		if (m_fAnimAngle < m_fAngle) {
			m_fAnimAngle += MotorStrategy.fAnimSpeed * fDeltaTime;
			if (m_fAnimAngle > m_fAngle) {
				m_fAnimAngle = m_fAngle;
			}
		}

		if (m_fAnimAngle > m_fAngle) {
			m_fAnimAngle -= MotorStrategy.fAnimSpeed * fDeltaTime;
			if (m_fAnimAngle < m_fAngle) {
				m_fAnimAngle = m_fAngle;
			}
		}

		m_fAngleToSpeed = GetAngleToSpeedRecalc();
	}

	Character GetPlayer() {
		return m_cPlayer;
	}

	void PlayAnimSimple(String sSeq, int nStart, int nEnd) {
		InitAnimSeq(sSeq, nStart, nEnd);
		PlayAnim(sSeq, 1);
		// Both motor and rider play the same frame range, so m_cPlayer must be set through
		// InitPlayer first.
		m_cPlayer.InitAnimSeq(sSeq, nStart, nEnd);
		m_cPlayer.PlayAnim(sSeq, 1);
	}

	void CheckAnimation() {
		if (!MotorStrategy.bPlayAnim) {
			PlayAnimSeq(0, 0);
			return;
		}

		// A lean to the negative side maps to frame 0. Otherwise frame = 125·angle/fMaxAngle, so
		// half of fMaxAngle gives frame 62.
		float fAnimAngle = (m_fAnimAngle > 0) ? m_fAnimAngle : 0;

		m_fFrame = _ANIM_FRAME_NUMBER * (fAnimAngle / MotorStrategy.fMaxAngle);

		if (m_fFrame > _ANIM_FRAME_NUMBER)
			m_fFrame = _ANIM_FRAME_NUMBER;

		PlayAnimSeq((int) m_fFrame, (int) m_fFrame);
	}

	public void SetClutch() {
		// Fast straight-line riding by a human with forward held pops a wheelie and cuts control
		// speed to 40% instead of engaging the clutch.
		if (GetMotorActualSpeedValue() > 1500 && !IsOnArc() && !m_bUseByAI
				&& m_bForwardKey) {
			PerformWheelUp();
			m_fControlSpeed *= 0.4f;
		} else {
			m_bClutch = true;
			if (GetPlayer() != null) {
				GetPlayer().ClutchPressed();
			}
		}
	}

	public void ReleaseClutch() {
		// The rider is told of a release only if the clutch was actually engaged.
		if (m_bClutch) {
			m_bClutch = false;
			if (GetPlayer() != null) {
				GetPlayer().ClutchReleased();
			}
		}
	}

	void OnCreate() {
		RegisterInInteractionMap();
		InitAnim();
	}

	boolean IsFallingSpeed() {
		return m_bBreakingKey;
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
	}

	void CheckAnimation_New() {
		GetAngleToSpeed();
	}

	public void StartFallState(Motor cOther) {
		m_cOtherInCrash = cOther;

		Character cOtherPlayer = null;
		if (cOther != null) {
			cOtherPlayer = cOther.m_cPlayer;
		}

		if (!IsPlaying()) {
			Get.Module().m_cReacMenager.cCurrentRace.m_bBreakAfterCrash = true;
		}

		Get.Module().m_cReacMenager.Crash(m_cPlayer, cOtherPlayer);

		m_fAngle = 0;
		PlayNormalAnim();

		m_bFallSimulationStarted = false;

		m_vFallSpeed = GetMotorActualSpeed();

		// Without fall playback, the parent's fall start is deferred through CallMethodIn by name,
		// so renaming StartFallStateContinue or StartFallStateContinueInited breaks these calls.
		// The inited flag is set 0.3 later in both cases.
		if (IsFallPlay()) {
			super.StartFallState(m_cOtherInCrash);
		} else {
			CallMethodIn("StartFallStateContinue", 0);
		}
		CallMethodIn("StartFallStateContinueInited", 0.3f);

	}

	public void StartFallStateContinue() {
		super.StartFallState(m_cOtherInCrash);

		GetMotorActualSpeed(l_vMotorSpeedSGSC);
		SetFallingSpeed(l_vMotorSpeedSGSC);
	}
    
	void SetActive(boolean bActive) {

		super.SetActive(bActive);
    
	}
}
