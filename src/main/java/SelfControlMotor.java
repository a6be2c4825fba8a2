// class SelfControlMotor
public class SelfControlMotor extends TrackMotor
{
	/**
	 * Together with the speed-breaking constants below, these are not read anywhere in this
	 * class's methods; any use happens outside it.
	 */
	static final float _FIX_SPEED_TOLERANCE   = 100.0f;
	static final float _FIX_SPEED_BREAKING    = 15.0f;
	static final float _FIX_STOPPING_BREAKING = 3.0f;
	static final float _FIX_CRITIC_SPEED_BREAKING = 25.0f;


	/**
	 * Target speed that m_fControlSpeed is ramped toward each frame in SPEED_UpdateControl; curve
	 * evaluation overwrites it, and SetFixSpeed, StopDriving, GoAside and StopComplete also set
	 * it.
	 */
	float m_fFixSpeed = 0.0f;
	float m_fAcceleration = 0.0f;
	float m_fBreaking = 0.0f;
	boolean m_bAITest = false;
	boolean m_bBreakingOn = false;
	boolean m_bCriticalBreaking = false;
	/**
	 * Deceleration rate used while stopping: SPEED_UpdateControl multiplies it by the frame time,
	 * and StopDriving and Reinit set it from MotorStrategy.fStoppingSpeed.
	 */
	float m_bBreakingSpeedOnStopping = -1.0f;
	/**
	 * Signed steering target in degrees, clamped to ±m_fMaxAngle by SetDestAngle; CheckLeft turns
	 * m_fAngle toward it, and its magnitude drives recovery and strategy-change checks.
	 */
	float m_fDestAngle    = 0.0f;
	float m_fOldDestAngle = 0.0f;
	boolean m_bSelfControl = false;

	boolean m_bRecoveryState = false;
	boolean m_bStrategyChanging = false;
	boolean m_bBoostState       = false;
	float   m_fBoostPeriod      = -1.0f;
	float   m_fLastBoostCheck   = -1.0f;

