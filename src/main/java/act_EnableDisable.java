/**
 * Enables or disables cTarget according to cType, which defaults to enable. Without a target, or
 * for a value matching neither constant, nothing happens.
 */
public class act_EnableDisable extends Action
{
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_EnableDisable cTarget;
	/// Typ zmiany stanu
	public EnumEnableDisable cType;

	public act_EnableDisable()
	{
		sEditorComment = "Action of enabling object specified by cTarget";
		cTarget = null;
		cType = new EnumEnableDisable( EnumEnableDisable._ENABLE );
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		int nType = cType.GetValue();
		if( nType == EnumEnableDisable._ENABLE )
			cTarget.Enable();
		if( nType == EnumEnableDisable._DISABLE )
			cTarget.Disable();
	}
}
