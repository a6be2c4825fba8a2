/*
 * One path waypoint made of a position, a radius that defaults to 100, flag bits and an optional
 * text; it is read from a map stream in two steps, built from a vector, or copied from another
 * point.
 */
import java.io.IOException;

public class PathPoint
{
	static final int _PPF_NOPATHFINDER = 1; /* this point is not found by motor pathfinder */

	public int nFlags = 0;

	public Vector vPosition = null;

	float fRadius = 100.0f;
	
	String sTextField = null;
	
	void LoadPathPointData( MapInputStream cStream ) throws IOException 
	{	
		nFlags = cStream.readInt();
		fRadius = cStream.readFloat();
		// An empty text is stored as null, so users need to test for null only.
		sTextField = new String( cStream.readString() );
		if( sTextField!=null&&sTextField.length()==0)
			sTextField=null;
	}
	
	PathPoint( MapInputStream cStream ) throws IOException
	{
		vPosition = new Vector(cStream);
	}

	PathPoint(Vector vPos)
	{
		vPosition = new Vector(vPos);	
	}

	PathPoint(Vector vPos, float radius, int nFlags)
	{
		vPosition = new Vector(vPos);
		fRadius = radius;
		this.nFlags = nFlags;
	}

	PathPoint( PathPoint point )
	{
		nFlags = point.nFlags;
		vPosition = new Vector(point.vPosition);
		fRadius = point.fRadius;
		
		if( point.sTextField!=null && point.sTextField.length()!=0 ) 
			sTextField = new String( point.sTextField );
		else
			sTextField = null;
	}
};
