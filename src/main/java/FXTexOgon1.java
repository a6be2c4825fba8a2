/**
 * Registers four effect textures by name, each using the 256 by 256 region at the top-left of its
 * PNG file.
 */
public class FXTexOgon1 extends FXTexture
{
	FXTexOgon1()
	{
		Texture("FXTexOgon1");
			File("Data/FX/CH_FX_ogony.png");
			Rect(0,0,256,256);
		Texture("FXTexGleba");
			File("Data\\FX\\XR_FX_Ziemia.png");
			Rect(0,0,256,256);
		Texture("FXTex_zuzel");
			File("Data\\FX\\SGP_FX_zuzel.png");
			Rect(0,0,256,256);
		Texture("FXTex_odprysk");
			File("Data\\FX\\SGP_FX_odprysk.png");
			Rect(0,0,256,256);
	}
}
