/**
Actor is the parent class for all mobile game objects.
Actor treat also the damaging the objects.
 */
public class Actor extends TriggerObject
{
	static final int _NOISE_UNKNOWN = 0;
	public Action[]		aOnDie = null;

	 public float fHealth = 100.0f;
	 boolean bDead = false;
	 public float fMaxHealth = 1000.0f; //Maksymalna pojemno≈õc zasobu
	 int METHOD_UpdateNameSpritePos = 0;

	float fCheckHotSpotsInterval = 0.1f;
	String sHotSpotClass = null;
	CheckHotSpot[] aCheckHotSpots = null;

	public EnumDamageType cDamagingType = new EnumDamageType(EnumDamageType._ALL);

	Sprite cNameSpr = null;// Character Name Panel (Billboard/Mesh)

	boolean bIsNameSprVisible = false;

	float fNameSprUpdateTime = 0.3f;
	float fNameSprMinDistance = 5000.0f;
	float fNameSprMaxAngle = 40.0f;// degrees;
	float fNameSprMinDistance2;
	float fNameSprMaxAngleCos;
	int nSprSizeX = 100;
	int nSprSizeY = 50;

    String sName = null;
    boolean bNameSprIsShown = false;
    String sNameSprDisplayedTxt = new String();

    void EnteredHotSpot(int nHotSpot)// to override
    {

    }

    @Override public void SGSave(FileChunk cFCParent)
	{
		super.SGSave(cFCParent);
		// Write order must match SGLoadChunk: health, dead flag, max health, count, then per hot
		// spot the last distance, ID and deleted flag.
		FileChunk cFC = NewChunk(106, cFCParent);
		cFC.SaveFloat(fHealth);
		 cFC.SaveBool(bDead);
		cFC.SaveFloat(fMaxHealth);
		cFC.SaveInt(aCheckHotSpots == null ? 0 : aCheckHotSpots.length);
		for(int i = 0; aCheckHotSpots != null && i < aCheckHotSpots.length; i++)
		{
			cFC.SaveFloat(aCheckHotSpots[i].fLastDistance2);
			cFC.SaveInt(aCheckHotSpots[i].nHotSpotID);
			// Saves true when the hot spot was deleted.
			cFC.SaveBool(aCheckHotSpots[i].cHotSpot == null);
		}
		cFC.delete();
	}
	
	 public void MakeBlastDamage(float fBlastDamage, Vector vPos, float fBlastRange, boolean bExcludeActor, Actor cObjExludeObj)
	{
        Actor cActor = null;
        ControlObject[] aObjects = GetObjectsInRadiusFromClass(fBlastRange, "Actor");
		Vector vSpeed = null;
        for(int i = 0; i < aObjects.length; i++)
        {
            cActor = (Actor)aObjects[i];
			// Skips the explicitly excluded object, this actor when bExcludeActor is set, and dead
			// actors.
			if(cObjExludeObj != cActor && (!bExcludeActor || cActor != this) && !cActor.bDead)
			{
				float fRange = vPos.Distance(cActor.GetPosition());
				if(fRange < fBlastRange)
				{
					// Linear falloff. Range 10, distance 4 and damage 50 give (10 - 4) / 10 * 50 =
					// 30.
					float fDamage = (fBlastRange - fRange) / fBlastRange;
					fDamage *= fBlastDamage;
					vSpeed = cActor.GetPosition();
					vSpeed.Sub(vPos);
					vSpeed.Normalize();
					vSpeed.Mul(100000);
					// Beyond 30% of the range, each of four traces up the mesh height that fails
					// removes a quarter. Two failures turn 30 into 15.
					if(fRange > 0.3f * fBlastRange)
					{
						Vector vActorMin = new Vector();
						Vector vActorMax = new Vector();
						cActor.GetMeshExtents(vActorMin, vActorMax);
						vActorMin.fX = 0.0f;vActorMin.fZ = 0.0f;
						int nSamples = 4;
						float fStep = (vActorMax.fY - vActorMin.fY) / nSamples;
						float fDamageStep = fDamage / nSamples;
						for(int j = 0; j < nSamples; j ++)
						{
							if(!CheckTrace(cActor, new Vector(), vActorMin))
								fDamage -= fDamageStep;
							vActorMin.fY += fStep;
						}
					}
					cActor.TakeDamage(fDamage, this, Vector.Up, vSpeed, 5);
				}
            }
        }
    }
	public void DeleteHotSpot(HotSpot cHotSpotToDel)
	{
		for(int i = 0; i <  aCheckHotSpots.length; i ++)
			if(aCheckHotSpots[i].cHotSpot == cHotSpotToDel)
			{
				cHotSpotToDel.delete();
				aCheckHotSpots[i].cHotSpot = null;// mark as deleted
			}
	}
	public void DeleteHotSpot(String sHotSpotToDel)
	{
		for(int i = 0; i <  aCheckHotSpots.length; i ++)
		{
			HotSpot cHot = aCheckHotSpots[i].cHotSpot;
			if(cHot != null && cHot.GetName().compareTo(sHotSpotToDel) == 0)
				aCheckHotSpots[i].cHotSpot = null;// mark as deleted
		}
	}

