public abstract class ReplayCameraTag extends EditorRenderableObject {

    /**
     * Camera mode values. The fields below that are marked for fade or FOV zoom apply only in the
     * matching mode.
     */
    public static final int CAM_MODE_CONSTANT_ZOOM = 0;
    public static final int CAM_MODE_FADE_ZOOM = 1;
    public static final int CAM_MODE_FOV_ZOOM = 2;

    public int m_iCameraMode = CAM_MODE_CONSTANT_ZOOM;
    public float m_fMaxFOVSpeed = 360.0f;           //pelny obrot w sekunde wydaje mi sie OK
    public float m_fStartCarOnScreen = 0.25f;       //1/4 szerokosci ekranu
    public float m_fZoomStartTime = 1.0f;           //tylko dla fade zoom

    public float m_fEndZoomCarOnScreen = 0.125f; //tylko dla FOV zoom
    public float m_fZoomDuration = 1.0f;             //tylko dla FOV zoom


    /**
     * The FOV is interpolated between the near and far values according to the distance range
     * given by m_fNearDistance and m_fFarDistance.
     */
    public float m_fNearFOV = 75; //ograniczone ZoomSpeed(oczywiscie w skali czasu)
    public float m_fNearDistance = 200;
    public float m_fFarFOV = 45;
    public float m_fFarDistance = 6000;

    /**
     * When set, this tag owns a range, and the range's position decides which track point the tag
     * is linked to.
     */
    public ReplayRangeTag m_cStartRange = null;


    ReplayCameraTag() {
        iRenderType = 0;
        EditorMeshName = "data\\interface\\kamera.3da";
    }

    public static void DefineVisualisation() {
        Vector vStartColor = new Vector(0, 1.0f, 0);

        //od startu
        GameObject.DefineDebugArrow("m_cStartRange", vStartColor, true);
    }

    public boolean UpdateMatrixByData() {
        return false;
    }

    public boolean UpdateDataByMatrix() {
        return false;
    }
}
