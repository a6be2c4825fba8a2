/**
 * Starts, stops or toggles cTarget according to cType, which defaults to toggle. Without a target,
 * or for a value matching none of the constants, nothing happens.
 */
public class act_StartStop extends Action
{
	/// Typ zmiany stanu
	public EnumStartStop cType;
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_StartStop cTarget;

	public act_StartStop()
	{
		sEditorComment = "Action of opening object specified by cTarget";
		cType = new EnumStartStop( EnumStartStop._TOGGLE );
		cTarget = null;
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		int nType = cType.GetValue();
		if( nType == EnumStartStop._START )
			cTarget.Start();
		if( nType == EnumStartStop._STOP )
			cTarget.Stop();
		if( nType == EnumStartStop._TOGGLE )
			cTarget.ToggleStartStop();
	}
}
