/**
 * Base of the objects' states (inner classes created by GameObject.SetState). OnEnter is called
 * when the object enters the state.
 */
public class State
{
	public void OnEnter()
	{
	}
}
