/**
 * Runs a per-motor effect state machine on top of SoundMotor. CheckEvents reads speed, control
 * speed, clutch, angle to speed, wheel slip and race status, and turns changes in them into
 * numbered events. RequestEffectEvent passes each event through one table of EffectState objects
 * that all motors share: it ends effects, then starts effects, then notifies the active ones. This
 * motor's m_bvActiveStates records which effects are active. The effects act by calling back into
 * the motor, and Update also sets the blob-map rotation and plays pending sounds.
 */
public class EffectMotor extends SoundMotor
{
	/**
	 * Event codes passed to RequestEffectEvent; 7, 8 and 10 are not defined and fall to the
	 * default label.
	 */
	static final int _EVENT_ANIMATION_END 			    	= 0;
	static final int _EVENT_PRESTART 			    		= 1;
	static final int _EVENT_WHEEL_UP 			    		= 2;
	static final int _EVENT_STOP 				    		= 3;
	static final int _EVENT_START_STRONG 			    	= 4;
	static final int _EVENT_START_SIMPLE 			    	= 5;
	static final int _EVENT_END 				    		= 6;
	static final int _EVENT_AFTER_END			    		= 9;
	static final int _EVENT_CAN_LOOK_FAST 		 			= 11;		
	static final int _EVENT_CAN_LOOK_SLOWLY 	 			= 12;		
	static final int _EVENT_ANGLE_DRIVE 		 			= 13;
	static final int _EVENT_STREIGHT_DRIVE 		 			= 14;
	static final int _EVENT_FAST_SPEED 		 				= 15;
	static final int _EVENT_SLOW_SPEED 		 				= 16;
	static final int _EVENT_START_SPEED_SLIDE 	   			= 17;
	static final int _EVENT_STOP_SPEED_SLIDE 	   			= 18;
	static final int _EVENT_PRESTART_FALL 	   				= 19;
	static final int _EVENT_START_SLIDING					= 20;
	static final int _EVENT_LOOP_SLIDING					= 21;
	static final int _EVENT_END_SLIDING						= 22;
	static final int _EVENT_HONOUR_ROUND					= 23;
	static final int _EVENT_HONOUR_ROUND_END				= 24;
	
	
	/**
	 * One effect object per _ID, shared by all motors and built by the first OnCreate;
	 * m_nMotorCount counts live motors so OnDestroy knows when to drop the table.
	 */
	static EffectState m_aEffects[] = null;
	static int m_nMotorCount = 0;
	BitVector m_bvActiveStates = new BitVector();
	

	
	/**
	 * Wraps the label in angle brackets, e.g. 6 gives "<_EVENT_END_WIN>" and 7 gives "<No defined
	 * event>".
	 */
	static String GetEventName(int nEvent)
	{
		String sName = "No defined event";
		switch (nEvent){
			case _EVENT_ANIMATION_END: 		 		sName = "_EVENT_ANIMATION_END"; break;
			case _EVENT_PRESTART: 		 			sName = "_EVENT_PRESTART"; break;
			case _EVENT_WHEEL_UP: 		 			sName = "_EVENT_WHEEL_UP"; break;
			case _EVENT_STOP: 		 				sName = "_EVENT_STOP"; break;
			case _EVENT_START_STRONG: 		 		sName = "_EVENT_START_STRONG"; break;
			case _EVENT_START_SIMPLE: 		 		sName = "_EVENT_START_SIMPLE"; break;
			case _EVENT_END: 		 				sName = "_EVENT_END_WIN"; break;
			case _EVENT_AFTER_END: 		 			sName = "_EVENT_AFTER_END_NOT_LAST"; break;
			case _EVENT_CAN_LOOK_FAST: 		 		sName = "_EVENT_CAN_LOOK_FAST"; break;
			case _EVENT_CAN_LOOK_SLOWLY: 		 	sName = "_EVENT_CAN_LOOK_SLOWLY"; break;
			case _EVENT_ANGLE_DRIVE: 		 		sName = "_EVENT_ANGLE_DRIVE"; break;
			case _EVENT_STREIGHT_DRIVE: 		 	sName = "_EVENT_STREIGHT_DRIVE"; break;
			case _EVENT_FAST_SPEED: 		 		sName = "_EVENT_FAST_SPEED"; break;
			case _EVENT_SLOW_SPEED: 		 		sName = "_EVENT_SLOW_SPEED"; break;
			case _EVENT_START_SPEED_SLIDE: 		 	sName = "_EVENT_START_SPEED_SLIDE"; break;
			case _EVENT_STOP_SPEED_SLIDE: 		 	sName = "_EVENT_STOP_SPEED_SLIDE"; break;
			case _EVENT_PRESTART_FALL: 		 		sName = "_EVENT_PRESTART_FALL"; break;
			case _EVENT_START_SLIDING: 		 		sName = "_EVENT_START_SLIDING"; break;
			case _EVENT_LOOP_SLIDING: 		 		sName = "_EVENT_LOOP_SLIDING"; break;
			case _EVENT_END_SLIDING: 		 		sName = "_EVENT_END_SLIDING"; break;
			case _EVENT_HONOUR_ROUND: 		 		sName = "_EVENT_HONOUR_ROUND"; break;
			case _EVENT_HONOUR_ROUND_END: 		 	sName = "_EVENT_HONOUR_ROUND_END"; break;
			default: break;
		}
		sName = "<"+sName+">";
		return sName;
	}
	
