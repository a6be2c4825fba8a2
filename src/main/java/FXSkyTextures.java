public class FXSkyTextures extends FXTexture
{
	FXSkyTextures()
	{
		Texture("FXTexSky");
		File("CH_FX_FlaryGlow.png");
		MultiRect(0, 0, 64, 64, 256, 128); //tekstura 0.2 jest rowniez dla blindu

		// This name must match the Texture("SkyFlare") calls in FXSky.
		Texture("SkyFlare");
		File("CH_FX_Glow1.png");
		Rect(0, 0, 256, 256);
	}
}
