/**
 * Adds engine sound to a self-controlled motor through a three-state machine: none, clutch and
 * drive. SetSoundState only records the new state and clears m_bSoundStateInited. On the next
 * UpdateSound call, that state's handler runs its one-time entry action, which attaches its sound
 * list or stops every sound. On each call it then sets the pitch and volume of each sound from the
 * control speed and a Doppler shift relative to the active camera.
 */
public class SoundMotor extends SelfControlMotor implements IEventSoundObject
{



	java.util.Vector m_aClutchSound=new java.util.Vector();
	java.util.Vector m_aDriveSound=new java.util.Vector();
	

	
	boolean m_bSound=true;

	static final int _SOUND_NONE=-1;
	static final int _SOUND_CLUTCH=0;
	static final int _SOUND_DRIVE=1;
	private float m_fDopplerLastTime=0;
	private float m_fDopplerLastDistance=0;
	int m_nSoundState=_SOUND_NONE;
	/**
	 * False means the current state's entry action still has to run.
	 */
	boolean m_bSoundStateInited = false;

	void Update(float fDeltaTime)
	{
		super.Update(fDeltaTime);
		{if (!(m_bMeshInited && m_bPhysicsInited)) { return;};}

		// Sound is updated only while the motor is playing, and only once its mesh and physics are
		// ready.
		if (IsPlaying())
		{UpdateSound(-1);}
			
		
	}



	float FixFuncValue(float fMinValue,float fMaxValue)
	{
		float fValueScope=fMaxValue-fMinValue;
		// The speed ratio is clamped to 0..1 and maps linearly from the minimum to the maximum
		// value. For example, a range of 0.5 to 1.5 at half the maximum speed gives 1.0.
		float fSpeedCoef=m_fControlSpeed/MotorStrategy.fMaxSpeed;

		if (fSpeedCoef>1) fSpeedCoef=1;
		if (fSpeedCoef<0) fSpeedCoef=0;

		float fValue=fSpeedCoef*fValueScope;

		fValue+=fMinValue;

		return fValue;
	}

	void SOUND_CLUTCH_UpdateSound(float fDeltaTime)
	{
		if (!m_bSoundStateInited)
		{
			PlayEnginSounds(m_aClutchSound);
			m_bSoundStateInited=true;
		}

		SetSoundsFreq(m_aClutchSound);
		SetSoundsVolume(m_aClutchSound);
		// Releasing the clutch detaches the clutch sounds. The drive sounds are attached on the
		// next update.
		if (!m_bClutch)//switch sound
		{
			StopEnginSounds(m_aClutchSound);
			SetSoundState(_SOUND_DRIVE);
		}

	}

	void SOUND_DRIVE_UpdateSound(float fDeltaTime)
	{
		if (!m_bSoundStateInited)
		{
			PlayEnginSounds(m_aDriveSound);
			m_bSoundStateInited=true;
		}
						
		SetSoundsFreq(m_aDriveSound);
		SetSoundsVolume(m_aDriveSound);

		if (m_bClutch)
		{
			StopEnginSounds(m_aDriveSound);
			SetSoundState(_SOUND_CLUTCH);
		}

	}

	void Reinit( Module cModule )
	{
		StopEnginSounds(m_aClutchSound);
		StopEnginSounds(m_aDriveSound);

		// The attached sounds are detached first, because the old lists and their sound ids are
		// dropped here. The starting state follows the clutch, or is none when sound is off.
		m_aClutchSound = new java.util.Vector();
		m_aDriveSound = new java.util.Vector();
		if (m_bSound)
		{
			if (m_bClutch)
				SetSoundState(_SOUND_CLUTCH);
			else
				SetSoundState(_SOUND_DRIVE);
		}
		else
			SetSoundState(_SOUND_NONE);

		super.Reinit( cModule );
	}

	void SetSoundState(int nState)
	{
		m_nSoundState=nState;
		m_bSoundStateInited = false;
	}

