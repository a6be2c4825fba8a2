/**
 * Condition that is true when two control objects stand in a chosen distance relation to a
 * threshold: closer than it, farther than it, or exactly at it. OnCreate squares fDistance into
 * fDist2, and each evaluation compares that with the squared distance from GetDistance2To. The
 * result is false if either object is unset.
 */
public class cnd_ObjectsDistance
       extends Condition
{
    public ControlObject cObject1 = null;
    public ControlObject cObject2 = null;
    public float fDistance = 0;
    /**
     * Selects the comparison by value: 1 means less, 2 greater, 3 equal, and any other value
     * yields false.
     */
    public EnumRelation cRelation = null;
    
    // Squared distance threshold, compared against squared object distances
    float fDist2 = 0;
    boolean bDebug = false;
    
    boolean EvaluateInternal()
    {
        if( (cObject1 != null) && (cObject2 != null) )
        {
            boolean                bRet       = false;
            float                  fCurrDist2 = cObject1.GetDistance2To(cObject2);

            if( bDebug )
            {
                GameObject.CrashLog("[cnd_ObjectsDisance] cObject1='" +cObject1.GetName()+ "':" +cObject1.GetUniqueID()+ " cObject2='" +cObject2.GetName()+ "':" +cObject2.GetUniqueID()+ " fCurrDist2=" +fCurrDist2+ "\n" );
            }
            
            // 1 = less than, 2 = greater than, 3 = equal
            if( cRelation.GetValue() == 1 )
            {
                // With fDistance 3, fDist2 is 9, so objects 2 apart give 4 and pass.
                if( fCurrDist2 < fDist2 )
                    bRet = true;
            }
            else if( cRelation.GetValue() == 2 )
            {
                if( fCurrDist2 > fDist2 )
                    bRet = true;
            }
            else if( cRelation.GetValue() == 3 )
            {
                if( fCurrDist2 == fDist2 )
                    bRet = true;
            }

            return( bRet );
        }
        else
            return( false );
    }
    
    void OnCreate()
    {
        // Must run before evaluation, otherwise the threshold stays zero.
        fDist2 = fDistance*fDistance;
    }
    
}
