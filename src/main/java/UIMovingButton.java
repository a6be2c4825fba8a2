/**
 * Button that slides in from, or out to, a screen edge or corner chosen from eight directions.
 * PrepareSlide picks the off-screen and on-screen end points, deactivates the button and sets a
 * per-time speed; the first call fixes both end points, and later calls swap them according to
 * bSlideOut. When m_bShowing is set, OnFrame schedules StartSlideIn after m_fStartDelay. From then
 * on each processed frame advances Slide by the elapsed time until the destination is reached and
 * the button is reactivated. Mouse and focus handlers start or stop the optional background
 * animation.
 */
public class UIMovingButton extends UIButton {

	// DIRECTIONS

	static final int _LEFT = 0;
	static final int _RIGHT = 1;
	static final int _TOP = 2;
	static final int _BOTTOM = 3;

	static final int _LEFT_TOP = 4;
	static final int _RIGHT_TOP = 5;
	static final int _LEFT_BOTTOM = 6;
	static final int _RIGHT_BOTTOM = 7;

	// Slide type
	static final int _NONE = 0;
	static final int _SLIDE = 1;

	float m_fDestPosX;
	float m_fDestPosY;
	float m_fCurPosX;
	float m_fCurPosY;

	float m_fPosOutX;
	float m_fPosOutY;
	float m_fPosInX;
	float m_fPosInY;

	/**
	 * Set by the first PrepareSlide; afterwards the stored in and out points are reused instead of
	 * recomputed.
	 */
	boolean m_bPosDefined;
	boolean m_bShowing;
	float m_fStartDelay;

	int m_nDirection;
	int m_nSlideMode; // a.k.a. Slide type
	float m_fA,m_fB;
	/**
	 * Divisor for the slide: m_fSpeedDelta is the slide distance over this, so 500 units with the
	 * default 5 moves 100 units per unit of frame time.
	 */
	float m_fSpeed;
	boolean bSlideOut;
	boolean m_bStartOnShow;
	float m_fSpeedDelta;

	float m_fLastPositionX;
	float m_fLastPositionY;

	UIMovingControlObject m_cBackgroundAnimation;

	int i,j;
	float m_fFrameTime;
	float fLastTime;
	float ffLastTime;
	/**
	 * Minimum time between processed frames; shorter gaps skip OnFrame entirely.
	 */
	float ffGrain;
	float ffDeltaTime;

	// line through (x1, y1) and (x2, y2): y = m_fA * x + m_fB
	public void GetFunction(float x1, float y1, float x2, float y2) {
		// Example: (0, 0) and (10, 20) give m_fA 2 and m_fB 0.
		y1 -= y2;
		x1 -= x2;

		m_fA = y1 / x1;
		m_fB = y2 - x2 * m_fA;
	
	}

	// params: int nDirection
	public void SetDirection(int nDirection) {
		m_nDirection = nDirection;
	}

	UIMovingButton() {
		m_fDestPosX = 0;
		m_fDestPosY = 0;
		m_fCurPosX = 0;
		m_fCurPosY = 0;
		m_fPosOutX = 0;
		m_fPosOutY = 0;
		m_fPosInX = 0;
		m_fPosInY = 0;
		m_bPosDefined = false;
		m_bShowing = false;
		m_fStartDelay = 0;
		m_nDirection = -1;
		m_nSlideMode = _NONE;
		m_fA = m_fB = 0;
		m_fSpeed = 5;
		bSlideOut = false;
		m_bStartOnShow = true;
		m_fSpeedDelta = 50;
		m_cBackgroundAnimation = null;
		m_fLastPositionX = 0;
		m_fLastPositionY = 0;
		fLastTime = 0;
		ffLastTime = 0;
		ffGrain = (float) 0.04;
		ffDeltaTime = 0;
	}

