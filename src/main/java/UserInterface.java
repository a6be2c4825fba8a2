/**
 * The root window of a loaded interface: it reads an interface file, takes cursor and editor
 * settings from it, creates its cursor and acts as supervisor of its members. Load parses the
 * file, adds itself to the module and passes each Interface key to the base loader, then sets
 * visibility, deactivates members when an editor interface is set, builds the cursor in
 * AddToInterface and runs OnInit and Reload in that order. Show, Hide and ShowCursor keep the
 * cursor in step with the window, gated by m_bCursorVisible, and Remove destroys the cursor before
 * releasing textures.
 */
public class UserInterface extends UIControlObject {
	
	String m_sFileName;
	
	/**
	 * Set by SetEditorInterface; when set, Load leaves members inactive and EditorLoad reports to
	 * it.
	 */
	UIEdAppInterface m_cEdInterface = null;
	
	boolean m_bProcessedMouse = true;
	boolean m_bProcessedKb	  = true;
	
	UICursor m_currCursor = null;
	// Show and ShowCursor show the cursor only while this is set.
	boolean m_bCursorVisible = true;
	boolean m_bUnrolling = false;
	
	int m_nFocusSelectorUp;
	int m_nFocusSelectorDown;
	
	// Cursor textures: the normal one (key Cursor) and the editor's ones.
	String m_sCursorTex = null;
	String m_sCursorOutsideEditTex;
	String m_sCursorSizeTex;
	String m_sCursorMoveTex;
	
	// Border of the element being edited in the interface editor.
	String m_sEditTexName;
	float m_fEditBorderWidth;
	float m_fEditBorderSens;
	
	void OnChangeResolution() {
		Reload();
		
		if(m_currCursor != null)
			m_currCursor.OnChangeResolution();
	}
	
	boolean CanFocus(UIWindow wnd)
	{			
		// The interface itself never takes focus; other windows are left to the base rule.
		if( wnd!= this ){			
			return super.CanFocus(wnd);					
		}
					
		return false;
	}
	
	boolean LoadEmpty(Module mod)
	{
		mod.AddSprite(this);
		m_sClassName 	= "UserInterface";
		AddToInterface();
		OnInit();
		return true;
	}
	
	boolean Load(Module mod)	{
		
		return Load(mod, null);
		
	}
	
	boolean Load(Module mod, String sName) {
		return Load(mod, sName, true);		
	}
	
	boolean Load(Module mod, String sName, boolean bShow){
		
		if (sName != null)
			SetFileName(sName);		

		ParseKeyword root = GameObject.ParseFile(m_sFileName);

		mod.AddSprite(this);
		m_sClassName 	= "UserInterface";

		// The interface is already added to the module when a missing file makes Load return
		// false.
		if (root == null)
		{
			GameObject.LogLine("Glowny Key z parsera == null !!!");
			Tools.CrashLogError("UserInterface:: No file "+m_sFileName+"!");
			return false;
		}
		
		// Only top-level keys named Interface are read; with several, settings from the last one
		// win.
		for(ParseKeyword key = root; key != null; key = key.GetNext()) {
			if(key.Equals("Interface"))	{
				m_sId = key.GetSParam(0);
				
				for(ParseKeyword keyPar = key.GetChild(); keyPar != null; keyPar = keyPar.GetNext()) {
					
					
					// Each child key is tested against every name; unmatched ones are left to the
					// base Load, which gets the whole key.
					if(keyPar.Equals("EditTexture")) {
						CreateEditBorder(keyPar.GetSParam(0));
					}
					
					if(keyPar.Equals("EditBorderWidth")) {
						m_fEditBorderWidth = keyPar.GetFParam(0);
					}
					
					if(keyPar.Equals("EditBorderSens")) {
						m_fEditBorderSens = keyPar.GetFParam(0);
					}
				
					if(keyPar.Equals("EditCursor")) {
						m_sCursorOutsideEditTex = keyPar.GetSParam(0);
					}
					
					if(keyPar.Equals("EditCursorSize")) {
						m_sCursorSizeTex = keyPar.GetSParam(0);
					}
					
					if(keyPar.Equals("EditCursorMove")) { 
						m_sCursorMoveTex = keyPar.GetSParam(0);
					}

					if(keyPar.Equals("Cursor")) {
						m_sCursorTex = keyPar.GetSParam(0);
					}
					
				}

				super.Load(key);
			}
		}
		
		// Visibility is set before AddToInterface, so the new cursor shows or hides to match it.
		SetVisible(bShow);

		SetMembersEditState();
				
		AddToInterface();
		OnInit();
		Reload();
		return true;		
	}
	
	void UpdateParentPos() { }
	
	void ShowElem(String sId)	{
		
		UIWindow wnd = GetElem(sId);
		
		if(wnd != null)		wnd.Show();
		
	}
	
