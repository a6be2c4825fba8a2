/**
 * Positions a race camera around an observed mesh object through named states: a third-person
 * orbit (NormalState), a first-person head view (HeadState) and two replay views. The mode
 * constants index rows of s_DefParams. SetDefaultPosition copies the row for iCurrentMode into the
 * orbit angles, radius, height correction and inertia flag, then adjusts them for split-screen.
 * SetTPPMode, SetTPPModeLong and SetFPPMode set iCurrentMode before recomputing and then switch
 * state, and ToggleCameraMode cycles head, normal and long. m_cObserved must be set through
 * SetObserved before NormalState or HeadState updates, since they dereference it without checks.
 * m_bTurnBack, driven by key input, makes either view use the TurnBack placement.
 */
class RaceCamera extends CameraExtended
{
	/**
	 * Mode ids double as row indices into s_DefParams, so their values must stay 0 to 4 in the
	 * same order as the table rows.
	 */
	static final int _MODE_DEFAULT			= 0;
	static final int _MODE_FREE				= 1;
	static final int _MODE_NORMAL			= 2;
	static final int _MODE_NORMAL_LONG		= 3;
	static final int _MODE_HEAD				= 4;

	static float _DEFAULT_FY_VALUE			= 0.4f;
	/**
	 * Coefficients that SetTPPMode, SetTPPModeLong and SetFPPMode pass to SetRadiusCoef; the long
	 * mode's 1.5 turns a row radius of 410 into 615.
	 */
	static float _DEFAULT_RADIUS_COEF		= 1.0f;
	static float _DEFAULT_LONG_RADIUS_COEF	= 1.5f;

	// per mode: vertical angle, horizontal angle, sphere radius, height correction, inertia flag
	static float[][] s_DefParams =
	{
		{-287.5f, 180,     410,    0.0f,   1.0f},
		{-287.5f, 180,     410,    180.0f, 1.0f},
		{-283.5f, 180.5f,  410,    200.0f, 1.0f},
		{-277.5f, 180,     410,    180.0f, 1.0f},
		{-277.5f, 182.5f,  410,    130.0f, 1.0f},
	};

	boolean 	m_bBlocked		= true;
	/**
	 * Static tuning values shared by every instance; the static setters clamp them at zero and
	 * UpdateCameraSettings copies them into per-instance fields.
	 */
	static float	_CAMERA_BACK			= 440;
	static float	_CAMERA_HEIGHT			= 110;
	static float	_CAMERA_ANGLE			= 10.0f;
	float	_RADIUS_COEF			= 1.0f;
	/**
	 * The initial 330 is replaced as soon as SetDefaultPosition runs, with the row radius times
	 * _RADIUS_COEF.
	 */
	float	_CAMERA_SPHERE_RADIUS	= 330*_RADIUS_COEF;
	int			iCurrentMode			= _MODE_DEFAULT;

	/**
	 * Orbit angles that NormalState passes to RotateVector, plus the height added to the observed
	 * position to get the orbit pivot.
	 */
	float m_fAngleV = 0.0f, m_fAngleH = 0.0f, m_fYPosCorrection = 150;
	boolean m_bInertia = true;

	/**
	 * Set and cleared only through SetTurnBack from key input; while true, both view states hand
	 * placement to TurnBack.
	 */
	boolean m_bTurnBack = false;
	/**
	 * Set by ToggleCameraMode so that the next NormalState update snaps the arm to its target
	 * instead of easing it; that update clears it again.
	 */
	boolean m_bToggleCamera = false;

	float m_fPrevClipNear = 0.0f;

	MeshObject m_cObserved = null;

	/**
	 * Per-second easing rate for the third-person arm, multiplied by the frame time in
	 * NormalState.
	 */
	float _CAM_DIR_DELAY			= 0.5f;
	/**
	 * Current field of view shared by all states; each state's OnEnter resets it and ReplayState
	 * eases it toward a target.
	 */
	float fFOV						= 82.0f;
	float m_fTurnBackFov			= 82.0f;

	/**
	 * Handlebar mesh height and forward distance used by HeadState; HeadState.OnEnter changes them
	 * to 110 and 40 when the view is not square.
	 */
	float fSteerY = 93.0f, fSteerZ = 46.0f;

	Vector[] m_tHandlebarsCorrection = {new Vector(0.0f, 0.0f, 0.0f), new Vector(0.0f, -50.0f, 80.0f), new Vector(0.0f, 0.0f, 0.0f)};

	/**
	 * Lean offset along the right vector at full motor deviation, and the largest lean change
	 * allowed per second.
	 */
	float _MAX_CAMERA_LEAN = 20.0f;
	float _LEAN_SPEED = 40.0f;

	/**
	 * Remembers which third-person variant NormalState.OnEnter selects.
	 */
	boolean m_bNormalOrLong	= true;

	/**
	 * Turn-back placement: height above the observed object, pull-back distance (applied only in
	 * some cases, see TurnBack) and near clip.
	 */
	float m_fTurnBackHeight		= 140.0f;
	float m_fTurnBackArm		= 45.0f;
	float m_fTurnBackClipNear	= 20.0f;

	float _START_TIME_BEF_ROTATE = 1.0f;
	float _START_ROTATE_COEF = 150.0f;
	float _ROTATE_SPEED_COEF = 1.0f;

	static float _BRAKE_APROX_TIME	= 3.0f;
	static float _AFTER_RACE_ZOOM_TIME	= 3.0f;
	int		m_iFromCarCameraDist = 0;

