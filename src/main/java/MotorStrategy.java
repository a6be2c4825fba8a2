//**************************************************************************************
public class		MotorStrategy
{
	
	/**
	 * Loaded from the key PlayerAutomaticClutch. Like every boolean in this class, it becomes true
	 * only when the key's first integer parameter is exactly 1, so 0, 2 or -1 all leave it false.
	 */
	static boolean bPlayerAutomaticClutch = false;
	/**
	 * Most float settings start at -1.0 and change only when LoadStuff meets their key. After
	 * loading, a value of -1.0 therefore means either that the key was absent from the script or
	 * that the script itself gave -1.0.
	 */
	static float	fSimulationStep = -1.0f;



	/**
	 * These are the player values. The _ai variants below are read from separate keys ending in
	 * _ai, so the two sets can differ, and one can stay at -1.0 while the other is set.
	 */
	static float	fMaxFrontDrag = -1.0f;
	static float	fMaxRearDrag = -1.0f;

	static float	fMaxFrontDrag_ai = -1.0f;
	static float	fMaxRearDrag_ai = -1.0f;

	static float	fMaxSpeed = -1.0f;			// maksymalna prędkość samochodu
	static float	fAcceleration = -1.0f;		// skąd się bierze prędkość w górę

	/**
	 * Each of these is read from a key that matches the field name without its f prefix; for
	 * example, BreakingSpeed fills fBreakingSpeed. fStoppingSpeed is loaded but has no line in
	 * ShowParams.
	 */
	static float	fBreakingSpeed = -1.0f;
	static float	fFastFallingSpeed = -1.0f;
	static float	fFallingSpeed = -1.0f;
	static float	fStoppingSpeed = -1.0f;
	static float	fFallingThresholdDiff = -1.0f;

	/**
	 * Read from the keys FastSpeed_ai, MidleSpeed_ai and SlowSpeed_ai. The loader copies each
	 * value as given, so any ordering among the three is left to the script.
	 */
	static float    fFastSpeed_ai = -1.0f;
	static float    fMidleSpeed_ai = -1.0f;
	static float    fSlowSpeed_ai = -1.0f;	

	
	/**
	 * This trio has no _ai counterpart. Its keys drop the f prefix, as in FastControlSpeed.
	 */
	static float    fFastControlSpeed = -1.0f;	// Points that control speed		
	static float	fMidleControlSpeed = -1.0f;		
	static float	fSlowControlSpeed = -1.0f;
	
	static float	fMaxAngleForDrag = -1.0f;
	static float	fMinSpeedForDrag = -1.0f;
	/**
	 * Starts at 0.9 rather than -1.0, so a script without a SlidingDragCoef key leaves 0.9 in
	 * place. The switch bSlidingDrag below is read separately, from SlidingDrag.
	 */
	static float	fSlidingDragCoef = 0.9f;
	
	/**
	 * The player and AI values come from the separate keys SpeedAdjustSpeed and
	 * SpeedAdjustSpeed_ai.
	 */
	static float	fSpeedAdjustSpeed = -1.0f;
	static float 	fSpeedAdjustSpeed_ai = -1.0f;
	

	
	static boolean  bSlidingDrag = false;

	/**
	 * The key strings differ in case: FxCheckTime for the check time, but FXOnlyBySpeed and
	 * FXSpeed for the others. A script must use the spelling each test compares against.
	 */
	static float	fMinSpeedDiffFX = -1.0f;
	static float	fFxCheckTime = -1.0f;
	static boolean	bFXOnlyBySpeed = false;
	static float	fFXSpeed = -1.0f;
	static boolean	bOnlyRearWheelDirFX = false;

	/**
	 * fMaxAngle and fSpeedAngle have _ai counterparts. fSpeedFallAngle, fAnimSpeed and
	 * fAngleReturnAnimSpeedMul are single values read from keys without the suffix.
	 */
	static float	fMaxAngle = -1.0f;
	static float	fMaxAngle_ai = -1.0f;
	/**
	 * LoadStuff has no key for fMinAngle, so the loader leaves it at its initial 4.0.
	 */
	static float	fMinAngle = 4.0f;
	static float	fSpeedAngle = -1.0f;
	static float    fSpeedAngle_ai = -1.0f;
	static float	fSpeedFallAngle = -1.0f;
	static float	fAnimSpeed = -1.0f;
	static float	fAngleReturnAnimSpeedMul = -1.0f;

