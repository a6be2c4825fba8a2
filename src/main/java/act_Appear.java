/**
 * Makes cTarget appear or disappear, passing cDestinationObject to either call. cType selects
 * which one and defaults to appear. Without a target nothing happens, and a value matching neither
 * constant does nothing.
 */
public class act_Appear extends Action
{
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_Appear cTarget;
	/// Typ zmiany stanu
	public EnumAppear cType;
	/// Obiekt, ktory nastapi
	public ControlObject cDestinationObject;

	public act_Appear()
	{
		sEditorComment = "Action of change object state to (in)visible and (in)active";
		cTarget = null;
		cType = new EnumAppear( EnumAppear._APPEAR );
		cDestinationObject = null;
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		int nType = cType.GetValue();
		if( nType == EnumAppear._APPEAR )
		{
			cTarget.Appear(cDestinationObject);
		}
		if( nType == EnumAppear._DISAPPEAR )
		{
			cTarget.Disappear(cDestinationObject);
		}
	}
}
