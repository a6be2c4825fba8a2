/**
 * One driving action (nActionType: 0 speed up, 1 brake, 2 left, 3 right, 4 clutch) bound to one
 * input device (nDeviceType) of a PlayerController. The subclasses translate the device's events.
 */
public class Controllers
{
    /** Axis directions (AnalogControllers). */
    static int _MINUS = -1;
    static int _PLUS = 1;

    int m_nDeviceType = -1;
    int m_nActionType = -1;
    PlayerController m_cController = null;

    Controllers(int nDeviceType, int nActionType, PlayerController cController)
    {
        m_nDeviceType = nDeviceType;
        m_nActionType = nActionType;
        m_cController = cController;
    }

    /** A key or button event; DigitalControllers handles it. */
    void Translate(int nDevice, int nID, boolean bState)
    {
    }

    /** An axis event; AnalogControllers handles it. */
    void Translate(int nDevice, int nAxis, float fValue)
    {
    }

    void Destroy()
    {
        m_cController = null;
    }
}
