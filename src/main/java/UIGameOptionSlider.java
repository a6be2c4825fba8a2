/**
 * Slider of one game option row, with the option's name in its "ID_LABEL" child.
 */
public class UIGameOptionSlider extends UISlider {

	void SetLabel(String sLabel)
	{
		GetElem("ID_LABEL").SetText(sLabel);
	}
}
