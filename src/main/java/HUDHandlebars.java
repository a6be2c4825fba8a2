/**
 * Komponent kierownicy (modelu 3d)
 */
public class HUDHandlebars extends HUDComponent 
{
	
	/**
	 * Obiekt modelu kierownicy
	 */
	HUD3DComponent m_cHandlebars = null;
		
	Vector vFwdLast = new Vector();
	
	/**
	 * Aktualizuj pozycje kierownicy
	 */
	void Update()
	{
		// korekcja pozycji do pozycji kamery
		m_cHandlebars.SetPosition(cParent.cParent.cPlayerCamera.GetCameraObjectPosition());
	}	
	
	// Ustaw orientacje i pozycje kierownicy
	void Update(Vector vUp, Vector vForward, Vector vPos)
	{
		// brak kierunku - uzyj wektora motocykla
		if(vForward.Len() == 0.0f)
		{
			vForward = cParent.cParent.m_cBike.GetForwardVector();
			vForward.Mul(1.0f);
		}
		
		m_cHandlebars.FromUpForwardPos(vUp, vForward, vPos);
	}

	/**
	 * Dezaktywuj komponent
	 */
	public void Deactivate()
	{
		// The guard toggles the camera flag only on a real state change, so repeated calls are
		// harmless.
		if(bActiveFlag)
		{
			super.Deactivate();
			cParent.cParent.cPlayerCamera.m_bUpdateHUD3DPos = false;
		}
	}
	
	/**
	 * Aktywuj komponent
	 */
	public void Activate()
	{
		// The camera moves the handlebars only while this flag is set.
		if(!bActiveFlag)
		{
			super.Activate();
			cParent.cParent.cPlayerCamera.m_bUpdateHUD3DPos = true;
		}
	}
	
	/**
	 * Inicjalizacja komponentu
	 */
	void Init(HUDManager cManager)
	{
		super.Init(cManager);
		cParent = cManager;
		m_cHandlebars = (HUD3DComponent)CreateObject("HUD3DComponent");
		Get.Module().AddControlObject(m_cHandlebars);

		m_cHandlebars.ClearFlag(1);
		m_cHandlebars.SetFlag(512);
	}
	
	void OnDestroy()
	{
		if(m_cHandlebars != null)
		{
			// The object was registered with the module in Init, so it is removed there before
			// deletion. Nulling it lets OnDestroy run twice.
			m_cHandlebars.DeactivateOnModule();
			m_cHandlebars.delete();
			m_cHandlebars = null;
		}
		super.OnDestroy();
	}
}
