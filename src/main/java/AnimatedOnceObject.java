/**
 * Plays the "Start" sequence once after a delay, with a wave sound, then deletes the object. The
 * first OnFrame schedules StartAnimOnce fTimeDelay seconds later. OnAnimEnd stops the sound and
 * schedules the deletion. The constructor names the sequence, so the "all" fallback in OnCreate
 * runs only if the name is cleared first.
 */
public class AnimatedOnceObject extends MeshObject
{
	public String sSound = "Data/Sounds/Transporter.wav";
	float fTimeDelay = 4;
	
	String sSequenceName = null;
	int nAnim = -1;
	int nSound = -1;

	boolean bAnimStarted = false;

	void StartAnimOnce(){
		SetAnimFreq(sSequenceName, 15.0f);
		PlayAnim(sSequenceName, 1);
		nSound = PlayWave(sSound);
	}
	AnimatedOnceObject(){
		sSequenceName = "Start";
	}
	
	void OnAnimEnd(int nAnim){
		if(nSound != -1) StopWave(nSound);
		CallMethodIn("delete", 0);
	}	
	
	void OnCreate(){
		ClearFlag(4);
		ClearFlag(2);
		if (sSequenceName == null){
			InitAnimSeq("all", 0, (int)GetNumFrames() - 1);
			sSequenceName = "all";
		}
		SetLighting(true);
	     ActivateOnModuleGridIndependent();
	   
	      // The extents span 20000 units on X and Z, with zero height.
	      Vector  vP1 = new Vector(-10000.0f,     0.0f,     -10000.0f); 
	      Vector   vP2 = new Vector( 10000.0f,     0.0f,  10000.0f);
	      SetExtents(vP1,vP2);
		
	}
	void OnFrame(){
		// The flag makes the delayed start get scheduled only on the first frame.
		if(!bAnimStarted){
			bAnimStarted = true;
			CallMethodIn("StartAnimOnce", fTimeDelay);
		}
	}
}
