/**
 * Holds one wheel's flattened position and two velocities: the wheel's current speed and the speed
 * the wheel itself drives. Friction limited by drag pulls the current speed toward the driven
 * speed. The owning motor sets the position and wheel speed each step. UpdateCurrentSpeed derives
 * speed from the move since the last position, and SimulateFriction or SimulateFrictionNew then
 * adjusts it. When the difference exceeds the drag limit, SimulateFrictionNew lets the wheel
 * slide, weighting the parts along and across the wheel separately. Laser pointers draw these
 * vectors for debugging.
 */
public class WheelPhysics
{         
    Vector m_vPosition = new Vector();  
    Vector m_vNewPosition = new Vector(); //new position for deadlock dissolution
    Vector m_vLastPosition = new Vector();
    Motor m_cMotor = null;
    Vector m_vCurrentSpeed = new Vector();   
    Vector m_vWheelSpeed = new Vector();
    int m_nElementID = 0;
    Module m_cModule = null;
    /**
     * Enables the debug lasers inside SimulateFriction; the Show methods draw whatever this flag
     * says.
     */
    boolean m_bLaserTest = false;
    LaserPointer m_cCurrSpeedLaser = null;
    LaserPointer m_cTempCurrSpeedLaser = null;
    LaserPointer m_cWheelSpeedLaser = null;
    LaserPointer m_cDiffLaser = null;    
    LaserPointer m_cEffectDiffLaser = null;    
    String sLog = null;
    float m_fSlideCoeffAlong = 1.0f;
    float m_fSlideCoeffPerp = 0.25f;
    
  
    /**
     * Normalizes the caller's vector in place and scales it to 700, so the laser has a fixed
     * length.
     */
    void ShowLaserInDir( Vector vDir )
    {
        vDir.Normalize();
        vDir.Mul( 700 );
        MotorTest.ShowLaser( m_cCurrSpeedLaser, GetPosition(), vDir );
    }
    
    /**
     * Returns a copy flattened to Y = 0 that callers may change freely; GetPositionStatic fills a
     * given vector instead of allocating one.
     */
    Vector GetPosition()
    {
        Vector vPos = new Vector( m_vPosition );
        
        vPos.fY = 0;
        return vPos;
    }
    
    /**
     * Adds the wheel speed to the current speed in the horizontal plane and subtracts that sum
     * from the current speed, capped at fDrag per call. For example, current (10,0,0), wheel
     * (-4,0,0) and drag 2 give a sum of length 6, capped to 2, so the current speed becomes
     * (8,0,0). A zero time step leaves the speed untouched.
     */
    float SimulateFriction( float fDeltaTime, float fDrag, boolean bPower )
    {  
        if ( fDeltaTime == 0 )
            return 0;
            
        float fDiff = 0;
                
        if ( m_bLaserTest )
            MotorTest.ShowLaser( m_cTempCurrSpeedLaser, GetPosition(), m_vCurrentSpeed );
       
        Vector vSpeed = new Vector( m_vCurrentSpeed );
        
        vSpeed.Add( m_vWheelSpeed );
        vSpeed.fY = 0;
        
        if ( m_bLaserTest )
            MotorTest.ShowLaser( m_cDiffLaser, GetPosition(), vSpeed );
            
        float fLen = vSpeed.Len();
        
        vSpeed.Normalize();

        // Returns the uncapped difference only while the wheel speed is the larger of the two;
        // otherwise it returns 0.
        if ( m_vCurrentSpeed.Len() < m_vWheelSpeed.Len() )
            fDiff = fLen;
        
        if ( fLen > fDrag )
            fLen = fDrag;
       
        vSpeed.Mul( -fLen );
        
        if ( m_bLaserTest )
            MotorTest.ShowLaser( m_cEffectDiffLaser, GetPosition(), vSpeed );
         
        m_vCurrentSpeed.Add( vSpeed );
        
        return fDiff;
    }
    
    void ShowLaserDest( Vector vDestPar )
    {
        Vector vDest = new Vector( vDestPar );
            
        vDest.Sub( GetPosition() );
        
        MotorTest.ShowLaser( m_cWheelSpeedLaser, GetPosition(), vDest );
    }
    
    void SetSpeed( Vector vSpeed )
    {
        m_vCurrentSpeed = new Vector( vSpeed );
    }