	/**
	 * Read from the keys LeadLightDistance and TrackTime. fTestValue below comes from TestValue.
	 */
	static float	fLeadLightDistance = -1.0f;
	static float	fTrackTime = -1.0f;

	static float	fTestValue = -1.0f;


	/**
	 * bDebug is loaded from the key Debug but has no line in ShowParams. Each flag in this block
	 * turns on only when its integer parameter is exactly 1.
	 */
	static boolean	bDebug = false;
	static boolean	bPlayAnim = false;
	static boolean	bTrackSystem = false;
	/**
	 * The drag, round-up and laser switches come in player/_ai pairs. Each pair is loaded from two
	 * keys that differ only by the _ai suffix, so setting one never changes its partner.
	 */
	static boolean	bFrontDynamicSpeedDrag = false;
	static boolean	bFrontDynamicSpeedDrag_ai = false;
	static boolean	bRearDynamicSpeedDrag = false;
	static boolean	bRearDynamicSpeedDrag_ai = false;
	static boolean	bRearDynamicControlSpeedDrag = false;
	static boolean	bRearDynamicControlSpeedDrag_ai= false;
	static boolean	bFrontDynamicAngleDrag = false;
	static boolean	bFrontDynamicAngleDrag_ai = false;
	static boolean	bRearDynamicAngleDrag = false;
	static boolean	bRearDynamicAngleDrag_ai = false;
	static boolean	bDynamicSpeedMaxAngle = false;
	static boolean	bDynamicSpeedMaxAngle_ai = false;
	static boolean	bFrontWheelRoundUp = false;
	static boolean	bFrontWheelRoundUp_ai = false;
	static boolean	bFrontWheelLaser = false;
	static boolean	bFrontWheelLaser_ai = false;
	static boolean	bRearWheelLaser = false;
	static boolean	bRearWheelLaser_ai = false;
	static boolean	bMainLaser = false;
	static boolean	bMainLaser_ai = false;

	/**
	 * These three speeds are loaded from SpeedSlow, SpeedMiddle and SpeedFast, which are different
	 * keys from the ControlSpeed and _ai speed trios above. The angle values come from
	 * MaxAngleToSpeed, MinSlidingAngle and MinSlidingOutAngle.
	 */
	static float	fMaxAngleToSpeed = -1.0f;
	static float	fMinSlidingAngle = -1.0f;
	static float	fMinSlidingOutAngle = -1.0f;
	static float	fSpeedSlow = -1.0f;
	static float	fSpeedMiddle = -1.0f;
	static float	fSpeedFast = -1.0f;


	/**
	 * These are read with GetIParam rather than GetFParam, so they keep -1 unless AnimTestStart
	 * and AnimTestEnd appear in the script.
	 */
	static int		nAnimTestStart = -1;
	static int		nAnimTestEnd = -1;
	/**
	 * Defaults to 1, not -1, so a script that omits AnimTestCount still leaves a count of one.
	 */
	static int		nAnimTestCount = 1;

	/**
	 * The player and AI values come from CoefWheelDir and CoefWheelDir_ai. fReplayGrain comes from
	 * ReplayGrain.
	 */
	static float	fCoefWheelDir = -1.0f;
	static float	fCoefWheelDir_ai = -1.0f;
	static float	fReplayGrain = -1.0f;

	/**
	 * Loaded as an integer from FirstStadium. ShowParams does not print it.
	 */
	static int	nFirstStadium = -1;

    //**************PoslizSterDynamic*****
	static float	fSlideCoeffAlong_front = -1.0f;
	/**
	 * Each of the four front/rear Along/Perp coefficients has an _ai twin loaded from its own key.
	 * The key name equals the field name without the f prefix.
	 */
	static float	fSlideCoeffPerp_front = -1.0f;
	static float	fSlideCoeffAlong_rear = -1.0f;
	static float	fSlideCoeffPerp_rear = -1.0f;

