/**
 * Gives a GroupObject a mesh with animation, physics, attachments, sounds and materials, mostly
 * declared as native methods. The Java methods add several things. Convenience overloads pass
 * fixed defaults to native overloads. LoadSkin applies a parsed skin file. GetElementsWithMask
 * looks up numbered elements. Appear and Disappear move the object to a destination object and
 * switch rendering and activation. An on-screen name tooltip is built on ray-trace hit tests. The
 * tooltip window is created lazily by ShowObjectName and released in OnDestroy. Disappear records
 * whether the object was grid independent, and Appear reads that flag to pick the matching
 * activation call.
 */
public class MeshObject extends GroupObject implements iact_Appear
{

	public native void PhysicsSimulate();

	public native boolean MessageUnPackParticleState();

	public native void ForceParticleSimulate();

	public native int PlayAnimAtTime(int nAnimID, float fTime);

	public native int PlayAnimAtTime(String sElemName, String sSeqName, float fTime);

	/**
	 * Forwards to the three-argument native overload with an empty element name.
	 */
	public int PlayAnimAtTime(String sSeqName, float fTime)
	{
		return PlayAnimAtTime("", sSeqName, fTime);
	}

	public native int GetFirstFrame(int nAnimID);

	public native Vector PhysicsGetParticleSpeed(int nParticleID);
	
	public native void SetMeshColor(Vector vColor);

	native void ApplyMorphInSphere(Vector vCenter, float fRadius, float fStrength, boolean bPositive);

	public native void PhysicsShiftParticles(Vector vShift);

	public final native void FXBrokenGlass_SetDefaultGravity(Vector vGravity);

	native void LoadMesh();

	/**
	 * The name is stored in MeshName before the no-argument native LoadMesh runs, so the field
	 * already holds the new name during that call.
	 */
	void LoadMesh(String sMeshName)
	{
		MeshName = sMeshName;
		LoadMesh();
	}

	public native void SetMaterialCulling(int nMaterialID, int nCulling);

	public final native void FXBrokenGlass_ShotABullet(int nGlassID, Vector vPos, Vector vDir, float fForce, float fRadius);

	final native boolean UnCutBodyPart(byte eBone, boolean bCut);

	native void GetMeshExtentsInWorld(Vector vMin, Vector vMax);

	native void GetElementExtentsInWorld(Vector vMin, Vector vMax, int nElemID);

	public native Vector PointLocalToWorld(int nElemID, Vector vPoint);

	/**
	 * Forwards unchanged to the superclass. Appear calls this when the last Disappear found the
	 * object not grid independent.
	 */
	public void ActivateOnModule()
	{
		super.ActivateOnModule();
	}

	/**
	 * ParseFile returns a chain of keywords that is walked with GetNext. "Material" replaces the
	 * material in parameter 0 with the one in parameter 1. "HideElement" looks up an element ID by
	 * name and hides it. Any other keyword is ignored. A null parse result leaves the mesh
	 * unchanged.
	 */
	public void LoadSkin(FileName cSkinFile)
	{
		ParseKeyword cK = GameObject.ParseFile(cSkinFile.toString());
		if (cK != null)
		{
			for( ; cK != null; cK = cK.GetNext())
			{
				if (cK.Equals("Material"))
				{
					ReplaceMaterial(cK.GetSParam(0), cK.GetSParam(1));
				}
				else if (cK.Equals("HideElement"))
				{
					int nElem = GetElementID(cK.GetSParam(0));
					HideElement(nElem);
				}
			}
		}
	}

	public native int GetNumMaterials();

	public native int GetMeshElemFromBoneID(byte eBone);

	public native void PhysicsDirExplosion(Vector vCenter, Vector vDir, float fForce, float fRadius, float fTime);

	public native void PhysicsExplosion(Vector vCenter, float fForce, float fRadius, float fTime);

	public native int GetElementID(String sElemName);

	/**
	 * Collects the ID of the element named exactly sMask, then the IDs of sMask followed by an
	 * index from 0 to 199. For mask "door" the names tried are "door", "door00" to "door09", then
	 * "door10" to "door199". It returns null, not an empty vector, when no name matches.
	 */
	public java.util.Vector GetElementsWithMask(String sMask)
	{
		java.util.Vector vID = new java.util.Vector(0);
		int nID = 0;
		String sElemName = null;

		nID = GetElementID(sMask);
		// GetElementID returns -1 when no element has that name, so -1 IDs are never added.
		if (nID != -1)
		{
			vID.addElement(new Integer(nID));
		}
		for (int i = 0; i < 200; i++)
		{
			// Only indexes below 10 get a leading zero: 7 gives "07", 42 gives "42", 150 gives
			// "150".
			sElemName = sMask + (i < 10 ? "0" : "") + i;
			nID = GetElementID(sElemName);
			if (nID != -1)
			{
				vID.addElement(new Integer(nID));
			}
		}
		// An empty result becomes null, so callers must check for null before using the vector.
		if (vID.size() == 0)
		{
			return null;
		}
		return vID;
	}

