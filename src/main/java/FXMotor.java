/**
 * Drives the motorbike's visual effects from its riding state: Update calls CheckFX, which tests
 * speed, clutch, angle to speed, track-out and fall state against the threshold fields and starts
 * or stops the matching effect. Each effect has a Start/Stop pair guarded by its own boolean flag,
 * so a repeated Start never adds a second periodic call and a Stop never disables one that is not
 * running. The scheduled Execute methods then emit a particle system or FX at an element position
 * with a derived direction. The static vectors are scratch buffers shared by all instances and
 * overwritten on every Execute call.
 */
public class FXMotor extends AnimMotor
{
	
	float fSmokeSpeed		= 100.0f;	//minimalna predkosc silnika, aby poszedl dym
	float fAngleSmoke 	= 20.0f;	//kat, powyzej ktorego pozostaje po jezdzcu slad
	float fSpeedSmoke 	= 1000.0f;	//od tej predkosci w dol nie dymi
	/**
	 * Threshold on the gap between m_fControlSpeed and the rear wheel's actual speed, e.g. control
	 * 2000 and wheel 700 give 1300, above 1200, so the speed-up slag starts.
	 */
	float fSpeedUpSmoke = 1200.0f;
	
	float m_fFxSmokeSpeedTime = 0.2f;	//co ile ma animowac dym silnika
	float m_fFxAngleSmokeTime = 0.05f;	//co ile po katowym stanie za motorem
	/**
	 * Static, so one period for ExecuteSlagSmokeLight is shared by every FXMotor.
	 */
	static float m_fFxSpeedSmokeTime = 0.01f;	//co ile animowac slad po dlugim rozpedzeniu
	float m_fSpeedUpSmoke = 0.03f;	//co ile animowac gwaltowne przysp.
	float m_fPlayerFallDelay = 0.5f;

	boolean  m_bFXExecute = false;
	float m_fFxTime = 0.05f;	//co jaki czas efekty emituja czastki

	float m_fFxCheckTimePoint = -1.0f;


	/**
	 * Only valid within one Execute call, since every effect method and instance writes into the
	 * same static vectors.
	 */
	static Vector l_vFXPos = new Vector();
	static Vector l_vFXDir = new Vector();

	boolean m_bFXSmoke = false;
	/**
	 * Gate that must be true before StartFX_slagSmokeAngle schedules anything; while it is false
	 * the angle slag never starts.
	 */
	static boolean m_bFXSlagSmokeAngleStatic = false;
	boolean m_bFXSlagSmokeAngle = false;	

	static Vector l_vFXAdd = new Vector();

	boolean m_bFXSlagSmokeLight = false;

	int m_nFXCount = 0;

	/**
	 * Same gate for StartFX_slagSmokeSpeedUp.
	 */
	static boolean m_bFXSlagSmokeSpeedUpStatic = false;
	boolean m_bFXSlagSmokeSpeedUp = false;

	static Vector l_vFXSpeed = new Vector();

	boolean m_bFXDustCloud = false;

	void ExecuteSlagSmokeAngle()
	{
		GetMotorActualDirStatic(l_vFXDir);
		l_vFXDir.Normalize();

		//if angle>0 then exe from right wheel....

		GetRightVector(l_vFXAdd);
		l_vFXAdd.Normalize();

		// The sign of the angle to speed picks which side the offset lies on; adding it to the
		// unit motion direction and normalizing again tilts the spray between the two.
		if(GetAngleToSpeed() < 0) l_vFXAdd.Mul(-1);

		l_vFXDir.Add(l_vFXAdd);
		l_vFXDir.Normalize();

		GetElementPos(m_nSlagKiller, l_vFXPos); 
		//tu lepsze byloby ogumienie, bo ono nie pierze terenem ;d

		ExecuteParticleSystem("FXSlagSmokeAngle", l_vFXPos, l_vFXDir );	           
	}

	/**
	 * Deactivation stops the riding effects before the base class is told; activation starts
	 * nothing here, CheckFX does that later.
	 */
	void SetActive(boolean bActive)
	{
		m_bActive = bActive;
		if(!bActive)
		{
			StopAllFX();
		}
		super.SetActive(bActive);
	}

	public void OnDestroy()
	{
		super.OnDestroy();
	}

	void StartFX_smoke()
	{
		if(!m_bFXSmoke)
		{
			CallMethodEvery("ExecuteSmoke", m_fFxSmokeSpeedTime);
			m_bFXSmoke = true;
		}	
	}

	/**
	 * Schedules FXEmiterStep every m_fFxTime; the flag keeps a second call from stacking a
	 * duplicate schedule.
	 */
	void StratFX()
	{
		if(!m_bFXExecute)
		{
			CallMethodEvery("FXEmiterStep", m_fFxTime);
			m_bFXExecute = true;
		}
	}

