/**
 * Defines a 1.3-second, camera-facing smoke sprite using texture FXTex_dym. Its random size keys
 * run from 10 to 260, its position moves from height 8 to 80, its alpha falls from 1 through 0.2
 * to 0, and it has a random rotation of up to 380 about the third axis.
 */
public class FXEngineSmoke extends FX
{
	//##FXSTUDIO BEGIN
	FXEngineSmoke()
	{
		Sequence("FXEngineSmoke");

		SeqDuration(1300);

		{
			Expl();

			Texture("FXTex_dym");
			Duration(1300);
			BlendMode(0);
			TowardsToCamera(1);

			RandomAnimSize();
			v(10,10); // LifeTime
			v(16,16);
			v(230,230);
			v(260,260);

			Position();
				v(0,8,0); // LifeTime
				v(0,80,0);

			Alpha();
				v(1); // LifeTime
				v(0.2);
				v(0);

			RandomRotation();
				v(0,0,0); // LifeTime
				v(0,0,380);
		}

	}
	//##FXSTUDIO END
}
