/**
 * Builds a five-second sequence. It starts with a 30-unit billboard of the roll texture that fades
 * from alpha 1 to 0. Then a particle system throws one particle at a speed of 1100 to 1600 with a
 * 120 spread, under gravity. That particle draws a 50-long tape trail behind a roll sprite, which
 * shrinks from 23 to 0 while spinning through four rotation keys.
 */
public class FXToilet extends FX
{
FXToilet()
{
	Sequence("FXToilet");
	SeqDuration(5000.0f);
	Expl();
	NoFog();
	Texture("FXTex_rolka");
	Duration(100.0f);
	BlendMode(0);
	TowardsToCamera(1);
	Size();
	    v(30.0f,30.0f);
	Alpha();
	    v(1.0f);
	    v(0.0f);
	RandomRotation();
		v(0.0f,0.0f,0.0f);
		v(0.0f,0.0f,80.0f);
	ParticleSystem("Srajtasma");
	EmiterSize(3.0f, 3.0f);
	EmiterLifeTime(5000.0f);
	EmiterParticleCount(1);
	EmiterContinuous(0);
	ParticleDirVariation(120.0f, 120.0f);
	ParticleRandomVelocity(1100.0f, 1600.0f);
	ParticleLifeTime(10000.0f);
	ParticleMass(1.1f);
	ParticleForce(FX._GRAVITY);
	ParticleTrailTexture("FXTex_tasma");
	ParticleTrailLength(50);
	ParticleTrailWidth(11.0f);
	ParticleTrailBlendMode(0);
	ParticleTrailLengthtenSpeed(1.0f);
	Particle(1);
	Texture("FXTex_rolka");
	BlendMode(0);
	TowardsToCamera(1);
	Duration(5000.0f);
	Size();
			v(23.0f,23.0f);
			v(0.0f,0.0f);
	RandomAnimRotation();
		v(  0.0f,0.0f,   0.0f);
		v(  0.0f,0.0f,  90.0f);
		v(  0.0f,0.0f, 380.0f);
		v(  0.0f,0.0f, 590.0f);
}
}
