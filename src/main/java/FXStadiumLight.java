/**
 * Defines the stadium light as a lens flare plus a camera-facing flare sprite, both placed at 0,
 * 0, -50. The sprite has fog and the depth test turned off, and it drives a sky blind tinted light
 * grey.
 */
public class FXStadiumLight extends FX
{
	/**
	 * Shared by the lens size and the sprite size so the flare and the sprite match.
	 */
	static final float l_FlareSize = 1500.0f;
	
	FXStadiumLight()
	{
		LensFlare("StadiumLightLensFlare");
			FlareNoRaytrace();
			Texture("FXTexStadiumLight");
			Position(); v(0.0f, 0.0f, -50.0f);
			FlareLensCount(8);
			FlareFade(100.0f, 100.0f);
			FlareRange(100000.0f, 0.0f);
			FlareLensSize(l_FlareSize, l_FlareSize);
		Expl();
			NoFog();
			Duration(1.0f);
			Texture("StadiumLightFlare");
			TextureRepeat(1.0f);
			TowardsToCamera(1);
			BlendMode(1);
			Position(); v(0.0f, 0.0f, -50.0f);
			Rotation(); v(0.0f, 0.0f, 0.0f);
			Size(); v(l_FlareSize, l_FlareSize);
			DepthTestDisable();
			Blind("SkyBlind");
			BlindBlendType(0);
			BlindColor(); v(0.85f, 0.85f, 0.85f, 1.0f);
		Duration(9000000.0d);
	}
}