	public void OnCollisionParticleRigidBody(MeshObject obstacle, int eType, Vector vHitPoint, Vector vVelocity)
	{
		GameObject.CrashLog("");
	}

	public native void RotateElement(int nElemID, Vector vAxis, float fAngle);

	final native boolean HideElement(int nElemID);

	public native boolean ReplaceMaterialOnElement(String sElemName, String sOldMaterial, String sNewMaterial);

	public native boolean ReplaceOriginalMaterialOnElement(int nElemID, String sOldMaterial, String sNewMaterial);

	public native void SetRigidBodyCollisionNotifyFlags(int nFlags);

	public native boolean MessageUnPackElementsPosition();

	public final native void AttachChild(ControlObject cChild, String sElemName);

	public final native void AttachChild(ControlObject cChild, int nElemID);

	public native Vector PhysicsGetAvgParticleSpeed(int nParticleID);

	public native void PhysicsSetParameterFloat(int nParam, float fValue);

	/**
	 * The placement is copied from the destination only when it is non-null and active on its
	 * module; otherwise the object stays where it is. bDisappearGridIndependent starts false, so
	 * an Appear with no earlier Disappear uses plain ActivateOnModule.
	 */
	public void Appear(ControlObject cDestinationObj)
	{
		if (cDestinationObj != null)
		{
			if (cDestinationObj.IsActiveOnModule())
			{
				FromUpForwardPos(cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile());
			}
		}
		EnableRendering(true);
		if (bDisappearGridIndependent)
		{
			ActivateOnModuleGridIndependent();
		}
		else
		{
			ActivateOnModule();
		}
	}

	public native int GetAnimID(String sElemName, String sSeqName);

	public native int GetAnimID(int nElemID, String sSeqName);

	public native int GetAnimID(int nElemID, int nSeqID);

	public native void ReplicateParticleState();

	public native void MoveElementBoxSide(int nElemID, int nSide, float fDistance);

	public native Vector GetBonePerpVector(byte eBone);

	public native Vector GetElementRightVector(int nElemID);

	public native Vector GetElementUpVector(int nElemID);

	public native Vector VectorLocalToWorld(int nElemID, Vector vVector);

	public native void SetUserSeqID(String sSeqName, int nSeqID);

	public native void SetMeshVisibilityRange(float fNear, float fFar);

	public native void SetAnimMorphTime(String sElemName, float fTime, boolean bInstant);

	public native void SetAnimMorphTime(int nElemID, float fTime, boolean bInstant);

	/**
	 * Defaults bInstant to false.
	 */
	public void SetAnimMorphTime(String sElemName, float fTime)
	{
		SetAnimMorphTime(sElemName, fTime, false);
	}

	/**
	 * Uses an empty element name and bInstant true.
	 */
	public void SetAnimMorphTime(float fTime)
	{
		SetAnimMorphTime("", fTime, true);
	}

	public final native Vector GetEllipsoid();

	public native void PhysicsOff();

	public final native int FXBrokenGlass_CauseAnExplosion(Vector vPos, float fForce, float fRadius);

	public native void SetAnimBlock(String sSeqName, boolean bBlock);

	public native void SetMeshMaterialAmbient(float fR, float fG, float fB);

	public native void SetSkinElement(String sElemName, int nSkinID);

	public final native int FXBrokenGlass_GetGlassFromElement(int nElemID);

	public final native boolean FXBrokenGlass_ShotABulletToElement(int nElemID, Vector vPos, Vector vDir, float fForce, float fRadius);

	public native void SetMeshCullSizeEnable(boolean bEnable);

	public final native void FXBrokenGlass_SetGlassGravity(int nGlassID, Vector vGravity);

	public native void SetRigidBodyCollisionResponse(int nResponse);

	public native int FindPortalForDoor(int nDoorID);

	public native void RotateElementWithAnim(int nElemID, Vector vAxis, float fAngle, boolean bAnim);

