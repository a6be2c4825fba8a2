/**
 * Empty class with no members or behavior.
 */
public class AIRace
{
}
