/**
 * Holds one stadium's settings, filled by LoadStadium from a ParseKeyword block whose child
 * keywords each set one field; a field whose keyword is absent keeps its current value. The
 * stadium ID picks the comment sound name and the country ID from two parallel ten-entry tables.
 * Weather is not loaded from the block but attached through SetWeather. StartRain and IsRaining
 * call into that weather object, and Destroy calls its delete(), so all three depend on SetWeather
 * having been called first.
 */
public	class	Stadium
{
/**
 * Screen rectangle for one stadium picture; a new instance has a null texture and -1 in every
 * number until LoadStadium fills it from a Screen keyword.
 */
public	class Screenshot		
{	String  m_sTextureName ;
	float   m_fWidth ;
	float   m_fHeight ;
	float	m_fLeft ;
	float	m_fTop  ;
	float	m_fRight ;
	float	m_fBottom ;

Screenshot()
{
	m_sTextureName = null ;
	m_fWidth		=-1.0f;
	m_fHeight		=-1.0f;
	m_fLeft			=-1.0f;
	m_fTop			=-1.0f;
	m_fRight		=-1.0f;
	m_fBottom		=-1.0f;
}
}
	/**
	 * Set from the OT keyword and stays empty if the keyword is absent.
	 */
	String					m_sOptimalTransmissionID = "";

	/**
	 * Stadium IDs 0–9; each one indexes both _COMMENT_WAVS and _COUNTRIES.
	 */
	static final	int		_HAMAR		= 0 ;
	static final	int		_BYDGOSZCZ	= 1 ;
	static final	int		_CARDIFF	= 2 ;
	static final	int		_KRSKO		= 3 ;
	static final	int		_STOCKHOLM	= 4 ;
	static final	int		_PRAGUE		= 5 ;
	static final	int		_GOETEBORG	= 6 ;
	static final	int		_CHORZOW	= 7 ;
	static final	int		_VOJENS		= 8 ;
	static final	int		_SYDNEY		= 9 ;

	/**
	 * Comment sound names, one per stadium ID, in the same order as the constants above.
	 */
	static final	String	_COMMENT_WAVS[] = {

	"Stadium00",
	"Stadium01",
	"Stadium02",
	"Stadium03",
	"Stadium04",
	"Stadium05",
	"Stadium06",
	"Stadium07",
	"Stadium08",
	"Stadium09"

	};

	/**
	 * Country ID for each stadium ID, in the same order; for example, stadium ID 2 gives country
	 * 1.
	 */
	static		final	int		_COUNTRIES[] = 	{	6,
													7,
													1,
													8,
													9,
													3,
													9,
													7,
													4,
													2
												} ;

	/**
	 * Stays -1 until a StadiumID keyword is read; the comment and country fields are set together
	 * with it.
	 */
	int						m_nStadiumID	= -1 ;
	int						m_nCountryID	= -1 ;
	String					m_sStadiumComment = null ;

	/**
	 * PlayerMaterial pairs from MotoMat keywords; the list is cleared at each load, so a reload
	 * never mixes entries from two blocks.
	 */
	java.util.Vector					cMaterialsListForMotors=new java.util.Vector();


	TheGame cParent		=	null;
	String	sName="";

	String  sStadiumName="" ;
	String	sMapPath="";
	String	sMeshPath="";

	boolean	m_bAvi=true;

	String	sStadiumDescription="";
	ParseKeyword		cInfoKey=null;

	int		nTrackLength			=200;
	float	fTrackWidth				=10.0f;
	float	fTrackCurveWidth		=15.0f;

	String	sArbitrator		="";
	float	fBestTime				=0;
	String	sDate			="";

	java.util.Vector m_cScreensList = new java.util.Vector() ;


	String	m_sTrackCondition = "" ;

	int		m_nTemperature  = 25 ;
	int		m_nHumidity     = 80 ;
	int		m_nPressure     =  1000 ;


	/**
	 * Null unless SF, SF2 or SF3 (or SU or SU2) appear; the array length equals the number of
	 * integers read, and a later keyword of the same family replaces the array.
	 */
	int[]	m_aFavourites	=	null ;
	int[]	m_aUnlikeds		=	null ;

	/**
	 * Set only through SetWeather; it is null before that and again after Destroy.
	 */
	private WeatherManager		m_cWeather					=	null ;
	WeatherManager		GetWeather	()
	{
		return	m_cWeather ;
	}

	Stadium()
	{
	}

	/**
	 * Loads immediately; the no-argument constructor leaves every field at its default.
	 */
	Stadium(ParseKeyword cParam)
	{
		LoadStadium(cParam);
	}

	/**
	 * Logs and returns false, without starting rain, when no weather is attached.
	 */
	boolean		StartRain	()
	{
		if	( m_cWeather != null )
		{
			m_cWeather.StartRain() ;
			return true ;
		}
		else
		{
			GameObject.CrashLog("--- Error [ Stadium::StartRain() ]: Nie moge wystartowac deszczu, bo nie jest zainicjowana pogoda\n") ;
			return false ;
		}

	}

	/**
	 * Deletes the weather and nulls it, so later StartRain calls fail and IsRaining reports false.
	 */
	void Destroy()
	{
	cParent=null;
	if	( m_cWeather != null)
	{
		m_cWeather.delete(); m_cWeather=null;
	}
	}

