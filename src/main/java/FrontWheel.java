/**
 * A wheel item whose saved data is MotorItem's, written between markers 1214 and 1215; Load fails
 * if either marker does not match.
 */
public class FrontWheel extends MotorItem
{
	FrontWheel() {}
	FrontWheel(FrontWheel cItem) { super(cItem); }
	FrontWheel(ParseKeyword cParam) { m_nItemType=1; LoadEngine(cParam); }

	void SetItem(FrontWheel cItem) { super.SetItem(cItem); }
	boolean Load(Stream s)
	{
		if (!s.ReadMarker(1214)) return false;
		if (!super.Load(s)) return false;
		return s.ReadMarker(1215);
	}
	void LoadEngine(ParseKeyword cPar)
	{
		LoadMotorItem(cPar);
	}
	boolean Save(Stream s)
	{
		s.WriteMarker(1214);
		if (!super.Save(s)) return false;
		s.WriteMarker(1215);
		return true;
	}
}
