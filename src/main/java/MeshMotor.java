/**
 * Controls the bike mesh and its rider (m_cPlayer). InitMesh looks up named element IDs that the
 * position getters and the smoke effect rely on, so it must run before them. The fall methods
 * switch the bike's physics particles on or off and then forward the same change to the rider, so
 * both enter and leave the fall together. Collision sounds are kept in two slots: one cleared by
 * ResetSound and one cleared only when read for replay.
 */
public class MeshMotor extends MeshObject
{
    /**
     * Particle indices passed to PhysicsSetParticleInstantVelocity, one for each of the eight
     * corners set in SetFallingSpeed.
     */
    static final int FORWARD_DOWN_LEFT  = 0;
    static final int FORWARD_DOWN_RIGHT = 1;
    static final int BACK_DOWN_LEFT     = 2;
    static final int BACK_DOWN_RIGHT    = 3;
    static final int FORWARD_UP_LEFT    = 4;
    static final int FORWARD_UP_RIGHT   = 5;
    static final int BACK_UP_LEFT       = 6;
    static final int BACK_UP_RIGHT      = 7;

    int m_nFrontWheelId = -1;
    int m_nRearWheelId  = -1;
    int m_nLeftDriveId  = -1;
    int m_nRightDriveId = -1;

    boolean m_bMeshInited = false;
    boolean m_bInited     = false;

    Character m_cPlayer = null;

    int m_nSmokePipe  = -1;
    int m_nSlagKiller = -1;

    //parametry systemu czastek
    float m_nFXParticleCount = 0;

    //flaga okreslajaca czy mesh jest w stanie fall
    boolean m_bFallingState = false;

    int m_nIdAnim = 0;

    boolean m_bPartcleCreated = false;

    String m_sFallSound = "data/sounds/upadek";

    int GetFrontWheelId()
    {
      return m_nFrontWheelId;
    }

    //funkcja wykonuje emisję systemu czastek - (nie proceduralnego)
    void FXEmiter( Vector vDir )
    {
      // A null direction is logged and no effect is emitted.
      if ( vDir == null )
      {
        GameObject.CrashLog( " Error: m_vFXDir == null " );
        return;
      }
      Vector vFXPos = GetRearWheelPos();
      int nSteps = 10;
      float fStepLong = 10;

      // Normalizes the caller's vector in place, so each step is exactly fStepLong units long.
      vDir.Normalize();
      Vector vStep = new Vector( vDir );

      vStep.Mul( fStepLong );

      // Engine smoke is placed at 10, 20, … 100 units along the direction from the rear wheel. The
      // counter toggles 0→1 and fires at 1, so the slag particle system runs on every second step.
      // That is five times per call starting from 0, and the counter ends back at 0. The slag
      // particles use the bike's position and right vector, not vFXPos.
      for ( int i = 0; i < nSteps; i++ )
      {
        vFXPos.Add( vStep );
        ExecuteFX( "FXEngineSmoke", vFXPos, vDir );

        if ( m_nFXParticleCount == 1 )
        {
          ExecuteParticleSystem( "FXSlagSmokeAngle", GetPosition(), GetRightVector() );
          m_nFXParticleCount = 0;
        }
        else m_nFXParticleCount += 1;
      }
    }


    boolean m_bActive = true;

    boolean IsActive()
    {
        return m_bActive;
    }

    public void OnDestroy()
    {
        m_cPlayer = null;
        super.OnDestroy();
    }

    void InitMesh( Module cModule, String sMeshName )
    {
        if ( sMeshName != null ) MeshName = sMeshName;
        LoadMesh();
        cModule.AddControlObject( this );
        SetLighting( true );
        SetName( "Motor_1" );
        ClearFlag( 2 );
        ClearFlag( 4 );
        ClearFlag( 4096 );
        SetFlag( 256 );
        // If an element is missing, the ID is whatever GetElementID returns. The wheel, drive and
        // effect getters all use these IDs.
        m_nFrontWheelId = GetElementID( "KoloP" );
        m_nRearWheelId  = GetElementID( "KoloT" );
        m_nLeftDriveId  = GetElementID( "Forward_Up_Left" );
        m_nRightDriveId = GetElementID( "Forward_Up_Right" );
        m_nSmokePipe    = GetElementID( "DWydech" );
        m_nSlagKiller   = GetElementID( "DZuzel" );
        SetAnimMorphTime( .8f );
        m_bMeshInited = true;
    }

