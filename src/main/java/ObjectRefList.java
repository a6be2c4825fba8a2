/*
 * Turns a semicolon-separated list of object IDs into game objects through a module; Validate
 * builds the array that the getters read, so it must run first.
 */
import java.util.StringTokenizer;

public class ObjectRefList
{
	public String sList = "";
	private GameObject aObjects[] = null;

	void Validate( Module cModule )
	{
		StringTokenizer cT = new StringTokenizer( sList, ";" );
		aObjects = new GameObject[cT.countTokens()];

		int i=0;
		while( cT.hasMoreTokens() )
		{
			String sID = cT.nextToken();
			try
			{
				// Integer.decode also accepts hex such as 0x1F; a token that fails is skipped,
				// leaving a null at the array end.
				int nID = Integer.decode(sID);
				aObjects[i++] = cModule.GetObjectByID(nID);
			}
			catch( NumberFormatException cE)
			{ };
		}
	}

	public GameObject GetObject( int n )
	{
		if( n < aObjects.length )
			return aObjects[n];
		else
			return null;
	}

	public int GetObjectsCount( )
	{
		return aObjects.length;
	}
};
