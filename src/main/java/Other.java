/**
 * A motor item of type 5 that is loaded from parsed keywords by the motor-item loader, and saved
 * or read as the base data framed by markers 10008 and 10009.
 */
public class Other extends MotorItem
{
	Other()
	{

	}

	Other( Other cItem )
	{
		super(cItem);
	}

	Other( ParseKeyword cParam )
	{
		m_nItemType = 5;
		LoadOther(cParam);
	}

	void SetItem(Other cItem)
	{
		super.SetItem(cItem);
	}

	boolean Load( Stream s )
	{
		if(!s.ReadMarker(10008))
			return false;
		if(!super.Load(s))
			return false;
		return s.ReadMarker(10009);
	}

	void LoadOther( ParseKeyword cPar )
	{
		LoadMotorItem(cPar);
	}

	boolean Save(Stream s)
	{
		s.WriteMarker(10008);
		if( !super.Save(s) )
			return false;
		s.WriteMarker(10009);
		return true;
	}

};