	 void LeftHotSpot(int nHotSpot)
	{
	}

	void InitializeMeshNameSprite()// tworzy sprite'a, ktory bedzie sie
	{// wyswietlal na boczku auta
		// Registers the callback only once per actor.
		if(METHOD_UpdateNameSpritePos == 0)
			METHOD_UpdateNameSpritePos = RegisterCallMethod("UpdateNameSpritePos");
			
		if(bIsNameSprVisible)
		{
			// inicjalizuj zmienne
			fNameSprMinDistance2 = fNameSprMinDistance * fNameSprMinDistance;
			// The squared distance avoids a square root against Distance2, and the cosine turns
			// the angle test into a dot product. 5000 becomes 25,000,000, and 40 degrees becomes
			// about 0.766.
			fNameSprMaxAngleCos = (float)Math.cos(fNameSprMaxAngle * 3.141592653589793 / 180.0);
			
			// utworz spritea
			bIsNameSprVisible = false;
	
			cNameSpr = (Sprite) CreateObject("Sprite");

			cNameSpr.SetNoTexture();
            cNameSpr.ProcessMouse(false);

			cNameSpr.SetSize(new Vector(nSprSizeX, nSprSizeY, 0));
			cNameSpr.SetPos(new Vector(200, 200, 0));

			cNameSpr.SetTextColor(1.0f, 1.0f, 1.0f, 1.0f);
			cNameSpr.SetFont("MSSansSerif8");
			cNameSpr.SetTextPosFlags(ESpriteText.MULTILINE);

			AddSprite(cNameSpr);
			CrashLog("METHOD_UpdateNameSpritePos activated\n");
			CallMethodEvery(METHOD_UpdateNameSpritePos, fNameSprUpdateTime);
		}
	}
	void DeleteMeshNameSprite()// usuwa sprite'a z nazwa
	{
		if(cNameSpr != null)
		{
			RemoveSprite(cNameSpr);
			cNameSpr.delete();
			cNameSpr = null;
			DisableCallMethod(METHOD_UpdateNameSpritePos);
		}
	}
	public void InitHotSpotSystem()
	{
		if(sHotSpotClass == null)
			return;// HotSpotClassName wasn't specified

		GameObject[] objects = GameObject.GetObjectsFromClass(sHotSpotClass);
		CrashLog("Found " + objects.length+" HotSpots of class <" + sHotSpotClass+">\n");
		aCheckHotSpots = new CheckHotSpot[objects.length];

		for(int i = 0; i < aCheckHotSpots.length; i++)
		{
			HotSpot cHot = (HotSpot) objects[i];
			aCheckHotSpots[i] = new CheckHotSpot();
			aCheckHotSpots[i].cHotSpot = cHot;
			// A huge last distance makes the first check treat the actor as outside, so starting
			// inside fires an enter event.
			aCheckHotSpots[i].fLastDistance2 = 1.0e30f;
			aCheckHotSpots[i].nHotSpotID = cHot.GetUniqueID();
			cHot.fRadius2 = cHot.fRadius * cHot.fRadius;
			cHot.DeactivateOnModule();
			cHot.EnableRendering(false);
			cHot.SetFlags(4);
		}
		// Periodic checks run only when Role is 4.
		if(Role == 4)
		{
			CallMethodEvery("CheckHotSpots", fCheckHotSpotsInterval);
		}
	}

