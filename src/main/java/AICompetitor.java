/**
 * Drives an AI rider's motor through the start sequence and, during the race, picks a track
 * strategy (a lane numbered 1 to 4) and moves toward it one step at a time. PrepareToStart calls
 * SpeedUpOnClutch, and it and ReleaseSpeedUpOnClutch keep scheduling each other through
 * CallMethodIn, so the engine revs on the clutch in bursts. Prestart, StartRace, Reinit and
 * ResetSpeedEfect cancel that loop. StartRace then schedules StartRaceContinue after a random
 * delay that depends on rank, and StartRaceContinue releases the clutch. While the motor is
 * moving, RaceUpdate chooses m_nBestStrategy, calls TryToChangeStrategy and then checks for
 * obstacles.
 */
public class AICompetitor extends Competitor
{
	static int m_nAICount = 0;
	int m_nCurrGoal = -1;
	int m_nCurrEvent = -1;
	boolean m_bThink = true;
	boolean m_bGoalReached = false;

	TrackPoint m_cCurrTrackPoint = null;
	/**
	 * Reusable buffer that FixCurrTrackPoint fills; m_cCurrTrackPoint is either this same object
	 * or null, so a later fix overwrites what earlier callers got.
	 */
	TrackPoint m_cCurrTrackPointCopy = new TrackPoint();

	int m_nCurrSpeedClass = -1;
	int m_nSelectedNewSpeed = -1;

	boolean bStartedRace = false;

	void FastDrive()
	{
		GetMotor().SetFixSpeed(2700.0f);
	}

	void SetActive(boolean bActive)
	{
		// Clearing the goal on deactivation makes HasGoalUnreached false until SetGoal is called
		// again.
		if (!bActive)
		{
			m_nCurrGoal = -1;
			m_nCurrEvent = -1;
			m_bGoalReached = false;
		}
		super.SetActive(bActive);
	}

	void OnFrame()
	{
		if (!IsActive())
			return;

		if (!m_bThink)
			return;
	}

	void PrepareToStart()
	{
		if (GetMotor().IsSelfControl())
		{
			GetMotor().SetClutch();
			GetMotor().SetControlState(0);
			SpeedUpOnClutch();
		}
	}

	public void ReleaseSpeedUpOnClutch()
	{
		GetMotor().SetFixSpeed(0);
		// The rev loop alternates 0.6 s at fixed speed 2000 with a random 1 to 2 s pause at fixed
		// speed 0.
		float fTime = GameObject.RandomFloat(1.f,2.f);
		CallMethodIn("SpeedUpOnClutch",fTime);
	}

	void RaceUpdate()
	{
		if (!GetMotor().IsSelfControl())
			return;
			
		// Strategy work is skipped at low speed (200 or less), during recovery, on the honour
		// round, or while a lane change is still in progress.
		if (GetMotor().GetMotorActualSpeedValue() > 200.0f
		&&	!GetMotor().IsRecoveryState()
		&&	!GetMotor().IsOnHonourRound()
		&&	!GetMotor().IsStrategyChanging())
		{
			// Normal selection runs unless the motor is finishing in the second half of the round,
			// or the rider has already finished.
			if (!(((EffectMotor)GetMotor()).IsOnFinishing()&&GetMotor().IsSecondRoundHalf())
			&& !Get.IsFinished(this))
			{
				m_nBestStrategy = SelectBestStrategy();
			}
			else if (!m_bSelelectedFinishStrategy)
			{
				// each finishing AI takes the next strategy in turn
				m_nBestStrategy = nFinishStrategy;
				// nFinishStrategy is static and shared by all instances, so finishing AIs get 0→1,
				// 1, 2, 3, 4, and every later one is clamped to 4; each AI takes a value only
				// once, because of m_bSelelectedFinishStrategy.
				if (m_nBestStrategy > 4)
					m_nBestStrategy = 4;

				if (m_nBestStrategy < 1)
					m_nBestStrategy = 1;

				nFinishStrategy++;
				m_bSelelectedFinishStrategy = true;
			}

			// A change is attempted only when the lane differs from the target, the motor is not
			// on an arc, the race is not starting and the motor is not stopping.
			if (GetTrackStrategy() != m_nBestStrategy
			&&	!GetMotor().IsOnArc()
			&&	!Get.IsRaceStarting()
			&&  !GetMotor().IsStopping())
				TryToChangeStrategy();



			// Runs on every qualifying update, whether or not a lane change was attempted.
			CheckObstacles();
		}
	}

