/**
 * One timed step of a movie sequence, linked through cNext. Keyword parameter 0 is its time.
 */
abstract class Act// Animation and Sounds Sequence
{
    float fTime;
    Act cNext = null;

    Act(ParseKeyword cK)
    {
        fTime=cK.GetFParam(0);
    }
    abstract void Play(MovieMotor cMovie);
};
