/**
 * A mesh shown in a menu: on creation it loads a fixed motorcycle mesh, places it at (100,0,0) and
 * creates a light in its module. Each frame it turns about the world up axis at fAngSpeed per
 * second of elapsed time. delete removes the light and key registration along with the object.
 */
public class SpeedwayMenuObject3D extends MeshObject
{
    LightObject cLight = null;

    float fLightDistance = 100;

	float fRefresh       = 0.04f;

    Vector m_vPosition = null;

	boolean bRotate = true;
	
	float fAngSpeed = 45f;
	
    void ReloadMesh(String sMesh)
    {
        LoadMesh(sMesh);
    };

    void OnCreate()
    {
    	super.OnCreate();
        
		MeshName = "Data/Meshes/Motor/motor.3DA";
		
		LoadMesh();
		
		RegisterKeyRequest();

		m_vPosition = new Vector(100, 0, 0);
		
		SetPosition(m_vPosition);
				
		cLight = (LightObject) CreateObject("LightObject");		
		GetModule().AddControlObject(cLight);		
		cLight.SetPosition(new Vector(300, 300, 300));
		cLight.SetScale(new Vector(181f,181f,181f));

		SetLODCoeff(0.001f);
    };

    public void delete()
    {
        cLight.delete();
        cLight = null;

		UnregisterKeyRequest();
        super.delete();
    };

	float fLastTime = 0;

	static final float _NO_FREEZE = 0.0999f;
	
    void OnFrame()
    {
    	float fTime = GetTime();
    	
    	// On the first frame the delta becomes zero, so there is no jump.
    	if (fLastTime == 0) fLastTime = fTime;
    		
    	float fTimeDelta = fTime - fLastTime;
    	fLastTime = fTime;

    	// Frames after a stall are skipped; for example, a 0.5 s gap exceeds 0.0999 and adds no
    	// rotation.
    	if (fTimeDelta > _NO_FREEZE) return;
    		
		float fAngle = fAngSpeed*fTimeDelta;
		
		if (bRotate == false) return;
		
		// The world Y axis is converted into local space so that the spin stays about world up
		// whatever the current orientation.
		RotateLocal(VectorWorldToLocal(new Vector(0,1,0)), fAngle);
    };
};