	void SetFileName(String sFileName)	{
		
		m_sFileName = sFileName;
		
	}
	
	void Remove() {
		// The cursor is destroyed and cleared first, so a later AddToInterface creates a fresh
		// one.
		if( m_currCursor != null ) {
			m_currCursor.Destroy();
			m_currCursor.delete();
			m_currCursor = null;
		}
		
		ReleaseTextures();
		
		super.Remove();
	}
	
	void OnUICommand( UIWindow cSender, int nCommand )	{
		
	    super.OnUICommand(cSender, nCommand);
	}
	
	void OnUINotify( UIWindow cSender, int nEvent )	{
		
		super.OnUINotify(cSender, nEvent);
		
		
	}
	
	void Copy( UIWindow cWndDest, UIWindow cWndSrc ) {
		
		UserInterface    cDest      = (UserInterface)cWndDest;
		UserInterface    cSrc       = (UserInterface)cWndSrc;

		super.Copy(cDest, cSrc);
	}
	
	String GetFileName()	{
	
		return m_sFileName;
	
	}

void ShowCursor(boolean bShow)
{
	// With m_bCursorVisible false the cursor is left as it is.
	if( m_currCursor != null && m_bCursorVisible)
		if (bShow)
			m_currCursor.Show();
		else
			m_currCursor.Hide();
	
}

public void Hide()
	{
       super.Hide();
       if( m_currCursor != null)
      	 m_currCursor.Hide();
       	
	}
	void ChangeCursor()	{
		
	}
	
	void AddToInterface() {
		
		m_cSupervisor = this;	
		
		// An existing cursor is logged and destroyed so that only one exists.
		if (m_currCursor != null){
			GameObject.CrashLog("KURSOR JUZ ISTNIEJE!!!\n");
			m_currCursor.Destroy();
			m_currCursor.delete();
		}
		
		m_currCursor = CreateCursor();
		
		if (Game._bDbg == true)
			GameObject.CrashLog("Creating cursor for " + this );
		m_currCursor.Init( GetModule() );
		
		
		// The texture from the Cursor key is applied only when the file gave one.
		if( m_sCursorTex != null )
			SetCursor(m_sCursorTex);
		// The cursor shows only with a visible interface, as in Show and ShowCursor.
		if (m_bCursorVisible && m_bVisible)
			m_currCursor.Show();
		else
			m_currCursor.Hide();
		// Members are registered after the cursor exists.
		super.AddToInterface(m_vMembers);
		
	}
	
	public void Show()
	{
		super.Show();
		
		if( m_currCursor != null && m_bCursorVisible) {
			m_currCursor.Show();
		}
	}
	
	void OnCreate()	{
	
		super.OnCreate();
		
	    m_nFocusSelectorUp			= -1;
	    m_nFocusSelectorDown		= 15;
		m_cSupervisor 				= this;
		m_bFocus 					= true;
		
		// Defaults for the editor cursors and border; Load replaces them from the file's keys.
		m_sCursorMoveTex = "c_move.png";
		m_sCursorOutsideEditTex = "c_arrow.png";
		m_sCursorSizeTex = "c_resize.png";
		m_sEditTexName = "er_t_red.png";
		m_bUnrolling = false;
		
		
	}
	
	void EditorLoad() {
		
		// Rendering stays blocked while loading; the interface ends hidden and inactive.
		// SetEditorInterface must have been called first, since LoadFinished is called on it.
		GameObject.BlockGameRendering();
		Load(GetModule());
		SetActive(false);
		Reload();
		Hide();
		m_cEdInterface.LoadFinished();
		GameObject.UnblockGameRendering();
	}
	
	void ChangeState() {}
	
	void HideElem(String sId) {
		UIWindow wnd = GetElem(sId);
		if(wnd != null)
			wnd.Hide();
	}
	
	void ShowElems() {
		int cnt = m_vMembers.size();
		UIWindow wnd;
		for(int i = 0; i < cnt; i++) {
			wnd = (UIWindow)m_vMembers.elementAt(i);
		}
	}
	
	UICursor CreateCursor() {	
		return (UICursor)CreateObject( "UICursor" );
	}
	
	void SetEditorInterface(UIEdAppInterface cI) {
		
		m_cEdInterface = cI;
		
	}
	
	void CreateEditBorder(String sTexName) {
		m_sEditTexName = sTexName;
	}
	
	void SetCursor(String sTexName) {
		// Needs the cursor that AddToInterface creates.
		m_currCursor.SetCursorTex(sTexName);
	}
	
	/**
	 * In the interface editor the members are edited, not used, so they are made inactive. In the
	 * game (no editor interface) they keep their state.
	 */
	void SetMembersEditState() {
		if (m_cEdInterface == null)
			return;
		for (int i = 0; i < m_vMembers.size(); i++)
			((UIWindow)m_vMembers.elementAt(i)).SetActive(false);
	}
	
}
