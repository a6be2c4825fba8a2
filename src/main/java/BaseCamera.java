/** It is virtual camera that is used as base for any camera (camera semantic)
  */
class BaseCamera extends Camera
{
	Vector m_vCamBaseY = new Vector(0.0f, 1.0f, 0.0f);//Base camera Y axes
	Vector m_vCamBaseZ = new Vector(0.0f, 0.0f, 1.0f);//Base camera Z axes

	float m_fRotationV = 0.0f;//Controlling the sensivity of rotation by Vertical - mouse vertical controlling
	float m_fRotationH = 0.0f;//Controlling the sensivity of rotation by Horizontal - mouse horizontal controlling
	float m_fCamVAngle = 0.3f;//Angle for rotation to vertically
	float m_fCamHAngle = 0.0f;//Angle for rotation to horizontally
	float m_fCamMaxVAngle = 1.3f;//Upper bound of vertical rotation
	float m_fCamMinVAngle = -0.5f;//Lower bound of vertical rotation

	/** Rotate around principal axe V
	 * @param fRotation Input Angle of rotation
	 */
	void RotateV(float fRotation){
		// Rotates both base axes about X by the whole m_fCamVAngle, not by a step, so the axes
		// must be reset first, as Rotate does.
		Vector vXYZ = new Vector();
		m_fCamVAngle -= fRotation*m_fRotationV;
		// A step that reaches or passes either bound is undone, keeping the angle strictly between
		// -0.5 and 1.3 by default; with sensitivity 0 nothing moves.
		if ((m_fCamVAngle<=m_fCamMinVAngle)||(m_fCamVAngle>=m_fCamMaxVAngle))
				m_fCamVAngle += fRotation*m_fRotationV;

		float fCos = (float)Math.cos(m_fCamVAngle);
		float fSin = (float)Math.sin(m_fCamVAngle);

		// setting new forward direction
		vXYZ.fY =   fCos*m_vCamBaseZ.fY + fSin*m_vCamBaseZ.fZ;
		vXYZ.fZ = - fSin*m_vCamBaseZ.fY + fCos*m_vCamBaseZ.fZ;

		m_vCamBaseZ.fY = vXYZ.fY;
		m_vCamBaseZ.fZ = vXYZ.fZ;

		// setting new UP direction
		vXYZ.fY =   fCos*m_vCamBaseY.fY + fSin*m_vCamBaseY.fZ;
		vXYZ.fZ = - fSin*m_vCamBaseY.fY + fCos*m_vCamBaseY.fZ;

		m_vCamBaseY.fY = vXYZ.fY;
		m_vCamBaseY.fZ = vXYZ.fZ;
	}
	/** Positioning and orientate camera by principal axes
	 * @param vPos Position of camera in world coordinates
	 * @param vDir Direction of camera
	 */
	void SetCamPosDir(Vector vPos, Vector vDir){

		Vector vXYZ = new Vector();

		m_vCamBaseZ.Set(0.0f, 0.0f, 1.0f);
		// Negates the caller's vector in place; the angles below are measured for the reversed
		// direction.
		vDir.Negate();

		vXYZ.Set(vDir);
		vXYZ.fX = 0.0f;
		vXYZ.Normalize();

		m_fCamVAngle = Tools.acos(vXYZ.Dot(m_vCamBaseZ));

		Vector vRight = vXYZ.Cross(m_vCamBaseZ);
		if (vRight.fX<0.0f)	m_fCamVAngle *= -1.0f;

		vXYZ.Set(vDir);	
		vXYZ.fY = 0.0f;
		vXYZ.Normalize();

		m_fCamHAngle = Tools.acos(vXYZ.Dot(m_vCamBaseZ));

		// The cross product's Y equals minus the X of the flattened direction, so a direction
		// toward negative X gets a negative horizontal angle.
		vRight = vXYZ.Cross(m_vCamBaseZ);
		if (vRight.fY>0.0f)	m_fCamHAngle *= -1.0f;

		m_vCamBaseZ.Set(vDir);		// normalised
		m_vCamBaseZ.Normalize();

		float fm_CamBaseZ = Vector.Up.Dot(m_vCamBaseZ);
		// Up crossed with a parallel forward gives a zero vector, so the exactly vertical cases
		// use Forward as reference instead.
		if (fm_CamBaseZ == 1.0f){		// m_vCamBaseZ APROCH UP
			vXYZ.Set(m_vCamBaseZ.Cross(Vector.Forward));
		}
		else if (fm_CamBaseZ == -1.0f){	// m_vCamBaseZ APROCH DOWN
			vXYZ.Set(Vector.Forward.Cross(m_vCamBaseZ));
		}
		else {							// m_vCamBaseZ NORMAL ...
			vXYZ.Set(Vector.Up.Cross(m_vCamBaseZ));
		}

		vXYZ.Normalize();
		// Up is rebuilt from forward and the side vector so the axes stay perpendicular.
		m_vCamBaseY.Set(m_vCamBaseZ.Cross(vXYZ));

		FromForwardUpPos(m_vCamBaseZ, m_vCamBaseY, vPos);
	}
	void OnCreate(){
		SetFOV(60.0f);
	}

	void Rotate(float fH, float fV){
		// The axes are reset first because RotateV and RotateH apply absolute angles; pitch goes
		// first so the yaw turns the already pitched axes.
		m_vCamBaseZ.fX = 0.0f;
		m_vCamBaseZ.fY = 0.0f;
		m_vCamBaseZ.fZ = 1.0f;

		m_vCamBaseY.fX = 0.0f;
		m_vCamBaseY.fY = 1.0f;
		m_vCamBaseY.fZ = 0.0f;

		RotateV(fV);
		RotateH(fH);

		FromForwardUpPos(m_vCamBaseZ, m_vCamBaseY, GetPosition());
	}

	void RotateH(float fRotation){
		Vector vXYZ = new Vector();

		// Unlike the vertical angle, the horizontal angle has no bound and accumulates freely.
		m_fCamHAngle += fRotation*m_fRotationH;

		float fCos = (float)Math.cos(m_fCamHAngle);
		float fSin = (float)Math.sin(m_fCamHAngle);

		vXYZ.fX =   fCos*m_vCamBaseZ.fX + fSin*m_vCamBaseZ.fZ;
		vXYZ.fZ = - fSin*m_vCamBaseZ.fX + fCos*m_vCamBaseZ.fZ;

		m_vCamBaseZ.fX = vXYZ.fX;
		m_vCamBaseZ.fZ = vXYZ.fZ;

		vXYZ.fX =   fCos*m_vCamBaseY.fX + fSin*m_vCamBaseY.fZ;
		vXYZ.fZ = - fSin*m_vCamBaseY.fX + fCos*m_vCamBaseY.fZ;

		m_vCamBaseY.fX = vXYZ.fX;
		m_vCamBaseY.fZ = vXYZ.fZ;
	}
}
