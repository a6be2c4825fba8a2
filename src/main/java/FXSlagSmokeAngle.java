/**
 * Registers the particle system FXMotor fires while sliding at an angle: non-continuous bursts of
 * two gravity-driven particles with wide direction spread and random speed that grow, rise and
 * fade out.
 */
public class FXSlagSmokeAngle extends FX
{
	FXSlagSmokeAngle()
	{
		ParticleSystem("FXSlagSmokeAngle");
		EmiterSize(3.0, 3.0 );
		EmiterLifeTime(500.0);
		EmiterParticleCount(2);
		EmiterContinuous(0);
		ParticleDirVariation(70.0 , 70.0 );
		ParticleRandomVelocity(580.0, 930.0);
		ParticleLifeTime(500.0);
		ParticleMass(1.5000);
		ParticleForce(_GRAVITY);
		Particle(1);
		Texture("FXTex_odprysk");
		BlendMode(0);
		TowardsToCamera(1);
		Size();
		v(17.0,17.0);
		v(110,110);
		v(150,150);
		v(160,160);
		v(145,130);
		RandomRotation();
		v(0,0,0);
		v(0,0,267);
		Position();
		v(0,10,0);
		v(0,60,0);
		Alpha();
		v(1);
		v(1);
		v(0);
	}

}
