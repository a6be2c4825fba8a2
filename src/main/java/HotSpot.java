/**
 * A spot of the map that actors check their distance to (Actor.InitHotSpots); fRadius and fRadius2
 * come from Sensor.
 */
public class HotSpot extends Sensor
{
	native void SetFlags(int nFlags);
}
