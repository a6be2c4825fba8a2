/**
 * Combo box whose text shows the one-based index of the selected list button, followed by padding
 * spaces, and keeps that button in the text's data field.
 */
public class UIControlersComboBox extends UIComboBox
{
	//-------------------------------------------------------------------
	void OnSelection(UIButton btnSelected)
	{
		// Collapsing is scheduled with zero delay instead of being called directly.
		CallMethodIn("Collapse", 0.0f); 

		m_cText.m_cData=btnSelected;

		// set text
		m_cText.SetText(""+(m_cList.GetSelection()+1)+"        ");
	}

	//-------------------------------------------------------------------
	void SetSelected(UIButton btnSel)
	{
		if(btnSel==null)
			return;
		m_cList.SetSelection(btnSel);

		// set text
		m_cText.m_cData=btnSel;
		m_cText.SetText(""+(m_cList.GetSelection()+1)+"        ");
	}
	
	
}
