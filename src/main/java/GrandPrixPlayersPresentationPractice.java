/**
 * Behaves exactly like GrandPrixPlayersPresentation, adding no members of its own.
 */
public class GrandPrixPlayersPresentationPractice extends GrandPrixPlayersPresentation	
{
}
