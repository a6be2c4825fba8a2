/**
 * Full-screen sprite that follows mouse movement and drives a separate 32x32 pointer sprite plus
 * an optional tooltip sprite attached to the pointer. OnCreate must run before any texture call
 * because it creates the texture list, and Init creates the pointer that most methods check for.
 * Cursor textures are cached by name in m_vTextures, added on first use and all released by
 * ReleaseTextures. DisplayToolTip sizes the tooltip to its text plus margins and keeps it within
 * the screen.
 */
public class UICursor extends Sprite {
	/**
	 * Pairs a texture name with the handle returned by AddTexture; a handle of 0 is skipped on
	 * release.
	 */
	class TextureData {  
		int m_nNo = 0; 
		String m_sName = null;
	}

	// tool tip
	Sprite toolTip = null;
	String sToolTipTex = null;
	/**
	 * Padding added on each side of the tooltip text, so its width and height grow by twice this
	 * value.
	 */
	float fToolTipMargin = 2;
	TextureData cToolTipTex = null;

	// cursor stuff
	Vector vCursorSize = new Vector();

	// -------------------------------------------------------------------
	void OnDestroy() {
		ReleaseTextures();
	}

	// -------------------------------------------------------------------
	static Vector l_vTemp = new Vector();

	/**
	 * Created in OnCreate; GetTex, AddTex and ReleaseTextures all require it to exist.
	 */
	java.util.Vector m_vTextures = null;

	Sprite CreateCursorPoint() {
		Sprite cCursorPoint = (Sprite) GetModule().CreateObject("Sprite");

		if (cCursorPoint != null) {
			cCursorPoint.SetSize(l_vTemp.Set(32, 32, 0));
			cCursorPoint.SetPos(l_vTemp.Set(0, 0, 0));
			cCursorPoint.ProcessMouse(false);
			GetModule().AddSprite(cCursorPoint);
			cCursorPoint.MoveTop();

			return cCursorPoint;
		} else {
			LogLine("Nie moge utworzyc wskaznika");
		}

		return null;
	}

	/**
	 * True while a cursor texture is set by SetCursorTex; ClearTexture resets it.
	 */
	boolean IsFixed() {
		if (m_cCurrTex == null)
			return false;
		else
			return true;
	}

	Sprite m_cCursorPoint = null;
	TextureData m_cCurrTex = null;

	TextureData GetTex(String sName) {
		TextureData cTexSelected = null;
		// The scan has no early exit, so with duplicate names the last match wins; null when none
		// matches. sName must be non-null.
		for (int i = 0; i < m_vTextures.size(); i++) {
			TextureData cTex = (TextureData) m_vTextures.elementAt(i);

			if (sName.equals(cTex.m_sName))
				cTexSelected = cTex;
		}

		return cTexSelected;
	}

	TextureData AddTex(String sName) {
		TextureData cTex = new TextureData();
		cTex.m_sName = sName;
		// No duplicate check here; SetCursorTex calls GetTex first to reuse an existing entry.
		cTex.m_nNo = AddTexture(sName, true, true);
		m_vTextures.addElement(cTex);

		return cTex;
	}

	/**
	 * Moves this sprite's cursor position and the pointer sprite to the same point.
	 */
	public void SetPos(Vector vPos) {
		SetCursorPos(vPos);

		// ustaw kursor
		if (m_cCursorPoint != null) {
			m_cCursorPoint.SetPos(vPos);
		}
	}

	void ClearTexture() {
		if (m_cCursorPoint != null) {
			m_cCursorPoint.SetNoTexture();
		}

		m_cCurrTex = null;
	}

	/**
	 * Nothing happens when GetModule returns null; textures are released only when the pointer
	 * still exists.
	 */
	void Destroy() {
		if (GetModule() != null) {
			if (toolTip != null) {
				GetModule().RemoveSprite(toolTip);
				toolTip.delete();
				toolTip = null;
			}

			if (m_cCursorPoint != null) {
				ReleaseTextures();
				GetModule().RemoveSprite(m_cCursorPoint);
				GetModule().RemoveSprite(this);
				m_cCursorPoint.delete();
				m_cCursorPoint = null;
			}
		}
	}

	void Logtofile() {
		CrashLog("Cursor " + this + "\n" +

				"m_cCursorPoint " + m_cCursorPoint + "\n" +

				" " + "\n" +

				"" + "\n" +

				"" + "\n" +

				"" + "\n" +

				"" + "\n" +

				"" + "\n" +

				"" + "\n");
	}

	String GetTextureName() {
		if (m_cCurrTex != null)
			return m_cCurrTex.m_sName;

		return null;
	}

	/**
	 * The tooltip is created only on the first call, and its texture only for a non-empty name;
	 * later calls just refresh the cached pointer size, alignment, font and colour. A null font ID
	 * falls back to MSSansSerif12. Attaching it to m_cCursorPoint requires Init to have run.
	 */
	void InitToolTip(Module mod, String sTexName, Rect rTexPos, String sFontID, float fR, float fG, float fB, float fA) {
		if (toolTip == null) {
			toolTip = (Sprite) mod.CreateObject("Sprite");

			if (sTexName != null && sTexName.length() > 0) {
				cToolTipTex = AddTex(sTexName);

				toolTip.SetTexture(cToolTipTex.m_nNo, rTexPos);
			}

			toolTip.SetSize(Vector.Zero);
			toolTip.SetPos(Vector.Zero);
			toolTip.ProcessMouse(false);
			m_cCursorPoint.AddChild(toolTip);
			toolTip.MoveTop();
		}

		if (m_cCursorPoint != null)
			vCursorSize = m_cCursorPoint.GetSize();

		toolTip.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);