	/**
	 * m_aEffects is static, so it is cleared only when the last created motor is destroyed,
	 * until InitEffects runs again.
	 */
	public void OnDestroy(){
		m_nMotorCount--;
		if (m_nMotorCount<=0 && m_aEffects!=null){
			for (int i=0; i<m_aEffects.length; i++){
				m_aEffects[i] = null;
			}
			m_aEffects = null;
		}
		super.OnDestroy();
	}
	
	public void EndStrongStart()
	{
		m_bStrongStart = false;
	}
	
	void ResetWheelUpKeys()
	{
		m_fWheelUpKey = -1.0f;
	}
	
	/**
	 * Returns the signed angle to speed divided by 60 and clamped to -1..1, or 0 when not sliding;
	 * e.g. 30 gives 0.5 and -90 gives -1. Passing IsSlideStateActive makes a slide already under
	 * way use the stay-in threshold.
	 */
	float GetCurrMotorDeviation()
	{
		if (!CheckSliding(IsSlideStateActive())){
			return 0.0f;
		}
		
		float fDev = GetAngleToSpeed()/60.0f;			
		if (fDev>1.0f){
			fDev = 1.0f;
		}
		if (fDev<-1.0f){
			fDev = -1.0f;
		}
				
		return fDev;
	}
	
	void Update(float fDeltaTime)
	{
		super.Update(fDeltaTime);
		
		// The body's forward direction and the rear-to-front wheel line are flattened to the
		// horizontal plane, and the angle between them is converted from radians to degrees and
		// applied negated as the blob-map rotation.
		Vector vMotorDir = GetForwardVector();
		vMotorDir.fY = 0;
		vMotorDir.Normalize();
		
		Vector vMotorPhysicsDir = GetFrontWheelPos();
		vMotorPhysicsDir.Sub(GetRearWheelPos());
		vMotorPhysicsDir.fY = 0;
		vMotorPhysicsDir.Normalize();
		
		float fCos = vMotorDir.Dot(vMotorPhysicsDir);
		
		float fAngle = Tools.acos(fCos);
		
		fAngle = (float)((fAngle*180.0f)/Math.PI);
		
		SetBlobMapRotation(-fAngle);
				
		
		// The shared table is null before InitEffects and after the last motor's OnDestroy, and
		// sounds are skipped then.
		if (m_aEffects == null){
			return;
		}
		
		CheckSounds();
	}
	
	boolean IsOnFinishing()
	{
		return IsOnRoundEnd() && (Get.PlayerCurrentRound(m_cPlayer) == 3);
	}
	
