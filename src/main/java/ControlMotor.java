/**
 * Po co istnieje : ta klasa zajmuje siê sterowaniem. 
 * Wykonywane s¹ tu: nabieranie prêdkoœci rêcznie, hamowanie, wytracanie rêczne 
 * prêdkoœci,  wybieg.
 */
public class ControlMotor extends ReplayMotor {

    /**
     * Stan sterowania przyspieszeniem.
     */
    static final int _CTL_SPEED = 0;
    /**
     * States dispatched by UpdateControl; only SetControlState changes between them.
     */
    static final int _CTL_BREAK = 1;
    static final int _CTL_FALL = 2; //wybieg
    static final int _CTL_LOSE = 3;//rêczne wytracanie prêdkoœci
    boolean m_bLeftKey = false;
    boolean m_bRightKey = false;
    boolean m_bForwardKey = false; //przyspieszanie rêczne do rozpêdzania
    boolean m_bBreakingKey = false;
    boolean m_bFastFallingSpeed = false;
    boolean m_bCtlStateInited = false;
    /**
     * FALL switches to LOSE once the control speed drops below this value; it is set when speed-up
     * is released and again on entering FALL.
     */
    float m_fFallingThresholdSpeed = -1;
    /**
     * -1 until the first SetControlState, so UpdateControl does nothing before Reinit sets LOSE.
     */
    int m_nControlState = -1;
    
    /**
     * Okresla maksymalna prêdkoœc sterowania.
     */
    float m_fCurrMaxSpeed = -1;

    public void UpdateControl(float fDeltaTime) {
        
        // Runs one state handler per call; any unknown state is a no-op.
        switch (m_nControlState) {
            case _CTL_SPEED:
                SPEED_UpdateControl(fDeltaTime);
                break;
            case _CTL_BREAK:
                BREAK_UpdateControl(fDeltaTime);
                break;
            case _CTL_FALL:
                FALL_UpdateControl(fDeltaTime);
                break;
            case _CTL_LOSE:
                LOSE_UpdateControl(fDeltaTime);
                break;
            default:
                break;
        }
    }

    void SPEED_UpdateControl(float fDeltaTime) {
        // Example: acceleration 50, fDeltaTime 0.1 and item multiplier 1.2 add 6 to the control
        // speed, which is then capped at m_fCurrMaxSpeed.
        float fAddAcceleration = MotorStrategy.fAcceleration * fDeltaTime *
                                 ((Motor)this).m_fSetItemAccelerationMul;
        m_fControlSpeed += fAddAcceleration;
        if (m_fControlSpeed > m_fCurrMaxSpeed) {
            m_fControlSpeed = m_fCurrMaxSpeed;
        }
        CalculateEffectiveControlSpeed(fDeltaTime);
        if (m_fControlSpeed < 0) {
            m_fControlSpeed = 0;
        }
        // The braking key wins over releasing the forward key.
        if (m_bBreakingKey) {
            SetControlState(_CTL_BREAK);
        } else if (!m_bForwardKey) {
            SetControlState(_CTL_FALL);
        }
        float fDiff = GetRearWheelActualSpeedInDirection() -
                      (m_fControlSpeed + m_fEffectiveSpeedDiff);
    }

    void FALL_UpdateControl(float fDeltaTime) {
        // m_bCtlStateInited is reset by SetControlState, so the threshold is captured once each
        // time FALL is entered.
        if (!m_bCtlStateInited) {
            m_bCtlStateInited = true;
            m_fFallingThresholdSpeed = m_fControlSpeed -
                                       MotorStrategy.fFallingThresholdDiff;
        }
        float fDecAcceleration = MotorStrategy.fFastFallingSpeed;
        // The decrease is per call, not scaled by fDeltaTime, and the clutch makes it ten times
        // larger. Example: speed 100 with a threshold difference of 20 moves to LOSE once the
        // speed falls below 80.
        if (m_bClutch && fDecAcceleration > 0) {
            m_fControlSpeed -= fDecAcceleration * 10;
        } else {
            m_fControlSpeed -= fDecAcceleration;
        }
        if (m_fControlSpeed < 0) {
            m_fControlSpeed = 0;
        }
        if (m_fFallingThresholdSpeed > m_fControlSpeed) {
            SetControlState(_CTL_LOSE);
        }
        // Checked last, so a held forward key overrides a switch to LOSE made in the same call.
        if (m_bForwardKey) {
            SetControlState(_CTL_SPEED);
        }
    }