	/**
	 * Defaults bAnim to false.
	 */
	public void RotateElementWithAnim(int nElemID, Vector vAxis, float fAngle)
	{
		RotateElementWithAnim(nElemID, vAxis, fAngle, false);
	}

	public native void SetLighting(boolean bLit);

	public native Vector GetElementLocalPos(int nElemID);

	public native Vector PhysicsGetParticlePos(int nParticleID);

	public native boolean InitAnimSeqStr(String sSeq);

	/**
	 * Repositions the same way as Appear, then hides the object. IsGridIndependent is read before
	 * DeactivateOnModuleAlways, so the flag describes the object while still active. Appear later
	 * uses it to choose between the grid-independent and the normal activation.
	 */
	public void Disappear(ControlObject cDestinationObj)
	{
		if (cDestinationObj != null)
		{
			if (cDestinationObj.IsActiveOnModule())
			{
				FromUpForwardPos(cDestinationObj.GetUpVectorVolatile(), cDestinationObj.GetForwardVectorVolatile(), cDestinationObj.GetPositionVectorVolatile());
			}
		}
		EnableRendering(false);
		bDisappearGridIndependent = IsGridIndependent();
		DeactivateOnModuleAlways();
	}

	public native void PhysicsCreate(float fMass);

	public native void PhysicsCreate(int nType, float fMass);

	public native void PhysicsCreate(int nType, String sElemName, float fMass);

	public native void MessagePackParticleState();

	/**
	 * Starts every mesh with physics type 0 and physics inactive.
	 */
	void OnCreate()
	{
		SetPhysicsType(0);
		SetPhysicsActive(false);
	}

	public final native int FXBrokenGlass_CreateGlass(int nElemID, float fWidth, float fHeight);

	/**
	 * Forwards to the superclass DeactivateOnModule.
	 */
	public void DeativateOnModule()
	{
		super.DeactivateOnModule();
	}

	public native float GetAnimMorphTime(int nElemID);

	public native int GetLastFrame(int nAnimID);

	public native float GetAnimMorphTime(String sElemName);

	public native void SetTraceCollType(int nType);

	native void GetScreenExtents(Camera cCamera, Vector vMin, Vector vMax);

	native void GetScreenExtents(Camera cCamera, Vector vMin, Vector vMax, int nFlags);

	public final native void SetEllipsoidNoExtents(float fX, float fY, float fZ);

	public final native void SetExtents(Vector vMin, Vector vMax);

	public native void PhysicsSetParticleForce(int nParticleID, Vector vForce, float fTime);


	/**
	 * wndToolTip is non-null only if ShowObjectName has created it. Its textures are released and
	 * its sprite removed before the window is deleted.
	 */
	void OnDestroy()
	{
		if (wndToolTip != null)
		{
			wndToolTip.ReleaseTextures();
			RemoveSprite(wndToolTip);
			wndToolTip.delete();
		}
	}

	public native float GetAnimFreq(String sSeqName);

	final native boolean CutBodyPart(byte eBone, boolean bCut);

	public native void DisableRenderingAllViews();

	public native void PhysicsSetParticleOrientation(int nParticleID, Vector vAxis, float fAngle, float fTime);

	public native String GetSkinElement(int nElemID);

	public native boolean PhysicsParticlePosInited();

	final native boolean UnhideElement(int nElemID);

	/**
	 * Builds a textured, mouse-transparent sprite on this object's module, with centred white
	 * text. The window is sized to the text extent plus the margin on every side. It is left at
	 * the zero position; ShowObjectName positions and shows it on later calls.
	 */
	void CreateObjectNameWnd()
	{
		float fToolTipMargin = 2;
		String sText = GetTextToShow();

		wndToolTip = (Window)CreateObject("Window");
		wndToolTip.SetModule(GetModule());
		nWndToolTipTex = wndToolTip.AddTexture("data\\interface\\er_t_blue.png", true, true);
		wndToolTip.SetTexture(nWndToolTipTex, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		wndToolTip.SetPos(Vector.Zero);
		wndToolTip.ProcessMouse(false);
		GetModule().AddSprite(wndToolTip);
		wndToolTip.MoveTop();
		wndToolTip.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);
		wndToolTip.SetFont("MSSansSerif12");
		wndToolTip.SetTextColor(1.0f, 1.0f, 1.0f, 1.0f);
		Vector vTextSize = wndToolTip.GetTextExtent(sText);
		wndToolTip.DisplayText(sText);
		// The margin is added on both sides: a 60x12 text extent gives a 64x16 window.
		vTextSize.fX += 2 * fToolTipMargin;
		vTextSize.fY += 2 * fToolTipMargin;
		wndToolTip.SetSize(vTextSize);
	}

