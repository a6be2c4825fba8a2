/**
 * Locks, unlocks or toggles the lock on cTarget according to cType, which defaults to lock.
 * Without a target, or for a value matching none of the constants, nothing happens.
 */
public class act_LockUnlock extends Action
{
	/// Obiekt, ktory ma zmienic swoj stan
	public iact_LockUnlock cTarget;
	/// Typ zmiany stanu
	public EnumLockUnlock cType;

	public act_LockUnlock()
	{
		sEditorComment = "Action of locking object specified by cTarget";
		cTarget = null;
		cType = new EnumLockUnlock( EnumLockUnlock._LOCK );
	}

	public void InvokeAction()
	{
		if( cTarget == null )
			return;

		int nType = cType.GetValue();
		if( nType == EnumLockUnlock._LOCK )
			cTarget.Lock();
		if( nType == EnumLockUnlock._UNLOCK )
			cTarget.Unlock();
		if( nType == EnumLockUnlock._TOGGLE )
			cTarget.ToggleLockUnlock();
	}
}