	static int nFinishStrategy = 0;
	boolean m_bSelelectedFinishStrategy=false;

	boolean HasGoalUnreached()
	{
		if (m_nCurrGoal >= 0 && !m_bGoalReached)
			return true;

		return false;
	}

	int GetCurrGoal()
	{
		return m_nCurrGoal;
	}


	MeshObject m_cDebugMesh = null;

	void InitDebugMesh()
	{
		// The mesh is created lazily by ShowDebugMesh or RefreshDebugMeshPos, and HideDebugMesh
		// dereferences it without a check, so one of those must run first.
		m_cDebugMesh = (MeshObject)GetModule().CreateObject("MeshObject");
		GetModule().AddControlObject(m_cDebugMesh);
		m_cDebugMesh.ClearFlag(1);
	}

	void HideDebugMesh()
	{
		m_cDebugMesh.EnableRendering(false);
	}


	void SpeedUp()
	{
		GetMotor().SetSpeedUp();
		FastDrive();
	}

	void SetThink(boolean bSet)
	{
		m_bThink = bSet;
	}

	public void SpeedUpOnClutch()
	{
		// Full acceleration toward fixed speed 2000, then ReleaseSpeedUpOnClutch runs 0.6 s later
		// and schedules this method again.
		GetMotor().SetAcceleration(MotorStrategy.fAcceleration);
		GetMotor().SetFixSpeed(2000.f);
		CallMethodIn("ReleaseSpeedUpOnClutch",.6f);
	}

	static final float _SPEED_ONCLUTCH = 2000.0f;
	float m_fStartRace = -1.f;

	void StartRace()
	{
		// Pending rev-loop callbacks are cancelled first, so they cannot override the speeds set
		// later in the start.
		DisableCallMethod("ReleaseSpeedUpOnClutch");
		DisableCallMethod("SpeedUpOnClutch");
		if (!GetMotor().IsSelfControl())
			return;

		bStartedRace = true;
		m_bSelelectedFinishStrategy = false;
		// Row GetRank() of fStartDelay holds the minimum and maximum start delay for that rank.
		float fDelay=GameObject.RandomFloat(AIStrategyNew.fStartDelay[GetRank()][0],AIStrategyNew.fStartDelay[GetRank()][1]);
		
		
		m_fStartRace = fDelay;
		
		CallMethodIn("StartRaceContinue",fDelay);
	}

	Vector m_vDestPos = null;

	int m_nTrackStrategy = -1;

	float m_fBestStrategySelTime = -1.f;
	int m_nBestStrategy = 1;
	final static float fBestStrategySelFreq = 1.0f;

	final static int _INNER_MODE	= 0;
	final static int _DISTRIB_MODE	= 1;
	final static int _RANK_MODE		= 2;

	void StartRaceContinue()
	{
		// A player's motor releases the clutch here only with automatic clutch; an AI motor first
		// gets speed-up and fixed speed 2700.
		if (!GetMotor().IsSelfControl())
		{
			if (MotorStrategy.bPlayerAutomaticClutch)
				GetMotor().ReleaseClutch();
		}
		else
		{
			SpeedUp();
			GetMotor().ReleaseClutch();
		}
	}

	void CheckObstacles()
	{
		// Nothing to do if the current lane has no obstacle.
		if (AISystemNew.GetObstacle(this,GetTrackStrategy()) == null)
			return;

		int nDestStrategy = AISystemNew.FindResqueWay(this);

		// -1 means no escape lane was found, so the boost is cleared instead.
		if (nDestStrategy == -1)
			GetMotor().ClearBoost();
		else
		{
			SetTrackStrategy(nDestStrategy);
		}
	}

