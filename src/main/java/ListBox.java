/**
 * Scrollable list of button items, drawn as a window with up and down arrows and a scroll thumb
 * along its right edge. Items are kept in vItems. Only the run that starts at nFirstVisible and
 * spans nCapacity rows is shown and takes mouse input, and UpdateList reapplies that run after
 * every add, insert, remove or scroll. SetSize splits the width into a client column and an arrow
 * column, and SetCapacity gives each row the client height divided by the row count. Clicked items
 * of button type 8 become the single checked selection, and buttons with ID 1 and 2 scroll by one
 * row.
 */
public class ListBox extends Button {
   
	int nBkgTex = 0; // текстура на фоне
	/**
	 * Offset of the first visible row. Init sets it to (0, 3, 0), and each following row sits one
	 * element height lower.
	 */
	Vector vItemsFirstPos = new Vector(); // позиция первого элемента
	java.util.Vector vItems = new java.util.Vector(); // элементы списка
	int nItemCount; // кол-во элементов
	/**
	 * Index of the top shown item. The scroll methods keep it between 0 and nItemCount -
	 * nCapacity.
	 */
	int nFirstVisible = 0; // индекс первого видимого
	int nCapacity = 0; // кол-во видимых элементов
	Vector vElemSize = new Vector(); // размер элемента
	Vector vClientSize = new Vector();
	Button btnUpArrow = null; // стрелка UP
	Button btnDnArrow = null; // стрелка DOWN
	Button btnScrollBar = null;
	boolean bAutoShowScroll = false;
	boolean bScrollVisible = false;

	void SetAutoShowScroll(boolean bAuto_)
	{ bAutoShowScroll = bAuto_; }
	void ShowScroll(boolean bShow_)
	{
		if (bShow_)
		{
			bScrollVisible = true;
			if (btnUpArrow != null) {
				btnUpArrow.ProcessMouse(true);
				btnUpArrow.Show(); }
			if (btnDnArrow != null) {
				btnDnArrow.ProcessMouse(true);
				btnDnArrow.Show(); }
			if (btnScrollBar != null) {
				btnScrollBar.Show();
				btnScrollBar.ProcessMouse(true); }
		}
		else
		{
			bScrollVisible = false;

			if (btnUpArrow != null) {
				btnUpArrow.ProcessMouse(false);
				btnUpArrow.Hide(); }

			if (btnDnArrow != null) {
				btnDnArrow.ProcessMouse(false);
				btnDnArrow.Hide(); } 

			if (btnScrollBar != null) {
				btnScrollBar.Hide();
				btnScrollBar.ProcessMouse(false); } 
		} 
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
		// With 10 items and 4 rows the top index can reach 6, which shows items 6 to 9.
		int nLastFirstVisible = nItemCount - nCapacity;
		if (nFirstVisible < nLastFirstVisible)
		{
			nFirstVisible++;
			UpdateList();
		}
	}
	 
	/**
	 * Scrolls only as far as needed to bring nPos_ into view, and ignores positions outside the
	 * list. With 10 items, 4 rows and the top at 0, position 7 is past the last top index of 6, so
	 * the top becomes 6. Position 5 would instead become the top row itself.
	 */
	void EnsureVisible(int nPos_) //Гарантировать видимость вписания
	{
		if (nPos_ < 0 || nPos_ >= nItemCount)
			return;
		int nLastFirstVisible = nItemCount - nCapacity;
		if (nPos_ < nFirstVisible)
		{
			nFirstVisible = nPos_;
			UpdateList();
		}
		if (nPos_ >= nFirstVisible + nCapacity)
		{
			if (nPos_ > nLastFirstVisible)
			{
				nFirstVisible = nLastFirstVisible;
			}
			else
			{
				nFirstVisible = nPos_;
			}
			UpdateList();
		}
	}


	/**
	 * Returns the index of the first checked item, or -1 when no item is checked.
	 */
	int GetSelection()
	{ // получить выбранный элемент
		boolean bChecked = false;
		for (int i=0; i < nItemCount; i++)
		{
			bChecked = ((Button) vItems.elementAt(i)).GetCheck();
			if (bChecked)	return i;
		}
		return -1;
	}
	void SetSelection(int nIdx_) // установить выбранный элемент
	{ 
		String sClassName="";
		for (int i=0; i < nItemCount; i++)
		{
			((Button) vItems.elementAt(i)).SetCheck(false);
		}

		// An index outside the list leaves every item unchecked, so passing -1 clears the
		// selection.
		if (nIdx_ > -1 && nIdx_ < nItemCount)
		{
			((Button) vItems.elementAt(nIdx_)).SetCheck(true);
		} 
	} 

	
	void OnButton(Button btnSender_)
	{
		// An item button selects itself and is passed on to the parent window. When there is no
		// parent, the ID switch below still runs.
		if (btnSender_.nBtnType == 8)
		{
			int nIndex = FindItem(btnSender_);
			SetSelection(nIndex);
			if (wndParent != null)
			{
				wndParent.CallOnButton(btnSender_);
				return;
			}
		}
		switch (btnSender_.nID)
		{
		case 1: OnScrollUp(); break;
		case 2: OnScrollDown(); break;
		} 
	} 
	public void SetSize(Vector v_)
	{
		super.SetSize(v_);
		// The arrow buttons must already exist here, because their size sets the width of the
		// scroll column that is cut from the client area.
		Vector vArrowSize = btnUpArrow.GetSize();
		GetPos();
		Vector vSize = GetSize();
		btnUpArrow.SetRelativePos(new Vector(vSize.fX - vArrowSize.fX, 0.0f, 0.0f));
		btnDnArrow.SetRelativePos(new Vector(vSize.fX - vArrowSize.fX, vSize.fY - vArrowSize.fY, 0.0f));
		if (btnScrollBar != null)
			btnScrollBar.SetRelativePos(new Vector(vSize.fX - vArrowSize.fX, vArrowSize.fY, 0.0f));
		vClientSize.fX = v_.fX - vArrowSize.fX;
		vClientSize.fY = v_.fY;
		// Reapplies the current capacity so that row heights follow the new client height.
		SetCapacity(nCapacity);
	} 

