// Мотор с целевой позицией
public class MeasureMotor extends Motor
{
	Vector m_vDestPos = new Vector(); // целевая позиция
	/**
	 * Stays at -1 until SetDestPos stores the distance from the current position to the target.
	 */
	float m_fDestPosDist = -1.0f; // расстояние до целевой позиции
	static final float _DEST_POS_TOLERANCE = 400.0f;
	TrackPoint cDestTrackPoint = new TrackPoint();
	
	void SetDestPos(Vector vDestPos_)
	{
		m_vDestPos.Set(vDestPos_);
		m_fDestPosDist = GetDistanceTo(vDestPos_);
	}

	Vector GetDestPos()
	{ return m_vDestPos; }
	
	
	/**
	 * Appends the track point's distance to its line from the current position, and the current
	 * angle, to the base panel text.
	 */
	String GetPanelText()
	{
		String sText = "";
		if(cDestTrackPoint != null)
		sText += cDestTrackPoint.GetLenToLine(GetPositionVectorVolatile());
		sText += " angle "+m_fAngle;
		return super.GetPanelText() + sText;
	}
	
	
	public void OnDestroy()
	{
		super.OnDestroy();
	}
}// ~MeasureMotor
