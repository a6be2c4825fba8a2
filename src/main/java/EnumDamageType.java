/**
 * Damage kinds as int constants 0 to 7; toString maps a value back to its name, e.g. 7 gives
 * "_COLLISION".
 */
public class EnumDamageType extends Enum 
{
    EnumDamageType(int v)
    {
        super(v);
    }
  
    public static int _ALL = 0;
    public static int _KNIFE = 1;
    public static int _BULLET = 2;
    public static int _BLAST = 3;
    public static int _BLAST_SPECIAL = 4;    
    public static int _ELECTRIC = 5;
    public static int _HEAT = 6;
    public static int _COLLISION = 7;
}