	float m_fObservedSightVAngle   = 5f;
	float m_fOverObservedHeight    = 220;
	float m_fOverObservedBack      = 150;

	float m_fLastRotate = 0.0f;

	boolean m_b1UpdateAfterSomething	= true;
	boolean m_b1UpdateAfterUFO			= true;
	boolean m_bFirstUpdate				= true;

	float m_fStartRotate		= 0.0f;
	float m_fStartUpdateTime	= 0.0f;
	float m_fCurrUpdateTime		= 0.0f;

	/**
	 * Near clip distances for the third-person and first-person views.
	 */
	float m_fTPPClipNear = 50.0f;
	float m_fFPPClipNear = 1.0f;

	/**
	 * Split-screen layout set by SetMultiplayerViewNo; a count of 0 leaves the table values
	 * untouched.
	 */
	int m_nMultiplayerPlayerCount = 0;
	int m_nMultiplayerViewNo      = -1;
	float _YPOS_2PLAYERS = 150.0f;
	float _YPOS_4PLAYERS = 200.0f;

	boolean bLeftSlide = false;

	boolean m_bUpdateHUD3DPos = false;

	String sSteerMeshElement = "Kier";

	void SetDefaultPosition()
	{
		// Reads the row for iCurrentMode, so callers must update the mode before calling this.
		m_fAngleV				=	s_DefParams[iCurrentMode][0];
		m_fAngleH				=	s_DefParams[iCurrentMode][1];
		_CAMERA_SPHERE_RADIUS	=	s_DefParams[iCurrentMode][2];
		// For example, long mode with coefficient 1.5 gives 410 * 1.5 = 615.
		_CAMERA_SPHERE_RADIUS *= _RADIUS_COEF;
		m_fYPosCorrection		=	s_DefParams[iCurrentMode][3];

		// Only the normal third-person mode is adjusted for split-screen: two players get radius
		// 600 and height 150; with three players, view 2 gets the same and the others height 200;
		// four players get height 200 with the row radius.
		if (m_nMultiplayerPlayerCount > 0)
		{
			if (iCurrentMode == _MODE_NORMAL)
			{
				switch (m_nMultiplayerPlayerCount)
				{
				case 2:
					m_fYPosCorrection		=	_YPOS_2PLAYERS;
					_CAMERA_SPHERE_RADIUS	=	600;
					_CAMERA_SPHERE_RADIUS *= _RADIUS_COEF;
					break;
				case 3:
					if (m_nMultiplayerViewNo == 2)
					{
						m_fYPosCorrection		=	_YPOS_2PLAYERS;
						_CAMERA_SPHERE_RADIUS	=	600;
						_CAMERA_SPHERE_RADIUS *= _RADIUS_COEF;
					} else
					{
						m_fYPosCorrection		=	_YPOS_4PLAYERS;
					}
					break;
				case 4:
					m_fYPosCorrection		=	_YPOS_4PLAYERS;
					break;									
				}
			}
		}

		// The row's last column enables inertial easing only when it is exactly 1.0.
		m_bInertia				=	s_DefParams[iCurrentMode][4]==1.0f;

	}

	public void OnDestroy()
	{
		// Drops the handlebar mesh and observed object references.
		cSteer = null;
		m_cObserved = null;
	}

	/**
	 * Places the camera m_fTurnBackHeight above the observed object. It pulls back along the
	 * forward vector only while IsWheelUpDoing is true or the player has finished. The casts
	 * require m_cObserved to be both an AnimMotor and a Motor.
	 */
	void TurnBack()
	{
		Vector vPos = m_cObserved.GetPosition();
		vPos.fY += m_fTurnBackHeight;

		if (((AnimMotor)m_cObserved).IsWheelUpDoing() || Get.IsFinished(((Motor)m_cObserved).GetPlayer()))
		vPos.Sub(m_cObserved.GetForwardVector().Mul2(m_fTurnBackArm));
		// The forward argument follows the same convention as LookAt, which passes position minus
		// target, so the object's own forward vector goes in here.
		FromForwardUpPos(m_cObserved.GetForwardVector(), Vector.Up, vPos);
	}

	public void LookAt(Vector target, Vector position)
	{
		// Direction from the target toward the eye, normalized before use as the forward argument.
		Vector backward = position.Sub2(target);
		backward.Normalize();
		FromForwardUpPos(backward, Vector.Up, position);
	}


	/**
	 * Third-person orbit. Each frame it builds a target arm from the object's up vector rotated by
	 * the mode angles, eases the previous arm toward it, and keeps the camera at least 50 units
	 * above the terrain.
	 */
	public class NormalState extends State
	{

		/**
		 * Cached by UpdateObservedRef; they stay null when the observed object is not a Motor or a
		 * PlayerMotor.
		 */
		Character l_cCharacter = null;
		PlayerMotor l_cPlayerMotor = null;
		/**
		 * Scratch vectors reused every frame instead of allocating; this l_vCamPos shadows the
		 * outer class field of the same name.
		 */
		private Vector l_vCamPos = new Vector();
		private Vector l_vCurrArm = new Vector();
		private Vector l_vTemp = new Vector();

