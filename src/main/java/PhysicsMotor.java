//  Physic class
public class PhysicsMotor extends MeshMotor
{
	
//************************************************************************************
	
	boolean m_bUseByAI = false;
     
    // to check initialization
	boolean m_bPhysicsInited = false;
	
	/**
	 * Front and rear wheel particles. InitPhysics creates them half a motor length ahead of and
	 * behind the motor position. Most methods here dereference them without a null check, so
	 * InitPhysics must run first.
	 */
	public WheelPhysics m_FrontWheel = null;
	public WheelPhysics m_RearWheel = null;
	
	/**
	 * One collision bag per wheel. InitBags creates them and RemoveBags deletes them and sets them
	 * to null, so they exist only between those two calls.
	 */
	WheelBag m_cFrontWheelBag = null;
	WheelBag m_cRearWheelBag = null;
	
	/**
	 * Set each step by SatisfyCollisions from the front wheel's bag check, and cleared at the
	 * start of SimulateParticles; m_bBackCollision below is the rear-wheel counterpart.
	 */
	boolean m_bHeadCollision = false;
    boolean m_bBackCollision = false;
	
	/**
	 * Control speed from the previous Simulate call. Reinit sets it to -1 so the next acceleration
	 * update is skipped.
	 */
	float m_fLastCurrMotorSpeed = 0;
    /**
     * Race index 0..24 mapped to 0..1 by SetRaceNumber. SimulateWheels uses it to scale the
     * lane-dependent drag for human players.
     */
    float m_fTrackChangeOverTimeFactor = 0;
    
    /**
     * Rest distance between the two wheels. InitPhysics, LengthConstraint and SetMotorActualPos
     * all use it; InitPhysics places each wheel at half of it (75) from the centre.
     */
    float m_fMotorLength = 150;
    
	// last sets position of motor
    boolean m_bSetPos = false;
	
	/**
	 * Stored drag values; PhysicsLog and the per-step m_sDragText report them.
	 */
	float m_fFrontDrag = 0;
    float m_fRearDrag = 0;
    
    // last counted speed to go
	float m_fControlSpeed = 0;
    
    // current speed, copied from the control speed each step
    float m_fCurrMotorSpeed = 0;
    /**
     * Change in control speed between two Simulate calls. Reinit seeds it with
     * MotorStrategy.fAcceleration.
     */
    float m_fCurrAcceleration = 0;
    
    /**
     * Cached unit direction from rear wheel to front wheel. Simulate rewrites it in place at the
     * start of every step, so the readers in one step all see the same value.
     */
    Vector m_vMotorDir = new Vector();
    
	float m_fRearWheelSpeedsDiff = 0;
	
	// bend angle of bike - front wheel angle
	float m_fMaxAngle = 0;
	/**
	 * Front wheel steering angle in radians. Simulate converts it from the effect motor's degree
	 * angle, and GetFrontWheelDir rotates the heading by it.
	 */
	float m_fFrontWheelAngle = 0;
	float m_fFrontTend = 0;
    
    // if motor is in breaking state in this moment
	boolean m_bBreaking = false;
	// is player break state
	boolean m_bClutch = false;
	
	// actual motor position
	Vector m_vMotorActualPos = new Vector();
	/**
	 * -1 marks "not computed yet" for the lazy cache in GetAngleToSpeed.
	 */
	float m_fAngleToSpeed = -1;
	
	/**
	 * Reset to false by Reinit.
	 */
	boolean m_bCanPassObstacleWithoutProblem = false;
	
	// curves
	static final int _TRACK_CURVE_NUMBER = 5;
	/**
	 * Slot indices into m_cTrackCurve and m_cTrackSpeedCurve; the five values 0..4 fill both
	 * arrays of length _TRACK_CURVE_NUMBER.
	 */
	static final int _TRACK_OPTIM = 0;
	static final int _TRACK_INNER = 1;
	static final int _TRACK_MIDDLE_LEFT = 2;
	static final int _TRACK_MIDDLE_RIGHT = 3;
	static final int _TRACK_OUTER = 4;
	
	/**
	 * AI variants of the tuning curves, looked up by name from CurveManager in InitPhysics.
	 */
	Curve m_cSpeedDragCurve_ai = null;
	Curve m_cControlSpeedDragCurve_ai = null;
	Curve m_cAngleDragCurve_ai = null;
	Curve m_cSpeedAnimCurve_ai = null;
	Curve m_cSpeedMaxAngleCurve_ai = null;
	Curve m_cSelfControlSpeedCurve_ai = null;
    Curve m_cAccDragCurve_ai = null;

	/**
	 * Player tuning curves. SimulateWheels evaluates the angle, control-speed, speed and
	 * acceleration drag curves of this set on every non-stopped step.
	 */
	Curve m_cSpeedDragCurve = null;
	Curve m_cControlSpeedDragCurve = null;
	Curve m_cAngleDragCurve = null;
	Curve m_cSpeedAnimCurve = null;
	Curve m_cSpeedMaxAngleCurve = null;
    Curve m_cAccDragCurve = null;
	
	/**
	 * Indexed by the _TRACK_* constants; InitPhysics fills every slot by curve name.
	 */
	Curve m_cTrackCurve[] = new Curve[_TRACK_CURVE_NUMBER];
	Curve m_cTrackSpeedCurve[] = new Curve[_TRACK_CURVE_NUMBER];
	
	/**
	 * Curve names passed to CurveManager.GetCurve; changing a string changes which curve is
	 * loaded.
	 */
	String m_sSpeedDragCurve_ai = "SpeedDragCurve_ai";
	String m_sControlSpeedDragCurve_ai = "ControlSpeedDragCurve_ai";
	String m_sAngleDragCurve_ai = "AngleDragCurve_ai";
	String m_sSpeedMaxAngleCurve_ai = "SpeedMaxAngleCurve_ai";
	String m_sSelfControlSpeedCurve_ai = "SelfControlSpeedCurve_ai";
    String m_sAccDragCurve_ai = "AccDragCurve_ai";
	
	String m_sSpeedDragCurve = "SpeedDragCurve";
	String m_sControlSpeedDragCurve = "ControlSpeedDragCurve";
	String m_sAngleDragCurve = "AngleDragCurve";
	String m_sSpeedMaxAngleCurve = "SpeedMaxAngleCurve";
    String m_sAccDragCurve = "AccDragCurve";
	
	String m_sTrackSpeedCurve = "TrackSpeed";
	
//  test module
	Module m_cModule = null;

//  test lasers
	LaserPointer cTestLaserPoint = null;
	
	/**
	 * Test bookkeeping for wheel moves.
	 */
	float m_fLastMoveFirstFront_test = 0;
	float m_fLastMoveSecFront_test = 0;
	
	float m_fLastMoveFirstRear_test = 0;
	float m_fLastMoveSecRear_test = 0;
	
	String sText = "";
	String sSimText = "";
	
//  additional
	String m_sDragText = null;
	
	/**
	 * Static scratch vectors shared by every motor instance. Their contents are only meaningful
	 * inside the call that filled them and must not be kept across calls.
	 */
	static Vector l_vCurrSpeed = new Vector();
	static Vector l_vActDirMulCoeff = new Vector();
	static Vector l_vFront = new Vector();
	/**
	 * Per-instance scratch. GetMotorActualDirStatic may make m_vMotorDir refer to l_vMotorDir,
	 * after which it becomes the cache storage.
	 */
	Vector l_vActualDirStatic = new Vector();
	Vector l_vMotorDir = new Vector();
	/**
	 * Last result of GetMotorActualSpeedOptim.
	 */
	Vector m_vMotorActualSpeed = null;
	/**
	 * Holds the averaged wheel speed that Simulate turns into the HUD speed figure.
	 */
	static Vector m_vHudSpeed = new Vector();
	static Vector l_vSpeed = new Vector();
	static Vector l_vRight = new Vector();
	static Vector l_vSpeedGMASV = new Vector();
	
	// time boost
	float m_fTimeBoost = 1.0f;
	/**
	 * Added to m_fTimeBoost in Simulate to scale the simulation step. For example, 1.0 + 0.2 makes
	 * every step 1.2 times fSimulationStep. Rare updates zero it for motors that are not
	 * self-controlled.
	 */
	float m_fAdditionalTimeBoost = 0.0f;
	/**
	 * Target that CheckDestBoost moves m_fTimeBoost toward; SetDestBoost and ClearBoost set it.
	 */
	float m_fDestTimeBoost = -1.0f;
	/**
	 * Boost parameters stored together by SetBoost.
	 */
	float m_fBoostProbab = -1.0f;
	float m_fBoostTime = -1.0f;
	float m_fBoostDev = -1.0f;
	/**
	 * When true, CheckDestBoost pins the time boost at 0.01, nearly freezing this motor's
	 * simulation.
	 */
	boolean m_bStopTest = false;
	
	// update intervals
	static final float fDecisionUpdateTime = 0.5f;
	/**
	 * Intervals, in accumulated unboosted simulation time, between the throttled update groups in
	 * Simulate.
	 */
	static final float fTrackUpdateTime = 0.02f;
	static final float fEffectUpdateTime = 0.1f;
	static final float fSeldomUpdateTime = 1.0f;
	static final float fUpdateControlsUpdateTime = 0.01f;
	/**
	 * Counters for the intervals above. They start at 1.0, which is at least every interval, so
	 * every group runs on the first Simulate call.
	 */
	float m_fDecisionUpdateTimeCount = 1.0f;
	float m_fTrackUpdateTimeCount = 1.0f;
	float m_fEffectUpdateTimeCount = 1.0f;
	float m_fSeldomUpdateTimeCount = 1.0f;
	float m_fUpdateControlsTimeCount = 1.0f;
	boolean m_bLaserUpdate = false;
	
	// profiler ids
	static int _PROFILE_EFFECTS = -1;
	/**
	 * Profiler ids, registered once in Simulate when _PROFILE_EFFECTS is still -1.
	 */
	static int _PROFILE_DECISIONS;
	static int _PROFILE_UPDATE_CONTROL;
	static int _PROFILE_TRACKS;
	static int _PROFILE_RARE_UPDATES;
	static int _PROFILE_SIM_WHEELS;
	static int _PROFILE_UPDATE_SPEED;
	static int _PROFILE_TRACKS_DEST_POS;
	static int _PROFILE_TRACKS_SELF_CONTROL;
	static int _PROFILE_TRACKS_UPDATE_ANIM;
	static int _PROFILE_TRACKS_CHECK_GOAL;
	static int _PROFILE_TRACKS_FIX_CURR_TRACK;
	
	/**
	 * Static scratch vectors for SimulateWheels.
	 */
	static Vector l_vMotorDirSW = new Vector();
	static Vector l_vAvgSpeedSW = new Vector();
	static Vector l_vFrontWheelDirSW = new Vector();
	static Vector l_vTempSW = new Vector();
	
	/**
	 * Wheel profiler ids, registered lazily on the first SimulateWheels call.
	 */
	static int _PROFILE_WHEEL_UPDATE_WHEELS = -1;
	static int _PROFILE_WHEEL_SIM_PARTICLES;
	static int _PROFILE_WHEEL_SPEED_WHEELS;
	static int _PROFILE_WHEEL_HUMAN;
	
	/**
	 * Front wheel predicted position saved before the magnetic push, so the push can be measured
	 * and applied to the rear wheel too.
	 */
	static Vector l_FrontWheelNewPosition = new Vector();
	
	/**
	 * Tears down the physics in order: destroy both wheels, remove the bags, drop references, then
	 * let the base class finish. Both wheels must exist, because Destroy is called on them without
	 * a check.
	 */
	public void OnDestroy()
	{
		m_FrontWheel.Destroy();
		m_RearWheel.Destroy();
		m_FrontWheel = null;
		m_RearWheel = null;
		RemoveBags();
		m_cFrontWheelBag = null;
		m_cRearWheelBag = null;
		m_cModule = null;
		cTestLaserPoint = null;

		super.OnDestroy();
	}