	void LoadSound(ParseKeyword key,java.util.Vector aSounds)
	{
		EngineSound cSound=new EngineSound(key.GetSParam(0),key.GetFParam(1),key.GetFParam(2),key.GetFParam(3),key.GetFParam(4));
		aSounds.addElement(cSound);
	}


	float GetDopplerEffectFreqShift()
	{
		float fDistance = 0;

		// The first call only records the time and the camera distance, and returns no shift.
		if( m_fDopplerLastTime==0 )
		{
			m_fDopplerLastTime = GetSimulationTime();
			
			Camera cCam = GetModule().GetActiveCamera();
			if( cCam!=null )
			{
				Vector vCamPos = cCam.GetPositionVolatile();
				m_fDopplerLastDistance = vCamPos.Distance(GetPositionVectorVolatile());
			}
			return 0;
		}

		float fTime = GetSimulationTime();
		float fDeltaTime = fTime-m_fDopplerLastTime;
		m_fDopplerLastTime = fTime;
	
		Camera cCamera = GetModule().GetActiveCamera(); 	  			
		if( cCamera!=null )
		{
			Vector vCamPos = cCamera.GetPositionVolatile();
			fDistance = vCamPos.Distance(GetPositionVectorVolatile());
		}

		//calculate velocity
		if( fDeltaTime<=0 )
			return 0;

		// The rate of change of the camera distance is scaled by 0.3/2700 and clamped to ±0.3. For
		// example, a distance growing by 27 in 0.01 gives a velocity of 2700 and a shift of 0.3.
		float fVelocity = (fDistance-m_fDopplerLastDistance)/fDeltaTime;
		m_fDopplerLastDistance = fDistance;

		float fDopplerScale = 0.3f;
		float fFreq =(fVelocity/2700.0f)*fDopplerScale;

		if( fFreq>fDopplerScale ) fFreq = fDopplerScale;
		if( fFreq<-fDopplerScale ) fFreq = -fDopplerScale;

		return fFreq;
	}

	void SetSoundsVolume(java.util.Vector aSounds)
	{
		{int i=0;for (i=0;i<aSounds.size();i++)
		{
			EngineSound cSound=(EngineSound)aSounds.elementAt(i);
			float fVol=FixFuncValue(cSound.m_fStartVolume,cSound.m_fEndVolume);
			SetSoundVolume(cSound.m_nId,fVol);
		}}
	}


	void PlayEnginSounds(java.util.Vector aSounds)
	{
		{int i=0;for (i=0;i<aSounds.size();i++)
		{
			EngineSound cSound=(EngineSound)aSounds.elementAt(i);
			// The id returned by AttachSound is stored so that it can later be detached and
			// adjusted.
			cSound.m_nId=AttachSound(cSound.m_sName);
		}}
	}


	int GetSoundState() { return m_nSoundState; }

	void SOUND_NONE_UpdateSound(float fDeltaTime)
	{
		if (!m_bSoundStateInited)
		{
			m_bSoundStateInited=true;
						
			StopEnginSounds(m_aClutchSound);
			StopEnginSounds(m_aDriveSound);
		}
	}


	String GetPanelText()	
	{		
		String sText="";


		switch (m_nSoundState)
		{
		case _SOUND_NONE:sText+=" SOUND NONE ";break;
		case _SOUND_CLUTCH:sText+="_SOUND_CLUTCH";break;
		case _SOUND_DRIVE:sText+="_SOUND_DRIVE  ";break;
		}
		
		sText+=" speed "+(int)m_fControlSpeed; 
		return super.GetPanelText()+sText;
	}


	void LoadStuff(ParseKeyword root)
	{
		{ParseKeyword key=root;for (;key!=null;key=key.GetNext())
		{

			if (key.Equals("SoundClutch"))
				LoadSound(key,m_aClutchSound);


			if (key.Equals("SoundDrive")){
				LoadSound(key,m_aDriveSound);
			}
					
					
		}}
	}