		void OnPostUpdate()
		{
			MeshObject cObservedPrev = null;

			// While the player motor is falling, the orbit follows the character instead and
			// turn-back is cancelled; the original object is restored at the end of the method.
			if (l_cCharacter != null && l_cPlayerMotor != null && l_cPlayerMotor.IsFallState())
			{
				m_bTurnBack = false;
				cObservedPrev = m_cObserved;
				m_cObserved = l_cCharacter;
			}

			// Copied because GetCameraObjectPositionVolatile returns the same shared vector on
			// every call.
			l_vCamPos.Set(GetCameraObjectPositionVolatile());

			// Previous frame's arm: the camera position minus the current pivot.
			RaceCamera.this.GetPosition(l_vCurrArm);

			l_vCurrArm.Sub(l_vCamPos);

			// The target offset starts straight up from the pivot at sphere radius; after the add
			// and subtract below, l_vTemp again equals up * radius.
			m_cObserved.GetUpVector(l_vTemp);
			l_vTemp.Mul(_CAMERA_SPHERE_RADIUS);

			l_vCamPos.Add(l_vTemp);

			l_vTemp.Set(l_vCamPos);

			l_vTemp.Sub(GetCameraObjectPositionVolatile());

			// Tilts around the object's right axis, then swings around its up axis; the
			// normal-mode row uses -283.5 and 180.5.
			RotateVector(l_vTemp, m_fAngleV, m_cObserved.GetRightVectorVolatile() , l_vTemp);
			RotateVector(l_vTemp, m_fAngleH, m_cObserved.GetUpVectorVolatile() , l_vTemp);

			if (m_bInertia && m_bToggleCamera == false)
			{
				float fCoeff = 0;

				SpeedwayModule module = (SpeedwayModule)GetModule();

				// Fraction of the gap closed this frame, capped at 1; a 0.02 s frame gives 0.02 *
				// 0.5 = 0.01.
				fCoeff = SpeedwayModule.m_fFrameTime * _CAM_DIR_DELAY;

				if (fCoeff > 1) fCoeff = 1;

				l_vCurrArm.fX += ((l_vTemp.fX - l_vCurrArm.fX) * fCoeff);
				l_vCurrArm.fY += ((l_vTemp.fY - l_vCurrArm.fY) * fCoeff);
				l_vCurrArm.fZ += ((l_vTemp.fZ - l_vCurrArm.fZ) * fCoeff);

				l_vTemp.Set(l_vCurrArm);

				// Rescales the eased arm back to the sphere radius, so easing changes only
				// direction, not distance.
				l_vTemp.Mul(_CAMERA_SPHERE_RADIUS/l_vCurrArm.Len());
		
				l_vCamPos.Set(GetCameraObjectPositionVolatile());

				l_vCamPos.Add(l_vTemp);

			} else
			{
				// Snaps the arm directly to the target; clearing the toggle flag limits the snap
				// to one frame.
				if (m_bToggleCamera) m_bToggleCamera = false;

				l_vCurrArm.Set(l_vTemp);

				l_vCamPos.Set(GetCameraObjectPositionVolatile());
				l_vCamPos.Add(l_vTemp);
			}
			
			// Keeps the camera at least 50 units above the terrain at its x,z position.
			float tY = TerrainHeight(l_vCamPos.fX, l_vCamPos.fZ) + 50.0f;
			if(l_vCamPos.fY < tY) l_vCamPos.fY = tY;

			if (m_bTurnBack == false)
			{
				FromForwardUpPos(l_vCurrArm, Vector.Up, l_vCamPos);
				// Turns inertia back on each frame, undoing the false set during turn-back.
				m_bInertia = true;
				SetFOV(fFOV);
				SetClipNear(m_fTPPClipNear);
			} else
			{
				// When the race has not started or the motor is falling, the camera is not
				// repositioned this frame.
				if (m_bTurnBack && l_cPlayerMotor.IsFallState() == false && Get.IsRaceStarted())
				{
					TurnBack();
					m_bInertia = false;
					SetFOV(m_fTurnBackFov);
					SetClipNear(m_fTurnBackClipNear);
				}
			}

			if (cObservedPrev != null) m_cObserved = cObservedPrev;

		}
		
		/**
		 * Prepares third-person rendering: hides the handlebar mesh in the rider's view and shows
		 * the motor and character there.
		 */
		void UpdateObservedRef()
		{
			HUD3DComponent cSteer = null;

			if (m_cObserved instanceof Motor)
			{
				l_cCharacter = ((Motor)m_cObserved).m_cPlayer;

				if (l_cCharacter.m_cHUDManager != null)
				{
					cSteer = l_cCharacter.m_cHUDManager.GetHandlebarsMesh();
					if (cSteer != null) cSteer.EnableRendering(l_cCharacter.nView, false);
				}

				m_cObserved.EnableRendering(l_cCharacter.nView, true);		
				l_cCharacter.EnableRendering(l_cCharacter.nView, true);
			}

			if (m_cObserved instanceof PlayerMotor)
			{
				l_cPlayerMotor = (PlayerMotor)m_cObserved;
			}
		}

		public void OnEnter()
		{
			// Registers mouse input, picks normal or long mode from m_bNormalOrLong, then applies
			// that mode's table row.
			RegisterMouseButtonRequest();
			RegisterMouseAxisRequest();

			if(m_bNormalOrLong)
				iCurrentMode = _MODE_NORMAL;
			else
				iCurrentMode = _MODE_NORMAL_LONG;

			SetDefaultPosition();
			fFOV = 82.0f;

			l_cCharacter = null;
			l_cPlayerMotor = null;

			if(m_cObserved == null)
			{
				// With no observed object yet, the lookup is deferred through CallMethodIn rather
				// than run now.
				CallMethodIn("UpdateObservedRef", 0);
			} else
			{
				UpdateObservedRef();
			}
		}
		
	}

