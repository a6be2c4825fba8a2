/**
 * A motor item built from parsed parameters with item type 0. Save and Load wrap the base
 * serialization between markers 1216 and 1217, and Load fails if either marker or the base data
 * fails.
 */
public class RearWheel extends MotorItem
{
  RearWheel()
  {
  }

  RearWheel(RearWheel cItem)
  {
	super(cItem);
  }

  RearWheel(ParseKeyword cParam)
  {
	m_nItemType = 0;
	LoadEngine(cParam);
  }

  void SetItem(RearWheel cItem)
  {
	super.SetItem(cItem);
  }

  boolean Load(Stream s)
  {
  	if (!s.ReadMarker(1216))
  		return false;

  	if (!super.Load(s))
  		return false;

  	if (!s.ReadMarker(1217))
  		return false;

  	return true;
  }

  void LoadEngine(ParseKeyword cPar)
  {
	LoadMotorItem(cPar);
  }

  boolean Save(Stream s)
  {
  	s.WriteMarker(1216);

  	if (!super.Save(s))
  		return false;

  	s.WriteMarker(1217);

  	return true;
  }
}
