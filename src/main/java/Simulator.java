/**
 * Advances every player's motor once per frame in three passes. First each active motor is updated
 * with the real frame delta. Then the simulation runs in fixed MotorStrategy steps drawn from a
 * time backlog, but only for motors that are neither replaying nor falling. Last, motors that are
 * playing are posed from recorded frames, while recording motors store theirs. The static
 * simulation clock advanced here is what GetSimulationTime returns.
 */
public class Simulator extends GameObject
{
	static float  m_fLastTime=0.0f;
	static float  m_fSimulationTime=0.0f;
	 
	static int _PROFILE_UPDATE_MOTORS=-1;
	static int _PROFILE_UPDATE_PLAYERS=-1;
	static int _PROFILE_SIMULATE=-1;
	static int _PROFILE_UPDATE_ANIM=-1;

	void Reinit()					{ m_fLastTime=0; m_fSimulationTime=0;}		

	static float GetSimulationTime() { return m_fSimulationTime; }
	void OnCreate()
	{
		Reinit();
	}
	static Vector l_vDirUm=new Vector();
	static Vector l_vPosUM=new Vector();
	static float m_fTimeRemaining=0;
	static float fClampStepsCount=20;
	static int last=-1;

	static void UpdateMotors()
	{
	{if (_PROFILE_UPDATE_MOTORS==-1) {
	// The profiler sections are registered only on the first call, with -1 marking that they are
	// not registered yet.
	_PROFILE_UPDATE_MOTORS=Get.Module().ProfileAdd("Sim","UpdateMotors");
	_PROFILE_UPDATE_PLAYERS=Get.Module().ProfileAdd("Sim","UpdatePlayers");
	_PROFILE_SIMULATE=Get.Module().ProfileAdd("Sim","Simulate");
	_PROFILE_UPDATE_ANIM=Get.Module().ProfileAdd("Sim","UpdateAnim");}}

	Get.Module().ProfileBegin(_PROFILE_UPDATE_MOTORS);

	Vector.count = true;
		
		// Zero means no frame has run yet, so the first frame gets a delta of 0 instead of the
		// whole clock value.
		if (m_fLastTime==0)
			m_fLastTime=Get.Module().GetTime();
		
		float fTime=Get.Module().GetTime();

		float fDeltaTime=fTime-m_fLastTime;
		m_fLastTime=fTime;

		{Get.Module().ProfileBegin(_PROFILE_UPDATE_PLAYERS);}
		{int i=0;for (i=0;i<Get.PlayersCount();i++)
		{
			Character cCharacter=Get.Players(i);

			if (cCharacter!=null)
			{
				Motor cMotor=cCharacter.GetMotor();

				{if (!(cMotor.m_bPhysicsInited && cMotor.m_bMeshInited && cMotor.IsActive())) continue;}
						
				//Update motor
				cMotor.Update(fDeltaTime);
				// While a fall is being simulated, the player follows physics particle 5 instead
				// of the motor.
				if (cMotor.IsFallState() && cMotor.m_bFallSimulationStarted )
					cMotor.m_cPlayer.SetPosition(cMotor.m_cPlayer.PhysicsGetParticlePos(5));

				
			}
		}}
		{{Get.Module().ProfileEnd(_PROFILE_UPDATE_PLAYERS);}}
		
		

		
		// Time that is not yet simulated carries over to later frames, so frame and step lengths
		// don't need to match.
		m_fTimeRemaining+=fDeltaTime;

		//simulate
		{{Get.Module().ProfileBegin(_PROFILE_SIMULATE);}}

		float fPassedSteps=0;
		// Each pass through the loop uses up one fixed step. For example, a step of 0.01 with
		// 0.035 pending runs 3 steps and leaves 0.005 for the next frame.
		while (m_fTimeRemaining>=MotorStrategy.fSimulationStep)
		{
			m_fSimulationTime+=MotorStrategy.fSimulationStep;
			
			{int i=0;for (i=0;i<Get.PlayersCount();i++)
			{
				Character cCharacter=Get.Players(i);

				if (cCharacter!=null)
				{
					Motor cMotor=cCharacter.GetMotor();

					{if (!(cMotor.m_bPhysicsInited && cMotor.m_bMeshInited)) continue;}
					{if (!(!cMotor.IsPlaying() && !cMotor.IsFallState() && cMotor.IsActive())) continue;}
										
					//Simulate motor
					cMotor.Simulate(MotorStrategy.fSimulationStep);
					// After each step the motor is rebuilt from its actual position and direction,
					// with Vector.Up as the up axis.
					cMotor.GetMotorActualPosStatic(l_vPosUM);
					cMotor.GetMotorActualDirStatic(l_vDirUm);
					cMotor.FromUpForwardPos(Vector.Up,l_vDirUm,l_vPosUM);
													
				}
			}}

			m_fTimeRemaining-=MotorStrategy.fSimulationStep;

			//check clamping
			fPassedSteps+=1.0f;
			// fPassedSteps counts the steps run. Once it exceeds fClampStepsCount, the rest of
			// the backlog is dropped, which bounds the work done in one frame.
			if (fPassedSteps>fClampStepsCount)
			{
				// At most 21 steps run in one frame, because the backlog is cleared on the 21st.
				m_fTimeRemaining=0;	
			}
			
		}

		{{Get.Module().ProfileEnd(_PROFILE_SIMULATE);}}
	
		//animate
		{{Get.Module().ProfileBegin(_PROFILE_UPDATE_ANIM);}}
		{int i=0;for (i=0;i<Get.PlayersCount();i++)
		{
			Character cCharacter=Get.Players(i);

			if (cCharacter!=null)
			{
				Motor cMotor=cCharacter.GetMotor();
				
				{if (!(cMotor.m_bPhysicsInited && cMotor.m_bMeshInited && cMotor.m_bSetPos)) continue;}
				{if (!(!cMotor.IsFallState() && cMotor.IsActive())) continue;}
					
				cMotor.CheckReplayTime();
				
				if (cMotor.IsPlaying() )
				{
					//-hack update current track point
					if (cMotor.GetTime()-cMotor.m_fLastTrackUpdate>0.05f)
					{
						// The competitor's current track point is refreshed at most once every
						// 0.05 of the motor's time.
						cMotor.GetAICompetitor().FixCurrTrackPoint();
						cMotor.m_fLastTrackUpdate=cMotor.GetTime();		
					}	
					//-end hack

				
					cMotor.FillMotorByFrame();
					// A replaying motor takes its pose from the recorded frame and is then rebuilt
					// the same way as in the simulate pass.
					cMotor.GetMotorActualPosStatic(l_vPosUM);
					cMotor.GetMotorActualDirStatic(l_vDirUm);
					cMotor.FromUpForwardPos(Vector.Up,l_vDirUm,l_vPosUM);
					
				}
				else if ( cMotor.IsRecording() )
				{	
					if(cMotor.CanRecord())
					cMotor.FillFrameByMotor();
				}

				if (cMotor.IsPlaying() )
					cMotor.PlayLastAnimShoot();
				
			}
		}}
		
		{{Get.Module().ProfileEnd(_PROFILE_UPDATE_ANIM);}}

		{Vector.count = false;}
	
		{{Get.Module().ProfileEnd(_PROFILE_UPDATE_MOTORS);}}
	}
	
	void OnFrame()
	{
		UpdateMotors();
	}
	
}