	void TestShow()
	{
	CrashLog(
		" m_aClutchSound>>>>>"+m_aClutchSound.size()
		+"\n" +sText);
						

	{int i=0;for(i=0;i<m_aClutchSound.size();i++)
	{
		EngineSound cSound=(EngineSound)m_aClutchSound.elementAt(i);
		cSound.TestShow();
	}}
						
	CrashLog(
		" m_aDriveSound>>>>> "+m_aDriveSound.size()
		+"\n" +sText);
						
	{int j=0;for(j=0;j<m_aDriveSound.size();j++)
	{
		EngineSound cSound=(EngineSound)m_aDriveSound.elementAt(j);
		cSound.TestShow();
	}}
	
	}

	void StopEnginSounds(java.util.Vector aSounds)
	{
		{int i=0;for (i=0;i<aSounds.size();i++)
		{
			EngineSound cSound=(EngineSound)aSounds.elementAt(i);
			// An id of -1 marks a sound that is not attached, so a second stop does not detach it
			// again.
			if (cSound.m_nId!=-1)
			{
				DetachSound(cSound.m_nId);
				cSound.m_nId=-1;
			}
		}}
	}

	public void StartFallState(Motor cOther)
	{
		//stop engine sounds
		SetSoundState(_SOUND_NONE);
	
		super.StartFallState(cOther);
	}

	public void UpdateSound(float fDeltaTime)
	{
		switch (m_nSoundState)
		{
		case _SOUND_NONE:
			SOUND_NONE_UpdateSound(fDeltaTime);
	
			break;
		case _SOUND_CLUTCH:

			SOUND_CLUTCH_UpdateSound(fDeltaTime);

			break;
		case _SOUND_DRIVE:

			SOUND_DRIVE_UpdateSound(fDeltaTime);

			break;
		}
	}


	void OnInputKey(int nKeyCode,boolean bKeyState,char nKeyAscii)
	{
		super.OnInputKey(nKeyCode,bKeyState,nKeyAscii);

		{if (!(Get.InputDebug())) { return;};}

		// These debug keys act only on key press and only when input debugging is on.
		switch (nKeyCode)
		{
		case 48: // '0'
			{if (!(bKeyState)) break;}

			DEBUG(" SOUND B");
	
			if (m_bSound) SetSoundState(_SOUND_CLUTCH);
		break;
		case 44: // ','
			{if (!(bKeyState)) break;}
				
			TestShow();
		break;

		case 49: // '1'
			{if (!(bKeyState)) break;}
							
			SetSoundState(_SOUND_NONE);
		break;

		}
	}



	public void delete()
	{
		// Setting the state to none only queues the stop; the sounds are detached on the next
		// UpdateSound call.
		SetSoundState(_SOUND_NONE);
		super.delete();
	}

		void InitSounds(String sFileName)
	{
		{if (!(sFileName!=null)) { ASSERT_EXIT("SoundMotor","You haven't fixed a script file name !");return;};}
		
		ParseKeyword root=ParseFile(sFileName);
	
		{if (!(root!=null)) { ASSERT_EXIT("SoundMotor","No file !");return;};}
		LogLine(" root !=null ");

		LoadStuff(root);

	}


	
	void SetSoundsFreq(java.util.Vector aSounds)
	{
		// The Doppler shift is computed once per call and added to every sound's pitch, which also
		// moves the stored last time and distance forward.
		float fDopplerShift = GetDopplerEffectFreqShift();
		{int i=0;for (i=0;i<aSounds.size();i++)
		{
			EngineSound cSound=(EngineSound)aSounds.elementAt(i);
			float fFreq=FixFuncValue(cSound.m_fStartFreq,cSound.m_fEndFreq);
			fFreq += fDopplerShift;
			SetSoundFreq(cSound.m_nId,fFreq);
		}}
	}

	void SetActive(boolean bActive)
	{
		if( !bActive )
		{
			// Deactivating detaches the sounds at once instead of waiting for the state machine.
			StopEnginSounds(m_aClutchSound);
			StopEnginSounds(m_aDriveSound);
		}

		super.SetActive(bActive);
	}
}