    void Reinit(Module cModule) {
        // Resets to LOSE with both keys released before the parent reinitializes.
        SetControlState(_CTL_LOSE);
        ReleaseSpeedUp();
        ReleaseBreaking();
        super.Reinit(cModule);
    }

    /**
     * Zmniejsza prêdkoœc sterowania, gdy tylne ko³o nie nad¹¿a za silnikiem.
     */
    void CalculateEffectiveControlSpeed(float fDeltaTime) {
        // Acts only when the motor outruns the rear wheel by at least 100. It then lowers the
        // control speed by the AI or player rate times fDeltaTime, but only when the wheel is
        // slower than the control speed.
        float fDiffCondition = GetMotorActualSpeedValue() - GetRearWheelActualSpeedInDirection();
        if(fDiffCondition < 100){
            return;
        }
        float fDiff = GetRearWheelActualSpeedInDirection() -
                      m_fControlSpeed;
        if(fDiff == -1){
            return;
        }
        if (fDiff < 0) {
            if(m_bUseByAI){
                m_fControlSpeed = m_fControlSpeed -
                              MotorStrategy.fSpeedAdjustSpeed_ai * fDeltaTime;
            } else {
                m_fControlSpeed = m_fControlSpeed -
                              MotorStrategy.fSpeedAdjustSpeed * fDeltaTime;
            }
        }
    }

    void BREAK_UpdateControl(float fDeltaTime) {
        float fDecAcceleration = MotorStrategy.fBreakingSpeed;
        if (m_bClutch && fDecAcceleration > 0) {
            // With the clutch, braking takes away twice as much per call.
            m_fControlSpeed -= fDecAcceleration * 2;
        } else {
            m_fControlSpeed -= fDecAcceleration;
        }
        // Releasing the brake leads to LOSE, not FALL.
        if (!m_bBreakingKey) {
            SetControlState(_CTL_LOSE);
        }
        if (m_fControlSpeed < 0) {
            m_fControlSpeed = 0;
        }
    }

    void LOSE_UpdateControl(float fDeltaTime) {
        float fDecAcceleration = MotorStrategy.fFallingSpeed;
        if (m_bClutch && fDecAcceleration > 0) {
            // With the clutch, the loss per call is twenty times larger.
            m_fControlSpeed -= fDecAcceleration * 20;
        } else {
            m_fControlSpeed -= fDecAcceleration;
        }
        CalculateEffectiveControlSpeed(fDeltaTime);
        if (m_fControlSpeed < 0) {
            m_fControlSpeed = 0;
        }
        // Brake is checked before forward, so pressing both leads to BREAK.
        if (m_bBreakingKey) {
            SetControlState(_CTL_BREAK);
        } else if (m_bForwardKey) {
            SetControlState(_CTL_SPEED);
        }
    }

    void SetControlState(int nState) {
        m_nControlState = nState;
        // Clearing the flag lets the next state's one-time setup run.
        m_bCtlStateInited = false;
    }

    public void SetSpeedUp() {
        m_bForwardKey = true;
    }

    public void ReleaseSpeedUp() {
        m_bForwardKey = false;
        m_fFallingThresholdSpeed = m_fControlSpeed -
                                   MotorStrategy.fFallingThresholdDiff;
        // The threshold never goes below 0.
        if (m_fFallingThresholdSpeed < 0) {
            m_fFallingThresholdSpeed = 0;
        }
    }

    public void SetBreaking() {
        // Passes the braking state on through SetBreaking(boolean) and also sets the key flag the
        // state handlers read.
        SetBreaking(true);
        m_bBreakingKey = true;
    }

    public void ReleaseBreaking() {
        SetBreaking(false);
        m_bBreakingKey = false;
    }

    String GetPanelText() {
        String sText = " CTL: ";
        sText += " ctl ";
        // The control speed is shown truncated to an int after the parent's panel text.
        sText += (int) m_fControlSpeed;
        return super.GetPanelText() + sText;
    }

    int GetControlState() {
        return m_nControlState;
    }

    public void OnDestroy() {
        super.OnDestroy();
    }
}
