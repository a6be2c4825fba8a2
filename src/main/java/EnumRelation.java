/**
 * Values 1 to 3: less than, greater than, equal (cnd_ObjectsDistance).
 */
public class EnumRelation extends Enum 
{
    public EnumRelation(int v)
    {
        super(v);
    }
}
