/**
 * Drives a rider mesh that sits on a bike (m_cBike) and switches between two modes: attached to
 * the bike with keyframed animation, or detached and moved by physics particles during a fall.
 * StartFallState and ResetFallState switch between these modes. The physics body is built only on
 * the first fall and is only switched on or off after that. The last collision sound name is kept
 * for the sound-event interface until ResetSound clears it.
 */
public class MeshCharacter extends Actor implements IEventSoundObject
{
    Motor m_cBike = null;
    boolean m_bPartcleCreated = false;
    boolean m_bActive = true;

    String m_sCollSound = null;
    int m_nCurrSoundId = -1;

    boolean IsActive()
    {
        return m_bActive;
    }

    public void OnDestroy()
    {
        m_cBike = null;
        super.OnDestroy();
    }

    void InitMesh( String sMeshName )
    {
        if ( sMeshName != null ) MeshName = sMeshName;
        LoadMesh();
        SetLighting( true );
        SetName( "Player_1" );
        ClearFlag( 4 );
        ClearFlag( 2 );
        SetAnimMorphTime( .8f );
    }

    void ResetFallState()
    {
      PhysicsOff();
      SetFlag( 32 );
      SetFlag( 64 );
      ClearFlag( 2 );
      ClearFlag( 4 );
      PlayAnimSeq( 10, 10, -1 );
      // The bike's forward direction is kept, and both meshes are set upright at the bike's
      // position before re-attaching. This way the child keeps an aligned world transform. m_cBike
      // must be non-null here.
      Vector vDir = m_cBike.GetForwardVector();
      m_cBike.FromUpForwardPos( Vector.Up, vDir, m_cBike.GetPosition() );
      FromUpForwardPos( Vector.Up, vDir, m_cBike.GetPosition() );
      m_cBike.AttachChildAndKeepWorldPos( this );
    }

    public void SetSound( String sSound )
    {
      m_sCollSound = sSound;
    }

    MeshCharacter()
    {
        MeshName = "Data/Meshes/Motor/zuzlowiec.3DA";
    }

    public String GetLastSound()
    {
      return m_sCollSound;
    }

    public void ResetSound()
    {
      m_sCollSound = null;
    }

    public void PlayAnimSeq( int iStart, int iEnd, float fFreq )
    {
      InitAnimSeq( "seq0", iStart, iEnd );
      PlayAnim1( "seq0", 1, fFreq );
    }

    void PlayAnim1( String sName, int nCount, float fFreq )
    {
      // The cast requires the runtime object to be a Character, or a ClassCastException is thrown.
      // For example, a frequency of 25 with a time boost of 2 plays at 50.
      fFreq *= ((Character)this).GetMotor().m_fTimeBoost;
      int nId = GetAnimID( "MOTOR", sName );
      // A frequency of -1 (as ResetFallState passes) with a boost of 1 stays at -1, fails this
      // test, and falls back to the default of 50.
      if ( fFreq > -1.0f )
      {
        SetAnimFreq( sName, fFreq );
      }
      else
      {
        SetAnimFreq( sName, 50.0f );
      }
      PlayAnim( nId, 1 );
    }

    void OnCreate()
    {
        SetDebug( false );
        RegisterInInteractionMap();
    }

    void StartFallState()
    {
      // The rider is detached first, so the physics simulation moves it independently of the bike.
      DetachFromParent();
      if ( !m_bPartcleCreated )
      {
        PhysicsCreate( 2, 1 );
        m_bPartcleCreated = true;
      }
      else
      {
        PhysicsOn();
      }
      ClearFlag( 32 );
      ClearFlag( 64 );
      SetFlag( 2 );
      ClearFlag( 4 );
    }

    void SetFallingSpeed()
    {
      Vector vSpeed = m_cBike.m_vFallSpeed;
      // The bike's stored fall speed is copied to particle indices 0 through 15.
      for ( int i = 0; i < 16; i++ )
      {
        PhysicsSetParticleInstantVelocity( i, vSpeed );
      }
    }

    void SetActive( boolean bActive )
    {
        m_bActive = bActive;
        if ( bActive ) EnableRendering( true );
        else EnableRendering( false );
    }
}