	void Reinit(Module cModule)
	{
		// Active effects are cleared without their EndState hooks, and pending EndStrongStart and
		// PlayDelaySound calls are cancelled so a call scheduled before the reinit cannot fire
		// after it.
		ResetEffects();
		DisableCallMethod("EndStrongStart");
		DisableCallMethod("PlayDelaySound");
		m_bStrongStart = false;
		m_bWasFinishReact = false;
		super.Reinit(cModule);
	}

	public void OnEventAnimationEnd()
	{
		RequestEffectEvent(_EVENT_ANIMATION_END);
	}
	
	/**
	 * Ending comes first so it can clear the way for a start: _EVENT_START_STRONG ends
	 * EffectPrestart, whose empty legal set would otherwise block EffectStart in the start pass.
	 */
	void RequestEffectEvent(int nEvent)
	{
		
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			if (IsEffectActive(i)){
				boolean bSholdBeFinish = m_aEffects[i].CheckEndState(this, nEvent);
				if (bSholdBeFinish){
					m_bvActiveStates.ClearBit(i);
					m_aEffects[i].EndState(this, nEvent);
				}
			}
		}
		
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			if (!IsEffectActive(i)){
				if ((i==EffectSliding._ID)&&(nEvent==_EVENT_LOOP_SLIDING)){
					
				}
				// Starts are checked in _ID order against the set as it changes, so an effect
				// started earlier in this pass can block a later one.
				if (StateCanBeStarted(i) && m_aEffects[i].ShouldBeStart(this, nEvent)){
					m_bvActiveStates.SetBit(i);
					m_aEffects[i].StartState(this, nEvent);
				}
			}
		}
		
		// An effect started by this event also gets it here; with EffectPrestart active,
		// _EVENT_ANIMATION_END leaves it running and this pass calls PerformPrestart(true).
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			if (IsEffectActive(i)){
				m_aEffects[i].CheckEvent(this, nEvent);
			}
		}
		
	}

	/**
	 * The result is false below speed 1500, off an arc, on the honour round, after finishing, or
	 * when stopping and not already sliding. Otherwise the absolute angle must exceed the
	 * threshold, and for AI that threshold is divided by 4 to enter and by 2 to stay.
	 */
	boolean CheckSliding(boolean bSliding)
	{
		if (GetMotorActualSpeedValue()<1500.0f){
			return false;
		}
		
		if (!IsOnArc()){
			return false;
		}
		
		if (IsOnHonourRound() || IsFinished()){
			return false;
		}
		
		if (!bSliding && IsStopping()){
			return false;
		}
		
		float fAngle = GetAngleToSpeed();
		if (fAngle<0.0f){
			fAngle = -fAngle;
		}
		
		float fMinSlidingAngle = MotorStrategy.fMinSlidingAngle;
		float fMinSlidingOutAngle = MotorStrategy.fMinSlidingAngle;
		if (m_bUseByAI){
			fMinSlidingAngle/=4.0f;
			fMinSlidingOutAngle/=2.0f;
		}
				
		if ((!bSliding && fAngle>fMinSlidingAngle) || (bSliding && fAngle>fMinSlidingOutAngle)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Most checks fire only while the matching effect is inactive, or active for ending ones, so
	 * an event is sent on a change rather than on every call.
	 */
	void CheckEvents()
	{
		final float fMotorActualSpeedVal = GetMotorActualSpeedValue();
		
		// Speed bands: up to 100 is stop, above 100 up to 1400 is slow, above 1400 is fast; e.g.
		// 800 requests _EVENT_SLOW_SPEED unless EffectSlowDrive already runs.
		if (!IsEffectActive(EffectStop._ID)&&(fMotorActualSpeedVal<=fStopSpeed)){
			RequestEffectEvent(_EVENT_STOP);
		}
		if (!IsEffectActive(EffectSlowDrive._ID)&&(fMotorActualSpeedVal>fStopSpeed) && (fMotorActualSpeedVal<=fFastSpeed)){
			RequestEffectEvent(_EVENT_SLOW_SPEED);
		}
		if (!IsEffectActive(EffectFastDrive._ID)&&(fMotorActualSpeedVal>fFastSpeed)){
			RequestEffectEvent(_EVENT_FAST_SPEED);
		}
		
		final float fSpeedDiff = m_fControlSpeed-fMotorActualSpeedVal;
		
		// The motor is stopped, the clutch is released and the control speed is above 500. E.g.
		// control 700 at actual 0 leaves a gap of 700, which is a strong start; control 550 at
		// actual 80 leaves 470, which is a simple start unless the prestart was active.
		if (IsEffectActive(EffectStop._ID)&&(!m_bClutch)&&(m_fControlSpeed>fPrestartSpeedDiffFall)){
			if ((fSpeedDiff>fPrestartSpeedDiffFall)||IsEffectActive(EffectPrestart._ID)){
				RequestEffectEvent(_EVENT_START_STRONG);
			}else{
				RequestEffectEvent(_EVENT_START_SIMPLE);
			}
		}
		
		
		if (IsEffectActive(EffectStop._ID)&&(!IsEffectActive(EffectPrestart._ID))&&(m_bClutch)){
			RequestEffectEvent(_EVENT_PRESTART);	
		}
	
		// This runs after the start checks, so a start event has already ended EffectPrestart.
		// Only a release with control speed at or below 500 gets here and ends in PerformStop.
		if (IsEffectActive(EffectPrestart._ID)&&(!m_bClutch)){
			RequestEffectEvent(_EVENT_PRESTART_FALL);	
		}
		
		final float fAngleToSpeedAbs = GetAngleToSpeedAbs();

		// The same threshold is used to start and end, so an angle of exactly 15 changes nothing;
		// likewise a rear-wheel difference of exactly 100.
		if (!IsEffectActive(EffectAngleDrive._ID)&&(fAngleToSpeedAbs>fSlidingAngle)&&(!IsEffectActive(EffectStop._ID))){
			RequestEffectEvent(_EVENT_ANGLE_DRIVE);
		}
		if (IsEffectActive(EffectAngleDrive._ID)&&(fAngleToSpeedAbs<fSlidingAngle)){
			RequestEffectEvent(_EVENT_STREIGHT_DRIVE);
		}
		if (!IsEffectActive(EffectSpeedSlide._ID)&&(m_fRearWheelSpeedsDiff>fWheelSpeedsDiffToSlag)){
			RequestEffectEvent(_EVENT_START_SPEED_SLIDE);	
		}
		if (IsEffectActive(EffectSpeedSlide._ID)&&(m_fRearWheelSpeedsDiff<fWheelSpeedsDiffToSlag)){
			RequestEffectEvent(_EVENT_STOP_SPEED_SLIDE);	
		}
		
		// The random roll is made on every call while the other conditions hold, so the chance
		// grows the longer they last.
		if (!IsEffectActive(EffectWheelUp._ID)&&IsOnFinishing()&&IsSecondRoundHalf()&&Get.IsFirstFarAway(m_cPlayer)&&(!IsOnArc()) && Get.IsGrandPrix() && (m_bUseByAI)&&(GameObject.RandomInt(100)>98)){
				RequestEffectEvent(_EVENT_WHEEL_UP);
		}
		if (!IsEffectActive(EffectLooking._ID)&&m_bUseByAI&&IsOnRoundEnd()&&(!IsFinished())&&(!Get.IsLast(m_cPlayer))&&(Get.GetRaceTime()>2.0f)&&GameObject.RandomInt(100)>50){
				RequestEffectEvent(_EVENT_CAN_LOOK_FAST);
		}		
		if (!IsEffectActive(EffectHonourRound._ID)&&Get.IsFinished(m_cPlayer)&&((this instanceof PlayerMotor || Get.Module().m_cReplayManager.IsSpectateState()))&&(Get.IsFirstFinished(m_cPlayer))&&(!Get.Module().m_cReacMenager.cCurrentRace.m_bStoppedWhileRunning)&&(!Get.RaceBreakAfterCrash())&&(!Get.IsPractice())&&(GameObject.RandomInt(100)>95)){
			RequestEffectEvent(_EVENT_HONOUR_ROUND);
		}
		
		if (IsOnHonourRound()&&IsOnRoundEnd()){
			RequestEffectEvent(_EVENT_WHEEL_UP);
		}
		
		if (IsEffectActive(EffectHonourRound._ID)&&IsSecondRoundHalf()&&IsOnArc()){
			RequestEffectEvent(_EVENT_HONOUR_ROUND_END);
		}
		
		// m_bWasFinishReact keeps the after-finish reaction to a single request until Reinit
		// clears it.
		if (!IsEffectActive(EffectAfterFinish._ID)&&IsFinished()&&(!m_bWasFinishReact)&&(!Get.Module().m_cReacMenager.cCurrentRace.m_bStoppedWhileRunning)&&(!Get.RaceBreakAfterCrash())){
			m_bWasFinishReact = true;
			RequestEffectEvent(_EVENT_AFTER_END);
		}
		
		//SLIDING PART
		//Entering sliding mode
		if (!IsSlideStateActive() && CheckSliding(false)){
			RequestEffectEvent(_EVENT_START_SLIDING);
		}	
		
		//Leaving sliding mode
		if (IsEffectActive(EffectSliding._ID) && !CheckSliding(true)){
			RequestEffectEvent(_EVENT_END_SLIDING);
		}		
	}
	
	
	/**
	 * Thresholds read by CheckEvents: speeds against GetMotorActualSpeedValue and m_fControlSpeed,
	 * the angle against GetAngleToSpeedAbs, the slag value against m_fRearWheelSpeedsDiff.
	 */
	float fStopSpeed = 100.0f;
	float fFastSpeed = 1400.0f;	
	float fPrestartSpeedDiff = 500.0f;
	float fPrestartSpeedDiffFall = 500.0f;
	float fSlidingAngle = 15.0f;
	float fWheelSpeedsDiffToSlag = 100.0f;
	
	/**
	 * The static debug flag read first is written back at the end, so it ends as it began whatever
	 * the TestShow calls do.
	 */
	void ShowEffects()
	{
		boolean bDebugStatic = DebugClass.m_bDebugStatic;		
		DEBUG(" Show Effect for num: "+EffectState._NUM_OF_EFFECTS+" debug "+DebugClass.m_bDebugStatic);
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			m_aEffects[i].TestShow();
		}
		DebugClass.SetDebugStatic(bDebugStatic);
	}
	
	/**
	 * Each pending sound is reset after it plays at the player's position, so it sounds only once.
	 */
	void CheckSounds()
	{
		String sSound = m_cPlayer.GetLastSound();
		if (sSound!=null){
			PlaySound(sSound, m_cPlayer.GetPosition());
			m_cPlayer.ResetSound();
		}
		sSound = GetLastSound();
		if (sSound!=null){
			PlaySound(sSound, m_cPlayer.GetPosition());
			ResetSound();
		}			
	}
	
	boolean IsFinished()
	{
		return Get.IsFinished(m_cPlayer);
	}
	
	boolean IsSlideStateActive()
	{
		return IsEffectActive(EffectBeforeSliding._ID) || IsEffectActive(EffectSliding._ID) || IsEffectActive(EffectAfterSliding._ID); 
	}
	
	public void StrongStart()
	{
		m_bStrongStart = true;
		CallMethodIn("EndStrongStart", 1.0f);
	}
	
	String GetPanelText()
	{
		String sText = "";
		sText+= "states: "+GetActiveStatesString();
		return super.GetPanelText()+sText;
	}
	
	void ResetEffects()
	{
		ResetWheelUpKeys();
		m_bvActiveStates.ClearAllBits();
	}
	
	void InitEffects()
	{
		if (m_aEffects == null){
			// Built once for all motors. Each object's slot must equal its class's _ID. An _ID is
			// numbered when its class loads, so every class is loaded before the table is sized.
			int[] aIDs = { EffectAfterFinish._ID, EffectAngleDrive._ID, EffectFastDrive._ID, EffectFinishing._ID, EffectLooking._ID, EffectPrestart._ID, EffectSlowDrive._ID, EffectSpeedSlide._ID, EffectStart._ID, EffectStop._ID, EffectWheelUp._ID, EffectBeforeSliding._ID, EffectSliding._ID, EffectAfterSliding._ID, EffectHonourRound._ID };
			m_aEffects = new EffectState[EffectState._NUM_OF_EFFECTS];
			m_aEffects[EffectAfterFinish._ID] = new EffectAfterFinish();
			m_aEffects[EffectAngleDrive._ID] = new EffectAngleDrive();
			m_aEffects[EffectFastDrive._ID] = new EffectFastDrive();
			m_aEffects[EffectFinishing._ID] = new EffectFinishing();
			m_aEffects[EffectLooking._ID] = new EffectLooking();
			m_aEffects[EffectPrestart._ID] = new EffectPrestart();
			m_aEffects[EffectSlowDrive._ID] = new EffectSlowDrive();
			m_aEffects[EffectSpeedSlide._ID] = new EffectSpeedSlide();
			m_aEffects[EffectStart._ID] = new EffectStart();
			m_aEffects[EffectStop._ID] = new EffectStop();
			m_aEffects[EffectWheelUp._ID] = new EffectWheelUp();
			m_aEffects[EffectBeforeSliding._ID] = new EffectBeforeSliding();
			m_aEffects[EffectSliding._ID] = new EffectSliding();
			m_aEffects[EffectAfterSliding._ID] = new EffectAfterSliding();
			m_aEffects[EffectHonourRound._ID] = new EffectHonourRound();
		}
	}
	
	/**
	 * The count rises only after InitEffects, so the first motor builds the table and later ones
	 * reuse it.
	 */
	void OnCreate()
	{
		InitEffects();
		m_nMotorCount++;
		DebugClass.SetDebugStatic(false);
		super.OnCreate();		
	}

	/**
	 * An effect may start only if every active effect marks it legal; e.g. while EffectSliding
	 * runs, only EffectAfterFinish passes.
	 */
	boolean StateCanBeStarted(int nId)
	{
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			if (IsEffectActive(i) && !m_aEffects[i].IsLegalState(nId)){
				return false;
			}
		}
		return true;
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState,	char nKeyAscii)
	{
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		
		switch(nKeyCode){
			default:
					if (!Get.InputDebug()){
						return;
					}
					// With input debugging on, pressing key code 18 prints the effect list;
					// releases and other keys do nothing here.
					switch (nKeyCode){
					
						case 18: 
							if (bKeyState) {
								ShowEffects();
							}
						break;
					}
				break;
		}		
	}
	
	boolean m_bCanLooking = false;	
	
	void SetCanLooking(boolean bSet)
	{
		m_bCanLooking = bSet;
	}
	
	float m_fWheelUpKey = -1.0f;
	float m_fWheelUpKeyTime = 1.0f;
	
	boolean m_bWasFinishReact = false;
	
	boolean m_bStrongStart = false;
	String m_sSoundToPlay = null;
	
	boolean IsStrongStarting()
	{
		return m_bStrongStart;
	}
	
	String GetActiveStatesString()
	{
		String sText = "";
		for (int i=0; i<EffectState._NUM_OF_EFFECTS; i++){
			if(m_bvActiveStates.IsBitSet(i)){
				sText+=m_aEffects[i];
				sText+=" ";
			}
		}
		return sText;
	}
	
	boolean IsEffectActive(int nId)
	{
		return m_bvActiveStates.IsBitSet(nId);
	}
	
	void SetActive(boolean bActive)
	{
		if (!bActive){
			ResetEffects();
		}
		super.SetActive(bActive);
	}
}
