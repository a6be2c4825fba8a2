/**
 * Element that shows a text.
 */
public class UIStatic extends UIWindow
{
	String m_sText = "";

	public void SetText(String sText)
	{
		// The text is kept here as well as shown, so GetText returns it without reading the
		// display.
		m_sText = sText;
		super.SetText(sText);
	}

	String GetText()
	{
		return m_sText;
	}

	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		super.Copy(cWndDest, cWndSrc);
		// The base Copy carries no text, so the copy gets it through SetText, which stores and
		// shows it.
		cWndDest.SetText(((UIStatic)cWndSrc).m_sText);
	}
}
