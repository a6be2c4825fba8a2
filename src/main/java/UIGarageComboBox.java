/**
 * Drop-down selector assembled from child elements that OnInit looks up by id, so OnInit must run
 * before any other method touches the list, trigger or text fields. Pressing the trigger schedules
 * Expand, which places the list below or above the text and grows the box to cover both. Picking a
 * list button, or clicking off the list, schedules Collapse, which hides the list and shrinks the
 * box back to the text size. The chosen item is kept as the selected button in the text element's
 * m_cData, and its label is copied into the second text element.
 */
public class UIGarageComboBox extends UIControlObject {
	UIListBox m_cList;
	UIButton m_cTrigger;
	UIStatic m_cText;
	UIStatic m_cTextTXT;

	boolean m_bExpanded;

	boolean m_bDownExpand;

	float m_fRightMargin;

	Vector vPrevSize;

	int m_nSelected;

	/**
	 * Ignored before init and when the size equals the last one seen. While collapsed it lays out
	 * the children: the trigger sits just past the right edge at 1.01 of the width (200 wide puts
	 * it at x 202), and the text fills the whole box. Expand sets m_bExpanded first, so its own
	 * SetSize call only resizes the box.
	 */
	public void SetSize(Vector vSize) {
		if (!m_bInited)
			return;
		if (vPrevSize != null)
			if (vPrevSize.IsEqual(vSize))
				return;
		vPrevSize = new Vector(vSize);
		super.SetSize(vSize);

		if (!m_bExpanded) {
			Vector vTriggerSize = m_cTrigger.GetSize();
			// A zero-length size means the trigger has not been laid out yet, so it is measured
			// first.
			if (vTriggerSize.Len() == 0) {
				m_cTrigger.OnSizeAndPos();
				vTriggerSize = m_cTrigger.GetSize();
			}
			Vector vTriggerPos = new Vector(vSize.fX * 1.01f, 0, 0);
			m_cTrigger.SetRelativePos(vTriggerPos);
			m_cTrigger.UpdateLogicSizeAndPos(m_cTrigger.GetSize(), m_cTrigger.GetPos());

			m_cText.SetSize(vSize);
			m_cText.SetRelativePos(new Vector());
			m_cText.UpdateLogicSizeAndPos(vSize, m_cText.GetPos());
		}
	}

	public UIGarageComboBox() {
		m_cList = null;
		m_cTrigger = null;
		m_cText = null;
		m_cTextTXT = null;

		m_bExpanded = false;

		m_bDownExpand = true;
		m_fRightMargin = 0;

		vPrevSize = null;
		m_nSelected = -1;
	}

	/**
	 * Copies the list's selection into m_nSelected, releases the capture taken by Expand and
	 * shrinks back to the text size.
	 */
	void Collapse() {
		if (m_bExpanded) {
			m_nSelected = m_cList.GetSelection();
			m_bExpanded = false;
			m_cList.Hide();
			ClearCaptureMouse();
			// A box that grew upward moves back down by the list height.
			if (!m_bDownExpand)
				SetPos(new Vector(GetPos().fX, GetPos().fY + GetSize().fY - m_cText.GetSize().fY, 0));
			SetSize(m_cText.GetSize());

			UpdateLogicSizeAndPos(GetSize(), GetPos());
			m_cList.SetActive(false);
			m_cTrigger.SetActive(true);
		}
	}

	void OnSelection(UIButton btnSelected) {
		CallMethodIn("Collapse", 0);
		m_cText.m_cData = btnSelected;
		m_cTextTXT.SetText(btnSelected.m_sText);

	}

	int GetSelection() {
		return m_cList.GetIndexOf(GetSelected());
	}

	void OnLBDownOut(float fX, float fY) {
		if (m_bExpanded) {
			Collapse();
		}
	}

