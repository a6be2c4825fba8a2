/**
 * A camera that plays an animation placed on the track (found by class in SpeedwayModule).
 */
class TrackCamera extends Camera
{
	/** Plays the camera's animation from the time fStart (seconds). */
	native void Play(float fStart);

	native void Stop();

	/** Length of the animation. */
	native float GetAnimationLength();

	/** Frames per second of the animation. */
	native float GetFPS();
}
