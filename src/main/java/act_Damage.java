/**
 * Applies fDamage of the chosen damage type to cTarget, passing null for the three object
 * arguments and -1 before the type. Without a target it does nothing.
 */
public class act_Damage extends Action
{
	public Actor cTarget;
	public float fDamage;
	public EnumDamageType cDamageType;

	public act_Damage()
	{
		sEditorComment = "Simply damages actor specified by cTarget by given value.";
		cTarget = null;
		fDamage = 0.0f;
		cDamageType = new EnumDamageType( EnumDamageType._ALL );
	}

	public void InvokeAction()
	{
		if( cTarget != null )
		{
			cTarget.TakeDamage( fDamage, null, null, null, -1, cDamageType.GetValue() );
		}
	}
}