	int		GetStadiumID()
	{
		return	m_nStadiumID ;	

	}
	/**
	 * Keeps the whole keyword in cInfoKey; each child is tested against every name, so an unknown
	 * keyword is ignored and a repeated one overwrites the earlier value.
	 */
	void	LoadStadium(ParseKeyword	cParam)
	{
		
		// Both lists are emptied first because Screen and MotoMat entries append rather than
		// replace.
		cMaterialsListForMotors.removeAllElements();
		m_cScreensList.removeAllElements();

		sStadiumName=cParam.GetSParamLocalized(0);
		cInfoKey=cParam;

 		for(ParseKeyword cKey=cParam.GetChild();cKey!=null;cKey=cKey.GetNext())
		{
			if(cKey.Equals("MapPath") == true)	
			{	StringBuffer sMap= new StringBuffer(cKey.GetSParam(0));
			    // Turns forward slashes into backslashes, so Maps/a.map becomes Maps\a.map.
			    for(int i=0;i<sMap.length();i++) if(sMap.charAt(i)=='/') sMap.setCharAt(i,'\\');
				sMapPath=new String(sMap);
			}
			if(cKey.Equals("GPName") == true)	sName=cKey.GetSParam(0);
			if(cKey.Equals("OT") == true)		m_sOptimalTransmissionID = cKey.GetSParam(0);

			
			if(cKey.Equals("SF") == true)		{m_aFavourites=new int[1]; m_aFavourites[0]=cKey.GetIParam(0);}
			if(cKey.Equals("SF2") == true)		{m_aFavourites=new int[2]; m_aFavourites[0]=cKey.GetIParam(0);m_aFavourites[1]=cKey.GetIParam(1);}
			if(cKey.Equals("SF3") == true)		{m_aFavourites=new int[3]; m_aFavourites[0]=cKey.GetIParam(0);m_aFavourites[1]=cKey.GetIParam(1);m_aFavourites[2]=cKey.GetIParam(2);}
			if(cKey.Equals("SU") == true)		{m_aUnlikeds=new int[1]; m_aUnlikeds[0]=cKey.GetIParam(0);}
			if(cKey.Equals("SU2") == true)		{m_aUnlikeds=new int[2]; m_aUnlikeds[0]=cKey.GetIParam(0);m_aUnlikeds[1]=cKey.GetIParam(1);}


			if(cKey.Equals("TrackCondition") == true)	m_sTrackCondition=cKey.GetSParamLocalized(0);

			// Reads three integers in a fixed order: temperature, humidity, pressure.
			if(cKey.Equals("WeatherCondition") == true)	
			{
				m_nTemperature	= cKey.GetIParam(0) ;
				m_nHumidity		= cKey.GetIParam(1) ;
				m_nPressure		= cKey.GetIParam(2) ;
			}

			
			if(cKey.Equals("Description") == true)	sStadiumDescription=cKey.GetSParamLocalized(0);
			if(cKey.Equals("MeshPath") == true)		sMeshPath=cKey.GetSParam(0);

			if(cKey.Equals("TrackLength") == true)		nTrackLength=cKey.GetIParam(0);
			if(cKey.Equals("TrackWidth") == true)		fTrackWidth=cKey.GetFParam(0);
			if(cKey.Equals("TrackCurveWidth") == true)	fTrackCurveWidth=cKey.GetFParam(0);

			if(cKey.Equals("Arbitrator") == true)		sArbitrator=cKey.GetSParamLocalized(0);
			if(cKey.Equals("BestTime") == true)			fBestTime=cKey.GetFParam(0);
			if(cKey.Equals("Date") == true)				sDate=cKey.GetSParam(0);

			// The ID indexes both tables; a value outside 0–9 makes the array access throw after
			// m_nStadiumID has already been set.
			if	( cKey.Equals("StadiumID") == true)
			{
				m_nStadiumID		=	cKey.GetIParam(0) ;
				m_sStadiumComment	=	_COMMENT_WAVS[m_nStadiumID] ;
				m_nCountryID		=	_COUNTRIES[m_nStadiumID] ;
			}

			// Parameter 0 is the texture; parameters 1–6 are width, height, left, top, right and
			// bottom.
			if(cKey.Equals("Screen") == true)
			{
				Screenshot cScrSht	= new Screenshot() ;

				cScrSht.m_sTextureName = cKey.GetSParam(0) ;
				cScrSht.m_fWidth = cKey.GetFParam(1)  ;
				cScrSht.m_fHeight = cKey.GetFParam(2)  ;
				cScrSht.m_fLeft	 = cKey.GetFParam(3)  ;
				cScrSht.m_fTop  = cKey.GetFParam(4)   ;
				cScrSht.m_fRight  = cKey.GetFParam(5)   ;
				cScrSht.m_fBottom  = cKey.GetFParam(6)   ;
				m_cScreensList.addElement(cScrSht);
			}
			if(cKey.Equals("MotoMat") == true)
			{
				PlayerMaterial	cNewMaterial=new PlayerMaterial();				
				// Parameter 0 is the old material and parameter 1 its replacement.
				cNewMaterial.sNewMaterial=cKey.GetSParam(1);
				cNewMaterial.sOldMaterial=cKey.GetSParam(0);
				cMaterialsListForMotors.add(cNewMaterial);
			}
			// A value of 0 clears m_bAvi; any other value sets it.
			if(cKey.Equals("AviOrPicture") == true)
			{
				if(cKey.GetIParam(0)==0)
				{
					m_bAvi=false;
				}
				else
				{
					m_bAvi=true;
				}
			}
		}
	}	

	/**
	 * With no weather attached, this reports not raining instead of failing.
	 */
	boolean IsRaining	()
	{
		if	( m_cWeather != null )
			return		m_cWeather.IsRaining() ;
		else
			return	false ;
	}

	void	SetWeather	(WeatherManager cWeather)
	{
		m_cWeather = cWeather ;
	}


}
