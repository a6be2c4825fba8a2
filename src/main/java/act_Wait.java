/**
 * Only delays the chain. When its condition holds, the next action is invoked fDelay later;
 * otherwise the chain moves on at once.
 */
public class act_Wait extends Action
{
	void Invoke()
	{
		InvokeInternal();
	}
	public act_Wait()
	{
		sEditorComment = "Action that simple holds evalualtion of next actions condition";
	}
	void InvokeAction()
	{
		//Akcja nie ma nic do roboty
		cNext.Invoke();
	}
	void InvokeInternal()
	{
		if( CheckCondition() )
			CallMethodIn( "InvokeAction", fDelay );
		else
			InvokeNext();
	}
}