	/**
	 * First-person view from above the observed object. It adds lean and speed shake, and places
	 * the handlebar mesh using smoothed acceleration.
	 */
	public class HeadState extends State
	{
		Character cCharacter = null;
		float fCamHeight = 140.0f;
		PlayerMotor cPlayerMotor = null;
		/**
		 * Values from the previous frame, used to get the frame time, the acceleration and the
		 * smoothed handlebar offset.
		 */
		Vector vPrevSpeed = new Vector();
		float fPrevTime = 0.0f;
		Vector vTemp = new Vector(), vPrevTemp = new Vector(), vPrevInter = new Vector();
		float m_fOldCameraLean = 0.0f;

		/**
		 * Shake amplitude at full speed, and the fractions of it applied to the handlebars on
		 * normal and big-shake frames.
		 */
		float _MAX_SHAKE_VALUE = 2.0f;
		float _SHAKE_WHEEL_VALUE = 0.8f;
		float _BIG_SHAKE_WHEEL_VALUE = 0.2f;
		float m_fNextBigShakeTime = 0.0f; 

		void OnPostUpdate()
		{
			// A falling motor forces the third-person view and cancels turn-back.
			if ((cPlayerMotor != null) && cPlayerMotor.IsFallState())
			{
				m_bTurnBack = false;
				SetTPPMode();
				return;
			}

			float fTime = GetTime();
			Vector vPos = m_cObserved.GetPosition();
			Vector vDir = m_cObserved.GetForwardVector();
			Vector vCamPos =  null;

			// The negated forward vector is passed as the forward argument, matching the
			// convention used by LookAt.
			vDir.Mul(-1);
			vPos.fY += fCamHeight;

			float fShake = 0.0f;
			// Speed ratio: actual speed over MotorStrategy.fMaxSpeed, times the item multiplier;
			// 60 over 120 with multiplier 1 gives 0.5.
			float fSpeed = (cPlayerMotor != null) ? (cPlayerMotor.GetMotorActualSpeedValue() / MotorStrategy.fMaxSpeed) * cPlayerMotor.m_fSetItemSpeedMul : 0.0f;

			if (cPlayerMotor == null)
			{
				vCamPos = vPos;
			} else
			{
				vCamPos = m_cObserved.GetRightVector();
				// Target lean is the negated deviation times _MAX_CAMERA_LEAN. Its change is
				// capped at _LEAN_SPEED per second, so a 0.05 s frame allows at most 2 units.
				float fNewLean = -cPlayerMotor.GetCurrMotorDeviation() * _MAX_CAMERA_LEAN;
				float fMaxFrameLean = _LEAN_SPEED * (fTime - fPrevTime);

				float fDiff = fNewLean - m_fOldCameraLean;
				if (Math.abs(fDiff) > fMaxFrameLean)
				{
					if (fDiff >= 0.0f) fNewLean = m_fOldCameraLean + fMaxFrameLean;
					else fNewLean = m_fOldCameraLean - fMaxFrameLean;
				}

				vCamPos.Mul(fNewLean);
				m_fOldCameraLean = fNewLean;
				vCamPos.Add(vPos);

				if (fSpeed > 0.0f && Get.Module().IsInRaceMenuMode() == false)
				{
					// Random vertical shake scaled by the speed ratio; no shake is applied in race
					// menu mode.
					fShake = (_MAX_SHAKE_VALUE * (1.0f-SpeedwayGame.GetRandom(2.0f)) * fSpeed);
					vCamPos.fY += fShake;
				}

			}

			if (m_bTurnBack == false)
			{
				FromForwardUpPos(vDir, Vector.Up, vCamPos);
				SetFOV(fFOV);
				SetClipNear(m_fFPPClipNear);
			} else
			{
				if (m_bTurnBack && Get.IsRaceStarted())
				{
					TurnBack();
					SetFOV(m_fTurnBackFov);
					SetClipNear(m_fTurnBackClipNear);
				}
			}
			
			// Reuses vPos for the handlebars, with the height set directly to fSteerY. Moving
			// -fSteerZ along the negated forward vector puts the mesh fSteerZ units ahead.
			vPos.fY = fSteerY;
			vDir.Normalize();
			vDir.Mul(-fSteerZ);
			vPos.Add(vDir);

			Vector vSpeed = ((PhysicsMotor)m_cObserved).GetMotorActualSpeed();

			// Acceleration from the speed change over the frame, scaled by 0.001 and clamped per
			// axis. For example, a change of 1000 over 0.02 s gives 50, clamped to 5 on X. When
			// the frame time is zero, the raw difference is used instead.
			vTemp.Set(vSpeed);
			vTemp.Sub(vPrevSpeed);
			if (fTime - fPrevTime != 0) vTemp.Mul(1.0f/(fTime - fPrevTime));

			vTemp.Mul(0.001f);

			if (vTemp.fX > 5)vTemp.fX = 5;
			if (vTemp.fX < -5)vTemp.fX = -5;
			if (vTemp.fY > 20)vTemp.fY = 20;
			if (vTemp.fY < -20)vTemp.fY = -20;
			if (vTemp.fZ > 15)vTemp.fZ = 15;
			if (vTemp.fZ < -15)vTemp.fZ = -15;

			Vector vTempInter = new Vector(vTemp);
			Vector vPrevTempInter = new Vector(vPrevInter);

			// Low-pass filter: 5 percent of this frame's value plus 95 percent of the previous
			// smoothed value.
			vTempInter.Mul(0.05f);
			vPrevTempInter.Mul(0.95f);
			vTempInter.Add(vPrevTempInter);

			vPos.Add(vTempInter);


			// Normal frames add 0.8 of the shake to the handlebars. Once the scheduled time
			// passes, one frame adds 0.2 and a new time is drawn.
			if (fTime > m_fNextBigShakeTime)
			{
				vPos.fY += fShake * _BIG_SHAKE_WHEEL_VALUE;
				m_fNextBigShakeTime = fTime + GetTimeToNextBigShake();

			} else
			{
				vPos.fY += fShake * _SHAKE_WHEEL_VALUE;
			}

			// cSteer must have been set by SetObserved before this state runs.
			cSteer.FromUpForwardPos(Vector.Up, vDir, vPos);

			vPrevSpeed.Set(vSpeed);
			fPrevTime = fTime;

			vPrevTemp.Set(vTemp);
			vPrevInter.Set(vTempInter);
		}