	/**
	 * Builds the front wheel heading. It starts from the averaged wheel speed, adds the motor
	 * direction scaled by MotorStrategy.fCoefWheelDir, normalizes the sum and rotates it
	 * horizontally by m_fFrontWheelAngle. It writes into the static l_vCurrSpeed, so it must not
	 * be nested inside another user of that vector.
	 */
	void GetFrontWheelDir(Vector vMotorDir, Vector vOut)
	{
        // Horiz
        GetMotorActualSpeed(l_vCurrSpeed);
        // Below 0.1 units of speed the velocity gives no usable direction, so the forward vector
        // stands in for it.
        if(l_vCurrSpeed.Len() < 0.1f) GetForwardVector(l_vCurrSpeed);        
 
		// Horiz calc plus dir
		GetMotorActualDirStatic(l_vActDirMulCoeff);
		// Blending in the bike axis keeps the heading from following sideways slide alone. With
		// fCoefWheelDir 1, a speed pointing 90° off the axis yields a heading 45° off before
		// steering.
		l_vActDirMulCoeff.Mul(MotorStrategy.fCoefWheelDir);
		l_vCurrSpeed.Add(l_vActDirMulCoeff);
		l_vCurrSpeed.Normalize();
		
		// Steering is applied last, so the angle is measured from the blended travel direction.
		MotorMath.RotateDirHorizontal(l_vCurrSpeed, m_fFrontWheelAngle, vOut);
	}
	
	/**
	 * Allocating wrapper around the static variant, for callers that keep the result.
	 */
	Vector GetFrontWheelDir(Vector vMotorDir)
	{
		Vector vOut = new Vector();
		GetFrontWheelDir(vMotorDir, vOut);
		return vOut;
	}
	
	/**
	 * Returns a copy of the cached direction so callers may modify it freely. If the cache is
	 * null, it is rebuilt first.
	 */
	Vector GetMotorActualDir()
	{
		if(m_vMotorDir == null)
		{
			m_vMotorDir = GetActualMotorDirRecalc();
		}
		
		return new Vector(m_vMotorDir);
	}
	
	/**
	 * Turns the displacement a collision removed into lost control speed. For example, an original
	 * move of (10,0,0) cut to (6,0,0) gives a difference of 4; with a 0.01 step, m_fControlSpeed
	 * drops by 400.
	 */
	void CutSpeedAfterColl(Vector vOriginelMove, Vector vMove)
	{
		l_vDiffCSAC.Set(vOriginelMove);
		l_vDiffCSAC.Sub(vMove);
		
		// Dividing by the fixed step, not the boosted step, keeps the loss in the units of control
		// speed per unit step.
		m_fControlSpeed -= l_vDiffCSAC.Len() / MotorStrategy.fSimulationStep;
	}

	/**
	 * Signed angle in degrees between the velocity direction and the bike axis. The sign comes
	 * from a second angle, measured against the right vector.
	 */
	float GetAngleToSpeedRecalc()
	{
		// Get speed
		GetMotorActualSpeed(l_vSpeed);
		l_vSpeed.Normalize();
		
		// Calculate angle to dir
		GetMotorActualDirStatic(l_vDir);
		float fCos = l_vSpeed.Dot(l_vDir);
		float fAngle = Tools.acos(fCos);
		
		// Tools.acos returns radians; the rest of the code works in degrees.
		fAngle = (float)(fAngle * 180.0f / Math.PI);
		
		// if speed is in left distance is less then 90
		GetRightVector(l_vRight);
		l_vRight.Normalize();
		float fCosTmp = l_vSpeed.Dot(l_vRight);
		float fTmpAngle = Tools.acos(fCosTmp);
		fTmpAngle = (float)(fTmpAngle * 180.0f / Math.PI);
		
		// If the velocity is more than 90° from the right vector, it points to the left half, and
		// the angle is made negative. Velocity 30° right of the axis is 60° from right and stays
		// +30; velocity 30° left is 120° from right and becomes -30.
		if(fTmpAngle > 90)
		{
			fAngle = -fAngle;
		}
		
		return fAngle;
	}
    
    /**
     * Returns the simulator clock scaled by this motor's current time boost.
     */
    float GetSimulationTime()
    {
        // Ratio of the position within the half lap to the half-lap length.
        float fProp = m_fStartDist / m_fHalfDist;
        
        return Simulator.GetSimulationTime() * m_fTimeBoost;
    }

	//***********************************************************************************
	
	void FixStartDist()
	{
		// Recomputes the position within the current half lap, measured from the first track
		// point. For example, a 4000-unit track has a half of 2000; with multiplier 1 a distance
		// of 2600 sets m_bSecondRoundHalf and leaves 600 in m_fStartDist.
		TrackPoint cStartLine = (TrackPoint)Get.Track().cTrackPointList.elementAt(0);
		// The half length is computed only once; Reinit puts it back to -1 so the next call
		// recomputes it from the track.
		if(m_fHalfDist == -1) m_fHalfDist = Get.Track().m_fTrackLength / 2.0f;
		
		GetPosition(l_vPosFixStartDist);
		m_fStartDist = Get.Track().GetDistance(cStartLine.vPoint, l_vPosFixStartDist);
		
		// Negative distances are clamped before scaling, so the stadium multiplier never works on
		// a negative value.
		if(m_fStartDist < 0) m_fStartDist = 0;
    
        // Per-stadium multiplier that stretches or shrinks the measured distance to match the
        // stadium's curves.
        float fMul = AIStrategyNew.fMulStadiumCurves[Get.CurrStadium()];
        
        m_fStartDist *= fMul;
		
		if(m_fStartDist < 0) m_fStartDist = 0;
		
		// The comparison and the modulo both use the scaled half length, so the flag and the
		// wrapped value stay consistent.
		if(m_fStartDist > (m_fHalfDist * fMul)) m_bSecondRoundHalf = true;
		else m_bSecondRoundHalf = false;
		
		// Wraps the distance into the range [0, scaled half length).
		m_fStartDist %= (m_fHalfDist * fMul);
	}
	
    float GetControlSpeed()
    {
        return m_fControlSpeed;
    }
    
	//***********************************************************************************
	void WheelUpdateSpeed(boolean bFront, float fDeltaTime)
	{
		
		// Predicts the wheel's next position as position plus speed times delta time. For example,
		// speed (100,0,0) over 0.02 gives a move of (2,0,0). The result goes into m_vNewPosition,
		// and the current position is left unchanged.
		WheelPhysics cWheel = bFront ? m_FrontWheel : m_RearWheel;
		
		// move by speed
		l_vMoveOriginalWUS.Set(cWheel.m_vCurrentSpeed);
		l_vMoveOriginalWUS.Mul(fDeltaTime);
	
		// The wheel's current position is written straight into m_vNewPosition, then the move is
		// added to it.
		cWheel.GetPositionStatic(cWheel.m_vNewPosition);

		cWheel.m_vNewPosition.Add(l_vMoveOriginalWUS);
	}

	/**
	 * Radius of the magnetic push between bikes. The squared value, 22500, lets the newer code
	 * compare squared distances without taking a square root.
	 */
	static float fDistanceThreshold = 150f;
	static float fDistanceThreshold2 = fDistanceThreshold * fDistanceThreshold;

	/**
	 * Pushes a predicted wheel position sideways when it comes within 150 units of another bike's
	 * centre. The side is chosen by which side of that bike's axis the point lies on.
	 */
	void SatisfyMagneticCollWithMotor_Prev(Vector vNewPos, Character cCharacter)
	{
		// get opponents movement direction and move it further down the track
		Vector vBike = new Vector(cCharacter.GetMotor().GetMotorActualDir());
		// Perpendicular to the opponent's axis in the horizontal plane, later used as the push
		// direction.
		Vector vPerp = new Vector(vBike);
		vPerp.Cross(Vector.Up);
		vPerp.Normalize();

		vPerp.Mul(fBoundWidth / 2.0f);
		Vector vMotorCenter = cCharacter.GetMotor().GetPosition();
		// A point half a bound length ahead of the opponent's centre. Together with the centre it
		// defines the axis for the left/right test.
		Vector vFrontPos = vMotorCenter.Add2(vBike.Mul2(fBoundLength / 2.0f));
		Vector vFL = vFrontPos.Sub2(vPerp);
		Vector vFR = vFrontPos.Add2(vPerp);
		Vector vBL = vFL.Sub2(vBike.Mul2(fBoundLength));
		Vector vBR = vFR.Sub2(vBike.Mul2(fBoundLength));

		// Uses a local 150-unit threshold rather than the static field.
		float fDistance = vNewPos.Distance(vMotorCenter);
		float fDistanceThreshold = 150.0f;
		if (fDistance < fDistanceThreshold)
		{
			vPerp.Normalize();
			// Push strength grows linearly as the point gets closer. At 75 units it is 0.7 × 0.5 =
			// 0.35 units; at 150 or more there is no push.
			float fCoef = 0.7f * (1.0f - fDistance / fDistanceThreshold);
			Get.Track();
			// OnLeftOf selects the sign, so a point on either side is moved away from the axis
			// along the perpendicular.
			boolean bLeft = TrackParams.OnLeftOf(vNewPos, vMotorCenter, vFrontPos);
			if (bLeft) vNewPos.Add(vPerp.Mul2(-fCoef));
			else vNewPos.Add(vPerp.Mul2(fCoef));

		}
	}

	int nCount = 0;
	/**
	 * Profiler id for the magnetic collision, registered on the first SatisfyMagneticCollWithMotor
	 * call.
	 */
	static int _PROFILE_COLLISION_SMCWM = -1;
	/**
	 * Selects the _New or the older variant of both the magnetic and the whole-bike collision
	 * handling.
	 */
	boolean bNew = true;

	/**
	 * Bike footprint used by the magnetic push: half the width scales the perpendicular, and half
	 * the length places the front point.
	 */
	float fBoundWidth = 50.0f;
	float fBoundLength = 160.0f;
	
	
	/**
	 * Bounce model for bike-to-bike contact. Each hit adds 4.5 to the accumulator, each call
	 * subtracts 0.1, and a value above 10 can start a fall. Two quick hits reach about 9 and do
	 * not trigger it; a third reaches about 13.5 and does.
	 */
	static float m_fBounceToFallThreshold = 10f;
	static float m_fBounceStrength = 4.5f;
	static float m_fBounceFallPerSimFrame = 0.1f;
	/**
	 * Current bounce level of this motor, kept at 0 or above.
	 */
	float m_fBounceAccumulator = 0.0f;


	/**
	 * Static scratch for SatisfyMagneticCollWithMotor_New.
	 */
	static Vector l_vBike = new Vector();
	static Vector l_vDir = new Vector();
	static Vector l_vPerp = new Vector();
	static Vector l_vFrontPos = new Vector();
	static Vector l_vMotorCenter = new Vector();

	/**
	 * Allocation-free version of the magnetic push. It has the same geometry as the older variant,
	 * but compares squared distances and uses a peak strength of 0.5.
	 */
	void SatisfyMagneticCollWithMotor_New(Vector vNewPos, Character cCharacter)
	{
		// get opponents movement direction and move it further down the track
		cCharacter.GetMotor().GetMotorActualDirStatic(l_vBike);
		l_vPerp.Set(l_vBike);
		// The cross product is written back into l_vPerp itself.
		l_vPerp.CrossStatic(Vector.Up, l_vPerp);
		l_vPerp.Normalize();
		l_vPerp.Mul(fBoundWidth / 2.0f);
		
		cCharacter.GetMotor().GetPosition(l_vMotorCenter);
		l_vFrontPos.Set(l_vMotorCenter);
		// l_vBike is scaled in place because it is needed only to build the front point.
		l_vBike.Mul(fBoundLength / 2.0f);
		l_vFrontPos.Add(l_vBike);
		
		// Squared distance avoids a square root unless the point is inside the radius.
		float fDistance2 = vNewPos.Distance2(l_vMotorCenter);
		if (fDistance2 < fDistanceThreshold2)
		{
			// Normalizing again discards the half-width scaling, so the push length is exactly
			// fCoef.
			l_vPerp.Normalize();
			// At 75 units: 5625 / 22500 = 0.25, whose root is 0.5, so fCoef = 0.5 × 0.5 = 0.25
			// units of push.
			float fCoef = 0.5f * (1.0f - (float)Math.sqrt(fDistance2 / fDistanceThreshold2));
			Get.Track();
			boolean bLeft = TrackParams.OnLeftOf(vNewPos, l_vMotorCenter, l_vFrontPos);
			l_vPerp.Mul(bLeft ? -fCoef : fCoef);
			vNewPos.Add(l_vPerp);

		}
	}
	static final float fCol_BreakSpeedOnCol = 0.98f;

