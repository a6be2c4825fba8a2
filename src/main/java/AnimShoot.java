/**
 * Holds one animation segment's settings plus wheel timing values. The constructor fills every
 * numeric field with -1 as an unset marker. FillSpecialAction then sets the frame range, the
 * playback frequency and the two finish flags. The wheel fields are only given these defaults
 * here.
 */
public class AnimShoot {
	float m_fTimeStamp;
	int m_nStartFrame;
	int m_nEndFrame;
	float m_fFreq;
	boolean m_bFinishChangesState;
	boolean m_bFinishPlaysAgain;
	
	boolean m_bWheelUp;
	float m_fWheelGoUpTime;
	float m_fWheelUpTime;
	float m_fWheelGoDownTime;
	float m_fWheelUpMaxHight;
	
	AnimShoot () {
		m_fTimeStamp = -1.0f;
		m_nStartFrame = -1;
		m_nEndFrame = -1;
		m_fFreq = -1.0f;
		// By default, finishing the segment changes state and does not replay it.
		m_bFinishChangesState = true;
		m_bFinishPlaysAgain = false;
		m_bWheelUp = false;
		m_fWheelGoUpTime = -1.0f;
		m_fWheelUpTime = -1.0f;
		m_fWheelGoDownTime = -1.0f;
		m_fWheelUpMaxHight = -1.0f;		
	}
	
	void FillSpecialAction(int startFrame,int endFrame,float animFreq,boolean bFinishChangesState,boolean bFinishPlaysAgain) {
		m_nStartFrame = startFrame;
		m_nEndFrame = endFrame;
		m_fFreq = animFreq;
		m_bFinishChangesState = bFinishChangesState;
		m_bFinishPlaysAgain = bFinishPlaysAgain;
	}
	
	public String toString() {
		// For start 0, end 10 and frequency 15.0, this returns "AnimShot(0,10,15.0)".
		return ""+ "AnimShot(" + m_nStartFrame + "," + m_nEndFrame + ","+ m_fFreq + ")";
	}
}
