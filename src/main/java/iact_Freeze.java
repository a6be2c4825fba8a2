/**
 * Freeze and unfreeze, with no method to query the state.
 */
public interface iact_Freeze
{
    public void Freeze();
    public void Unfreeze();
}
