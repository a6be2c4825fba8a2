/**
 * Menu button with an empty constructor that adds nothing to UIMenuButton.
 */
public class LoadSaveButton extends UIMenuButton
{
	LoadSaveButton()
	{ 
	}
}
