/**
 * Stadium light effect of type 4 whose Start plays the "StadiumLightLensFlare" lens flare at the
 * object's position, with no direction passed; Stop is left empty.
 */
public class FXEffectStadiumLight extends FXEffectDummy
{     
    public void Stop() 
    {  
    }
     
    public void Init( FXManager cParent )
    {
        m_nFXEffectType  = 4; 
        m_sFXSequence    = "StadiumLightLensFlare"; 
        m_sFXParticle    = IFXElement._FX_PART_STADIUM_LIGHT;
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