    /**
     * Scratch vectors shared by every instance to avoid allocating on each step; they carry no
     * state between calls.
     */
    static Vector l_vRelativeSpeedSFN = new Vector();
    static Vector l_vRelativeSpeedAlongSFN = new Vector();
    static Vector l_vRelativeSpeedPerpSFN = new Vector();

    /**
     * Moves the current speed toward the wheel speed by at most the scaled drag. Below the limit
     * the full difference is applied, so the current speed becomes the wheel speed. Above it, the
     * clamped step is split into parts along and across vWheerDir, each weighted by a slide
     * coefficient. For example, wheel (10,0,0), current (4,0,0) and drag 2 give a step of length 2
     * and a slide. vWheerDir is normalized in place.
     */
    void SimulateFrictionNew( float fDeltaTime, float fDrag, Vector vAvgSpeed, Vector vWheerDir )
    {  
        vWheerDir.Normalize(); 
        l_vRelativeSpeedSFN.Set( m_vWheelSpeed );
        l_vRelativeSpeedSFN.Sub( m_vCurrentSpeed );
        float fRelativeSpeed = l_vRelativeSpeedSFN.Len();
        l_vRelativeSpeedSFN.Normalize();
        
        boolean bSlide = false;

        // m_cMotor must be both an EffectMotor and a SelfControlMotor for these casts to succeed;
        // the strong-start multiplier is indexed by the rider's rank.
        if ( ( ( EffectMotor ) m_cMotor ).IsStrongStarting() )
            fDrag *= AIStrategyNew.fClutchStartMul[ m_cMotor.GetPlayer().GetRank() ]; 
        
        // use drag multiplier for stopping
        if ( ( ( SelfControlMotor ) m_cMotor ).IsStopping() )
            fDrag *= 2.0f;
            
        // Uses the average of the front and rear item multipliers, applied to both wheels alike.
        fDrag *= ( m_cMotor.m_fSetItemFrontDragMul + m_cMotor.m_fSetItemRearDragMul ) / 2.0f;
        
        if ( fRelativeSpeed > fDrag )
        {
            fRelativeSpeed = fDrag;
            bSlide = true;
        }
        
        l_vRelativeSpeedSFN.Mul( fRelativeSpeed );

        if (bSlide)
        {

            float fSlideCoeffAlong_front;
            float fSlideCoeffPerp_front;
            float fSlideCoeffAlong_rear;
            float fSlideCoeffPerp_rear;

            // AI motors use their own coefficient set, and human riders use the other.
            if ( m_cMotor.m_bUseByAI )
            {
                fSlideCoeffAlong_front = MotorStrategy.fSlideCoeffAlong_front_ai;
                fSlideCoeffPerp_front = MotorStrategy.fSlideCoeffPerp_front_ai;
                fSlideCoeffAlong_rear = MotorStrategy.fSlideCoeffAlong_rear_ai;
                fSlideCoeffPerp_rear = MotorStrategy.fSlideCoeffPerp_rear_ai;
            }
            else
            {
                fSlideCoeffAlong_front = MotorStrategy.fSlideCoeffAlong_front;
                fSlideCoeffPerp_front = MotorStrategy.fSlideCoeffPerp_front;
                fSlideCoeffAlong_rear = MotorStrategy.fSlideCoeffAlong_rear;
                fSlideCoeffPerp_rear = MotorStrategy.fSlideCoeffPerp_rear;
            }

            // Projecting onto the wheel direction gives the along part; the remainder is the cross
            // part.
            float fDot = l_vRelativeSpeedSFN.Dot( vWheerDir );
            l_vRelativeSpeedAlongSFN.Set( vWheerDir );
            l_vRelativeSpeedAlongSFN.Mul( fDot );

            l_vRelativeSpeedPerpSFN.Set( l_vRelativeSpeedSFN );
            l_vRelativeSpeedPerpSFN.Sub( l_vRelativeSpeedAlongSFN );

            // a human rider's rear wheel slides more when off the arc and no slide state is active
            float fSlideKiller = 1f;
            // Doubles the rear cross slide for a human rider who is off the arc and has no active
            // slide state.
            if((!m_cMotor.IsOnArc() && !m_cMotor.m_bUseByAI) && (!((EffectMotor) m_cMotor).IsSlideStateActive()))
            {
                fSlideKiller = 2f;
            }

            float fOuterMul = 1f;
            // Human riders on the arc beyond fAdditionalOuterDragPos get extra cross drag on both
            // wheels.
            if(m_cMotor.m_cPlayer.m_cPlayer.bHuman && m_cMotor.IsOnArc())
            {
                if (m_cMotor.m_fNormalizedPerpPos > MotorStrategy.fAdditionalOuterDragPos)
                    fOuterMul = MotorStrategy.fAdditionalOuterDrag;
            }

            // Front or rear is decided by identity with the motor's front wheel.
            if ( this == m_cMotor.m_FrontWheel )
            {
                l_vRelativeSpeedAlongSFN.Mul(fSlideCoeffAlong_front);
                l_vRelativeSpeedPerpSFN.Mul(fSlideCoeffPerp_front * fOuterMul);
            }
            else
            {
                l_vRelativeSpeedAlongSFN.Mul(fSlideCoeffAlong_rear);
                l_vRelativeSpeedPerpSFN.Mul(fSlideCoeffPerp_rear * fSlideKiller * fOuterMul);
            }

            l_vRelativeSpeedAlongSFN.Add(l_vRelativeSpeedPerpSFN);
            l_vRelativeSpeedSFN.Set( l_vRelativeSpeedAlongSFN );
        }
        
        m_vCurrentSpeed.Add( l_vRelativeSpeedSFN );
    }
    
