/**
 * Plays a random rotation of the audience clips with volume crossfades. PlaySound picks clips,
 * sets up a fade-in or crossfade and reschedules itself after a randomized clip length, while
 * OnFrame advances the active fade in steps of at least m_fGrain. The fade flags, m_fMixSpeed and
 * the two mixed sounds are shared state between these paths. m_tAudienceSounds must be filled
 * before Start, as FXSoundAplause does.
 */
public class FXSoundDummy extends FXSoundElement implements IFXElement
{
	SoundDetails cSd = null;

	SoundDetails cSD_first = null;
	SoundDetails cSD_second = null;


	boolean bFirstTime = true;
	boolean bSwitch = true;


	float m_fGrain = 0.042f;
	float m_fMixTime = 5.0f;
	float m_fMixSpeed = 0.0f;

	float m_fMaxVolume = 1.0f;

	boolean m_bVolumeUp = false;
	boolean m_bVolumeDown = false;
	boolean m_bVolumeMix = false;

	SoundDetails m_cMixedSound_1 = null;
	SoundDetails m_cMixedSound_2 = null;


	//********************
	float m_fLastTime = 0.0f;
	boolean bFirst = true;
	float fDeltaTime = 0.0f;
	float fEffectDelta = 0.0f;
	//*********************

    public void Start(float fFrequency, float fEndTime, boolean bDeployNTimes)
    {
            // The frequency, end time and deploy arguments are ignored.
            Start();
    }

	public void OnDestroy()
	{
		DeactivateOnModule();
	}// OnDestroy  

	public void OnFrame()
	{
		if(bFirst)
		{
			m_fLastTime = GetTime();
			fEffectDelta = 0.0f;
			bFirst = false;
		}

		fDeltaTime = GetTime() - m_fLastTime;

		// Short frames return without updating m_fLastTime, so elapsed time keeps growing until it
		// reaches the grain and is then added in one step.
		if (fDeltaTime < m_fGrain) return;

		// fEffectDelta is time since the current fade began; each Init method sets bFirst so it
		// restarts at zero.
		fEffectDelta += fDeltaTime;

		//krotnosc grana efektu

		if(m_bVolumeUp)
		{
			// Only one fade runs per step, checked as up, mix, down; EffectEnd clamps time to
			// m_fMixTime, e.g. rate 0.2 and delta 6.2 give volume 0.2*5 = 1.0.
			VolumeUp(m_cMixedSound_1, EffectEnd(fEffectDelta));
		}
		else if(m_bVolumeMix)
		{
			VolumeMix(m_cMixedSound_1, m_cMixedSound_2, EffectEnd(fEffectDelta));
		}
		else if(m_bVolumeDown)
		{
			VolumeDown(m_cMixedSound_1, EffectEnd(fEffectDelta));
		}

		m_fLastTime = GetTime();
	}// OnFrame

	//**************************************************


	SoundDetails GetSound(SoundDetails cCompare)
	{
		//wylosowanie dzwieku
		SoundDetails cTmp = null;

		if(cCompare == null)
		{
			return (SoundDetails)m_tAudienceSounds.elementAt(SpeedwayGame.GetRandom(0, m_tAudienceSounds.size() - 1));
		}
		else
		{
			// Redraws until the sound id differs from cCompare; with a single sound this would not
			// end, which is why PlaySound passes null then.
			do
			{
				cTmp = (SoundDetails)m_tAudienceSounds.elementAt(SpeedwayGame.GetRandom(0, m_tAudienceSounds.size() - 1));
			}
			while (cCompare.m_nSoundId == cTmp.m_nSoundId);

			return cTmp;
		}
	}// GetSound

	//------------------------------------------------
	void VolumeMix(SoundDetails cSnd_1, SoundDetails cSnd_2, float fDelta)
	{
		// Both sounds change at m_fMixSpeed, e.g. 0.2 per unit: at delta 2.5 the first is at 0.5
		// and the second has fallen from 1.0 to 0.5.
		VolumeUp(cSnd_1, fDelta);
		VolumeDown(cSnd_2, fDelta);
	}

	//------------------------------------------------
	public void Stop()
	{
		//zatrzymuje odtwarzanie efektu
		DisableCallMethod("PlaySound");
		// Cancels the rescheduling and silences both clips; bFirstTime makes the next Start pick a
		// fresh pair and fade in.
		cSD_first.Stop();
		cSD_second.Stop();
		bFirstTime = true;
		return;
	}// Stop


