//////////////////////////////////////////////////////////////////////////////////////////////////
// IFXElement
//////////////////////////////////////////////////////////////////////////////////////////////////

public interface IFXElement
{
    /**
     * Type ids run from 0 to 5. _FX_TYPE_LAST_ELEM equals the number of types, so it can bound
     * loops over them.
     */
    static final int _FX_TYPE_CONFETTI = 0;
    static final int _FX_TYPE_FLARE = 1;
    static final int _FX_TYPE_TOILET = 2;
    static final int _FX_TYPE_FLASH = 3;
    static final int _FX_TYPE_STADIUM_LIGHT = 4;
    static final int _FX_TYPE_LIGHT = 5;
    static final int _FX_TYPE_LAST_ELEM = 6;

    /**
     * Sequence names follow the same order as the type ids.
     */
    static final String _FX_SEQ_CONFETTI = "FXConfetti";
    static final String _FX_SEQ_FLARE = "FXFlare";
    static final String _FX_SEQ_TOILET = "FXToilet";
    static final String _FX_SEQ_FLASH = "FXFlash";
    static final String _FX_SEQ_STADIUM_LIGHT = "StadiumLightLensFlare";
    static final String _FX_SEQ_LIGHT = "LightFlare";

    /**
     * A null part name means that type has no named part.
     */
    static final String _FX_PART_CONFETTI = null;
    static final String _FX_PART_FLARE = null;
    static final String _FX_PART_TOILET = "Srajtasma";
    static final String _FX_PART_FLASH = null;
    static final String _FX_PART_STADIUM_LIGHT = null;
    static final String _FX_PART_LIGHT = null;

    /**
     * Ends with a slash so file names can be appended directly.
     */
    static final String _SND_PATH = "Data/Sounds/Audience/";

    static final int _SND_ADD = 100;
    static final int _SND_TYPE_APLAUSE = 0;
    static final int _SND_TYPE_UPROAR = 1;
    static final int _SND_TYPE_SCREAM = 2;
    static final int _SND_TYPE_TRUMPET = 3;
    /**
     * Equals the number of sound types, which run from 0 to 3.
     */
    static final int _SND_TYPE_LAST_ELEM = 4;

    void Init(FXManager cManager);
    // Start FX
    void Start();
    // Start FX with a delay fDelay for unlimited time
    // if bIgnoreFXSpeed true, FX starts and finishes independantly  to current FXSpeed
    // if nBLoopingSound true, sound is played in loop
    void Start(float fDelay, boolean bIgnoreFXSpeed, int nBLoopingSound);
    // Start FX with a delay fDelay for fDuration period of time
    // if nBOneShotSound true, sound is played once
    void Start(float fDelay, float fDuration, boolean nBOneShotSound);
    // Stops FX
    void Stop();
}

//////////////////////////////////////////////////////////////////////////////////////////////////
