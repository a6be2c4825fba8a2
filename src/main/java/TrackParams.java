/*
 * Models a race track as an ordered ring of cross-sections, each a centre point with left and
 * right edge points, read from a map stream and joined into sectors that record their start
 * distance along the track. Load must run first; InitSectorPie then sorts the sectors into angle
 * buckets around a stadium centre, so LocateGateTrack only checks one bucket to find the sector
 * that holds a position. GetDistance turns two positions into an along-track distance, using
 * sector start distances plus projections onto the sectors' centre lines. GetTrackPoint does the
 * reverse and interpolates a cross-section at a given distance. Static scratch vectors are shared
 * by all instances and are overwritten on each call.
 */
import java.io.IOException;

public class TrackParams extends DebugClass
{
	/**
	 * Profiler ids stay at -1 until the first call of the profiled method registers them with the
	 * parent module.
	 */
	static int _PROFILE_TRACKPARAMS_GETFRICTION = -1;
	static int _PROFILE_TRACKPARAMS_GetDistanceAll = -1;
	static int _PROFILE_TRACKPARAMS_GetDistanceA = -1;
	static int _PROFILE_TRACKPARAMS_GetDistanceB = -1;
	static int _PROFILE_TRACKPARAMS_GetTrackPoint = -1;

	java.util.Vector cTrackPointList = null;
	java.util.Vector cTrackView = null;
	java.util.Vector cTrackSectorList = new java.util.Vector();
	java.util.Vector cDebugMeshList = new java.util.Vector();
	Module cParent = null;
	int nAIPontCount = 3;
	Race cCurrentRace = null;
	boolean m_bLooped = false;
	float m_fTrackLength = 0;
	float m_fSectorLen[] = null;
	float m_fBeginArc = 0, m_fEndArc = 1;
	Vector m_vPieStart = new Vector( 1, 0, 0 );
	/**
	 * There are 72 angular buckets of 5 degrees each around the stadium centre; each bucket lists
	 * every sector whose corners fall in or span its angle range.
	 */
	int m_nAngles = 8 * 9;
	float m_fAngleStep = 360 / (float) m_nAngles;
	java.util.Vector m_aSectorPie[] = new java.util.Vector[ m_nAngles ];
	static Vector l_vNormal = new Vector(); 
	/**
	 * Static, so the centre set by InitSectorPie on one instance is used by all instances.
	 */
	static Vector m_vStadiumCenter = null;
	static Vector l_vTemp = new Vector(), l_vTemp2 = new Vector();
	/**
	 * Counts calls to GetTrackPoint(float, TrackPoint).
	 */
	static int nCounter = 0;
	static Vector l_vPosLocateGateTrack = new Vector();
	static Vector l_vPointVect = new Vector();
	static Vector l_vLineVect = new Vector();
	boolean m_bDebug = false;

	/**
	 * Tests the side of the line from vBegin to vEnd in the XZ plane using the sign of the 2D
	 * cross product, ignoring Y; points exactly on the line count as left. Example: begin (0,0,0),
	 * end (0,0,1) and point (1,0,0) give 1*1 - 0*0 = 1, so the result is true.
	 */
	static boolean OnLeftOf( Vector vPoint, Vector vBegin, Vector vEnd )
	{
		l_vPointVect.Set( vPoint );
		l_vPointVect.Sub( vBegin );
		l_vLineVect.Set( vEnd );
   l_vLineVect.Sub( vBegin );
   return l_vLineVect.fZ * l_vPointVect.fX - l_vPointVect.fZ * l_vLineVect.fX >= 0;
	}

	void
	AddPoint( Vector vPoint, Vector vLeft, Vector vRight )
	{
		TrackPoint vNewPoint = new TrackPoint( vPoint,vLeft, vRight );
		cTrackPointList.addElement( vNewPoint );
	}

