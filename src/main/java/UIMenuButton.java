/**
 * Button used as a list row.
 */
public class UIMenuButton extends UIButton
{
	/// Set on rows made by the lists.
	boolean m_bProcessNotify = false;
}
