/**
 * Pairs a lens flare at offset -50 on the third axis, with no raytrace, with a fog-free,
 * camera-facing 700-unit sprite at the same offset. The sprite uses that flare's texture name and
 * has depth testing disabled.
 */
public class FXLight extends FX
{
	//##FXSTUDIO BEGIN
	FXLight()
	{
		LensFlare("LightFlare");
		{
			FlareNoRaytrace();

			Texture("FXTexLight");
			Position();
				v(0,0,-50);
			FlareFade(100,100);
			FlareRange(100000,0);
			FlareLensSize(300, 300);
		}
		{
			Expl();

			NoFog();

			Duration(1);
			Texture("LightFlare");
			TextureRepeat(1);
			TowardsToCamera(1);
			BlendMode(1);

			Position();
				v(0,0,-50);

			Size();
				v(700,700);

			DepthTestDisable();
		}
	}
	//##FXSTUDIO END
}
