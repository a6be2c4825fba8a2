/**
 * A drop-down whose collapsed form shows the chosen item's text beside a trigger button, and whose
 * expanded form shows a list box and captures the mouse. OnInit binds the child elements by id and
 * hides the list. A trigger command schedules Expand through CallMethodIn; a list-button command
 * or a press off the list schedules Collapse, and a press outside the control calls it directly.
 * The chosen button is kept in m_cText.m_cData, which GetSelected and GetSelection read back.
 * m_bExpanded guards Expand and Collapse, so a repeated call does nothing.
 */
public class UIOptionsComboBox extends UIControlObject {
	
	UIListBox	m_cList		= null;
	UIButton	m_cTrigger	= null;
	UIStatic	m_cText		= null;
	UIStatic	m_cTextTXT	= null;
	UIStatic	m_cLabel	= null;
	boolean		m_bExpanded	= false;
	/**
	 * Last size accepted by SetSize; an equal size returns early, so the children are not laid out
	 * again.
	 */
	Vector 		vPrevSize	= null;
	
	/**
	 * List selection saved at each Collapse; -1 until the first one.
	 */
	int m_nSelected = -1;
	
	/**
	 * Internal codes that OnUICommand maps sender ids to, used only by its switch.
	 */
	final static int ID_TRIGGER		= 17;
	final static int ID_LIST_BUTTON	= 18;
	
	public void SetSize(Vector vSize)
	{
		
		// Until m_bInited is set nothing is stored or resized, so vPrevSize stays null.
		if (!m_bInited)
			return;
		
		if (vPrevSize != null ){
			if (vPrevSize.IsEqual(vSize)){
				return;
			}
		}
		vPrevSize = new Vector(vSize);
		super.SetSize(vSize);
		
		// While expanded only the whole control is resized; the trigger and text keep their
		// collapsed layout.
		if( !m_bExpanded )
		{
			Vector vTriggerSize = m_cTrigger.GetSize();
			if (vTriggerSize.Len() == 0) {
				m_cTrigger.OnSizeAndPos();
				vTriggerSize = m_cTrigger.GetSize();
			}
			// The trigger starts just right of the text area at 1.01 times its width: for a width
			// of 200 it sits at x 202.
			Vector vTriggerPos = new Vector(vSize.fX * 1.01f,
											0f,
											0f);
			
			m_cTrigger.SetRelativePos( vTriggerPos );
			m_cTrigger.UpdateLogicSizeAndPos( m_cTrigger.GetSize(), m_cTrigger.GetPos() );
			
			
					
			m_cText.SetSize( vSize );
			m_cText.SetRelativePos( new Vector() );
			m_cText.UpdateLogicSizeAndPos( vSize, m_cText.GetPos() );
		}
		

	}
	
	void Collapse()
	{
		if (m_bExpanded){
			// The selection is read before the list is hidden, so m_nSelected holds the last
			// choice made in it.
			m_nSelected = m_cList.GetSelection();
			m_bExpanded = false;
			
			m_cList.Hide();
			ClearCaptureMouse();
			// Shrinks back to the text area's size, undoing the list height that Expand set.
			SetSize( m_cText.GetSize() );
			UpdateLogicSizeAndPos( GetSize(), GetPos() );
			m_cList.SetActive( false );
			m_cTrigger.SetActive( true );
		}
	}
	
	void OnSelection(UIButton btnSelected)
	{
		CallMethodIn("Collapse", 0.0f);
		m_cText.m_cData = btnSelected;
		m_cTextTXT.SetText( btnSelected.m_sText );
	}

	int GetSelection()
	{
		// The index comes from looking up the stored button in the list, not from m_nSelected.
		return m_cList.GetIndexOf(GetSelected());
	}
	
	void OnLBDownOut(float fX, float fY)
	{
		if (m_bExpanded)
			Collapse();
	}
	
