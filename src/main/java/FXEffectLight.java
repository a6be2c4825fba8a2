/**
 * Light effect of type 5 whose Start plays the "LightFlare" lens flare at the object's position,
 * with no direction passed; Stop does nothing.
 */
public class FXEffectLight extends FXEffectDummy
{
     
    public void Stop() 
    {
    
    }
     
    public void Init( FXManager cParent )
    {
        m_nFXEffectType  = 5; 
        m_sFXSequence    = "LightFlare"; 
        m_sFXParticle    = IFXElement._FX_PART_LIGHT;
        super.Init( cParent );
    }

    public void Start()
    {
        Vector cPos = GetPosition();
        Vector vDir = new Vector( cPos );
        vDir.Normalize();
        
        int             nFXParticleCount = 0;
        
        ExecuteFXLensFlare ( m_sFXSequence, cPos );
    }    
}
