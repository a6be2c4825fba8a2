/**
 * Defines a five-second sequence with a non-continuous emitter that releases three droplet
 * particles at speeds of 300 to 500 under gravity. Each particle grows across four size keys, from
 * 10 to 220, while its alpha falls from 1 to 0 over three keys. It also gets a random z rotation
 * of up to 380.
 */
public class FXSzampan extends FX
{
	public FXSzampan()
	{
	    Sequence("FXSzampan");
	    SeqDuration(5000.0f);
	    ParticleSystem("FXSzampan");
	    EmiterSize(3.0f, 3.0f);
	    EmiterLifeTime(1000.0f);
	    EmiterParticleCount(3);
	    EmiterContinuous(0);
	    ParticleDirVariation(25.0f, 25.0f);
	    ParticleRandomVelocity(300.0f, 500.0f );
	    ParticleLifeTime(1300.0f);
	    ParticleMass(1.1f);
	    ParticleForce(FX._GRAVITY);
	    Particle(1);
	    Texture("FXTex_krople");
	    Duration(1500.0f);
	    BlendMode(1);
	    TowardsToCamera(1);
	    Size();
	    	v( 10.0f, 10.0f);
	    	v(106.0f,106.0f);
	    	v(200.0f,200.0f);
	    	v(220.0f,220.0f);
	    Alpha();
	    	v(1.0f);
	    	v(0.1f);
	    	v(0.0f);
	    RandomRotation();
 		v(   0.0f,   0.0f,   0.0f);
 		v(   0.0f,   0.0f, 380.0f);
	}
}