		/**
		 * Hides the motor and rider in the rider's view and shows the handlebars unless turning
		 * back.
		 */
		public void OnEnter()
		{
			iCurrentMode = _MODE_HEAD;
			fFOV = 82.0f;
			SetClipNear(m_fFPPClipNear);

			if (m_cObserved instanceof Motor)
			{
				cCharacter = ((Motor)m_cObserved).m_cPlayer;

				if (cSteer != null && !m_bTurnBack) cSteer.EnableRendering(cCharacter.nView, true);
				m_cObserved.EnableRendering(cCharacter.nView, false);
				cCharacter.EnableRendering(cCharacter.nView, false);

				m_cObserved.ClearFlag(4);
				cCharacter.ClearFlag(4);

				// Width over height of the rider's view; any ratio other than exactly 1 switches
				// the handlebar offsets.
				float fViewCoeff = cCharacter.GetModule().GetViewSizeX(cCharacter.nView) / cCharacter.GetModule().GetViewSizeY(cCharacter.nView);

				if (fViewCoeff != 1.0f)
				{
					fSteerY = 110.0f;
					fSteerZ = 40.0f;
				}
			}

			// Seeds the previous time so the first frame's lean and acceleration use the time
			// since entering.
			fPrevTime = GetTime();

			if (m_cObserved instanceof PlayerMotor)
			{
				cPlayerMotor = (PlayerMotor)m_cObserved;
				m_fOldCameraLean = cPlayerMotor.GetCurrMotorDeviation();
				m_fNextBigShakeTime = fPrevTime + GetTimeToNextBigShake();
			} else
			{
				cPlayerMotor = null;
			}
		}
	}




	/**
	 * Keeps the camera where it is and turns it to face the observed object each frame.
	 */
	public class ReplayCenterState extends State
	{
		float fLastTime = 0.0f;

		
		Vector GetTargetedObjectPosition()
		{
			if (m_cObserved!= null)
				return m_cObserved.GetPosition();
			else
				return new Vector(0,0,0);
		}
		
		void OnPostUpdate()
		{
			Vector cameraPosition = new Vector(GetPosition());
			Vector carPosition = new Vector(GetTargetedObjectPosition());
			carPosition.Distance(cameraPosition);
			Vector desiredTargetPosition = new Vector(carPosition);
			Vector targetPosition = new Vector(desiredTargetPosition);
			LookAt(targetPosition, cameraPosition);
		}
		
		
		public void OnEnter()
		{
			fFOV = 78.0f;
		}
	}

	/**
	 * Replay camera: it uses the camera tag nearest the observed object's track point, looks at
	 * the car from the tag position, and eases the FOV toward a target chosen by the tag's mode.
	 */
	public class ReplayState extends State
	{
		int m_iPreviousTrackPoint = 0;
		int m_iCurrentTrackPoint = 0;
		
