/**
 * Decides, each time GenerateWeather runs, whether it rains and during which heats, then starts
 * and stops a rain effect with a repeating sound and a randomly changing density. Init stores the
 * tournament and registers the repeating sound call. GenerateWeather draws a start heat, a length
 * and a yes/no answer from the stadium's probability. StartRain compares the current heat with
 * that window on every call and either starts rain or hands over to StopRain. m_bRaining guards
 * both, so repeated calls neither restart nor re-stop the effect. The Fog helpers pass colour and
 * distances on to the module's fog.
 */
public class WeatherManager extends GameObject
{
    static final boolean ALWAYS_RAIN = false;
    static final int      ALWAYS_RAIN_START =  -1;
    static final int      ALWAYS_RAIN_LENGTH =  -1;
    static final String   _RAIN = "Rain_Effect";
    static final String   _RAIN_SOUND = "Data/Sounds/deszcz.wav";
    static final int      _RAIN_DENSITY_MIN = 700;
    static final int      _RAIN_DENSITY_MAX = 1000;
    static final float    _CHANGE_DENSITY_MIN = 10.0f;
    static final float    _CHANGE_DENSITY_MAX = 25.0f;
    /**
     * Divisor that maps the random draw in CanRain onto 0.0–1.0, so the per-stadium values below
     * compare directly with it.
     */
    static final float    _RAIN_PROPAB_MAX = 1000.0f;
// rain probability for each stadium (0.0 - never, 1.0 - always)
    static final float _P_HAMAR = 0.0f;
    static final float _P_BYDGOSZCZ = 0.7f;
    static final float _P_CARDIFF = 0.0f;
    static final float _P_KRSKO = 0.5f;
    static final float _P_STOCKHOLM = 0.5f;
    static final float _P_PRAGUE = 0.5f;
    static final float _P_GOETEBORG = 0.2f;
    static final float _P_CHORZOW = 0.3f;
    static final float _P_VOJENS = 0.5f;
    static final float _P_SYDNEY = 0.0f;

    GPTournament cParent = null;
    /**
     * First heat index of the rain window; it stays -1 until GenerateWeather runs.
     */
    int m_nStartRainHeat = -1;
    /**
     * Number of heats the window lasts; a length of 0 gives an empty window, so no rain.
     */
    int m_nRainCounter = -1;
    boolean m_bCanRain = false;
    boolean m_bRaining = false;
    /**
     * Duration of the rain sound file, used as the repeat interval of the sound call, so each
     * replay is spaced by one play of the file.
     */
    float m_fRainWaveDuration = 0.0f;
    int METHOD_RainSound = 0;

    /**
     * Applies a new density between 700 and 1000 and reschedules itself after a random 10–25, so
     * the density keeps changing until StopRain disables the call by name.
     */
    void SetCurrentRainDensity()
    {
        SetRainDensity(_RAIN, GetRainDensity());
        // then call itself again after a random time
        CallMethodIn("SetCurrentRainDensity", SpeedwayGame.GetRandom(_CHANGE_DENSITY_MIN, _CHANGE_DENSITY_MAX));
    }

    void FogC(float r, float g, float b)
    {
        Get.Module().FogSetColor(r, g, b);
    }

    void StartRain()
    {
        boolean bTmpCanRain = false;

        // Rain is allowed only inside the window [start, start + length): for example, start 10
        // and length 3 allow heats 10, 11 and 12.
        bTmpCanRain = m_bCanRain && GetCurrentHeatIndex() >= m_nStartRainHeat && GetCurrentHeatIndex() < m_nStartRainHeat + m_nRainCounter;
        if (!bTmpCanRain)
        {
            // Outside the window any running rain is stopped, so calling StartRain every heat also
            // ends the rain.
            StopRain();
            return;
        }
        if (m_bRaining)
        {
            return;
        }
        // Set before starting, so a second call in the same heat returns early instead of stacking
        // sound and density calls.
        m_bRaining = true;
        super.StartRain(_RAIN);
        super.SetRainBoxScaleFactor(_RAIN,new Vector(200,200,200));
        PlayRainSound();
        // METHOD_RainSound and the duration both come from Init; before Init they are still 0.
        CallMethodEvery(METHOD_RainSound, m_fRainWaveDuration);
        SetCurrentRainDensity();
    }