	void _SetSize(Vector v_)
	{
		super.SetSize(v_);
	} 

	void OnRBDown(float fMouseX_, float fMouseY_)	{}
	void OnRBUp(float fMouseX_, float fMouseY_) {}

	//==============================================================
	// список   
	int AddItem(Button btnItem_) // добавить элемент
	{
		if (btnItem_ == null) return -1;
		vItems.addElement(btnItem_); // добавить элемент в список
		AddChildWnd(btnItem_, wndRoot); // добавить элемент как окно
		AddChild(btnItem_); // добавить элемент как локальный котроллер
		btnItem_.SetSize(vElemSize); // установить размер элемента
		nItemCount = vItems.size();

		UpdateList();

		return vItems.indexOf(btnItem_); // вернуть индекс добавленного элемента
	} 

	boolean IsInList(Button btn_find)
	{
		for(int index = 0; index < vItems.size(); index++)
		{
			if(btn_find == ((Button)vItems.elementAt(index)))
			{
				return true;
			}
		}
		return false;
	}

	int FindItem(Button btnToFind)
	{
		return vItems.indexOf(btnToFind); // найти индекс элемента
	}

	Button GetItem(int nIndex)
	{ // получить элемент по индексу
		if (nIndex >= 0 && nIndex < vItems.size())
			return (Button) vItems.elementAt(nIndex);
		return null;
	} 

	int InsertItem(Button btnItem, int nIndex) // вставить элемент по индексу
	{
		if (btnItem == null) return -1;
		if (nIndex < 0) return -1;

		// An index past the end of the list makes Vector.insertElementAt throw.
		vItems.insertElementAt(btnItem, nIndex); // добавить элемент
		AddChildWnd(btnItem, wndRoot);
		AddChild(btnItem);
		btnItem.SetSize(vElemSize);
		nItemCount = vItems.size();

		UpdateList();

		return vItems.indexOf(btnItem);
	} 

	void SetCapacity(int nNewCapacity_)
	{
		nCapacity = nNewCapacity_;
		// Row height is the client height shared out over the visible rows; for example, a client
		// height of 200 with 4 rows gives rows 50 high.
		vElemSize.fY = vClientSize.fY / nNewCapacity_;
		vElemSize.fX = vClientSize.fX;
		for (int i=0; i < nItemCount; i++)
			((Window) vItems.elementAt(i)).SetSize(vElemSize);
	}

	int GetItemCount() { return nItemCount; }

	void RemoveItem(int nIndex_) // исключить элемент по индексу
	{
		if (nIndex_ < 0 || nIndex_ >= nItemCount)
			return;
		Window wnd = (Window) vItems.elementAt(nIndex_); // вытащить иэлемент по индексу
		wnd.Hide();
		RemoveChildWnd(wnd);
		wnd.Destroy();
		vItems.removeElementAt(nIndex_);

		// Uses the item count from before the removal. Example: with 10 items, 4 rows and the top
		// at 6, removing item 6 moves the top to 5, so rows 5 to 8 stay filled.
		int nLastFirstVisible = nItemCount - nCapacity;
		if ((nIndex_ == nFirstVisible || nFirstVisible > nLastFirstVisible) && nFirstVisible > 0)
		{
			nFirstVisible--;
		}
		nItemCount = vItems.size();
		UpdateList();
	}
	void Clear()
	{
		// The loop ends only because each RemoveItem call lowers nItemCount.
		while (nItemCount > 0)	{ RemoveItem(0); }
	}
	//==============================================================

