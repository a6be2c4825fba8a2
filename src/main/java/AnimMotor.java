/**
 * Drives the motor's animation by choosing frame ranges inside one animation sequence through a
 * small state machine kept in m_nAnimState. Each tick, UpdateAnimation dispatches on that state.
 * The normal and turning states map the lean angle to one held frame of a left or right turn
 * range. The turn-falling state eases a fall angle back to zero. The special-action state plays
 * the range prepared in the shared m_cAnimToPlay. Perform* methods check the special-action flag,
 * have a Create* method fill m_cAnimToPlay and switch state; OnAnimEnd then decides whether to
 * return to normal, replay, or only signal the end. InitAnim must run before any Create* call, and
 * every PlayAnimSeq mirrors its range onto m_cPlayer and records it in m_cLastAnimShoot.
 */
public class AnimMotor extends PhysicsMotor
{
	
	/**
	 * Values for m_nAnimState; UpdateAnimation, OnAnimEnd and GetPanelText switch on these, and
	 * any other value makes them do nothing.
	 */
	static final int _ANIM_NORMAL = 0;
	static final int _ANIM_TURNING = 1;
	static final int _ANIM_TURN_FALLING = 2;
	static final int _ANIM_SPECIAL_ACTION = 6;

	/**
	 * Set by PerformWheelUp and cleared only when a special action ends with m_bFinishChangesState
	 * set.
	 */
	boolean m_bWheelUpDoing = false;

	/**
	 * Start and end frame indices into the single motor sequence; each turn range spans 65 frames,
	 * and the turn-out range continues straight on from the turn end, so 2500 to 2580 forms the
	 * 80-frame span used while falling.
	 */
	int m_nAnimLeft_turn_start = 2500;
	int m_nAnimLeft_turn_end = 2565;

	int m_nAnimLeft_turnOut_start = 2565;
	int m_nAnimLeft_turnOut_end = 2580;

	int m_nAnimRight_turn_start = 785;
	int m_nAnimRight_turn_end = 850;

	int m_nAnimRight_turnOut_start = 850;
	int m_nAnimRight_turnOut_end = 865;

	//---------------------------
	String m_sAnimRight_GoSlide = null;
	String m_sAnimLeft_GoSlide = null;
	String m_sAnimLeft_GoSlide_hard = null;
	/**
	 * Frequency passed by CreateStartSliding for both slide-in ranges; PlayAnim1 later multiplies
	 * it by m_fTimeBoost.
	 */
	float m_fAnimGoSlide_freq = 100.0f;

	/**
	 * Slide ranges enter a slide (CreateStartSliding), loop it (CreateSliding) or leave it
	 * (CreateStopSliding); the ranges may overlap, e.g. left slide 466–600 and left loop 490–610.
	 */
	int m_nAnimLeft_Slide_start = 466;
	int m_nAnimLeft_Slide_end = 600;

	int m_nAnimLeft_Slide_hard_start = 628;
	int m_nAnimLeft_Slide_hard_end = 750;

	int m_nAnimRight_Slide_start = 865;
	int m_nAnimRight_Slide_end = 965;

	int m_nAnimLeft_LoopSlide_start = 490;
	int m_nAnimLeft_LoopSlide_end = 610;

	int m_nAnimLeft_LoopSlide_hard_start = 730;
	int m_nAnimLeft_LoopSlide_hard_end = 760;

	int m_nAnimRight_LoopSlide_start = 950;
	int m_nAnimRight_LoopSlide_end = 980;

	int m_nAnimLeft_SlideOut_start = 590;
	int m_nAnimLeft_SlideOut_end = 628;

	int m_nAnimRight_SlideOut_start = 960;
	int m_nAnimRight_SlideOut_end = 995;

	/**
	 * Played by CreateStop with frequency -1, so PlayAnim1 uses its default rate.
	 */
	int m_nSimpleStop_start = 1130;
	int m_nSimpleStop_end = 1170;
	float m_fSimpleStopFreq = 50.0f;

	// Animations for finishing race
	int m_nWin_0_start = 0;
	/**
	 * Win and lost ranges, read by CreateFinishing and CreateAfterFinish.
	 */
	int m_nWin_0_end = 305;

	int m_nWin_1_start = 305;
	int m_nWin_1_end = 466;

	int m_nLost_start = 995;
	int m_nLost_end = 1125;

	//-----------------------------------
	// Starting animations

	// Prestart

