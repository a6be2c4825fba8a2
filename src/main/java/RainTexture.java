/**
 * Names a texture, points it at a particle image and selects a sub-rectangle of it.
 */
public class RainTexture extends FXTexture
{
	RainTexture()
	{
		Texture("RainTexture");
		File("Data/Textures/particle/particle.png");
		Rect(0+32, 0, 31+32, 31);
	}

}
