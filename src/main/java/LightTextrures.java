/**
 * Registers named FX textures. Each block names a texture, then its image file, then the region it
 * uses, in that order. The flare and confetti sheets are declared with MultiRect, and every other
 * texture uses a single Rect.
 */
public class LightTextrures extends FXTexture
{
    LightTextrures()
	{
		Texture("FXTexLight");
		File("SGP_FX_flary.png");

		MultiRect(0,0,64,64,256,128);

		Texture("LightFlare");
		File("SGP_FX_glow.png");
		Rect(0,0,256,256);

		Texture("FXTex_flesz");
		File("SGP_FX_flesz.png");
		Rect(0,0,128,128);
		
		Texture("FXTex_blysk");
		File("SGP_FX_blysk.png");
		Rect(0,0,256,256);
		
		Texture("FXTex_raca");
		File("SGP_FX_raca.png");
		Rect(0,0,128,128);
		
		Texture("FXTex_dym");
		File("SGP_FX_dym.png");
		Rect(0,0,128,128);
		
		Texture("FXTex_rolka");
		File("SGP_FX_rolka.png");
		Rect(0,0,64,64);

		Texture("FXTex_tasma");
		File("SGP_FX_tasma.png");
		Rect(0,0,16,16);
		
		Texture("FXTex_confetti");
		File("SGP_FX_confetti.png");
		MultiRect(0,0,128,128,256,256);
		
		Texture("FXTex_szampan");
		File("SGP_FX_szampan.png");
		Rect(0,0,16,16);
		
		Texture("FXTex_krople");
		File("SGP_FX_krople.png");
		Rect(0,0,128,128);
		
	}
}
