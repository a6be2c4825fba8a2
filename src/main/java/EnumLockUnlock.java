/**
 * Values 0 to 2: lock, unlock, toggle (act_LockUnlock).
 */
public class EnumLockUnlock extends Enum 
{
    public EnumLockUnlock(int v)
    {
        super(v);
    }
    public static int _LOCK = 0;
    public static int _UNLOCK = 1;
    public static int _TOGGLE = 2;
}
