/**
 * Clickable element. A left press and release on the button toggles its check and sends command
 * 0 to the supervisor; a second click within 0.3 s sends command 1 (double click) instead. The
 * pointer over the button gives it the focus.
 */
public class UIButton extends UIStatic
{
	static final float _DOUBLE_CLICK_TIME = 0.3f;

	boolean m_bChecked = false;
	/// Leaving the button with the pointer drops the focus.
	boolean m_bMouseLeaveDestroyFocus = true;
	/// Time of the last click; -1 means none yet.
	float m_fClickTime = -1.0f;

	void OnCreate()
	{
		super.OnCreate();
		ProcessMouse(true);
		SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);
		SetState("Idle");
	}

	boolean GetCheck()
	{
		return m_bChecked;
	}

	void SetCheck(boolean bCheck)
	{
		m_bChecked = bCheck;
		OnTextureChange();
	}

	/**
	 * A disabled button ignores the mouse and loses its focus.
	 */
	void SetDisabled(boolean bDisabled)
	{
		m_bDisabled = bDisabled;
		if (bDisabled)
			SetFocus(false);
		OnTextureChange();
	}

	/**
	 * The checked texture wins over focus and normal.
	 */
	void OnTextureChange()
	{
		if (m_bChecked && m_cCheckedTex != null)
			ShowTexture(m_cCheckedTex);
		else
			super.OnTextureChange();
	}

	/**
	 * Two clicks less than 0.3 s apart form a double click, e.g. at 5.0 and 5.2 but not at 5.0 and
	 * 5.4. The time is reset after a double click, so a third quick click is a plain click.
	 */
	void ButtonPushed()
	{
		float fHold = m_fClickTime;
		m_fClickTime = GameObject.GetAbsoluteTime();
		if (fHold >= 0.0f && m_fClickTime - fHold < _DOUBLE_CLICK_TIME)
		{
			m_fClickTime = -1.0f;
			Command(this, 1);
		}
		else
			Command(this, 0);
	}

	void OnMouseEnter(float fMouseX, float fMouseY)
	{
		if (CanProcessMouse())
			SetFocus(true);
	}

	void OnMouseLeave(float fMouseX, float fMouseY)
	{
		if (m_bMouseLeaveDestroyFocus)
			SetFocus(false);
	}

	/**
	 * A button that became active under a resting pointer takes the focus on the next move.
	 */
	void OnMouseMove(float fMouseX, float fMouseY, int nFlags)
	{
		if (!m_bFocus && CanProcessMouse())
			SetFocus(true);
	}

	public class Idle extends State
	{
		public void OnEnter()
		{
		}

		void OnLBDown(float fMouseX, float fMouseY)
		{
			if (!CanProcessMouse())
				return;
			SetState("LMBDown");
		}
	}

	public class LMBDown extends State
	{
		public void OnEnter()
		{
		}

		/**
		 * The check is toggled before the click is reported, so the supervisor sees the new state.
		 */
		void OnLBUp(float fMouseX, float fMouseY)
		{
			SetState("Idle");
			if (!CanProcessMouse())
				return;
			SetCheck(!m_bChecked);
			ButtonPushed();
		}

		/**
		 * Releasing outside the button is no click.
		 */
		void OnMouseLeave(float fMouseX, float fMouseY)
		{
			UIButton.this.OnMouseLeave(fMouseX, fMouseY);
			SetState("Idle");
		}
	}
}
