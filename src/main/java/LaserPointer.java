/**
 * Draws a beam effect. Each Point method sets fFXSizeY to the beam length and fFXPosY to half of
 * it, for example a range of 10000 gives 5000, and then starts the named FX sequence. ExecuteBeam
 * places the sequence at a world position, while ExecuteBeamAttach ties it to this object and uses
 * local coordinates. The forward variants convert the direction with VectorWorldToLocal and start
 * from Vector.Zero. m_nCurSequence holds the running sequence, or -1 when there is none. When
 * m_bSingleBeam is set, the old sequence is deleted before a new one starts. delete() removes
 * whatever sequence is still held. A range of zero or less falls back to m_fRange, and SetSize
 * ignores sizes of zero or less. OnCreate hides the mesh, so only the effect is seen.
 */
public class LaserPointer extends MeshObject
{
	
	static final String _BEAM_RED			= "LaserBeamRed";
	static final String _BEAM_BLUE			= "LaserBeamBlue";
	static final String _BEAM_YELLOW		= "LaserBeamYellow";
	static final String _BEAM_WHITE			= "LaserBeamWhite";
	static final String _BEAM_GREEN			= "LaserBeamGreen";
	static final String _BEAM_YELLOW_NDT	= "LaserBeamYellowNDT";
	
	String m_sFXBeamName = _BEAM_RED;
	int m_nCurSequence = -1;
	float m_fRange = 10000.0f;
	boolean m_bSingleBeam = true; // only one beam exists at a time
	
	public float fFXSizeX = 2, fFXSizeY = m_fRange/2, fFXZero = 0, fFXPosY = 0;
	
	void SetSize(float fSize) {
		if(fSize > 0.0f) { fFXSizeX = fSize; }
	}
	
	void SetRange(float fRange) {
		m_fRange = fRange;
	}
	
	void PointForwardAttach(float fRange) {
				
		if(fRange <= 0.0f) { 
			fRange = m_fRange; 
		}
		
		fFXSizeY = fRange;
		fFXPosY = fRange/2;
		
		ExecuteBeamAttach(Vector.Zero, VectorWorldToLocal(GetForwardVectorVolatile()));
	}
	
	void PointForward(float fRange) {
		
		if(fRange <= 0.0f) { 
			fRange = m_fRange; 
		}
		
		fFXSizeY = fRange;
		fFXPosY = fRange/2;
		
		ExecuteBeam(GetPositionVectorVolatile(), GetForwardVectorVolatile());
		
	}
	
	void PointFromTo(Vector vStart, Vector vEnd) {
		fFXSizeY = vStart.Distance(vEnd);
		fFXPosY = fFXSizeY / 2;
		
		Vector vDir = vEnd.Sub2(vStart);
		vDir.Normalize();
		
		ExecuteBeam(vStart, vDir);
	}
	
	void PointFromToAttach(Vector vStart, Vector vEnd) {
		fFXSizeY = vStart.Distance(vEnd);
		fFXPosY = fFXSizeY / 2;
		
		Vector vDir = vEnd.Sub2(vStart);
		vDir.Normalize();
		
		ExecuteBeamAttach(vStart, vDir);
	}
	
	void PointFromTowards(Vector vStart, Vector vDir) {
		vDir.Normalize();
		
		fFXSizeY = m_fRange;
		fFXPosY = m_fRange / 2;
		
		ExecuteBeam(vStart, vDir);
	}
	
	void PointTo(Vector vPoint) {
		Vector vPos = GetPositionVectorVolatile();
		Vector vDir = vPoint.Sub2(vPos);
		float fDist = vPos.Distance(vPoint);
		
		vDir.Normalize();
		
		fFXSizeY = fDist;
		fFXPosY = fDist / 2;
		
		ExecuteBeam(vPos, vDir);
	}
	
	void PointTowards(Vector vDir) {
		vDir.Normalize();
		
		fFXSizeY = m_fRange;
		fFXPosY = m_fRange / 2;
		
		ExecuteBeam(GetPositionVectorVolatile(), vDir);
	}
	
	private void ExecuteBeam(Vector vPos, Vector vDir) {
		
		if(m_nCurSequence != -1 && m_bSingleBeam) DeleteFXSequence(m_nCurSequence);
		
		m_nCurSequence = ExecuteFX(m_sFXBeamName, vPos, vDir);
		
	}
	
	private void ExecuteBeamAttach(Vector vPos, Vector vDir) {
		
		if(m_nCurSequence != -1 && m_bSingleBeam) DeleteFXSequence(m_nCurSequence);
		
		m_nCurSequence = ExecuteFX(this, m_sFXBeamName, vPos, vDir);
		
	}
	
	// Events
	void OnCreate() {
		super.OnCreate();
		EnableRendering(false);
		ClearFlag(1);
	}
	
	public void delete() {
		if(m_nCurSequence != -1) DeleteFXSequence(m_nCurSequence);
		super.delete();
	}
}
