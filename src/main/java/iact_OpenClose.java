/**
 * Objects that can be opened, closed, toggled, and queried for open state.
 */
public interface iact_OpenClose
{
    public void ToggleOpenClose();
    public void Close();
    public void Open();
    public boolean IsOpened();
}
