/**
 * Mouse cursor of the old Window framework (Module.GetCursor). The tooltip is shown as the
 * cursor sprite's own text; an empty text clears it.
 */
public class Cursor extends Sprite
{
	void DisplayToolTip(String sText)
	{
		DisplayText(sText);
	}
}
