/**
 * Keeps game objects in ascending order of their unique ID. Insertion places each object by binary
 * search, and the lookups find an ID in logarithmic time.
 */
class SortedGObjectsVector extends java.util.Vector
{
	public void AddGameObjectSort( GameObject object )
	{
		if( size()==0 )
		{
			addElement(object);

			return;
		}

		int first = 0;
		int last = size()-1;
		int half=0, nTestResult=0;
		while( first<=last )
		{
			half = (first+last)/2;

			// When the IDs are equal, the new object goes in front of the matching one.
			nTestResult = CompareGObjects(object,(GameObject)elementAt(half));

			if( nTestResult==0 )
			{
				insertElementAt(object,half);
				return;
			}
			else if( nTestResult<0 )
				last = half-1;
			else
				first = half+1;
		}

		// When the search ends, half is the last element compared. Stepping past it when the new
		// ID is larger gives the insertion point. For example, inserting 15 into [10,20] ends at
		// 20 with a negative result, so 15 goes in at index 1.
		if( nTestResult>0 )
			half+=1;

		insertElementAt(object,half);
	}


	GameObject GetGObjectByID( int id )
	{
		int index = GetGObjectIndexFromID(id);

		if( index==-1 )
			return null;
	
		return (GameObject)elementAt(index);
	}

	/**
	 * This returns -1 when no element has the ID, including when the vector is empty.
	 */
	int GetGObjectIndexFromID( int id )
	{
		int first = 0;
		int last = size()-1;
		while( first<=last )
		{
			int half = (first+last)/2;
			GameObject gObject = (GameObject)elementAt(half);

			if( gObject.GetUniqueID()==id )
			{
				return half;
			}
			else if( gObject.GetUniqueID()>id )
				last = half-1;
			else
				first = half+1;
		}

		return -1;
	}

	public int CompareGObjects( GameObject left, GameObject right )
	{
		if( left.GetUniqueID()>right.GetUniqueID() )
			return 1;
		else if( left.GetUniqueID()==right.GetUniqueID() )
			return 0;

		return -1;
	}
};
