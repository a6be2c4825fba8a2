/**
 * An actor's record of one hot spot: the spot (null once deleted), its id and the actor's last
 * squared distance to it.
 */
public class CheckHotSpot
{
	HotSpot cHotSpot;
	int nHotSpotID;
	float fLastDistance2;
}
