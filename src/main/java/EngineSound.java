/**
 * Plain record of a named engine sound with start and end frequency and volume; TestShow writes
 * every field to the crash log.
 */
public class EngineSound   
{
    EngineSound(String sName, float fStartFreq, float fEndFreq, float fStartVolume, float fEndVolume)
    {
        this.m_sName = sName;
        this.m_fStartFreq = fStartFreq;
        this.m_fEndFreq = fEndFreq;
        this.m_fStartVolume = fStartVolume;
        this.m_fEndVolume = fEndVolume;
    }

    
    /**
     * The constructor never assigns the id, so it stays -1 until code outside this class sets it;
     * -1 also marks the unset frequency and volume defaults.
     */
    int    m_nId = -1;
    String m_sName = null;
    float  m_fStartFreq = -1.0f;
    float  m_fEndFreq = -1.0f;
    
    float  m_fStartVolume = -1.0f;
    float  m_fEndVolume = -1.0f;
    
    void TestShow()
    {
        String sText = "";
        sText += " m_sName " + m_sName;
        sText += " m_fStartFreq " + m_fStartFreq;
        sText += " m_fEndFreq " + m_fEndFreq;
        sText += " m_fStartVolume " + m_fStartVolume;
        sText += " m_fEndVolume  " + m_fEndVolume;
        sText += " m_nId " + m_nId;
        GameObject.CrashLog(sText);
    }
}