	static float	fSlideCoeffAlong_front_ai = -1.0f;
	static float	fSlideCoeffPerp_front_ai = -1.0f;
	static float	fSlideCoeffAlong_rear_ai = -1.0f;
	static float	fSlideCoeffPerp_rear_ai = -1.0f;


	/**
	 * Read from TimeBoostSpeed. Like the three fields below, it has no line in ShowParams.
	 */
	static float fTimeBoostSpeed =-1.0f;
	
	/**
	 * Starts at 1.0, so omitting RainDragMul leaves 1.0 rather than -1.0. The same holds for both
	 * AdditionalOuterDrag fields below.
	 */
	static float fRainDragMul =1.0f;

	static float fAdditionalOuterDrag = 1.0f; 
	static float fAdditionalOuterDragPos =1.0f;

	// *************************************************
	static void		Load(String sFileName)
	{
		// A null name is logged, and the method returns before touching any field, so every
		// setting keeps its current value.
		if (sFileName == null)
		{
			GameObject.CrashLog("You haven't fixed a script file name !\n");
			return;
		}
		

		// ParseFile returns the first keyword of a chain that LoadStuff walks. A null result is
		// the only failure this method checks for.
		ParseKeyword root = GameObject.ParseFile(sFileName);

		if(root == null)
		{
			// The message goes to both the crash log and the line log. The method then returns
			// without calling LoadStuff, so every setting keeps its prior value.
			GameObject.CrashLog("No file !\n");
			GameObject.LogLine("No file !\n");
			return;
		}
		else
			GameObject.LogLine(" root !=null ");
		
		// LoadStuff assigns only the fields whose keys it finds. Calling Load again with a second
		// file therefore overlays the first: keys absent from the second file keep the values the
		// first file set.
		LoadStuff(root);
	}
	
