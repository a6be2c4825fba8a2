/**
 * Base of the UI elements. Each window is a sprite in a tree of child windows. Its logic place and
 * size are fractions of the parent's real size (a top-level element's: of the screen), the place
 * relative to the parent's top-left corner, and OnSizeAndPos turns them into real pixels of the
 * current screen. Load builds the window and its children from a layout keyword, whose Pos and
 * Size are logic pixels of an 800x600 screen; clicks are reported to the supervisor through
 * OnUICommand.
 */
public class UIWindow extends Sprite
{
	static final float _LOGIC_WIDTH = 800.0f;
	static final float _LOGIC_HEIGHT = 600.0f;

	/// Set by the game at start-up.
	static boolean m_bSpeedway = false;

	/// Element id from the layout, e.g. "ID_OK".
	String m_sId = "";
	/// Class name the element was created with.
	String m_sClassName = "";

	/// Parent window; null for a top-level window.
	UIWindow m_wndParent = null;
	/// Child windows in load order.
	java.util.Vector m_vChildWindows = new java.util.Vector();
	/// Window that receives this window's commands (OnUICommand).
	UIWindow m_cSupervisor = null;
	/// Anything the screens attach to the element.
	Object m_cData = null;

	Vector m_vLogicPos = new Vector();
	Vector m_vLogicSize = new Vector();

	boolean m_bVisible = true;
	boolean m_bActive = true;
	boolean m_bDisabled = false;
	boolean m_bFocus = false;
	boolean m_bCanFocus = true;
	boolean m_bInited = false;

	/// Last flags given to SetTextPosFlags.
	int m_nTextPosFlags = 0;

	/// Texture slots: normal, shown with focus, and shown while checked.
	UITexture m_cNormalTexture = null;
	UITexture m_cFocusTexture = null;
	UITexture m_cCheckedTex = null;

	static float GetScaleX()
	{
		return GameObject.GetScreenWidth() / _LOGIC_WIDTH;
	}

	static float GetScaleY()
	{
		return GameObject.GetScreenHeight() / _LOGIC_HEIGHT;
	}

	/**
	 * Reads the layout keywords below key: Pos, Size, Text, Texture, TextureFocus, TextureChecked,
	 * Hidden, Disabled, then creates the Element children. Pos and Size, logic pixels of the 800x600
	 * screen, become fractions of the parent's size in those pixels (Size(150, 28) in a parent 300
	 * by 56 gives 0.5 by 0.5). The window is laid out before its children are loaded, so they are
	 * placed inside it.
	 */
	boolean Load(ParseKeyword key)
	{
		ParseKeyword k;
		for (k = key.GetChild(); k != null; k = k.GetNext())
		{
			if (k.Equals("Pos"))
				m_vLogicPos = new Vector(k.GetFParam(0), k.GetFParam(1), 0.0f);
			else if (k.Equals("Size"))
				m_vLogicSize = new Vector(k.GetFParam(0), k.GetFParam(1), 0.0f);
			else if (k.Equals("Text"))
				SetText(k.GetSParamLocalized(0));
			else if (k.Equals("Texture"))
				m_cNormalTexture = LoadTexture(k.GetSParam(0));
			else if (k.Equals("TextureFocus"))
				m_cFocusTexture = LoadTexture(k.GetSParam(0));
			else if (k.Equals("TextureChecked"))
				m_cCheckedTex = LoadTexture(k.GetSParam(0));
			else if (k.Equals("Hidden"))
				m_bVisible = false;
			else if (k.Equals("Disabled"))
				m_bDisabled = true;
		}
		m_vLogicPos = RealToLogic(new Vector(m_vLogicPos.fX * GetScaleX(), m_vLogicPos.fY * GetScaleY(), 0.0f));
		m_vLogicSize = RealToLogic(new Vector(m_vLogicSize.fX * GetScaleX(), m_vLogicSize.fY * GetScaleY(), 0.0f));
		OnSizeAndPos();
		ApplyVisible();

		for (k = key.GetChild(); k != null; k = k.GetNext())
		{
			if (k.Equals("Element"))
			{
				UIWindow wnd = (UIWindow)CreateObject(k.GetSParam(0));
				if (wnd == null)
				{
					GameObject.LogLine("UIWindow.Load: no UI class " + k.GetSParam(0) + " for " + k.GetSParam(1));
					continue;
				}
				wnd.m_sClassName = k.GetSParam(0);
				wnd.m_sId = k.GetSParam(1);
				AddChildWnd(wnd);
				wnd.Load(k);
			}
		}
		return true;
	}

