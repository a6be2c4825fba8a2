/**
 * Objects that can be locked, unlocked, toggled, and queried for lock state.
 */
public interface iact_LockUnlock
{
    public void Unlock();
    public void ToggleLockUnlock();
    public boolean IsLocked();
    public void Lock();
}
