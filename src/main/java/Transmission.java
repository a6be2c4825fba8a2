//----------------------------------------------------------------------
public class Transmission extends MotorItem
{ 
	
	// Constructors ------------------------------------------------------

	Transmission()
	{
	}
	
	Transmission(Transmission cItem)
	{
		super(cItem);
	}
	
	Transmission(ParseKeyword cParam)
	{
		// Type code 4 is set before the shared motor-item fields are read from the keyword.
		m_nItemType = 4;
		LoadEngine(cParam);
	}

	void SetItem(Transmission cItem)
	{
		super.SetItem(cItem);
	}

	
	//-------------------------------------------------------------------
	boolean Load(Stream s)
	{
		// Saved data is bracketed by markers 1226 and 1227 around the base-class fields; Load
		// reads them in the same order Save writes them, and any mismatch returns false.
		if ( !s.ReadMarker(1226) )
			return false;
		
		if ( !super.Load(s) )
			return false;
		
		
		return s.ReadMarker(1227);
	}

	void LoadEngine( ParseKeyword cPar )
	{
		LoadMotorItem(cPar);
	}

	//-------------------------------------------------------------------
	boolean Save(Stream s)
	{
		s.WriteMarker(1226);
		
		if ( !super.Save(s) )
			return false;
		
		s.WriteMarker(1227);
		return true;
	}
	
	
	final static float _WRONG_TRANSMISSION_TRACTION_MODIFIER = 0.9f;
}
