/**
 * Flash effect of type 3 whose Start plays the "FXFlash" sequence once, pointing up from the
 * object's position; Stop does nothing.
 */
public class FXEffectFlash extends FXEffectDummy
{
     
    public void Stop() 
    {
    
    }
     
    public void Init( FXManager cParent )
    {
        m_nFXEffectType  = 3; 
        m_sFXSequence    = "FXFlash"; 
        m_sFXParticle    =  IFXElement._FX_PART_FLASH;
        super.Init( cParent );
    }

    public void Start()
    {
        Vector cPos = GetPosition();
        Vector vDir = new Vector( Vector.Up );
        vDir.Normalize();

        ExecuteFX        ( m_sFXSequence, cPos, Vector.Up );          
        
    }   
}
