/**
 * Part slot button of the garage. The garage casts its clicked slots to UIMovingButton, so it is
 * one. Its text colour is forced by the garage, and its shine part is hidden when the part list
 * it opened closes.
 */
public class UIGarageButton extends UIMovingButton
{
	SpeedwayGrandPrixGarage cParent = null;

	UIStatic m_cShinePart = null;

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
		SetTextColor(fRed, fGreen, fBlue, fAlpha);
	}
}