	int m_nGo_to_prestart_start = 2133;
	/**
	 * CreatePrestart(false) plays the whole go-to-prestart range; the three prestart ranges below
	 * lie inside its tail and are picked when the rider is in last position.
	 */
	int m_nGo_to_prestart_end = 2283;

	int m_nPrestart_0_start = 2220;
	int m_nPrestart_0_end = 2283;

	int m_nPrestart_1_start = 2270;
	int m_nPrestart_1_end = 2283;

	int m_nPrestart_2_start = 2220;
	int m_nPrestart_2_end = 2240;

	// Simple start

	int m_nSimpleStart_start = 1430;
	int m_nSimpleStart_end = 1462;
	float m_fSimpleStart = 50.0f;

	// Complex start

	int m_nStart_0_start = 2283;
	/**
	 * Four back-to-back complex start ranges covering 2283–2491, one chosen at random by
	 * CreateStart.
	 */
	int m_nStart_0_end = 2333;

	int m_nStart_1_start = 2333;
	int m_nStart_1_end = 2388;

	int m_nStart_2_start = 2388;
	int m_nStart_2_end = 2441;

	int m_nStart_3_start = 2441;
	int m_nStart_3_end = 2491;

	//-----------------------------------
	// Looking animations

	int m_nLook_back_slow_entire_start = 1682;
	/**
	 * The fast left (1842–1900) and fast right (1900–1982) look-backs together make up the fast
	 * entire range.
	 */
	int m_nLook_back_slow_entire_end = 1842;

	int m_nLook_back_slow_short_start = 1770;
	int m_nLook_back_slow_short_end = 1842;

	int m_nLook_back_fast_entire_start = 1842;
	int m_nLook_back_fast_entire_end = 1982;

	int m_nLook_back_fast_left_start = 1842;
	int m_nLook_back_fast_left_end = 1900;

	int m_nLook_back_fast_right_start = 1900;
	int m_nLook_back_fast_right_end = 1982;

	// Looking out animations

	int m_nLookOut_0_start = 1870;
	/**
	 * Both look-out ranges lie inside the fast look-back ranges and are picked 50/50 by
	 * CreateLookingOut.
	 */
	int m_nLookOut_0_end = 1900;

	int m_nLookOut_1_start = 1930;
	int m_nLookOut_1_end = 1982;

	// Use item animations

	int m_nWheel_up_start = 1982;
	int m_nWheel_up_end = 2133;

	//-----------------------------------

	int m_nAnimState = -1;
	/**
	 * Cleared by SetAnimState so a state's update handler can do one-time setup on its next call;
	 * the special-action handler uses it to start playback, and a looping action clears it again
	 * to replay.
	 */
	boolean m_bStateInited = false;
	/**
	 * Sign selects the side, positive meaning left; a nonzero value makes the falling state hand
	 * over to turning.
	 */
	float m_fAnimAngle = 0;
	/**
	 * Moved toward zero by MotorStrategy.fAnimSpeed per second of delta time in the falling state;
	 * its sign picks the side.
	 */
	float m_fAnimFallAngle = 0;
	float m_fSlideOutProgress = 0;

	/**
	 * One AnimShoot shared by every Create* method and allocated in InitAnim, so preparing a new
	 * action overwrites any pending one.
	 */
	AnimShoot m_cAnimToPlay = null;
	/**
	 * Record of the latest PlayAnimSeq range; when null, the next play allocates a fresh object.
	 */
	AnimShoot m_cLastAnimShoot = null;

	/**
	 * Blocks all Perform* requests while true; none of them sets it, it is only changed through
	 * SetSpecialAction and cleared when a special action ends.
	 */
	boolean m_bSpecialAction = false;

	/**
	 * Last frame chosen by PlayAnimFrame, shown in GetPanelText.
	 */
	float m_nLastFrame_test = -1;

	// Chance in percent of picking the hard left slide
	float m_fHardSlideProbab = 30;

	/**
	 * Starts the prepared range only on the first tick after the state switch; later ticks leave
	 * it playing until OnAnimEnd.
	 */
	void ANIM_SPECIAL_ACTION_UpdateAnimation(float fDeltaTime_)
	{
		if (!m_bStateInited)
		{
			m_bStateInited = true;
			PlayAnimSeq(m_cAnimToPlay);
		}
	}

