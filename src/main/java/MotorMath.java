/**
 * Static vector helpers: the angle in degrees between two directions, found from the acos of the
 * dot product of their normalized copies, and a rotation of a direction about the vertical axis.
 */
public class MotorMath
{
	static float CalcAngle(Vector vFirst, Vector vSec)
	{
		Vector vFirstTmp = new Vector(vFirst);
		Vector vSecTmp = new Vector(vSec);
		vFirstTmp.Normalize();
		vSecTmp.Normalize();
		
		float fCos = vFirstTmp.Dot(vSecTmp);
		float fAngle = Tools.acos(fCos);
		fAngle = (float) (fAngle * 180.0f/Math.PI);
		
		return fAngle;
	}
	
	static Vector RotateDirHorizontal(Vector vVector, float fAngle)
	{
		Vector vDestVector = new Vector();
		RotateDirHorizontal(vVector, fAngle, vDestVector);
		return  vDestVector;
	}
	
	static void RotateDirHorizontal(Vector vVector, float fAngle, Vector vDest)
	{
		// The angle is in radians and Y is dropped; for example (1,0,0) rotated by π/2 gives
		// (0,0,-1).
		float cos = (float) Math.cos(fAngle);
		float sin = (float) Math.sin(fAngle);
		vDest.fX = cos * vVector.fX + sin * vVector.fZ;
		vDest.fZ = -sin * vVector.fX + cos * vVector.fZ;
		vDest.fY = 0;
	}
}