	public native boolean InitAnimSeq(String sSeqName, int iStart, int iEnd);

	/**
	 * Each call redefines the one sequence "seq0" over the given frame range, then plays it once
	 * with an empty element name. An earlier "seq0" range is therefore replaced.
	 */
	public void PlayAnimSeq(int iStart, int iEnd)
	{
		InitAnimSeq("seq0", iStart, iEnd);
		PlayAnim("", "seq0", 1);
	}

	public native Vector VectorWorldToLocal(int nElemID, Vector vVector);

	public native int PlayAnim(int nAnimID, int nCount);

	public native int PlayAnim(String sElemName, String sSeqName, int nCount);

	/**
	 * Forwards with an empty element name.
	 */
	public int PlayAnim(String sSeqName, int iCount)
	{
		return PlayAnim("", sSeqName, iCount);
	}

	public native void SetAnimLength(String sSeqName, float fLength);

	public native void FromUpForwardPosElementWorld(int nElemID, Vector vUp, Vector vForward, Vector vPos);

	public native int LoadStamp();

	public native void SetCubeMapRanges(float fNear, float fFar);

	public native int PhysicsGetRecordData();

	public native void BoneRotate(byte eBone, Vector vAxis, float fAngle, boolean bAnim);

	/**
	 * Defaults bAnim to false.
	 */
	public void BoneRotate(byte eBone, Vector vAxis, float fAngle)
	{
		BoneRotate(eBone, vAxis, fAngle, false);
	}

	public native Vector GetBoneDirVector(byte eBone);

	public native Vector GetElementForwardVector(int nElemID);

	public native void CopyParticleState(MeshObject mSource);

	public native boolean ApplyReceivedParticleState();

	public native boolean InitAnimSeqFile(String sFileName);

	native void GetMeshExtents(Vector vMin, Vector vMax);

	/**
	 * The first call with the global flag on only creates the tooltip, and nothing is shown in
	 * that call even when bShow is true. Later calls hide it when bShow is false. Otherwise they
	 * check that this mesh is visible at up to three screen points, and the tooltip is shown only
	 * if one of those probes hits this object.
	 */
	void ShowObjectName(boolean bShow, boolean bPosition)
	{
		if (!Game.bCanShowObjectNames)
			return;
		if (wndToolTip == null)
		{
			CreateObjectNameWnd();
		}
		else if (!bShow)
		{
			wndToolTip.Hide();
		}
		else
		{
			// Without a module the tooltip keeps its current visibility.
			if (GetModule() == null)
				return;

			Vector vPosOnScreen = PointToScreen(GetModule().GetActiveCamera(), GetPosition());
			Vector vMinExtent = new Vector();
			Vector vMaxExtent = new Vector();

			// Flag 0 is passed; the extents give a screen box used for the fallback probes.
			GetScreenExtents(GetModule().GetActiveCamera(), vMinExtent, vMaxExtent, 0);
			// The first probe is the projected pivot position.
			MeshObject goCol = CheckForObjectsOnScreen((int)vPosOnScreen.fX, (int)vPosOnScreen.fY);
			if (goCol != this)
			{
				// vMaxExtent becomes half the box size and vPosOnScreen its centre. With min
				// (100,50) and max (300,150), the half-size is (100,50) and the centre is
				// (200,100). The probe is then (210,90).
				vPosOnScreen = new Vector(vMinExtent);
				vMaxExtent.Sub(vMinExtent);
				vMaxExtent.Mul(0.5f);
				vPosOnScreen.Add(vMaxExtent);
				goCol = CheckForObjectsOnScreen((int)vPosOnScreen.fX + 10, (int)vPosOnScreen.fY - 10);

			}
			if (goCol != this)
			{
				// The centre plus the half-size gives the maximum corner of the screen extents.
				vPosOnScreen.Add(vMaxExtent);

				// Continuing the example, the corner is (300,150), so this probe is (290,140).
				goCol = CheckForObjectsOnScreen((int)vPosOnScreen.fX - 10, (int)vPosOnScreen.fY - 10);
			}

			if (goCol == this)
			{
				String sText = null;

				// bPosition appends the position text directly after the name.
				if (bPosition)
				{
					sText = GetTextToShow() + GetPosition().toString();
				}
				else
				{
					sText = GetTextToShow();
				}
				// Unlike CreateObjectNameWnd, no margin is added when resizing here.
				Vector vTipSize = wndToolTip.GetTextExtent(sText);

				wndToolTip.SetSize(vTipSize);
				wndToolTip.DisplayText(sText);

				// Centres the tip horizontally over the hit probe point and puts its bottom edge
				// on that point. An 80x16 tip at (290,140) is placed at (250,124).
				vPosOnScreen.fX -= (vTipSize.fX / 2);
				vPosOnScreen.fY -= vTipSize.fY;
				// Only the top coordinate is checked against the screen height; otherwise the tip
				// is hidden.
				if (vPosOnScreen.fY < GameObject.GetScreenHeight())
				{
					wndToolTip.SetPos(vPosOnScreen);
					wndToolTip.Show();
				}
				else
					wndToolTip.Hide();
			}
			else
				wndToolTip.Hide();
		}
	}

