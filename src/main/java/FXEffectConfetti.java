/**
 * Confetti effect of type 0 whose Start plays the "FXConfetti" sequence once, pointing up from the
 * object's position; Stop does nothing.
 */
public class FXEffectConfetti extends FXEffectDummy
{
    public void Stop() 
    {
    }
     
    public void Init( FXManager cParent )
    {
        m_nFXEffectType  = 0;
        m_sFXSequence    = "FXConfetti";
        m_sFXParticle    = IFXElement._FX_PART_CONFETTI;
        super.Init( cParent );        
    }

    public void Start()
    {
        Vector cPos = GetPosition();
        Vector vDir = new Vector( Vector.Up );
        vDir.Normalize();

        ExecuteFX( m_sFXSequence, cPos, Vector.Up );
        
    }  
}