	// params: float fDestPosX
	// params: float fDestPosY
	// params: int nDirection
	// params: float fFrameTime
	void Slide(float fDestPosX, float fDestPosY, int nDirection, float fFrameTime) {

		switch (nDirection) {
		case _LEFT:
			m_fCurPosX = bSlideOut ? m_fCurPosX - (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX + (m_fSpeedDelta * fFrameTime);
			if (((m_fCurPosX >= fDestPosX) && !bSlideOut)
					|| ((m_fCurPosX <= fDestPosX) && bSlideOut)) {
				m_fCurPosX = fDestPosX;
				m_nSlideMode = _NONE;
				SetActive(true);
			}
			break;
		case _RIGHT:
			m_fCurPosX = bSlideOut ? m_fCurPosX + (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX - (m_fSpeedDelta * fFrameTime);
			if (((m_fCurPosX <= fDestPosX) && !bSlideOut)
					|| ((m_fCurPosX >= fDestPosX) && bSlideOut)) {
				m_fCurPosX = fDestPosX;
				m_nSlideMode = _NONE;
				SetActive(true);
			}
			break;
		case _TOP:
			m_fCurPosY = bSlideOut ? m_fCurPosY - (m_fSpeedDelta * fFrameTime)
					: m_fCurPosY + (m_fSpeedDelta * fFrameTime);
			if (((m_fCurPosY >= fDestPosY) && !bSlideOut)
					|| ((m_fCurPosY <= fDestPosY) && bSlideOut)){
				m_fCurPosY = fDestPosY;
				m_nSlideMode = _NONE;
				SetActive(true);
			}
			break;
		case _BOTTOM:
			m_fCurPosY = bSlideOut ? m_fCurPosY + (m_fSpeedDelta * fFrameTime)
					: m_fCurPosY - (m_fSpeedDelta * fFrameTime);
			if (((m_fCurPosY <= fDestPosY) && !bSlideOut)
					|| ((m_fCurPosY >= fDestPosY) && bSlideOut)){
				m_fCurPosY = fDestPosY;
				m_nSlideMode = _NONE;
				SetActive(true);
			}
			break;
		case _LEFT_TOP:
			m_fCurPosX = bSlideOut ? m_fCurPosX - (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX + (m_fSpeedDelta * fFrameTime);
			// Diagonal slides move x and derive y from the line set by GetFunction, and stop as
			// soon as either coordinate passes its target.
			m_fCurPosY = m_fA * m_fCurPosX + m_fB;
			if ((((m_fCurPosX>=fDestPosX)||(m_fCurPosY>=fDestPosY)) && !bSlideOut)
					|| (((m_fCurPosX<=fDestPosX)||(m_fCurPosY<=fDestPosY)) && bSlideOut)){
				m_nSlideMode = _NONE;
				m_fCurPosX = fDestPosX;
				m_fCurPosY = fDestPosY;				
				SetActive(true);
			}
			break;
		case _RIGHT_TOP:
			m_fCurPosX = bSlideOut ? m_fCurPosX + (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX - (m_fSpeedDelta * fFrameTime);
			m_fCurPosY = m_fA * m_fCurPosX + m_fB;
			if ((((m_fCurPosX<=fDestPosX)||(m_fCurPosY>=fDestPosY)) && !bSlideOut)
					|| (((m_fCurPosX>=fDestPosX)||(m_fCurPosY<=fDestPosY)) && bSlideOut)){
				m_nSlideMode = _NONE;
				m_fCurPosX = fDestPosX;
				m_fCurPosY = fDestPosY;				
				SetActive(true);
			}
			break;
		case _LEFT_BOTTOM:
			m_fCurPosX = bSlideOut ? m_fCurPosX - (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX + (m_fSpeedDelta * fFrameTime);
			m_fCurPosY = m_fA * m_fCurPosX + m_fB;
			if ((((m_fCurPosX>=fDestPosX)||(m_fCurPosY<=fDestPosY)) && !bSlideOut)
					|| (((m_fCurPosX<=fDestPosX)||(m_fCurPosY>=fDestPosY)) && bSlideOut)){
				m_nSlideMode = _NONE;
				m_fCurPosX = fDestPosX;
				m_fCurPosY = fDestPosY;				
				SetActive(true);
			}
			break;
		case _RIGHT_BOTTOM:
			m_fCurPosX = bSlideOut ? m_fCurPosX + (m_fSpeedDelta * fFrameTime)
					: m_fCurPosX - (m_fSpeedDelta * fFrameTime);
			m_fCurPosY = m_fA * m_fCurPosX + m_fB;
			if ((((m_fCurPosX<=fDestPosX)||(m_fCurPosY<=fDestPosY)) && !bSlideOut)
					|| (((m_fCurPosX>=fDestPosX)||(m_fCurPosY>=fDestPosY)) && bSlideOut)){
				m_nSlideMode = _NONE;
				m_fCurPosX = fDestPosX;
				m_fCurPosY = fDestPosY;				
				SetActive(true);
			}
			break;
		}

		// The position is applied on every step, including the final snap.
		SetPos(new Vector( m_fCurPosX, m_fCurPosY, 0));
	}

	/**
	 * Leaves the button inactive and unfocused until Slide reaches the destination. With
	 * bStartOnShow the next processed frame schedules StartSlideIn; otherwise StartSlideIn has to
	 * be called from elsewhere.
	 */
	public void PrepareSlide(int nDirection, float fDelay, boolean bStartOnShow) {
		m_fStartDelay = fDelay;
		m_bStartOnShow = bStartOnShow;
		if (m_bStartOnShow)
			m_bShowing = true;
		else
			m_bShowing = false;

		SetActive(false);
		SetFocus(false);

		if (!m_bPosDefined) {

				// On the first call m_fLastPositionX and Y are still 0 from the constructor, so
				// the target is the button's own position in its parent, or 0 when sliding out.
				if(m_fLastPositionX == 0)
					m_fDestPosX = bSlideOut ? 0 : GetRealByParentX();
				else
					m_fDestPosX = m_fLastPositionX;
				
				if(m_fLastPositionY == 0)
					m_fDestPosY = bSlideOut ? 0 : GetRealByParentY();
				else
					m_fDestPosY = m_fLastPositionY;
			

			switch (nDirection) {
			case _LEFT:
				// Sliding in from the left starts one width past the left edge; sliding out leaves
				// from the current spot and ends one width left of the target.
				m_fCurPosX = bSlideOut ? GetRealByParentX() : -GetRealSize().fX;
				m_fCurPosY = bSlideOut ? GetRealByParentY() : GetRealByParentY();
				m_fDestPosX = bSlideOut ? m_fDestPosX - GetRealSize().fX : m_fDestPosX;
				m_fDestPosY = GetRealByParentY();
				m_fSpeedDelta = bSlideOut ? (m_fCurPosX - m_fDestPosX) / m_fSpeed : (-m_fCurPosX + m_fDestPosX) / m_fSpeed;
				break;
			case _RIGHT:
				// The right side uses a point 50 units past the screen width as the off-screen
				// end.
				m_fCurPosX = bSlideOut ? GetRealByParentX() : GameObject.GetScreenWidth()
						+ 50;
				m_fCurPosY = bSlideOut ? GetRealByParentY() : GetRealByParentY();				
				m_fDestPosX = bSlideOut ? GameObject.GetScreenWidth() + 50 : m_fDestPosX;
				m_fDestPosY = GetRealByParentY();
				m_fSpeedDelta = bSlideOut ?( -m_fCurPosX  + m_fDestPosX) / m_fSpeed : (m_fCurPosX - m_fDestPosX) / m_fSpeed;
				break;
			case _TOP:
				m_fCurPosX = GetRealByParentX();
				m_fCurPosY = -GetRealSize().fY;
				m_fSpeedDelta = (-m_fCurPosY + m_fDestPosY)/ m_fSpeed;
				break;
			case _BOTTOM:
				m_fCurPosX = GetRealByParentX();
				m_fCurPosY = GameObject.GetScreenHeight();
				m_fSpeedDelta = ( m_fCurPosY - m_fDestPosY )/ m_fSpeed;
				break;
			case _LEFT_TOP:
				m_fCurPosX = -GetRealSize().fX;
				m_fCurPosY = -GetRealSize().fY;
				// Corners start fully off screen, and the line through start and target drives y
				// in Slide.
				GetFunction(m_fCurPosX, m_fCurPosY,m_fDestPosX,m_fDestPosY);
				m_fSpeedDelta = ( -m_fCurPosX + m_fDestPosX )/ m_fSpeed;
				break;
			case _RIGHT_TOP:
				m_fCurPosX = GameObject.GetScreenWidth();
				m_fCurPosY = -GetRealSize().fY;
				GetFunction(m_fCurPosX, m_fCurPosY,m_fDestPosX,m_fDestPosY);
				m_fSpeedDelta = (m_fCurPosX - m_fDestPosX )/ m_fSpeed;
				break;
			case _LEFT_BOTTOM:
				m_fCurPosX = -GetRealSize().fX;
				m_fCurPosY = GameObject.GetScreenHeight();
				GetFunction(m_fCurPosX, m_fCurPosY,m_fDestPosX,m_fDestPosY);
				m_fSpeedDelta = ( -m_fCurPosX + m_fDestPosX )/ m_fSpeed;
				break;
			case _RIGHT_BOTTOM:
				m_fCurPosX = GameObject.GetScreenWidth();
				m_fCurPosY = GameObject.GetScreenHeight();
				GetFunction(m_fCurPosX, m_fCurPosY,m_fDestPosX,m_fDestPosY);
				m_fSpeedDelta = ( m_fCurPosX - m_fDestPosX )/ m_fSpeed;
				break;
			}

			// The start becomes the out point and the target the in point for later calls.
			m_fLastPositionX = m_fCurPosX;
			m_fLastPositionY = m_fCurPosY;
			m_fPosOutX = m_fCurPosX;
			m_fPosOutY = m_fCurPosY;
			m_fPosInX = m_fDestPosX;
			m_fPosInY = m_fDestPosY;

			m_bPosDefined = true;
		} else {
			if (!bSlideOut) {
				if (m_fCurPosX == m_fDestPosX)
					m_fCurPosX = m_fPosOutX;

				if (m_fCurPosY == m_fDestPosY)
					m_fCurPosY = m_fPosOutY;

				m_fDestPosX = m_fPosInX;
				m_fDestPosY = m_fPosInY;
			} else {
				if (m_fCurPosX == m_fDestPosX)
					m_fCurPosX = m_fPosInX;

				if (m_fCurPosY == m_fDestPosY)
					m_fCurPosY = m_fPosInY;

				m_fDestPosX = m_fPosOutX;
				m_fDestPosY = m_fPosOutY;
			}
		}

		SetPos(new Vector( m_fCurPosX, m_fCurPosY, 0));
	}

	void OnMouseLeave(float fX, float fY) {

		super.OnMouseLeave(fX, fY);

		if (m_cBackgroundAnimation != null)
			m_cBackgroundAnimation.StopBackgroundAnimation(this);
	}

	public int GetDirection() {
		return m_nDirection;
	}

	/**
	 * Resets fLastTime so the first step measures time from the start of the slide, not from
	 * before the delay.
	 */
	public void StartSlideIn() {
		m_nSlideMode = _SLIDE;
		fLastTime = GameObject.GetAbsoluteTime();
	}

	// params: void
	public void OnFocusDisplay() {
		super.OnFocusDisplay();
		if (m_cBackgroundAnimation != null) {
			// Stopped only while the animation is running.
			if (m_cBackgroundAnimation.bAnimation) {
				m_cBackgroundAnimation.StopBackgroundAnimation(this);
			}
		}
	}

	void OnMouseEnter(float fX, float fY) {

		super.OnMouseEnter(fX, fY);
		if (m_cBackgroundAnimation != null)
			m_cBackgroundAnimation.StartBackgroundAnimation(this);
	}

	void OnMouseMove(float fX, float fY, int nFlags) {

	}

	// params: void
	public void OnFrame() {
		m_fFrameTime = GameObject.GetAbsoluteTime() - fLastTime;
		ffDeltaTime = GetTime() - ffLastTime;
		// Skipped frames leave fLastTime untouched, so the next processed frame's m_fFrameTime
		// covers the whole gap.
		if (ffDeltaTime < ffGrain)
			return;
		
		super.OnFrame();
		if (m_bShowing) {
			// DisableCallMethod runs before the new CallMethodIn for StartSlideIn, and clearing
			// m_bShowing limits scheduling to once per PrepareSlide.
			DisableCallMethod("StartSlideIn");
			CallMethodIn("StartSlideIn", m_fStartDelay);
			m_bShowing = false;
		}
		switch (m_nSlideMode) {
		case _SLIDE:
			Slide(m_fDestPosX, m_fDestPosY, m_nDirection, m_fFrameTime);
			break;
		}

		fLastTime = GameObject.GetAbsoluteTime();
		ffLastTime = GetTime();
	}
}
