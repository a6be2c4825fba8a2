/**
 * Loops a mesh animation, with an optional attached loop sound. OnCreate builds an "all" sequence
 * when none is named, applies fAnimFreq and starts playback unless autostart is disabled. Start
 * and Stop pair the animation with the sound handle nSound, where 0 means no sound. OnDestroy
 * calls Stop.
 */
public class AnimatedObject extends MeshObject implements iact_StartStop{
	public String sLoopSound = null;
	public String sSequenceName = null;
	public float fAnimFreq = 30.0f;
	public boolean bDisableAutostart = false;

	/** Starts the animation if it is stopped, otherwise stops it */
	public void ToggleStartStop(){
		if(IsPlaying("")) Stop();
		else Start();
	}

	void OnCreate(){
		ClearFlag(4);
		ClearFlag(2);
		if (sSequenceName == null){
			// Covers every frame: a mesh with 40 frames gives the range 0..39.
			InitAnimSeq("all", 0, (int)GetNumFrames() - 1);
			sSequenceName = "all";
		}
		SetAnimFreq(sSequenceName, fAnimFreq);
		SetLighting(true);
		if(!bDisableAutostart) Start();
	}
	public void Start(){
		PlayAnim(sSequenceName, -1);
		if(sLoopSound != null) nSound = AttachSound(sLoopSound);
	}

	public void Stop(){
		// Resetting the handle to 0 makes a second Stop skip DetachSound.
		if(nSound != 0){
			DetachSound(nSound);
			nSound = 0;
		}
		StopAnim("");
	}

	int nAnim = -1;
	int nSound = 0;
	public void OnDestroy(){
		Stop();
	}
}
