/**
 * Animates the starter figure. PlayStarterMan loops the loop sequence, which EndSequence replays
 * while bStart is false. PlayStarterManStart starts a chain of timed calls, each scheduled after
 * the previous animation's length: NowCanStart, GoToHell, then HiddenHands. HiddenHands walks the
 * figure off along Z and asks the reaction manager for PreStartGreenLight, and EndOfShow later
 * stops rendering it.
 */
public class StarterMan extends MovieMotor
{
	boolean bStart=false;

	void EndSequence()
	{
		if(bStart==false)
		{
			PlaySeq("loop",this);
		}else
		{
			EnableRendering(false);
			DeactivateOnModule();
		}
	}
	StarterMan()
	{
		MeshName="Data/Meshes/Characters/SGP_Startowy1.3DA";
	}

	void InitStarterMan(ControlObject cPos)
	{
		InitMotor(this,cPos);
	}

	void PlayStarterMan()
	{
		this.bStart=false;

		this.ActivateOnModule();
		this.EnableRendering(true);
		this.PlaySeq("loop",this);
	}

	void NowCanStart()
	{
		CallMethodIn("GoToHell",1);
	}
	void PlayStarterManStart()
	{
		this.Hide();
		this.StopAnim("");

		this.vSpeed.Set(0,0,0);

		this.bStart=true;
		this.ActivateOnModule();
		this.EnableRendering(true);
		this.PlayAnim("pozwolenie_na_start",1);
		float	fAnimDuration=GetAnimLength("pozwolenie_na_start");
		CallMethodIn("NowCanStart",fAnimDuration);
	}

	void GoToHell()
	{
		this.PlayAnim("chowam_rece",1);
		float	fAnimDuration=GetAnimLength("chowam_rece");
		CallMethodIn("HiddenHands",fAnimDuration);
	}
	void HiddenHands()
	{
		float	fDir=-1;
		// Walks toward positive Z when facing that way, otherwise toward negative Z.
		if(GetForwardVector().fZ>0)
		{
			fDir=1;
		}else
		{
			fDir=-1;
		}

		this.vSpeed.Set(0,0,116*fDir);
		this.SetAnimFreq("spacer_do_przodu",45);
		this.PlayAnim("spacer_do_przodu",-1);

		CallMethodIn("EndOfShow",5);
		Get.Module().m_cReacMenager.CallMethodIn("PreStartGreenLight",2);
	}
	void EndOfShow()
	{
		EnableRendering(false);
		DeactivateOnModule();
	}
	
	public void OnCreate()
	{
		super.OnCreate();

		SetBlobMaterial("blobs_startowy.mat");
		SetBlobMapSize(70);
	}

	/**
	 * Moves by vSpeed times the elapsed GetTime, so the first frame's delta is zero; for example,
	 * speed 116 and a delta of 0.5 give 58 units.
	 */
	void OnFrame()
	{

		float	fTime=GetTime();
		if(fLastTime==0)	{	fLastTime=fTime;	}
		float	fDelta=fTime-fLastTime;

		GetPosition(l_vPos);

		l_vSp.Set(vSpeed);
		l_vSp.Mul(fDelta);
		l_vPos.Add(l_vSp);
		SetPosition(l_vPos);

		fLastTime=fTime;

		// Sequence updates stop once the start animation has taken over.
		if(bStart==false)
			UpdateSeq();
	}
}
