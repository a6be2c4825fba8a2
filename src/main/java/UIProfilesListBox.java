/**
 * A list box type that adds nothing to UIListBox.
 */
public class UIProfilesListBox extends UIListBox {
}