	public native void PhysicsHit(byte eBone, Vector vPos, Vector vDir, float fForce, float fTime);

	public final native void SetEllipsoid(float fX, float fY, float fZ);

	public native void ShowCoarseBox(boolean bShow);

	public native byte GetBoneIDFromMeshElem(int nElemID);

	public native void SetBoneOrientation(byte eBone, Vector vAxis, Vector vUp);

	public native void PhysicsOn();

	public native void PhysicsClearParticleOrientation(int nParticleID);

	public native void MessagePackElementsPosition();

	native int AttachSound(int nElemID, String sSoundName);

	native int AttachSound(int nElemID, String sSoundName, float fVolume, float fRange);

	public native void SetReflectionObject(MeshObject mReflection);

	public native void FromUpForwardPosElement(int nElemID, Vector vUp, Vector vForward, Vector vPos);

	public native float GetAnimLength(String sSeqName);

	public native float GetAnimLength(int nAnimID);

	public native void PhysicsRecord();

	public native void StopAnim(String sSeqName);

	public native void StartAnim(String sSeqName);

	public native void PhysicsRecord(int nParticleID);

	public native int GetMaterialCulling(int nMaterialID);

	public native void SetElementLocalPos(int nElemID, Vector vPos);

	public native void EnableRendering(boolean bEnable);

	public native void EnableRendering(int nElemID, boolean bEnable);

	native void ApplyMorphToAllVertices(float fAmount, boolean bInstant);

	public native void SetCubeMapOneFace(boolean bOneFace);

	public native boolean ReplaceMaterial(String sOldMaterial, String sNewMaterial);

	public native boolean ReplaceOriginalMaterial(int nMaterialID, String sNewMaterial);

	public native void SetFrame(float fFrame, int nAnimID);

	public native void SetElementAnimType(int nElemID, byte eType, boolean bLoop);

	public native void SetAnimType(byte eBone, byte eType, boolean bLoop);

	public native boolean IsBiped();

	public native void SetAnimFreq(String sSeqName, float fFreq);

	public native void ClearRigidBodyCollisionNotifyFlags(int nFlags);

	public native int GetRigidBodyCollisionNotifyFlags();

	public native void CopyElementsPosition(MeshObject mSource);

	public native boolean ApplyReceivedElementsPosition();

	public native void ParticlePhysicsHit(Vector vPos, Vector vDir, float fForce, float fTime);

	/**
	 * Both ranges are half-open: with a screen width of 800, x = 799 is on screen and x = 800 is
	 * not.
	 */
	boolean IsPointOnScreen(Vector vScreenPoint)
	{
		if ((vScreenPoint.fX >= 0) && (vScreenPoint.fX < GameObject.GetScreenWidth()) && (vScreenPoint.fY >= 0) && (vScreenPoint.fY < GameObject.GetScreenHeight()))
			return true;
		return false;
	}

	final native boolean IsBodyPartCutted(byte eBone);

	/**
	 * Traces a ray from the on-screen point to an end point 100000 times the screen vector beyond
	 * it. It returns the obstacle only when that obstacle is a MeshObject. A missing module, no
	 * collision, a null obstacle or a non-mesh obstacle all give null.
	 */
	MeshObject CheckForObjectsOnScreen(int iXPos, int iYPos)
	{
		Module mod = GetModule();
		if (mod == null)
			return null;

		Vector	vStart = GetOnScreenPoint(mod.GetActiveCamera(), iXPos, iYPos);
		Vector	vScreenVector = GetOnScreenVector(mod.GetActiveCamera(), iXPos, iYPos);
		Vector	vEnd = new Vector(vScreenVector);

		vEnd.Mul(100000.0f);
		vEnd.Add(vStart);		
		Collision col = TraceObjects(vStart, vEnd);
		if (col != null)
		{
			if (col.Obstacle != null)
			{
				if (col.Obstacle instanceof MeshObject)
					return (MeshObject)col.Obstacle;
				return null;
				
			}
		}
		return null;
	}