	void StopFX()
	{
		if(m_bFXExecute)
		{
			m_bFXExecute = false;

			DisableCallMethod("FXEmiterStep");

		}
	}
	void StopFX_smoke()
	{
		if(m_bFXSmoke)
		{
			DisableCallMethod("ExecuteSmoke");
			m_bFXSmoke = false;
		}
	}


	void ExecuteSmoke()
	{
		GetElementPos(m_nSmokePipe, l_vFXPos);
		GetMotorActualDirStatic(l_vFXDir);
		// Negated so the smoke leaves backwards, against the motor's direction.
		l_vFXDir.Mul(-1);
		ExecuteFX("FXEngineSmoke", l_vFXPos, l_vFXDir);

	}


	void Update(float fTime)
	{
		CheckFX();
	}

	void _CheckFX()
	{
		if (m_fControlSpeed>0) StratFX(); else StopFX();

	}

	void CheckFX()
	{

		// While falling, the riding effects are stopped and the dust cloud starts once the fall
		// simulation has begun; the early return keeps the speed checks below from restarting
		// effects.
		if(IsFallState())
		{
			StopAllFX();
			if(!m_bFXDustCloud && IsFallState() && ((Motor)this).m_bFallSimulationStarted)
				StartFX_dustCloud();
			return;
		}

		// Clearing the flag on leaving the fall state lets a later fall start the dust cloud
		// again.
		if(m_bFXDustCloud)
			StopFX_dustCloud();

		if(m_bClutch && m_fControlSpeed>fSmokeSpeed)
		{
			StartFX_smoke();
		}
		else
		{
			StopFX_smoke();
		}

		//slag smoke at angle
		float fActualSpeedValue = GetMotorActualSpeedValue();

		// Stays false while a replay is playing, so during playback only speed, angle and clutch
		// decide the slag effects.
		boolean bIsTrackOut=false;	     

		if (!((ReplayMotor)this).IsPlaying())
		{          
			bIsTrackOut=Get.IsTrackOut(((Motor)this).GetPlayer());	     	      
		}

		// Example: speed 600, angle 25, clutch off and on track start the angle slag; with the
		// clutch on, all three slag effects stop.
		if(fActualSpeedValue>500.0f  && GetAngleToSpeedAbs() > fAngleSmoke && !bIsTrackOut && !m_bClutch)
		{ 

			StartFX_slagSmokeAngle();      
		} else  StopFX_slagSmokeAngle();

		//slag smoke light
		if( fActualSpeedValue>fSpeedSmoke && !bIsTrackOut && !m_bClutch) 
		{
			StartFX_slagSmokeLight();	
		} else StopFX_slagSmokeLight();

		//slag smoke gwaltowne przyspieszenie
		if( (m_fControlSpeed-GetRearWheelActualSpeedInDirection())>fSpeedUpSmoke && !bIsTrackOut && !m_bClutch) 
		{
			StartFX_slagSmokeSpeedUp();	
		} else StopFX_slagSmokeSpeedUp();	
	}

	void Reinit(Module cModule)
	{
		// Cancels a pending delayed PlayerDustCloud before reinitialising, so it cannot fire
		// afterwards.
		DisableCallMethod("PlayerDustCloud");
		super.Reinit(cModule);
	}

	void CheckFXbySpeed()
	{

		// Without a wheel speed vector, neither StratFX nor StopFX runs, so the emitter keeps its
		// current state.
		if(m_RearWheel.m_vWheelSpeed == null)
		{
			return;
		}

		if (m_RearWheel.m_vWheelSpeed.Len() > MotorStrategy.fFXSpeed)
			StratFX();
		else
			StopFX();

	}

	 public void PlayerDustCloud()
	 {
		 // Up plus the normalized travel direction, normalized again, gives a cloud rising along
		 // the motion, emitted at the player's position rather than the motor's.
		 l_vFXDir.Set(Vector.Up);
		 GetMotorActualSpeed(l_vFXSpeed);
		 l_vFXSpeed.Normalize();
		 l_vFXDir.Add(l_vFXSpeed);
		 l_vFXDir.Normalize();
		 m_cPlayer.GetPosition(l_vFXPos);
		 m_cPlayer.ExecuteParticleSystem("FXDustCloud", l_vFXPos, l_vFXDir);
	 }

	void StartFX_dustCloud()
	{
		if(!m_bFXDustCloud)
		{
			l_vFXDir.Set(Vector.Up);
			GetMotorActualSpeed(l_vFXSpeed);
			l_vFXSpeed.Normalize();
			l_vFXDir.Add(l_vFXSpeed);
			l_vFXDir.Normalize();

			GetPosition(l_vFXPos);   
			ExecuteParticleSystem("FXDustCloud", l_vFXPos, l_vFXDir);

			// The player's cloud follows after m_fPlayerFallDelay, while the motor's cloud is
			// emitted at once.
			CallMethodIn("PlayerDustCloud", m_fPlayerFallDelay);

			m_bFXDustCloud = true;
			DEBUG(" StartFX_dustCloud ");
		}
	}

