/**
 * One keyword of a parsed script file (GameObject.ParseFile): its name, its params by index, its
 * first child and the next keyword on the same level. The tree belongs to the engine.
 */
public class ParseKeyword
{
	/** True when the keyword's name is sName. */
	native boolean Equals(String sName);

	/** First keyword inside this keyword's braces, null if none. */
	native ParseKeyword GetChild();

	/** Next keyword on the same level, null after the last one. */
	native ParseKeyword GetNext();

	native int GetIParam(int nIndex);

	native float GetFParam(int nIndex);

	native String GetSParam(int nIndex);

	/** The text-table entry when the param is a &Key&, else the param itself. */
	native String GetSParamLocalized(int nIndex);

	/** Frees the parsed tree. */
	native void delete();
}
