/**
 * Drop-down built from a list, a trigger button and a text field. The trigger opens the list
 * below the box; a click on a list row shows its text in the box, closes the list and sends
 * command 3 to the supervisor. The list is hidden and inactive while the box is closed.
 */
public class UIComboBox extends UIControlObject {

	UIListBox	m_cList		= null;
	UIButton	m_cTrigger	= null;
	UIStatic	m_cText		= null;
	boolean		m_bExpanded	= false;

	/**
	 * A combo without an "ID_COMBO_LIST" child (UIFreePlayersComboBox) has no list to set up.
	 */
	public void OnInit()
	{
		super.OnInit();
		m_cList = (UIListBox)GetElem("ID_COMBO_LIST");
		m_cTrigger = (UIButton)GetElem("ID_COMBO_TRIGGER");
		m_cText = (UIStatic)GetElem("ID_COMBO_TEXT");
		if (m_cList != null)
		{
			m_cList.Reload();
			m_cList.ShowScroll(false);
			// The list starts with capacity 1 and AddItem grows it one item at a time.
			m_cList.SetCapacity(1);
			m_cList.Hide();
			m_cList.SetActive(false);
		}
	}

	/**
	 * The list opens right-aligned under the box, and the box grows to take it in, so a click on
	 * the list is inside the box. The mouse capture sends a click outside to OnLBDownOut.
	 */
	void Expand()
	{
		if (!m_bExpanded)
		{
			m_cList.SetActive(true);
			m_bExpanded = true;

			// The list's logic values are fractions of the box: 1 is the box's right or bottom edge.
			m_cList.SetLogicPos(new Vector(1 - m_cList.GetLogicSize().fX, 1, 0));
			m_cList.Show();
			SetSize(new Vector(GetRealSize().fX, GetRealSize().fY + m_cList.GetRealSize().fY, 0));
			m_cList.UpdateList();

			m_cTrigger.SetFocus(false);
			m_cTrigger.SetActive(false);

			CaptureMouse();
			m_cList.MoveTopWithChildren();
		}
	}

	/**
	 * The box goes back to its layout size.
	 */
	void Collapse()
	{
		if (m_bExpanded)
		{
			m_bExpanded = false;
			m_cList.Hide();
			ClearCaptureMouse();
			SetSize(GetRealSize());
			m_cList.SetActive(false);
			m_cTrigger.SetActive(true);
		}
	}

	void OnTrigger()
	{
		CallMethodIn("Expand", 0.0f);
	}

	void OnLBDown(float fX, float fY)
	{
		// A press on the open box that misses the list closes it.
		if (m_bExpanded && !m_cList.HitTest(new Vector(fX, fY, 0)))
			CallMethodIn("Collapse", 0.0f);
	}

	void OnLBDownOut(float fX, float fY)
	{
		if (m_bExpanded)
			Collapse();
	}

	/**
	 * Every list row carries the id "ID_BUTTON". The row is selected and shown before the
	 * supervisor gets the click, and then command 3 from the box.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		boolean bSelected = false;
		if (nCommand == 0)
		{
			if (cSender.m_sId.equals("ID_COMBO_TRIGGER"))
				OnTrigger();
			if (cSender.m_sId.equals("ID_BUTTON"))
			{
				m_cList.SetSelection((UIButton)cSender);
				OnSelection((UIButton)cSender);
				bSelected = true;
			}
		}
		super.OnUICommand(cSender, nCommand);
		if (bSelected)
			Command(this, 3);
	}

	void OnSelection(UIButton btnSelected)
	{
		CallMethodIn("Collapse", 0.0f);
		m_cText.m_cData = btnSelected;
		m_cText.SetText(btnSelected.m_sText);
	}

	void SetSelected(UIButton btnSel)
	{
		if (btnSel == null)
			return;
		m_cList.SetSelection(btnSel);
		m_cText.m_cData = btnSel;
		m_cText.SetText(btnSel.m_sText);
	}

	UIButton GetSelected()
	{
		return (UIButton)m_cText.m_cData;
	}

	/**
	 * Index of the row shown in the box, or -1 when none is.
	 */
	int GetSelection()
	{
		return m_cList.GetIndexOf(GetSelected());
	}

	void SetSelection(int nIndex)
	{
		SetSelected(m_cList.GetItem(nIndex));
	}

	int AddItem(String sText, Object cData)
	{
		// A full list grows by one row, so every item stays visible without scrolling.
		if (m_cList.m_nCapacity <= m_cList.GetItemCount()) {
			m_cList.SetCapacity(m_cList.GetItemCount() + 1);
			m_cList.OnSetCapacity();
		}
		return m_cList.AddItem(sText, cData);
	}
}
