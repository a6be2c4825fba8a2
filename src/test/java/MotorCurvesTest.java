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

	/** Eval at a point that Build sampled gives the curve's own value there. */
	@Test
	void EvalAtTheSamplePoints()
	{
		Curve cCurve = CurveManager.GetInstance().GetCurve("SpeedDragCurve");
		for (int k = 0; k < cCurve.samples; k++)
		{
			float x = cCurve.minx + k * (cCurve.maxx - cCurve.minx) / (cCurve.samples - 1);
			assertEquals(cCurve.Sample(x), cCurve.Eval(x), 1e-5f, "sample " + k + " of " + cCurve.samples);
		}
	}
}
