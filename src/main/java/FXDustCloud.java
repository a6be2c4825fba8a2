/**
 * Dust cloud particle system. One non-continuous emitter sends out 4 camera-facing quads at a
 * random speed of 220 to 270 under gravity; they grow, rise and fade over 3200.
 */
public class FXDustCloud extends FX
{
    FXDustCloud()
    {       
        ParticleSystem      ( "FXDustCloud");

        EmiterSize          ( 53.0f, 53.0f );
        // 3.2 * 1000 gives 3200, the same value passed to ParticleLifeTime below.
        EmiterLifeTime      ( 3.2f * 1000.0f );
        EmiterParticleCount ( 4 );
        EmiterContinuous    ( 0 );
        
       
        ParticleDirVariation( 80.0f, 80.0f );
        
        ParticleRandomVelocity(220.0f, 270.0f );

        ParticleLifeTime    ( 3.2f * 1000.0f );
        ParticleMass        ( 1.5f );

        // _GRAVITY is (0, -9.8, 0), shared from FX.
        ParticleForce       ( _GRAVITY );  
        Particle            ( _PARTICLE_QUAD );
        
        Texture             ( "FXTex_zuzel");
        BlendMode( _BLEND_MIX );

        TowardsToCamera( 1 );
       
        Size();
        v( 43.0f, 34.0f );
        v( 140.0f, 140.0f );
        v( 216.0f, 216.0f );
        v( 290.0f, 290.0f );
        v( 286.0f, 286.0f );
        
        RandomRotation();
        v( 0.0f, 0.0f, 0.0f );
        v( 0.0f,0.0f, 267.0f );
        
        Position();
        v( 0.0f,0.0f,   0.0f );
        v( 0.0f,290.0f, 0.0f );
        
        Alpha();
        // Alpha steps from 1 to 0.2, then to 0.
        v( 1.00f);  
        v( 0.20f);
        v( 0.0f );
   }
}