	/**
	 * Reads nine floats in the order centre, left, right, each as x, y, z. A read failure is
	 * logged and the point is skipped, so Load goes on reading the following points.
	 */
	void
	AddPoint( MapInputStream cMapStream )
	{
		Vector vPoint = new Vector();
		Vector vLeft = new Vector();
		Vector vRight = new Vector();
		try {
			vPoint.fX = cMapStream.readFloat();
			vPoint.fY = cMapStream.readFloat();
			vPoint.fZ = cMapStream.readFloat();
 
			vLeft.fX = cMapStream.readFloat();
			vLeft.fY = cMapStream.readFloat();
			vLeft.fZ = cMapStream.readFloat();
			
			vRight.fX = cMapStream.readFloat();
			vRight.fY = cMapStream.readFloat();
			vRight.fZ = cMapStream.readFloat();
			AddPoint( vPoint, vLeft, vRight );
		}
		catch( IOException e )
		{
			DEBUG( "Blad czytania trasy z pliku" );
		}
	}

	void
	AddPoint( TrackPoint cNewTrackPoint )
	{
		cTrackPointList.addElement( cNewTrackPoint );
	}

	boolean
	IsBehind( Character cCharcter1, Character cCharcter2 )
	{
		return false;
	}

	TrackPoint
	GetPoint( int nIndex )
 	{
		// Index -1 and any index past the last point fall back to the first point.
		if( nIndex != -1 && nIndex <= cTrackPointList.size() - 1 )
			return (TrackPoint) cTrackPointList.elementAt( nIndex );

		return (TrackPoint) cTrackPointList.elementAt( 0 );
	}

	TrackParams( Module cParentModule )
	{
		cParent = cParentModule;
	}

	/**
	 * The stream holds an int looped flag (nonzero means looped), an int point count, then one
	 * nine-float record per point. Sectors are always built as a closed ring, so the track length,
	 * the last sector's start plus its length, is the sum of all sector lengths. An IOException on
	 * either header int is swallowed without a log, and the track stays as read so far.
	 */
	void
	Load( MapInputStream cMapStream )
	{
		int nIndex = 0;
		int nPoints = -1;
		cTrackPointList = new java.util.Vector();

		try
		{
			if( cMapStream.readInt() != 0 )
			{
				m_bLooped = true;
		 		DEBUG( "trasa jest zapetlona" );
			}
			else
				DEBUG( "trasa nie jest zapetlona" );

			nPoints = cMapStream.readInt();

			for( nIndex = 0; nIndex < nPoints; nIndex++ )
				AddPoint( cMapStream );

			LoadSectors();

			TrackSector cLastSector = (TrackSector) cTrackSectorList.elementAt( cTrackSectorList.size() - 1);
			
			m_fTrackLength = cLastSector.GetStartFromDistance() + cLastSector.GetLength();
		}
		catch( IOException e ) {
		}
	}

	TrackSector
  GetSector( int nIndex )
	{
		return (TrackSector) cTrackSectorList.elementAt( nIndex );
	}

	float
	GetDistanceToStart( Vector vPos1 )
	{
		return GetDistance( GetPoint( 0 ).vPoint, vPos1 );
	}

	float
	GetDistanceToStart( Character cCharcter1 )
	{
		return GetDistanceToStart( cCharcter1.GetPosition() );
	}

	/**
	 * Releases every list and calls Destroy on each point. The lists are left null, so no other
	 * method may be called afterwards.
	 */
	public void Destroy()
	{
		if( cTrackView != null )
 		{
			cTrackView.removeAllElements();
			cTrackView = null;
		}

		if( cTrackSectorList != null )
 		{
			cTrackSectorList.removeAllElements();
			cTrackSectorList = null;
		}

		if( cDebugMeshList != null )
		{
			cDebugMeshList.removeAllElements();
			cDebugMeshList = null;
		}
			
		if( cTrackPointList != null )
 		{
			int i;
			
			for (i=0; i<cTrackPointList.size();i++)
			{
				TrackPoint cPoint = (TrackPoint)cTrackPointList.elementAt(i);
				if (cPoint != null)
					cPoint.Destroy();
			}
			
			cTrackPointList.removeAllElements();
			cTrackPointList = null;
		}
		
		if( m_aSectorPie != null )
 		{
 			int i;
 			for (i=0;i<m_aSectorPie.length;i++)
 			{
 				if( m_aSectorPie[i] != null )
 					m_aSectorPie[ i ].removeAllElements();
 				m_aSectorPie[ i ] = null;
			}
			m_aSectorPie = null;
		}
		
		cParent = null;
		cCurrentRace = null;		
		
	}	

