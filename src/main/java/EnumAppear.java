/**
 * Values 0 and 1: appear, disappear (act_Appear).
 */
public class EnumAppear extends Enum 
{
    public EnumAppear(int v)
    {
        super(v);
    }
    public static int _APPEAR = 0;
    public static int _DISAPPEAR = 1;
}
