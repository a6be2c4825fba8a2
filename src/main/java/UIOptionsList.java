/**
 * A list box whose rows carry child controls, a slider or a checkbox chosen per row by the type
 * stored in m_cCtrlTypes. UpdateList lets the base class lay out the rows, moves each row's
 * children to that row's y, hides the children of rows outside the visible window and shows the
 * rest through ShowControl, which binds each control to the row's GameOptionItem. The
 * four-argument AddItem builds a button and records its type before the two-argument one appends
 * it, keeping m_cCtrlTypes in step with vItems.
 */
public class UIOptionsList extends LoadSaveListBox {
	
	/**
	 * Control type per item, at the same index as vItems; filled only by the four-argument
	 * AddItem.
	 */
	java.util.Vector m_cCtrlTypes = new java.util.Vector();
	
	void UpdateList()
	{
		int i, j;
		
		nFirstVisibleTmp = nFirstVisible;
		Vector sPos;
		java.util.Vector chWnd;
		UIWindow wndTmp;
		
		super.UpdateList();
		for (i = 0; i < vItems.size(); i ++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			wndTmp = (UIWindow)vItems.elementAt(i);
			for (j = 0; j < chWnd.size(); j++) {															
				// Each child keeps its x from its parent but takes its row's y.
				sPos = new Vector(((UIWindow)chWnd.elementAt(j)).GetRealByParentX(), wndTmp.GetPos().fY, 0);
				((UIWindow)chWnd.elementAt(j)).SetPos(sPos);
			}
		}
		
			
		// Rows before the first visible one are hidden and made inactive, as are rows from first
		// visible plus capacity on: first visible 2, capacity 5 and 10 items hide rows 0 to 1 and
		// 7 to 9.
		for (i = 0; i < nFirstVisibleTmp; i++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			
			for (j = 0; j < chWnd.size(); j++) {
				wndTmp = (UIWindow)chWnd.elementAt(j);
				wndTmp.Hide();
				wndTmp.SetActive(false);
			}
		}
		
		for (i = nFirstVisibleTmp + m_nCapacity; i < nItemCount; i++)
		{
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
			
			for (j = 0; j < chWnd.size(); j++) {
				wndTmp = (UIWindow)chWnd.elementAt(j);
				wndTmp.Hide();
				wndTmp.SetActive(false);
			}
		}

		Vector vPos = new Vector(vItemsFirstPosTmp);
		
		if (nItemCount == 0)
			return;
		
	
		// Covers the visible window and stops early when fewer items remain.
		for (i = nFirstVisibleTmp; i < nFirstVisibleTmp + m_nCapacity; i++ ) {
			if ( i == nItemCount ) 
				break;
			
			chWnd = ((UIWindow)vItems.elementAt(i)).m_vChildWindows;
	
			for (j = 0; j < chWnd.size(); j++) {		
				wndTmp = (UIWindow)chWnd.elementAt(j);
				wndTmp.OnSizeAndPos();	    
				
			    // While the list itself is hidden, children in the window are hidden too.
			    if (IsVisible()) {
			    	ShowControl(wndTmp, ((Integer)m_cCtrlTypes.elementAt( i )).intValue(), i);
			    } else {
			    	wndTmp.Hide();
			    	wndTmp.SetActive(false);
			    }
			}
		}

	}
	
	
	// nType: 0 = slider, 1 = checkbox
	void ShowControl(UIWindow cWnd, int nType, int nIndex)
	{
		GameOptions.GameOptionItem cTmpItem = null;
		
		// A child whose class does not match the row type is hidden and made inactive, as is every
		// child for a type other than 0 or 1.
		switch(nType)
		{
		case 0: 
		    if (cWnd instanceof UIGameOptionSlider) {
		    	cWnd.Show(); 
		    	cTmpItem = (GameOptions.GameOptionItem)((UIButton)vItems.elementAt(nIndex)).m_cData;
		    	// The option item is pointed at the control now showing it.
		    	cTmpItem.m_cParent = cWnd;
		    	((UIGameOptionSlider)cWnd).SetSliderPos( cTmpItem.GetFloatValue() );
		    	((UIGameOptionSlider)cWnd).SetLabel( cTmpItem.m_sOptionName );
		    	cWnd.SetActive(true);
		    }
		    else {
		    	cWnd.Hide();
	    		cWnd.SetActive(false);
		    }
		    break;
		    
		case 1: 
			if (cWnd instanceof UIButton) {
				cWnd.Show();
				
				// Only the child with id ID_CHECKBOX gets the checked state; other button children
				// are just shown.
				if (cWnd.m_sId.equals("ID_CHECKBOX")) {
					cTmpItem = (GameOptions.GameOptionItem)((UIButton)vItems.elementAt(nIndex)).m_cData;
					cTmpItem.m_cParent = cWnd;
					
					((UIButton)cWnd).SetCheck(cTmpItem.GetBooleanValue());
				}
		    	cWnd.SetActive(true);
			}
			else {
				cWnd.Hide();
				cWnd.SetActive(false);
			}
		    break;
    
		default: 
			cWnd.Hide();
			cWnd.SetActive(false);
			break;
		}
		
	}
	
	void SetSelection(int nIndex) {
		
	}
	
	int AddItem( UIButton btnItem, int nCtrlType ) {
		
		if (btnItem == null)
			return -1;
		
		vItems.addElement(btnItem );
		m_ctrlList.AddElement(btnItem);
		Reload();	
		// nItemCount is refreshed from vItems after Reload.
		nItemCount = vItems.size();
		return vItems.indexOf(btnItem);
	}
	
	int AddItem(String sText, Object data, String sText_1, int nCtrlType)
	{
		UIMenuButton btnNew = CreateButton();
		btnNew.m_sId        = "ID_BUTTON";
		
		// Copies the template button m_btnMember into the new one; supervisor, notify and text are
		// then set on top.
		m_btnMember.Copy(btnNew, m_btnMember);
		
		btnNew.m_cSupervisor = m_btnMember.m_cSupervisor;
		btnNew.m_bProcessNotify = true;
		btnNew.SetActive(true);
		btnNew.SetText(sText);
	
		((UIButton)btnNew.m_vChildWindows.elementAt(0)).SetText(sText_1);
		
		btnNew.m_cData = data;
		btnNew.m_bVisible = true;
		m_cCtrlTypes.addElement( new Integer(nCtrlType) );
		
		return AddItem(btnNew, nCtrlType);
	}
}