	/**
	 * Writes one name/value line per setting to the crash log, so it is meaningful only after
	 * Load. Printing is kept apart from loading, so a field added to LoadStuff needs its own line
	 * here to appear. Several loaded fields, such as bPlayerAutomaticClutch and
	 * fMinSlidingOutAngle, have no line.
	 */
	static void ShowParams()
	{
		GameObject.CrashLog(" STRATEGYShowParams() \n");
		GameObject.CrashLog("fMaxFrontDrag "+fMaxFrontDrag+"\n");
		GameObject.CrashLog("fMaxRearDrag "+fMaxRearDrag+"\n");
	
		GameObject.CrashLog("fMaxFrontDrag_ai "+fMaxFrontDrag_ai+"\n");
		GameObject.CrashLog("fMaxRearDrag_ai "+fMaxRearDrag_ai+"\n");
		
		GameObject.CrashLog("fMaxSpeed "+fMaxSpeed+"\n");
		GameObject.CrashLog("fAcceleration "+fAcceleration+"\n");
		// Labels vary: some carry a leading space and some do not, and the MaxAngle lines have no
		// space before the value. Anything reading this log cannot rely on uniform spacing.
		GameObject.CrashLog(" fBreakingSpeed "+fBreakingSpeed+"\n");
		GameObject.CrashLog(" fFastFallingSpeed "+fFastFallingSpeed+"\n");
		GameObject.CrashLog(" fFallingSpeed "+fFallingSpeed+"\n");
		GameObject.CrashLog(" fFallingThresholdDiff "+fFallingThresholdDiff+"\n");	
		GameObject.CrashLog("MaxAngleForDrag "+fMaxAngleForDrag+"\n");
		GameObject.CrashLog("MinSpeedForDrag "+fMinSpeedForDrag+"\n");
		GameObject.CrashLog("SlidingDragCoef "+fSlidingDragCoef+"\n");
		GameObject.CrashLog("SlidingDrag "+bSlidingDrag+"\n");
		GameObject.CrashLog("MinSpeedDiffFX "+fMinSpeedDiffFX+"\n");
		GameObject.CrashLog(" SpeedFallAngle "+fSpeedFallAngle+"\n");
		GameObject.CrashLog(" fAnimSpeed "+fAnimSpeed+"\n");
		GameObject.CrashLog(" fAngleReturnAnimSpeedMul "+fAngleReturnAnimSpeedMul+"\n");
		GameObject.CrashLog(" SimulationStep "+fSimulationStep+"\n");
		GameObject.CrashLog(" OnlyRearWheelDirFX "+bOnlyRearWheelDirFX+"\n");
		GameObject.CrashLog(" fFxCheckTime "+fFxCheckTime+"\n");
		GameObject.CrashLog(" bFXOnlyBySpeed "+bFXOnlyBySpeed+"\n");
		GameObject.CrashLog(" fFXSpeed "+fFXSpeed+"\n");
		GameObject.CrashLog(" LeadLightDistance "+fLeadLightDistance+"\n");
		GameObject.CrashLog(" fTrackTime "+fTrackTime+"\n");
		GameObject.CrashLog(" TestValue "+fTestValue+"\n");
		
		GameObject.CrashLog(" bPlayAnim "+bPlayAnim+"\n");
		GameObject.CrashLog(" TrackSystem "+bTrackSystem+"\n");
		GameObject.CrashLog(" bFrontDynamicSpeedDrag "+bFrontDynamicSpeedDrag+"\n");
		GameObject.CrashLog(" bFrontDynamicSpeedDrag_ai "+bFrontDynamicSpeedDrag_ai+"\n");
		GameObject.CrashLog(" bRearDynamicSpeedDrag  "+bRearDynamicSpeedDrag+"\n");
		GameObject.CrashLog(" bRearDynamicSpeedDrag_ai  "+bRearDynamicSpeedDrag_ai+"\n");
		
		GameObject.CrashLog(" bRearDynamicControlSpeedDrag  "+bRearDynamicControlSpeedDrag+"\n");
		GameObject.CrashLog(" bRearDynamicControlSpeedDrag_ai  "+bRearDynamicControlSpeedDrag_ai+"\n");
		
		GameObject.CrashLog(" bFrontDynamicAngleDrag "+bFrontDynamicAngleDrag+"\n");
		GameObject.CrashLog(" bFrontDynamicAngleDrag_ai "+bFrontDynamicAngleDrag_ai+"\n");
		GameObject.CrashLog(" bRearDynamicAngleDrag "+bRearDynamicAngleDrag+"\n");
		GameObject.CrashLog(" bRearDynamicAngleDrag_ai "+bRearDynamicAngleDrag_ai+"\n");
		GameObject.CrashLog(" DynamicSpeedMaxAngle "+bDynamicSpeedMaxAngle+"\n");
		GameObject.CrashLog(" DynamicSpeedMaxAngle_ai "+bDynamicSpeedMaxAngle_ai+"\n");
		GameObject.CrashLog(" bFrontWheelRoundUp "+bFrontWheelRoundUp+"\n");
		GameObject.CrashLog(" bFrontWheelRoundUp_ai "+bFrontWheelRoundUp_ai+"\n");
		GameObject.CrashLog(" bFrontWheelLaser "+bFrontWheelLaser+"\n");
		GameObject.CrashLog(" bFrontWheelLaser_ai "+bFrontWheelLaser_ai+"\n");
		GameObject.CrashLog(" bRearWheelLaser "+bRearWheelLaser+"\n");
		GameObject.CrashLog(" bRearWheelLaser_ai "+bRearWheelLaser_ai+"\n");
		GameObject.CrashLog(" bMainLaser "+bMainLaser+"\n");
		GameObject.CrashLog(" bMainLaser_ai "+bMainLaser_ai+"\n");
		
		GameObject.CrashLog(" fFastSpeed_ai "+fFastSpeed_ai+"\n");
		GameObject.CrashLog(" fMidleSpeed_ai "+fMidleSpeed_ai+"\n");
		GameObject.CrashLog(" fSlowSpeed_ai "+fSlowSpeed_ai+"\n");

		GameObject.CrashLog(" fFastControlSpeed "+fFastControlSpeed+"\n");
		GameObject.CrashLog(" fMidleControlSpeed "+fMidleControlSpeed+"\n");
		GameObject.CrashLog(" fSlowControlSpeed "+fSlowControlSpeed+"\n");
		
		GameObject.CrashLog(" fMaxAngleToSpeed "+fMaxAngleToSpeed+"\n");
		GameObject.CrashLog(" fMinSlidingAngle "+fMinSlidingAngle+"\n");
		GameObject.CrashLog(" fSpeedSlow "+fSpeedSlow+"\n");
		GameObject.CrashLog(" fSpeedMiddle "+fSpeedMiddle+"\n");
		GameObject.CrashLog(" fSpeedFast "+fSpeedFast+"\n");
		GameObject.CrashLog(" fReplayGrain "+fReplayGrain+"\n");

		GameObject.CrashLog(" nAnimTestStart "+nAnimTestStart+"\n");
		GameObject.CrashLog(" nAnimTestEnd "+nAnimTestEnd+"\n");
		// The adjust-speed and slide-coefficient lines print the player and AI variants in
		// separate groups, not side by side.
		GameObject.CrashLog(" fSpeedAdjustSpeed "+fSpeedAdjustSpeed +"\n");
		GameObject.CrashLog(" fSpeedAdjustSpeed_ai "+fSpeedAdjustSpeed_ai +"\n");
		GameObject.CrashLog(" SlideCoeffAlong_front "+fSlideCoeffAlong_front +"\n");
		GameObject.CrashLog(" SlideCoeffPerp_front "+fSlideCoeffPerp_front +"\n");
		GameObject.CrashLog(" SlideCoeffAlong_rear "+fSlideCoeffAlong_rear +"\n");
		GameObject.CrashLog(" SlideCoeffPerp_rear "+fSlideCoeffPerp_rear +"\n");	

		GameObject.CrashLog("CoefWheelDir "+fCoefWheelDir+"\n");
		GameObject.CrashLog("MaxAngle"+fMaxAngle+"\n");
		GameObject.CrashLog(" SpeedAngle "+fSpeedAngle+"\n");

		GameObject.CrashLog(" SlideCoeffAlong_front_ai "+fSlideCoeffAlong_front_ai +"\n");
		GameObject.CrashLog(" SlideCoeffPerp_front_ai "+fSlideCoeffPerp_front_ai +"\n");
		GameObject.CrashLog(" SlideCoeffAlong_rear_ai "+fSlideCoeffAlong_rear_ai +"\n");
		GameObject.CrashLog(" SlideCoeffPerp_rear_ai "+fSlideCoeffPerp_rear_ai +"\n");

		GameObject.CrashLog("CoefWheelDir_ai "+fCoefWheelDir_ai+"\n");
		GameObject.CrashLog("MaxAngle_ai"+fMaxAngle_ai+"\n");
		GameObject.CrashLog(" SpeedAngle_ai "+fSpeedAngle_ai+"\n");
	}
	
