/**
 * Part slot button of the garage. The garage casts its clicked slots to UIMovingButton, so it is
 * one. Its text colour is forced by the garage, and its shine part is hidden when the part list
 * it opened closes.
 */
public class UIGarageButton extends UIMovingButton
{
	SpeedwayGrandPrixGarage cParent = null;

	UIStatic m_cShinePart = null;

	/// Colour set by ForceTextColor; null until then.
	Vector m_vForcedTextColor = null;
	float m_fForcedTextAlpha = 1.0f;

	void SetChild(UIStatic cChild)
	{
		m_cShinePart = cChild;
	}

	void HideShinePart()
	{
		if (m_cShinePart != null)
			m_cShinePart.Hide();
	}

	void ForceTextColor(float fRed, float fGreen, float fBlue, float fAlpha)
	{
		m_vForcedTextColor = new Vector(fRed, fGreen, fBlue);
		m_fForcedTextAlpha = fAlpha;
		SetTextColor(fRed, fGreen, fBlue, fAlpha);
	}

	/**
	 * The forced colour stays after every focus change.
	 */
	public void OnFocusDisplay()
	{
		super.OnFocusDisplay();
		if (m_vForcedTextColor != null)
			SetTextColor(m_vForcedTextColor.fX, m_vForcedTextColor.fY, m_vForcedTextColor.fZ, m_fForcedTextAlpha);
	}
}
