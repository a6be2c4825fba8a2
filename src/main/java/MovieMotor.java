/**
 * A motorcycle mesh that plays scripted start sequences. InitMotor orients it from a relocation
 * object, loads the sequences for the rider and applies the skin and helmet. PlaySeq picks a
 * sequence by name, and OnFrame moves the mesh by vSpeed and advances the current sequence by the
 * time since it started. EndSeq reports the end of the sequence to the callback object.
 */
public class MovieMotor extends MeshObject
{
	static boolean	bUsePosUpdate	= true;
	ControlObject	    cRelocation		= null;
	Vector			    vSpeed		= new Vector();
	float				fLastTime	= 0;
	/**
	 * Scratch vectors shared by every instance; OnFrame overwrites them on each call.
	 */
	static Vector		l_vSp = new Vector();
	static Vector		l_vPos = new Vector();
	java.util.Vector aSeqs = new java.util.Vector();
	Seq cCurrSeq = null;
	GameObject cCallback = null;
	float fTimeStart = 0;

	MovieMotor()
	{
		MeshName ="data/Meshes/Motor/Motor&Zuzlowiec.3DA";
	}
	void InitMotor(GameObject chr, ControlObject reloc)
	{
		cRelocation = reloc;
		FromUpForwardPos(Vector.Up,reloc.GetForwardVector(),GetPosition());
		InitStartAnim(chr);
		ActivateOnModule();
		EnableRendering(true);
		SetMass(0);
		ClearFlag(1);
		ClearFlag(32);
		ClearFlag(8);
		SetAnimMorphTime(0.5f);
		if(chr instanceof Character)
		{
			Character c = (Character)chr;
			Stadium cStadium = SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();
			Character.SetSkin(this, this, ((Character)chr).m_cPlayer, cStadium, c.m_nHelmetColor);
			ReplaceMaterial("SGP_kask2_SP.mat", RaceMenager.sHelmetMaterials[c.m_nHelmetColor]);
		}
	}
	
	void InitStartAnim(GameObject chr)
	{
		String sFile = null;
		if(chr instanceof Character)
			sFile = "data/Anims/AnimStart_0"+(((Character)chr).m_nHelmetColor+1)+".scr";
		else
			sFile = "data/Anims/AnimStart_Startowy_01.scr";
		aSeqs.removeAllElements();
		for (ParseKeyword cK= GameObject.ParseFile(sFile); cK!=null; cK = cK.GetNext())
		{
			if (cK.Equals("Seq"))
			{
				aSeqs.addElement(new Seq(cK, this));
			}
		}	
	}
	
	void PlayNextSeqElem()
	{
		if (cCurrSeq==null) return;
		cCurrSeq.PlayNextSeqElem();
	}
	
	Seq GetSeq(String sName)
	{
		for (int i=0;i<aSeqs.size();i++)
		{
			Seq cSeq = (Seq)aSeqs.elementAt(i);
			if (cSeq.sName.equals(sName))
				return cSeq;
		}
		return null;
	}

	void Hide()
	{
		DisableCallMethods();
		EnableRendering(false);
		DeactivateOnModule();
	}

	Seq PlaySeq(String sName,GameObject callback)
	{
		cCurrSeq = GetSeq(sName);
		if (cCurrSeq!=null)
		{			
			// Backdates the start so the elapsed time given to UpdatePos begins at the sequence's
			// first action time. At GetTime 10 with a first action at 2, fTimeStart is 8 and the
			// first update passes 2. An unknown name leaves the callback unchanged and returns
			// null.
			fTimeStart	= GetTime()	-	cCurrSeq.fSeqFirstActTime;
			cCurrSeq.Play();
			cCallback = callback;
		}
		return  cCurrSeq;
	}
	
	
	void OnCreate()
	{
		ClearFlag(4);
		ClearFlag(2);
		SetPhysicsType(6);
		SetPhysicsActive(false);
		SetFlag(256);
		ClearFlag(4096);
		EnableRendering(false);
	}
	void EndSeq()
	{
		if (cCallback!=null)
		{
		if (cCallback instanceof Character){
					((Character)cCallback).MovieMotorEndSeq( cCurrSeq.sName);
		}
		else
			cCallback.CallMethodIn("EndSequence",0);
		}
	}
	public void UpdateSeq()
	{
		if (cCurrSeq!=null && bUsePosUpdate)
		{
      float fUpdateTime = GetTime() - fTimeStart;
			{
				cCurrSeq.UpdatePos(fUpdateTime);
			}
		}
	}
	void OnFrame()
	{
		float fDelta,fTime;

		fTime = GetTime();
		// On the first frame the delta is 0, so the motor does not jump.
		if(fLastTime == 0) fLastTime = fTime;
		fDelta = fTime - fLastTime;

		GetPosition(l_vPos);
		l_vSp.Set(vSpeed);
		l_vSp.Mul(fDelta);
		l_vPos.Add(l_vSp);

		SetPosition(l_vPos);

		fLastTime = fTime;
		UpdateSeq();
	}

	/** Sets the length of vSpeed and keeps its direction (a zero speed stays zero). */
	void SetSpeedValue(int nSpeed)
	{
		vSpeed.SetLen(nSpeed);
	}

}