	//******************************************************************
	static void LoadStuff(ParseKeyword root)
	{
		// The loop visits root first, then each following keyword via GetNext until it reaches
		// null. Every name is tested with its own if rather than else-if. When a script repeats a
		// key, the later entry wins: MaxSpeed 10 followed by MaxSpeed 20 leaves fMaxSpeed at 20.
		for(ParseKeyword key = root ; key != null; key = key.GetNext())
		{
			// A key that matches no name here is skipped without any log line, so a misspelled key
			// leaves its field at the initial value.
			if(key.Equals("PlayerAutomaticClutch"))
			{
				
				// The first integer parameter is compared with 1. A value of 1 sets the flag true.
				// A value of 0 or 2 sets it false, which also clears a true left by an earlier
				// load.
				bPlayerAutomaticClutch = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("Debug"))
			{
				
				bDebug = (key.GetIParam(0) == 1);
			}

			if(key.Equals("MaxFrontDrag"))
			{
				
				// Float settings take only the first float parameter. Any further parameters on
				// the same keyword are not read.
				fMaxFrontDrag = key.GetFParam(0);
			}
			if(key.Equals("MaxRearDrag"))
			{
				
				fMaxRearDrag = key.GetFParam(0);
			}
			
			if(key.Equals("MaxFrontDrag_ai"))
			{
				
				fMaxFrontDrag_ai = key.GetFParam(0);
			}
			if(key.Equals("MaxRearDrag_ai"))
			{
				
				fMaxRearDrag_ai = key.GetFParam(0);
			}
			

			if(key.Equals("MaxSpeed"))
			{
				fMaxSpeed = key.GetFParam(0);
			}

			if(key.Equals("Acceleration"))
			{
				fAcceleration = key.GetFParam(0);
			}

			if(key.Equals("MaxAngleForDrag"))
			{
				
				fMaxAngleForDrag = key.GetFParam(0);
			}
			if(key.Equals("MinSpeedForDrag"))
			{
				fMinSpeedForDrag = key.GetFParam(0);
			}

			if(key.Equals("SlidingDragCoef"))
			{
				// Overwrites the 0.9 default only when SlidingDragCoef is present.
				fSlidingDragCoef = key.GetFParam(0);
			}
			
			if(key.Equals("SlidingDrag"))
			{
				// Compared with 1 like the other flags, so the coefficient above and this switch
				// can be set independently.
				bSlidingDrag = (key.GetIParam(0)==1);
			}
			
			if(key.Equals("MinSpeedDiffFX"))
			{
				fMinSpeedDiffFX = key.GetFParam(0);
			}
			if(key.Equals("MaxAngle"))
			{
				fMaxAngle = key.GetFParam(0);
			}
			if(key.Equals("MaxAngle_ai"))
			{
				fMaxAngle_ai = key.GetFParam(0);
			}
		

			if(key.Equals("SpeedAngle"))
			{
				fSpeedAngle = key.GetFParam(0);
			}
			if(key.Equals("SpeedAngle_ai"))
			{
				fSpeedAngle_ai = key.GetFParam(0);
			}

		    if(key.Equals("SpeedFallAngle"))
			{
				fSpeedFallAngle = key.GetFParam(0);
			}
			if(key.Equals("StoppingSpeed"))
			{
				fStoppingSpeed = key.GetFParam(0);
			}
		
			if(key.Equals("AnimSpeed"))
			{
				fAnimSpeed = key.GetFParam(0);
			}
		
			if(key.Equals("AngleReturnAnimSpeedMul"))
			{
				fAngleReturnAnimSpeedMul = key.GetFParam(0);
			}
			if(key.Equals("SimulationStep"))
			{
				// fSimulationStep is copied as given. Zero or negative values are not rejected
				// here.
				fSimulationStep = key.GetFParam(0);
			}
			
			if(key.Equals("OnlyRearWheelDirFX"))
			{
				bOnlyRearWheelDirFX = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("FxCheckTime"))
			{
				fFxCheckTime = key.GetFParam(0);
			}
		
			if(key.Equals("FXOnlyBySpeed"))
			{
				bFXOnlyBySpeed = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("FXSpeed"))
			{
				fFXSpeed = key.GetFParam(0);
			}
			if(key.Equals("BreakingSpeed"))
			{
				fBreakingSpeed = key.GetFParam(0);
			}
			if(key.Equals("SpeedAdjustSpeed"))
			{
				fSpeedAdjustSpeed = key.GetFParam(0);
			}

			if(key.Equals("SpeedAdjustSpeed_ai"))
			{
				fSpeedAdjustSpeed_ai = key.GetFParam(0);
			}
			
			if(key.Equals("FastFallingSpeed"))
			{
				fFastFallingSpeed = key.GetFParam(0);
			}
			if(key.Equals("FallingSpeed"))
			{
				fFallingSpeed = key.GetFParam(0);
			}
			if(key.Equals("FallingThresholdDiff"))
			{
				fFallingThresholdDiff = key.GetFParam(0);
			}
			
			if(key.Equals("LeadLightDistance"))
			{
				fLeadLightDistance = key.GetFParam(0);
			}
			if(key.Equals("TrackTime"))
			{
				fTrackTime = key.GetFParam(0);
			}
			if(key.Equals("TrackSystem"))
			{
				
				bTrackSystem = (key.GetIParam(0) == 1);
			}
			if(key.Equals("TestValue"))
			{
				fTestValue = key.GetFParam(0);
			}		
			
			if(key.Equals("PlayAnim"))
			{
				bPlayAnim = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("FrontDynamicSpeedDrag"))
			{
				bFrontDynamicSpeedDrag = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("FrontDynamicSpeedDrag_ai"))
			{
				bFrontDynamicSpeedDrag_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("RearDynamicAngleDrag"))
			{
				bRearDynamicAngleDrag = (key.GetIParam(0) == 1);
			}

			if(key.Equals("RearDynamicAngleDrag_ai"))
			{
				bRearDynamicAngleDrag_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontWheelRoundUp"))
			{
				bFrontWheelRoundUp = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontWheelRoundUp_ai"))
			{
				bFrontWheelRoundUp_ai = (key.GetIParam(0) == 1);
			}
			if(key.Equals("FrontWheelLaser"))
			{
				bFrontWheelLaser = (key.GetIParam(0) == 1);
			}
			if(key.Equals("FrontWheelLaser_ai"))
			{
				bFrontWheelLaser_ai = (key.GetIParam(0) == 1);
			}
			if(key.Equals("RearWheelLaser"))
			{
				bRearWheelLaser = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("RearWheelLaser_ai"))
			{
				bRearWheelLaser_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontDynamicSpeedDrag"))
			{
				bFrontDynamicSpeedDrag = (key.GetIParam(0) == 1);
			}
			if(key.Equals("FrontDynamicSpeedDrag_ai"))
			{
				bFrontDynamicSpeedDrag_ai = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("RearDynamicControlSpeedDrag"))
			{
				bRearDynamicControlSpeedDrag = (key.GetIParam(0) == 1);
			}			
			if(key.Equals("RearDynamicControlSpeedDrag_ai"))
			{
				bRearDynamicControlSpeedDrag_ai = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("RearDynamicSpeedDrag"))
			{
				bRearDynamicSpeedDrag = (key.GetIParam(0) == 1);
			}
			if(key.Equals("RearDynamicSpeedDrag_ai"))
			{
				bRearDynamicSpeedDrag_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontDynamicAngleDrag"))
			{
				bFrontDynamicAngleDrag = (key.GetIParam(0) == 1);
			}			
			if(key.Equals("FrontDynamicAngleDrag_ai"))
			{
				bFrontDynamicAngleDrag_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("RearDynamicAngleDrag"))
			{
				bRearDynamicAngleDrag = (key.GetIParam(0) == 1);
			}			
			if(key.Equals("RearDynamicAngleDrag_ai"))
			{
				bRearDynamicAngleDrag_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("DynamicSpeedMaxAngle"))
			{
				bDynamicSpeedMaxAngle = (key.GetIParam(0) == 1);
			}			
			if(key.Equals("DynamicSpeedMaxAngle_ai"))
			{
				bDynamicSpeedMaxAngle_ai = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("FrontWheelRoundUp"))
			{
				bFrontWheelRoundUp = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontWheelRoundUp_ai"))
			{
				bFrontWheelRoundUp_ai = (key.GetIParam(0) == 1);
			}

			if(key.Equals("FrontWheelLaser"))
			{
				bFrontWheelLaser = (key.GetIParam(0) == 1);
			}
			if(key.Equals("FrontWheelLaser_ai"))
			{
				bFrontWheelLaser_ai = (key.GetIParam(0) == 1);
			}
			if(key.Equals("RearWheelLaser"))
			{
				bRearWheelLaser = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("RearWheelLaser_ai"))
			{
				bRearWheelLaser_ai = (key.GetIParam(0) == 1);
			}
			if(key.Equals("MainLaser"))
			{
				bMainLaser = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("MainLaser_ai"))
			{
				bMainLaser_ai = (key.GetIParam(0) == 1);
			}
			
			if(key.Equals("MaxAngleToSpeed"))
			{
				fMaxAngleToSpeed = key.GetFParam(0);
			}				
			if(key.Equals("MinSlidingAngle"))
			{
				fMinSlidingAngle = key.GetFParam(0);
			}

			if(key.Equals("MinSlidingOutAngle"))
			{
				fMinSlidingOutAngle = key.GetFParam(0);
			}
			
			if(key.Equals("AnimTestStart"))
			{
				// AnimTestStart and AnimTestEnd are read independently, and nothing here requires
				// the start to be below the end.
				nAnimTestStart = key.GetIParam(0);
			}				
			if(key.Equals("AnimTestEnd"))
			{
				nAnimTestEnd = key.GetIParam(0);
			}
			
			if(key.Equals("AnimTestCount"))
			{
				// Replaces the default of 1 with whatever integer the script gives, including 0 or
				// a negative number.
				nAnimTestCount = key.GetIParam(0);
			}
			
			if(key.Equals("TimeBoostSpeed"))
			{
				fTimeBoostSpeed = key.GetFParam(0);
			}
			
			if(key.Equals("FastSpeed_ai"))
			{
				fFastSpeed_ai = key.GetFParam(0);
			}				
			if(key.Equals("MidleSpeed_ai"))
			{
				fMidleSpeed_ai = key.GetFParam(0);
			}
			
			if(key.Equals("SlowSpeed_ai"))
			{
				fSlowSpeed_ai = key.GetFParam(0);
			}
			if(key.Equals("FastControlSpeed"))
			{
				fFastControlSpeed = key.GetFParam(0);
			}				
			if(key.Equals("MidleControlSpeed"))
			{
				fMidleControlSpeed = key.GetFParam(0);
			}
			
			if(key.Equals("SlowControlSpeed"))
			{
				fSlowControlSpeed = key.GetFParam(0);
			}
			if(key.Equals("SpeedSlow"))  
			{
				fSpeedSlow = key.GetFParam(0);
			}				
			if(key.Equals("SpeedMiddle"))
			{
				fSpeedMiddle = key.GetFParam(0);
			}
			
			if(key.Equals("SpeedFast"))
			{
				fSpeedFast = key.GetFParam(0);
			}
			if(key.Equals("ReplayGrain"))
			{
				fReplayGrain = key.GetFParam(0);
			}
			if(key.Equals("CoefWheelDir"))
			{
				fCoefWheelDir = key.GetFParam(0);
			}
			
			if(key.Equals("CoefWheelDir_ai"))
			{
				fCoefWheelDir_ai = key.GetFParam(0);
			}
			
			if(key.Equals("SlideCoeffAlong_front"))
			{
				fSlideCoeffAlong_front = key.GetFParam(0);
			}				
			if(key.Equals("SlideCoeffPerp_front"))
			{
				fSlideCoeffPerp_front = key.GetFParam(0);
			}
			
			if(key.Equals("SlideCoeffAlong_rear"))
			{
				fSlideCoeffAlong_rear = key.GetFParam(0);
			}
			if(key.Equals("SlideCoeffPerp_rear"))
			{
				fSlideCoeffPerp_rear = key.GetFParam(0);
			}

			if(key.Equals("SlideCoeffAlong_front_ai"))
			{
				fSlideCoeffAlong_front_ai = key.GetFParam(0);
			}				
			if(key.Equals("SlideCoeffPerp_front_ai"))
			{
				fSlideCoeffPerp_front_ai = key.GetFParam(0);
			}
			
			if(key.Equals("SlideCoeffAlong_rear_ai"))
			{
				fSlideCoeffAlong_rear_ai = key.GetFParam(0);
			}
			if(key.Equals("SlideCoeffPerp_rear_ai"))
			{
				fSlideCoeffPerp_rear_ai = key.GetFParam(0);
			}
			
			// Read with GetIParam like the other integer settings, so it stays -1 unless
			// FirstStadium appears.
			if(key.Equals("FirstStadium"))
			{
				nFirstStadium = key.GetIParam(0);
			}
			
			// These three keys replace defaults of 1.0. Their position in the chain matters only
			// when a key is repeated, because the last occurrence sets the field.
			if(key.Equals("RainDragMul"))
			{
				fRainDragMul = key.GetFParam(0); 
			}

			if(key.Equals("AdditionalOuterDrag"))
			{
				fAdditionalOuterDrag = key.GetFParam(0); 
			}

			if(key.Equals("AdditionalOuterDragPos"))
			{
				fAdditionalOuterDragPos = key.GetFParam(0); 
			}

		}
	}
}