	void Expand()
	{
		if (!m_bExpanded) {
			m_cList.SetActive( true );
			m_bExpanded = true;
	
			Vector vSize = GetSize();
			// A zero-length size means no layout was computed yet, so OnSizeAndPos runs first; the
			// same holds for the list size below.
			if (vSize.Len() == 0) {
				OnSizeAndPos();
				vSize = GetSize();
			}
		
			Vector vListSize = m_cList.GetSize();
			if (vListSize.Len() == 0) {
				m_cList.OnSizeAndPos();
				vListSize = m_cList.GetSize();
			}
			
		
			// Right-aligns the list with the control: control width 200 and list width 150 give an
			// x offset of 50.
			Vector vListPos = new Vector(vSize.fX - vListSize.fX,
										0f,
										0f);
			m_cList.SetRelativePos( vListPos );
			
			m_cList.UpdateLogicSizeAndPos( vListSize, m_cList.GetPos() );
			m_cList.OnSizeAndPos();
			vListPos = m_cList.GetPos();			
			vListPos.Sub(GetPos());		
		
			// The expanded control keeps its width but takes the list's height.
			Vector vNewSize = new Vector(GetSize().fX, vListSize.fY, 0f);
		
			
			m_cList.Show();		
			SetSize( vNewSize );
			m_cList.UpdateList();		    
			m_cTrigger.SetFocus(false);
			// The trigger is inactive while the list is open; Collapse makes it active again and
			// releases the mouse capture taken below.
			m_cTrigger.SetActive( false );
			
		    CaptureMouse();
		    m_cList.MoveTopWithChildren();
		}
	}
	
	int GetItemCount()
	{
		return m_cList.GetItemCount();
	}
	
	void SetDisabled(boolean bDisable)
	{
		m_cTrigger.SetDisabled(bDisable);
		if (bDisable) {
			// Disabled text is drawn grey at 0.6; enabled text is white.
			m_cTextTXT.SetTextColor(0.6f, 0.6f, 0.6f);
			m_cLabel.SetTextColor(0.6f, 0.6f, 0.6f);		
		} else {
			m_cTextTXT.SetTextColor(1.0f, 1.0f, 1.0f);
			m_cLabel.SetTextColor(1.0f, 1.0f, 1.0f);
		}
	
	}
	
	void OnUICommand( UIWindow cSender, int nCommand ) 
	{
		// Only command 0 is handled here; any other goes straight to the base class.
		if (nCommand != 0) {
			super.OnUICommand( cSender, nCommand );
			return;
		}
		
		int nID = -1;		
				
		// The sender is matched by string id; one matching neither leaves nID at -1 and reaches
		// only the base call.
		if (cSender.m_sId.equals("ID_COMBO_TRIGGER")) {
			nID = ID_TRIGGER;
		}
		
		if (cSender.m_sId.equals("ID_BUTTON")) {
			nID = ID_LIST_BUTTON;
		}
				 
		switch (nID){
			case ID_TRIGGER: OnTrigger(); break;
			case ID_LIST_BUTTON: m_cList.SetSelection((UIButton)cSender); OnSelection((UIButton)cSender); 
		}
		
		super.OnUICommand( cSender, nCommand );
	}
	
	void SetSelected(UIButton btnSel)
	{
		// A null button is ignored and the current selection stays.
		if (btnSel == null)
			return;

		m_cList.SetSelection(btnSel);
		m_cText.m_cData = btnSel;
		m_cTextTXT.SetText( btnSel.m_sText );
	}
	
	public void OnInit()
	{	
		super.OnInit();
		m_cList = (UIListBox)GetElem("ID_COMBO_LIST");
		m_cList.Reload();
		m_cList.ShowScroll(false);
		// Capacity starts at 1 and AddItem grows it as items arrive.
		m_cList.SetCapacity(1);
		m_cList.Hide();
		m_cList.SetActive(false);
		m_cTrigger = (UIButton)GetElem("ID_COMBO_TRIGGER");
		m_cText = (UIStatic)GetElem("ID_COMBO_TEXT");
		m_cTextTXT = (UIStatic)GetElem("ID_COMBO_TXT");
		m_cLabel = (UIStatic)GetElem("ID_LABEL");
		
		ProcessKb( true );
	}
	
	UIButton GetSelected()
	{
		return (UIButton)m_cText.m_cData;
	}
	
	int AddItem(String sText, Object data)
	{
		// When full, capacity becomes item count plus one, so every item fits with the scroll bar
		// hidden: capacity 1 holding 1 item becomes 2.
		if(m_cList.m_nCapacity <= m_cList.GetItemCount()) {
			m_cList.SetCapacity(m_cList.GetItemCount() + 1);
			m_cList.OnSetCapacity();
		}

		int nRet = m_cList.AddItem(sText, data);
		return nRet;
	}
	
	void OnLBDown(float fX, float fY)
	{
		// A press off the list collapses it; a press on it is left to the list.
		if (m_cList.HitTest(new Vector(fX, fY, 0f)) == false)
	    	CallMethodIn("Collapse", 0.0f);
	}
	
	void OnTrigger()
	{
     CallMethodIn("Expand", 0.0f);
	}

	int	InsertItem(int nIndex, String sItem, Object cValue)
	{
		return -1;
	}
	
	void SetSelection(int nIndex)
	{
		// The item goes through SetSelected, which ignores a null result.
		SetSelected(m_cList.GetItem(nIndex));
	}
}
