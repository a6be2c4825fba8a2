// Engine stand-in: one keyword of a parsed .scr script (the engine's script tree node).
package engine;

import java.util.ArrayList;
import java.util.List;

public class ScriptNode
{
	public String sName;
	public List<String> aParams = new ArrayList<>();
	public ScriptNode cChild;
	public ScriptNode cNext;
}