	int SelectBestStrategy()
	{
		int nStrategy = 0;




		switch (AIStrategyNew.nStrategyMode)
		{
			case _INNER_MODE:
				nStrategy = 1;
				break;
			case _DISTRIB_MODE:
			{
				// Cases 0 and 1 both give strategy 1, so over evenly spread values strategy 1 is
				// twice as likely as 2 or 3; a mode not listed here returns 0.
				int nMode = GameObject.RandomInt(100)%4;
				switch (nMode)
				{
				case 0:
				case 1:
					nStrategy = 1;
					break;
				case 2:
					nStrategy = 2;
					break;
				case 3:
					nStrategy= 3;
					break;
				}
				break;
			}
			case _RANK_MODE:
			{
				// weighted random choice, the weights depend on the current rank
				float fInnerScope	= AIStrategyNew.nPlayersNumber-1;
				float fMiddleLeftScope	= AIStrategyNew.nPlayersNumber-1;
				float fMiddleRightScope	= AIStrategyNew.nPlayersNumber-1;
				
				
				// Example with 5 players at rank 2: base 4, fRankProp 0.5, weights inner 2,
				// middle-left 8, middle-right 2, so strategies 1, 2 and 3 have odds 2/12, 8/12 and
				// 2/12; at rank 0 they are 4, 8 and 0.
				float fRankProp = (float)GetRank()/(AIStrategyNew.nPlayersNumber-1);
				if (fRankProp > 1.f)
					fRankProp = 1.f;
				fInnerScope*=(1.f-fRankProp);
				// Dividing by 0.5 doubles this weight whatever the rank.
				fMiddleLeftScope/=0.5f;
				fMiddleRightScope*=fRankProp;
				float fRand=GameObject.RandomFloat(fInnerScope+fMiddleLeftScope+fMiddleRightScope);
				if (fRand < fInnerScope)
				{
					nStrategy = 1;
					break;
				}
				if (fRand < fInnerScope + fMiddleLeftScope)
				{
					nStrategy = 2;
					break;
				}
				nStrategy= 3;
				break;
			}
		}

		return nStrategy;
	}

	public void CreateMotor()
	{
		m_cBike = (Motor)CreateObject("AIMotor");
		m_cBike.m_bUseByAI = true;
		GetMotor().m_fDestTimeBoost = 1.0f;
	}

	Vector GetTrackDestPos()
	{
		return m_vDestPos;
	}

	boolean IsGoalReached()
	{
		return m_bGoalReached;
	}

	void SetMotorDestPos(Vector vPos)
	{
		GetMotor().SetDestPos(vPos);
	}

	AIMotor GetAIMotor()
	{
		return (AIMotor)GetMotor();
	}

	void TestGoAside()
	{
		GetMotor().GoAside();
	}

	void SetTrackDestPos(Vector vDestPos)
	{
		m_vDestPos = vDestPos;
	}

	void RefreshDebugMeshPos()
	{
		if (m_cDebugMesh == null)
			InitDebugMesh();

		if (GetMotor().GetDestPos() != null)
			m_cDebugMesh.SetPosition(GetMotor().GetDestPos());
	}

	void RefreshDebugMeshPos(Vector vPos)
	{
		if (m_cDebugMesh == null)
			InitDebugMesh();

		m_cDebugMesh.SetPosition(vPos);
	}

	void ShowDebugMesh()
	{
		if (m_cDebugMesh == null)
			InitDebugMesh();

		m_cDebugMesh.EnableRendering(true);
	}

	int m_nTestStartIndex = -1;

	int GetTestStartIndex()
	{
		return m_nTestStartIndex;
	}

	void SetTestStartIndex(int nInd)
	{
		m_nTestStartIndex = nInd;
	}

	Vector GetMotorDestPos()
	{
		return GetMotor().GetDestPos();
	}

	int GetTrackStrategy()
	{
		return m_nTrackStrategy;
	}

	void SetOriginalTrackStrategy()
	{
		// Start positions 0 to 3 map to strategies 1 to 4; any other index leaves the strategy
		// unchanged.
		int nStartTrack = ((SpeedwayModule)GetModule()).m_cReacMenager.GetPlayerIndex(this);
		switch (nStartTrack)
		{
		case 0:
			SetTrackStrategy(1);
			break;
		case 1:
			SetTrackStrategy(2);
			break;
		case 2:
			SetTrackStrategy(3);
			break;
		case 3:
			SetTrackStrategy(4);
			break;
		}
	}

	void SetTrackStrategy(int nTrackStrategy)
	{
		m_nTrackStrategy = nTrackStrategy;
	}

	void TryToSetOptimStrategy()
	{
		if (GetMotor().IsOnArc())
			return;

		if (!AISystemNew.CanSetOptimStrategy(this))
			return;

		SetTrackStrategy(4);
	}

