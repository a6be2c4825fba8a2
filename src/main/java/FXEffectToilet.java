/**
 * Effect of type 2 whose Start plays the "FXToilet" sequence pointing up. On every other Start,
 * beginning with the first, it also runs the "Srajtasma" particle system, because the counter
 * starts at 1.
 */
public class FXEffectToilet extends FXEffectDummy
{
     
    public void Stop() 
    {
    
    }
     
    public void Init( FXManager cParent )
    {
        m_nFXEffectType  = 2;
        m_sFXSequence    = "FXToilet";
        m_sFXParticle    = "Srajtasma";
        super.Init( cParent );        
    }

    public void Start()
    {
        Vector cPos = GetPosition();
        Vector vDir = new Vector( Vector.Up );
        vDir.Normalize();

        ExecuteFX        ( m_sFXSequence, cPos, Vector.Up );
        
        if( m_sFXParticle != null )
        {
          // The counter is the one inherited from FXEffectDummy, so any FXStart calls share the
          // same alternation.
          if( nFXParticleCount == 1 )
          {
            ExecuteParticleSystem( m_sFXParticle, cPos, vDir );
            nFXParticleCount = 0;
          }
          else
            nFXParticleCount++;
        }
        
    }    
}
