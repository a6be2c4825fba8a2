/**
 * Result of a trace (GameObject.TraceTerrain, TraceObjectsExclude ...): the object hit, null for
 * the terrain.
 */
public class Collision
{
	ControlObject Obstacle;
}
