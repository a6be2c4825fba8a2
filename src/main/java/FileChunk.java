/**
 * A chunk of a save-game file (GameObject.NewChunk, LoadChunk ...). Values are read back in the
 * order they were saved. The file belongs to the engine.
 */
public class FileChunk
{
	native void SaveInt(int nValue);

	native void SaveFloat(float fValue);

	native void SaveBool(boolean bValue);

	native int LoadInt();

	native float LoadFloat();

	native boolean LoadBool();

	/** Closes the chunk. */
	native void delete();
}
