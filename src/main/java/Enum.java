import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base for int-backed enums. Subclasses declare public static int constants, and toString uses
 * reflection to find the static field whose value equals nValue.
 */
public class Enum 
{
    int nValue = -1;
    

    public String toString() 
    {
        // getFields returns only public fields, so constants must be public; the first match wins,
        // e.g. 2 in EnumDamageType gives "_BULLET".
        Field[]   aFields = getClass().getFields();
        for(int i = 0; i < aFields.length; i++) 
        {
            if(Modifier.isStatic(aFields[i].getModifiers())) 
            {
                try 
                {
                    // Static fields that getInt cannot read as an int throw here and are skipped.
                    int nFieldValue = aFields[i].getInt(this);
                    if(nFieldValue == nValue) 
                    {
                        return aFields[i].getName();
                    }
                }
                catch(Exception e) 
                {
                }
            }
        }
       // A value with no matching constant, such as 9, gives "invalid enum: 9".
       return "invalid enum: " + nValue;
    }

    Enum(int nVal)
    {
        nValue = nVal;
    }

    int GetValue()
    {
        return nValue;
    }
}
