 /**
  * Holds one recorded snapshot of a motor's state at a timestamp. FillFrame copies a Motor's
  * vectors, scalars and flags into the frame, along with its last anim shoot and collision sound.
  * FillMotor writes back into a Motor the values interpolated linearly between this frame and the
  * next one at a requested time. Copy duplicates the stored numeric state into another frame. The
  * static nCount tracks how many frames have been constructed.
  */
 public class Frame
{
	/**
	 * Set by the constructor. FillMotor uses it as the start time of the segment that ends at the
	 * next frame's timestamp.
	 */
	float m_fTimeStamp = -1.0f;
	Vector m_vMotorDir = new Vector();
	boolean m_bIsStopMotor = false;
	Vector m_vFrontSpeed = new Vector();
	Vector m_vRearSpeed = new Vector();
	Vector m_vFrontWheelSpeed = new Vector();
	Vector m_vRearWheelSpeed = new Vector();
	float m_fControlSpeed = 0.0f;
	float m_fCurrMotorSpeed = 0.0f;
	float m_fCurrAcceleration = 0.0f;
	float m_fMaxAngle = 0.0f; 
	float m_fFrontWheelAngle = 0.0f;
	boolean m_bBreaking = false;
	boolean m_bClutch = false;
	Vector m_vFrontPos = new Vector();
	Vector m_vRearPos = new Vector();
	float m_fAngle = 0.0f;
	float m_fAnimAngle = 0.0f;
	float m_fAnimFallAngle = 0.0f;
	float m_fAngleToSpeed = 0.0f; 
	String m_sCollSound = null;
	AnimShoot m_cAnimShoot = null;
	/**
	 * Incremented in the constructor and never decremented here, so it counts every Frame ever
	 * created.
	 */
	static int nCount = 0;

	/**
	 * fProp is 0 at fStartTime and 1 at fEndTime. For example, values 10 to 20 over times 0 to 2
	 * at timestamp 0.5 give fProp 0.25 and a result of 12.5. Times outside the range extrapolate.
	 * Equal start and end times divide by zero and give NaN or infinity.
	 */
	float GetFloat(float fStartValue, float fEndValue, float fStartTime, float fEndTime, float fTimeStamp)
	{
		float fProp = (fTimeStamp-fStartTime)/(fEndTime-fStartTime);
		return fStartValue + (fEndValue - fStartValue)*fProp;
	}
    
	Frame(float fTimeStamp)
	{
		m_fTimeStamp = fTimeStamp;
		nCount++;
	}
	
	/**
	 * Copies into the argument, not from it. Vectors go through Set, so each frame keeps its own
	 * Vector objects. m_sCollSound, m_cAnimShoot and nCount are not copied.
	 */
	void Copy(Frame cFrame)
	{
        cFrame.m_fTimeStamp = m_fTimeStamp;
        cFrame.m_vMotorDir.Set(m_vMotorDir);
		cFrame.m_vFrontSpeed.Set(m_vFrontSpeed);
		cFrame.m_vRearSpeed.Set(m_vRearSpeed);
		cFrame.m_vFrontWheelSpeed.Set(m_vFrontWheelSpeed);
		cFrame.m_vRearWheelSpeed.Set(m_vRearWheelSpeed);
        cFrame.m_fControlSpeed = m_fControlSpeed;
        cFrame.m_fCurrMotorSpeed = m_fCurrMotorSpeed;
		cFrame.m_fCurrAcceleration = m_fCurrAcceleration;
        cFrame.m_fMaxAngle = m_fMaxAngle; 
        cFrame.m_fFrontWheelAngle = m_fFrontWheelAngle;
        cFrame.m_bBreaking = m_bBreaking;
        cFrame.m_bClutch = m_bClutch;
		cFrame.m_vFrontPos.Set(m_vFrontPos);
		cFrame.m_vRearPos.Set(m_vRearPos);
		cFrame.m_fAngle = m_fAngle;
		cFrame.m_fAngle = m_fAngle;
		cFrame.m_fAnimAngle = m_fAnimAngle;
		cFrame.m_fAnimFallAngle = m_fAnimFallAngle;
		cFrame.m_fAngleToSpeed = m_fAngleToSpeed; 
	}
	
