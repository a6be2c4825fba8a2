// IPlayerMotorControl

// Interface for controlling motor from player control system
public interface IPlayerMotorControl
{
    /**
     * Each Set call has a matching Release, so implementations receive press and release
     * separately.
     */
    void SetSpeedUp();
    void ReleaseSpeedUp();
    void SetBreaking();
    void ReleaseBreaking();
    void SetLeft();
    void ReleaseLeft();
    void SetRight();
    void ReleaseRight();
    void SetClutch();
    void ReleaseClutch();
}
