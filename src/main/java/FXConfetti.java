/**
 * Confetti burst built as an explosion sequence lasting 4000 with an additively blended texture
 * that faces the camera. Each selector call (Size, Position, Alpha, RandomRotation) is followed by
 * the v(...) values that belong to it, so the calls must stay in this order.
 */
public class FXConfetti extends FX
{
    FXConfetti()
    {
       Sequence         ( "FXConfetti");
       // 4.0f * 1000.0f gives 4000, the same scale used for Duration below.
       SeqDuration      ( 4.0f * 1000.0f );
       
       Expl             ();
       
       Texture          ( "FXTex_confetti");
       Duration         ( 4.0f *1000.0f );
       
       // Mode 1 is _BLEND_ADD in FX.
       BlendMode        ( 1 );
       TextureRepeat    ( 20.0f );

       TowardsToCamera  ( 1 );
       
       Size();   
      // Eleven size keys grow from (20, 20) to (780, 440).
      v( 20.0,  20.0f );
      v( 640.0,  350.0f );
      v( 650.0,  360.0f );
      v( 660.0,  370.0f );
      v( 680.0,  380.0f );
      v( 690.0,  390.0f );
      v( 710.0,  400.0f );
      v( 720.0,  410.0f );
      v( 740.0,  420.0f );
      v( 760.0,  430.0f );
      v( 780.0,  440.0f );
      
      Position();
      // Height falls from 360 to 170 across eleven keys, mostly in steps of 20.
      v( 0.0f,  360.0f,  0.0f );
      v( 0.0f,  350.0f,  0.0f );
      v( 0.0f,  330.0f,  0.0f );
      v( 0.0f,  310.0f,  0.0f );
      v( 0.0f,  290.0f,  0.0f );
      v( 0.0f,  270.0f,  0.0f );
      v( 0.0f,  250.0f,  0.0f );
      v( 0.0f,  230.0f,  0.0f );
      v( 0.0f,  210.0f,  0.0f );
      v( 0.0f,  190.0f,  0.0f );
      v( 0.0f,  170.0f,  0.0f );
     
      Alpha();
      // Alpha stays at 1, then fades to 0.
      v( 1.00f );
      v( 1.00f );
      v( 0.0f  );
   
      RandomRotation();
      v( 0.0f, 0.0f, -10.0f );
      v( 0.0f, 0.0f,  10.0f );
   }    
}
