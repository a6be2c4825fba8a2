/**
 * Links actions into a chain that runs its own step and then hands control to cNext. When the
 * condition holds, InvokeAction is scheduled fDelay later.
 */
public abstract class Action extends GameObject
{
    public float fDelay = 0.0f;
    public boolean bDelayWaits = false;
    public Condition cCondition = null;
    Action cNext = null;
    Module cModule = null;

    abstract void InvokeAction();

    void InvokeNext()
    {
        if (cNext==null) return;
        // When bDelayWaits is set, the next action also starts fDelay later; otherwise it starts
        // at once, while this action's own step may still be pending.
        if (bDelayWaits)
        {
            cNext.CallMethodIn("Invoke", fDelay);
        }
        else cNext.Invoke();
    }

    @Override
    public void OnDestroy()
    {
        if (cCondition != null)
        {
            cCondition.delete();
            cCondition = null;
        }
    }
    void Invoke()
    {
        InvokeInternal();
        InvokeNext();
    }

    @Override public void OnCreate()
    {
        cModule = GetModule();
    }

    void InvokeInternal()
    {
        if (CheckCondition())
        {
            CallMethodIn("InvokeAction", fDelay);

        }
    };
    boolean CheckCondition()
    {
        // A missing condition always passes.
        return   (cCondition == null || cCondition != null && cCondition.Evaluate()) ;
    }
}
