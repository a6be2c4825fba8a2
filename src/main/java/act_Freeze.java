/**
 * Freezes or unfreezes cTarget according to cType, which starts at the freeze value. Without a
 * target it does nothing.
 */
public class act_Freeze extends Action
{
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_Freeze cTarget;
	/// Typ zmiany stanu
	public EnumFreeze cType;

	public act_Freeze()
	{
		sEditorComment = "Action of change object state to (un)frozen";
		cTarget = null;
		cType = new EnumFreeze( EnumFreeze._FREEZE );
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		// The value is compared with EnumAccomplish's accomplish and unaccomplish constants to
		// choose Freeze or Unfreeze.
		int nType = cType.GetValue();
		if( nType == EnumAccomplish._ACCOMPLISH )
			cTarget.Freeze();
		if( nType == EnumAccomplish._UNACCOMPLISH )
			cTarget.Unfreeze();
	}
}
