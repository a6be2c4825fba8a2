/**
 * Shows the 3D menu object through its own camera view. OnCreate builds the camera once.
 * OnActivate creates the menu object, points the camera at it and adds a full-screen view.
 * OnDeactivate deletes the object and removes the view. m_View holds -1 whenever no view exists.
 */
public class SpeedwayObjectsMenuModule extends Module
{
	void OnDeactivate()
	{
	    GameObject.LogLine("SpeedwayObjectsMenuModule::OnDeactivate()");
	    RemoveMenuCamera();
		UnregisterKeyRequest();
	};

	void OnActivate()
	{
        CreateMenuCamera();

		RegisterKeyRequest();
				
		ActivateMenuCamera();
		
		TimerStart();		
	};

	SpeedwayMenuObject3D m_cSpeedwayMenuObject3D = null;

	MenuCamera m_Camera = null;
	int m_View = -1;

	void DeactivateMenuCamera()
	{
		// -1 marks that there is no view, so removing is skipped and repeated calls are harmless.
		if( m_View != -1 ) 
		{
		    DeactivateView(m_View);
		    RemoveView(m_View);
		    m_View = -1;
            GameObject.LogLine("SpeedwayObjectsMenuModule::DeactivateView() && RemoveView()");
	    };
	    GameObject.LogLine("SpeedwayObjectsMenuModule::DeactivateMenuCamera()");
	};

	void ActivateMenuCamera()
	{
	    GameObject.LogLine("Activate menu camera");

		// Any earlier view is removed first. OnActivate reaches this method twice (via
		// CreateMenuCamera, then directly), and each call replaces the view instead of adding
		// another.
		DeactivateMenuCamera();
		
		// adding main view
		m_View = AddView( m_Camera, 0.0f, 0.0f, 1.0f, 1.0f );
		ForceClearViewIndependent(m_View, false, true);

		ActivateView(m_View);
	};
	
	void RemoveMenuCamera()
	{
        GameObject.LogLine("SpeedwayObjectsMenuModule::RemoveMenuCamera()");
        if (m_cSpeedwayMenuObject3D != null)
        {
            m_cSpeedwayMenuObject3D.delete();
            m_cSpeedwayMenuObject3D = null;
        };
        DeactivateMenuCamera();
    };

	void CreateMenuCamera()
	{
                // Any previous object is deleted so that only one menu object exists per
                // activation.
                if (m_cSpeedwayMenuObject3D != null) m_cSpeedwayMenuObject3D.delete();
		
		// adding some objects 
		
		m_cSpeedwayMenuObject3D = (SpeedwayMenuObject3D) CreateObject("SpeedwayMenuObject3D");

		AddControlObject(m_cSpeedwayMenuObject3D);
		
		ActivateMenuCamera();

		SetRenderAfterSprites(true);
		
		// The camera needs m_Camera from OnCreate; OnActivate therefore must follow OnCreate.
		m_Camera.SetObservationPos(new Vector(-200,100,0));
		m_Camera.SetObserved(m_cSpeedwayMenuObject3D);
		m_Camera.m_vCameraObserverPoint = new Vector(80, -10, 80);
	};

	public void OnCreate()
	{
		RegisterKeyRequest();		
		super.OnCreate();		
		m_Camera = (MenuCamera) CreateObject("MenuCamera");
		m_Camera.InitObject();
	};

// nic nie robi
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
	};

	public void InitModule()
	{
		LogLine("Init menu module");
	};
};