		ReplayCameraTag currentTag = null;
		float fTagStartTime = 0;
		float m_fNextPositionSearchRange = 2000;
		Vector camPosition = new Vector();
		Vector carDirection = new Vector();
		float m_fViewRange = 2300;
		float m_fAboveTerrain = 300;
		
	
		Vector GetTargetedObjectPosition()
		{
			if (m_cObserved!= null)
				return m_cObserved.GetPosition();
			else
				return new Vector(0,0,0);
		}
		
		
		float fLastTime = 0.0f;
		void OnPostUpdate()
		{	
			// Nothing is done on a frame whose time is zero.
			float fTime = GetTime();
			float fDeltaTime = fTime - fLastTime;
			fLastTime = fTime;
			if (fLastTime == 0)
			{
				return;
			}
			
			SpeedwayModule cModule = (SpeedwayModule)GetModule();	
				
			// The cast requires the observed object to be a Character.
			int m_iCurrTrackPoint = cModule.m_cReacMenager.GetMotorTrackIndex((Character)m_cObserved);
			
			TrackPoint trackPoint = cModule.cTrack.GetPoint(m_iCurrTrackPoint);		
			if (trackPoint == null)
				return;
				
			ReplayCameraTag newTag = trackPoint.m_cNearestCameraTag;
			boolean bCamTagChanged = false;
			// A new tag restarts the timer that mode 1 zooms against.
			if (currentTag != newTag)
			{
				currentTag = newTag;
				bCamTagChanged = true;
				fTagStartTime = GetTime();
			}
			if (currentTag == null)
			{
				// Without a tag, control returns to the third-person orbit.
				SetState("NormalState");
				return;
			}
			
			Vector cameraPosition = new Vector(currentTag.GetPosition());
			Vector carPosition = new Vector(GetTargetedObjectPosition());
			float distanceToCar = carPosition.Distance(cameraPosition);
			
			Vector desiredTargetPosition = new Vector(carPosition);
				
			Vector targetPosition = new Vector(desiredTargetPosition);			
			
			LookAt(targetPosition, cameraPosition);
						
			float desiredFOV = fFOV;
					
			// Mode 0 sizes the FOV so a 200-unit car fills sizeOnScreen of the view. At distance
			// 2000, atan(0.1) is about 5.71 degrees; divided by 0.25 that gives about 22.9.
			if (currentTag.m_iCameraMode == 0)
			{
				float sizeOnScreen = currentTag.m_fStartCarOnScreen;
				
				final float carSize = 200;
				float tanAlpha = carSize / distanceToCar;
				double alpha = Math.atan(tanAlpha);
				desiredFOV = (float)(alpha * 180 / (Math.PI * sizeOnScreen));
			}else
			if (currentTag.m_iCameraMode == 1)
			{
				// Mode 1 moves sizeOnScreen linearly from start to end over m_fZoomDuration,
				// beginning m_fZoomStartTime after the tag changed. Start 0.2, end 0.4, duration 2
				// and 1 s into the zoom give 0.3.
				float fDurationInCurrentTag = fTime - fTagStartTime;
				float fTimeInZoom = fDurationInCurrentTag - currentTag.m_fZoomStartTime;				
							
				float sizeOnScreen;
				if (fTimeInZoom < 0)
				{
					sizeOnScreen = currentTag.m_fStartCarOnScreen;
				} else
				if (fTimeInZoom < currentTag.m_fZoomDuration)
				{
					float fSizeDelta = currentTag.m_fEndZoomCarOnScreen - currentTag.m_fStartCarOnScreen;
					sizeOnScreen = currentTag.m_fStartCarOnScreen + (fSizeDelta * fTimeInZoom)/currentTag.m_fZoomDuration;
				}else
				{
					sizeOnScreen = currentTag.m_fEndZoomCarOnScreen;				
				}
			
				final float carSize = 200;
				float tanAlpha = carSize / distanceToCar;
				double alpha = Math.atan(tanAlpha);
				desiredFOV = (float)(alpha * 180 / (Math.PI * sizeOnScreen)); 
			}else
			if (currentTag.m_iCameraMode == 2)
			{

				// Mode 2 interpolates FOV by distance. Near 500 at 60 and far 1500 at 30 give 45
				// at distance 1000; equal near and far distances use the near FOV. Other modes
				// keep the current FOV.
				if (currentTag.m_fFarDistance != currentTag.m_fNearDistance)
				{
					if (distanceToCar <= currentTag.m_fNearDistance)
					{
						desiredFOV = currentTag.m_fNearFOV;
					} else
					if (distanceToCar >= currentTag.m_fFarDistance)
					{
						desiredFOV = currentTag.m_fFarFOV;
					} else
					{
						float interpolation = (distanceToCar - currentTag.m_fNearDistance) / (currentTag.m_fFarDistance - currentTag.m_fNearDistance);
						desiredFOV = currentTag.m_fNearFOV + interpolation * (currentTag.m_fFarFOV - currentTag.m_fNearFOV);
					}
				} else
				{
					desiredFOV = currentTag.m_fNearFOV;
				}
				
			}
			
			// The FOV step is limited to m_fMaxFOVSpeed per second; at 20 per second and 0.05 s,
			// it moves at most 1 degree this frame.
			if (desiredFOV != fFOV)
			{
				float fovSpeed = currentTag.m_fMaxFOVSpeed;
				float delta = desiredFOV - fFOV;
				float maxDelta = fovSpeed * fDeltaTime;
				if (Math.abs(delta) > maxDelta)
				{
					fFOV += maxDelta * (delta>0?1:-1);
				}else
				{
					fFOV = desiredFOV;
				}
			}
			
			
			SetFOV(fFOV);
		}
		
		public void OnEnter()
		{
			fFOV = 78.0f;
			currentTag = null;
			fTagStartTime = 0;
		}
	}
	
	

	void SetTurnBackArm(float fValue)
	{
		m_fTurnBackArm = fValue;
	}
	
	void SetTurnBackClipNear(float fVal)
	{
		m_fTurnBackClipNear = fVal;
	}

	void SetTurnBackFov(float fFov)
	{
		m_fTurnBackFov = fFov;
	}

	int GetTurnBackKey()
	{
		// Requires the observed object to be a Motor.
		return ((Motor)m_cObserved).m_cPlayer.GetTurnBackKey();
	}

	void SetTurnBack(boolean bSet, boolean bLookingAnim)
	{
		m_bTurnBack = bSet;

		Motor cMotor = GetObservedMotor();
		if (cMotor != null && !cMotor.IsSpecialAction() && !cMotor.m_bUseByAI && !cMotor.IsOnArc() && bSet)
		{
		}
	}

	boolean IsRuleOut()
	{
		boolean bRet = false;

		// A ruled-out player also has turn-back cleared as a side effect.
		bRet = Get.IsRuleOut(((Motor)m_cObserved).m_cPlayer);
		if (bRet) SetTurnBack(false, true);

		return bRet;
	}

	void Flash(int frames, float fMBTime)
	{
	}

