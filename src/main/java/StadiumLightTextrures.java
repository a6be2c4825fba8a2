/**
 * Registers two textures in its constructor: a multi-rectangle region from one image file, then a
 * single 256 by 256 rectangle from another.
 */
public	class	StadiumLightTextrures		extends	FXTexture
{
	StadiumLightTextrures()
	{
		Texture			("FXTexStadiumLight")	;
		File			("SGP_FX_flary.png")	;
		MultiRect		(0, 0, 64, 64, 256, 128);

		Texture			("StadiumLightFlare")	;
		File			("SGP_FX_glow.png")		;
		Rect			(0, 0, 256, 256)		;
	}
}
