/**
 * Container element. It supervises the elements loaded or added into it (m_vMembers): their
 * commands come here first and go on to this object's own supervisor. Like the old ListBox it
 * takes the mouse itself.
 */
public class UIControlObject extends UIWindow
{
	/// Elements loaded or added into this object, in order.
	java.util.Vector m_vMembers = m_vChildWindows;

	void OnCreate()
	{
		super.OnCreate();
		ProcessMouse(true);
	}

	void AddElement(UIWindow wnd)
	{
		AddChildWnd(wnd);
	}

	/**
	 * Makes this object the supervisor of the members and of the windows under them, down to the
	 * next control object, which supervises its own members.
	 */
	void AddToInterface(java.util.Vector vMembers)
	{
		UIWindow wnd;
		for (int i = 0; i < vMembers.size(); i++)
		{
			wnd = (UIWindow)vMembers.elementAt(i);
			wnd.m_cSupervisor = this;
			if (wnd instanceof UIControlObject)
				((UIControlObject)wnd).AddToInterface(((UIControlObject)wnd).m_vMembers);
			else
				AddToInterface(wnd.m_vChildWindows);
		}
	}
}
