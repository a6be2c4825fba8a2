/**
 * Values 0 and 1: accomplish, unaccomplish.
 */
public class EnumAccomplish extends Enum 
{
    public EnumAccomplish(int v)
    {
        super(v);
    }
    /**
     * EnumFreeze uses the same numbers, since act_Freeze reads freeze values as these.
     */
    public static int _ACCOMPLISH = 0;
    public static int _UNACCOMPLISH = 1;
}