	/**
	 * Draws three laser lines per point: its left-right cross line and both of its edges to the
	 * next point, with the last point joined back to the first.
	 */
	void
	ViewTrac( Module cParent )
	{
		cTrackView = new java.util.Vector();
		for( int nIndex = 0; nIndex < cTrackPointList.size(); nIndex++ )
		{
			LaserPointer cNewLine1 = Tools.CreateLaserPointer( cParent );
			LaserPointer cNewLine2 = Tools.CreateLaserPointer( cParent );
			LaserPointer cNewLine3 = Tools.CreateLaserPointer( cParent );
			DEBUG( "rysujemy linie" );

			TrackPoint cTemp1, cTemp2;
			
			if( nIndex == cTrackPointList.size() - 1 )
			{
				cTemp1 = (TrackPoint) cTrackPointList.elementAt( nIndex );
				cTemp2 = (TrackPoint) cTrackPointList.elementAt( 0 );
			}
			else
			{
				cTemp1 = (TrackPoint) cTrackPointList.elementAt( nIndex );
				cTemp2 = (TrackPoint) cTrackPointList.elementAt( nIndex + 1 );
			}

			cNewLine1.PointFromTo( cTemp1.vLeft, cTemp1.vRight );
			cNewLine3.PointFromTo( cTemp1.vLeft, cTemp2.vLeft );
			cNewLine2.PointFromTo( cTemp1.vRight, cTemp2.vRight );
			cTrackView.addElement( cNewLine1 );
			cTrackView.addElement( cNewLine2 );
			cTrackView.addElement( cNewLine3 );
		}
	}

	/**
	 * Requires Load first. Takes the stadium centre from the object named "stadium_center",
	 * flattened to Y 0, or else a fixed fallback position. It then adds each sector to every
	 * bucket between the smallest and largest angle of its four corners.
	 */
	void
	InitSectorPie( Module cModule )
	{
		int nIndex, nPie;

		MeshObject cStadiumCenter = (MeshObject) GameObject.GetObjectByName( "stadium_center" );
		
		if( cStadiumCenter != null )
 		{
			m_vStadiumCenter = cStadiumCenter.GetPosition();
			m_vStadiumCenter.fY = 0;
		}
		else
			m_vStadiumCenter = new Vector( 15000, 0, 14000 );

		for( nIndex = 0; nIndex < m_nAngles; nIndex ++ )
			m_aSectorPie[ nIndex ] = new java.util.Vector();

		// Iterates the point count but indexes sectors; LoadSectors makes one sector per point, so
		// the two counts match.
		for( nIndex = 0; nIndex < cTrackPointList.size(); nIndex++ )
		{
			TrackSector cTrackSector = (TrackSector) cTrackSectorList.elementAt( nIndex );

			float fAngleMin = 1000;
			float fAngleMax = -1000;
			float fAngle;

			fAngle = GetPieAngle( cTrackSector.m_cFirst.vLeft.Sub2( m_vStadiumCenter ) );
			fAngleMin = Math.min( fAngleMin, fAngle );
			fAngleMax = Math.max( fAngleMax, fAngle );

			fAngle = GetPieAngle( cTrackSector.m_cFirst.vRight.Sub2( m_vStadiumCenter ) );
			fAngleMin = Math.min( fAngleMin, fAngle );
			fAngleMax = Math.max( fAngleMax, fAngle );

			fAngle = GetPieAngle( cTrackSector.m_cNext.vLeft.Sub2( m_vStadiumCenter ) );
			fAngleMin = Math.min( fAngleMin, fAngle );
			fAngleMax = Math.max( fAngleMax, fAngle );

			fAngle = GetPieAngle( cTrackSector.m_cNext.vRight.Sub2( m_vStadiumCenter ) );
			fAngleMin = Math.min( fAngleMin, fAngle );
			fAngleMax = Math.max( fAngleMax, fAngle );

			int nMinPie = (int)( fAngleMin / m_fAngleStep );
			int nMaxPie = (int)( fAngleMax / m_fAngleStep );
			// An angle of exactly 360 would give bucket 72, so it is clamped to the last bucket.
			if( nMinPie >= m_nAngles )
				nMinPie = m_nAngles -1;
			if( nMaxPie >= m_nAngles )
				nMaxPie = m_nAngles -1;
			boolean bSwitched = false;

			// sector spans the 0/360 wrap, walk from max pie around to min pie
			if( fAngleMin < 90 && fAngleMax > 180 )
			{
				int temp = nMinPie;
				nMinPie = nMaxPie;
				nMaxPie = temp;
				bSwitched = true;
			}

			// Example: corners at 3 and 355 degrees give buckets 0 and 71. After the swap the walk
			// adds bucket 71, wraps to 0 and clears bSwitched, adds bucket 0, and stops at 1.
			nPie = nMinPie;
			while( ( nPie <= nMaxPie ) || bSwitched )
 			{
				m_aSectorPie[ nPie ].addElement( cTrackSector );
				nPie++;
				if( !bSwitched )
				{
					if( nPie > m_nAngles )
						nPie = 0;
				}
				else if( nPie > m_nAngles -1 )
 				{
					nPie = 0;
					bSwitched = false;
				}
			}
		}
	}