	//------------------------------------------------
	void InitVolumeDown(SoundDetails cSnd)
	{
		// Rate comes from the sound's current volume, e.g. 0.6 over 5 gives 0.12, reaching zero at
		// m_fMixTime.
		m_fMixSpeed = cSnd.m_fVolume / m_fMixTime;
		m_cMixedSound_1 = cSnd;
		m_bVolumeDown = true;
		bFirst = true;
	}// InitVolumeDown

	//------------------------------------------------
	void InitMixVolume(SoundDetails cSnd_1, SoundDetails cSnd_2)
	{
		m_fMixSpeed = m_fMaxVolume / m_fMixTime;
		m_cMixedSound_1 = cSnd_1;
		m_cMixedSound_2 = cSnd_2;
		m_bVolumeMix = true;
		bFirst = true;
	}// InitMixVolume

	//------------------------------------------------
	void VolumeDown(SoundDetails cSD, float fDelta)
	{
		//Obniza glosnosc
		cSD.SetVolume(m_fMixSpeed * (m_fMixTime - fDelta));
	}// VolumeDown

	//------------------------------------------------
	float EffectEnd(float fDelta)
	{
		// Reaching the end clears only m_bVolumeUp, so a mix or fade-down keeps being applied at
		// its clamped end value.
		if(fDelta >= m_fMixTime)
		{
			m_bVolumeUp = false;
			return m_fMixTime;
		}
		else
		{
			return fDelta;
		}
	}

	//------------------------------------------------
	void PlaySound()
	{
		if(bFirstTime)
		{
			//pierwsze uruchomienie fx, losujemy dwa razy dzwiek ..
			cSD_first = GetSound(cSD_first);
			// The second pick differs from the first whenever the list holds more than one sound.
			cSD_second = m_tAudienceSounds.size() > 1 ? GetSound(cSD_first) : GetSound(null);
			bFirstTime = false;
			//podnosimy poziom glosnosci...
			InitVolumeUp(cSD_first);
		}
		else if(m_tAudienceSounds.size() > 1)
		{
			// Alternates roles: here the second rises and the first falls, then the first slot
			// gets a new clip differing from the second, ready to rise on the next switch.
			if(bSwitch)
			{
				bSwitch = false;
				InitMixVolume(cSD_second, cSD_first);
				cSD_first = GetSound(cSD_second);
			}
			else
			{
				bSwitch = true;
				InitMixVolume(cSD_first, cSD_second);
				cSD_second = GetSound(cSD_first);
			}
			//odgrywamy dalej 
		}// if !first

		// The delay is based on whichever clip cSD_first holds at this point.
		float ftime = GetPlayTime();
		CallMethodIn("PlaySound",ftime);
	}// PlaySound

	//------------------------------------------------
	float GetPlayTime()
	{
		// e.g. a 4-unit clip gives a delay between 4 and 8.
		return GetWaveDuration(cSD_first.m_sSound) * SpeedwayGame.GetRandom(1.0f, 2.0f);
	}

	//------------------------------------------------
	public void Init(FXManager cParent)
	{
		m_cParent = cParent;

		ActivateOnModule();
	}

	//------------------------------------------------
	void InitVolumeUp(SoundDetails cSnd)
	{
		m_fMixSpeed = m_fMaxVolume / m_fMixTime;
		m_cMixedSound_1 = cSnd;
		m_bVolumeUp = true;
		bFirst = true;
	}// InitVolumeUp

	//------------------------------------------------

	void VolumeUp(SoundDetails cSD, float fDelta)
	{
		//Podnosi glosnosc
		cSD.SetVolume(m_fMixSpeed * fDelta);
	}

	//------------------------------------------------
	public void Start()
	{
		// With no sounds, nothing is scheduled and only a log line is written.
		if(m_tAudienceSounds.size() > 0)
			PlaySound();
		else
			GameObject.LogLine("FXSoundAplause::Start - Brak dzwiekow do odegrania");
	}

	public void Start(float fFrequency, boolean bDeployNTimes, int nTimes)
	{
		Start();
	}

}//FXSoundDummy
