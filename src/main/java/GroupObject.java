/**
 * A world object that can hold other objects; the base of MeshObject.
 */
public class GroupObject extends ControlObject
{
}