	/**
	 * Finds the first sector whose end lies beyond fLen, then linearly interpolates centre, left
	 * and right between its two points and writes them into vStatic. Example: a sector starting at
	 * 200 with centre points 50 apart and fLen 225 gives fProc 25 / 50 = 0.5, the midpoint. If no
	 * sector ends beyond fLen, the last sector is used and fProc exceeds 1, extrapolating past its
	 * end.
	 */
	boolean
	GetTrackPoint( float fLen, TrackPoint vStatic )
	{
		nCounter++;
		if( _PROFILE_TRACKPARAMS_GetTrackPoint == -1 )
			_PROFILE_TRACKPARAMS_GetTrackPoint = cParent.ProfileAdd( "TrackParams", "GetTrackPoint" );
		cParent.ProfileBegin( _PROFILE_TRACKPARAMS_GetTrackPoint );
		int nIndex = 0;
		TrackSector cTrackSector = null;
		
		for( nIndex = 0; nIndex < cTrackSectorList.size(); nIndex++ )
 		{
			cTrackSector = (TrackSector) cTrackSectorList.elementAt( nIndex );
			if( ( cTrackSector.GetStartFromDistance() + cTrackSector.GetLength() ) > ( fLen ) )
				break;
		}

		fLen -= cTrackSector.GetStartFromDistance();

		float fProc;
		Vector vSP1 = cTrackSector.m_cFirst.vPoint;
		Vector vSP2 = cTrackSector.m_cNext.vPoint;
		float fLenP = vSP1.Distance( vSP2 );

		fProc = ( fLen ) / fLenP;

		l_vTemp.Set( vSP2 );
		l_vTemp.Sub( vSP1 );
		l_vTemp.Mul( fProc );
		vStatic.vPoint.Set( vSP1 );
		vStatic.vPoint.Add( l_vTemp );

		vSP1 = cTrackSector.m_cFirst.vLeft;
		vSP2 = cTrackSector.m_cNext.vLeft;
		l_vTemp.Set( vSP2 );
		l_vTemp.Sub( vSP1 );
		l_vTemp.Mul( fProc );
		vStatic.vLeft.Set( vSP1 );
		vStatic.vLeft.Add( l_vTemp );

		vSP1 = cTrackSector.m_cFirst.vRight;
		vSP2 = cTrackSector.m_cNext.vRight;
		l_vTemp.Set( vSP2 );
		l_vTemp.Sub( vSP1 );
		l_vTemp.Mul( fProc );
		vStatic.vRight.Set( vSP1 );
		vStatic.vRight.Add( l_vTemp );
		
		cParent.ProfileEnd( _PROFILE_TRACKPARAMS_GetTrackPoint );
		return true;
	}

