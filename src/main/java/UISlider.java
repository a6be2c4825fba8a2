/**
 * Horizontal slider. The "ID_THUMB" button marks the position, which stays in
 * [m_fRangeMin, m_fRangeMax] and maps linearly onto the slider's width. A press on the slider
 * moves the thumb there and dragging moves it on; each move by the mouse sends command 7 to the
 * supervisor. The range is 0 to 1 unless the layout gives Range(min, max) or SetRange is called.
 */
public class UISlider extends UIControlObject {

	UIButton m_btnThumb = null;
	float m_fPos = 0.0f;
	float m_fRangeMin = 0.0f;
	float m_fRangeMax = 1.0f;
	float m_fRange = 1.0f; // m_fRangeMax - m_fRangeMin
	boolean m_bDragging = false;

	boolean Load(ParseKeyword key)
	{
		for (ParseKeyword keyPar = key.GetChild(); keyPar != null; keyPar = keyPar.GetNext())
		{
			if (keyPar.Equals("Range"))
				SetRange(keyPar.GetFParam(0), keyPar.GetFParam(1));
		}
		boolean bRet = super.Load(key);
		m_btnThumb = (UIButton)GetElem("ID_THUMB");
		return bRet;
	}

	/**
	 * A copy (a slider in a list row) gets the range and its own thumb.
	 */
	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		super.Copy(cWndDest, cWndSrc);
		UISlider cDest = (UISlider)cWndDest;
		UISlider cSrc = (UISlider)cWndSrc;
		cDest.SetRange(cSrc.m_fRangeMin, cSrc.m_fRangeMax);
		cDest.m_btnThumb = (UIButton)cDest.GetElem("ID_THUMB");
	}

	void SetRange(float fMin, float fMax)
	{
		m_fRangeMin = fMin;
		m_fRangeMax = fMax;
		m_fRange = fMax - fMin;
	}

	float GetSliderPos()
	{
		return m_fPos;
	}

	/**
	 * Clamps the position into the range and centres the thumb over it: on a slider 200 wide with
	 * the range 0 to 1, position 0.25 puts the thumb's centre 50 from the slider's left edge.
	 */
	void SetSliderPos(float fPos)
	{
		if (fPos < m_fRangeMin)
			fPos = m_fRangeMin;
		if (fPos > m_fRangeMax)
			fPos = m_fRangeMax;
		m_fPos = fPos;

		float fX = (fPos - m_fRangeMin) / m_fRange - m_btnThumb.GetLogicSize().fX / 2;
		m_btnThumb.SetLogicPos(new Vector(fX, m_btnThumb.GetLogicPosY(), 0));
	}

	/**
	 * Moves the thumb under the screen x and tells the supervisor when the position changed.
	 */
	void MoveThumbTo(float fX)
	{
		float fPrevPos = m_fPos;
		SetSliderPos(m_fRangeMin + (fX - GetRealX()) * (m_fRange / GetRealSize().fX));
		if (m_fPos != fPrevPos)
			Command(this, 7);
	}

	void OnLBDown(float fX, float fY)
	{
		if (!CanProcessMouse())
			return;
		// The capture keeps the release outside the slider from being lost.
		m_bDragging = true;
		CaptureMouse();
		MoveThumbTo(fX);
	}

	void OnMouseMove(float fX, float fY, int nButton)
	{
		super.OnMouseMove(fX, fY, nButton);
		if (m_bDragging)
			MoveThumbTo(fX);
	}

	void OnLBUp(float fX, float fY)
	{
		m_bDragging = false;
		ClearCaptureMouse();
	}

	void OnLBUpOut(float fX, float fY)
	{
		m_bDragging = false;
		ClearCaptureMouse();
	}
}