	static final int _SPEED_SLOW   = 0;
	static final int _SPEED_MIDDLE = 1;
	static final int _SPEED_FAST   = 2;

/**
 * Scratch vectors shared by every instance so TuneAngleToPos allocates nothing per call; their
 * contents are only valid during one call.
 */
static Vector l_vDistTATP = new Vector();
static Vector l_vRightTATP = new Vector();
static Vector l_vDirTATP = new Vector();

void SPEED_UpdateControl(float fDeltaTime)
{
	// Without self control, the speed cap comes from the strategy maximum scaled by the item
	// multiplier, and the base class handles speed.
	if (!IsSelfControl())
	{
		m_fCurrMaxSpeed = MotorStrategy.fMaxSpeed * m_fSetItemSpeedMul;
		super.SPEED_UpdateControl(fDeltaTime);
		return;
	}

	// Once StopComplete has set m_bStopped, control speed is left exactly as it is.
	if (m_bStopped)
		return;

	float fAIAngle = Math.abs(m_fDestAngle);
	float fTranslation = AIStrategyNew.fMulTranslationStadiumCurves[Get.CurrStadium()];
	float fSpeedMul    = AIStrategyNew.fMulSpeedStadiumCurves[Get.CurrStadium()];
//..............................................................
// Calculare speed.
	if (!IsStopping())
		if (((AICompetitor)m_cPlayer).bStartedRace)
			if (((EffectMotor)this).IsStrongStarting() == false)
			{
				// The target is recomputed only while not stopping, after the race start and
				// outside a strong start; otherwise m_fFixSpeed keeps whatever was last set.
				float fSpeed = 100;
				if (IsRecoveryState()) 
					fSpeed = AIStrategyNew.fRecoverySpeed;
				else
				{
					AICompetitor cAI = (AICompetitor)m_cPlayer;
					fSpeed = m_fFixSpeed;

					// Track strategy 0..4 selects the speed curve, evaluated at the start distance
					// shifted by the stadium offset and scaled per lane and stadium; any other
					// strategy value keeps the previous m_fFixSpeed.
					switch (cAI.GetTrackStrategy())
					{
					case 0:
						fSpeed = cAI.GetMotor().m_cTrackSpeedCurve[0].Eval(cAI.GetMotor().m_fStartDist + fTranslation, 0);
						fSpeed *= AIStrategyNew.fSpeedMulOptim;
						fSpeed *= fSpeedMul;
						break;
					case 1:
						fSpeed = m_cTrackSpeedCurve[1].Eval(cAI.GetMotor().m_fStartDist + fTranslation, 0);
						fSpeed *= AIStrategyNew.fSpeedMulInner;
						fSpeed *= fSpeedMul;
						break;
					case 2:
						fSpeed = cAI.GetMotor().m_cTrackSpeedCurve[2].Eval(cAI.GetMotor().m_fStartDist + fTranslation, 0);
						fSpeed *= AIStrategyNew.fSpeedMulMiddleLeft;
						fSpeed *= fSpeedMul;
						break;
					case 3:
						fSpeed = cAI.GetMotor().m_cTrackSpeedCurve[3].Eval(cAI.GetMotor().m_fStartDist + fTranslation, 0);
						fSpeed *= AIStrategyNew.fSpeedMulMiddleRight;
						fSpeed *= fSpeedMul;
						break;
					case 4:
						fSpeed = cAI.GetMotor().m_cTrackSpeedCurve[4].Eval(cAI.GetMotor().m_fStartDist + fTranslation, 0);
						fSpeed *= AIStrategyNew.fSpeedMulOuter;
						fSpeed *= fSpeedMul;
						break;
					}
				}
				m_fFixSpeed = fSpeed;
			}
	if (IsOnHonourRound())
	{
		// Honour round lowers the target by ten percent, so a curve value of 2000 becomes 1800.
		m_fFixSpeed *= 0.9f;
	}
	if (m_fFixSpeed > MotorStrategy.fMaxSpeed)
		m_fFixSpeed = MotorStrategy.fMaxSpeed;

	float fAddAcceleration = 0;
	// Above target, speed drops by a rate times frame time and is clamped at the target; e.g.
	// control 1000, target 900, rate 500, dt 0.1 gives 950.
	if (m_fControlSpeed > m_fFixSpeed)
	{
		if (IsStopping())
		{
			fAddAcceleration = m_bBreakingSpeedOnStopping * fDeltaTime;
			// Off every track, the stopping deceleration is four times stronger.
			if (IsOutside())
				fAddAcceleration *= 4.0f;
		}
		else
		{
			if (IsRecoveryState())
				fAddAcceleration = AIStrategyNew.fRecoveryBreak * fDeltaTime;
			else
				fAddAcceleration = MotorStrategy.fAcceleration * fDeltaTime;
		}

		m_fControlSpeed -= fAddAcceleration;
		if (m_fControlSpeed < m_fFixSpeed)
			m_fControlSpeed = m_fFixSpeed;
	}

	// Below target, speed rises by MotorStrategy.fAcceleration times dt, clamped at the target;
	// after the braking branch clamps to the target this test is false, so at most one direction
	// applies per call.
	if (m_fControlSpeed < m_fFixSpeed)
	{
		fAddAcceleration = MotorStrategy.fAcceleration * fDeltaTime;
		m_fControlSpeed += fAddAcceleration;
		if (m_fControlSpeed > m_fFixSpeed)
			m_fControlSpeed = m_fFixSpeed;
	}
	
	//----------------------- Apply Effect multipliers
	if (m_bClutch == false)
		CalculateEffectiveControlSpeed(fDeltaTime);
//------------------------------------------------------------------
	if (m_fControlSpeed < 0) m_fControlSpeed = 0;
	// Effect multipliers may push the speed out of range, so it is clamped to [0, fMaxSpeed] last.
	if (m_fControlSpeed > MotorStrategy.fMaxSpeed) m_fControlSpeed = MotorStrategy.fMaxSpeed;
}//void SPEED_UpdateControl(float fDeltaTime)

void SetBoostState(boolean bSet)
{
	m_bBoostState = bSet;
	// The start time is what CheckBoostState measures against m_fBoostPeriod to end the boost.
	if (bSet)
		m_fBoostStartTime = GetSimulationTime();
	else
	{
		m_fBoostStartTime = 0.0f;
		ClearBoost();
	}
}//void SetBoostState(boolean bSet)

boolean IsBoostState()
{
	return (m_bBoostState);
}

void Update(float fDeltaTime)
{
	if (IsActive() == false)
		return;

	super.Update(fDeltaTime);

	// While the player drives, the track strategy keeps following the motor's lateral position on
	// the track.
	if (IsSelfControl() == false)
		GetAICompetitor().SetTrackStrategy(DetermineStrategy());

	if (m_bMeshInited)
		if (m_bPhysicsInited)
			if (IsFallState() == false)
				if (IsSelfControl())
					return;

}//void Update(float fDeltaTime)

void CheckBoostState()
{
	if (IsBoostState())
	{
		// An active boost ends once more simulation time than m_fBoostPeriod has passed since it
		// started.
		if (GetSimulationTime() - m_fBoostStartTime > m_fBoostPeriod)
			SetBoostState(false);
	}
	else
	{
		// Without a boost, each call rolls RandomFloat(100) against the probability for this
		// competitor's rank; a boost starts only outside recovery, strategy change and stopping.
		if (GameObject.RandomFloat(100.0f) < AIStrategyNew.fBoostProbab[GetAICompetitor().GetRank()])
			if (IsRecoveryState() == false)
				if (IsStrategyChanging() == false)
					if (IsStopping() == false)
						StartBoostPeriod();
	}


	// While stopping, the additional boost is forced to zero.
	if (IsStopping())
	{
		SetAdditionalBoost(0.0f);
	}
	else
	{
	Character cMyself   = GetPlayer();
	int nMyPlace = GetRaceManager().GetPalyerPlace(cMyself);
	int nMyRank  = cMyself.GetRank();
	boolean bThereIsABetterOneBehindMe = false;
	// Scans for a non-human rider placed behind this one (larger place number) with a smaller rank
	// value; the loop stops at the first match, and this motor's own entry never matches because
	// its place is equal.
	for (int nPlayer=0;(bThereIsABetterOneBehindMe==false)&&(nPlayer<Get.PlayersCount());nPlayer++)
	{
		Character cPlayer = Get.Players(nPlayer);
		if (cPlayer.m_cPlayer.bHuman==false)
		{
		int nPlayerRank  = cPlayer.GetRank();
		int	nPlayerPlace = GetRaceManager().GetPalyerPlace(cPlayer);
		if ((nMyPlace < nPlayerPlace) && (nMyRank > nPlayerRank))
		{
			bThereIsABetterOneBehindMe = true;
		}
		}
	}
	float fPlaceBoost = 0.0f;
	if (bThereIsABetterOneBehindMe == true)
	{
		fPlaceBoost = AIStrategyNew.fBoostWhenBetterOneBehindMe;
	}
	float fGPBoost = 0.0f;
	int nCurrGP = Get.GetCurrentGrandPrix();
	// A grand-prix index of -1 adds no GP boost.
	if (nCurrGP != -1)
	{
		fGPBoost = AIStrategyNew.fGPBoost[nCurrGP];
	}

	// The additional boost sums the place, difficulty, per-strategy, per-rank and grand-prix
	// terms.
	SetAdditionalBoost(fPlaceBoost +
			           AIStrategyNew.fBoostForDifficultyLevel +
		               AIStrategyNew.afStrategyBasedAdditionalBoost[((AICompetitor)cMyself).GetTrackStrategy()] +
		               AIStrategyNew.fBoostConst[m_cPlayer.GetRank()] + fGPBoost );
	}
}//void CheckBoostState()

void GoAside()
{
	m_bGoingAside = true;
	SetSelfControl(true);
	if (IsOutside())
	{
		SetFixSpeed(0.0f);
		m_bGoingAsideFinish = true;
	}
	SetFixSpeed(500.0f);
}//void GoAside()

boolean IsOutside()
{
	m_FrontWheel.GetPositionStatic(l_vFrontWheelIO);
	m_RearWheel.GetPositionStatic(l_vRearWheelIO);
	// Counts as outside only when both the front and the rear wheel are off every track; one wheel
	// on a track is enough to be inside.
	if (Get.Track().IsOnAnyTrack(l_vFrontWheelIO) == false)
		if (Get.Track().IsOnAnyTrack(l_vRearWheelIO) == false)
			return true;

	return false;
}//boolean IsOutside()

void SetRecoveryState(boolean bSet)
{
	m_bRecoveryState = bSet;
	// Entering recovery cancels any strategy change and ends any boost, so these states do not
	// overlap.
	if (bSet)
	{
		m_fRecoveryStartTime = GetSimulationTime();
		SetStrategyChanging(false);
		SetBoostState(false);
	}
	else
		m_fRecoveryStartTime = 0.0f;
}//void SetRecoveryState(boolean bSet)

boolean IsRecoveryState()
{
	return m_bRecoveryState;
}//boolean IsRecoveryState()

void SetFixSpeed(float fFixSpeed)
{
	m_fFixSpeed = fFixSpeed;
}//void SetFixSpeed(float fFixSpeed)

void SetAcceleration(float fAcceleration)
{
	m_fAcceleration = fAcceleration;
}//void SetAcceleration(float fAcceleration)

void CheckRecoveryState()
{
	if (!IsRecoveryState())
	{
		// Hysteresis: recovery starts when |m_fDestAngle| exceeds the in-angle and ends only below
		// the out-angle and after more than one second in recovery.
		if (Math.abs(m_fDestAngle) > AIStrategyNew.fRecoveryStateInAngle)
		{
			SetRecoveryState(true);
		}
	}
	else
		if (Math.abs(m_fDestAngle) < AIStrategyNew.fRecoveryStateOutAngle)
			if (GetSimulationTime() - m_fRecoveryStartTime > 1)
				SetRecoveryState(false);

}//void CheckRecoveryState()

boolean IsOnHonourRound()
{
	return ((EffectMotor)this).IsEffectActive(EffectHonourRound._ID);
}//boolean IsOnHonourRound()

RaceMenager GetRaceManager()
{
	return ((SpeedwayModule)GetModule()).m_cReacMenager;
}//RaceMenager GetRaceManager()

void CheckLeft(float fDeltaTime)
{
	if (IsSelfControl())
	{
		float fAdd;
		// Normal steering rate applies only outside recovery and stopping; either of those
		// switches to the recovery turning rate.
		if ((IsRecoveryState()==false) && (IsStopping() == false))
			fAdd = MotorStrategy.fSpeedAngle_ai * fDeltaTime;
		else
			fAdd = AIStrategyNew.fRecoveryAngleSpeed* fDeltaTime;
		
		// Moves m_fAngle toward m_fDestAngle by at most fAdd per call without overshooting; e.g.
		// angle 10, target 12, step 5 ends at 12.
		if (m_fAngle < m_fDestAngle)
		{
			m_fAngle += fAdd;
			if (m_fAngle > m_fDestAngle) m_fAngle = m_fDestAngle;
		}
		if (m_fAngle > m_fDestAngle)
		{
			m_fAngle-= fAdd;
			if (m_fAngle < m_fDestAngle) m_fAngle = m_fDestAngle;
		}
	}
	else
		super.CheckLeft(fDeltaTime);
}//void CheckLeft(float fDeltaTime)

void CheckRight(float fDeltaTime)
{
	// Under self control the right and fall-direction inputs are ignored; the base class handles
	// them otherwise.
	if (IsSelfControl())
		return;

	super.CheckRight(fDeltaTime);
}//void CheckRight(float fDeltaTime)

void CheckFallDir(float fDeltaTime)
{
	if (IsSelfControl())
		return;

	super.CheckFallDir(fDeltaTime);
}//void CheckFallDir(float fDeltaTime)




void TuneAngleToPos_()
{
	Vector vDist = new Vector(m_vDestPos);
	vDist.Sub(GetPositionVectorVolatile());
	vDist.Normalize();

	Vector vSpeed = GetMotorActualSpeed();
	// Below speed 10 the velocity direction is too short to trust, so the destination angle is
	// left unchanged.
	if (vSpeed.Len() < 10)
		return;

	vSpeed.Normalize();

	// Angle in degrees between the velocity and the direction to m_vDestPos; it is made negative
	// when the velocity lies more than 90° away from that direction's right vector.
	float fCos   = vDist.Dot(vSpeed);
	float fAngle = Tools.acos(fCos);
	fAngle = (float) (fAngle * 180.0f / 3.141592653589793);
	// right vector of the direction to the target
	Vector vRight = vDist.Cross(Vector.Up);
	vRight.Normalize();
	float fDirCos   = vSpeed.Dot(vRight);
	float fDirAngle = Tools.acos(fDirCos);
	fDirAngle = (float) (fDirAngle * 180.0f / 3.141592653589793);
	// Get angle
	if (fDirAngle > 90.0f)
		fAngle = -fAngle;

	SetDestAngle(fAngle);

}//void TuneAngleToPos_()

void SetFixSpeedCritical(float fFixSpeed)
{
	// Lowering the target through this method also raises the critical braking flags; raising it
	// does not.
	if (m_fFixSpeed > fFixSpeed)
		StartBreaking(true);

	SetFixSpeed(fFixSpeed);
}//void SetFixSpeedCritical(float fFixSpeed)

int GetPlayerIndex()
{
	return ((SpeedwayModule)GetModule()).m_cReacMenager.GetPlayerIndex(m_cPlayer);
}//int GetPlayerIndex()


// permit to tuning angle of motor to specipic position
void TuneAngleToPos()
{
	// Same signed angle as TuneAngleToPos_, but it uses the motor's heading instead of its
	// velocity, has no low-speed cutoff, and writes m_fDestAngle directly, so there is no clamp to
	// m_fMaxAngle and m_fOldDestAngle is not updated.
	l_vDistTATP.Set(m_vDestPos);
	l_vDistTATP.Sub(GetPositionVectorVolatile());
	l_vDistTATP.Normalize();

	GetMotorActualDirStatic(l_vDirTATP);
	l_vDirTATP.Normalize();

	float fCos   = l_vDistTATP.Dot(l_vDirTATP);
	float fAngle = Tools.acos(fCos);
	fAngle = (float) (fAngle * 180.0f / 3.141592653589793);
	// right vector of the direction to the target
	l_vDistTATP.CrossStatic(Vector.Up,l_vRightTATP);
	l_vRightTATP.Normalize();
	float fDirCos   = l_vDirTATP.Dot(l_vRightTATP);
	float fDirAngle = Tools.acos(fDirCos);
	fDirAngle = (float) (fDirAngle * 180.0f / 3.141592653589793);
	// Get angle
	if (fDirAngle > 90.0f)
		fAngle = -fAngle;

	m_fDestAngle   = fAngle;

}//void TuneAngleToPos()

void SetDestAngle(float fDestAngle)
{

	if (fDestAngle > m_fMaxAngle)    fDestAngle = m_fMaxAngle;
	if (fDestAngle < -m_fMaxAngle)   fDestAngle =-m_fMaxAngle;

	// The previous target is kept in m_fOldDestAngle before it is replaced.
	m_fOldDestAngle = m_fDestAngle;
	m_fDestAngle   = fDestAngle;

}//	void SetDestAngle(float fDestAngle)

AICompetitor GetAIPlayer()
{
	return (AICompetitor)m_cPlayer;
}

int GetActualSpeedClass()
{
	return GetSpeedClass(GetMotorActualSpeedValue());
}

void StartBoostPeriod()
{
	int nInd = GetAICompetitor().GetRank();

	// Duration and height are drawn from the ranges for this competitor's rank; a height of 0.2
	// gives a destination boost of 1.2.
	m_fBoostPeriod = GameObject.RandomFloat(AIStrategyNew.fBoostTimeScope[nInd][0],AIStrategyNew.fBoostTimeScope[nInd][1]);
	float fBoostHight = GameObject.RandomFloat(AIStrategyNew.fBoostHighScope[nInd][0],AIStrategyNew.fBoostHighScope[nInd][1]);

	SetDestBoost(1 + fBoostHight);
	SetBoostState(true);
}//void StartBoostPeriod()

void SetStrategyChanging(boolean bSet)
{
	m_bStrategyChanging = bSet;
	if (bSet)
		m_fStrategyChangingStartTime = GetSimulationTime();
	else
		m_fStrategyChangingStartTime = 0.0f;
}//void SetStrategyChanging(boolean bSet)

boolean IsStrategyChanging()
{
	return m_bStrategyChanging;
}//boolean IsStrategyChanging()

void Reinit(Module cModule)
{
	super.Reinit(cModule);
	fTestArcTime = 0.0f;
	m_bStopDriving    = false;
	m_bGoingAside     = false;
	m_bGoingAsideFinish = false;
	m_bStopped = false;
	m_bRecoveryState = false;
	GetAICompetitor().SetOriginalTrackStrategy();
	m_bBreakingSpeedOnStopping = MotorStrategy.fStoppingSpeed;
	// Only PlayerMotor instances count as started at once; others wait for bStartedRace to be set
	// elsewhere.
	if (this instanceof PlayerMotor)
		GetAICompetitor().bStartedRace = true;
	else
		GetAICompetitor().bStartedRace = false;
	GetAICompetitor().m_bSelelectedFinishStrategy = false;
	
}//void Reinit(Module cModule)

void CheckStrategyChanging()
{
	// A strategy change ends under the same rule as recovery: angle below the out-angle and more
	// than one second elapsed.
	if (IsStrategyChanging())
		if (Math.abs(m_fDestAngle) < AIStrategyNew.fRecoveryStateOutAngle)
			if (GetSimulationTime() - m_fStrategyChangingStartTime > 1)
				SetStrategyChanging(false);

}//void CheckStrategyChanging()

void ResetPhysics()
{
	m_fAcceleration = 0.0f;
	m_fBreaking = 0.0f;
	m_fFixSpeed = 0.0f;
	m_fDestAngle = 0.0f;

	super.ResetPhysics();
}//void ResetPhysics()

void GoAsideFinish()
{
	DEBUG("   FINISH ");
}//void GoAsideFinish()

void CheckDestPos()
{
	AISystemNew.SearchNextPoint(GetAICompetitor());
}//void CheckDestPos()

void SetBreaking(float fBreaking)
{
	m_fBreaking = fBreaking;
}//void SetBreaking(float fBreaking)

void StartBreaking(boolean bCritical)
{
	m_bBreakingOn = true;
	m_bCriticalBreaking = bCritical;
}//void StartBreaking(boolean bCritical)

void StopBreaking()
{
	m_bBreakingOn = false;
	m_bCriticalBreaking = false;
}//void StopBreaking()


void StopDriving()
{
	m_bStopDriving = true;
	SetSelfControl(true);

	// The first finisher stops at the exact base rate; every other rider gets a random extra of up
	// to fStoppingDeviation, so riders decelerate at different rates.
	if ((Get.IsFinished(m_cPlayer)) && (Get.IsFirstFinished(m_cPlayer)))
	{
		m_bBreakingSpeedOnStopping = MotorStrategy.fStoppingSpeed;
	}
	else
	{
		m_bBreakingSpeedOnStopping = MotorStrategy.fStoppingSpeed + 
		GameObject.RandomFloat(0, fStoppingDeviation);
	}
	SetFixSpeed(0.0f);
}//void StopDriving()

int GetSpeedClass(float fSpeed)
{
	// Between the class speeds, the class is decided by the midpoint; e.g. with slow 1000 and
	// middle 2000, 1400 is SLOW and 1600 is MIDDLE.
	if (fSpeed > MotorStrategy.fSpeedFast)
		return _SPEED_FAST;

	if (fSpeed < MotorStrategy.fSpeedSlow)
		return _SPEED_SLOW;

	if (fSpeed < MotorStrategy.fSpeedMiddle)
	{
		float nDiff = MotorStrategy.fSpeedMiddle - MotorStrategy.fSpeedSlow;
		if (fSpeed < MotorStrategy.fSpeedSlow + nDiff/2f)
			return _SPEED_SLOW;
		else
			return _SPEED_MIDDLE;
	}
	else
	if (fSpeed < MotorStrategy.fSpeedFast)
	{
		float nDiff = MotorStrategy.fSpeedFast - MotorStrategy.fSpeedMiddle;
		if (fSpeed < MotorStrategy.fSpeedMiddle + nDiff/2f)
			return _SPEED_MIDDLE;
		else
			return _SPEED_FAST;
	}
	return -1;

}//int GetSpeedClass(float fSpeed)

static float GetSpeedForClass(int nClass)
{
	switch (nClass)
	{
	case _SPEED_SLOW  : return MotorStrategy.fSpeedSlow;
	case _SPEED_MIDDLE: return MotorStrategy.fSpeedMiddle;
	case _SPEED_FAST  : return MotorStrategy.fSpeedFast;
	}

	// Any class other than the three constants yields -1.
	return -1.0f;
}//	static float GetSpeedForClass(int nClass)

boolean IsStopping()
{
	return (m_bStopDriving || m_bGoingAside);
}//boolean IsStopping()

boolean m_bStopDriving = false;
float  fStoppingDeviation = 200.0f;
boolean m_bGoingAside = false;
boolean m_bGoingAsideFinish = false;
boolean m_bStopped = false;
static Vector l_vFrontWheelIO = new Vector();
static Vector l_vRearWheelIO  = new Vector();
float m_fRecoveryStartTime = -1.0f;
float m_fStrategyChangingStartTime = -1.0f;


void CheckStopping()
{
	if (m_bStopped)
		return;

	float fSpeed = GetMotorActualSpeedValue();
	if (IsStopping())
	{
		// A stopping motor below actual speed 200 hands over to StopComplete, which decides
		// whether it really halts.
		if (fSpeed < 200.0f)
		{
			StopComplete();
			return;
		}
	}
	if (m_bGoingAside)
	{
		if (m_bGoingAsideFinish == false)
		{
			int nCurrStrategy = GetAICompetitor().GetTrackStrategy();
			// Going aside first steers toward strategy 1 via TryToChangeStrategy, then finishes
			// once on strategy 1 and below speed 510.
			if ((IsStrategyChanging() == false) && (nCurrStrategy > 1))
			{
				GetAICompetitor().m_nBestStrategy = 1;
				GetAICompetitor().TryToChangeStrategy();
			}
			else
				if ((fSpeed < 510) && (nCurrStrategy == 1))
				{
					m_bGoingAsideFinish = true;
				}
		}
		else
		{
			// After the going-aside finish, the target drops to zero only once both wheels are off
			// the track.
			if (IsOutside())
				SetFixSpeed(0.0f);
		}
	}
}//void CheckStopping()

int DetermineStrategy()
{
	// Maps the motor's projected position along the left-to-right line of the current track point
	// to strategy 1..4 in steps of 0.2; e.g. a fraction of 0.3 gives 2, and no track point gives
	// -1.
	TrackPoint cTrackPoint = ((AICompetitor)m_cPlayer).GetCurrTrackPoint();
	if (cTrackPoint == null)
		return -1;

	l_vLine.Set(cTrackPoint.vRight);
	l_vLine.Sub(cTrackPoint.vLeft);
	GetPosition(l_vPosLine);
	l_vPosLine.Sub(cTrackPoint.vLeft);
	l_vPosLine.ProjVector(l_vLine);

	float fProp = l_vPosLine.Len() / l_vLine.Len();

	if (fProp <= 0.2f)
		return 1;

	if (fProp <= 0.4f)
		return 2;

	if (fProp <= 0.6f)
		return 3;

	return 4;
}//int DetermineStrategy()
static Vector l_vLine = new Vector();
static Vector l_vPosLine = new Vector();
float m_fBoostStartTime = -1.0f;
boolean bAutomatic = true;
float fTestArcTime = 0.0f;
boolean bLastClutch = false;
float m_fClutchTime = 0.0f;

String GetPanelText()
{
	String sText = "";
	
	sText += " boost " + m_fTimeBoost;
	sText += " addBoost " + m_fAdditionalTimeBoost;

	return sText;
}//String GetPanelText()

void SetSelfControl(boolean bSelfControl)
{
	// Each call made while not yet in AI control and after init picks a strategy from the current
	// lateral position (1 when none is found) and resets the control state.
	if (m_bUseByAI == false)
		if (m_bInited == true)
		{
			int nStrategy = DetermineStrategy();
			if (nStrategy == -1)
				nStrategy = 1;

			GetAICompetitor().SetTrackStrategy(nStrategy);
			SetControlState(0);
		}

	m_bUseByAI = bSelfControl;
	m_bSelfControl = bSelfControl;
}//void SetSelfControl(boolean bSelfControl)

boolean IsSelfControl()
{
	return m_bSelfControl;
}//boolean IsSelfControl()

void OnCreate()
{
	super.OnCreate();
	SetDebug(false);
}//void OnCreate()

void StopComplete()
{
	DEBUG(this + " Stop Complete ");
	if (m_bGoingAside)
	{
		// A finished going-aside stops only off the track; on the track it calls GoAside again and
		// goes on driving aside.
		if (m_bGoingAsideFinish)
		{
			if (!Get.Track().IsOnAnyTrack(GetPosition()))
			{
				// Stop complete !
				m_fControlSpeed = 0.0f;
				ResetAllSpeeds();
				m_bStopped = true;
			}
			else
				GoAside();
		}
	}
	else
	{
		DEBUG(this + " Stop Complete ! going aside");
		// On the honour round, stopping is cancelled and the motor keeps riding at target 2700 on
		// strategy 3.
		if (IsOnHonourRound())
		{
			DEBUG(this + " Stop Complete ! HonourRounbd");
			//  reset off stopping idication
			m_bStopDriving = false;
			SetFixSpeed(2700.0f);
			GetAICompetitor().SetTrackStrategy(3);
		}
		else
		{
			// Stop complete !
			m_fControlSpeed = 0.0f;
			ResetAllSpeeds();
			m_bStopped = true;
		}
	}
}//void StopComplete()

void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
{
	super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
	// The debug keys 46 and 47 act only when input debugging is on, and only on key press.
	if (!Get.InputDebug()) return;
	switch (nKeyCode)
	{
	case 46: if (bKeyState)
				 StopDriving();
			 break;
	case 47: if (bKeyState)
				GoAside();
		     break;
	}
}//void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
}
