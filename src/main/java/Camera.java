/** Base class for all cameras.
 */

class Camera extends GameObject{

	/**
	 * Reused by GetPositionVolatile so position reads allocate nothing.
	 */
	private Vector m_vVolPosition = new Vector();

	/** The maximum distance from the camera where object names will be shown. */
	float fRadiusObjectNames = 10000;

	/**  Sets Camera Field of View*/
	native void SetFOV(float fFOV);

	public native void SetFarZoom(float fFar);

	/**  Gets Camera Field of View*/
	native float GetFOV();

	native void SetBaseFOV(float fFOV);

	/**  Sets Camera Clip Near Plane*/
	native void SetClipNear(float fNear);

	/**  Gets Camera Clip Near Plane*/
	native float GetClipNear();

	/**  Sets Camera Clip far Plane*/
	native void SetClipFar(float fFar);

	/**  Gets Camera Clip far Plane*/
	native float GetClipFar();

	/**Re-orientate the camera to new forward and up axis
	 * @param vF The forward vector for camera
	 * @param vU The up vector for camera
	 * @param vPos The New Camera Position in world coordinates
	 */
	native void FromForwardUpPos(Vector vF, Vector vU, Vector vPos);


	/** Get camera position - Allocate Vector*/
	native Vector GetPosition();

	/** Get Forward camera vector - Allocate Vector*/
	native Vector GetForwardVector();

	/** Get Up camera vector - Allocate Vector*/
	native Vector GetUpVector();

	/** Get Right camera vector - Allocate Vector*/
	native Vector GetRightVector();

	/** Get camera position- Native Fast*/
	native void GetPosition(Vector vPosition);

	/**
	 * Returns the same shared vector on every call; the next call overwrites it, so copy it if it
	 * must be kept.
	 */
	public Vector GetPositionVolatile(){	GetPosition(m_vVolPosition); return m_vVolPosition; }

	native void Rotate(float fVAng, float fXx, float fYy, float fZz);

 	native void SetPosition(Vector vPos);

	/** Projects a point to screen coordinates, clamped to the camera frustum.
	@param vPoint definite vector(axe,axe,axe)
	@return Screen position
	*/
	public final native Vector PointToScreenClampToFrustum(Vector vPoint);

	/**User event: Call when is touched key by system.
	 * @param nKey Code of pressed or released key
	 * @param bKeyDown Key is Down or Up
	 */
	void OnInputKey(int nKey, boolean bKeyDown, char sKey){
		if(Game.bCanShowObjectNames){
			// Names show while the key is held and hide on release, since the key state is passed
			// as the show flag.
			if(nKey == 49){ ShowObjectsNames(bKeyDown, false); }
			if(nKey == 50){ ShowObjectsNames(bKeyDown, true); }
		}
	}

	/**Shows or hides the names of mesh objects around the camera
	 * @param bShow true show object names, false don't show
	 * @param bPosition passed on to MeshObject.ShowObjectName
	 */
	void ShowObjectsNames(boolean bShow, boolean bPosition){
		// The class filter makes the cast below hold; a null result means nothing to update.
		GameObject cGO[] =GetObjectsInRadiusFromClass(GetPosition(), fRadiusObjectNames, "MeshObject");
		if(cGO == null){
			return;
		}
		for(int i = 0; i < cGO.length; i++){
			((MeshObject)cGO[i]).ShowObjectName(bShow, bPosition);
		}
	}
}
