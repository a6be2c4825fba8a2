/**
 * Wraps a path string. toString returns it as is, and Exists checks it on the file system,
 * returning false for null.
 */
public class FileName
{
	public String sName = null;
	
	public String toString()
	{
		return sName;
	}
	
	FileName(String sFileName)
	{
		sName = sFileName;
	}
	
	public boolean Exists()
	{
		if (sName == null) return false;
		
		java.io.File f = new java.io.File(sName);
		return f.exists();
	}
}
