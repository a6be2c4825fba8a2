/**
 * Holds one track cross-section as centre, left and right edge vectors; the constructors and Set
 * copy values, so a point never shares vectors with its source.
 */
public class TrackPoint
{
	Vector vLeft = null;
	Vector vRight = null;
	Vector vPoint = null;

	/**
	 * Per-instance scratch vectors for GetLenToLine, overwritten on each call.
	 */
	Vector l_vLine = new Vector();
	Vector l_vPosLine = new Vector();

	public ReplayCameraTag m_cNearestCameraTag = null;

	/**
	 * Track width at this cross-section, the distance between the edges.
	 */
	float Len()
	{
		return vLeft.Sub2( vRight ).Len();
	}

	TrackPoint()
 	{
		vLeft = new Vector();
		vRight = new Vector();
		vPoint = new Vector();
	}

	TrackPoint( TrackPoint cNewTrackPoint )
 	{
		vLeft = new Vector( cNewTrackPoint.vLeft );
		vRight = new Vector( cNewTrackPoint.vRight );
		vPoint = new Vector( cNewTrackPoint.vPoint );
	}

	TrackPoint( Vector vNewPoint, Vector vNewLeft, Vector vNewRight )
 	{
		vLeft = new Vector( vNewLeft );
		vPoint = new Vector( vNewPoint ); 
		vRight = new Vector( vNewRight );
	}

	void Set( TrackPoint cBase )
 	{
		vLeft.Set( cBase.vLeft );
		vPoint.Set( cBase.vPoint );
		vRight.Set( cBase.vRight );
	}

	public void Destroy()
	{
		m_cNearestCameraTag = null;
	}

	/**
	 * Applies ProjVector to vPos relative to vLeft against the left-right line, shifts the result
	 * back by vLeft, and returns the negated distance to vPos.
	 */
	float GetLenToLine( Vector vPos )
	{
		l_vLine.Set( vRight );
		l_vLine.Sub( vLeft );
		l_vPosLine.Set( vPos );
		l_vPosLine.Sub( vLeft );
		l_vPosLine.ProjVector( l_vLine );
		l_vPosLine.Add( vLeft );
		return l_vPosLine.Distance( vPos ) * -1.0f;
	}
}