	void Expand() {
		if (!m_bExpanded) {
			m_cList.SetActive(true);
			m_bExpanded = true;

			Vector vSize = GetSize();

			if (vSize.Len() == 0) {
				OnSizeAndPos();
				vSize = GetSize();
			}

			Vector vListSize = m_cList.GetSize();

			if (vListSize.Len() == 0) {
				m_cList.OnSizeAndPos();
				vListSize = m_cList.GetSize();
			}

			Vector vListPos = null;

			// The list is right-aligned to the box less m_fRightMargin, either under it or above
			// it: box 200x30, list 150x100 and margin 10 give x 40 and y 30, or y -100.
			if (m_bDownExpand)
				vListPos = new Vector(vSize.fX - vListSize.fX - m_fRightMargin, vSize.fY, 0);
			else
				vListPos = new Vector(vSize.fX - vListSize.fX - m_fRightMargin, -vListSize.fY, 0);

			m_cList.SetRelativePos(vListPos);
			m_cList.UpdateLogicSizeAndPos(vListSize, m_cList.GetPos());
			m_cList.OnSizeAndPos();

			vListPos = m_cList.GetPos();
			vListPos.Sub(GetPos());

			Vector vNewSize = null;
			Vector vNewPos = null;

			if (m_bDownExpand)
				vNewSize = new Vector(GetSize().fX, vListSize.fY + vSize.fY, 0);
			else {
				vNewSize = new Vector(GetSize().fX, vListSize.fY + GetSize().fY, 0);
				vNewPos = new Vector(GetPos().fX, GetPos().fY - vListSize.fY, 0);

				SetPos(vNewPos);
				// The children moved up with the box; moving them back down by the list height
				// keeps the text in place and puts the list at the box's new top.
				for (int i = 0; i < m_vChildWindows.size(); i++) {
					UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
					Vector vRel = wnd.GetPos();
					vRel.Sub(vNewPos);
					vRel.fY += vListSize.fY;
					wnd.SetRelativePos(vRel);
				}
			}

			m_cList.Show();
			SetSize(vNewSize);

			m_cList.UpdateList();

			m_cTrigger.SetFocus(false);
			m_cTrigger.SetActive(false);

			CaptureMouse();

			m_cList.MoveTopWithChildren();

		}
	}

	int GetItemCount() {
		return m_cList.GetItemCount();
	}

	/**
	 * Only command 0 is handled here; senders with other ids keep nID at -1 and match no case, and
	 * every command still reaches super.
	 */
	void OnUICommand(final UIWindow cSender, int nCommand) {
		if (nCommand == 0) {
			int nID = -1;
			if (cSender.m_sId.equals("ID_COMBO_TRIGGER"))
				nID = ID_TRIGGER;

			if (cSender.m_sId.equals("ID_BUTTON"))
				nID = ID_LIST_BUTTON;

			switch (nID) {

			case ID_TRIGGER:
				OnTrigger();
				break;

			case ID_LIST_BUTTON:
				m_cList.SetSelection((UIButton) (cSender));
				OnSelection((UIButton) (cSender));
				break;

			}
		}

		super.OnUICommand(cSender, nCommand);
	}

	// param: UIButton btnSel
	void SetSelected(UIButton btnSel) {
		if (btnSel == null)
			return;
		m_cList.SetSelection(btnSel);
		m_cText.m_cData = btnSel;
		m_cTextTXT.SetText(btnSel.m_sText);
	}

	public void OnInit() {
		super.OnInit();
		m_cList = (UIListBox) (GetElem("ID_COMBO_LIST"));
		m_cList.Reload();
		m_cList.ShowScroll(false);
		m_cList.SetCapacity(1);
		m_cList.Hide();
		m_cList.SetActive(false);

		m_cTrigger = (UIButton) (GetElem("ID_COMBO_TRIGGER"));

		m_cText = (UIStatic) (GetElem("ID_COMBO_TEXT"));
		m_cTextTXT = (UIStatic) (GetElem("ID_COMBO_TXT"));

		ProcessKb(true);
	}

	UIButton GetSelected() {
		return (UIButton) (m_cText.m_cData);
	}

	/**
	 * Grows capacity by one whenever the list is full, so a list with capacity 1 and one item goes
	 * to 2 before the add.
	 */
	int AddItem(String sItemText, Object data) {
		if (m_cList.m_nCapacity <= m_cList.GetItemCount()) {
			m_cList.SetCapacity(m_cList.GetItemCount() + 1);
			m_cList.OnSetCapacity();
		}
		int nRet = m_cList.AddItem(sItemText, data);
		return nRet;
	}

	void OnLBDown(float fX, float fY) {
		if (!m_cList.HitTest(new Vector(fX, fY, 0)))
			CallMethodIn("Collapse", 0);
	}

	void OnTrigger() {
		CallMethodIn("Expand", 0);
	}

	int InsertItem(int nIndex, String sText, Object data) {
		return -1;
	}

	// param: int nIndex
	void SetSelection(int nIndex) {
		SetSelected(m_cList.GetItem(nIndex));
	}

	static final int ID_TRIGGER = 17;
	static final int ID_LIST_BUTTON = 18;

}
