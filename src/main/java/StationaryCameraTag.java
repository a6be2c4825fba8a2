/**
 * Adds no members; it only gives ReplayCameraTag a distinct type.
 */
public	class	StationaryCameraTag		extends	ReplayCameraTag
{
}
