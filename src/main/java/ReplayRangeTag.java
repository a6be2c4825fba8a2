/**
 * Editor object that renders a fixed mesh; both update methods return false, so matrix and data
 * stay unsynced.
 */
public class ReplayRangeTag extends EditorRenderableObject
{
	ReplayRangeTag()
	{
		iRenderType = 0;
        EditorMeshName = "data\\interface\\wykrzyknik.3da";
	}
    
    public boolean UpdateMatrixByData()
    {
    	return false;
    }

    public boolean UpdateDataByMatrix()
    {
    	return false;
    }
}
