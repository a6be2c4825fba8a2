/**
 * A context menu window of the old Window framework (Window.CreateContextMenu).
 */
public class ContextMenu extends Window
{
}