	/**
	 * Adds fLen to the character's along-track distance from the first point and wraps by the
	 * track length. Example: length 1000, character at 950 and fLen 100 give 1050 % 1000 = 50.
	 * Returns false without writing when the character is on no sector.
	 */
	boolean
	GetTrackPoint( Character cCharcter1, float fLen, TrackPoint vStatic )
 	{
		float fDist = GetDistance( GetPoint( 0 ).vPoint, cCharcter1.GetPositionVectorVolatile() );
		if( fDist == -1 )
			return false;
		fDist += fLen;
		fDist = fDist % m_fTrackLength;

		return GetTrackPoint( fDist, vStatic );
	}

	int
	GetSectorCount()
	{
		return cTrackSectorList.size();
	}

	void
  ShowSectors()
	{
	  int i = 0;
	  
	  GameObject.CrashLog( " Sectors " + cTrackSectorList.size() + "\n" );
	  
	  for( i = 0; i < cTrackSectorList.size(); i++ )
	  	GameObject.CrashLog( " - Sector " + cTrackSectorList.elementAt( i ) + "\n" );
	}

	/**
	 * Returns the angle of the XZ projection from the +X axis, in degrees from 0 to 360. A
	 * positive Z mirrors it to 360 minus the angle, so (0,0,-1) gives 90 and (0,0,1) gives 270.
	 */
	float
	GetPieAngle( Vector vVector )
	{
		l_vNormal.Set( vVector );
		l_vNormal.fY = 0;
		l_vNormal.Normalize();

		float fDot = l_vNormal.Dot( m_vPieStart );
		float fAngle = 180 / (float) Math.PI * Tools.acos( fDot );

		if( vVector.fZ > 0 )
			fAngle = (float) 360 - fAngle;
		return fAngle;
	}

