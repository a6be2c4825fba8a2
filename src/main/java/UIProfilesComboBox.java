/**
 * Binds its list, trigger and text by id on init, reloads the list and turns keyboard processing
 * on.
 */
public class UIProfilesComboBox extends UIComboBox {
	
	public void OnInit()
	{	
		super.OnInit();
		m_cList = (UIListBox)GetElem("ID_COMBO_LIST");
		m_cList.Reload();
		
		m_cTrigger = (UIButton)GetElem("ID_COMBO_TRIGGER");
		m_cText = (UIStatic)GetElem("ID_COMBO_TEXT");
		
		ProcessKb( true );
	}
	
	
}
