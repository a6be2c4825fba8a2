/**
 * Objects that can be started, stopped, or toggled between the two.
 */
public interface iact_StartStop
{
    public void ToggleStartStop();
    public void Stop();
    public void Start();
}
