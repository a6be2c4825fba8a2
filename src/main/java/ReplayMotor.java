/**
 * Records a motor's state into a list of time-stamped frames and plays it back by handing the two
 * frames around the replay clock to the motor, alongside a separate physics-driven fall recording
 * and playback. Global record and play wrap both modes. A global recording starts as frame
 * recording and switches to fall recording when StartFallState runs. Global playback plays the
 * frames first, then CheckStartFallPlay hands over to fall playback if fall data exists. The
 * record, play, fall and global flags are shared state, and most Start methods stop a conflicting
 * mode before setting their own flag.
 */
public class ReplayMotor extends FXMotor
{
    
    boolean m_bRecording = false;
    boolean m_bPlaying   = false;
    
    // DANE FIZYKI !!!!!!!!
    /********************************************************/
    // how ofen
    float fFrameStep    = 0.05f;

    // for optimalisation
    float m_fLastReplayShoot = -1.0f;

    // time of alloced data, automatical realloc
    float fPreAllocTime = 70.0f;
    float fReAllocTime  = 10.0f; 
    /********************************************************/

    //DATA FOR DRIVE
    int m_nFallRecordData = -1;

    /**
     * With the defaults the vector starts with 70/0.05 = 1400 slots and grows by 10/0.05 = 200 at
     * a time.
     */
    java.util.Vector         m_aFrames = new java.util.Vector(   (int)(fPreAllocTime/fFrameStep), 
                                                     (int)(fReAllocTime/fFrameStep) );
    float       m_fLastTrackUpdate = -1.0f;
    /**
     * Index of the last added frame while recording, or of the upper bound chosen by
     * GetBoundFrames during playback; ClearFrames sets it to -1.
     */
    int         m_nCurrFrame = -1;

    boolean     m_bReplayDebug = false;

    /**
     * Where GetBoundFrames starts scanning, kept between calls so playback moves forward instead
     * of rescanning from the start; kept at 1 or more because the loop reads element i-1.
     */
    int         m_nLastStartSearchingFrame = 1;
    /**
     * Highest frame index whose animation and sound have already been applied, so each frame's
     * events fire once per playback; StartPlay resets it to -1.
     */
    int         m_nLastStartFrame   = -1;
    float       m_fReplaySimTime    = 0.0f;
    float       m_fStartRecordTime  = 0.0f;
    float       m_fStartPlayTime    = 0.0f;
    /**
     * Length of the last frame recording, set by StopRecordTime; CheckReplayTime ends playback
     * once the replay clock passes it.
     */
    float       m_fLastReplayEntireTime = 0.0f;
    /**
     * Time of the last frame CanRecord allowed; starting at -1 lets the first call through
     * whenever the time is above -0.95.
     */
    float       m_fLastReplayUpdateTime = -1.0f;
    
    /**
     * Scratch frames that FillMotorByFrame reuses on every call; being static, all ReplayMotor
     * instances share them.
     */
    static Frame l_cStartFrame = new Frame(-1.0f);
    static Frame l_cEndFrame   = new Frame(-1.0f);
    
    // DANE ODTWARZANIA UPADKU
    float       m_fFallReplayStartTime = 0.0f;
    /**
     * Length of the fall recording, from StartFallRecord to StopFallRecord.
     */
    float       m_fFallReplayEntireTime = 0.0f;

    // fall stuff
    boolean     m_bFallRecord = false;
    boolean     m_bFallPlay   = false;

    boolean     m_bGlobalRecord = false;
    boolean     m_bGlobalPlay   = false;

    /**
     * Total length of a global recording: the frame part plus the fall part, set in
     * StopGlobalRecord.
     */
    float       m_fGlobalTime = 0.0f;

    // for testing aninmation

    float m_fBeginUserTime = -1.0f;
    /**
     * Optional playback window; -1 turns each bound off, the begin time shifts where playback
     * starts and the end time stops it early.
     */
    float m_fEndUserTime   = -1.0f;

    void AddFrame(Frame cFrame)
    {
        m_aFrames.addElement(cFrame);
        // The new frame becomes the current one, so GetCurrFrame returns it right after.
        m_nCurrFrame = m_aFrames.size()-1;
    }