		if (sFontID == null)
			toolTip.SetFont("MSSansSerif12");
		else
			toolTip.SetFont(sFontID);

		toolTip.SetTextColor(fR, fG, fB, fA);
	}

	void DisplayToolTip(String sText) {
		float fScreenWidth = 0f;
		float fScreenHeight = 0f;

		if (sText.length() > 0) {

			Vector vCursorPos = m_cCursorPoint.GetPos();
			// The tooltip starts offset from the pointer position by one pointer width and height.
			Vector vToolTipPos = new Vector(vCursorPos.fX + vCursorSize.fX, vCursorPos.fY + vCursorSize.fY, 0);

			fScreenWidth = GetScreenWidth();
			fScreenHeight = GetScreenHeight();

			Vector vTextSize = null;

			vTextSize = toolTip.GetTextExtent(sText);

			vTextSize.fX += 2 * fToolTipMargin;
			vTextSize.fY += 2 * fToolTipMargin;

			// set the size of the sprite
			toolTip.SetSize(vTextSize);

			// Example: screen height 600, pointer at y 580 with size 32 gives start y 612; with
			// text height 20 it overflows, so y moves back by 32 to 580.
			if ((vToolTipPos.fY + vTextSize.fY) > fScreenHeight) {
				vToolTipPos.fY -= vCursorSize.fY;
			}

			// Horizontal overflow is clamped instead: with screen width 800 and text width 100,
			// any start x beyond 700 becomes 700.
			if ((vToolTipPos.fX + vTextSize.fX) > fScreenWidth) {
				vToolTipPos.fX = fScreenWidth - vTextSize.fX;
			}

			toolTip.SetPos(vToolTipPos);

			toolTip.DisplayText(sText);
			toolTip.Show();
		} else {
			// Empty text hides the tooltip instead of showing an empty box.
			toolTip.Hide();
		}

	}

	/**
	 * Requires Init to have created the pointer sprite.
	 */
	public Vector GetPos() {
		return m_cCursorPoint.GetPos();
	}

	public void Hide() {
		if (m_cCursorPoint != null)
			m_cCursorPoint.Hide();
	}

	// ------------------------------------------------------------------
	// zmienia teksture kursora
	void SetCursorTex(String sName) {
		if (m_cCursorPoint == null) {
			LogLine("Nie utworzony wskaznik");
			return;
		}

		if (sName == null) {
			Tools.CrashLogWarning("Setting null cursor \n");
			return;
		}

		// A texture is loaded only the first time its name is used; later switches reuse the
		// cached handle.
		TextureData cTex = GetTex(sName);

		if (cTex != null) {
		} else {
			cTex = AddTex(sName);
		}

		// ustalam teksture kursora
		m_cCursorPoint.SetTexture(cTex.m_nNo, new Rect(0f, 0f, 1f, 1f));

		m_cCurrTex = cTex;
	}

	/**
	 * This sprite is raised first, then the tooltip, then the pointer, so the pointer ends on top.
	 */
	public void MoveTop() {
		super.MoveTop();

		if (toolTip != null)
			toolTip.MoveTop();

		if (m_cCursorPoint != null)
			m_cCursorPoint.MoveTop();
	}

	public void Show() {
		if (m_cCursorPoint != null)
			m_cCursorPoint.Show();
	}

	// ////////////////////////////////////////////////
	// Metody wewnetrzne
	// ////////////////////////////////////////////////

	void ReleaseTextures() {
		// Always removes the first entry until the list is empty; the handle is zeroed first, so
		// entries still held in m_cCurrTex or cToolTipTex keep handle 0 afterwards.
		while (m_vTextures.size() > 0) {
			TextureData cTex = (TextureData) m_vTextures.elementAt(0);

			if (cTex.m_nNo != 0) {
				ReleaseTexture(cTex.m_nNo);
			}

			cTex.m_nNo = 0;
			m_vTextures.removeElement(cTex);
		}

	}

	// -------------------------------------------------------------------
	void OnCreate() {
		ProcessCapturedMouseMove(true);

		m_vTextures = new java.util.Vector<>();
	}

	// -------------------------------------------------------------------
	void Init(Module mod) {
		ProcessMouse(true);
		// Sized to the whole screen; OnChangeResolution repeats this after a resolution change.
		SetSize(l_vTemp.Set(GetScreenWidth(), GetScreenHeight(), 0));
		mod.AddSprite(this);
		m_cCursorPoint = CreateCursorPoint();
		// The cached pointer size later offsets the tooltip in DisplayToolTip.
		vCursorSize = m_cCursorPoint.GetSize();
	}

	// -------------------------------------------------------------------
	void SetToolTipTextColor(float fR, float fG, float fB) {
		if (toolTip != null)
			toolTip.SetTextColor(fR, fG, fB, 1f);
		else {
			CrashLog("Cursor.SetToolTipTextColor : musisz najpierw utworzyc sprite tooltipa!!!");
		}
	}

	// -------------------------------------------------------------------
	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags) {
		if (m_cCursorPoint != null) {
			// Reuses the shared static scratch vector instead of allocating one per mouse move.
			l_vTemp.Set(fMouseX, fMouseY, 0f);

			m_cCursorPoint.SetPos(l_vTemp);
		} else {
			LogLine("Sprajt dla kursora jest null: nie moge go przesunac wiec ");
		}
	}

	// -------------------------------------------------------------------
	void OnChangeResolution() {
		l_vTemp.Set(GetScreenWidth(), GetScreenHeight(), 0f);

		SetSize(l_vTemp);
	}

}
