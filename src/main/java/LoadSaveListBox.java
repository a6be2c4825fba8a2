// Список для меню загрузки/сохранения
public class LoadSaveListBox extends UIListBox
{

	/**
	 * Load sets this to the element with the id ID_SAVE_DATE.
	 */
	UIButton m_btnPole = null;


	// Переменные для скрола полей с заголовками значений
	Vector vItemsFirstPosTmp = new Vector(); // позиция первого элемента
	/**
	 * Top index used for the child fields of each row. UpdateList first copies nFirstVisible into
	 * it, so it follows the base scroll index.
	 */
	int nFirstVisibleTmp = 0; // индекс первого видимого

	 void OnScrollUp()
	{
		// The base class scrolls first. UpdateList then recomputes the adjustment below from
		// nFirstVisible.
		super.OnScrollUp();
		{
			if (nFirstVisibleTmp > 0)
				nFirstVisibleTmp--;
			UpdateList();
		}
	}

	 void OnScrollDown()
	{
		super.OnScrollDown();
		{
			int nLastFirstVisibleTmp = nItemCount - m_nCapacity;
			if (nFirstVisibleTmp < nLastFirstVisibleTmp)
				nFirstVisibleTmp++;
			UpdateList();
		}
	}

	void OnListButton(UIButton button_)
	{
		SetSelection(GetIndexOf(button_));
	}

	/**
	 * Ignores a size equal to the last one applied, and keeps its own copy of the size for the
	 * next comparison.
	 */
	public void SetSize(Vector vSize_)
	{
		if (vPrevSize != null && vPrevSize.IsEqual(vSize_))
			return;
		vPrevSize = new Vector(vSize_);

		super.SuperSetSize(vSize_);
	}

	/**
	 * Calls Remove on every child window of wnd_. RemoveItem calls this before it removes the row
	 * itself.
	 */
	void RemoveChildren(UIWindow wnd_)
	{
		for(int i = 0;i<wnd_.m_vChildWindows.size();i++)
		{
			((UIWindow)wnd_.m_vChildWindows.elementAt(i)).Remove();
		}
	}


	boolean Load(ParseKeyword m_sKey_)
	{ // переопределяем для поиска поля даты сохранения
		// Looks up the save-date field and then reports success, whatever the base load returned.
		super.Load(m_sKey_);
		m_btnPole = (UIButton)GetElem("ID_SAVE_DATE");

		return true;
	}


	void UpdateList()
	{
		nFirstVisibleTmp =nFirstVisible;
		super.UpdateList();

		java.util.Vector chWnd = new java.util.Vector();
		UIWindow wndTmp;
		// Each row's child fields take the row's current y and keep their x relative to the
		// parent, so the fields scroll with their row.
		for (int i = 0; i < vItems.size(); i++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			wndTmp = ((UIWindow)vItems.elementAt(i));
			for(int j = 0;j<chWnd.size();j++)
			{
				Vector sPos = new Vector(((UIWindow)chWnd.elementAt(j)).GetRealByParentX(),wndTmp.GetPos().fY, 0);
				((UIWindow)chWnd.elementAt(j)).SetPos(sPos);
			}
		}

		// Child fields of rows above and below the visible run are hidden and deactivated.
		for (int i = 0; i < nFirstVisibleTmp; i++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			for(int j = 0;j<chWnd.size();j++)
			{
				wndTmp = ((UIWindow)chWnd.elementAt(j));
				wndTmp.Hide();
				wndTmp.SetActive(false);
			}
		}
		for (int i = nFirstVisibleTmp + m_nCapacity; i < nItemCount; i++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			for(int j = 0;j<chWnd.size();j++)
			{
				wndTmp = ((UIWindow)chWnd.elementAt(j));
				wndTmp.Hide();
				wndTmp.SetActive(false);
			}
				
		}

		// рассчитать позицию элемента новую
		Vector pos = new Vector(vItemsFirstPosTmp); // временная преременная!!!

		if (nItemCount == 0) return;

		// For each visible row, the child fields are resized and repositioned, then shown and
		// activated only while the list itself is visible.
		for (int i = nFirstVisibleTmp; i < nFirstVisibleTmp + m_nCapacity && i != nItemCount; i ++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			for(int j = 0;j<chWnd.size();j++)
			{
				wndTmp = ((UIWindow)chWnd.elementAt(j));
				wndTmp.OnSizeAndPos();
				if (IsVisible())
				{
					wndTmp.Show();
					wndTmp.SetActive(true);
				}
				else
				{
					wndTmp.Hide();
					wndTmp.SetActive(false);
				}
			}
		}

		// кнопка down недоступна, если все элементы помещаются в список
		boolean bAcitveLast = m_btnDown.m_bActive;
		// The down button is disabled when every item fits. It is made active for the change, and
		// its earlier active state is restored afterwards.
		if (GetItemCount() <= m_nCapacity)
		{
			m_btnDown.SetActive(true);
			m_btnDown.SetDisabled(true);
			m_btnDown.SetActive(bAcitveLast);
		}
		else
		{
			m_btnDown.SetActive(true);
			m_btnDown.SetDisabled(false);
			m_btnDown.SetActive(bAcitveLast);
		}
	}