    void StopRain()
    {
        if (!m_bRaining)
        {
            return;
        }
        m_bRaining = false;
        super.StopRain(_RAIN);
        // Stops the game's music channel, which is where PlayRainSound started the rain sound.
        SpeedwayGame.game.StopMusic();
        DisableCallMethod(METHOD_RainSound);
        DisableCallMethod("SetCurrentRainDensity");
    }

    /**
     * Picks the probability by stadium index; an index outside 0–9, including -1 with no parent,
     * leaves 0.0. For example, index 1 gives 0.7, so a draw of 700 or less out of 1000 means rain.
     */
    boolean CanRain()
    {
        boolean bRet = false;
        float fRainPropab = 0.0f;
        float fRand = -1.0f;
        if (cParent == null) return false;

        switch (GetCurrentStadiumIndex())
        {
            case 0:
                fRainPropab = _P_HAMAR;
                break;
            case 1:
                fRainPropab = _P_BYDGOSZCZ;
                break;
            case 2:
                fRainPropab = _P_CARDIFF;
                break;
            case 3:
                fRainPropab = _P_KRSKO;
                break;
            case 4:
                fRainPropab = _P_STOCKHOLM;
                break;
            case 5:
                fRainPropab = _P_PRAGUE;
                break;
            case 6:
                fRainPropab = _P_GOETEBORG;
                break;
            case 7:
                fRainPropab = _P_CHORZOW;
                break;
            case 8:
                fRainPropab = _P_VOJENS;
                break;
            case 9:
                fRainPropab = _P_SYDNEY;
                break;
            default:
                break;
        }

        //draw a number and return a answer
        //more the fRainPropab means more chance to draw the number less than fRainPropab

        fRand = SpeedwayGame.GetRandom(0.0f, _RAIN_PROPAB_MAX);
        fRand /= _RAIN_PROPAB_MAX;

        if (fRand <= fRainPropab && fRand >= 0.0f)
        {
            bRet = true;
        }
        else bRet = false;

        return bRet;
    }

    void FogN(float fVal)
    {
        Get.Module().FogSetNear(fVal);
    }

    void GenerateWeather()
    {
        // The start heat is drawn first because the length depends on it: start 20 allows lengths
        // from 0 to 5.
        m_nStartRainHeat = GetRandomRainStartHeat();
        m_nRainCounter = GetRandomRainLength();
        m_bCanRain = CanRain();
    }

    void PlayRainSound()
    {
        SpeedwayGame.game.PlayMusic(_RAIN_SOUND);
    }

    int GetRandomRainLength()
    {
        // The upper bound shrinks as the start heat grows, so start + length stays at most 25.
        return SpeedwayGame.GetRandom(0, 25 - m_nStartRainHeat);
    }

    boolean IsRaining()
    {
        return m_bRaining;
    }

    int GetCurrentStadiumIndex()
    {
        if(cParent != null) return cParent.GetStadiumID();
        else return -1;
    }

    int GetCurrentHeatIndex()
    {
        if(cParent != null) return cParent.GetCurrentRaceIndex();
        else return -1;
    }

    void FogF(float fVal)
    {
        Get.Module().FogSetFar(fVal);
    }

    int GetRainDensity()
    {
        return SpeedwayGame.GetRandom(_RAIN_DENSITY_MIN, _RAIN_DENSITY_MAX);
    }

    /**
     * Must run before GenerateWeather and StartRain, because the stadium and heat lookups need the
     * parent and the sound repeat needs the registered call id.
     */
    void Init(GPTournament cVal)
    {
        cParent = cVal;
        m_fRainWaveDuration = GetWaveDuration(_RAIN_SOUND);
        METHOD_RainSound = RegisterCallMethod("PlayRainSound");
    }

    int GetRandomRainStartHeat()
    {
        return SpeedwayGame.GetRandom(0, 24);
    }

    void SetBox(float x, float y, float z)
    {
     super.SetRainBoxScaleFactor(_RAIN,new Vector(x,y,z));
    }

    /**
     * Clearing the parent makes any later stadium and heat lookups return -1.
     */
    void OnDestroy()
    {
        if(cParent != null) cParent = null;
        SpeedwayGame.game.StopMusic();
        LogLine("------- Pogoda usunieta ------");
    }
}
