/*
 * Holds a path as an ordered list of points with an ID, a name and direction flags, either loaded
 * from a map stream or built point by point; the direction tests check single bits, while the
 * loader and the setter store one flag value.
 */
import java.io.IOException;

public class Path
{
	static int _PATH_ONE_WAY 	= 1;
	static int _PATH_TWO_WAYS 	= 2;
	static int _PATH_LOOPED 	= 4;
	
	int nFlags = _PATH_ONE_WAY;
	int nPathID = -1;

	String sStringID = ""; /* utility value */

	java.util.Vector aPoints = new java.util.Vector();

	int GetPathID(){return nPathID;}
	
	public void PathToCrashLog()
	{
		GameObject.CrashLog("Path:"+this+"\n");
		GameObject.CrashLog("PathID:" + nPathID + ", StringID:" + sStringID + ", Flags:" + nFlags + "\n");
		for( int i=0;i<aPoints.size(); i++)
		{
			PathPoint p = (PathPoint)aPoints.elementAt(i);
			GameObject.CrashLog( "Point. flags:" + p.nFlags + ", pos:" + p.vPosition + ", radius:" + p.fRadius + "\n");
		}
	}
	
	PathPoint GetPoint( int nNum )
	{
		if(nNum>=0&&nNum<aPoints.size())
			return (PathPoint) aPoints.elementAt(nNum);
		else
			return null;
	}

	boolean IsPathLooped(){	if((nFlags&_PATH_LOOPED)==0){return false;}return true; }

	Path()
	{
		
	}
	
	Path( MapInputStream cStream )
	{
		try
		{
			nPathID=cStream.readInt();
			sStringID = cStream.readString();
			nFlags = cStream.readInt();

			// The stream holds a mode code, not bit flags: 0 becomes one-way, 1 looped and 2
			// two-way, and any other value is kept as read.
			switch (nFlags) 
			{
			case 0: nFlags = _PATH_ONE_WAY; break;
			case 1: nFlags = _PATH_LOOPED; break;
			case 2: nFlags = _PATH_TWO_WAYS; break;
			}

			int nPoints = cStream.readInt();

			for( int i=0;i<nPoints;i++)
			{
				// Each point is read as its position, then its flags, radius and text, in that
				// stream order.
				PathPoint point = new PathPoint(cStream);

				point.LoadPathPointData(cStream);

				aPoints.addElement(point);
			}
		}
		catch( IOException e )
		{
			GameObject.CrashLog("[LoadPathData] File error while reading Path data !!!\n" );			
		}
	}
	boolean IsPathTwoWays()	{	if((nFlags&_PATH_TWO_WAYS)==0){return false;}return true; }

	public void LoadPointData(MapInputStream cStream)
	{
		try
		{
			// Reads only a position, so flags, radius and text keep their defaults.
			PathPoint	point = new PathPoint(cStream);
			aPoints.addElement(point);
		}
		catch( Exception e )
		{
			GameObject.CrashLog("[Path] Error in loading points data\n");
		}
	}

	public void AddPathPoint(PathPoint p){  aPoints.addElement(p); }	

	Vector[] ConvertToVector( )
	{
		// The array holds the points' own position objects, so a change made through it moves the
		// points.
		Vector aVectorPoints[] = new Vector[GetPointsNum()];
		for( int i=0;i<GetPointsNum();i++)
		{
			aVectorPoints[i] = GetPoint(i).vPosition;			
		}
		return aVectorPoints;
	}

	String GetPathName()
	{
		return sStringID;
	}

	boolean IsPathOneWay()			{	if((nFlags&_PATH_ONE_WAY)==0){return false;}return true;	}
	void SetPathOneWay()			{	nFlags = _PATH_ONE_WAY;}
	int GetPointsNum() {return aPoints.size();}
	
};
