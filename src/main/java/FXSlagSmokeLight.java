/**
 * Defines the sequence FXMotor runs at high speed: a camera-facing sprite that grows then shrinks
 * slightly, rises and fades to nothing.
 */
public class FXSlagSmokeLight extends FX
{
	FXSlagSmokeLight()
	{
		Sequence("FXSlagSmokeLight");
		SeqDuration(600);
		Expl();
		Texture("FXTex_zuzel");
		Duration(600);
		BlendMode(0);
		TowardsToCamera(1);
		Size();
		v(30,30);
		v(90,90);
		v(95,95);
		v(90,90);
		v(85,85);
		v(80,80);

		Position();
		v(0,15,0);
		v(0,55,0);

		Alpha();
		v(0.95f);
		v(0.7f);
		v(0);

		RandomRotation();
		v(0,0,0);
		v(0,0,380);
	}
}
