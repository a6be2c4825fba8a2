/**
 * Condition that becomes true once more than fInterval time has passed since its first evaluation;
 * the start time is never reset, so it then stays true.
 */
public class cnd_TimePassed
       extends Condition
{
    public float  fInterval;

    float         fStartTime;
    public cnd_TimePassed()
    {
        sEditorComment  = "Becomes true when specified time expires";
        fInterval       = 0;
        // -1 marks that no start time has been recorded.
        fStartTime      = -1;
    }
    
    boolean EvaluateInternal()
    {
        if( fStartTime == -1 )
        {
            // For example, with a start of 10 and fInterval 5, it turns true once time exceeds 15.
            fStartTime = GetTime();
            return( false );
        }
        else
        if( (GetTime() - fStartTime) > fInterval )
        {
            return( true );
        }
        else
            return( false );
    }
}
