/**
 * A world object with a place and an orientation: the base of every object in the scene.
 * The transforms belong to the engine.
 */
public class ControlObject extends GameObject
{
	native Vector GetPosition();

	native void SetPosition(Vector vPos);

	native Vector GetForwardVector();

	/** The *Volatile forms return a vector the engine reuses: read it at once, do not keep it. */
	native Vector GetPositionVectorVolatile();

	native Vector GetForwardVectorVolatile();

	native Vector GetUpVectorVolatile();

	/** Square of the distance between the two objects' positions. */
	native float GetDistance2To(ControlObject cObj);

	native Vector PointLocalToWorld(Vector vPoint);

	/** The out-parameter forms copy the value into the vector given. */
	native void GetPosition(Vector vPos);

	native void GetForwardVector(Vector vForward);

	native void GetUpVector(Vector vUp);

	native Vector GetRightVector();

	native void GetRightVector(Vector vRight);

	native Vector GetRightVectorVolatile();

	/** Places and orients the object: up and forward axes, position in world coordinates. */
	native void FromUpForwardPos(Vector vUp, Vector vForward, Vector vPos);

	native float GetDistanceTo(ControlObject cObj);

	native float GetDistanceTo(Vector vPos);
}
