/**
 * Character with a display name, set by SetName and returned by toString; the name is null until
 * set.
 */
public class Competitor extends Character {

    String m_sName = null;

    public String toString() {
        return m_sName;
    }

    void SetName(String sName) {
        m_sName = sName;
    }
}
