/**
 * Wraps a content string that toString returns; IsValid always returns true.
 */
public class Script
{
    public boolean IsValid()
    {
        return true;
    }
    
    public String toString()
    {
        return sContent;
    }
    
    Script(String content)
    {
        sContent = content;
    }
       
    public String sContent = null;
}
