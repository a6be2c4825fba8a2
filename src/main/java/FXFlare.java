/**
 * Defines a five-second, fog-free, camera-facing flare sprite drawn with blend mode 1. Its size
 * keys alternate between about 110 and 155 so the sprite pulses, and the last key drops to 0 so it
 * shrinks away at the end of its life. A random rotation of up to 80 about the third axis is
 * added.
 */
public class FXFlare extends FX
{
	//##FXSTUDIO BEGIN
	FXFlare()
	{
		Sequence("FXFlare");

		SeqDuration(5000);	

		{
			Expl();

			NoFog();

			Texture("FXTex_raca");
			Duration(5000);	
			BlendMode(1);
			TowardsToCamera(1);

			Size();
				v(150,150); // LifeTime
				v(116,116);
				v(144,144);
				v(110,110);
				v(150,150);
				v(110,110);
				v(150,150);
				v(112,112);
				v(155,155);
				v(110,110);
				v(150,150);
				v(110,110);
				v(145,145);
				v(113,113);
				v(150,150);
				v(110,110);
				v(154,154);
				v(110,110);
				v(150,150);
				v(111,111);
				v(135,135);
				v(110,110);
				// The 22 keys from here repeat the preceding 22 exactly, so the pulse pattern
				// plays twice before the closing 133, 107 and 0 keys.
				v(150,150); // LifeTime
				v(116,116);
				v(144,144);
				v(110,110);
				v(150,150);
				v(110,110);
				v(150,150);
				v(112,112);
				v(155,155);
				v(110,110);
				v(150,150);
				v(110,110);
				v(145,145);
				v(113,113);
				v(150,150);
				v(110,110);
				v(154,154);
				v(110,110);
				v(150,150);
				v(111,111);
				v(135,135);
				v(110,110);
				v(133,133);
				v(107,107);
				v(0,0);
			
			RandomRotation();
				v(0,0,0); // LifeTime
				v(0,0,80);
		}
	}
	//##FXSTUDIO END
}
