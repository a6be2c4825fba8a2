/**
 * Appear on and disappear from a destination object.
 */
public interface iact_Appear
{
    public void Appear(ControlObject cDestination);
    public void Disappear(ControlObject cDestination);
}
