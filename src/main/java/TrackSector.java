//----------------------------------------------------------------------
public class TrackSector
{	
	int 	m_nIndex = -1;

	TrackPoint m_cFirst = null;
	TrackPoint m_cNext = null;
	
	/**
	 * Distance along the track at which this sector begins, as given by the caller.
	 */
	float m_fStartFromDistance = -1.0F;
	
	float m_fLength = -1.0F;
	
	TrackSector( TrackPoint cFirst, TrackPoint cNext , float fStartDist)
	{
		m_cFirst = new TrackPoint(cFirst);
		m_cNext = new TrackPoint(cNext);
		m_fStartFromDistance = fStartDist;
		// Length is the straight-line distance between the two endpoint positions.
		m_fLength = m_cFirst.vPoint.Distance(m_cNext.vPoint);
	}
	
	float 	GetLength()
	{
		return m_fLength;
	}
	
	float 	GetStartFromDistance()
	{
		return m_fStartFromDistance;
	}
}
