/**
 * Turns analog axis values into steering and throttle calls on the controlled object. It reacts
 * only to its own device type and only for action type 0: axis 0 steers and axis 1 accelerates or
 * brakes.
 */
public class AnalogControllers extends Controllers
{
    int m_nAxis = -1;
    int m_nAxisSign= -1;

    AnalogControllers(int nDeviceType, int nActionType, int nAxis, int nAxisSign, PlayerController cController)
    {
        super(nDeviceType, nActionType, cController);
    }

    void Translate(int nDeviceType, int nAxis, float fValue)
    {
        if (m_nDeviceType!= nDeviceType) return;

        switch (m_nActionType)
        {
            case 0 :

                switch (nAxis)
                {
                    case 0 : // left and right

                        // Values between -0.1 and 0.1 inclusive are a dead zone that releases both
                        // directions. For example, -0.05 releases left and right, while -0.3
                        // steers left.
                        if (fValue < -0.1f)
                        {
                            m_cController.m_cControlled.SetLeft();
                        }
                        else if (fValue > 0.1f)
                        {
                            m_cController.m_cControlled.SetRight();
                        }
                        else
                        {
                            m_cController.m_cControlled.ReleaseRight();
                            m_cController.m_cControlled.ReleaseLeft();
                        }
                    break;

                    case 1 : // speed Up and Down
                        // On axis 1 the sign is reversed compared with steering: positive values
                        // brake and negative ones accelerate, and the same dead zone releases
                        // both.
                        if (fValue > 0.1f)
                        {
                            m_cController.m_cControlled.SetBreaking();
                        }
                        else if (fValue < -0.1f)
                        {
                            m_cController.m_cControlled.SetSpeedUp();
                        }
                        else
                        {
                            m_cController.m_cControlled.ReleaseSpeedUp();
                            m_cController.m_cControlled.ReleaseBreaking();
                        }
                    break;
               }
            break;
        }
    }
}
