/**
 * Raises and lowers this mesh's element named Tasma between its recorded start height and
 * fMaxHigh, moving one fSpeed step per frame. Up and Down only request a move; OnFrame performs it
 * and sets bUp or bDown at the end, while DownAtOnce snaps to the bottom without animating.
 * OnCreate must run first to record the baseline position.
 */
public	class	Starter		extends	MeshObject
{
	boolean		bUpMove;

	/**
	 * Ignored when the element is already fully down.
	 */
	void Down()
	{
		if(this.bDown!=true) bDownMove=true;
	}
	void DownAtOnce()
	{
		Vector	vPos=GetElementLocalPos(nIdElement);
		this.bUpMove=false;
		this.bDown=true;
		this.bUp=false;
		this.fHigh=0.0f;
		vPos.fY=this.vPoczatkowy.fY;
		SetElementLocalPos(nIdElement,vPos);
	}
	void TestShow()
	{
		GameObject.CrashLog("bUpMove "+this.bUpMove+"\n");
		GameObject.CrashLog("bDownMove "+this.bDownMove+"\n");
		GameObject.CrashLog("bUp "+this.bUp+"\n");
		GameObject.CrashLog("bDown "+this.bDown+"\n");
		GameObject.CrashLog("fHigh "+this.fHigh+"\n");
	}

	void Up()
	{
		if(this.bUp!=true) bUpMove=true;
	}
	/**
	 * Schedules the no-argument Up after fTime through CallMethodIn.
	 */
	void Up(float fTime)
	{
		CallMethodIn("Up",fTime);
	}
	/**
	 * Upward motion wins when both moves are pending. For example, from 0 at 27 per frame, the
	 * tenth frame reaches 270, which is clamped to 250 and marks the top.
	 */
	void OnFrame()
	{
		if(bUpMove)
		{
			// The start sound plays once per rise and is rearmed when a descent begins.
			if(this.m_bStartSound==true)
			{
				PlaySound(Starter._START_SOUND, this.GetPosition());
				this.m_bStartSound=false;
			}

			Vector	vPos=GetElementLocalPos(nIdElement);
			fHigh+=fSpeed;
			vPos.fY=vPoczatkowy.fY+fHigh;
			if(fHigh>fMaxHigh)
			{
				bUp=true;
				bUpMove=false;
				fHigh=fMaxHigh;
				vPos.fY=vPoczatkowy.fY+fHigh;
				bDown=false;
			}
			SetElementLocalPos(nIdElement,vPos);
		}
		else
		if(bDownMove)
		{
			if(this.m_bStartSound==false)
			{
				this.m_bStartSound=true;
			}

			Vector	vPos=GetElementLocalPos(nIdElement);
			fHigh-=fSpeed;
			vPos.fY=vPoczatkowy.fY+fHigh;
			if(fHigh<0)
			{
				bDown=true;
				bUp=false;
				bDownMove=false;
				fHigh=0;
				vPos.fY=vPoczatkowy.fY+fHigh;
			}
			SetElementLocalPos(nIdElement,vPos);
		}
	}
	void OnCreate()
	{
		nIdElement=GetElementID("Tasma");
		// Baseline position that every height offset is added to.
		vPoczatkowy=GetElementLocalPos(nIdElement);
		SetFlag(1);
		SetFlag(32);
		SetFlag(4);
		SetFlag(2);
		SetCollType(2);
	}


	boolean		m_bStartSound		=	true ;
	static		final	String		_START_SOUND	= 	"Data/Sounds/StartMachineTest.wav" ;

	boolean bUp=false;
	boolean	bDown=true;
	int nIdElement=0;
	float	fHigh=0;
	boolean		bDownMove=false;
	boolean		bDownAtOnceMove=false;
	float	fSpeed=27;

	float	fMaxHigh=250;

	Vector vPoczatkowy=new Vector();
}
