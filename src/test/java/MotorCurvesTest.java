import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Data\curve.dat, read by the game's CurveManager, holds every curve PhysicsMotor.InitPhysics asks for by name. */
class MotorCurvesTest extends HostTest
{
	@Test
	void EveryMotorCurveIsRead()
	{
		CurveManager cCurves = CurveManager.GetInstance();
		for (String sName : new String[] {"SpeedDragCurve", "ControlSpeedDragCurve", "AngleDragCurve", "SpeedMaxAngleCurve", "AccDragCurve"})
		{
			assertNotNull(cCurves.GetCurve(sName), sName);
			assertNotNull(cCurves.GetCurve(sName + "_ai"), sName);
		}
		assertNotNull(cCurves.GetCurve("SelfControlSpeedCurve_ai"));
		for (String sLine : new String[] {"Inner", "MiddleLeft", "MiddleRight", "Outer", "Optim"})
		{
			assertNotNull(cCurves.GetCurve("TrackCurve" + sLine), sLine);
			assertNotNull(cCurves.GetCurve("TrackSpeedCurve" + sLine), sLine);
		}
		assertEquals(21, cCurves.GetCurvesCount());
	}
}
