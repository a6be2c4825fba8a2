/**
 * List of button rows. Each row is a copy of the m_btnMember template, added to the m_ctrlList
 * container. m_nCapacity rows are shown from nFirstVisible on, one under the other, the first at
 * the template's place and each the template's size. The scroll buttons move the view by one row.
 * A click on a row selects it before the command goes on to the supervisor.
 */
public class UIListBox extends UIControlObject {

	java.util.Vector vItems = new java.util.Vector(); // rows, in list order
	int nItemCount = 0;
	int nFirstVisible = 0; // index of the top row shown
	int m_nCapacity = 0; // number of rows shown

	UIControlObject m_ctrlList = null; // "ID_LIST": container of the rows
	UIButton m_btnMember = null; // "ID_BUTTON" inside ID_LIST: the row template, never shown
	UIButton m_btnUp = null; // "ID_SCROLL_UP", optional
	UIButton m_btnDown = null; // "ID_SCROLL_DOWN", optional (LoadSaveListBox needs it)

	Vector vPrevSize = null; // last size applied by the SetSize overrides of the subclasses

	/**
	 * Finds the row container, the template and the scroll buttons among the loaded children.
	 * The template stays hidden and inactive; the rows copied from it are shown by UpdateList.
	 */
	boolean Load(ParseKeyword key)
	{
		boolean bRet = super.Load(key);
		m_ctrlList = (UIControlObject)GetElem("ID_LIST");
		m_btnMember = (UIButton)m_ctrlList.GetElem("ID_BUTTON");
		m_btnUp = (UIButton)GetElem("ID_SCROLL_UP");
		m_btnDown = (UIButton)GetElem("ID_SCROLL_DOWN");
		m_btnMember.SetVisible(false);
		m_btnMember.SetActive(false);
		return bRet;
	}

	/**
	 * The plain sprite size, where the SetSize overrides of the subclasses end.
	 */
	void SuperSetSize(Vector vSize)
	{
		super.SetSize(vSize);
	}

	/**
	 * Missing scroll buttons are skipped, as in ListBox.
	 */
	void ShowScroll(boolean bShow)
	{
		if (m_btnUp != null) {
			m_btnUp.SetVisible(bShow);
			m_btnUp.SetActive(bShow); }
		if (m_btnDown != null) {
			m_btnDown.SetVisible(bShow);
			m_btnDown.SetActive(bShow); }
	}

	void OnScrollUp()
	{
		if (nFirstVisible > 0)
		{
			nFirstVisible--;
			UpdateList();
		}
	}

	void OnScrollDown()
	{
		// Highest first index that still fills the last page: 10 items at capacity 4 give 6.
		if (nFirstVisible < nItemCount - m_nCapacity)
		{
			nFirstVisible++;
			UpdateList();
		}
	}

	/**
	 * Scroll buttons scroll, a click on a row selects it. A double click counts too: its second
	 * click has toggled the row's check off again. Every command then goes on to the supervisor
	 * with the same sender, so the screen sees the row with the selection already set.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (nCommand == 0 || nCommand == 1)
		{
			if (cSender == m_btnUp || cSender == m_btnDown)
			{
				((UIButton)cSender).SetCheck(false);
				if (cSender == m_btnUp)
					OnScrollUp();
				else
					OnScrollDown();
			}
			else if (vItems.contains(cSender))
				OnListButton((UIButton)cSender);
		}
		super.OnUICommand(cSender, nCommand);
	}

	void OnListButton(UIButton button_)
	{
		SetSelection(GetIndexOf(button_));
	}

	/**
	 * Returns the first checked row, or -1 when none is checked.
	 */
	int GetSelection()
	{
		for (int i = 0; i < nItemCount; i++)
		{
			if (((UIButton)vItems.elementAt(i)).GetCheck())
				return i;
		}
		return -1;
	}

	UIButton GetSelected()
	{
		return GetItem(GetSelection());
	}

	/**
	 * Unchecks every row, then checks the given one. An index out of range leaves nothing
	 * selected.
	 */
	void SetSelection(int nIdx_)
	{
		for (int i = 0; i < nItemCount; i++)
			((UIButton)vItems.elementAt(i)).SetCheck(false);

		if (nIdx_ > -1 && nIdx_ < nItemCount)
			((UIButton)vItems.elementAt(nIdx_)).SetCheck(true);
	}

	void SetSelection(UIButton btnSel)
	{
		SetSelection(GetIndexOf(btnSel));
	}

	int GetIndexOf(UIButton btn)
	{
		return vItems.indexOf(btn);
	}

	UIButton GetItem(int nIndex)
	{
		if (nIndex >= 0 && nIndex < nItemCount)
			return (UIButton)vItems.elementAt(nIndex);
		return null;
	}

	int GetItemCount()
	{
		return nItemCount;
	}

