/**
 * Reports whether cTarget is enabled, and is false when no target is set.
 */
public class cnd_IsEnabled extends Condition
{
public iact_EnableDisable cTarget;
public cnd_IsEnabled()
{
sEditorComment = "Checks if specified object is enabled or not";
cTarget = null;
}

boolean EvaluateInternal()
{
if( cTarget == null )
return false;
if( cTarget.IsEnabled() )
return true;
return false;
}
}
