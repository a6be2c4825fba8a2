/**
 * Values 0 and 1: freeze, unfreeze. act_Freeze reads them as EnumAccomplish values, so they match it.
 */
public class EnumFreeze extends Enum 
{
    public EnumFreeze(int v)
    {
        super(v);
    }
    public static int _FREEZE = 0;
    public static int _UNFREEZE = 1;
}