    void ResetFallState()
    {
      PhysicsOff();
      SetFlag( 32 );
      SetFlag( 64 );
      ClearFlag( 4 );
      PlayAnimSeq( 0, 0 );
      m_bFallingState = false;
      // The rider is reset last, because its own reset re-attaches it to this bike.
      m_cPlayer.ResetFallState();
    }

    String m_sCollSound = null;
    /**
     * SetSound fills both slots, but ResetSound clears only m_sCollSound. The replay copy stays
     * until GetSoundForReplay reads it.
     */
    String m_sSoundForReplay = null;
    public void SetSound( String sSound )
    {
      m_sCollSound = sSound;
      m_sSoundForReplay = sSound;
    }

    MeshMotor()
    {
        MeshName = "Data/Meshes/Motor/motor.3DA";
    }

    public String GetLastSound()
    {
      return m_sCollSound;
    }

    public void ResetSound()
    {
      m_sCollSound = null;
    }

    Vector GetLeftDrivePos()
    {
      Vector vPos = GetElementPos( m_nLeftDriveId );
      // Drive points are reported 30 units lower on Y than the mesh element.
      vPos.fY -= 30;
      return vPos;
    }

    Vector GetRightDrivePos()
    {
      Vector vPos = GetElementPos( m_nRightDriveId );
      vPos.fY -= 30;
      return vPos;
    }

    Vector GetRearWheelPos()
    {
      return GetElementPos( m_nRearWheelId );
    }

    boolean IsAI()
    {
      return ( this instanceof AIMotor );
    }

    int GetRearWheelId()
    {
      return m_nRearWheelId;
    }


    void StartFallState( Motor cOther )
    {
      // Physics is created from the script file only on the first fall. Later falls just switch it
      // back on.
      if ( !m_bPartcleCreated )
      {
        PhysicsCreate( 1, "data/meshes/motor_new.scr", 1 );
        m_bPartcleCreated = true;
      }
      else
      {
        PhysicsOn();
      }
      ClearFlag( 32 );
      ClearFlag( 4 );
      ClearFlag( 64 );
      // The rider falls with the bike, and both get the fall sound so each reports it through
      // GetLastSound.
      m_cPlayer.StartFallState();
      m_bFallingState = true;
      SetSound( m_sFallSound );
      m_cPlayer.SetSound( m_sFallSound );
    }

    boolean IsFallState()
    {
      return m_bFallingState;
    }

    void SetFallingSpeed( Vector vSpeed )
    {
      PhysicsSetParticleInstantVelocity( FORWARD_DOWN_LEFT, vSpeed );
      PhysicsSetParticleInstantVelocity( FORWARD_DOWN_RIGHT, vSpeed );
      PhysicsSetParticleInstantVelocity( BACK_DOWN_LEFT, vSpeed );
      PhysicsSetParticleInstantVelocity( BACK_DOWN_RIGHT, vSpeed );
      PhysicsSetParticleInstantVelocity( FORWARD_UP_LEFT, vSpeed );
      PhysicsSetParticleInstantVelocity( FORWARD_UP_RIGHT, vSpeed );
      PhysicsSetParticleInstantVelocity( BACK_UP_LEFT, vSpeed );
      PhysicsSetParticleInstantVelocity( BACK_UP_RIGHT, vSpeed );
      // The rider takes its velocity from its bike's m_vFallSpeed field, not from vSpeed.
      m_cPlayer.SetFallingSpeed();
    }

    public String GetSoundForReplay()
    {
      // Read-once value: a second call returns null until SetSound runs again.
      String sResult = m_sSoundForReplay;
      m_sSoundForReplay = null;
      return sResult;
    }


    Vector GetFrontWheelPos()
    {
      return GetElementPos( m_nFrontWheelId );
    }

    void SetActive( boolean bActive )
    {
        m_bActive = bActive;
        if ( bActive ) EnableRendering( true );
        else EnableRendering( false );
        // A missing rider is allowed, and only the bike's rendering then changes.
        if ( m_cPlayer != null ) m_cPlayer.SetActive( bActive );
    }
}
