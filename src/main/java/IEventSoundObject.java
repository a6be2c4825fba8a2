/**
 * Contract for setting, reading back and resetting an object's event sound name.
 */
public interface IEventSoundObject
{
    void SetSound(String sEventSound);

    String GetLastSound();

    void ResetSound();
}