	void SetButtonCheck(UIButton cBtn_, boolean bCheck_)
	{
		// Checks or unchecks a button that may be inactive: the button is activated for the check
		// and the reload, then set back to its earlier active state.
		boolean bActive = cBtn_.m_bActive;
		cBtn_.SetActive(true);
		cBtn_.SetCheck(bCheck_);
		// через реск сбрасываем видмис, и пофиг где кнопка, так как для включения/отключения кнопки актив получили
		cBtn_.Reload();
		cBtn_.SetActive(bActive);
	}

	void SetSelection(int nIdx_)
	{ 
		super.SetSelection(nIdx_);
		java.util.Vector chWnd = new java.util.Vector();

		// Every child field goes back to its row's y and is unchecked, and then only the chosen
		// row's fields are checked. Each child must be a UIButton for the cast to work.
		for (int i = 0; i < nItemCount; i++)
		{
			chWnd  = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			UIWindow wndTmp = ((UIWindow)vItems.elementAt(i));
			for(int j = 0;j<chWnd.size();j++)
			{
				// При скроле вернуть поля в начальную позицию
				Vector sPos = new Vector(((UIWindow)chWnd.elementAt(j)).GetPos().fX, wndTmp.GetPos().fY, ((UIWindow)chWnd.elementAt(j)).GetPos().fZ);
				((UIWindow)chWnd.elementAt(j)).SetPos(sPos);
				SetButtonCheck(((UIButton)chWnd.elementAt(j)), false);
			}
		}

		if (nIdx_ > -1 && nIdx_ < nItemCount)
		{
			chWnd  = ((UIWindow)vItems.elementAt(nIdx_)).m_vChildWindows;
			for(int j = 0;j<chWnd.size();j++)
			{
				SetButtonCheck(((UIButton)chWnd.elementAt(j)), true);
			}
		}
	}

	/**
	 * Registers a ready-made button in the item list and in the control list. It then reloads so
	 * that sizes match before the layout update.
	 */
	int AddItem(UIButton btnItem_)
	{ // добавить готовую кнопку в список
		if (btnItem_ == null) return -1;

		vItems.addElement(btnItem_);
		m_ctrlList.AddElement(btnItem_);

		Reload(); // Уровнять размеры

		nItemCount = vItems.size();

		UpdateList();

		return vItems.indexOf(btnItem_);
	}
	
	int AddItem(String sName, Object cObject, String sDate)
    { // добавить элемент по имени уровня и cObject
		UIMenuButton btnNew_ = CreateButton();
		btnNew_.m_sId = "ID_BUTTON";

		// The new row copies the template button. Its first child window takes the date text, so
		// the template needs at least one child.
		m_btnMember.Copy(btnNew_, m_btnMember);
		btnNew_.m_cSupervisor = m_btnMember.m_cSupervisor;
		btnNew_.m_bProcessNotify = true;
		btnNew_.SetActive(true);
		btnNew_.SetText(sName);
		((UIButton)btnNew_.m_vChildWindows.elementAt(0)).SetText(sDate);
		// cObject travels with the row as its data.
		btnNew_.m_cData = cObject;

		btnNew_.m_bVisible = true;

		int nIndex = AddItem(btnNew_); // добавить кнопку пункта

		return nIndex;
	} 

	int InsertItem(String sName, Object cObject, int nIndex_, String sDate)
	{ // вставить элемент по индексу
		UIMenuButton btnNew_ = CreateButton();
		btnNew_.m_sId = "ID_BUTTON";

		m_btnMember.Copy(btnNew_, m_btnMember);
		btnNew_.m_cSupervisor = m_btnMember.m_cSupervisor;
		btnNew_.m_bProcessNotify = true;
		btnNew_.SetActive(true);
		btnNew_.SetText(sName);
		((UIButton)btnNew_.m_vChildWindows.elementAt(0)).SetText(sDate);
		btnNew_.m_cData = cObject;

		btnNew_.m_bVisible = true;

		// An index outside the range 0 to the item count makes Vector.insertElementAt throw.
		vItems.insertElementAt(btnNew_, nIndex_); // добавить элемент
		m_ctrlList.AddElement(btnNew_);

		Reload(); // Уровнять размеры

		nItemCount = vItems.size();

		UpdateList();

		return vItems.indexOf(btnNew_); // вернуть индекс кнопки пункта
	} 

	void RemoveItem(int nIndex_)// исключить элемент по индексу
	{
		if (nIndex_ < 0 || nIndex_ >= nItemCount)
		{
			return;
		}

		UIWindow wnd = (UIWindow)vItems.elementAt(nIndex_); // вытащить элемент по индексу
		wnd.Hide();
		RemoveChildren(wnd);
		RemoveChild(wnd);
		wnd.Remove();
		vItems.removeElementAt(nIndex_);

		// The count is updated before the last top index is computed. Example: with 10 items, 4
		// rows and the top at 6, removing item 9 leaves 9 items and a last top of 5, so the top
		// drops to 5 and rows 5 to 8 stay filled.
		nItemCount = vItems.size();

		int nLastFirstVisible = nItemCount - m_nCapacity;
		if ((nIndex_ == nFirstVisible || nFirstVisible > nLastFirstVisible) && nFirstVisible > 0)
		{
			nFirstVisible--;
		}

		UpdateList();
	}
}