	void SetRadiusCoef(float fVal)
	{
		// Recomputes right away using the current iCurrentMode. The mode setters call this before
		// changing mode, so they call SetDefaultPosition again afterwards.
		_RADIUS_COEF = fVal;
		SetDefaultPosition();
	}

	void SetMultiplayerViewNo(int nNo, int nPlayerCount)
	{
		// Recomputes right away, so the split-screen adjustments take effect without a mode
		// change.
		m_nMultiplayerViewNo = nNo;
		m_nMultiplayerPlayerCount = nPlayerCount;
		SetDefaultPosition();
	}


	void OnCreate()
	{
		super.OnCreate();
		
		// Starts in the third-person orbit with a far clip of 40000.
		SetClipNear(m_fTPPClipNear);
		
		SetClipFar(40000);
		SetState("NormalState");
		
	}

	static void ChangeAngle(float change)
	{
		SetAngle(_CAMERA_ANGLE + change);
	}

	static void ChangeHeight(float change)
	{
		SetHeight(_CAMERA_HEIGHT + change);
	}

	/**
	 * Static, so the change applies to every camera; negative values are clamped to 0 and the
	 * result is logged.
	 */
	static void SetAngle(float angle)
	{
		if(angle < 0)
		{
			angle = 0;
		}


		_CAMERA_ANGLE = angle;
		GameObject.LogLine("ANGLE: " + angle);
	}
	
	static void SetHeight(float height)
	{
		if(height < 0)
		{
			height = 0;
		}

		_CAMERA_HEIGHT = height;
		GameObject.LogLine("HEIGHT: " + height);
	}

	static void ChangeBack(float change)
	{
		SetBack(_CAMERA_BACK + change);
	}
	
	static void SetBack(float back)
	{
		if(back < 0)
		{
			back = 0;
		}
		
		_CAMERA_BACK = back;
		GameObject.LogLine("BACK: " + back);
	}

	 HUDManager GetParentHUDManager()
	 {
		return	((Motor)m_cObserved).m_cPlayer.m_cHUDManager;
	 }

	  Motor GetObservedMotor()
	 {
		Motor cMotor = null;

		if (m_cObserved != null)
		{
			if (m_cObserved instanceof Motor) cMotor = (Motor)m_cObserved;
			if (m_cObserved instanceof Character) cMotor = ((Character)m_cObserved).GetMotor();
		}

		return (cMotor);
	 }

	 void StartSlide(boolean bLeft)
	{
		if(cSteer != null)
			cSteer.StartSlide(bLeft);
	}

	 void EndSlide()
	{
		if(cSteer != null)
			cSteer.EndSlide();
	}

	 void ClutchPressed()
	{
		if(cSteer != null)
			cSteer.ClutchPress();
	}

	 void ClutchReleased()
	{
		if(cSteer != null)
			cSteer.ClutchRelease();
	}

	/**
	 * The Max getters return the same value as the plain getters.
	 */
	float	GetMaxAngle()
	{
		return _CAMERA_ANGLE;
	}

	float	GetAngle()
	{
		return _CAMERA_ANGLE;
	}

	float	GetBack()
	{
		return _CAMERA_BACK;
	}

	float	GetMaxBack()
	{
		return _CAMERA_BACK;
	}
	
	float	GetHeight()
	{
		return _CAMERA_HEIGHT;
	}

	float	GetMaxHeight()
	{
		return _CAMERA_HEIGHT;
	}

	void UpdateCameraSettings()
	{
		m_fObservedSightVAngle = GetAngle();
		m_fOverObservedHeight = GetHeight();
		m_fOverObservedBack = GetBack();
	}

	/**
	 * Shared result vector: every call to GetCameraObjectPositionVolatile overwrites and returns
	 * this same object, so callers must copy it before calling again.
	 */
	private Vector l_vCamPos = new Vector();

	Vector	GetCameraObjectPosition()
	{
		Vector vResult = m_cObserved.GetPosition();
		// Pivot height: the observed position raised by m_fYPosCorrection.
		vResult.fY += m_fYPosCorrection;
		return vResult;
	}

	Vector	GetCameraObjectPositionVolatile()
	{
		m_cObserved.GetPosition(l_vCamPos);
		l_vCamPos.fY += m_fYPosCorrection;
		return l_vCamPos;
	}

	float 	m_fMouseSensitivity = 0.5f;

	void ToggleCameraMode()
	{
		// Cycles head, normal, long, head. In modes 0 and 1 only the snap flag is set.
		m_bToggleCamera = true;

		if (iCurrentMode == _MODE_HEAD)
		{
			SetTPPMode();
		} else if (iCurrentMode == _MODE_NORMAL)
		{
			SetTPPModeLong();
		} else if (iCurrentMode == _MODE_NORMAL_LONG)
		{
			SetFPPMode();
		}
		
	
	}

	void SetTPPMode()
	{
		// Returns early when already in this mode, leaving radius and state as they are.
		if (iCurrentMode == _MODE_NORMAL) return;

		SetRadiusCoef(_DEFAULT_RADIUS_COEF);
		iCurrentMode = _MODE_NORMAL;
		SetDefaultPosition();
		SetClipNear(m_fTPPClipNear);
		m_bNormalOrLong = true;
		SetState("NormalState");
	}
	
	void SetTPPModeLong()
	{
		if (iCurrentMode == _MODE_NORMAL_LONG) return;

		SetRadiusCoef(_DEFAULT_LONG_RADIUS_COEF);

		iCurrentMode = _MODE_NORMAL_LONG;
		SetDefaultPosition();
		SetClipNear(m_fTPPClipNear);
		m_bNormalOrLong = false;
		SetState("NormalState");
	}

