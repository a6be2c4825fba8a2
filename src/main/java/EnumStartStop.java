/**
 * Values 0 to 2: start, stop, toggle (act_StartStop).
 */
public class EnumStartStop extends Enum 
{
    public EnumStartStop(int v)
    {
        super(v);
    }
    public static int _START = 0;
    public static int _STOP = 1;
    public static int _TOGGLE = 2;
}