    Vector GetSpeed()
    {
        return new Vector( m_vCurrentSpeed );
    }
    
    /**
     * Drops the references to the motor, module and lasers; the position and speed vectors stay.
     */
    public void Destroy()
    {
        m_cMotor = null;
        m_cCurrSpeedLaser = null;
        m_cTempCurrSpeedLaser = null;
        m_cWheelSpeedLaser = null;
        m_cDiffLaser = null; 
        m_cEffectDiffLaser = null;
        m_cModule = null;
    }
    
    void ResetCurrSpeedY()
    {
        m_vCurrentSpeed.fY = 0;
    }
    
    void GetPositionStatic( Vector vStatic )
    {
        vStatic.Set( m_vPosition );
        vStatic.fY = 0;
    }
    
    void ResetAllSpeeds()
    {
        if ( m_vCurrentSpeed != null )
        {
            m_vCurrentSpeed.fX = 0;
            m_vCurrentSpeed.fY = 0;
            m_vCurrentSpeed.fZ = 0;
        }
        
        if ( m_vWheelSpeed != null )
        {
            m_vWheelSpeed.fX = 0;
            m_vWheelSpeed.fY = 0;
            m_vWheelSpeed.fZ = 0;
        }
    }
    
    /**
     * Sets the current speed to the given value and leaves the caller's vector holding the
     * difference that was added.
     */
    void AffectSpeed( Vector vAffectSpeed )
    {
        vAffectSpeed.Sub( m_vCurrentSpeed );      

        m_vCurrentSpeed.Add( vAffectSpeed );
    }
    
    /**
     * Derives speed from the move over the step: a move of 3 units in 0.1 gives 30. fDeltaTime
     * must be nonzero.
     */
    void UpdateCurrentSpeed( float fDeltaTime )
    {
        m_vCurrentSpeed.Set( m_vPosition );
        
        m_vCurrentSpeed.Sub( m_vLastPosition );         
        m_vCurrentSpeed.Mul( 1 / fDeltaTime );   
    }
    
    void ShowLaser()
    {
        MotorTest.ShowLaser( m_cCurrSpeedLaser, GetPosition(), m_vCurrentSpeed );        
        MotorTest.ShowLaser( m_cWheelSpeedLaser, GetPosition(), m_vWheelSpeed );        
    }
    
    String PhysicsLog()
    {
        String sText = " Physics Logs: \n";
        sText += " m_vCurrentSpeed " + m_vCurrentSpeed + " len " + m_vCurrentSpeed.Len() + "\n";
        sText += " m_vWheelSpeed " + m_vWheelSpeed + " len " + m_vWheelSpeed.Len() + "\n ";         
        return sText;
    }
    
    /**
     * Stores the caller's vector itself, unlike SetSpeed and SetPosition, so any later change by
     * the caller shows up here.
     */
    void SetWheelSpeed( Vector vWheelSpeed )
    {
        m_vWheelSpeed = vWheelSpeed;
    }
    
    void SetPosition( Vector vPos )
    {
        m_vPosition = new Vector( vPos );
    }
}