	void SetCapacity(int nNewCapacity)
	{
		m_nCapacity = nNewCapacity;
		UpdateList();
	}

	/**
	 * Grows or shrinks the row container and the list to hold m_nCapacity rows below the
	 * template's place, for lists whose capacity follows their item count. The template's place
	 * and height are fractions of the container's height, so the container becomes (place +
	 * m_nCapacity * height) times as high; the list then ends at the container's bottom.
	 */
	void OnSetCapacity()
	{
		ScaleLogicHeight(m_ctrlList, m_btnMember.GetLogicPosY() + m_nCapacity * m_btnMember.GetLogicSize().fY);
		ScaleLogicHeight(this, m_ctrlList.GetLogicPosY() + m_ctrlList.GetLogicSize().fY);
		OnSizeAndPos();
	}

	/**
	 * Makes wnd fScale times as high. Its children keep their real places and heights: theirs
	 * are fractions of its height, so they shrink by the same factor.
	 */
	void ScaleLogicHeight(UIWindow wnd, float fScale)
	{
		wnd.m_vLogicSize.fY *= fScale;
		for (int i = 0; i < wnd.m_vChildWindows.size(); i++)
		{
			UIWindow wndChild = (UIWindow)wnd.m_vChildWindows.elementAt(i);
			wndChild.m_vLogicPos.fY /= fScale;
			wndChild.m_vLogicSize.fY /= fScale;
		}
	}

	UIMenuButton CreateButton()
	{
		return (UIMenuButton)CreateObject("UIMenuButton");
	}

	/**
	 * A new row: a copy of the template (with its supervisor) carrying the text and the data.
	 * UpdateList shows it.
	 */
	UIMenuButton NewItem(String sText, Object cData)
	{
		UIMenuButton btnNew = CreateButton();
		btnNew.m_sId = "ID_BUTTON";

		m_btnMember.Copy(btnNew, m_btnMember);
		btnNew.m_bProcessNotify = true;
		btnNew.SetText(sText);
		btnNew.m_cData = cData;
		return btnNew;
	}

	int AddItem(UIButton btnItem_)
	{
		vItems.addElement(btnItem_);
		m_ctrlList.AddElement(btnItem_);
		nItemCount = vItems.size();
		UpdateList();
		return vItems.indexOf(btnItem_);
	}

	int AddItem(String sText, Object cData)
	{
		return AddItem(NewItem(sText, cData));
	}

	int InsertItem(String sText, int nIndex, Object cData)
	{
		UIMenuButton btnNew = NewItem(sText, cData);
		vItems.insertElementAt(btnNew, nIndex);
		m_ctrlList.AddElement(btnNew);
		nItemCount = vItems.size();
		UpdateList();
		return vItems.indexOf(btnNew);
	}

	/**
	 * Takes the row out of the row container.
	 */
	void RemoveChild(UIWindow wnd)
	{
		m_ctrlList.m_vChildWindows.removeElement(wnd);
	}

	void RemoveItem(int nIndex_)
	{
		if (nIndex_ < 0 || nIndex_ >= nItemCount)
			return;

		UIWindow wnd = (UIWindow)vItems.elementAt(nIndex_);
		wnd.Hide();
		RemoveChild(wnd);
		wnd.Remove();
		wnd.delete();
		vItems.removeElementAt(nIndex_);
		nItemCount = vItems.size();

		// Scrolls back one row when the view is past the last full page.
		if (nFirstVisible > nItemCount - m_nCapacity && nFirstVisible > 0)
			nFirstVisible--;

		UpdateList();
	}

	void Clear()
	{
		while (nItemCount > 0)
			RemoveItem(0);
	}

	/**
	 * Rows outside the view are hidden and inactive. Rows in the view are placed one under the
	 * other from the template's place (rows and template share the row container, so their logic
	 * places compare directly), shown and made active.
	 */
	void UpdateList()
	{
		UIWindow wndTmp;
		for (int k = 0; k < nItemCount; k++)
		{
			if (k < nFirstVisible || k >= nFirstVisible + m_nCapacity)
			{
				wndTmp = (UIWindow)vItems.elementAt(k);
				wndTmp.SetVisible(false);
				wndTmp.SetActive(false);
			}
		}

		if (nItemCount == 0)
			return;

		Vector vPos = m_btnMember.GetLogicPos();
		float fRowHeight = m_btnMember.GetLogicSize().fY;
		for (int k = nFirstVisible; k < nFirstVisible + m_nCapacity && k < nItemCount; k++)
		{
			wndTmp = (UIWindow)vItems.elementAt(k);
			wndTmp.SetLogicPos(vPos);
			wndTmp.SetVisible(true);
			wndTmp.SetActive(true);
			vPos.fY += fRowHeight;
		}
	}
}
