/**
 * Movie position keyframe read from params 1 to 3; when played it can snap the motor there and
 * sets the motor's speed to reach the next Pos keyframe at that keyframe's time.
 */
class Pos extends Act
{
    Vector vPos = new Vector();
    boolean bFirstPos = false;
    
    Pos(ParseKeyword cK)
    {
	super(cK);
	vPos.fX = cK.GetFParam(1);
	vPos.fY = cK.GetFParam(2);
	vPos.fZ = cK.GetFParam(3);
    }
    
    static Vector l_vSp = new Vector();
    void Play(MovieMotor cChr)
    {
	if(MovieMotor.bUsePosUpdate) return;
	float fDeltaTime;
	
	if(bFirstPos) cChr.SetPosition(vPos);

	// find the next position keyframe
	Act cTemp;
	for(cTemp = cNext; cTemp!=null && !(cTemp instanceof Pos); cTemp = cTemp.cNext);
		
	if(cTemp != null)
	{
	    Pos cNextPos = (Pos) cTemp;
	    
	    l_vSp.Set(cNextPos.vPos);
	    l_vSp.Sub(vPos);

        final float fDeltaTime_ = cNextPos.fTime - fTime;
		fDeltaTime = fDeltaTime_;
		// From (0,0,0) at 1 s to (4,0,2) at 3 s gives speed (2,0,1).
		l_vSp.Mul(1.0f/fDeltaTime);
	    
	    cChr.vSpeed.Set(l_vSp);
	}
    }
    
}