	UITexture LoadTexture(String sFileName)
	{
		UITexture cTex = new UITexture(this);
		cTex.m_sFileName = sFileName;
		LoadTexture(cTex);
		return cTex;
	}

	/**
	 * Loads the texture file into a handle of this sprite (an old handle is released first) and
	 * shows the texture that fits the current state.
	 */
	void LoadTexture(UITexture cTex)
	{
		if (cTex.m_nId > 0)
			ReleaseTexture(cTex.m_nId);
		cTex.m_nId = AddTexture(cTex.m_sFileName);
		OnTextureChange();
	}

	/**
	 * Shows the focus texture while focused, else the normal one.
	 */
	void OnTextureChange()
	{
		if (m_bFocus && m_cFocusTexture != null)
			ShowTexture(m_cFocusTexture);
		else
			ShowTexture(m_cNormalTexture);
	}

	/**
	 * A null slot clears the texture only when another slot could have been shown before.
	 */
	void ShowTexture(UITexture cTex)
	{
		if (cTex != null && cTex.m_nId > 0)
			SetTexture(cTex.m_nId, cTex.GetLogicRect());
		else if (m_cFocusTexture != null || m_cCheckedTex != null)
			SetNoTexture();
	}

	void ReleaseUITexture(UITexture cTex)
	{
		if (cTex != null && cTex.m_nId > 0)
		{
			ReleaseTexture(cTex.m_nId);
			SetNoTexture();
			cTex.m_nId = -1;
		}
	}

	public void ReleaseTextures()
	{
		ReleaseUITexture(m_cNormalTexture);
		ReleaseUITexture(m_cFocusTexture);
		ReleaseUITexture(m_cCheckedTex);
	}

	void AddChildWnd(UIWindow wnd)
	{
		wnd.m_wndParent = this;
		m_vChildWindows.addElement(wnd);
		AddChild(wnd);
	}

	/**
	 * Depth-first search of the whole subtree (not this window itself) for the first element with
	 * the id.
	 */
	UIWindow GetElem(String sId)
	{
		UIWindow wnd, wndFound;
		for (int i = 0; i < m_vChildWindows.size(); i++)
		{
			wnd = (UIWindow)m_vChildWindows.elementAt(i);
			if (sId.equals(wnd.m_sId))
				return wnd;
			wndFound = wnd.GetElem(sId);
			if (wndFound != null)
				return wndFound;
		}
		return null;
	}

