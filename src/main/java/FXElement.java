/**
 * Mesh-based base for effects, holding the parent manager, type id, active flag and the deploy
 * counters that FXEffectDummy uses. Rendering is switched off on creation, after the base OnCreate
 * runs.
 */
public class FXElement extends MeshObject
{
    FXManager               m_cParent = null;
    int                     m_nFXEffectType   = -1;
    boolean                 m_bFXActive       = false;
    int                     m_nDeployCounter = 0;
    int                     m_nMaxDeploy = 1;
    boolean                 m_bDeployNTimes = false;
    
    public void OnCreate()
    {
        super.OnCreate();
        EnableRendering(false);       
    }

}
