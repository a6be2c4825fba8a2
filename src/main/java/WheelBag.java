/**
 * Acts as an invisible collision ellipsoid attached to a motorcycle wheel; it records what it last
 * hit and answers whether an obstacle ahead can be passed. OnCollisionFullInfo stores the hit
 * object, point and normal, which the physics side reads through the getters and clears with
 * ResetCollision. A hit on the starter before the race begins is reported to the race manager.
 * Init must supply the motor before any collision arrives, because the starter check reaches the
 * motor's rider. The sound methods hold one collision sound name for IEventSoundObject users.
 */
public class WheelBag extends MeshObject implements IEventSoundObject
{         
    PhysicsMotor m_cMotor = null;
    WheelPhysics m_cWheel = null;
    float m_fHorizontalRadius = -1;
    
    static final float _fCOLL_STATE_TIME = 0.5f;
    
    Vector m_vCollNormal = null;
    ControlObject m_cCollObject = null;
    Vector m_vCollPos = null;
    ControlObject m_cCollBlockObject = null;
    
    /**
     * Height added above the contact side at the start of the pass test trace, and added again at
     * its far end.
     */
    static final float fPassHight = 30f;
    static final float fTraceDist = 60f;
    
    /**
     * Compares by identity, so only the exact object given to SetBlockObject matches; while no
     * block object is set, a null argument matches.
     */
    boolean IsBlockObject( ControlObject cCollObject )
    {
        if ( cCollObject != m_cCollBlockObject )
            return false;
        return true;
    }
    
    public void OnDestroy()
    {
        m_cMotor = null;
        m_cWheel = null;
        m_vCollNormal = null;
        m_cCollObject = null;
        m_vCollPos = null;
        m_cCollBlockObject = null;
        super.OnDestroy(); 
    }  
    
    String m_sCollSound = null;
    
    /**
     * Turns interaction off in both directions with the motor and with its rider, since each side
     * keeps its own setting.
     */
    void SwitchOffCollision( PhysicsMotor cMotor )
    {
        SetInteraction( cMotor, false );
        cMotor.SetInteraction( this, false );
        
        SetInteraction( cMotor.m_cPlayer, false );
        cMotor.m_cPlayer.SetInteraction( this, false );
    }
    
    public void SetSound( String sSound )
    {
        m_sCollSound = sSound;
    }
    
    Vector GetCollNormal()
    {
        return m_vCollNormal;
    }
    
    public String GetLastSound()
    {
        return m_sCollSound;
    }
    
    public void ResetSound()
    {
        m_sCollSound = null;
    }
    
    void SetParams( float fRadius, float fXZMul )
    {
        float fEllipsoidRadius = fRadius;
        // For example, radius 20 and fXZMul 1.5 give a horizontal radius of 30, with 20 for the
        // other two axes; IsObstacleToPass also uses this radius.
        m_fHorizontalRadius = fEllipsoidRadius * fXZMul;
        
        SetEllipsoid( m_fHorizontalRadius, fEllipsoidRadius, fEllipsoidRadius );
    }
    
    public void OnCollisionFullInfo( ControlObject cCollObject, Vector vPos, Vector vNormal )
    {
        SetCollObject( cCollObject );
        
        SetCollNormal( vNormal );
        m_vCollPos = vPos;
        
        if ( ! ( ( SpeedwayModule ) GetModule() ).m_cReacMenager.cCurrentRace.bRaceStart && cCollObject  instanceof Starter )
            ( ( SpeedwayModule ) GetModule() ).m_cReacMenager.StarterCollision( m_cMotor.m_cPlayer );
    }
    
    void SetCollObject( ControlObject cCollObject )
    {
        m_cCollObject = cCollObject;
    }
    
    void ResetCollision()
    {
        SetCollObject( null );
        SetCollNormal( null );
    }
    
    void FixEllipsoid( MeshMotor cMotor )
    {
        FromUpForwardPos( Vector.Up, cMotor.GetForwardVectorVolatile(), GetPositionVectorVolatile() );
    }
    
    ControlObject GetCollObject()
    {
        return m_cCollObject;
    }
    
    public void EndBlockCollision()
    {
        SetCollObject( null );
    }
    
    void OnCreate()
    {
     	SetCollAction( 16 );      
     	EnableRendering( false );        
     	SetCollHandler( 768 );          
        RegisterInInteractionMap();
        SetDebug( false );
    } 
    
    void Init( PhysicsMotor cMotor, WheelPhysics cWheel )
    {   
        m_cMotor = cMotor;
        m_cWheel = cWheel;
    }
    
    void SetCollNormal( Vector vCollNormal )
    {
        m_vCollNormal = vCollNormal;
    }
    
    /**
     * Needs m_vCollPos from an earlier collision. The trace starts just inside the ellipsoid
     * toward the contact point (radius minus 5, so 25 for radius 30), lifted by 30, and aims 60
     * further in that direction with its end lifted another 30. It returns true when nothing but
     * motors, characters and wheel bags lies along the way.
     */
    boolean IsObstacleToPass()
    {
        Vector vDir = new Vector( m_vCollPos );
        vDir.Sub( GetPosition() );
        
        vDir.SetLen( m_fHorizontalRadius - 5f );
        
        Vector vStart = GetPosition();
        vStart.Add( vDir );
        vStart.fY += fPassHight;
        
        vDir.SetLen( fTraceDist );
        
        Vector vAbsoluteEnd = new Vector( vStart );
        vAbsoluteEnd.Add( vDir );
        vAbsoluteEnd.fY += fPassHight;
        
        Collision stCollInfo;
        ControlObject cObstacle = this;
        Vector vEnd = null;
        
        // trace further past motors, riders and other wheels
        do
        {
            vEnd = new Vector( vAbsoluteEnd );
            stCollInfo = TraceObjectsExclude( vStart, vEnd, cObstacle );
            
            // it must be right order
            cObstacle = stCollInfo != null ? stCollInfo.Obstacle : null;
            vStart = vEnd;
        }
        while ( cObstacle != null && 
                ( cObstacle  instanceof Motor || cObstacle instanceof Character || cObstacle instanceof WheelBag ) );
        
        if ( cObstacle == null )
            return true;
        return false;
    }
    
    void SetBlockObject( ControlObject cCollBlockObject )
    {
        m_cCollBlockObject = cCollBlockObject;
    }
}