	void CreateScrollBar()
	{
		btnUpArrow = (Button) CreateObject("Button");
		btnUpArrow.Init(EUI.ScrollUpArrow, module); // инициализация UI
		AddChild(btnUpArrow);
		AddChildWnd(btnUpArrow, wndRoot);

		btnDnArrow = (Button) CreateObject("Button");
		btnDnArrow.Init(EUI.ScrollDnArrow, module); // инициализация UI
		AddChild(btnDnArrow);
		AddChildWnd(btnDnArrow, wndRoot);

		btnScrollBar = (Button) CreateObject("Button");
		// The thumb is a plain 32x32 button of type 64, and ChangeScrollBarPos recomputes its
		// place from the scroll index.
		btnScrollBar.Init(new UIElement(
			0,
			0, 
			new Vector(0, 0, 0),
			new Vector(32,32,0),
			"Data/Menu/checkbox.png",
			"Data/Menu/checkbox.png",
			"Data/Menu/checkbox.png",
			"Data/Menu/checkbox.png",
			64, // тип кнопки
			""), module);
		AddChild(btnScrollBar);
		AddChildWnd(btnScrollBar, wndRoot);
	}
	boolean IsInList(int nBtnId_)
	{
		for (int index = 0; index < vItems.size(); index++)
		{
			if (nBtnId_ == ((Button)vItems.elementAt(index)).nID)
				return true;
		}
		return false;
	}
	void ChangeScrollBarPos()
	{
		if (btnScrollBar != null)
		{
			if (nCapacity < nItemCount)
			{
				Vector vSize = GetSize();
				Vector vArrowSize = btnUpArrow.GetSize();
				Vector vScrollSize = btnScrollBar.GetSize();
				// The thumb moves between the two arrows in equal steps, one per possible top
				// index. Example: a height of 200, arrows 20 high and a thumb 32 high leave a 128
				// track. With 10 items and 4 rows that gives 6 steps of about 21.3, so a top index
				// of 3 puts the thumb at y 84. The guard above keeps the divisor positive.
				btnScrollBar.SetRelativePos(new Vector(vSize.fX - vArrowSize.fX, vArrowSize.fY + nFirstVisible * ((vSize.fY - (2 * vArrowSize.fY + vScrollSize.fY)) / (nItemCount - nCapacity)), 0));
				if (bScrollVisible)
					btnScrollBar.Show();
			}
			else
			{
				btnScrollBar.Hide();
			}
		}
	}
	void UpdateList()
	{
		int k;
		Window wndTmp;
		// Items above and below the visible run are hidden and stop taking mouse input before the
		// run is laid out.
		for (k = 0; k < nFirstVisible; k++)
		{
			wndTmp = (Window)vItems.elementAt(k);
			wndTmp.Hide();
			wndTmp.ProcessMouse(false);
		}
		for (k = nFirstVisible + nCapacity; k < nItemCount; k++)
		{
			wndTmp = (Window)vItems.elementAt(k);
			wndTmp.Hide();
			wndTmp.ProcessMouse(false);
		}

		if (bAutoShowScroll)
		{
			if (nItemCount <= nCapacity)
			{
				ShowScroll(false);
			}
			else
			{
				ShowScroll(true);
			}
		}

		ChangeScrollBarPos();
		
		// рассчитать позицию элемента
		Vector pos = new Vector(vItemsFirstPos);

		// With no items there is nothing to lay out, although the scroll controls have already
		// been updated above.
		if (nItemCount == 0) return;

		
		int nCount = 0; // кол-во видимых элементов
		// The loop stops at the end of the list when fewer items than rows remain.
		for (k = nFirstVisible; k < nFirstVisible + nCapacity && k != nItemCount; k++)
		{
			wndTmp = (Window)vItems.elementAt(k);
			wndTmp.SetRelativePos(pos); // установить позицию элеметта
			pos.fY += vElemSize.fY; // рассчитать позицию следующего элеменета
			// Rows follow the list's own visibility, but they take mouse input either way.
			if (IsVisible())
			{
				wndTmp.Show(); // показать  если пектор виден
			}
			else
			{
				wndTmp.Hide();
			}
			wndTmp.ProcessMouse(true); // зарегистрировать как видимый
			wndTmp.MoveTop(); // перенести на вверх оабсолютньй порядок
			nCount++;
		}
	}	

	void Init(UIElement data_, Module m_)
	{
		vItemsFirstPos = new Vector(0, 3, 0);
		SetModule(m_);
		nID = data_.nID;
		// The low byte of the flags is the button type. The next byte becomes the button state
		// only when it is non-zero.
		nBtnType = data_.nFlags & 0xff;
		if ((data_.nFlags & 0xff00) != 0)
			nBtnState = data_.nFlags & 0xff00;
		if (data_.sUncheckedTex.length() > 0)
		{
			nUncheckedTex = AddTexture(data_.sUncheckedTex, true, true);
			SetTexture(nUncheckedTex, data_.rUncheckedTex);
		}
		ProcessMouse(true);
		SetRelativePos(data_.vPos);

		// The arrows are created before SetSize, because SetSize reads their size and positions
		// them.
		CreateScrollBar();
		SetSize(data_.vSize); // предустановка размеров/// скроллбар по средине/ссделать всё по размеру показать
		UpdateList();
		Show();
	}
}// ListBox
