/**
 * Controls the creation of objects while a saved game is loaded (GameObject.PreCreate).
 */
public class SGController
{
	/** False when the object of this class id is not to be created now. */
	native boolean CheckLoadingObject(int nClassID, GameObject cObject);
}
