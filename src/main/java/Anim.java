/**
 * An act step that sets a sequence's frequency and plays it once; parameters 1 and 2 give the name
 * and frequency.
 */
class Anim extends Act
{
    String sSeq=null;
    float	fFreq=30;

    Anim(ParseKeyword cK)
    {
        super(cK);
        sSeq=cK.GetSParam(1);
        fFreq=cK.GetFParam(2);
    }

    void Play(MovieMotor cMovie)
    {
        cMovie.SetAnimFreq(sSeq, fFreq);
        // A StarterMan plays on the empty-named part, while other movies play on "MOTOR".
        cMovie.PlayAnim(cMovie instanceof  StarterMan ? "" : "MOTOR", sSeq, 1);
    }
};