	void TryToChangeStrategy()
	{
		// Not on an arc unless the motor is stopping.
		if (GetMotor().IsOnArc()&&!GetMotor().IsStopping())
			return;

		int nDestStrategy;
		// Moves one lane toward the target per call, for example from lane 1 toward 3 it tries 2
		// first.
		if (m_nBestStrategy > GetTrackStrategy())
			nDestStrategy = GetTrackStrategy()+1;
		else
			nDestStrategy = GetTrackStrategy()-1;
		
		
		if (!AISystemNew.CanChangeStrategy(this, nDestStrategy))
			return;

		// The changing flag makes RaceUpdate skip selection until the motor clears it.
		GetMotor().SetStrategyChanging(true);
		SetTrackStrategy(nDestStrategy);
	}

	void Prestart()
	{
		DisableCallMethod("ReleaseSpeedUpOnClutch");
		DisableCallMethod("SpeedUpOnClutch");
		GetMotor().SetControlState(0);

		// The clutch is held at maximum fixed speed for an AI motor, or for a player's motor with
		// automatic clutch.
		if(GetMotor().IsSelfControl() || MotorStrategy.bPlayerAutomaticClutch)
		{
			GetMotor().SetClutch();
			GetMotor().SetFixSpeed(MotorStrategy.fMaxSpeed);
		}
	}

	void OnCreate()
	{
		super.OnCreate();
		SetDebug(false);
	}

	void Init(Module cModule, Player cPlayer)
	{
		super.Init(cModule,cPlayer);
		SetOriginalTrackStrategy();
	}

	TrackPoint GetCurrTrackPoint()
	{
		return m_cCurrTrackPoint;
	}

	void FixCurrTrackPoint()
	{
		// Looks up the track point at offset 0 into the reused copy; if the lookup fails the
		// current point becomes null.
		if (Get.Track().GetTrackPoint(this,.0f,m_cCurrTrackPointCopy))
			m_cCurrTrackPoint = m_cCurrTrackPointCopy;
		else 
			m_cCurrTrackPoint = null;
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		super.OnInputKey(nKeyCode,bKeyState,nKeyAscii);
		if (!Get.InputDebug())
			return;

		// debug keys
		switch (nKeyCode)
		{
		case 44:
			if (bKeyState)
				PrepareToStart();
			break;
		case 47:
			if (bKeyState)
			{
				AIStrategyNew.ShowStadiumMulCurves();
			}
			break;
		case 45:
			if (bKeyState)
				GameObject.CrashLog(" GetName " + m_cPlayer.m_nRank + "\n");
			break;
		}
	}

	void SetEvent(int nEvent)
	{
		m_nCurrEvent = nEvent;
	}

	int GetEvent()
	{
		return m_nCurrEvent;
	}

	void TestFall()
	{
		GetMotor().StartFallState(null);
	}

	void Reinit()
	{
		DisableCallMethod("ReleaseSpeedUpOnClutch");
		DisableCallMethod("SpeedUpOnClutch");
		super.Reinit();
	}

	void ResetSpeedEfect()
	{
		DisableCallMethod("SpeedUpOnClutch");
		DisableCallMethod("ReleaseSpeedUpOnClutch");
	}

	void SetMaxSpeedUpAfterStart()
	{
		// Stops the rev loop so its scheduled speed changes cannot undo full acceleration to
		// maximum speed.
		ResetSpeedEfect();
		GetMotor().SetAcceleration(MotorStrategy.fAcceleration);
		GetMotor().SetFixSpeed(MotorStrategy.fMaxSpeed);
	}

	void SlowDrive()
	{
		GetMotor().SetFixSpeed(2000.f);
	}

	void TestFallWithNearest()
	{
		if (Get.PlayersCount() > 1)
		{
			Character cNearest = null;
			float fMinDist = 900000.f;
			// Any player may be nearest; the cast below requires that player to be an
			// AICompetitor, and this rider then falls as well.
			for (int i = 0; i < Get.PlayersCount(); i++)
			{
				Character cCharacter = Get.Players(i);
				float fDist = cCharacter.GetDistanceTo(this);
				if (fDist < fMinDist)
				{
					cNearest = cCharacter;
					fMinDist = fDist;
				}
			}
			if (cNearest != null)
				((AICompetitor)cNearest).TestFall();
		}
		TestFall();
	}

	void SetGoal(int nGoal)
	{
		m_nCurrGoal = nGoal;
	}

	void SetGoalReached(boolean bSet)
	{
		m_bGoalReached = bSet;
	}
}