	Actor()
	{
		bActiveTrigger = false;	
	}

	public void Die()
	{
		// Set before the chain runs, so handlers and later blasts see the actor as dead.
		bDead = true; // set dead attribute
		InvokeActionChain(aOnDie);
	}

    void UpdateNameSpritePos()// moves Sprite2D, so it would be displayed on the top of the Mesh
	{
		if(IsInCameraNameSprRange())
		{
            Vector  vMin= new Vector();
            Vector  vMax= new Vector();
            GetScreenExtents(GetModule().GetActiveCamera(), vMin, vMax);

            cNameSpr.SetPos(new Vector(vMin.fX, vMin.fY - nSprSizeY, 0));

            String txt = GetInfoText();
            // Redraws the text only when it changes, and shows or hides the sprite only on a state
            // change.
            if (txt.compareTo(sNameSprDisplayedTxt) != 0)
            {
                cNameSpr.DisplayText(txt);
                sNameSprDisplayedTxt = txt;
            }    
            if (!bNameSprIsShown)
            {
                cNameSpr.Show();

                bNameSprIsShown = true;
            }

		}
		else
        // sprite ma być ukryty
        {
            if (bNameSprIsShown) // ktory jest widoczny
            {
                cNameSpr.Hide();
                bNameSprIsShown = false;
            }
		}
	}

    public native void  MakeNoise(float fNoise, int nNoiseType);
    public native void  MakeNoiseOnPosition(Vector vPos, float fNoise, int nNoiseType);
	
	 public void Damage(float fDamage)// damage the actor
	{
		// Negative health marks the actor as not damageable.
		if(fHealth < 0 || bDead)// кроме того, если изначально отрицательное, значит не может быть повреждено
			return;
		
		fHealth -= fDamage;
		// Clamped to zero. 30 health taking 50 damage ends at 0 and calls Die.
		if(fHealth <= 0.0f)
		{
			fHealth = 0.0f;
			Die();
		}
	}

	 public void Damage(float fDamage, int nDamageType)// damage the actor
	{
		if(!GetsDamageIfType(nDamageType))
			return;

		Damage(fDamage);
	}

	/**
	 * Damage dealt by cAttacker (null if none), hitting at vHitPos with the impulse vImpulse (both
	 * may be null), on the element nElement (-1 for the whole actor). The base actor only loses
	 * health; the others are for subclasses.
	 */
	public void TakeDamage(float fDamage, Actor cAttacker, Vector vHitPos, Vector vImpulse, int nElement, int nDamageType)
	{
		Damage(fDamage, nDamageType);
	}

	/** Damage of the type nDamageType to the whole actor. */
	public void TakeDamage(float fDamage, Actor cAttacker, Vector vHitPos, Vector vImpulse, int nDamageType)
	{
		TakeDamage(fDamage, cAttacker, vHitPos, vImpulse, -1, nDamageType);
	}

	/**
	 * True when nothing stands between the point vFrom of this actor and the point vTo of cTarget
	 * (both in the actor's own local space), or the first thing hit is cTarget itself.
	 */
	boolean CheckTrace(Actor cTarget, Vector vFrom, Vector vTo)
	{
		Collision cHit = TraceForCollision(PointLocalToWorld(vFrom), cTarget.PointLocalToWorld(vTo), this);
		return cHit == null || cHit.Obstacle == cTarget;
	}

