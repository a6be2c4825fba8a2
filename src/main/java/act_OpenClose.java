/**
 * Opens, closes or toggles cTarget according to cType, which defaults to toggle. Without a target,
 * or for a value matching none of the constants, nothing happens.
 */
public class act_OpenClose extends Action
{
	/// Typ zmiany stanu
	public EnumOpenClose cType;
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_OpenClose cTarget;

	public act_OpenClose()
	{
		sEditorComment = "Action of opening object specified by cTarget";
		cType = new EnumOpenClose( EnumOpenClose._TOGGLE );
		cTarget = null;
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		int nType = cType.GetValue();
		if( nType == EnumOpenClose._OPEN )
			cTarget.Open();
		if( nType == EnumOpenClose._CLOSE )
			cTarget.Close();
		if( nType == EnumOpenClose._TOGGLE )
			cTarget.ToggleOpenClose();
	}
}
