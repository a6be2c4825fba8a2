/**
 * Defines a 100 ms flash made of two fog-free, camera-facing sprites. The first has a random size
 * between 160 and 230 and fades from alpha 1 to 0. The second is 700 units, starts at alpha 0.2
 * and has depth testing disabled.
 */
public class FXFlash extends FX
{
	//##FXSTUDIO BEGIN
	FXFlash()
	{
		Sequence("FXFlash");

		SeqDuration(100);
		{
			Expl();

			NoFog();

			Texture("FXTex_flesz");
			Duration(100);
			BlendMode(1);
			TowardsToCamera(1);

			RandomSize();
			v(160,230);

			Alpha();
				v(1); // LifeTime
				v(0);

			Expl();

			NoFog();

			Texture("FXTex_blysk");
			Duration(100);
			BlendMode(1);
			TowardsToCamera(1);

			Size();
			v(700, 700) ; //LifeTime
			
			Alpha();
				v(0.2);
				v(0);
			DepthTestDisable();
		}

	}
	//##FXSTUDIO END
}