	static final float fDiffSpeedToAtackFall = 2000f;	// > 0.1f
	static final float fDiffSpeedToAtackedFall = 2000f;	// > 0.1f
	static final float fSpeedToBandFall = 0.15f;	// > 0.1f
	static final float fAngleToBandFall = 120f;		// > 90f

	/**
	 * Collision of the whole bike: a bag placed 70 units behind the wheel's last position (the
	 * bike centre) is swept by the wheel's move. Any correction is copied back to this wheel. On
	 * hitting another bike, this wheel takes that bike's front wheel speed.
	 */
	void SatisfyWholeBikeCollisions_Old(WheelPhysics cWheel, WheelBag cBag)
	{

		// get movement
		Vector vMove = cWheel.m_vPosition.Sub2(cWheel.m_vLastPosition);
		
		// get direction of bike
        Vector vBikeDir = GetMotorActualDir();
        
        // move bag to center of bike - opposite the move direction by 70 units
		Vector vBagStartPos = cWheel.m_vLastPosition.Add2(vBikeDir.Mul2(-70.0f));
		
		// set bag source - center of the bike
		cBag.SetPosition(vBagStartPos);
		
		// set bag to move the same as wheel
		Vector vDesiredMove = new Vector(vMove);
		// MoveByEllipsoid returns true when the whole move completed. Otherwise it has shortened
		// vMove in place, which the difference below relies on.
		if(cBag.MoveByEllipsoid(vMove)) return;
		// we have collided with something
		


		// calculate the move difference, and add it to the wheel position
		Vector vDifference = vMove.Sub2(vDesiredMove);
		// The correction is the cut move minus the desired move, applied on top of the already
		// moved wheel.
		cWheel.m_vPosition.Add(vDifference);
		
		// Only a hit on another WheelBag counts as a bike-to-bike contact; other obstacles end
		// here with the position corrected.
		ControlObject cCollObject = cBag.GetCollObject();
		// if we have not collided with player we can skip further calculations
		if(cCollObject == null || !(cCollObject instanceof WheelBag)) return;
		
		
		// get opponent by bag he collided with
		PhysicsMotor cOppMotor = ((WheelBag)cCollObject).m_cMotor;
	
        // no self motor collisions - this is also a safety check, since we replace the bag after collision to avoid it
		if(cOppMotor == this) cOppMotor = null;
	
        // calc opponent speed
		Vector vSpeed = new Vector();
		if(cOppMotor != null)
		{
			cOppMotor.GetMotorActualDir();
			// After a bike contact this wheel's speed is replaced by the opponent's front wheel
			// speed, or by zero when the bag belongs to this motor.
			vSpeed.Set(cOppMotor.m_FrontWheel.m_vCurrentSpeed);
		}
		
		// put speed to my wheel
		cWheel.m_vCurrentSpeed.Set(vSpeed);

		// pick other wheel
		WheelPhysics cSecWheel = (cWheel == m_FrontWheel) ? m_RearWheel : m_FrontWheel;
		// set other wheel speed to the opponent speed
		if(cOppMotor != null) cSecWheel.m_vCurrentSpeed.Set(vSpeed);
		// move other wheel by the original difference, since the direction changed that difference is no longer correct
		cSecWheel.m_vPosition.Add(vDifference);
		
	}
	
	static Vector l_vMove = new Vector();
	static Vector l_vBikeDir = new Vector();
	static Vector l_vDesiredMove = new Vector();
	static Vector l_vDifference = new Vector();
	
	/**
	 * Current whole-bike collision. It works like the older version with static scratch vectors,
	 * and adds the bounce accumulator that can make either rider fall after repeated contact.
	 */
	void SatisfyWholeBikeCollisions_New(WheelPhysics cWheel, WheelBag cBag)
	{
		// Decays the bounce level once per call before any new hit is added; the floor is 0.
		m_fBounceAccumulator -= m_fBounceFallPerSimFrame;
		if (m_fBounceAccumulator < 0.0f) m_fBounceAccumulator = 0.0f;
		// get movement
		l_vMove.Set(cWheel.m_vPosition);
		l_vMove.Sub(cWheel.m_vLastPosition);
		
		// get direction of bike
		GetMotorActualDirStatic(l_vBikeDir);
		
		
		// move bag to center of bike - opposite the move direction by 70 units
		l_vBikeDir.Mul(-70.0f);
		// l_vBikeDir now holds the bag start position: the last wheel position moved 70 units back
		// along the bike axis.
		l_vBikeDir.Add(cWheel.m_vLastPosition);
		
		// set bag source - center of the bike
		cBag.SetPosition(l_vBikeDir);
		
		// set bag to move the same as wheel
		l_vDesiredMove.Set(l_vMove);
		
		// True means the move completed; false means l_vMove was shortened by the hit.
		if(cBag.MoveByEllipsoid(l_vMove)) return;
		// we have collided with something

		m_fBounceAccumulator += m_fBounceStrength;
		// calculate the move difference, and add it to the wheel position
		l_vDifference.Set(l_vMove);
		// Correction = cut move − desired move, applied to this wheel and later also to the other
		// wheel.
		l_vDifference.Sub(l_vDesiredMove);
		cWheel.m_vPosition.Add(l_vDifference);
		
		// Any obstacle adds to the bounce level; only another bike's bag continues to the speed
		// exchange below.
		ControlObject cCollObject = cBag.GetCollObject();
		// if we have not collided with player we can skip further calculations
		if(cCollObject == null || !(cCollObject instanceof WheelBag)) return;
		
		
		// get opponent by bag he collided with
		PhysicsMotor cOppMotor = ((WheelBag)cCollObject).m_cMotor;

		// check if this player is still in the race, if he's not - motor collisions are ignored
		if(Get.IsRuleOut(cOppMotor.m_cPlayer) || Get.IsRuleOut(m_cPlayer))
		{
			// A rider who is out of the race does not build up bounce from bike contact, so the
			// increment just added is taken back.
			m_fBounceAccumulator -= m_fBounceStrength;
			return;
		}
		
	
        // no self motor collisions - this is also a safety check, since we replace the bag after collision to avoid it
		if(cOppMotor == this) 
			cOppMotor = null;
	
		
        // calc opponent speed
		Vector vSpeed = null;


		// This rider falls only if all of these hold: the bounce level is over the threshold, the
		// contact is with another motor, it is not a practice race, neither rider has finished,
		// this motor's rider is human, and this rider may crash.
		if (m_fBounceAccumulator > m_fBounceToFallThreshold && cOppMotor != null
				&& !((SpeedwayModule) GetModule()).m_cReacMenager.IsPractice()
				&& !Get.IsFinished(m_cPlayer) && !Get.IsFinished(cOppMotor.m_cPlayer)
				&& m_cPlayer.m_cPlayer.bHuman
				&& m_cPlayer.CanCrash())
		{
			// The opponent is passed as the cause of the fall.
			StartFallState((Motor)cOppMotor);
		}

		if(cOppMotor != null)
		{
			// The opponent's front wheel speed becomes the speed this bike takes on.
			vSpeed = cOppMotor.m_FrontWheel.m_vCurrentSpeed;
			// The opponent can fall under the same conditions. The check still requires this
			// motor's rider to be human, but uses the opponent's CanCrash. Both riders can enter a
			// fall in one call.
			if (m_fBounceAccumulator > m_fBounceToFallThreshold && !((SpeedwayModule) GetModule()).m_cReacMenager.IsPractice()
					&& !Get.IsFinished(m_cPlayer) && !Get.IsFinished(cOppMotor.m_cPlayer)
					&& m_cPlayer.m_cPlayer.bHuman
					&& cOppMotor.m_cPlayer.CanCrash())
				{
					cOppMotor.StartFallState((Motor)this);
			}
		}
		else
			vSpeed = Vector.Zero;

		// put speed to my wheel
		cWheel.m_vCurrentSpeed.Set(vSpeed);

		// pick other wheel
		WheelPhysics cSecWheel = (cWheel == m_FrontWheel) ? m_RearWheel : m_FrontWheel;
		// set other wheel speed to the opponent speed
		if(cOppMotor != null) cSecWheel.m_vCurrentSpeed.Set(vSpeed);
		// move other wheel by the original difference, since the direction changed that difference is no longer correct
		cSecWheel.m_vPosition.Add(l_vDifference);
		
	}

	
	//***********************************************************************************
	
    float GetRearWheelSpeedsDiff()
    {
        return m_fRearWheelSpeedsDiff;
    }
    
	//***********************************************************************************
    
	// bumps wheel after collision - mostrly front wheel
	Vector BumpAfterCol(WheelPhysics cWheel, Vector vOriginalMove, Vector vCutMove, Vector vCollNormal, float fBump, boolean bCanPass, boolean bSpeedDown)
	{
        // Drive Dir
        Vector vDriveDir = vCollNormal.Cross(Vector.Up);

        // Bump Direction
        Vector vFwd = new Vector(vOriginalMove);
		// The forward part of the move is its projection onto the driving direction, the collision
		// normal crossed with up.
		vFwd.ProjVector(vDriveDir);
		Vector vBump = new Vector(vOriginalMove);
		vBump.Normalize();

		
		Vector vEntireBump;
		float fMul;
		// The front wheel is deflected along move plus normal and pulled back by a tenth of the
		// move length. The rear wheel follows the projected forward direction and is pulled back
		// by 0.8 (speed-down) or 1.0 of the move length.
		if(cWheel == m_FrontWheel)
		{
			vEntireBump = new Vector(vBump);
			vEntireBump.Add(vCollNormal);
			fMul = 0.1f;
		}
		else
		{
			vEntireBump = new Vector(vFwd);
			
			if(bSpeedDown) fMul = 0.8f;
			else fMul = 1.0f;
		}

		// total length of push coll
		vEntireBump.Normalize();
		// vCollNormal is normalized and scaled in place, so the caller's normal vector is changed
		// by this call.
		vCollNormal.Normalize();
		vCollNormal.Mul(vOriginalMove.Len() * 0.005f);
		vEntireBump.Add(vCollNormal);
		// The bump length equals the distance the collision removed. With an original length of 10
		// and a cut length of 6, the bump is about 4 units along the deflected direction.
		vEntireBump.Mul(vOriginalMove.Len() - vCutMove.Len());
		vCutMove.Add(vEntireBump);
		
		cWheel.m_vPosition.Add(vCutMove);
		
		vEntireBump.Normalize();
		// The pull-back is the full original length times fMul: for the front wheel with length 10
		// this is 1 unit against the bump.
		vEntireBump.Mul(-vOriginalMove.Len() * fMul);
		
		cWheel.m_vPosition.Add(vEntireBump);
		
		// The returned vector points along the bump with length move length × fMul.
		vEntireBump.Mul(-1);

		return vEntireBump;
	}

