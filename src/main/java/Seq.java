/**
 * Builds a timed script of Anim and Pos acts from a parsed keyword block and plays it on a
 * MovieMotor. The constructor sorts the acts by time, links each to its successor and moves Pos
 * targets into world space. Play then walks that chain through timed self-callbacks, while
 * UpdatePos places the character between the Pos acts around a given time.
 */
class Seq
{
	java.util.Vector aActs=new java.util.Vector();
	float fSeqDuration=0; 
	String sName=null;
	MovieMotor cChr=null;
	float fSeqFirstActTime=0;
	float fSeqDurationCurr = 0;
	Act cCurrAct=null;

	/**
	 * The acts are linked and the first Pos is flagged only after every child is added, because
	 * AddElement can insert in the middle and change an act's successor.
	 */
	Seq( ParseKeyword cK, MovieMotor chr)
	{
		cChr=chr;
		sName=cK.GetSParam(0);
		
		for (cK=cK.GetChild();cK!=null;cK=cK.GetNext())
		{
			if (cK.Equals("Anim"))
				AddElement(new Anim(cK));

			if (cK.Equals("Pos"))
				AddElement(new Pos(cK));

			if (cK.Equals("End"))
				fSeqDuration=cK.GetFParam(0);
		}

		{int i=0;boolean bFoundPos=false;
		fSeqFirstActTime=-1;
		for ( i=0;i<aActs.size();i++ )
		{
			Act cAct=(Act)aActs.elementAt(i);
			Act cNext=null;
			if (i<aActs.size()-1)
				cNext=(Act)aActs.elementAt(i+1);
			
			cAct.cNext=cNext;

			if (fSeqFirstActTime<0)
			{
				fSeqFirstActTime=cAct.fTime;
			}
			
			if (cAct instanceof Pos)
			{
				if (!bFoundPos) {((Pos)cAct).bFirstPos=true;bFoundPos=true;}
				Vector vPos=((Pos)cAct).vPos;
				// Except for StarterMan, Pos targets are lowered by 50 on Z before the
				// local-to-world conversion, and the result replaces vPos.
				if (!(chr instanceof StarterMan))
				vPos.fZ+=-50;
				((Pos)cAct).vPos=chr.cRelocation.PointLocalToWorld(vPos);
			}
		}}}
	
	void AddElement(Act act)
	{	
		{int i=0;for ( i=0;i<aActs.size();i++ )
		{
			// A new act goes before the first act with a strictly later time, so acts with equal
			// times keep their parse order.
			float fElemTime=((Act)aActs.elementAt(i)).fTime;
		
			if (fElemTime>act.fTime)
			{
				aActs.insertElementAt(act, i);
		
				return;
			}		
			
			
		}}
		aActs.addElement(act);
	}

	void PlayNextSeqElem()
	{
	if (cCurrAct==null) { cChr.StopAnim("");cChr.SetSpeedValue(0);cChr.EndSeq();return;}
		cCurrAct.Play(cChr);
		
		// This is the wait until the next act, or until End for the last act. For example, acts at
		// 0 and 2 with End 5 wait 2, then 3, and then the sequence stops.
		float fInterval = (cCurrAct.cNext !=null ? cCurrAct.cNext.fTime : fSeqDuration) - cCurrAct.fTime;

		cCurrAct=cCurrAct.cNext;
		
		cChr.CallMethodIn("PlayNextSeqElem",fInterval);		
	}

	void Play()
	{
		if(aActs.size()==0) return;		
		cCurrAct=(Act)aActs.elementAt(0);
		fSeqDurationCurr = fSeqDuration;
		PlayNextSeqElem();
	}


	 static Vector l_vPos = new Vector();

	void UpdatePos( float fUpdateTime )
	{
		Pos cPrevPos=null;
		Pos cNextPos=null;
		boolean bFound=false;
		
		{int i=0;for ( i=0;i<aActs.size();i++ )
		{
			Act cAct=(Act)aActs.elementAt(i);
			
			if (cAct instanceof Pos)
			{
				cPrevPos=cNextPos;
				cNextPos=(Pos)cAct;

				float fElemTime=cAct.fTime;

				// The scan stops at the first Pos later than fUpdateTime, with cPrevPos as the Pos
				// before it. If no Pos is later, cNextPos ends as the last Pos.
				if (fElemTime>fUpdateTime)
				{
					bFound=true;
					break;
				}
			}
		}}
		
		if (cPrevPos!=null && cNextPos!=null && bFound)
		{
			//interpolate between the surrounding positions
			l_vPos.Set(cNextPos.vPos);
			l_vPos.Sub(cPrevPos.vPos);

			// This is the fraction of the gap between the two Pos times. For example, Pos acts at
			// 2 and 4 with fUpdateTime 3 give 0.5, the midpoint.
			float fDiffTime=(fUpdateTime-cPrevPos.fTime)/(cNextPos.fTime-cPrevPos.fTime);
			l_vPos.Mul(fDiffTime);
			l_vPos.Add(cPrevPos.vPos);

			cChr.SetPosition( l_vPos );			
		}
		else if (cNextPos!=null)			
		{
			cChr.SetPosition( cNextPos.vPos );
		}
	}


	

}
