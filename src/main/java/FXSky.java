/**
 * Defines the sky's sun flare: an eight-lens flare at the origin, faded, ranged and sized by the
 * constants, plus a camera-facing particle frame textured with SkyFlare and a tinted blind effect
 * with a very long duration.
 */
public class FXSky extends FX
{

	//dla slonca :
	static final float l_FlareSize = 10000.0f;

	FXSky()
	{
		LensFlare("SkyFlare");
		Texture("FXTexSky");
		Position();
		v(0.0, 0.0, 0.0);
		FlareLensCount(8);
		FlareFade(100.0, 100.0);
		FlareRange(100000.0, 0.0);
		FlareLensSize(l_FlareSize, l_FlareSize);
		Expl();
		Duration(1.0);
		Texture("SkyFlare");
		TextureRepeat(1.0);
		TowardsToCamera(1);
		BlendMode(1);

		//Particle one -- ramka oslaniajaca tekstura SkyFlare
		Position();
		v(0.0, 0.0, 0.0);
		Rotation();
		v(0.0, 0.0, 0.0);
		Size();
		v(l_FlareSize, l_FlareSize);

		Blind("SkyBlind");
		BlindBlendType(0);
		BlindColor();
		v(0.850000023841858600, 0.850000023841858600, 0.850000023841858600, 1.000000000000000000);

		Duration(9000000.0);
	}



}
