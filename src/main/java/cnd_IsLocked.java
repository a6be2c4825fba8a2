/**
 * Reports whether cTarget is locked, and is false when no target is set.
 */
public class cnd_IsLocked extends Condition
{
public iact_LockUnlock cTarget;
public cnd_IsLocked()
{
sEditorComment = "Checks if specified object is locked or not";
cTarget = null;
}

boolean EvaluateInternal()
{
if( cTarget == null )
return false;
if( cTarget.IsLocked() )
return true;
return false;
}
}
