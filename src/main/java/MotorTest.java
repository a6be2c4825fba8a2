/**
 * Draws a laser from 20 units above vBegin to 20 units above vBegin plus vVector, and skips
 * vectors shorter than 0.1.
 */
public class MotorTest
{
	
	static void ShowLaser(LaserPointer cLaser, Vector vBegin, Vector vVector)
	{
		Vector vStart = new Vector(vBegin);
		vStart.fY += 20f;
		Vector vDest = new Vector(vBegin);
		
		vDest.Add(vVector);
		vDest.fY += 20f;
		
		if (vVector.Len()<0.1f) return;
		
		cLaser.PointFromTo(vStart, vDest);
	}
	
}