    void SetEndUserTime(float fTime)
    {
        m_fEndUserTime = fTime;
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] " + m_fEndUserTime + "\n");
    }

    public void OnDestroy()
    {
        ClearFrames();
        super.OnDestroy();
    }

    void StopGlobalReplays()
    {
        if(IsGlobalRecord()) StopGlobalRecord();
        if(IsGlobalPlay())   StopGlobalPlay();
    }

    void ResetFallState()
    {
        if(IsFallRecord())
            StopFallRecord();

        super.ResetFallState();

        PlayNormalAnim();
    }

    void DEBUG_REP(String sText)
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[ReplayMotor->debug] " + sText + "\n");
    }
    
    void SetCurrFrame(int nFrame) { m_nCurrFrame = nFrame; }

    float GetFallTime(){ return m_fLastReplayEntireTime; }

    float GetGlobalTime(){ return m_fGlobalTime; }

    void StartPlay()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Start Drive Play \n");

        // Recording is stopped first so its final frame and length are stored before playback
        // reads them.
        if(IsRecording()) StopRecord();
        StartPlayTime();
        
        SetLastAnimShoot(null);
        m_sCollSound = null;
        
        // Resetting both search indices makes GetBoundFrames scan from the first pair and fire
        // events again from frame 0.
        m_nLastStartSearchingFrame = 1;
        m_nLastStartFrame   = -1;
        m_bPlaying = true;

    }

    void StopPlay()
    {       
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Stop Drive Play \n");

        m_bPlaying  = false;
    }

    void CheckStartFallPlay()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Check replay time \n");

        if(IsGlobalPlay())
        {
            if(IsFallReplayData()) 
            {
                if(m_bReplayDebug)
                    GameObject.CrashLog("[->] Replay data are ! empty \n");

                StartFallPlay();
            }
            else
            {
                StopGlobalPlay();
            }
        }
    }

    void FillFrameByMotor()
    {
        Vector.count2=true;

        // The frame is stamped with the replay clock, which CheckReplayTime keeps as the time
        // since recording started.
        AddFrame( new Frame(m_fReplaySimTime) );
        Frame cFrame = GetCurrFrame();
        if(cFrame!=null)
            cFrame.FillFrame((Motor)this);

        Vector.count2=false;
    }

    // cFrame->replay
    void FillMotorByFrame()
    {
        // get the coresponding frames from frame table
        l_cStartFrame.m_fTimeStamp=-1.0f;
        // Timestamps are reset to -1 before the search; GetBoundFrames copies into these frames
        // only when the list has frames.
        l_cEndFrame.m_fTimeStamp=-1.0f;
        GetBoundFrames(l_cStartFrame, l_cEndFrame, m_fReplaySimTime);

        // The start frame applies itself to the motor, given the replay time and the end frame as
        // the other bound.
        l_cStartFrame.FillMotor((Motor)this, m_fReplaySimTime, l_cEndFrame);
    }

    void StartRecordTime()
    {
        ResetSimTime();
        m_fStartRecordTime = GetTime();
    }

    void StopRecordTime()
    {
        // Example: recording started at 12.0 and stopped at 15.5 gives a length of 3.5.
        m_fLastReplayEntireTime = GetTime() - m_fStartRecordTime;
    }

    void ClearFrames()
    {
        // Zeroing the length with the frames means a playback started afterwards stops on its
        // first CheckReplayTime.
        m_fLastReplayEntireTime = 0;     
        
        if(m_aFrames!=null)
            m_aFrames.removeAllElements();
        SetCurrFrame(-1);
    }

    void ResetUserTimes()
    {
        m_fBeginUserTime = -1.0f;
        m_fEndUserTime   = -1.0f;
    }

    // jest w stanie record
    boolean IsRecording(){ return m_bRecording; }
    /*********************************************************************************/
    // start record
    void StartRecord()
    {
        m_fLastReplayShoot = -1.0f;

        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Start Drive Record \n");

        if(IsPlaying()) StopPlay();
        // Each recording replaces the previous one rather than appending to it.
        ClearFrames();
        m_bRecording = true;
        StartRecordTime();
    }      

    void StopRecord()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Stop Drive Record \n");

        m_bRecording = false;
        // One last frame is captured on stop, so the recording ends on the state at stop time even
        // if CanRecord would have skipped it.
        FillFrameByMotor();
        StopRecordTime();
    }

    // time optimalisation
    boolean CanRecord()
    {
        // Example with a step of 0.05: last update at 2.00, a call at 2.04 returns false, a call
        // at 2.06 returns true and stores 2.06.
        if( (GetTime()-m_fLastReplayUpdateTime) > fFrameStep)
        {
            m_fLastReplayUpdateTime = GetTime();
            return true;
        }
        return false;
    }

    void ClearFallReplay()
    {       
        if(IsFallPlay())    StopFallPlay();
        if(IsFallRecord())  StopFallRecord();

        // -1 marks that no fall data exists, which IsFallReplayData checks.
        m_nFallRecordData = -1;
        m_fFallReplayEntireTime = 0.0f;
    }

    void Reinit(Module cModule)
    {       
        m_fLastReplayShoot = -1.0f;
        StopGlobalReplays();

        super.Reinit(cModule);
    }

    void CheckReplayAnimAndSound(Frame cFrame)
    {
        // Only non-null events overwrite the motor's values, so frames without events leave the
        // last ones in place.
        if(cFrame.m_cAnimShoot!=null)
            SetLastAnimShoot(cFrame.m_cAnimShoot);

        if(cFrame.m_sCollSound!=null)
        {
            m_sCollSound = cFrame.m_sCollSound;
        }           
    }

    
    /* FALL SYSTEM */
    
    void StartFallRecord()
    {
        m_fLastReplayShoot = -1.0f;

        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Start Fall Record \n");

        // Setting 0 marks fall data as present and is passed as the record argument to both this
        // motor and the player.
        m_nFallRecordData = 0;

        m_fFallReplayStartTime = GetTime();
        m_fFallReplayEntireTime = 0.0f;

        // fizyka !!!
        PhysicsRecord( m_nFallRecordData );
        m_cPlayer.PhysicsRecord( m_nFallRecordData );

        m_bFallRecord = true;
    }

    void StopFallRecord()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Stop Fall Record \n");

        // fizyka !!!
        PhysicsSimulate();
        m_cPlayer.PhysicsSimulate();

        m_bFallRecord = false;
        // Example: fall recording started at 15.5 and stopped at 17.5 gives 2.0.
        m_fFallReplayEntireTime = GetTime() - m_fFallReplayStartTime;

        // Ending the fall part also ends a running global recording.
        if(IsGlobalRecord()) StopGlobalRecord();
    }

    void StartFallPlay()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Start Fall Play \n");

        m_bFallPlay = true;
        // Fall playback needs the fall state, so it is entered without another motor if not
        // already active.
        if(!IsFallState())
        {
            StartFallState(null);
        }

        // fizyka !!!
        PhysicsPlay( 0.0f, false );
        m_cPlayer.PhysicsPlay( 0.0f, false );
    }
    
    void StopFallPlay()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Stop Fall Play \n");

        // fizyka !!!
        PhysicsSimulate();
        m_cPlayer.PhysicsSimulate();

        m_bFallPlay = false;
    }

    boolean IsFallRecord(){ return m_bFallRecord; }
    boolean IsFallPlay(){ return m_bFallPlay; }

    // ---------------------------GLOBAL-------------------------------------------

    boolean IsGlobalPlay(){ return m_bGlobalPlay; }

    void StartGlobalRecord()
    {     
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Start GLOBAL RECORD \n");

        // Global recording clears both the frame list and the fall data, then picks frame or fall
        // recording by the current fall state.
        m_fGlobalTime = 0.0f;
        RestartReplay();
        ClearFallReplay();
                
        m_bGlobalRecord = true;

        if(!IsFallState())
        {
            StartRecord();
        }
        else
        {
            StartFallRecord();
        }
     }  
    

    Frame GetCurrFrame()
    {
        return (Frame)m_aFrames.elementAt(m_nCurrFrame);
    }

    void CheckReplayTime()
    {
        // start play
        if(IsPlaying())
        {
            // Example: playback started at 20.0 with no begin time, so at 21.3 the clock reads
            // 1.3.
            m_fReplaySimTime = GetTime() - m_fStartPlayTime;
            
            // Once the clock passes the recorded length or the user end time, the last frame's
            // events fire if not yet fired, frame playback stops and fall playback may follow.
            if(m_fReplaySimTime > m_fLastReplayEntireTime
                ||( m_fEndUserTime>=0.0f && m_fReplaySimTime > m_fEndUserTime) ) 
            {
                // nastepna klatka na pewno
                if(m_nLastStartFrame < m_aFrames.size()-1)
                {
                    CheckReplayAnimAndSound( (Frame)m_aFrames.elementAt(m_aFrames.size()-1) );
                    m_nLastStartFrame = m_aFrames.size()-1;
                }
                StopPlay();
                // jesli juz nic nie ma to konie
                CheckStartFallPlay();
            }   
        }
        else if(IsRecording())
        {
            m_fReplaySimTime = GetTime() - m_fStartRecordTime;
        }
    }

    void StartPlayTime()
    {
        if(m_fBeginUserTime>=0.0f)
        {
            // Example: begin time 2.0 at time 10.0 gives a start of 8.0, so the clock continues
            // from 2.0.
            m_fStartPlayTime = GetTime() - m_fBeginUserTime;
            m_fReplaySimTime = m_fBeginUserTime;
        }
        else
        {
            m_fStartPlayTime  = GetTime();
            ResetSimTime();
        }
    }

    float GetDriveTime()
    {
        return m_fLastReplayEntireTime; 
    }
    
    boolean IsFallReplayData()
    {
    if(m_nFallRecordData == -1) return false;
    return true;
    }

    // ---------------------------GLOBAL-------------------------------------------

    void StopGlobalRecord()
    {
    	if(m_bReplayDebug)
    		GameObject.CrashLog("[->] Stop GLOBAL RECORD \n");

    	m_bGlobalRecord = false;
                
    	if(IsGlobalPlay())
    		StopGlobalPlay();

        // Which recording is still running depends on whether the motor is in the fall state.
        if(!IsFallState())  { if(IsRecording())     StopRecord();     }  // tylko ziemia
        else                { if(IsFallRecord())    StopFallRecord(); }  // odrzuty

        // Example: 3.5 of frame recording plus 2.0 of fall recording gives a global time of 5.5.
        m_fGlobalTime = m_fLastReplayEntireTime + m_fFallReplayEntireTime;
    }
        
    boolean IsGlobalRecord(){ return m_bGlobalRecord; }

    public void OnParticleSimulationEnd()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] OnParticleSimulationEnd() \n");

        if(IsFallRecord()) StopFallRecord();
        
        // Outside global playback, the crash end is passed on through CrashEnd with the player.
        if(!IsGlobalPlay())
        {
            Get.Module().m_cReacMenager.CrashEnd(m_cPlayer);
        }
    }

    void SetBeginUserTime(float fTime)
    {
        m_fBeginUserTime = fTime;
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] " + m_fBeginUserTime + "\n");
    }
    
    boolean IsPlaying() { return m_bPlaying;  }

    String GetPanelText()
        {
        String sText = " Replay: ";

        sText += " DR " + IsRecording() ;
        sText += " DP " + IsPlaying() ;

	    sText += " FR " + IsFallRecord();
        sText += " FP " + IsFallPlay();

        sText += " REC " + IsGlobalRecord();
        sText += " PLAY " + IsGlobalPlay();

        sText += " falldata " + m_bFallRecord;
        return sText;
        }

	void RestartGlobalRecord()
	{
        RestartReplay();
        ClearFallReplay();
	}

    /**
     * Scans frame pairs (i-1, i) from the saved search index, firing each start frame's events on
     * first pass, until the next frame's time reaches the requested time or the last pair is
     * reached; that pair is copied into the outputs.
     */
    void GetBoundFrames(Frame cStartFrame, Frame cEndFrame, float fTimeStamp)
    {

        if(m_aFrames.size() == 0)
        {
            cStartFrame = null;
            cEndFrame = null;
            return;
        }
       
        if(m_aFrames.size() == 1)
        {
            ((Frame)m_aFrames.elementAt(0)).Copy(cStartFrame);
            cEndFrame = null;
            m_nCurrFrame = 0;
            return;
        }

       // find right frames
       int nSize = m_aFrames.size();

		for(int i=m_nLastStartSearchingFrame; i<nSize; i++)
       {
                  Frame cPrevFrame = (Frame)m_aFrames.elementAt(i-1);
                  Frame cNextFrame = (Frame)m_aFrames.elementAt(i);

                  if(i-1>m_nLastStartFrame)
                  {
                      CheckReplayAnimAndSound(cPrevFrame);
                      m_nLastStartFrame = i-1;
                  }

                  // Example: frames at 0.0, 0.05, 0.10, 0.15 and time 0.07 from index 1: i=1 has
                  // 0.05 < 0.07 and continues, i=2 has 0.10 and stops, giving the pair 0.05 and
                  // 0.10 with the current frame 2.
                  if( cNextFrame.m_fTimeStamp < fTimeStamp && m_aFrames.size() > i+1 )
                      // szuka w prz zdodz
                      continue;
                  else
                  {
                         m_nCurrFrame = i;
                         cPrevFrame.Copy(cStartFrame);
                                cNextFrame.Copy(cEndFrame);
                         m_nLastStartSearchingFrame = i;
                         break;
                  }
       }

       // nie znalezione??  OTO ROZWIAZANIE
       m_nLastStartSearchingFrame--;
	   nSize = m_aFrames.size();
       // The index is clamped to the range 1 to nSize-2, with 1 winning when nSize is 2.
       if(m_nLastStartSearchingFrame >= nSize-1 )
                  m_nLastStartSearchingFrame = nSize-2;

       if(m_nLastStartSearchingFrame<1) m_nLastStartSearchingFrame=1;

    }

    void RestartReplay()
    {
        // zeruj
        if(IsRecording()) StopRecord();
        if(IsPlaying())   StopPlay();                
        ClearFrames();

        //wylacz
        ResetSimTime();
    }

    void ClearMotorAfterReplay()
    {
        ResetAllSpeeds();
        m_fControlSpeed=0.0f;
    }

    void StopGlobalPlay()
    {
        if(m_bReplayDebug)
            GameObject.CrashLog("[->] Stop GLOBAL PLAY \n");

        m_bGlobalPlay = false;
                
        if(!IsFallState()) { if(IsPlaying()) StopPlay(); }//player
        else               { if(IsFallPlay()) StopFallPlay(); }
        
        // After global playback the motor's speeds and control speed are zeroed.
        ClearMotorAfterReplay();
    }

	void StartGlobalPlay()
	{		
        if(m_bReplayDebug)
		    GameObject.CrashLog("[->] Start GLOBAL PLAY \n");
                
        // A running global recording is stopped so its lengths are final, and the fall state is
        // left so playback begins with the frame part.
        if(IsGlobalRecord()) StopGlobalRecord();
        if(IsFallState()) ResetFallState();
                
        m_bGlobalPlay = true;                
        StartPlay();
	}

    public void StartFallState(Motor cOther)
    {
        super.StartFallState(cOther);

        // When a fall starts during global recording, frame recording gives way to fall recording
        // and the last frame gets the sound for the replay, played when playback reaches it.
        if(IsGlobalRecord()) 
        {
            if(IsRecording())      StopRecord();
            StartFallRecord();

            // MARKER ODRZUTU !!!
            Frame cLastFrame = (Frame)m_aFrames.elementAt( m_aFrames.size()-1 );
            cLastFrame.m_sCollSound = GetSoundForReplay();
        }
    }

    void OnPhysicsReplayProgress(float fProgress)
    {
        // Progress of 1.0 or more ends fall playback, and global playback with it when that is
        // running.
        if(fProgress>=1.0f)
        {
            if(IsFallPlay())
            {
                    if(m_bReplayDebug)
                        GameObject.CrashLog("[->] OnPhysicsReplayProgress 100% \n");

                if(IsGlobalPlay())  StopGlobalPlay();
                else                StopFallPlay();
            }
        }
    }
    
    void ResetSimTime()
    {
        m_fReplaySimTime = 0.0f;
    }
}
