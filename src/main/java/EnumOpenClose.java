/**
 * Values 0 to 2: open, close, toggle (act_OpenClose).
 */
public class EnumOpenClose extends Enum 
{
    public EnumOpenClose(int v)
    {
        super(v);
    }
    public static int _OPEN = 0;
    public static int _CLOSE = 1;
    public static int _TOGGLE = 2;
}