	public native void SetFacingTowardsObserver(boolean bFacing);

	public native int GetElementsNumber();

	public native void ShowElementBoxes(boolean bShow);

	public native float GetMeshSize();

	public native void PhysicsSetParticleInstantVelocity(int nParticleID, Vector vVelocity);

	public native void SetLODCoeff(float fCoeff);

	final native boolean HasBodyCuttedParts();

	native boolean LoadTargetMorphMesh(String sMeshName);

	public native Vector PointWorldToLocal(int nElemID, Vector vPoint);

	public native void PhysicsSetParticlePos(int nParticleID, Vector vPos);

	public final native void AttachChildAndKeepWorldPos(ControlObject cChild, String sElemName);

	public final native void AttachChildAndKeepWorldPos(ControlObject cChild, int nElemID);

	public native boolean IsPlaying(String sSeqName);

	public native boolean IsPlaying(int nAnimID);

	public native Vector GetBoneJointPos(byte eBone);

	public native Vector GetElementPos(int nElemID);

	public native boolean GetElementPos(int nElemID, Vector vPos);

	public native void ElementSetWorldMatrixFromQuatPos(int nElemID, Vector vPos, float fAngle, Vector vAxis);

	public native float GetNumFrames();

	public native void PhysicsPlay(float fTime, boolean bLoop);

	/**
	 * An empty name gives "NONAME " with a trailing space, which separates it from the position
	 * text that ShowObjectName may append.
	 */
	String GetTextToShow()
	{
		String sText = null;

		if (GetName().length() == 0)
		{
			sText = "NONAME ";
		}
		else
			sText = GetName();
		return sText;
	}

	public native void PhysicsSetParticleParameterFloat(int nParticleID, int nParam, float fValue);

	public native void SetFlag(int nFlag);

	public native void ClearFlag(int nFlag);

	public native void SetCollType(int nType);

	public native void SetCollAction(int nAction);

	public native void SetCollHandler(int nHandler);

	public native void SetCollFlags(int nFlags);

	public native boolean MoveByEllipsoid(Vector vMove);

	public native void SetPhysicsType(int nType);

	public native void SetPhysicsActive(boolean bActive);

	public native void SetMass(int nMass);

	public native void SetInteraction(MeshObject cObject, boolean bEnable);

	public native void RegisterInInteractionMap();

	public native void ActivateOnModuleGridIndependent();

	public native boolean IsGridIndependent();

	public final native void AttachChild(ControlObject cChild);

	public final native void AttachChildAndKeepWorldPos(ControlObject cChild);

	public native void DetachChild(ControlObject cChild);

	public native void DetachFromParent();

	native int AttachSound(String sSoundName);

	native int AttachSound(String sSoundName, float fVolume, float fRange);

	native int AttachOneShotSound(String sSoundName, float fVolume);

	native void DetachSound(int nSoundID);

	native void StopSound(int nSoundID);

	native void SetSoundVolume(int nSoundID, float fVolume);

	native void SetSoundFreq(int nSoundID, float fFreq);

	public native void SetBlobMaterial(String sMaterial);

	public native void SetBlobMapSize(int nSize);

	public native void SetBlobMapRotation(float fAngle);

	public native Vector GetScale();

	public native void SetScale(Vector vScale);

	public native void RotateLocal(Vector vAxis, float fAngle);

	public native Vector VectorLocalToWorld(Vector vVector);

	public native Vector VectorWorldToLocal(Vector vVector);

	public native Vector PhysicsGetAvgParticleAccel(int nParticleID);

	/**
	 * LoadMesh(String) overwrites this value, and MeshObjectToTree reads it when registering its
	 * tree.
	 */
	public String					MeshName							= "data\\interface\\Wykrzyknik.3da";
	public int						MorphType							= 0;
	public String					TargetMorphName;
	public String					ScreenshotIconPath					= "";

	/**
	 * Stays null until the first ShowObjectName call with the global flag on.
	 */
	Window							wndToolTip;
	/**
	 * Handle returned by AddTexture, used to assign the tooltip's texture.
	 */
	int								nWndToolTipTex;
	/**
	 * Written by Disappear and read by Appear.
	 */
	private boolean					bDisappearGridIndependent;
}