	/**
	 * Reads this frame as the segment start and cNextFrame as the end, which need different
	 * timestamps. Every vector field of the motor is replaced by a newly built Vector rather than
	 * set in place. The anim shoot and collision sound are not written back.
	 */
	void FillMotor(Motor cMotor, float fTimeStamp, Frame cNextFrame)
	{


			cMotor.m_vMotorDir 			= GetVector(m_vMotorDir				, cNextFrame.m_vMotorDir			, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_FrontWheel.m_vCurrentSpeed 	= GetVector(m_vFrontSpeed			, cNextFrame.m_vFrontSpeed			, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_RearWheel.m_vCurrentSpeed 		= GetVector(m_vRearSpeed			, cNextFrame.m_vRearSpeed			, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_FrontWheel.m_vWheelSpeed 	= GetVector(m_vFrontWheelSpeed		, cNextFrame.m_vFrontWheelSpeed		, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_RearWheel.m_vWheelSpeed 	= GetVector(m_vRearWheelSpeed		, cNextFrame.m_vRearWheelSpeed		, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_fControlSpeed 				= GetFloat (m_fControlSpeed			, cNextFrame.m_fControlSpeed		, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_fCurrMotorSpeed 					= GetFloat (m_fCurrMotorSpeed				, cNextFrame.m_fCurrMotorSpeed		, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_fCurrAcceleration 					= GetFloat (m_fCurrAcceleration			, cNextFrame.m_fCurrAcceleration	, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_fMaxAngle 							= GetFloat (m_fMaxAngle						, cNextFrame.m_fMaxAngle			, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			cMotor.m_fFrontWheelAngle 					= GetFloat (m_fFrontWheelAngle				, cNextFrame.m_fFrontWheelAngle		, m_fTimeStamp, cNextFrame.m_fTimeStamp, fTimeStamp);
			// Booleans cannot be interpolated, so this frame's brake and clutch values hold for
			// the whole segment.
			cMotor.m_bBreaking = m_bBreaking;
			cMotor.m_bClutch = m_bClutch;
			cMotor.m_FrontWheel.m_vPosition = GetVector(m_vFrontPos,cNextFrame.m_vFrontPos,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
			cMotor.m_RearWheel.m_vPosition = GetVector(m_vRearPos,cNextFrame.m_vRearPos,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
			cMotor.m_fAngle = GetFloat(m_fAngle,cNextFrame.m_fAngle,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
			cMotor.m_fAnimAngle = GetFloat(m_fAnimAngle, cNextFrame.m_fAnimAngle,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
			cMotor.m_fAnimFallAngle = GetFloat(m_fAnimFallAngle,cNextFrame.m_fAnimFallAngle,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
			cMotor.m_fAngleToSpeed = GetFloat(m_fAngleToSpeed, cNextFrame.m_fAngleToSpeed,m_fTimeStamp,cNextFrame.m_fTimeStamp,fTimeStamp);
	}
	
	/**
	 * Computes start + (end - start) * fProp with the Vector Sub, Mul and Add operations, using
	 * the same proportion as GetFloat. For example, start (0,0,0) and end (4,8,0) at fProp 0.5
	 * give (2,4,0).
	 */
	Vector GetVector(Vector vStartValue, Vector vEndValue, float fStartTime, float fEndTime, float fTimeStamp)
	{
		float fProp = (fTimeStamp-fStartTime)/(fEndTime-fStartTime);
		Vector vOff = new Vector(vEndValue);vOff.Sub(vStartValue);vOff.Mul(fProp);
		Vector vResult = new Vector(vStartValue);vResult.Add(vOff);
		return vResult; 
	}
	
	/**
	 * Sets this frame's own Vector objects from the motor, so later changes to the motor's vectors
	 * are not seen here. The timestamp stays as the constructor set it. The anim shoot and sound
	 * are captured only here, because FillMotor does not restore them.
	 */
	void FillFrame(Motor cMotor)
	{
		m_vMotorDir.Set(cMotor.m_vMotorDir);
		m_vFrontSpeed.Set(cMotor.m_FrontWheel.m_vCurrentSpeed);
		m_vRearSpeed.Set(cMotor.m_RearWheel.m_vCurrentSpeed);
		m_vFrontWheelSpeed.Set(cMotor.m_FrontWheel.m_vWheelSpeed);
		m_vRearWheelSpeed.Set(cMotor.m_RearWheel.m_vWheelSpeed);
        
        m_fControlSpeed = cMotor.m_fControlSpeed;    
        m_fCurrMotorSpeed = cMotor.m_fCurrMotorSpeed; 
		m_fCurrAcceleration = cMotor.m_fCurrAcceleration; 
        m_fMaxAngle = cMotor.m_fMaxAngle; 
        m_fFrontWheelAngle = cMotor.m_fFrontWheelAngle; 
        m_bBreaking = cMotor.m_bBreaking; 
        m_bClutch = cMotor.m_bClutch; 
		m_vFrontPos.Set(cMotor.m_FrontWheel.m_vPosition);
		m_vRearPos.Set(cMotor.m_RearWheel.m_vPosition);
		
		m_fAngle = cMotor.m_fAngle;
		m_fAnimAngle = cMotor.m_fAnimAngle;
		m_fAnimFallAngle = cMotor.m_fAnimFallAngle;
		m_fAngleToSpeed = cMotor.m_fAngleToSpeed;
		
		m_cAnimShoot = cMotor.GetLastAnimShoot();

		m_sCollSound = cMotor.GetSoundForReplay();
	}
}
