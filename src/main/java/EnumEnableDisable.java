/**
 * Values 0 and 1: enable, disable (act_EnableDisable).
 */
public class EnumEnableDisable extends Enum 
{
    public EnumEnableDisable(int v)
    {
        super(v);
    }
    public static int _ENABLE = 0;
    public static int _DISABLE = 1;
}