	Vector BumpAfterMotorCol(float fDeltaTime, WheelPhysics cWheel, WheelPhysics cOppWheel, WheelBag cBag, WheelBag cOppBag, Vector vOriginalMove, Vector vCutMove, Vector vCollNormal)
	{	
        // The opponent wheel's speed is projected onto this wheel's move and turned into a
        // per-step displacement.
        Vector vOppSpeed = new Vector(cOppWheel.m_vCurrentSpeed);
		vOppSpeed.ProjVector(vOriginalMove);
		vOppSpeed.Mul(fDeltaTime);
		
        Vector vSpeed = new Vector(vOriginalMove);
        
        float fProp = vSpeed.Len() / vOppSpeed.Len();
        
        if(fProp > 1.0f) fProp = 1.0f;
        
        Vector vDiff = new Vector(vSpeed);
        vDiff.Sub(vOppSpeed);
        
        vDiff.Mul(fDeltaTime);
        
        // direction off c bike by difference in move
        Vector vOff = new Vector(vCutMove);
       
        // The offset is the cut move scaled by the lost length. A cut move of (3,0,0) from an
        // original length of 5 gives (6,0,0), and the halving below makes it (3,0,0).
        vOff.Mul(vOriginalMove.Len() - vCutMove.Len());
       
        PhysicsMotor cOppMotor = cOppBag.m_cMotor;
        WheelPhysics cSecWheel = (cOppWheel == cOppMotor.m_RearWheel) ? cOppMotor.m_FrontWheel : cOppMotor.m_RearWheel;
        
        vOff.Mul(0.5f);
        // Half the offset moves the opponent wheel, is removed from the caller's original move,
        // and is added to the opponent wheel's speed.
        cOppWheel.m_vPosition.Add(vOff);
        vOriginalMove.Sub(vOff);
 
        vDiff.Mul(1.0f / fDeltaTime);
		
        cOppWheel.m_vCurrentSpeed.Add(vOff);
        
        // The cut move is returned unchanged; the opponent wheel and vOriginalMove are the only
        // vectors modified.
        return vCutMove;
	}

	//***********************************************************************************
   
	void SatisfyBagCollisions(WheelPhysics cWheel, WheelBag cBag)
	{
		// get move
		Vector vMove = cWheel.m_vPosition.Sub2(cWheel.m_vLastPosition);
	
        // new pos : last pos
		cBag.SetPosition(cWheel.m_vLastPosition);
		// The bag starts at the wheel's last position and is swept by the wheel's move; a full
		// move returns at once with nothing changed.
		if(cBag.MoveByEllipsoid(vMove)) return;
	
        // Set Move to pos
		cWheel.m_vPosition.Set(cWheel.m_vLastPosition);

        // on Pos add move
		cWheel.m_vPosition.Add(vMove);
	
		ControlObject cCollObject = cBag.GetCollObject();

		// Only a hit on another motor's bag goes on to change speeds.
		if(cCollObject == null || !(cCollObject instanceof WheelBag)) return;

		WheelBag cCollWheel = (WheelBag)cCollObject;
		
		PhysicsMotor cOppMotor = cCollWheel.m_cMotor;
	
		if(cOppMotor == this) return;

		// Both wheels keep only the part of their speed along this motor's axis, so any sideways
		// speed from the contact is dropped.
		Vector vSpeed = new Vector(cWheel.m_vCurrentSpeed);
        Vector vOppDir = GetMotorActualDir();
		
        vSpeed.ProjVector(vOppDir);
		cWheel.m_vCurrentSpeed = vSpeed;
	
		WheelPhysics cSecWheel = (cWheel == m_FrontWheel) ? m_RearWheel : m_FrontWheel;
	
		cSecWheel.m_vCurrentSpeed.ProjVector(vOppDir);

        
	}
	
	//***********************************************************************************
	
	Vector GetMotorActualSpeedOptim()
	{
		// Always recomputes and stores the averaged wheel speed, returning a fresh vector each
		// call.
		m_vMotorActualSpeed = GetMotorActualSpeedRecalc();
		
		return m_vMotorActualSpeed;
	}
	
	//***********************************************************************************

	Vector GetMotorActualPos()
	{
		// m_vMotorActualPos is allocated at construction and refilled at the end of every
		// Simulate, so this normally returns the position from the last step.
		if(m_vMotorActualPos == null)
		{
			GetMotorActualPosRecalc();
		}
		
		return m_vMotorActualPos;
	}
	
	//***********************************************************************************
	
	boolean IsFrontWheelLaser()
    {
        // Same pattern as the other strategy getters: m_bUseByAI selects the _ai variant of the
        // MotorStrategy setting.
        if(!m_bUseByAI)
    		return MotorStrategy.bFrontWheelLaser;
		else
			return MotorStrategy.bFrontWheelLaser_ai;
    }

	//***********************************************************************************
	
	void SetAdditionalBoost(float fBoost)
	{
		// Simulate adds this to m_fTimeBoost when scaling each step; the seldom update resets it
		// to 0 for motors that are not self-controlled.
		m_fAdditionalTimeBoost = fBoost;
	}
	
	//***********************************************************************************
	
	float GetMotorActualSpeedValue()
	{
		// Magnitude of the averaged front and rear wheel speeds.
		GetMotorActualSpeed(l_vSpeedGMASV);
		float fLen = l_vSpeedGMASV.Len();
	
		return fLen;
	}
	
	//***********************************************************************************
	