	/**
	 * When a special action is flagged the request is dropped with only a debug message; otherwise
	 * the stop range is prepared and playback begins on the next update tick. The other Perform*
	 * methods follow the same pattern.
	 */
	void PerformStop()
	{
		if (CanPerformSpecialAction())
		{
			CreateStop();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	// Plays anim frame depending on turn angle
	void PlayAnimFrame(int nStartFrame_, int nEndFrame_, float fNormalAngle_)
	{

		// The normalized angle (0 to 1) scales the range and is truncated, e.g. 2500–2565 at 0.5
		// gives 65*0.5 = 32.5 → 32, frame 2532; start equal to end with frequency -1 holds that
		// single frame.
		int nTurnScope = nEndFrame_ - nStartFrame_;

		int nOff = (int) (fNormalAngle_ * (nTurnScope));

		int nFrame = nStartFrame_ + nOff;
		m_nLastFrame_test = nFrame;

		PlayAnimSeq(nFrame, nFrame, -1);
	}

	/**
	 * Hands out the record and clears the field, so it returns null until the next play; because
	 * the next PlayAnimSeq then allocates a new object, the returned one is not overwritten later.
	 */
	AnimShoot GetLastAnimShoot()
	{
		if (m_cLastAnimShoot == null) return null;

		AnimShoot cResult = m_cLastAnimShoot;

		m_cLastAnimShoot = null;

		return cResult;
	}

	/**
	 * Drops references held by this class before the base class teardown.
	 */
	public void OnDestroy()
	{
		m_sAnimRight_GoSlide = null;
		m_sAnimLeft_GoSlide = null;
		m_sAnimLeft_GoSlide_hard = null;
		m_cAnimToPlay = null;
		m_cLastAnimShoot = null;

		super.OnDestroy();
	}

	/**
	 * Resets m_bStateInited even when the state is unchanged, so entering the special-action state
	 * again restarts playback.
	 */
	void SetAnimState(int _nAnimState_)
	{
		m_nAnimState = _nAnimState_;
		m_bStateInited = false;
	}

	boolean IsAnimState(int _nAnimState_)
	{
		if (m_nAnimState == _nAnimState_)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Routes the end event to the current state; only the special-action handler does any work.
	 */
	public void OnAnimEnd(int iAnimID_)
	{
		switch (m_nAnimState)
		{
		case _ANIM_NORMAL:
			ANIM_NORMAL_OnAnimEnd(iAnimID_);
			break;
		case _ANIM_TURNING:
			ANIM_TURNING_OnAnimEnd(iAnimID_);
			break;
		case _ANIM_TURN_FALLING:
			ANIM_TURN_FALLING_OnAnimEnd(iAnimID_);
			break;
		case _ANIM_SPECIAL_ACTION:
			ANIM_SPECIAL_ACTION_OnAnimEnd(iAnimID_);
			break;
		}
	}

    /**
     * Only logs; called by ANIM_SPECIAL_ACTION_OnAnimEnd when the action does not replay.
     */
    public void OnEventAnimationEnd()
    {
    	DEBUG(" AnimMotor::OnEventAnimationEnd()");
    }

	/**
	 * A non-strong start always uses the simple start range; a strong one picks a complex start by
	 * the remainder modulo 4, e.g. 13 gives 1 and frames 2333–2388.
	 */
	AnimShoot CreateStart(boolean bStrongStart_)
	{
		if (bStrongStart_ == false)
		{
			m_cAnimToPlay.FillSpecialAction(m_nSimpleStart_start, m_nSimpleStart_end, -1, true, false);

			return (m_cAnimToPlay);
		}

		int nStartType = GameObject.RandomInt(20);

		nStartType = nStartType % 4;
		if (nStartType > 3)
		{
			nStartType = 3;
		}

		int nStartFrame = -1;
		int nEndFrame = -1;

		switch (nStartType)
		{
		case 0:
			nStartFrame = m_nStart_0_start;
			nEndFrame = m_nStart_0_end;
			break;
		case 1:
			nStartFrame = m_nStart_1_start;
			nEndFrame = m_nStart_1_end;
			break;
		case 2:
			nStartFrame = m_nStart_2_start;
			nEndFrame = m_nStart_2_end;
			break;
		case 3:
			nStartFrame = m_nStart_3_start;
			nEndFrame = m_nStart_3_end;
			break;
		}

		m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, true, false);

		return (m_cAnimToPlay);
	}

	/**
	 * Called each tick; it plays nothing itself, only dispatches to the current state.
	 */
	public void UpdateAnimation(float fDeltaTime_)
	{
		switch (m_nAnimState)
		{

		case _ANIM_NORMAL:
			ANIM_NORMAL_UpdateAnimation(fDeltaTime_);
			break;

		case _ANIM_TURNING:
			ANIM_TURNING_UpdateAnimation(fDeltaTime_);
			break;

		case _ANIM_TURN_FALLING:
			ANIM_TURN_FALLING_UpdateAnimation(fDeltaTime_);
			break;

		case _ANIM_SPECIAL_ACTION:
			ANIM_SPECIAL_ACTION_UpdateAnimation(fDeltaTime_);
			break;
		}
	}

	/**
	 * Also marks the wheel-up as running until its range ends and changes state.
	 */
	void PerformWheelUp()
	{
		if (CanPerformSpecialAction())
		{
			CreateWheelUp();
			SetAnimState(_ANIM_SPECIAL_ACTION);
			m_bWheelUpDoing = true;

		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * cAnimShoot_ must not be null, since its fields are read directly.
	 */
	public void PlayAnimSeq(AnimShoot cAnimShoot_)
	{
		PlayAnimSeq(cAnimShoot_.m_nStartFrame, cAnimShoot_.m_nEndFrame, cAnimShoot_.m_fFreq);
	}

	
	/**
	 * Rebuilds the "seq0" sequence on this object for the given range, plays it, and mirrors the
	 * same range onto m_cPlayer. It then records the range in m_cLastAnimShoot, reusing the object
	 * if it was not taken, so only the latest play is kept.
	 */
	public void PlayAnimSeq(int iStart_, int iEnd_, float fFreq_)
	{
		InitAnimSeq("seq0", iStart_, iEnd_);
		PlayAnim1("seq0", 1, fFreq_);

		m_cPlayer.PlayAnimSeq(iStart_, iEnd_, fFreq_);
		
		if (m_cLastAnimShoot == null) 
		{
			m_cLastAnimShoot = new AnimShoot();
		}
		m_cLastAnimShoot.m_fTimeStamp = GetTime();
		m_cLastAnimShoot.m_nStartFrame = iStart_;
		m_cLastAnimShoot.m_nEndFrame = iEnd_;
		m_cLastAnimShoot.m_fFreq = fFreq_;
	}

	void PerformStart(boolean bStrongStart_)
	{
		if (CanPerformSpecialAction())
		{
			CreateStart(bStrongStart_);
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * Same truncating angle-to-frame mapping as PlayAnimFrame, with the range chosen by side, but
	 * m_nLastFrame_test is not updated.
	 */
	void PlayTurnAnimFrame(float fNormalAngle_, boolean bLeft_)
	{

		int nTurnScope;
		int nScopeStartFrame;

		if (bLeft_)
		{
			nTurnScope = m_nAnimLeft_turn_end - m_nAnimLeft_turn_start;
			nScopeStartFrame = m_nAnimLeft_turn_start;
		}
		else
		{
			nTurnScope = m_nAnimRight_turn_end - m_nAnimRight_turn_start;
			nScopeStartFrame = m_nAnimRight_turn_start;
		}

		int nOff = (int) (fNormalAngle_ * nTurnScope);

		int nFrame = nScopeStartFrame + nOff;
		PlayAnimSeq(nFrame, nFrame, -1);
	}

	/**
	 * Stores the reference itself; later PlayAnimSeq calls write into that same object while it is
	 * set.
	 */
	void SetLastAnimShoot(AnimShoot cAnimShoot_)
	{
		m_cLastAnimShoot = cAnimShoot_;
	}

	/**
	 * An even random value picks look-out 0 and an odd value picks look-out 1.
	 */
	AnimShoot CreateLookingOut()
	{
		int nLookType = GameObject.RandomInt(10);

		nLookType = nLookType % 2;

		int nStartFrame;
		int nEndFrame;

		if (nLookType == 0)
		{
			nStartFrame = m_nLookOut_0_start;
			nEndFrame = m_nLookOut_0_end;
		}
		else
		{
			nStartFrame = m_nLookOut_1_start;
			nEndFrame = m_nLookOut_1_end;
		}

		m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, true, false);

		return (m_cAnimToPlay);
	}

	/**
	 * Must run before any Create* method, which all write into m_cAnimToPlay.
	 */
	void InitAnim()
	{
		m_cAnimToPlay = new AnimShoot();

		SetAnimState(_ANIM_NORMAL);
	}

	void PerformAfterFinish()
	{
		if (CanPerformSpecialAction())
		{
			CreateAfterFinish();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * Holds frame 0, using the default rate because the frequency is -1.
	 */
	public void PlayNormalAnim()
	{
		PlayAnimSeq(0, 0, -1.0f);
	}

	/**
	 * An absolute angle below 1 drops back to normal. Otherwise the angle is normalized by 15 and
	 * clamped to 1, e.g. -7.5 → right side, 0.5 → 785 + 32 = frame 817.
	 */
	void ANIM_TURNING_UpdateAnimation(float fDeltaTime_)
	{
		if (!m_bStateInited)
		{
			DEBUG(" anim TURNING start ");
			m_bStateInited = true;
		}

		boolean bLeft = m_fAnimAngle > 0;

		float fAngle = m_fAnimAngle;

		if (fAngle < 0)
		{
			fAngle = -fAngle;
		}

		if (fAngle < 1.f)
		{
			SetAnimState(_ANIM_NORMAL);
			return;
		}

		float fNormalAngle = fAngle / 15.f;
		fNormalAngle = (fNormalAngle > 1.0f) ? 1.0f : fNormalAngle;

		if (bLeft)
		{
			PlayAnimFrame(m_nAnimLeft_turn_start, m_nAnimLeft_turn_end, fNormalAngle);
		}
		else
		{
			PlayAnimFrame(m_nAnimRight_turn_start, m_nAnimRight_turn_end, fNormalAngle);
		}
	}

	void ANIM_TURNING_OnAnimEnd(int iAnimID_)
	{

	}

	/**
	 * A live turn angle takes priority and switches to turning; a zero fall angle returns to
	 * normal. Otherwise the fall angle decays toward zero without crossing it, and the remainder
	 * over m_fMaxAngle selects a frame across turn and turn-out together. The tick that reaches
	 * zero shows the range's first frame, and the next tick goes normal.
	 */
	void ANIM_TURN_FALLING_UpdateAnimation(float fDeltaTime_)
	{

		if (!m_bStateInited)
		{
			DEBUG(" anim TURN FALL start ");
			m_bStateInited = true;
		}

		if (m_fAnimAngle != 0.f)
		{
			SetAnimState(_ANIM_TURNING);
			return;
		}

		if (m_fAnimFallAngle == 0.0f)
		{
			SetAnimState(_ANIM_NORMAL);
			return;
		}

		boolean bLeft;

		if (m_fAnimFallAngle > 0)
		{
			bLeft = true;

			m_fAnimFallAngle -= MotorStrategy.fAnimSpeed * fDeltaTime_;

			if (m_fAnimFallAngle < 0)
			{
				m_fAnimFallAngle = 0;

			}
		}
		else
		{
			bLeft = false;

			m_fAnimFallAngle += MotorStrategy.fAnimSpeed * fDeltaTime_;

			if (m_fAnimFallAngle > 0)
			{
				m_fAnimFallAngle = 0;
			}
		}

		float fAngle = m_fAnimFallAngle;

		if (fAngle < 0)
		{
			fAngle = -fAngle;
		}

		float fNormalAngle = fAngle / m_fMaxAngle;
		fNormalAngle = (fNormalAngle > 1.0f) ? 1.0f : fNormalAngle;

		if (bLeft)
		{
			PlayAnimFrame(m_nAnimLeft_turn_start, m_nAnimLeft_turnOut_end, fNormalAngle);
		}
		else
		{
			PlayAnimFrame(m_nAnimRight_turn_start, m_nAnimRight_turnOut_end, fNormalAngle);
		}
	}

	void SetSpecialAction(boolean bSet_)
	{
		m_bSpecialAction = bSet_;
	}

	boolean CanPerformSpecialAction()
	{
		return (!IsSpecialAction());
	}

	boolean IsSpecialAction()
	{
		return (m_bSpecialAction);
	}

	/**
	 * Replays the recorded range; PlayAnimSeq writes this replay into the same record, which the
	 * following line then clears, so the replay is not kept.
	 */
	void PlayLastAnimShoot()
	{
		if (m_cLastAnimShoot != null)
		{
			PlayAnimSeq(m_cLastAnimShoot.m_nStartFrame, m_cLastAnimShoot.m_nEndFrame, m_cLastAnimShoot.m_fFreq);
			m_cLastAnimShoot = null;
		}
	}

	void ANIM_TURN_FALLING_OnAnimEnd(int iAnimID_)
	{

	}

	/**
	 * A negative angle to speed means the left side. The loop frequency is random between 50 and
	 * 100, and on the left the hard loop is chosen with m_fHardSlideProbab percent chance.
	 */
	AnimShoot CreateSliding()
	{
		boolean bLeft = (GetAngleToSpeed() < 0);

		float fFreq = GameObject.RandomFloat(50.0f, 100.0f);

		if (bLeft)
		{
			if (RandHardSlide())
			{
				m_cAnimToPlay.FillSpecialAction(m_nAnimLeft_LoopSlide_hard_start, m_nAnimLeft_LoopSlide_hard_end, fFreq, false, true);
			}
			else
			{
				m_cAnimToPlay.FillSpecialAction(m_nAnimLeft_LoopSlide_start, m_nAnimLeft_LoopSlide_end, fFreq, false, true);
			}
		}
		else
		{
			m_cAnimToPlay.FillSpecialAction(m_nAnimRight_LoopSlide_start, m_nAnimRight_LoopSlide_end, fFreq, false, true);
		}

		return (m_cAnimToPlay);
	}

	/**
	 * Animation is reset before the base reinit runs.
	 */
	void Reinit(Module cModule)
	{
		ResetAnim();
		super.Reinit(cModule);
	}

	int GetAnimState()
	{
		return (m_nAnimState);
	}

	/**
	 * Picks one of four look-back variants from RandomInt(4), with anything above 3 clamped to the
	 * slow short one.
	 */
	AnimShoot CreateLooking(boolean bFast__)
	{
		int nStartType = GameObject.RandomInt(4);
		if (nStartType > 3)
		{
			nStartType = 3;
		}

		int nStartFrame = -1;
		int nEndFrame = -1;

		switch (nStartType)
		{
		case 0:
			nStartFrame = m_nLook_back_fast_right_start;
			nEndFrame = m_nLook_back_fast_right_end;
			break;
		case 1:
			nStartFrame = m_nLook_back_fast_left_start;
			nEndFrame = m_nLook_back_fast_left_end;
			break;
		case 2:
			nStartFrame = m_nLook_back_fast_entire_start;
			nEndFrame = m_nLook_back_fast_entire_end;
			break;
		case 3:
			nStartFrame = m_nLook_back_slow_short_start;
			nEndFrame = m_nLook_back_slow_short_end;
			break;
		}

		m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, true, false);

		return (m_cAnimToPlay);
	}

	/**
	 * The first place gets win 0 when the random value is below 5 and win 1 otherwise; the last
	 * place gets the lost range; every other place plays the slow full look-back.
	 */
	AnimShoot CreateFinishing(int nPlace_)
	{
		int nStartFrame = -1;
		int nEndFrame = -1;

		boolean bAnimSelected = false;

		if (Get.IsFirst(m_cPlayer) == true)
		{
			int nType = GameObject.RandomInt(9);

			if (nType < 5)
			{
				nStartFrame = m_nWin_0_start;
				nEndFrame = m_nWin_0_end;
			}
			else
			{
				nStartFrame = m_nWin_1_start;
				nEndFrame = m_nWin_1_end;
			}

			bAnimSelected = true;
		}

		if (bAnimSelected == false)
		{
			if (Get.IsLast(m_cPlayer) == true)
			{
				nStartFrame = m_nLost_start;
				nEndFrame = m_nLost_end;
				bAnimSelected = true;
			}
		}

		if (bAnimSelected == false)
		{
			nStartFrame = m_nLook_back_slow_entire_start;
			nEndFrame = m_nLook_back_slow_entire_end;
		}

		m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, true, false);

		return (m_cAnimToPlay);
	}

	void PerformStartSliding()
	{
		if (CanPerformSpecialAction())
		{
			CreateStartSliding();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	void PerformStopSliding()
	{
		if (CanPerformSpecialAction())
		{
			CreateStopSliding();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * Last position prepares a prestart at once. Any other position defers ContinuePerformPrestart
	 * by a random 0–2 seconds through its method name, so that name must stay in step with both
	 * this call and ResetAnim.
	 */
	void PerformPrestart(boolean bLastPosition_)
	{
		if (CanPerformSpecialAction())
		{
			if (bLastPosition_)
			{
				CreatePrestart(bLastPosition_);
				SetAnimState(_ANIM_SPECIAL_ACTION);
			}
			else
			{
				// random delay
				float fRand = GameObject.RandomFloat(0.0f, 2.0f);

				CallMethodIn("ContinuePerformPrestart", fRand);
			}

		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * Runs after the delay and does not check the special-action flag again.
	 */
	public void ContinuePerformPrestart()
	{
		CreatePrestart(false);
		SetAnimState(_ANIM_SPECIAL_ACTION);
	}

	AnimShoot CreateStop()
	{
		m_cAnimToPlay.FillSpecialAction(m_nSimpleStop_start, m_nSimpleStop_end, -1, false, false);

		return (m_cAnimToPlay);
	}

	/**
	 * Picks win 0 when RandomInt(2) is above zero, otherwise win 1.
	 */
	AnimShoot CreateAfterFinish()
	{
		int nStartFrame = -1;
		int nEndFrame = -1;

		int nPlace = 0;
		if (nPlace == 0)
		{
			int nStartType = GameObject.RandomInt(2);
			if (nStartType > 0)
			{
				nStartFrame = m_nWin_0_start;
				nEndFrame = m_nWin_0_end;
			}
			else
			{
				nStartFrame = m_nWin_1_start;
				nEndFrame = m_nWin_1_end;
			}
		}
		else
		{
			nStartFrame = m_nLost_start;
			nEndFrame = m_nLost_end;
		}

		m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, true, false);

		return (m_cAnimToPlay);
	}

	void PerformLookingOut()
	{
		if (CanPerformSpecialAction())
		{
			CreateLookingOut();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	void ANIM_NORMAL_OnAnimEnd(int iAnimID_)
	{
	}

	/**
	 * Cancels a pending delayed prestart, then sets morph time to 0 so the jump to frame 0 snaps
	 * without blending on both objects. Blending is restored to 0.8 afterwards for later plays.
	 */
	void ResetAnim()
	{
		DisableCallMethod("ContinuePerformPrestart");

		SetAnimMorphTime(0.f);
		m_cPlayer.SetAnimMorphTime(0.f);

		SetFrame(0.0f, 0);
		m_cPlayer.SetFrame(0f, 0);

		m_cPlayer.SetAnimMorphTime(0.8f);
		SetAnimMorphTime(0.8f);
	}

	boolean IsWheelUpDoing()
	{
		return (m_bWheelUpDoing);
	}

	/**
	 * The side comes from the sign of the angle to speed, and both sides use the fixed
	 * m_fAnimGoSlide_freq.
	 */
	AnimShoot CreateStartSliding()
	{
		boolean bLeft = (GetAngleToSpeed() < 0);

		if (bLeft)
		{
			m_cAnimToPlay.FillSpecialAction(m_nAnimLeft_Slide_start, m_nAnimLeft_Slide_end, m_fAnimGoSlide_freq, false, false);
		}
		else
		{
			m_cAnimToPlay.FillSpecialAction(m_nAnimRight_Slide_start, m_nAnimRight_Slide_end, m_fAnimGoSlide_freq, false, false);
		}

		return (m_cAnimToPlay);
	}

	/**
	 * The slide-out range is chosen the same way by the sign of the angle to speed and plays at
	 * frequency 40.
	 */
	AnimShoot CreateStopSliding()
	{
		boolean bLeft = (GetAngleToSpeed() < 0);
		if (bLeft)
		{
			m_cAnimToPlay.FillSpecialAction(m_nAnimLeft_SlideOut_start, m_nAnimLeft_SlideOut_end, 40, true, false);
		}
		else
		{
			m_cAnimToPlay.FillSpecialAction(m_nAnimRight_SlideOut_start, m_nAnimRight_SlideOut_end, 40, true, false);
		}

		return (m_cAnimToPlay);
	}

	void PerformSliding()
	{
		if (CanPerformSpecialAction())
		{
			CreateSliding();
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	void PerformLooking(boolean bFast__)
	{
		if (CanPerformSpecialAction())
		{
			CreateLooking(bFast__);
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	void PerformFinishing(int nPlace_)
	{
		if (CanPerformSpecialAction())
		{
			CreateFinishing(nPlace_);
			SetAnimState(_ANIM_SPECIAL_ACTION);
		}
		else
		{
			DEBUG(" Special Action can not be perfrom ");
		}
	}

	/**
	 * The frequency is boosted before the test, so a negative request falls back to 50 only while
	 * the boosted value is -1 or lower, e.g. -1 with boost 2 gives -2 → 50. The resolved animation
	 * ID is kept in m_nIdAnim.
	 */
	void PlayAnim1(String _sAnimName, int _nAnimRepeatMode, float fFreq_)
	{
		fFreq_ *= m_fTimeBoost;

		m_nIdAnim = GetAnimID("MOTOR", _sAnimName);

		if (fFreq_ > -1.0f)
		{
			SetAnimFreq(_sAnimName, fFreq_);
		}
		else
		{
			SetAnimFreq(_sAnimName, 50);
		}
		PlayAnim(m_nIdAnim, 1);
	}

	/**
	 * Debug text with the state name, last held frame and m_fMaxAngle.
	 */
	String GetPanelText()
	{
		String sText = "";
		switch (m_nAnimState)
		{
		case _ANIM_NORMAL:
			sText += " _ANIM_NORMAL ";
			break;
		case _ANIM_TURNING:
			sText += " _ANIM_TURNING ";
			break;
		case _ANIM_TURN_FALLING:
			sText += " _ANIM_TURN_FALLING ";
			break;
		case _ANIM_SPECIAL_ACTION:
			sText += " _ANIM_SPECIAL_ACTION ";
			break;
		}

		sText += " frame " + m_nLastFrame_test + " a " + m_fMaxAngle;

		return sText;
	}

	/**
	 * The angle is scaled by 6 below actual speed 1000 and by 4 otherwise, so at low speed one
	 * sixth of m_fMaxAngle already reaches the last turn frame. An angle of exactly 0 counts as
	 * right and holds frame 785.
	 */
	void ANIM_NORMAL_UpdateAnimation(float fDeltaTime_)
	{
		if (!m_bStateInited)
		{
			m_bStateInited = true;
		}

		boolean bLeft = m_fAnimAngle > 0;

		float fAngle = m_fAnimAngle;

		if (fAngle < 0)
		{
			fAngle = -fAngle;
		}

		float fMul = 1.0f;

		if (GetMotorActualSpeedValue() < 1000.0f)
		{
			fMul = fMul * 6;
		}
		else
		{
			fMul = fMul * 4;
		}

		float fNormalAngle = fMul * fAngle / m_fMaxAngle;
		fNormalAngle = (fNormalAngle > 1.0f) ? 1.0f : fNormalAngle;

		if (bLeft)
		{
			PlayAnimFrame(m_nAnimLeft_turn_start, m_nAnimLeft_turn_end, fNormalAngle);
		}
		else
		{
			PlayAnimFrame(m_nAnimRight_turn_start, m_nAnimRight_turn_end, fNormalAngle);
		}
	}

	/**
	 * Clears the special-action flag first so new requests are accepted. A state-changing action
	 * then returns to normal, a replaying one restarts on the next update, and any other stays in
	 * the special-action state holding its range.
	 */
	void ANIM_SPECIAL_ACTION_OnAnimEnd(int iAnimID_)
	{
		SetSpecialAction(false);

		if (m_cAnimToPlay.m_bFinishChangesState)
		{
			OnEventAnimationEnd();
			SetAnimState(_ANIM_NORMAL);
			m_bWheelUpDoing = false;
		}
		else if (m_cAnimToPlay.m_bFinishPlaysAgain)
		{
			m_bStateInited = false;
		}
		else
		{
			OnEventAnimationEnd();
		}
	}

	/**
	 * Draws a value from 0 to 100 and compares it with the percentage, so 30 gives a hard slide
	 * about 30 percent of the time.
	 */
	boolean RandHardSlide()
	{
		float fRand = GameObject.RandomFloat(0, 100);
		if (fRand < m_fHardSlideProbab)
		{
			return (true);
		}
		else
		{
			return (false);
		}
	}

	AnimShoot CreateWheelUp()
	{
		m_cAnimToPlay.FillSpecialAction(m_nWheel_up_start, m_nWheel_up_end, -1, true, false);

		return (m_cAnimToPlay);
	}

	/**
	 * A non-last position plays the full go-to-prestart range. The last position plays one of
	 * three prestart sub-ranges, with anything above 2 clamped to the third.
	 */
	AnimShoot CreatePrestart(boolean bLastPosition_)
	{
		if (!bLastPosition_)
		{
			m_cAnimToPlay.FillSpecialAction(m_nGo_to_prestart_start, m_nGo_to_prestart_end, -1, false, false);
		}
		else
		{
			int nPrestartType = GameObject.RandomInt(3);

			if (nPrestartType > 2) nPrestartType = 2;

			int nStartFrame = -1;
			int nEndFrame = -1;

			switch (nPrestartType)
			{
			case 0:
				nStartFrame = m_nPrestart_0_start;
				nEndFrame = m_nPrestart_0_end;
				break;
			case 1:
				nStartFrame = m_nPrestart_1_start;
				nEndFrame = m_nPrestart_1_end;
				break;
			case 2:
				nStartFrame = m_nPrestart_2_start;
				nEndFrame = m_nPrestart_2_end;
				break;
			}

			DEBUG(" Last prestart created " + nPrestartType);
			m_cAnimToPlay.FillSpecialAction(nStartFrame, nEndFrame, -1, false, true);
		}

		return (m_cAnimToPlay);
	}

}