	/**
	 * The real size the logic values are fractions of: the parent's, or the screen's for a window
	 * without a parent or directly in the interface.
	 */
	Vector GetParentRealSize()
	{
		if (m_wndParent == null || m_wndParent instanceof UserInterface)
			return new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0.0f);
		return m_wndParent.GetRealSize();
	}

	/**
	 * Real values are kept to 1/256 of a pixel, so the float error of a fraction does not show:
	 * Pos(30, 0) in a parent 190 wide comes back as 30, not 29.999998.
	 */
	Vector LogicToReal(Vector vLogic)
	{
		Vector vBase = GetParentRealSize();
		return new Vector(Math.round(vLogic.fX * vBase.fX * 256.0f) / 256.0f,
				Math.round(vLogic.fY * vBase.fY * 256.0f) / 256.0f, 0.0f);
	}

	Vector RealToLogic(Vector vReal)
	{
		Vector vBase = GetParentRealSize();
		return new Vector(vReal.fX / vBase.fX, vReal.fY / vBase.fY, 0.0f);
	}

	/**
	 * Real size and place from the logic ones, for the whole subtree, as the children's follow
	 * this window's size. A child is placed relative to its parent, a top-level window on the
	 * screen.
	 */
	void OnSizeAndPos()
	{
		SetSize(GetRealSize());
		Vector vPos = LogicToReal(m_vLogicPos);
		if (m_wndParent != null)
			SetRelativePos(vPos);
		else
			SetPos(vPos);
		for (int i = 0; i < m_vChildWindows.size(); i++)
			((UIWindow)m_vChildWindows.elementAt(i)).OnSizeAndPos();
	}

	/**
	 * Takes a real size and a real (absolute) place back into logic values relative to the
	 * parent.
	 */
	void UpdateLogicSizeAndPos(Vector vRealSize, Vector vRealPos)
	{
		m_vLogicSize = RealToLogic(vRealSize);
		Vector vPos = new Vector(vRealPos);
		if (m_wndParent != null)
			vPos.Sub(m_wndParent.GetPos());
		m_vLogicPos = RealToLogic(vPos);
	}

	Vector GetLogicPos()
	{
		return new Vector(m_vLogicPos);
	}

	float GetLogicPosY()
	{
		return m_vLogicPos.fY;
	}

	Vector GetLogicSize()
	{
		return new Vector(m_vLogicSize);
	}

	void SetLogicPos(Vector vPos)
	{
		m_vLogicPos = new Vector(vPos);
		OnSizeAndPos();
	}

	void SetLogicSize(Vector vSize)
	{
		m_vLogicSize = new Vector(vSize);
		OnSizeAndPos();
	}

	Vector GetRealSize()
	{
		return LogicToReal(m_vLogicSize);
	}

	/**
	 * Real screen x of the window's layout place: the parent's layout place plus the logic offset.
	 * It does not follow a slide in progress.
	 */
	float GetRealByParentX()
	{
		float fX = LogicToReal(m_vLogicPos).fX;
		if (m_wndParent != null)
			fX += m_wndParent.GetRealByParentX();
		return fX;
	}

	float GetRealByParentY()
	{
		float fY = LogicToReal(m_vLogicPos).fY;
		if (m_wndParent != null)
			fY += m_wndParent.GetRealByParentY();
		return fY;
	}

	/// Current real screen position.
	float GetRealX()
	{
		return GetPos().fX;
	}

	float GetRealY()
	{
		return GetPos().fY;
	}

	void SetRealPos(Vector vPos)
	{
		SetPos(vPos);
	}

	/**
	 * Layout, texture and visibility again from the stored values, for the whole subtree: the
	 * layout once (OnSizeAndPos walks the subtree), then textures and visibility down the tree.
	 */
	public void Reload()
	{
		OnSizeAndPos();
		ReloadDisplay();
	}

	void ReloadDisplay()
	{
		OnTextureChange();
		ApplyVisible();
		for (int i = 0; i < m_vChildWindows.size(); i++)
			((UIWindow)m_vChildWindows.elementAt(i)).ReloadDisplay();
	}

	/**
	 * Children are initialised before the window itself counts as inited.
	 */
	public void OnInit()
	{
		for (int i = 0; i < m_vChildWindows.size(); i++)
			((UIWindow)m_vChildWindows.elementAt(i)).OnInit();
		m_bInited = true;
	}

	public void OnFrame()
	{
	}

	/**
	 * Removes and deletes the child windows and releases the textures. The window itself stays
	 * in its parent and module and can be loaded again.
	 */
	void Remove()
	{
		UIWindow wnd;
		while (m_vChildWindows.size() > 0)
		{
			wnd = (UIWindow)m_vChildWindows.elementAt(0);
			m_vChildWindows.removeElementAt(0);
			wnd.Remove();
			wnd.delete();
		}
		ReleaseTextures();
	}

	/**
	 * Copies the layout, state, textures and supervisor of cWndSrc into cWndDest, and copies of
	 * its child windows (same class and id) into cWndDest. The id of cWndDest is left as it is.
	 */
	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		cWndDest.m_vLogicPos = new Vector(cWndSrc.m_vLogicPos);
		cWndDest.m_vLogicSize = new Vector(cWndSrc.m_vLogicSize);
		cWndDest.m_sClassName = cWndSrc.m_sClassName;
		cWndDest.m_cSupervisor = cWndSrc.m_cSupervisor;
		cWndDest.m_bVisible = cWndSrc.m_bVisible;
		cWndDest.m_bActive = cWndSrc.m_bActive;
		cWndDest.m_bDisabled = cWndSrc.m_bDisabled;
		cWndDest.m_bCanFocus = cWndSrc.m_bCanFocus;
		cWndDest.SetTextPosFlags(cWndSrc.m_nTextPosFlags);
		cWndDest.m_cNormalTexture = cWndDest.CopyTexture(cWndSrc.m_cNormalTexture);
		cWndDest.m_cFocusTexture = cWndDest.CopyTexture(cWndSrc.m_cFocusTexture);
		cWndDest.m_cCheckedTex = cWndDest.CopyTexture(cWndSrc.m_cCheckedTex);
		cWndDest.ApplyVisible();

		UIWindow wnd, wndNew;
		for (int i = 0; i < cWndSrc.m_vChildWindows.size(); i++)
		{
			wnd = (UIWindow)cWndSrc.m_vChildWindows.elementAt(i);
			wndNew = (UIWindow)cWndDest.CreateObject(wnd.getClass().getName());
			wndNew.m_sId = wnd.m_sId;
			wndNew.Copy(wndNew, wnd);
			cWndDest.AddChildWnd(wndNew);
			wndNew.OnSizeAndPos();
		}
	}

	UITexture CopyTexture(UITexture cSrc)
	{
		if (cSrc == null)
			return null;
		UITexture cTex = new UITexture(this);
		cTex.m_sFileName = cSrc.m_sFileName;
		cTex.m_fWidth = cSrc.m_fWidth;
		cTex.m_fHeight = cSrc.m_fHeight;
		cTex.m_rRect = cSrc.m_rRect;
		LoadTexture(cTex);
		return cTex;
	}

	/**
	 * Shows or hides the sprite from m_bVisible without the Show/Hide overrides of the screens.
	 */
	void ApplyVisible()
	{
		if (m_bVisible)
			super.Show();
		else
			super.Hide();
	}

	public void SetVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
		ApplyVisible();
	}

	public void Show()
	{
		m_bVisible = true;
		super.Show();
	}

	public void Hide()
	{
		m_bVisible = false;
		super.Hide();
	}

	/**
	 * An inactive window ignores the mouse; the whole subtree follows.
	 */
	public void SetActive(boolean bActive)
	{
		m_bActive = bActive;
		for (int i = 0; i < m_vChildWindows.size(); i++)
			((UIWindow)m_vChildWindows.elementAt(i)).SetActive(bActive);
	}

	/**
	 * True when this window is active and enabled and its top-level window (the interface) takes
	 * the mouse: a screen switches the mouse off with ProcessMouse(false) while a dialog is open.
	 */
	boolean CanProcessMouse()
	{
		UIWindow wndRoot = this;
		while (wndRoot.m_wndParent != null)
			wndRoot = wndRoot.m_wndParent;
		return m_bActive && !m_bDisabled && wndRoot.ProcessingMouse();
	}

	boolean CanFocus(UIWindow wnd)
	{
		return wnd.m_bCanFocus;
	}

	/**
	 * Focus is taken only if the supervisor allows it.
	 */
	void SetFocus(boolean bFocus)
	{
		if (bFocus && m_cSupervisor != null && !m_cSupervisor.CanFocus(this))
			return;
		m_bFocus = bFocus;
		OnFocusDisplay();
	}

	public void OnFocusDisplay()
	{
		OnTextureChange();
	}

	/**
	 * Sends a command from cSender to the supervisor: 0 click, 1 double click.
	 */
	void Command(UIWindow cSender, int nCommand)
	{
		if (m_cSupervisor != null)
			m_cSupervisor.OnUICommand(cSender, nCommand);
	}

	/**
	 * Passes the command up to the supervisor; the top-level interface supervises itself and ends
	 * the chain.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (m_cSupervisor != null && m_cSupervisor != this)
			m_cSupervisor.OnUICommand(cSender, nCommand);
	}

	void OnUINotify(UIWindow cSender, int nEvent)
	{
		if (m_cSupervisor != null && m_cSupervisor != this)
			m_cSupervisor.OnUINotify(cSender, nEvent);
	}

	public void SetText(String sText)
	{
		DisplayText(sText);
	}

	public void SetTextColor(float fRed, float fGreen, float fBlue)
	{
		SetTextColor(fRed, fGreen, fBlue, 1.0f);
	}

	public void SetTextPosFlags(int nFlags)
	{
		m_nTextPosFlags = nFlags;
		super.SetTextPosFlags(nFlags);
	}

	void MoveTopWithChildren()
	{
		MoveTop();
		for (int i = 0; i < m_vChildWindows.size(); i++)
			((UIWindow)m_vChildWindows.elementAt(i)).MoveTopWithChildren();
	}

	/**
	 * Left and top edges count as inside, right and bottom do not.
	 */
	boolean HitTest(Vector vHitPoint)
	{
		Vector p = GetPos();
		Vector s = GetSize();
		return (vHitPoint.fX >= p.fX && vHitPoint.fX < p.fX + s.fX &&
				vHitPoint.fY >= p.fY && vHitPoint.fY < p.fY + s.fY);
	}

	void OnMouseMove(float fMouseX, float fMouseY, int nFlags)
	{
	}

	void OnMouseEnter(float fMouseX, float fMouseY)
	{
	}

	void OnMouseLeave(float fMouseX, float fMouseY)
	{
	}
}