	float GetMaxRearDrag()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.fMaxRearDrag;
		else
			return MotorStrategy.fMaxRearDrag_ai;
    }

	//***********************************************************************************
	
	boolean IsFrontDynamicSpeedDrag()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bFrontDynamicSpeedDrag;
		else
			return MotorStrategy.bFrontDynamicSpeedDrag_ai;
    }

	//***********************************************************************************
	
	boolean IsStopMotor()
	{
		// The bike counts as stopped only when it is below 50 units of speed and the control speed
		// is exactly 0. SimulateWheels then zeroes all wheel speeds and skips the speed update.
		float fSpeed = GetMotorActualSpeedValue();
		
		if( fSpeed < 50 && m_fControlSpeed == 0 )
			return true;
		else
			return false;
	}
	
	//***********************************************************************************
	
	boolean IsClutchStopMotor()
	{
		// Stopped with the clutch held: below 50 units of speed while m_bClutch is set, whatever
		// the control speed.
		float fSpeed = GetMotorActualSpeedValue();
		
		if(m_bClutch && fSpeed < 50 )
			return true;
		else
			return false;
	}
	
	//***********************************************************************************
    
	void ResetPhysics()
	{
		// Bags
		RemoveBags();
		
		// Removes the bags and zeroes all speeds. The collision methods dereference the bags, so
		// InitBags (through InitPhysics) must run again before the motor is simulated.
		m_fControlSpeed = 0;
		ResetAllSpeeds();
	}
	
	//***********************************************************************************
	
	boolean IsRearDynamicControlSpeedDrag()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bRearDynamicControlSpeedDrag;
		else
			return MotorStrategy.bRearDynamicControlSpeedDrag_ai;
    }

	//***********************************************************************************
    
    void SetModule(Module cModule)
    {
		// The module reference is pushed to both wheels, so both must exist.
		m_cModule = cModule;
		m_FrontWheel.m_cModule = cModule;
		m_RearWheel.m_cModule = cModule;
	}
	
	//***********************************************************************************
	
	boolean IsFrontDynamicAngleDrag()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bFrontDynamicAngleDrag;
		else
			return MotorStrategy.bFrontDynamicAngleDrag_ai;
    }

	//***********************************************************************************
	
	void ResetAllSpeeds()
	{
		// Null checks let this run before InitPhysics or after OnDestroy.
		if(m_FrontWheel != null)
			m_FrontWheel.ResetAllSpeeds();

		if(m_RearWheel != null)
			m_RearWheel.ResetAllSpeeds();
	}
	
	//***********************************************************************************
	
	static Vector l_vWheelPosGAMDRS = new Vector();
	/**
	 * Unit vector from the rear wheel to the front wheel, written into the caller's vector; it
	 * uses a static scratch vector for the rear position.
	 */
	void GetActualMotorDirRecalcStatic(Vector vStatic)
	{
		m_FrontWheel.GetPositionStatic(vStatic);
		m_RearWheel.GetPositionStatic(l_vWheelPosGAMDRS);
		vStatic.Sub(l_vWheelPosGAMDRS);

		vStatic.Normalize();
	}

	//***********************************************************************************
	
	void GetMotorActualSpeedRecalcStatic(Vector vStatic)
	{
		// Average of the two wheel speeds. For example, front (100,0,0) and rear (80,0,20) give
		// (90,0,10).
		vStatic.Set(m_FrontWheel.m_vCurrentSpeed);
		vStatic.Add(m_RearWheel.m_vCurrentSpeed);
		vStatic.Mul(0.5f);
	}
	
	void SatisfyMagneticCollWithMotor(Vector vNewPos, Character cCharacter)
	{
		// Riders who are out of the race neither push nor get pushed.
		if(Get.IsRuleOut(m_cPlayer) || Get.IsRuleOut(cCharacter) ) return;

		if(_PROFILE_COLLISION_SMCWM == -1)
		{
			// The profiler id is registered once and then reused by every motor, because the field
			// is static.
			_PROFILE_COLLISION_SMCWM = ProfileAdd("Collision", "SatisfyMagneticCollWithMotor");
		}

		ProfileBegin(_PROFILE_COLLISION_SMCWM);
		if (bNew) SatisfyMagneticCollWithMotor_New(vNewPos, cCharacter);
		else SatisfyMagneticCollWithMotor_Prev(vNewPos, cCharacter);
		ProfileEnd(_PROFILE_COLLISION_SMCWM);
	}

	//***********************************************************************************
	
	float GetAngleToSpeedAbs()
	{
		// Get speed
		GetMotorActualSpeed(l_vSpeed);
		l_vSpeed.Normalize();
		
		// Calculate angle to dir
		GetMotorActualDirStatic(l_vDir);
		float fCos = l_vSpeed.Dot(l_vDir);
		float fAngle = Tools.acos(fCos);
		
		fAngle = (float)(fAngle * 180.0f / Math.PI);
		
		return fAngle;
	}

	void InitPhysics(Module cModule)
	{
		// Loads the strategy script before anything reads MotorStrategy values in this setup.
		MotorStrategy.Load("data/MotorStrategy.scr");
		
		// Existing wheels are destroyed first, so InitPhysics can be called again on the same
		// motor.
		if(m_FrontWheel != null) m_FrontWheel.Destroy();
		if(m_RearWheel != null) m_RearWheel.Destroy(); 
		
		m_FrontWheel = new WheelPhysics();
		m_RearWheel = new WheelPhysics();

		Vector vForward = GetForwardVector();
		
		// With length 150, each wheel is placed 75 units from the centre, so they start at the
		// rest distance LengthConstraint keeps.
		vForward.Mul(m_fMotorLength * 0.5f);
        
        m_FrontWheel.SetPosition(GetPosition()); 
        m_RearWheel.SetPosition(GetPosition());
		
		m_FrontWheel.m_vPosition.Add(vForward);
		m_RearWheel.m_vPosition.Sub(vForward);
		
		// The wheels hold a Motor reference, so the runtime object must be a Motor.
		m_FrontWheel.m_cMotor = (Motor)this;
		m_RearWheel.m_cMotor = (Motor)this;
		
		// Curves
		m_cSpeedDragCurve_ai = CurveManager.GetInstance().GetCurve(m_sSpeedDragCurve_ai);
		m_cControlSpeedDragCurve_ai = CurveManager.GetInstance().GetCurve(m_sControlSpeedDragCurve_ai);
		m_cAngleDragCurve_ai = CurveManager.GetInstance().GetCurve(m_sAngleDragCurve_ai);
		m_cSpeedMaxAngleCurve_ai = CurveManager.GetInstance().GetCurve(m_sSpeedMaxAngleCurve_ai);
		m_cSelfControlSpeedCurve_ai = CurveManager.GetInstance().GetCurve(m_sSelfControlSpeedCurve_ai);
		m_cAccDragCurve_ai = CurveManager.GetInstance().GetCurve(m_sAccDragCurve_ai);
		
		m_cSpeedDragCurve = CurveManager.GetInstance().GetCurve(m_sSpeedDragCurve);
		m_cControlSpeedDragCurve = CurveManager.GetInstance().GetCurve(m_sControlSpeedDragCurve);
		m_cAngleDragCurve = CurveManager.GetInstance().GetCurve(m_sAngleDragCurve);
		m_cSpeedMaxAngleCurve = CurveManager.GetInstance().GetCurve(m_sSpeedMaxAngleCurve);
		m_cAccDragCurve = CurveManager.GetInstance().GetCurve(m_sAccDragCurve);

		// Each _TRACK_* slot gets its matching track-line curve and its speed curve.
		m_cTrackCurve[_TRACK_INNER] = CurveManager.GetInstance().GetCurve("TrackCurveInner");
		m_cTrackCurve[_TRACK_MIDDLE_LEFT] = CurveManager.GetInstance().GetCurve("TrackCurveMiddleLeft");
		m_cTrackCurve[_TRACK_MIDDLE_RIGHT] = CurveManager.GetInstance().GetCurve("TrackCurveMiddleRight");
		m_cTrackCurve[_TRACK_OUTER] = CurveManager.GetInstance().GetCurve("TrackCurveOuter");
		m_cTrackCurve[_TRACK_OPTIM] = CurveManager.GetInstance().GetCurve("TrackCurveOptim");
		
		m_cTrackSpeedCurve[_TRACK_INNER] = CurveManager.GetInstance().GetCurve("TrackSpeedCurveInner");
		m_cTrackSpeedCurve[_TRACK_MIDDLE_LEFT] = CurveManager.GetInstance().GetCurve("TrackSpeedCurveMiddleLeft");
		m_cTrackSpeedCurve[_TRACK_MIDDLE_RIGHT] = CurveManager.GetInstance().GetCurve("TrackSpeedCurveMiddleRight");
		m_cTrackSpeedCurve[_TRACK_OUTER] = CurveManager.GetInstance().GetCurve("TrackSpeedCurveOuter");
		m_cTrackSpeedCurve[_TRACK_OPTIM] = CurveManager.GetInstance().GetCurve("TrackSpeedCurveOptim");
        
		m_bSetPos = true;
		
		// Bags are created after the wheels, because each bag is initialised with its wheel.
		// SetModule runs after both.
		InitBags(cModule);
		
		// set module
		SetModule(cModule);
		
		// Inside a GP tournament the current race number sets the track-change factor; otherwise
		// race 0 gives a factor of 0.
		int nRace = 0;
		Stadium cStadium = ((SpeedwayModule)GetModule()).cStadiumTournament;
		
		if(cStadium instanceof GPTournament)
		{
			nRace = ((GPTournament)cStadium).nCurrentRace;
		}
		
		SetRaceNumber(nRace);
		
		m_bPhysicsInited = true;
		
		// The laser test flags are copied from the player settings, whatever m_bUseByAI is.
		if(MotorStrategy.bFrontWheelLaser == true)
		{
			m_FrontWheel.m_bLaserTest = true;
		}
		else
		{
			m_FrontWheel.m_bLaserTest = false;
		}

		if(MotorStrategy.bRearWheelLaser == true)
		{
			m_RearWheel.m_bLaserTest = true;
		}
		else
		{
			m_RearWheel.m_bLaserTest = false;
		}
	}
	
    WheelPhysics GetRearWheelPhysics()
    {
        return m_RearWheel;
    }
    
	//***********************************************************************************
	
	void InitBags(Module cModule)
	{
		// Old bags are removed first, so calling this twice never leaves orphaned bags active in
		// the module.
		RemoveBags();
		
		m_cFrontWheelBag = (WheelBag)cModule.CreateObject("WheelBag");
		// Both bags get the same parameters, 40 and 1, before being registered with the module.
		m_cFrontWheelBag.SetParams(40, 1);
		cModule.AddControlObject(m_cFrontWheelBag);
		
		m_cRearWheelBag = (WheelBag)cModule.CreateObject("WheelBag");
		m_cRearWheelBag.SetParams(40, 1);
		cModule.AddControlObject(m_cRearWheelBag);

		m_cFrontWheelBag.Init(this, m_FrontWheel);
		// Each bag ignores collisions with its own motor, so the two bags of one bike never hit
		// each other.
		m_cFrontWheelBag.SwitchOffCollision(this);
		
		m_cRearWheelBag.Init(this, m_RearWheel);
		m_cRearWheelBag.SwitchOffCollision(this);
	}
	
	//***********************************************************************************
	
	void RemoveBags()
	{
		// Deactivate, delete and null each bag. Missing bags are skipped, so repeated calls do
		// nothing.
		if(m_cFrontWheelBag != null)
		{
			m_cFrontWheelBag.DeactivateOnModule();
			m_cFrontWheelBag.delete();
			m_cFrontWheelBag = null;
		}
		
		if(m_cRearWheelBag != null)
		{
			m_cRearWheelBag.DeactivateOnModule();
			m_cRearWheelBag.delete();
			m_cRearWheelBag = null;
		}
	}
	
	//***********************************************************************************
    
	float GetRearWheelActualSpeedInDirection()
	{
		// Averaged wheel speed projected onto the bike axis. The length is returned, so backward
		// motion also gives a positive value; for example (90,0,10) along (1,0,0) gives 90.
		GetMotorActualSpeed(l_vSpeed);
		if(l_vSpeed == null) return -1;

		GetMotorActualDirStatic(l_vDir);
		l_vSpeed.ProjVector(l_vDir);
    
		return l_vSpeed.Len();
	}
	
	//***********************************************************************************
	
	// speed dependent multiplier, scaled by 1.5 unless only AI is affected
	float CalculateDiffSpeedAffect(boolean bOnlyAI)
	{
		// Example: at half of fMaxSpeed, fMul = 1.2 − 0.5 = 0.7, returned as 0.7 for AI only or
		// 1.05 otherwise. The result ranges from 0.2 at top speed to 1.2 at rest, before the 1.5
		// factor.
		float fSpeed = GetMotorActualSpeedValue();
		float fMul = fSpeed / MotorStrategy.fMaxSpeed;
		if(fMul > 1.0f) fMul = 1.0f;
		fMul = 1.2f - fMul;
		
		if(bOnlyAI) return fMul;

		return 1.5f * fMul;
	}
	
	//***********************************************************************************

	public void SetRaceNumber(int nRace)
	{
		// Races are clamped to 0..24 and mapped linearly to 0..1; race 6 gives 0.25.
		if(nRace < 0) nRace = 0;
		if(nRace > 24) nRace = 24;

		m_fTrackChangeOverTimeFactor = nRace / 24.f;
	}
	
	//***********************************************************************************
	
	String PhysicsLog()
	{
		// Text dump of both wheels' logs plus control speed and drag values.
		String sText = " Physics Logs: \n";
		sText += "Front Wheel: \n" + m_FrontWheel.PhysicsLog();
		sText += "Rear Wheel: \n" + m_RearWheel.PhysicsLog();
		sText += " -------------------------- \n";
		sText +=  " m_fControlSpeed " + m_fControlSpeed + "\n";
		sText +=  " FrontDrag " + m_fFrontDrag + "\n";
		sText +=  " RearDrag " + m_fRearDrag + "\n";
		
		return sText;
	}
	
