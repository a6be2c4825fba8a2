/**
 * Motor item of type 2 built from parsed keywords; Save and Load wrap the base item's data in
 * markers 1212 and 1213.
 */
public class Chassis extends MotorItem
{

    Chassis(ParseKeyword cParam)
    {
        super();

        m_nItemType = 2;

        LoadChassis(cParam);
    }

    void SetItem(Chassis cItem)
    {
        super.SetItem(cItem);
    }

    /**
     * Fails as soon as a marker or the base data does not match, reading in the same order that
     * Save writes.
     */
    boolean Load(Stream s)
    {
        if (!s.ReadMarker(1212))
            return false;
        if (!super.Load(s))
            return false;
        if (!s.ReadMarker(1213))
            return false;
        return true;
    }

    Chassis()
    {
        super();
    }

    Chassis(Chassis cItem)
    {
        super(cItem);
    }

    void LoadChassis(ParseKeyword cParam)
    {
        LoadMotorItem(cParam);
    }

    boolean Save(Stream s)
    {
        s.WriteMarker(1212);
        if (!super.Save(s))
            return false;
        s.WriteMarker(1213);
        return true;
    }
}
