/**
 * True when the engine's evaluation of sExpression returns any nonzero value, and false for zero.
 */
public class cnd_Expression extends Condition
{
public Script sExpression;
public cnd_Expression()
{
sEditorComment = "Condition evaluated by given expression";
}
boolean EvaluateInternal()
{
int result = GameObject.EvaluateExpression(sExpression);
if(result==0)
return false;
return true;
}
}