    public void CheckHotSpots()
	{
		// wez pozycje
		Vector vPos = GetPosition();

		// dla kazdego hotspota wykonaj...
		for(int i = 0; i < aCheckHotSpots.length; i++)
		{
			if(aCheckHotSpots[i].cHotSpot == null)
				continue;// HotSpot was deleted

			float fDistance2 = vPos.Distance2(aCheckHotSpots[i].cHotSpot.GetPosition());

			if(	aCheckHotSpots[i].fLastDistance2 > aCheckHotSpots[i].cHotSpot.fRadius2 &&
				fDistance2 <= aCheckHotSpots[i].cHotSpot.fRadius2)// wjechalem z zewnatrz
            {
				EnteredHotSpot(i);
                CallEnterHotSpot(this, aCheckHotSpots[i].cHotSpot);
            }

			// The enter callbacks may delete the hot spot, so this is checked again before leave
			// and the distance update.
			if(aCheckHotSpots[i].cHotSpot != null)// HotSpot wasn't deleted meanwhile
			{
				if(	aCheckHotSpots[i].fLastDistance2 <= aCheckHotSpots[i].cHotSpot.fRadius2 &&
					fDistance2 > aCheckHotSpots[i].cHotSpot.fRadius2)// wyjechalem na zewnatrz
	            {
					LeftHotSpot(i);
	                CallLeaveHotSpot(this, aCheckHotSpots[i].cHotSpot);
	            }

				aCheckHotSpots[i].fLastDistance2 = fDistance2;
			}
		}
	}

    CheckHotSpot GetHotSpotByID(int nID)
	{
		for(int i = 0; i < aCheckHotSpots.length; i++)
			if(aCheckHotSpots[i].nHotSpotID == nID)
				return aCheckHotSpots[i];

		return null;
	}

    boolean IsInCameraNameSprRange()// return true if camera is such close that must draw the Mesh name
	{
        Camera cCamera = GetModule().GetActiveCamera();
		Vector	vCameraPos = cCamera.GetPosition();
		Vector vMeshPos = GetPosition();
		
		if(vCameraPos.Distance2(vMeshPos) < fNameSprMinDistance2 ) // odleglosc tanket jest wystarczajaco mala (ponizej limitu)
		{
			// sprawdzanie kata
			Vector vMeshCamVect = vCameraPos;
			vMeshCamVect.Sub(vMeshPos);
			vMeshCamVect.Normalize();
			// Needs both the squared-distance limit and the angle limit to hold.
			if(vMeshCamVect.Dot(cCamera.GetForwardVector()) > fNameSprMaxAngleCos)// we are in a right angle for appearing the Mesh name
				return true;
		}
		return false;// nie bedziemy wyswietlac sprawy
	}

	@Override void OnCreate()
	{
		super.OnCreate();
		InitializeMeshNameSprite();// request Sprite with MeshName
		InitHotSpotSystem();
	}

    @Override
	public void SGLoadChunk(int nChk, FileChunk cFC)
	{
		super.SGLoadChunk(nChk, cFC);
		switch(nChk)
		{
			case 106: 
			fHealth = cFC.LoadFloat();
			 bDead = cFC.LoadBool();
			 fMaxHealth  = cFC.LoadFloat();

			// Entries are matched by hot-spot ID, not by index. Unknown IDs are still read fully,
			// which keeps the stream aligned.
			int nHotSpotsLoad = cFC.LoadInt();

			for(int i = 0; i < nHotSpotsLoad; i++)
			{
				float fLastDist = cFC.LoadFloat();
				int nHotSpotID = cFC.LoadInt();
				boolean bHotSpotDeleted = cFC.LoadBool();
				CheckHotSpot cCHS = GetHotSpotByID(nHotSpotID);

				if(cCHS == null)
					CrashLog("[Actor.SGLoadChunk] Actor <" + GetUniqueID() + "," + GetName() + "> hotspot <" + nHotSpotID + "> not on level but it's in save - skipping.\n");
				else
				{
					cCHS.fLastDistance2 = fLastDist;
					if(bHotSpotDeleted)
						cCHS.cHotSpot = null;
				}
			}

			break;
			
		}
	}

    String GetInfoText()
    {
        String txt = new String("nazwa_AI : \n" + GetName());
        return txt;
    }

    boolean GetsDamageIfType(int nDamageType)
	{
		// _ALL accepts every damage type; otherwise only an exact type match takes damage.
		if( cDamagingType.GetValue() != EnumDamageType._ALL &&
			nDamageType != cDamagingType.GetValue())
				return false;
	return true;
}
}
