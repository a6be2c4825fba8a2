/**
 * Registers the particle system used during hard acceleration: like the angle slag but with a
 * fixed particle velocity, heavier particles, slightly smaller sizes and alpha already dropping
 * mid-life.
 */
public class FXSlagSmokeSpeedUp extends FX
{
	FXSlagSmokeSpeedUp()
	{
		ParticleSystem("FXSlagSmokeSpeedUp");
		EmiterSize(3.0, 3.0 );
		EmiterLifeTime(500.0);
		EmiterParticleCount(2);
		EmiterContinuous(0);
		ParticleDirVariation(70.0 , 70.0 );
		ParticleVelocity(120.0);
		ParticleLifeTime(500.0);
		ParticleMass(1.7f);
		ParticleForce(_GRAVITY);
		Particle(1);
		Texture("FXTex_odprysk");
		BlendMode(0);
		TowardsToCamera(1);
		Size();
		v(10,10);
		v(110,110);
		v(131,131);
		v(147,147);
		v(140,140);
		RandomRotation();
		v(0,0,0);
		v(0,0,347);
		Position();
		v(0,0,0);
		v(0,50,0);
		v(0,68,0);
		Alpha();
		v(1);
		v(0.8);
		v(0);
	}
}
