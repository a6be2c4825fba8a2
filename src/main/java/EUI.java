/**
 * Shared element descriptions of the old Window framework. The list box's arrows have ids 1 (up)
 * and 2 (down), which ListBox.OnButton scrolls on; type 1 is a push button.
 */
public class EUI
{
	static UIElement ScrollUpArrow = new UIElement(1, 0, new Vector(0, 0, 0), new Vector(16, 16, 0),
		"Data/Menu/checkbox.png", "Data/Menu/checkbox.png", "Data/Menu/checkbox.png", "Data/Menu/checkbox.png", 1, "");
	static UIElement ScrollDnArrow = new UIElement(2, 0, new Vector(0, 0, 0), new Vector(16, 16, 0),
		"Data/Menu/checkbox.png", "Data/Menu/checkbox.png", "Data/Menu/checkbox.png", "Data/Menu/checkbox.png", 1, "");
}
