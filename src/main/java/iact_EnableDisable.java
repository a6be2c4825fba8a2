/**
 * Objects that can be switched on or off and queried for that state.
 */
public interface iact_EnableDisable
{
    public boolean IsEnabled();
    public void Enable();
    public void Disable();
}