	void SetFPPMode()
	{
		if (iCurrentMode == _MODE_HEAD) return;

		SetRadiusCoef(_DEFAULT_RADIUS_COEF);
		iCurrentMode = _MODE_HEAD;
		SetDefaultPosition();
		SetState("HeadState");
	}

	public void OnActivate()
	{
		// Key input is registered only while active and released in OnDeactivate.
		RegisterKeyRequest();
	}

	public void OnDeactivate()
	{
		UnregisterKeyRequest();
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Input is handled only in the three playable view modes and only when a Motor is
		// observed; the PlayerMotor casts below also require that type.
		if (iCurrentMode == _MODE_HEAD || iCurrentMode == _MODE_NORMAL || iCurrentMode == _MODE_NORMAL_LONG)
		{
			if (!(m_cObserved instanceof Motor)) return;

			Motor cMotor = GetObservedMotor();
			Character cChr = cMotor.m_cPlayer;
			int nPlayersOnLevel = Get.m_cModule.cParent.cPlayerList.size();

			// In a SingleRace with more than one player, the toggle key is 59 plus the player's
			// index among human players in list order, so the second human uses 60.
			if (Get.m_cModule.cParent instanceof SingleRace && nPlayersOnLevel > 1)
			{
				// each human player toggles the camera with its own key, offset by its index among humans
				int nPlayerID = 0;
				int nHumanCounter = 0;

				for (int i = 0; i < nPlayersOnLevel; i++)
				{
					Player cPl = (Player)Get.m_cModule.cParent.cPlayerList.elementAt(i);
					if (cPl.bHuman)
					{
						if (cChr.m_cPlayer == cPl)
						{
							nPlayerID = nHumanCounter;
							break;
						}
						nHumanCounter++;
					}
				}

				// The camera toggles on key release, and the new mode is saved to the player's
				// profile.
				if (!bKeyState && nKeyCode == 59 + nPlayerID)
				{
					ToggleCameraMode();
					StoreDefaultModeForPlayer();
				}

				// IsRuleOut runs before the key test, so it may clear turn-back on any key event.
				// Turn-back is held while the key is down and cleared on release, or at once for
				// an AI-driven motor.
				if (!((PlayerMotor)m_cObserved).IsFallState() && !IsRuleOut() && nKeyCode == GetTurnBackKey())
				{
					if (bKeyState && !cMotor.m_bUseByAI) SetTurnBack(true, false);
					else SetTurnBack(false, true);
				}
				return;
			}

			if (!bKeyState && nKeyCode == 59)
			{
				ToggleCameraMode();
				StoreDefaultModeForPlayer();
			}

			if (!((PlayerMotor)m_cObserved).IsFallState() && !IsRuleOut() && nKeyCode == GetTurnBackKey())
			{
				if (bKeyState && !cMotor.m_bUseByAI) SetTurnBack(true, false);
				else SetTurnBack(false, true);
			}
		}
	}

	/**
	 * Handlebar mesh taken from the HUD manager by SetObserved; the slide and clutch forwarders
	 * check it for null, but HeadState does not.
	 */
	HUD3DComponent cSteer = null;

	int GetCameraState()
	{
		return iCurrentMode;
	}
	
	void StoreDefaultModeForPlayer()
	{
		Character cCharacter = ((Motor)m_cObserved).GetPlayer();
		// Nothing is stored without a player or profile.
		if(cCharacter.m_cPlayer == null) return;
		if(cCharacter.m_cPlayer.cProfile == null) return;
		
		cCharacter.m_cPlayer.cProfile.m_nCameraMode = iCurrentMode;
	}
	
	void SetDefaultMode()
	{
		Character cCharacter = ((Motor)m_cObserved).GetPlayer();
		if(cCharacter.m_cPlayer == null) return;
		if(cCharacter.m_cPlayer.cProfile == null) return;
		
		int nPlayerCameraMode = cCharacter.m_cPlayer.cProfile.m_nCameraMode;
		
		// Head and long modes are restored as saved; any other stored value falls back to the
		// normal third-person view.
		if (nPlayerCameraMode == _MODE_HEAD)
		{
			SetFPPMode();
		} else
		if (nPlayerCameraMode == _MODE_NORMAL_LONG)
		{			
			SetTPPModeLong();
		} 
		else
		{			
			SetTPPMode();
		}
		
	}

	void SetObserved(MeshObject obs)
	{
		m_cObserved = obs;

		// For a Motor with a HUD manager, takes its handlebar mesh and updates its materials;
		// otherwise the previous mesh stays in cSteer.
		if (m_cObserved instanceof Motor)
		{
			Character cCharacter = ((Motor)m_cObserved).GetPlayer();


			if (cCharacter.m_cHUDManager != null)
			{
				cSteer = cCharacter.m_cHUDManager.GetHandlebarsMesh();
				cSteer.UpdateMaterials(cCharacter);
			}
		}
	}

	void SetPosition(float x, float y, float z)
	{
		SetPosition(new Vector(x, y, z));
	}

	float GetTimeToNextBigShake()
	{
		// Random delay between big handlebar shakes, drawn by SpeedwayGame.GetRandom with bounds
		// 0.3 and 2.0.
		return SpeedwayGame.GetRandom(0.3f, 2.0f);
	}
}
