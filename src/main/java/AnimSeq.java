/**
 * Holds a sequence name, which toString returns as is.
 */
public class AnimSeq
{
    public String sName=null;
    public String toString()
    {
        return sName;
    }
    AnimSeq(String name)
    {
        sName=name;
    }
}