	//-------------------------------------------------------------------------------------------
	void StopFX_dustCloud()
	{
		if(m_bFXDustCloud)
		{
			DisableCallMethod("PlayerDustCloud");
			m_bFXDustCloud = false;     
			DEBUG(" StopFX_dustCloud ");
		}
	}
	//-------------------------------------------------------------------------------------------


	void StartFX_slagSmokeSpeedUp()
	{

		if(!m_bFXSlagSmokeSpeedUp && m_bFXSlagSmokeSpeedUpStatic)
		{
			CallMethodEvery("ExecuteSlagSmokeSpeedUp", m_fSpeedUpSmoke);	

			m_bFXSlagSmokeSpeedUp = true;
		}
	}


	void StopFX_slagSmokeSpeedUp()
	{
		if(m_bFXSlagSmokeSpeedUp)
		{
			DisableCallMethod("ExecuteSlagSmokeSpeedUp");

			m_bFXSlagSmokeSpeedUp = false;
		}
	} 


	void ExecuteSlagSmokeSpeedUp()
	{
		GetMotorActualDirStatic(l_vFXDir);
		l_vFXDir.Mul(-1);
		// Backward direction plus world up aims the spray back and upward; the sum is not
		// normalized here.
		l_vFXDir.Add(Vector.Up);
		GetElementPos(m_nSlagKiller, l_vFXPos); //tu lepsze byloby ogumienie, bo ono nie pierze terenem ;d
		ExecuteParticleSystem("FXSlagSmokeSpeedUp", l_vFXPos, l_vFXDir );
	}

	void ExecuteDustCloud()
	{
	}


	public void FXEmiterStep()
	{
		// FXEmiter receives the negated, backward direction of travel.
		Vector vDir = GetMotorActualDir();
		vDir.Mul(-1);
		FXEmiter(vDir);
	}


	/**
	 * Appends a tag per set flag, e.g. smoke and light on give " FX's:  SMOKE  LIGHT ".
	 */
	String GetPanelText()
	{
		String sText=" FX's: ";

		if(m_bFXSmoke)
			sText+=" SMOKE ";

		if(m_bFXSlagSmokeAngle)
			sText+=" ANGLE ";

		if(m_bFXSlagSmokeLight)
			sText+=" LIGHT ";

		if(m_bFXSlagSmokeSpeedUp)
			sText+=" SPEED ";

		if(m_bFXDustCloud)
			sText+=" FALL ";

		return sText;

	}

	//-------------------------------------------------------------------------------------------
	void StartFX_slagSmokeLight()
	{
		if(!m_bFXSlagSmokeLight)
		{
			CallMethodEvery("ExecuteSlagSmokeLight",m_fFxSpeedSmokeTime);
			m_bFXSlagSmokeLight = true;
		}
	}

	//-------------------------------------------------------------------------------------------
	void StopFX_slagSmokeLight()
	{
		if(m_bFXSlagSmokeLight)
		{
			DisableCallMethod("ExecuteSlagSmokeLight");
			m_bFXSlagSmokeLight = false;
		}
	} 
	void ExecuteSlagSmokeLight()
	{
		GetElementPos(m_nSlagKiller, l_vFXPos); //tu lepsze byloby ogumienie, bo ono nie pierze terenem ;d
		GetMotorActualDirStatic(l_vFXDir);
		l_vFXDir.Mul(-1);
		ExecuteFX("FXSlagSmokeLight",l_vFXPos, l_vFXDir);
	}

	//-------------------------------------------------------------------------------------------
	void StopAllFX()
	{

		if(m_bFXSmoke)                
			StopFX_smoke();

		if(m_bFXSlagSmokeAngle)
			StopFX_slagSmokeAngle();

		if(m_bFXSlagSmokeLight)
			StopFX_slagSmokeLight();

		if(m_bFXSlagSmokeSpeedUp)
			StopFX_slagSmokeSpeedUp();
	}

	void StartFX_slagSmokeAngle()
	{

		if(!m_bFXSlagSmokeAngle && m_bFXSlagSmokeAngleStatic)
		{
			CallMethodEvery("ExecuteSlagSmokeAngle", m_fFxAngleSmokeTime);
			m_bFXSlagSmokeAngle = true;
		}
	}

	void StopFX_slagSmokeAngle()
	{
		if(m_bFXSlagSmokeAngle)
		{
			DisableCallMethod("ExecuteSlagSmokeAngle");
			m_bFXSlagSmokeAngle = false;
		}
	}
}
