/**
 * Repeating effect base. Start schedules FXStart every fFrequency through CallMethodEvery, plus an
 * optional timed Stop, and each FXStart plays the sequence at the object's position. In
 * deploy-N-times mode m_nDeployCounter counts calls and queues Stop once it passes m_nMaxDeploy.
 * Stop clears the active flag and cancels the FXStart schedule.
 */
public class FXEffectDummy extends FXElement implements IFXElement
{
    String  m_sFXSequence     = null;
    String  m_sFXParticle     = null;
    float   m_fFXDefaultFrequency = 0.5f;
    float   m_fFXDefaultStopTime  = 0;
    
    /**
     * Toggles between 1 and 0, so the particle system fires on the 1st, 3rd, 5th FXStart call and
     * so on.
     */
    int     nFXParticleCount  = 1;

    /**
     * Scratch vectors reused on every FXStart call instead of allocating new ones.
     */
    private Vector l_vDir = new Vector();
    private Vector l_vPos = new Vector();
    
    public void Start(float fFrequency, float fEndTime, boolean bDeployNTimes)
    { 
        // A frequency of zero or less is logged and the effect is not started.
        if ( fFrequency <= 0 )
        {
            LogLine( "" + this + " FXEffectDummy::Start(float fFrequency, float fEndTime) - fFrequency musi byc > 0");
            return; 
        }
        m_bDeployNTimes = bDeployNTimes;
        // Restarting while active first cancels the old FXStart schedule, so two schedules never
        // run at once.
        if ( m_bFXActive ) 
            Stop();

        m_bFXActive = true;

        // Deploy mode sets no timed Stop; FXStart ends the run by count instead.
        if (m_bDeployNTimes && m_nDeployCounter < m_nMaxDeploy)
        {
            ++m_nDeployCounter;
            CallMethodEvery( "FXStart", fFrequency );           
        }
        else
        {
            CallMethodEvery( "FXStart", fFrequency );
            if ( fEndTime > 0 )
                CallMethodIn( "Stop", fEndTime );
        }
        
    }

    public void StartSound(boolean bDeployNTimes, int nTimes)
    {
        
    }

    public void Stop() 
    {
        if ( !m_bFXActive ) 
            return;
        
        m_bFXActive = false;
        
        DisableCallMethod( "FXStart" );        
    }
     
    
    public void FXStart()
    {          
        if (m_bDeployNTimes && m_nDeployCounter <= m_nMaxDeploy )
            ++m_nDeployCounter;

        // With m_nMaxDeploy 1, Start raises the counter to 1 and the first FXStart raises it to 2,
        // which passes the limit. The counter and flag reset so a later Start begins fresh, and
        // this call still plays its FX below.
        if (m_nDeployCounter > m_nMaxDeploy)
        {
            m_nDeployCounter = 0;
            m_bDeployNTimes = false;
            CallMethodIn( "Stop", 0 );
        }
            
        GetPosition( l_vPos );
        l_vDir.Set( Vector.Up );
        ExecuteFX        ( m_sFXSequence, l_vPos, Vector.Up );
        
        if( m_sFXParticle != null )
        {
          if( nFXParticleCount == 1 )
          {
            ExecuteParticleSystem( m_sFXParticle, l_vPos, l_vDir );
            nFXParticleCount = 0;
          }
          else
            nFXParticleCount++;
        }
    }
     
    public void Init( FXManager cParent )
    {           
        // Only stores the parent; subclasses set their type, sequence and particle fields before
        // calling it.
        m_cParent = cParent;
     
    }

    public void Start() 
    {
        Start( m_fFXDefaultFrequency, m_fFXDefaultStopTime, false );
    }

    public void Start ( float fFrequency, boolean bDeployNTimes, int nTimes )
    {
        // nTimes becomes the deploy limit, then the effect starts at the default frequency with no
        // end time.
        m_nMaxDeploy = nTimes;
        Start( m_fFXDefaultFrequency, 0, bDeployNTimes);
    }

 
}