	/**
	 * Here sector n is the quad between points n-1 and n, and sector 0 joins the last and first
	 * points. The test covers only the half of that quad between the centre line and the left
	 * edge.
	 */
	boolean
	IsOnLeft( Vector vPoint, int nTrackSector )
	{
		//test czy nie ma podanej sektora
		if( nTrackSector > cTrackPointList.size() - 1 )
			return false;

		//sprawdzamy sczegolnie ostatni segment
		if( nTrackSector == 0 )
		{
			if( OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.firstElement()).vPoint, ((TrackPoint) cTrackPointList.firstElement()).vLeft ) )
				if( OnLeftOf( vPoint, ((TrackPoint)cTrackPointList.lastElement()).vLeft,((TrackPoint)cTrackPointList.lastElement()).vPoint ) )
					if( OnLeftOf( vPoint, ((TrackPoint)cTrackPointList.firstElement()).vLeft, ((TrackPoint)cTrackPointList.lastElement()).vLeft ) )
						if( OnLeftOf( vPoint, ((TrackPoint)cTrackPointList.lastElement()).vPoint, ((TrackPoint)cTrackPointList.firstElement()).vPoint ) )
							return true;
			return false;
		}
		
		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vLeft ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vLeft, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vLeft ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1)).vLeft, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vPoint ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vPoint ) )
			return false;

		return true;
	}
	
	private float
	GetDistance( Character cCharcter1, Character cCharcter2 )
 	{
		float fDistace = GetDistance( cCharcter1.GetPosition(), cCharcter2.GetPosition() );
		if( m_fTrackLength / (float)2.0 < fDistace )
			fDistace -= m_fTrackLength;
		return fDistace;
	}

	/**
	 * Requires InitSectorPie. Measures forward from vPos1 to vPos2: the difference of their
	 * sectors' start distances, plus the track length when negative, minus vPos1's and plus
	 * vPos2's projection along its sector. Example: length 1000 and starts 900 and 100 give 200;
	 * projections 30 and 10 then give 180. Returns -1 when either position lies on no sector.
	 */
	float GetDistance( Vector vPos1, Vector vPos2 )
	{
		float fDistance;
		if( _PROFILE_TRACKPARAMS_GetDistanceAll == -1 )
		{
			_PROFILE_TRACKPARAMS_GetDistanceAll = cParent.ProfileAdd( "TrackParams", "GetDistanceAll" );
			_PROFILE_TRACKPARAMS_GetDistanceA = cParent.ProfileAdd( "TrackParams", "GetDistanceA" );
			_PROFILE_TRACKPARAMS_GetDistanceB = cParent.ProfileAdd( "TrackParams", "GetDistanceB" );
		}
		cParent.ProfileBegin( _PROFILE_TRACKPARAMS_GetDistanceAll );
		cParent.ProfileBegin( _PROFILE_TRACKPARAMS_GetDistanceA );
		TrackSector cTS1 = LocateGateTrack( vPos1 );
		TrackSector cTS2 = LocateGateTrack( vPos2 );
		cParent.ProfileEnd( _PROFILE_TRACKPARAMS_GetDistanceA );

		if( cTS1 != null && cTS2 != null )
		{
				fDistance = ( cTS2.GetStartFromDistance() - cTS1.GetStartFromDistance() );
				if( fDistance < 0 )fDistance += m_fTrackLength;
				cParent.ProfileBegin( _PROFILE_TRACKPARAMS_GetDistanceB );
				fDistance -= GetDistToTrackPoint( vPos1, cTS1 );
				fDistance += GetDistToTrackPoint( vPos2, cTS2 );
				cParent.ProfileEnd( _PROFILE_TRACKPARAMS_GetDistanceB );
			cParent.ProfileEnd( _PROFILE_TRACKPARAMS_GetDistanceAll );
			return fDistance;
		}
		cParent.ProfileEnd( _PROFILE_TRACKPARAMS_GetDistanceAll );
		return -1;
	}
	
	/**
	 * Requires InitSectorPie. Checks only the sectors in the position's angle bucket and returns
	 * the first one whose quad contains the position, or null.
	 */
	TrackSector
	LocateGateTrack( Vector vPos )
	{
		int iReturn = -1;
		int nPie;
		int nIndex = 0;

		l_vPosLocateGateTrack.Set( vPos );
		l_vPosLocateGateTrack.Sub( m_vStadiumCenter );

		float fAngle = GetPieAngle( l_vPosLocateGateTrack );
		nPie = (int)( fAngle / m_fAngleStep);

		if( nPie >= m_nAngles )
			nPie = m_nAngles -1;

		java.util.Vector vSectorsInPie = m_aSectorPie[ nPie ];
		int nTrackPoint = -1;

		for( nIndex = 0; nIndex < vSectorsInPie.size(); nIndex++ )
 		{
			TrackSector cSector2 = (TrackSector) vSectorsInPie.elementAt( nIndex );
			if( IsOnTrackPZ( vPos, cSector2 ) )
				return cSector2;
		}

		return null;
	}

	boolean IsOnAnyTrack( Vector vPos )
	{
		if( LocateGateTrack( vPos ) == null )
			return false;
		return true;
	}

	/**
	 * Sector i joins point i to point i+1, with the last joining back to point 0. Each sector
	 * starts where the previous one ended, so start distances grow from 0.
	 */
	void LoadSectors() // generates track sectors.
	{
		float fStartDist = 0;
		
		for( int i = 0; i < cTrackPointList.size(); i++ )
		{
			TrackSector cNewSector = null;
			TrackPoint cFirst = (TrackPoint) cTrackPointList.elementAt( i );
			TrackPoint cNext;

			if( i < cTrackPointList.size() - 1 )
				cNext = (TrackPoint) cTrackPointList.elementAt( i + 1 );
			else
				cNext = (TrackPoint) cTrackPointList.elementAt( 0 );

			cNewSector = new TrackSector( cFirst, cNext, fStartDist );
			fStartDist += cNewSector.GetLength();
			cNewSector.m_nIndex = i;
			cTrackSectorList.addElement( cNewSector );
		}
	}

	/**
	 * Returns the signed length of the projection of vPos, relative to the sector's first centre
	 * point, onto the unit direction toward its next centre point. It is negative when vPos lies
	 * before the first point.
	 */
	float GetDistToTrackPoint( Vector vPos, TrackSector cSector )
	{

		l_vTemp.Set( vPos );
		l_vTemp.Sub( cSector.m_cFirst.vPoint );
		Vector vOffPos = l_vTemp;

		l_vTemp2.Set( cSector.m_cNext.vPoint );
		l_vTemp2.Sub( cSector.m_cFirst.vPoint );
		l_vTemp2.Normalize();
		Vector vOffLine = l_vTemp2;

		return vOffLine.Dot(vOffPos);
	}

	/**
	 * Uses the same indexing as IsOnLeft, but the quad spans the full width between the left and
	 * right edges. Every edge must have the point on its left or on the edge itself.
	 */
	boolean IsOnTrack( Vector vPoint, int nTrackSector )
	{
		//test czy nie ma podanej sektora
		if( nTrackSector > cTrackPointList.size() - 1 )
			return false;

		//sprawdzamy sczegolnie ostatni segment
		if( nTrackSector == 0 )
		{
			if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.firstElement()).vRight, ((TrackPoint) cTrackPointList.firstElement()).vLeft ) )
				return false;
			if( !OnLeftOf( vPoint, ((TrackPoint)cTrackPointList.firstElement()).vLeft, ((TrackPoint)cTrackPointList.lastElement()).vLeft ) )
				return false;
			if( !OnLeftOf( vPoint, ((TrackPoint)cTrackPointList.lastElement()).vLeft, ((TrackPoint)cTrackPointList.lastElement()).vRight) )
				return false;
			if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.lastElement()).vRight, ((TrackPoint) cTrackPointList.firstElement()).vRight ) )
				return false;
			return true;
		}
		
		//dla wszystkich pozostalych
		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vRight, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vLeft ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vLeft, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vLeft ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1)).vLeft, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vRight ) )
			return false;

		if( !OnLeftOf( vPoint, ((TrackPoint) cTrackPointList.elementAt( nTrackSector - 1 )).vRight, ((TrackPoint) cTrackPointList.elementAt( nTrackSector )).vRight ) )
			return false;

		return true;
	}

	int GetTrackCount()
	{
		return cTrackPointList.size();
	}

	/**
	 * Logs only when m_bDebug is set, and it is not set by default.
	 */
	void DEBUG( String sText )
	{
		if( m_bDebug )
			GameObject.LogDL( sText + "\n" );
	}

	/**
	 * Tests whether a point lies in a TrackSector's quad by walking next right, next left, first
	 * left, first right and back; points on the boundary count as inside.
	 */
	boolean IsOnTrackPZ(Vector vPoint, TrackSector cTS)
	{
		return( 	OnLeftOf( vPoint, cTS.m_cNext.vRight, cTS.m_cNext.vLeft )
									&&  OnLeftOf( vPoint, cTS.m_cNext.vLeft, cTS.m_cFirst.vLeft )
									&&  OnLeftOf( vPoint, cTS.m_cFirst.vLeft, cTS.m_cFirst.vRight )
					 				&&  OnLeftOf( vPoint, cTS.m_cFirst.vRight, cTS.m_cNext.vRight ) );
	}

	/**
	 * Returns the stored centre vector itself, not a copy, or null for an out-of-range index.
	 */
	Vector GetPointPos( int iNofPoint )
	{
		Vector vVectorOutput = null;
		if( iNofPoint >= 0 && iNofPoint < cTrackPointList.size() )
			vVectorOutput = ((TrackPoint)cTrackPointList.elementAt( iNofPoint )).vPoint;
		return vVectorOutput;
	}
}