//***********************************************************************************
	
	Vector GetMotorActualSpeed()
	{
		// Allocating form of the averaged wheel speed.
		return GetMotorActualSpeedRecalc();
	}

	//***********************************************************************************
	
	void GetMotorActualSpeed(Vector vStatic)
	{
		GetMotorActualSpeedRecalcStatic(vStatic);
	}

	//***********************************************************************************
	
	Vector GetMotorActualPosRecalc()
	{
		// Allocating form of the midpoint between the wheels.
		Vector vPos = new Vector();
		GetMotorActualPosStatic(vPos);
		return vPos;
	}

	//***********************************************************************************
	
	Vector GetActualMotorDirRecalc()
	{
		// Direction from the rear wheel to the front wheel, normalized.
		Vector vMotorDir = m_FrontWheel.GetPosition();
		vMotorDir.Sub(m_RearWheel.GetPosition());
		vMotorDir.Normalize();

		return vMotorDir;
	}
	
	//***********************************************************************************
	
	Vector GetMotorActualSpeedRecalc()
	{
		Vector vSpeed = new Vector();
		GetMotorActualSpeedRecalcStatic(vSpeed);
		return vSpeed;
	}
	
	//***********************************************************************************
	
    float GetFrontWheelActualSpeedInDirection()
	{
		// Averaged speed projected onto the current front wheel heading; its length is returned.
		Vector vSpeed = GetMotorActualSpeed();
		if(vSpeed == null) return -1;

		vSpeed.ProjVector(GetFrontWheelDir(GetMotorActualDir()));
		return vSpeed.Len();
	}

	//***********************************************************************************

	void SatisfyMagneticCollision(Vector vWheelPos)
	{
		// Every other player's bike may push the point in turn, so the pushes add up when several
		// bikes are close.
		for(int i = 0; i < Get.PlayersCount(); i++)
		{
			Character cCharacter = Get.Players(i);

			if(cCharacter != m_cPlayer)
			{
				SatisfyMagneticCollWithMotor(vWheelPos, cCharacter);
			}
		}
	}

    boolean IsSecondRoundHalf()
    {
        return m_bSecondRoundHalf;
    }
        
    //***********************************************************************************

	void SimulateParticles(float fDeltaTime)
	{
        // A zero step does nothing at all, so positions and last positions stay unchanged.
        if(fDeltaTime == 0.0f) return;
		m_bHeadCollision = false;
		
		// Predict positions
		WheelUpdateSpeed(true, fDeltaTime);
		WheelUpdateSpeed(false, fDeltaTime);
	
		// Predict, then constrain length, then push magnetically, then resolve collisions; finally
		// commit the new positions.
		if(m_FrontWheel.m_vNewPosition != null && m_RearWheel.m_vNewPosition != null)
			LengthConstraint(m_FrontWheel, m_RearWheel);

		// The runtime object must be a SelfControlMotor. A stopped bike is not pushed by other
		// bikes.
		if(!((SelfControlMotor)this).m_bStopped)
	    {
		    l_FrontWheelNewPosition.Set(m_FrontWheel.m_vNewPosition);

		    SatisfyMagneticCollision(m_FrontWheel.m_vNewPosition);
	     
            // The difference is before − after, that is, minus the push. Subtracting it from the
            // rear moves the rear by the same push, so the bike shifts as a whole.
            l_FrontWheelNewPosition.Sub(m_FrontWheel.m_vNewPosition);
            m_RearWheel.m_vNewPosition.Sub(l_FrontWheelNewPosition);
	    }

		// The front wheel is resolved first; the rear check may then start a fall on its own.
		SatisfyCollisions(true, fDeltaTime);
		SatisfyCollisions(false, fDeltaTime);
		
		// Last positions are saved before the commit, so the whole-bike collision can measure this
		// step's move as position − last position.
		m_FrontWheel.m_vLastPosition.Set(m_FrontWheel.m_vPosition);
		m_RearWheel.m_vLastPosition.Set(m_RearWheel.m_vPosition);
	
		m_FrontWheel.m_vPosition.Set(m_FrontWheel.m_vNewPosition);
		m_RearWheel.m_vPosition.Set(m_RearWheel.m_vNewPosition);
	}
	
	//***********************************************************************************
	
	Vector GetPhysicsPos()
	{
		// Midpoint of the two wheel positions, allocated fresh.
		Vector vPos = new Vector(m_FrontWheel.GetPosition());
		
		vPos.Add(m_RearWheel.GetPosition());
		vPos.Mul(0.5f);
		
		return vPos;
	}
	
	//***********************************************************************************
	
    float GetMaxFrontDrag()
    {
        if(!m_bUseByAI)
		    return MotorStrategy.fMaxFrontDrag;
		else
			return MotorStrategy.fMaxFrontDrag_ai;
    }

	//***********************************************************************************
	
	boolean IsDynamicSpeedMaxAngle()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bDynamicSpeedMaxAngle;
		else
			return MotorStrategy.bDynamicSpeedMaxAngle_ai;
    }
    
	//***********************************************************************************
	
	float fStartArc = 0.23333333f;
	/**
	 * Bounds of the arc as fractions of the half lap. With a half of 2000 units, the arc runs from
	 * about 467 to about 1333.
	 */
	float fEndArc = 0.6666667f;
    
	/**
	 * Strictly inside the arc; the bounds themselves count as neither arc nor straight.
	 */
	boolean IsOnArc()
	{
		float fProp = m_fStartDist / m_fHalfDist;
	
		if(fProp > fStartArc && fProp < fEndArc)return true;
	
		return false;
	}

	//***********************************************************************************
            
    void CreateLaser(Module cModule)
    {
        // Creates debug laser pointers for the motor and for each wheel, with named beam effects.
        // Both wheels must exist.
        cTestLaserPoint = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cCurrSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cCurrSpeedLaser.m_sFXBeamName = "LaserBeamWhite";
        m_FrontWheel.m_cWheelSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cWheelSpeedLaser.m_sFXBeamName = "LaserBeamGreen";
        m_FrontWheel.m_cDiffLaser = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cDiffLaser.m_sFXBeamName = "LaserBeamGreen";
        m_FrontWheel.m_cEffectDiffLaser = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cEffectDiffLaser.m_sFXBeamName = "LaserBeamYellowNDT";
        m_FrontWheel.m_cTempCurrSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_FrontWheel.m_cTempCurrSpeedLaser.m_sFXBeamName = "LaserBeamYellowNDT";
        
        m_RearWheel.m_cCurrSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_RearWheel.m_cCurrSpeedLaser.m_sFXBeamName = "LaserBeamWhite";
        m_RearWheel.m_cWheelSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_RearWheel.m_cWheelSpeedLaser.m_sFXBeamName = "LaserBeamBlue";
        m_RearWheel.m_cDiffLaser = Tools.CreateLaserPointer(cModule);
        m_RearWheel.m_cDiffLaser.m_sFXBeamName = "LaserBeamGreen";
        m_RearWheel.m_cEffectDiffLaser = Tools.CreateLaserPointer(cModule);
        m_RearWheel.m_cEffectDiffLaser.m_sFXBeamName = "LaserBeamYellowNDT";
        m_RearWheel.m_cTempCurrSpeedLaser = Tools.CreateLaserPointer(cModule);
        m_RearWheel.m_cTempCurrSpeedLaser.m_sFXBeamName = "LaserBeamYellowNDT";
    }
    
	//***********************************************************************************
	
	void SetBoost(float fBoostProbab, float fBoostTime, float fBoostDev)
	{
		// Stored only; nothing in this class reads these three values back.
		m_fBoostProbab = fBoostProbab;
		m_fBoostTime = fBoostTime;
		m_fBoostDev = fBoostDev;
	}
	
	//***********************************************************************************
	
	void MoveMotor(float fDist)
	{
		// Places the rear wheel fDist units along the forward vector from where it is now, and the
		// front wheel one motor length ahead of it.
		GetForwardVector(l_vDir);
		l_vDir.Mul(fDist);
		
		l_vDir.Add(m_RearWheel.GetPosition());

		SetMotorActualPos(l_vDir);
	}
    
    WheelPhysics GetFrontWheelPhysics()
    {
        return m_FrontWheel;
    }
	
    //***********************************************************************************
	void ShowLaser()
    {
		// Test beam 500 units long along the velocity direction, drawn from the stored motor
		// position.
		Vector vDir = GetMotorActualSpeed();
		vDir.Normalize();
		vDir.Mul(500.0f);
		
        MotorTest.ShowLaser(cTestLaserPoint, GetMotorActualPos(), vDir);
	}

	//***********************************************************************************
	
	static Vector l_vPosGMAPRS = new Vector();
	void GetMotorActualPosStatic(Vector vStatic)
	{
		// Midpoint of the wheels written into the caller's vector; a static scratch holds the rear
		// position.
		m_FrontWheel.GetPositionStatic(vStatic);
		m_RearWheel.GetPositionStatic(l_vPosGMAPRS);

		vStatic.Add(l_vPosGMAPRS);
		vStatic.Mul(0.5f);
	}
	
	//***********************************************************************************
	void GetMotorActualDirStatic(Vector vStatic)
	{
		// If the cache is null, it is rebuilt into l_vMotorDir, and m_vMotorDir then refers to
		// that scratch.
		if(m_vMotorDir == null)
		{
			GetActualMotorDirRecalcStatic(l_vMotorDir);
			m_vMotorDir = l_vMotorDir;
		}

		vStatic.Set(m_vMotorDir);
	}
	
	
	//***********************************************************************************
	
    boolean IsFrontWheelRoundUp()
    {
        if(!m_bUseByAI)
		    return MotorStrategy.bFrontWheelRoundUp;
		else
			return MotorStrategy.bFrontWheelRoundUp_ai;
    }
	
	//***********************************************************************************
	
	void SimulateWheels(float fDeltaTime)
	{
		// Profiler ids for the wheel phases are registered on the first call, even when that
		// call's step is zero.
		if(_PROFILE_WHEEL_UPDATE_WHEELS == -1)
		{
			final String sWheels = "Wheels";
			_PROFILE_WHEEL_UPDATE_WHEELS = ProfileAdd(sWheels, "WheelUpdateWheels");
			_PROFILE_WHEEL_SIM_PARTICLES = ProfileAdd(sWheels, "WheelSimParticles");
			_PROFILE_WHEEL_SPEED_WHEELS = ProfileAdd(sWheels, "WheelSpeedWheels");
			_PROFILE_WHEEL_HUMAN = ProfileAdd(sWheels, "WheelHuman");
		}

        if(fDeltaTime == 0.0f) return;
        
        // Rain raises drag only for human riders with a current track point; everyone else keeps
        // 1.
        float fRainCoef = 1.0f;
        
        ProfileBegin(_PROFILE_WHEEL_HUMAN);
        // The player must be an AICompetitor so the current track point can be read.
        if(m_cPlayer.m_cPlayer.bHuman)
        {
            TrackPoint cTP = ((AICompetitor)m_cPlayer).GetCurrTrackPoint();
            if(cTP != null)
            {
                // Lateral position of the rear wheel across the track, as distance from the left
                // edge over track width. For example, 100 units from the left on a 400-unit track
                // gives 0.25.
                float fNormalizedPos = m_RearWheel.m_vPosition.Distance(cTP.vLeft) / cTP.vRight.Distance(cTP.vLeft);
                
                if(fNormalizedPos < 0.0f) fNormalizedPos = 0.0f;
                if(fNormalizedPos > 1.0f) fNormalizedPos = 1.0f;
                
                // Drag coefficient = 1 + factor × (pos − 0.3). With factor 0.25: pos 0.25 gives
                // 0.9875, pos 1 gives 1.175. Lanes toward the right edge of the track point drag
                // more in later races; AI keeps its previous value, initially 1.
                float fTrackChangeOverTimeDragCoeff = 1.0f;
                    
                // 1.0 is offset
                m_fDragCoeff = 1.0f + m_fTrackChangeOverTimeFactor * (fTrackChangeOverTimeDragCoeff * fNormalizedPos -  0.3f * fTrackChangeOverTimeDragCoeff);
                    
                m_fNormalizedPerpPos = fNormalizedPos;
                    
                
                // MotorStrategy.fRainDragMul multiplies both wheel drags while the module reports
                // rain.
                if(Get.Module().IsRaining() == true)
                    fRainCoef = MotorStrategy.fRainDragMul;
                else fRainCoef = 1.0f;
            }
        }
        ProfileEnd(_PROFILE_WHEEL_HUMAN);
        
		ProfileBegin(_PROFILE_WHEEL_SPEED_WHEELS);
		// A stopped bike gets its speeds zeroed instead of friction.
		if(IsStopMotor())
		{
			ResetAllSpeeds();
		}
		else
		{
			// Get motor dir
			GetMotorActualDirStatic(l_vMotorDirSW); // with hight
			// Flattening keeps the target speeds horizontal.
			l_vMotorDirSW.fY = 0;
			l_vMotorDirSW.Normalize(); // no hight
            
			// Set front wheel speed
			Vector vSpeed = m_FrontWheel.m_vCurrentSpeed;
            
			// The front target speed is the wheel heading scaled by the front speed's component
			// along it. For example, heading (1,0,0) with speed (90,0,30) gives (90,0,0).
			GetFrontWheelDir(l_vMotorDirSW, m_FrontWheel.m_vWheelSpeed); // with hight
			m_FrontWheel.m_vWheelSpeed.Normalize(); // no hight
			
            float fDot = m_FrontWheel.m_vWheelSpeed.Dot(vSpeed);
			
			boolean bClutchStopMotor = IsClutchStopMotor();
			
			if(bClutchStopMotor) m_FrontWheel.m_vWheelSpeed.Mul(0);
			else m_FrontWheel.m_vWheelSpeed.Mul(fDot);
			
			// Set rear wheel speed -> set, it does not count drag
			m_RearWheel.m_vWheelSpeed.Set(l_vMotorDirSW);
			
			// Rear target speed: zero when stopped on the clutch, the current speed along the axis
			// while the clutch is held, otherwise the control speed along the axis.
			if(bClutchStopMotor) m_RearWheel.m_vWheelSpeed.Mul(0);
            else if(m_bClutch) m_RearWheel.m_vWheelSpeed.Mul(GetRearWheelActualSpeedInDirection());
            else m_RearWheel.m_vWheelSpeed.Mul(m_fControlSpeed);
			
			// Take current speed of rear wheel
			l_vAvgSpeedSW.Set(m_RearWheel.m_vCurrentSpeed);
			
			// Compute current drag
			float fPerpSpeed = Math.abs(l_vAvgSpeedSW.Dot(GetRightVectorVolatile())); // HORIZ
			m_fPerp = fPerpSpeed;
	
			// The slip is normalized by MotorStrategy.fTestValue and capped at 1. This 0..1 value
			// is the input of the angle and control-speed drag curves.
			fPerpSpeed = fPerpSpeed / MotorStrategy.fTestValue;
			if(fPerpSpeed > 1) fPerpSpeed = 1;
	
			float fPerpCoefFront = m_cAngleDragCurve.Eval(fPerpSpeed, 0);
			float fPerpCoefRear = m_cControlSpeedDragCurve.Eval(fPerpSpeed, 0);
	
			// Take speed;
			GetMotorActualSpeed(l_vTempSW);
			// Speed as a 0..1 fraction of fMaxSpeed feeds the speed drag curve.
			float fSpeed = l_vTempSW.Len();
			fSpeed /= MotorStrategy.fMaxSpeed;
			if(fSpeed > 1) fSpeed = 1;
	
			float fSpeedCoef = m_cSpeedDragCurve.Eval(fSpeed, 0);
            
		    // The acceleration curve takes the raw control speed, not a normalized one.
		    float fAccCoef = m_cAccDragCurve.Eval(m_fControlSpeed, 0);
		
			// Simulate drag
			float fFrontMaxDrag = MotorStrategy.fMaxFrontDrag;
			// Front drag is the product of all factors. With every curve at 1, drag coefficient
			// 0.9875 and no rain, it is 0.9875 × fMaxFrontDrag.
			float fFrontDrag = fFrontMaxDrag * fPerpCoefFront * fSpeedCoef * fAccCoef * m_fDragCoeff * fRainCoef;
	
            // This runs after the front drag is computed, so the 0.5 strong-start factor reaches
            // only the rear drag.
            if(((EffectMotor)this).IsStrongStarting() == true ) fAccCoef = 0.5f;

            GetFrontWheelDir(l_vMotorDirSW, l_vFrontWheelDirSW);
            
			// Both wheels receive the rear wheel's current speed as the reference speed for
			// friction.
			m_FrontWheel.SimulateFrictionNew(fDeltaTime, fFrontDrag, l_vAvgSpeedSW, l_vFrontWheelDirSW);
		
			// Rear drag
			float fRearMaxDrag = MotorStrategy.fMaxRearDrag;
			float fRearDrag = fRearMaxDrag * fPerpCoefRear * fSpeedCoef * fAccCoef * m_fDragCoeff * fRainCoef;
			m_RearWheel.SimulateFrictionNew(fDeltaTime, fRearDrag, l_vAvgSpeedSW, l_vMotorDirSW);

		}
		ProfileEnd(_PROFILE_WHEEL_SPEED_WHEELS);
		// Simulate particles
		ProfileBegin(_PROFILE_WHEEL_SIM_PARTICLES);
		// Positions are advanced after friction has set each wheel's target speed.
		SimulateParticles(fDeltaTime);
		ProfileEnd(_PROFILE_WHEEL_SIM_PARTICLES);

		// Update current speeds
		ProfileBegin(_PROFILE_WHEEL_UPDATE_WHEELS);
		// The stop test is evaluated again after the move. The whole-bike collision runs only for
		// the front wheel and its bag, once per step.
		if(!IsStopMotor())
		{
			m_FrontWheel.UpdateCurrentSpeed(fDeltaTime);
			m_RearWheel.UpdateCurrentSpeed(fDeltaTime);
			SatisfyWholeBikeCollisions(m_FrontWheel, m_cFrontWheelBag);
		}
		ProfileEnd(_PROFILE_WHEEL_UPDATE_WHEELS);
	}

	//***********************************************************************************
	
	void SwitchOffCollision(PhysicsMotor cMotor)
	{
		// Disables collision between this bike's bags and the given motor; missing bags are
		// skipped.
		if(m_cFrontWheelBag != null)
			m_cFrontWheelBag.SwitchOffCollision(cMotor);

		if(m_cRearWheelBag != null)
			m_cRearWheelBag.SwitchOffCollision(cMotor);
	}

	//***********************************************************************************
	
	float fSpeedTmp;
	float fDevTmp;
	/**
	 * Share of the rider's deviation taken off the HUD speed.
	 */
	float _SPEED_COEF = 0.25f;
    
    /**
     * Raw sideways rear-wheel speed from the last non-stopped SimulateWheels step.
     */
    float m_fPerp = 0;
    /**
     * Drag multiplier from the lane position, recomputed only for human riders.
     */
    private float m_fDragCoeff = 1.0f;
    /**
     * Stays -1 until a human rider's lane position is first computed.
     */
    float m_fNormalizedPerpPos = -1.0f;
    float m_fEffectiveSpeedDiff = -1;
	
	//***********************************************************************************

	void Simulate(float fDeltaTime)
	{
		// Profiler ids are registered once, on the first Simulate of any motor.
		if(_PROFILE_EFFECTS == -1)
		{
			final String sSim = "Sim";
			_PROFILE_EFFECTS = ProfileAdd(sSim, "SimEffects");
			_PROFILE_DECISIONS = ProfileAdd(sSim, "SimDecisions");
			_PROFILE_UPDATE_CONTROL = ProfileAdd(sSim, "SimUpdateControl");
			_PROFILE_TRACKS = ProfileAdd(sSim, "SimTracks");
			_PROFILE_RARE_UPDATES = ProfileAdd(sSim, "SimRareUpdates");
			_PROFILE_SIM_WHEELS = ProfileAdd(sSim, "SimWheels");
			_PROFILE_UPDATE_SPEED = ProfileAdd(sSim, "SimUpdateSpeed");
			final String sTracks = "Tracks";
			_PROFILE_TRACKS_DEST_POS = ProfileAdd(sTracks, "TracksDestPos");
			_PROFILE_TRACKS_SELF_CONTROL = ProfileAdd(sTracks, "TracksSelfControl");
			_PROFILE_TRACKS_UPDATE_ANIM = ProfileAdd(sTracks, "TracksUpdateAnim");
			_PROFILE_TRACKS_CHECK_GOAL = ProfileAdd(sTracks, "TracksCheckGoal");
			_PROFILE_TRACKS_FIX_CURR_TRACK = ProfileAdd(sTracks, "TracksFixCurrTrack");
		}

		// The runtime object must be an EffectMotor; all steering, AI and effect calls go through
		// it.
		EffectMotor cMotor = (EffectMotor)this;
		m_sDragText = null;

		// Set here and cleared at the end of the step, bracketing one Simulate call.
		Vector.count3 = true;
		
		// The bike axis is recomputed in place before anything reads it, so every reader in this
		// step shares one direction.
		GetActualMotorDirRecalcStatic(m_vMotorDir);
		
		// The boost is read before CheckDestBoost updates it, so this step runs at the previous
		// step's boost.
		float fBoost = m_fTimeBoost + m_fAdditionalTimeBoost;
		
		CheckDestBoost(MotorStrategy.fSimulationStep);

		// Steering checks run every step when the motor is not playing, each with the boosted
		// step.
		if(!cMotor.IsPlaying())
		{
			{
				if(cMotor.IsSelfControl() && cMotor.GetDestPos() != null)
				{
					cMotor.TuneAngleToPos();
				}

				cMotor.FixMaxAngle();

				cMotor.CheckLeft(MotorStrategy.fSimulationStep * fBoost);
				cMotor.CheckRight(MotorStrategy.fSimulationStep * fBoost);
				cMotor.CheckFallDir(MotorStrategy.fSimulationStep * fBoost);
			}
		}

		{
			ProfileBegin(_PROFILE_EFFECTS);
			// Each group runs once its counter reaches the interval, then restarts from 0. If
			// fSimulationStep were 0.01, effects would run every 10 steps and track work every 2.
			if(m_fEffectUpdateTimeCount >= fEffectUpdateTime)
			{
				m_fEffectUpdateTimeCount = 0;

				// Effects
				cMotor.CheckEvents();
				cMotor.UpdateSound(-1.0f);
			}
			ProfileEnd(_PROFILE_EFFECTS);

			ProfileBegin(_PROFILE_DECISIONS);
			if(m_fDecisionUpdateTimeCount >= fDecisionUpdateTime)
			{
				m_fDecisionUpdateTimeCount = 0;
				
				if(!cMotor.IsPlaying())
				{
					((AICompetitor)m_cPlayer).RaceUpdate();
					
				}
			}
			ProfileEnd(_PROFILE_DECISIONS);

			ProfileBegin(_PROFILE_TRACKS);
			// The current track point is fixed before FixStartDist, which reads the track
			// position.
			if(m_fTrackUpdateTimeCount >= fTrackUpdateTime)
			{
				m_fTrackUpdateTimeCount = 0;
				
				if(!cMotor.IsPlaying())
				{
					ProfileBegin(_PROFILE_TRACKS_FIX_CURR_TRACK);
					cMotor.GetAICompetitor().FixCurrTrackPoint();
					FixStartDist();
					ProfileEnd(_PROFILE_TRACKS_FIX_CURR_TRACK);

					ProfileBegin(_PROFILE_TRACKS_CHECK_GOAL);
					ProfileEnd(_PROFILE_TRACKS_CHECK_GOAL);

					ProfileBegin(_PROFILE_TRACKS_UPDATE_ANIM);
					if(MotorStrategy.bPlayAnim)
					{
						cMotor.UpdateAnimation(fDeltaTime);
					}
					ProfileEnd(_PROFILE_TRACKS_UPDATE_ANIM);

					ProfileBegin(_PROFILE_TRACKS_SELF_CONTROL);
					// Stopping, recovery and strategy changes are checked only for self-controlled
					// motors.
					if(cMotor.IsSelfControl())
					{
						if(cMotor.IsStopping())
							cMotor.CheckStopping();
						
						cMotor.CheckRecoveryState();
						cMotor.CheckStrategyChanging();
					}
					ProfileEnd(_PROFILE_TRACKS_SELF_CONTROL);

					ProfileBegin(_PROFILE_TRACKS_DEST_POS);
					cMotor.CheckDestPos();
					ProfileEnd(_PROFILE_TRACKS_DEST_POS);
				}
			}
			ProfileEnd(_PROFILE_TRACKS);

			ProfileBegin(_PROFILE_RARE_UPDATES);
			// Once per second of step time: self-controlled motors update their boost; others have
			// their extra boost cleared.
			if(m_fSeldomUpdateTimeCount >= fSeldomUpdateTime)
			{
				m_fSeldomUpdateTimeCount = 0;
				if(!cMotor.IsPlaying())
				{					
					if(cMotor.IsSelfControl())
					{
						cMotor.CheckBoostState();
					}
					else SetAdditionalBoost(0);
				}
			}
			ProfileEnd(_PROFILE_RARE_UPDATES);
			 
			ProfileBegin(_PROFILE_UPDATE_CONTROL);

			if(!cMotor.IsPlaying())
			{
				// The animation angle is updated before it is converted for the wheel heading
				// below.
				cMotor.CheckAnimAngle(fDeltaTime);
			}

			// The effect motor keeps degrees; GetFrontWheelDir expects radians.
			m_fFrontWheelAngle = (float)Math.toRadians(cMotor.m_fAngle);

			// Update control
			cMotor.UpdateControl(MotorStrategy.fSimulationStep * fBoost);
			
			ProfileEnd(_PROFILE_UPDATE_CONTROL);

			ProfileBegin(_PROFILE_SIM_WHEELS);
			// The wheels advance by the boosted step, while the throttle counters below advance by
			// the plain step.
			SimulateWheels(MotorStrategy.fSimulationStep * fBoost);
			ProfileEnd(_PROFILE_SIM_WHEELS);
		}

		ProfileBegin(_PROFILE_UPDATE_SPEED);
		// The counters ignore the time boost, so the throttled groups keep a fixed rhythm in step
		// count.
		m_fDecisionUpdateTimeCount += MotorStrategy.fSimulationStep;
		m_fTrackUpdateTimeCount += MotorStrategy.fSimulationStep;
		m_fEffectUpdateTimeCount += MotorStrategy.fSimulationStep;
		m_fSeldomUpdateTimeCount += MotorStrategy.fSimulationStep;
		
		m_fUpdateControlsTimeCount += MotorStrategy.fSimulationStep;

		// Front drag is the fallback drag text when nothing else set one during the step.
		if(m_sDragText == null)
			m_sDragText = " " + m_fFrontDrag;
		
		// After Reinit the previous speed is -1, so the first step skips the acceleration update
		// and keeps fAcceleration; from the next step the difference is used.
		m_fLastCurrMotorSpeed = m_fCurrMotorSpeed;

		m_fCurrMotorSpeed = m_fControlSpeed;
		
		if(m_fLastCurrMotorSpeed >= 0)
			m_fCurrAcceleration = m_fCurrMotorSpeed - m_fLastCurrMotorSpeed;

		// Refreshes the stored motor position that GetMotorActualPos returns.
		GetMotorActualPosStatic(m_vMotorActualPos);
		
		// The HUD speed is reduced by the deviation share. For example, speed 100 with deviation
		// 0.4 gives 0.1, so 90 is shown. The runtime object must be a PlayerMotor here.
		if(m_cPlayer.m_cPlayer.bHuman)
		{
			GetMotorActualSpeed(m_vHudSpeed);
			fSpeedTmp = m_vHudSpeed.Len();
			fDevTmp = Math.abs( ((PlayerMotor)this).GetCurrMotorDeviation()) * _SPEED_COEF;
			fSpeedTmp -= fSpeedTmp * fDevTmp;
			m_cPlayer.m_cHUDManager.UpdateSpeed((int)fSpeedTmp);
		}

		Vector.count3 = false;

		ProfileEnd(_PROFILE_UPDATE_SPEED);
	}

	//***********************************************************************************
    
    float m_fStartDist = -1.0f;
    /**
     * Both stay -1 until FixStartDist runs. With both at -1 the ratio is 1, so IsOnRoundEnd
     * returns true and the other two arc tests return false.
     */
    float m_fHalfDist = -1.0f;
    
    boolean bSimFront = false;
    
    boolean m_bSecondRoundHalf = false;
	
    //***********************************************************************************
    
	static Vector l_vPosFixStartDist = new Vector();

    static final float _HALF_TRACK_DIST = 18000.f;
       
    /**
     * Cleared at the start of each SatisfyCollisions call; the rear-wheel branch starts a fall
     * when it is true.
     */
    boolean m_bCollToFall = false;
    
    //***********************************************************************************
    
	static Vector l_vMoveOriginalWUS = new Vector();
	/**
	 * Static scratch for WheelUpdateSpeed, SatisfyCollisions and CutSpeedAfterColl.
	 */
	static Vector l_vMoveOriginalSC = new Vector();
	static Vector l_vMoveSC = new Vector();
	static Vector l_vWheelPosSC = new Vector();
	static Vector l_vDiffCSAC = new Vector();

    /**
     * Sound resource paths for this motor.
     */
    String m_sBandSound = "data/sounds/banda";
	String m_sMotorSound = "data/sounds/motor";
	String m_sPassSound = "data/sounds/wslizg";
	String m_sPassBumpSound = "data/sounds/pass_bump";

	// height added to the bag position before the collision check
	static final float fCollCheckUp = 40;
	
	static Vector l_vTempCCFB = new Vector();
	
	boolean CheckColissionForBag(WheelPhysics cWheel, float fDeltaTime, Vector vOriginalMove, Vector vParentPos, WheelBag cBag, float fBump)
	{
        // The bag is raised 40 units above the wheel before sweeping, and its ellipsoid is fitted
        // to this motor.
        l_vTempCCFB.Set(vParentPos);
              
        l_vTempCCFB.fY += fCollCheckUp;
        
        cBag.SetPosition(l_vTempCCFB);
    
        cBag.FixEllipsoid(this);
        
        boolean bWithoutColl = false;
        boolean bFreeSpace = false;
        
        // Collision state is cleared so GetCollObject reflects only this sweep.
        cBag.ResetCollision();
                
        l_vTempCCFB.Set(vOriginalMove);
        
        bWithoutColl = cBag.MoveByEllipsoid(l_vTempCCFB);
    
        // A hit on another bike's wheel bag returns true and leaves the move untouched; the
        // whole-bike collision handles bike contact instead.
        if(cBag.GetCollObject() instanceof WheelBag)
            return true;
        if(!bWithoutColl)
        {
	        // The speed loss must be computed before vOriginalMove is overwritten, because it
	        // compares the original move with the cut one.
	        CutSpeedAfterColl(vOriginalMove, l_vTempCCFB);
	        vOriginalMove.Set(l_vTempCCFB);
        }
        else
        {
            // Returns true when the full move completed, false when it was cut; in both cases
            // vOriginalMove holds the move the bag made.
            vOriginalMove.Set(l_vTempCCFB);

            return bWithoutColl;
        }
        
        return bWithoutColl;
    }

   	//***********************************************************************************
    
	void Reinit(Module cModule)
	{
		// Reinit resets only this state: the -1 speed sentinels, the seed acceleration and the
		// half-lap length to recompute.
		m_bCanPassObstacleWithoutProblem = false;
		
		m_fCurrMotorSpeed = -1;
		m_fLastCurrMotorSpeed = -1;	
		
		m_fCurrAcceleration = MotorStrategy.fAcceleration;
	
        m_fHalfDist = -1.0f;
	
        DEBUG(" PHYSICS   REINIT ");
	}
	
   	//***********************************************************************************
    
	float GetAngleToSpeed()
	{
		// Computed on the first call and then returned unchanged for as long as the field is not
		// set back to -1.
		if(m_fAngleToSpeed == -1)
		{
			m_fAngleToSpeed = GetAngleToSpeedRecalc();
		}
		
		return m_fAngleToSpeed;
	}
	
   	//***********************************************************************************
	
	static Vector l_vWheelsDiff = new Vector();
	
	// keeps both wheels at the motor length from each other
	void LengthConstraint(WheelPhysics cFrontWheel, WheelPhysics cRearWheel)
	{
		// Distance constraint between the wheels' predicted positions.
		l_vWheelsDiff.Set(cFrontWheel.m_vNewPosition);
		l_vWheelsDiff.Sub(cRearWheel.m_vNewPosition);
		
		float fNewLength = l_vWheelsDiff.Len();
    
    // normalize between wheels
		fNewLength -= m_fMotorLength;
		// The length error is split evenly between the wheels. At 160 units each wheel moves 5
		// toward the other, giving 150; at 140 each moves 5 apart.
		fNewLength *= 0.5f;
	
		l_vWheelsDiff.Normalize();
		l_vWheelsDiff.Mul(fNewLength);
		
		cFrontWheel.m_vNewPosition.Sub(l_vWheelsDiff);
		cRearWheel.m_vNewPosition.Add(l_vWheelsDiff);
	}
	
	/**
	 * Moves the time boost toward its target at MotorStrategy.fTimeBoostSpeed per unit time
	 * without overshooting. For example, boost 1, target 1.5, speed 2 and step 0.01 give 1.02.
	 */
	void CheckDestBoost(float fRealDeltaTime)
	{
		if(m_bStopTest)
		{
			m_fTimeBoost = 0.01f;
			return;
		}
		
		// During the race start and for non-AI motors the boost is fixed at 1, whatever the
		// target.
		if(Get.IsRaceStarting() || !m_bUseByAI)
		{
			m_fTimeBoost = 1;
		}
		else
		{
			if(m_fTimeBoost < m_fDestTimeBoost)
			{
				m_fTimeBoost += MotorStrategy.fTimeBoostSpeed * fRealDeltaTime;
				if(m_fTimeBoost > m_fDestTimeBoost)
				{
					m_fTimeBoost = m_fDestTimeBoost;
				}
			}
			
			if(m_fTimeBoost > m_fDestTimeBoost)
			{
				m_fTimeBoost -= MotorStrategy.fTimeBoostSpeed * fRealDeltaTime;
				if(m_fTimeBoost < m_fDestTimeBoost)
				{
					m_fTimeBoost = m_fDestTimeBoost;
				}
			}
		}
	}
	
	void ClearBoost()
	{
		// Restores the normal target of 1; CheckDestBoost then eases the boost back to it.
		m_fDestTimeBoost = 1;
	}
	
	void SetDestBoost(float fDestBoost)
	{
		m_fDestTimeBoost = fDestBoost;
	}
	
	float GetBoost()
	{
		return m_fTimeBoost;
	}
	
	void SetBreaking(boolean bSet)
	{
		m_bBreaking = bSet;
	}
    
   	//***********************************************************************************
    
	void SetMotorActualPos(Vector vPos)
	{
		// The rear wheel goes to vPos and the front wheel one motor length ahead along the cached
		// axis, so the wheels end exactly at the rest distance.
		m_RearWheel.SetPosition(vPos);
		
		GetMotorActualDirStatic(l_vFront);
		l_vFront.Normalize();
		l_vFront.Mul(m_fMotorLength);
		l_vFront.Add(vPos);
		
		m_FrontWheel.SetPosition(l_vFront);
	}
	
   	//***********************************************************************************
	
	void SatisfyCollisions(boolean bFront, float fDeltaTime)
	{
		// Resolves one wheel's predicted move against the world with that wheel's bag.
		WheelPhysics cWheel = bFront ? m_FrontWheel : m_RearWheel;
		
		// Move my wheel by speed
		cWheel.GetPositionStatic(l_vWheelPosSC);
		l_vMoveOriginalSC.Set(cWheel.m_vNewPosition);
		l_vMoveOriginalSC.Sub(l_vWheelPosSC);
		
		// The move is copied, so the original move stays available for measuring how much the
		// collision changed it.
		l_vMoveSC.Set(l_vMoveOriginalSC);
		
		m_bCollToFall = false;
		
		boolean bWithoutColl;
		
		if(bFront)
		{
			m_FrontWheel.GetPositionStatic(l_vWheelPosSC);

			// For example, a move of (10,0,0) cut to (4,0,0) changes by 6. That exceeds 5, so a
			// human rider who may crash falls; AI uses a threshold of 10 and does not fall here.
			bWithoutColl = CheckColissionForBag(cWheel, fDeltaTime, l_vMoveSC, l_vWheelPosSC, m_cFrontWheelBag, 0.5f);
            float fMoveChange = l_vMoveSC.Distance(l_vMoveOriginalSC);
            
            float fMoveChangeToFallThreshold = 5;
            float fMoveChangeToFallThresholdAI = 10;
            
            float fThreshold = fMoveChangeToFallThreshold;
            if(m_cPlayer.m_cPlayer.bHuman == false) fThreshold = fMoveChangeToFallThresholdAI;
            
            // a large correction of the move by the collision starts a fall
            if(fMoveChange > fThreshold && m_cPlayer.CanCrash())
            {
            	StartFallState(null);
            }
			
            // The head collision flag is true whenever the front bag's move was cut.
            m_bHeadCollision = !bWithoutColl;
		}
		else
		{
			m_RearWheel.GetPositionStatic(l_vWheelPosSC);
			
			bWithoutColl = CheckColissionForBag(cWheel, fDeltaTime, l_vMoveSC, l_vWheelPosSC, m_cRearWheelBag, 0.5f);

            m_bBackCollision = !bWithoutColl;
			
            // The rear wheel never uses the move-change test; it falls only through m_bCollToFall.
            if(m_bCollToFall == true && m_cPlayer.CanCrash())
 			{
 				StartFallState(null);
            }
		}
		
		// After a cut, the predicted position is rebuilt as current position plus the shortened
		// move.
		if(!bWithoutColl)
		{
			cWheel.GetPositionStatic(l_vWheelPosSC);
			cWheel.m_vNewPosition.Set(l_vWheelPosSC);
			cWheel.m_vNewPosition.Add(l_vMoveSC);
		}
	}
	
	//***********************************************************************************
	
	void SatisfyWholeBikeCollisions(WheelPhysics cWheel, WheelBag cBag)
	{
		// Dispatches to the bounce-based or the older whole-bike collision according to bNew.
		if(bNew) SatisfyWholeBikeCollisions_New(cWheel, cBag);
		else SatisfyWholeBikeCollisions_Old(cWheel, cBag);
	}

	//***********************************************************************************
	
	float GetDestBoost()
	{
		return m_fDestTimeBoost;
	}
	
	//***********************************************************************************
	
    boolean IsRearWheelLaser()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bRearWheelLaser;
		else
			return MotorStrategy.bRearWheelLaser_ai;
    }
	
	//***********************************************************************************
	
    boolean IsOnRoundEnd()
    {
        // Past the end of the arc in the current half lap.
        float fProp = m_fStartDist / m_fHalfDist;
    
        if(fProp > fEndArc)return true;
    
        return false;
    }

	//***********************************************************************************
	
    boolean IsRearDynamicSpeedDrag()
    {        
        if(!m_bUseByAI)
    		return MotorStrategy.bRearDynamicSpeedDrag;
		else
			return MotorStrategy.bRearDynamicSpeedDrag_ai;
    }
    
	//***********************************************************************************
	
    boolean IsRearDynamicAngleDrag()
    {
        if(!m_bUseByAI)
    		return MotorStrategy.bRearDynamicAngleDrag;
		else
			return MotorStrategy.bRearDynamicAngleDrag_ai;
    }
	
	//***********************************************************************************
    
	boolean IsOnRoundStart()
	{
		// Before the start of the arc in the current half lap.
		float fProp = m_fStartDist / m_fHalfDist;
	
		if(fProp < fStartArc)return true;
	
		return false;
	}

	void SetActive(boolean bActive)
	{
		// Deactivating removes the bags and zeroes all speeds before the base class handles the
		// state change.
		if(!bActive)
			ResetPhysics();

		super.SetActive(bActive);
	}
}
