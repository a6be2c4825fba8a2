/**
 * Reports whether cTarget is opened, and is false when no target is set.
 */
public class cnd_IsOpened extends Condition
{
public iact_OpenClose cTarget;
public cnd_IsOpened()
{
sEditorComment = "Checks if specified object is opened or not";
cTarget = null;
}

boolean EvaluateInternal()
{
if( cTarget == null )
return false;
if( cTarget.IsOpened() )
return true;
return false;
}
}
