/*
 * Holds one motorcycle setup: five parts (engine, chassis, front wheel, rear wheel, transmission),
 * a mesh name, id, display name, price, and eight speed, acceleration and traction values. Parts
 * come from a parsed script block through ItemsManager, from the copy constructor, from
 * SetUsedItem, or from a binary stream in Load. Save writes the same fields in the same order
 * between markers 1230 and 1231. Before a race, UpdateMotorConfigPreRace folds part parameters and
 * the stadium's optimal transmission into multipliers pushed to a Motor; after a race,
 * UpdateMotorConfigPostRace damages four parts. Most methods dereference the parts directly, so
 * all parts must be set before they are called.
 */
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class MotorConfig
{
	PlayerProfile cParent        	  = null;
	
	String 		sMeshName    	  = null;
	
    Engine        	cEngine      = null;
    Chassis       	cChassis     = null;
    Transmission  	cTransmission= null;  
    RearWheel      	cRearWheel   = null;  
    FrontWheel     	cFrontWheel  = null;  
 
    String 			sMotorConfigId   = null;
    String 			sName         = null;
    float  			fMotorPrice   = 0.0f;
	
    /**
     * Modifiers sum (parameter - 1) over the parts, while multipliers take the product of the raw
     * parameters. For example, an engine speed parameter of 1.2 gives a speed modifier of 0.2 and
     * a multiplier of 1.2.
     */
    float m_fSpeedModifier          = 0.0f;
    float m_fAccelModifier          = 0.0f;
    float m_fTractionRearModifier   = 0.0f;
    float m_fTractionFrontModifier  = 0.0f;
    float m_fSpeedMultiplier        = 1.0f;
    float m_fAccelMultiplier        = 1.0f;
    float m_fTractionRearMultiplier  = 1.0f;
    float m_fTractionFrontMultiplier = 1.0f;
    
	/**
	 * Recomputes every modifier and multiplier from scratch on each call. If there is no engine,
	 * it returns after the reset, leaving neutral values and not touching cMotor. Otherwise the
	 * chassis, both wheels, the transmission and the stadium's optimal transmission id must all be
	 * non-null.
	 */
	void
UpdateMotorConfigPreRace( 
  Stadium cStadium, 
  Motor cMotor )
{
	float fChasisAccelMod;
	float fEngineAccelMod;
	float fEngineSpeedMod;
	float fStadiumMod;
	float fFrontTraction;
	float fRearTraction;

	// Reset modifiers before applying the item parameters
	m_fSpeedModifier         = 0.0f;
	m_fAccelModifier         = 0.0f;
	m_fTractionRearModifier  = 0.0f;
	m_fTractionFrontModifier = 0.0f;
	
	m_fSpeedMultiplier        = 1.0f;
	m_fAccelMultiplier        = 1.0f;
	m_fTractionRearMultiplier  = 1.0f;
	m_fTractionFrontMultiplier = 1.0f;
	
	if( cEngine == null )
	{
		return;
	}

//----------------------------------------------------------------------------------
//SILNIK
//----------------------------------------------------------------------------------
	fEngineSpeedMod = cEngine.GetParamValue(
	                            "speed_param" );
		                        
	fEngineAccelMod = cEngine.GetParamValue(
	                            "accel_param" );

	// The two forms diverge when parts combine. Engine accel 1.1 with chassis accel 0.9 gives an
	// accel modifier of 0.0 but an accel multiplier of 0.99.
	m_fAccelModifier += fEngineAccelMod -1.0f;
	m_fSpeedModifier += fEngineSpeedMod-1.0f;
	m_fSpeedMultiplier *= fEngineSpeedMod;
	m_fAccelMultiplier *= fEngineAccelMod;

//----------------------------------------------------------------------------------
//PODWOZIE
//----------------------------------------------------------------------------------	
	fChasisAccelMod = cChassis.GetParamValue(
	                            "accel_param" );

	m_fAccelModifier         += (fChasisAccelMod-1.0f);
	m_fAccelMultiplier       *= fChasisAccelMod;
	
	
	fFrontTraction = cFrontWheel.GetParamValue(
	                            "traction_param" );
	                            
	m_fTractionFrontModifier += fFrontTraction -1.0f;	                            
	m_fTractionFrontMultiplier *= fFrontTraction;
	
	fRearTraction = cRearWheel.GetParamValue(
	                            "traction_param" );
	                            
	m_fTractionRearModifier += fRearTraction -1.0f;	                            
	m_fTractionRearMultiplier *= fRearTraction;

//----------------------------------------------------------------------------------
//STREFA WYSCIGOWA
//----------------------------------------------------------------------------------							
	fStadiumMod = 1.0f;
	// A transmission not optimal for the stadium reduces traction
	if( !cStadium.m_sOptimalTransmissionID.equalsIgnoreCase(
	  cTransmission.sId ) )
	{
		// A mismatched transmission scales both wheels' traction by 0.9. For example, front
		// traction 1.2 becomes a front multiplier of 1.08 and a front modifier of 0.2 - 0.1 = 0.1.
		fStadiumMod   = 0.9f;
		m_fTractionFrontModifier += fStadiumMod -1.0f;
		m_fTractionFrontMultiplier *= fStadiumMod;
		m_fTractionRearModifier += fStadiumMod -1.0f;
		m_fTractionRearMultiplier *= fStadiumMod;
	}

	// Only the four multipliers reach the Motor; the additive modifiers stay on this object and
	// are persisted by Save.
	cMotor.SetItemAccelerationMul( m_fAccelMultiplier );
	cMotor.SetItemSpeedMul( m_fSpeedMultiplier );
	cMotor.SetItemRearDragMul( m_fTractionRearMultiplier );
	cMotor.SetItemFrontDragMul( m_fTractionFrontMultiplier );
}

//-----------------------------------------------------------------------------------------

	boolean
CanRace()
{
	// All four of engine, chassis and both wheels must report true, with evaluation stopping at
	// the first false. The transmission is not consulted.
	return cEngine.CanRace() && cChassis.CanRace() && cFrontWheel.CanRace() &&  cRearWheel.CanRace();
}

//-----------------------------------------------------------------------------------------

MotorConfig()
{
	
}

//-----------------------------------------------------------------------------------------

MotorConfig( 
  ParseKeyword cParam )
{
  	LoadMotorConfig( cParam );
}

/**
 * Deep-copies each part through its own copy constructor. Modifiers and multipliers are not
 * copied, so they keep their defaults of 0 and 1 until the next pre-race update, and cParent stays
 * null. The three strings must be non-null, because new String rejects null.
 */
MotorConfig( MotorConfig cConfig )
{
	cChassis    = new Chassis( cConfig.cChassis );
	cEngine     = new Engine( cConfig.cEngine );
	cFrontWheel = new FrontWheel( cConfig.cFrontWheel );
	cRearWheel  = new RearWheel( cConfig.cRearWheel );
	cTransmission = new Transmission( cConfig.cTransmission );
	
	fMotorPrice = cConfig.fMotorPrice;

	sMeshName         = new String( cConfig.sMeshName );
  	sMotorConfigId    = new String( cConfig.sMotorConfigId );
  	sName             = new String( cConfig.sName );
}
	

//-----------------------------------------------------------------------------------------

	void
SetUsedItem( 
  int nPart, 
  MotorItem cPart )
{
	// Slot numbers are 0 rear wheel, 1 front wheel, 2 chassis, 3 engine, 4 transmission. The same
	// numbering is used by GetUsedItem and as the type id passed to ItemsManager in
	// LoadMotorConfig. Any other number changes nothing, and passing an item of the wrong class
	// throws ClassCastException.
	switch( nPart )
	{
		case 0: 
			cRearWheel = (RearWheel)cPart;
			break;
		case 1: 
			cFrontWheel = (FrontWheel)cPart;
			break;
		case 2: 
			cChassis = (Chassis)cPart;
			break;
		case 3: 
			cEngine = (Engine)cPart;
			break;
		case 4: 
			cTransmission = (Transmission)cPart;
			break;
	}
} 

//-----------------------------------------------------------------------------------------

	boolean
Load( 
  Stream s )
{
    Other    cNewOther = null;     

	// The read order must mirror Save exactly. A part whose own Load fails is only logged and
	// reading continues, so false comes back only on a marker mismatch or an IOException.
	if( !s.ReadMarker( 1230 ) )
	{
		return false;
	}

	try 
	{		
		sMeshName = s.in.readUTF();  
		
		cEngine = new Engine();
		if( !cEngine.Load( s ) )
		{
			GameObject.CrashLog( "MotorConfig::Load - nie moge odczytac silnika" );
		}
		cChassis = new Chassis();
		if( !cChassis.Load( s ) )
		{
			GameObject.CrashLog( "MotorConfig::Load - nie moge odczytac ramy " );
		}
		cFrontWheel = new FrontWheel();
		if( !cFrontWheel.Load( s ) )
		{
			GameObject.CrashLog( "MotorConfig::Load - nie moge odczytac przedniego kola " );
		}
		cRearWheel = new RearWheel();
		if( !cRearWheel.Load( s ) )
		{
			GameObject.CrashLog( "MotorConfig::Load - nie moge odczytac tylnego kola " );
		}
		cTransmission = new Transmission();
		if( !cTransmission.Load( s ) )
		{
			GameObject.CrashLog( "MotorConfig::Load - nie moge odczytac przelozenia " );
		}

	    sMotorConfigId     = s.in.readUTF();
	    sName             = s.in.readUTF();
	    fMotorPrice       = s.in.readFloat();	
		// Modifiers and multipliers are restored as saved rather than recomputed from the parts.
		m_fSpeedModifier    = s.in.readFloat();
	  	m_fAccelModifier    = s.in.readFloat();
	  	m_fTractionRearModifier = s.in.readFloat();
	  	m_fTractionFrontModifier = s.in.readFloat();
	  	
		m_fSpeedMultiplier = s.in.readFloat();
	  	m_fAccelMultiplier = s.in.readFloat();
	  	m_fTractionRearMultiplier = s.in.readFloat();
	  	m_fTractionFrontMultiplier = s.in.readFloat();
	}
	catch (IOException ioe)
	{
		GameObject.LogLine("MotorConfig::Load() -" + ioe.toString() + "- blad przy odczycie danych");
		return false;
	}
 
	// Reading ::MotorConfig
	return s.ReadMarker( 1231 );
}

	void 
DisplayItems()
{
	// Logs every parameter of each of the five parts through DMIP.
	DMIP( cEngine );
	DMIP( cChassis );
	DMIP( cFrontWheel );
	DMIP( cRearWheel );
	DMIP( cTransmission );
}

//-----------------------------------------------------------------------------------------------------

	float
GetEngineFailureProbability()
{
    // Returns the highest of the four parts' probabilities. The transmission does not contribute.
    float t1 = Math.max( cEngine.GetEngineFailureProbability(), cChassis.GetEngineFailureProbability());
    float t2 = Math.max( cFrontWheel.GetEngineFailureProbability(), cRearWheel.GetEngineFailureProbability());
    return Math.max(t1, t2);
}

//-----------------------------------------------------------------------------------------------------

	MotorItem
GetUsedItem( 
  int nPart )
{
	MotorItem cItem = null;
	switch( nPart )
	{
		case 0: 
			cItem = cRearWheel;
			break;
		case 1: 
			cItem = cFrontWheel;
			break;
		case 2: 
			cItem = cChassis;
			break;
		case 3: 
			cItem = cEngine;
			break;
		case 4: 
			cItem = cTransmission;
			break;
	}

	return cItem;
} 

//-----------------------------------------------------------------------------------------

	float 
GetMotorHealth()
{
    // Averages the health of the four non-transmission parts and rounds to two decimals. The
    // decimal separator is forced to '.' so that Float.parseFloat accepts the formatted text under
    // any default locale. For example, 90, 80, 70 and 61 give 301 / 4 = 75.25, formatted as
    // "75.25". A value below 1 formats as ".50", which parseFloat still reads as 0.5.
    float fHealth = 0.0f;
    final float nNumberOfParts = 4;
    DecimalFormat cMyFormatter;									
    DecimalFormatSymbols cDFS;

    fHealth += cEngine.m_fHealth;
    fHealth += cChassis.m_fHealth;
    fHealth += cFrontWheel.m_fHealth;
    fHealth += cRearWheel.m_fHealth;

    fHealth = fHealth / nNumberOfParts;

	cMyFormatter = new DecimalFormat("########.00");				
	cDFS = new DecimalFormatSymbols();
		
	cDFS.setDecimalSeparator( '.' );
	cMyFormatter.setDecimalFormatSymbols(cDFS);
    return Float.parseFloat( cMyFormatter.format( fHealth ) );
}

//-----------------------------------------------------------------------------------------------------

	void
_LoadMotorConfig()
{ 
	// Every top-level MotorConfig block in the script is loaded into this same object, so a later
	// block overwrites any field an earlier block set.
	String sPath = "data/motorconfig/motor_config.scr";
	ParseKeyword cParam = GameObject.ParseFile(sPath);

	for(ParseKeyword cKey = cParam; 
	    cKey != null; 
	    cKey = cKey.GetNext())
	 {
	 	if(cKey.Equals("MotorConfig"))
	 	{
	 		LoadMotorConfig(cKey);
	 	}
	 }
}

//-----------------------------------------------------------------------------------------------------

	void
LoadMotorConfig(
  ParseKeyword cParam )
{
    // The display name comes from the block's own first localized parameter. Child keywords are
    // matched by name: unknown ones are ignored, and fields with no keyword keep their previous
    // values. Part lookups pass the slot number matching SetUsedItem.
    sName = cParam.GetSParamLocalized(0);

	for(ParseKeyword cKey = cParam.GetChild(); 
	    cKey != null; 
	    cKey = cKey.GetNext())
	{
		if(cKey.Equals("MeshName"))
		{
			sMeshName = cKey.GetSParam(0);
		}
		else if(cKey.Equals("MotorConfigId"))
		{
			sMotorConfigId = cKey.GetSParam(0);
		}
		else if(cKey.Equals("MotorPrice"))
		{
			fMotorPrice = cKey.GetFParam(0);
		}
		else if(cKey.Equals("Engine"))
		{
			cEngine = (Engine)ItemsManager.GetNewMotorItem(
                                           3, 
                                           cKey.GetSParamLocalized(0) );
		}
		else if(cKey.Equals("Chassis"))
		{
			cChassis = (Chassis)ItemsManager.GetNewMotorItem(
                                             2, 
                                             cKey.GetSParamLocalized(0) );
		}
		else if(cKey.Equals("Transmission"))
		{
			cTransmission = (Transmission)ItemsManager.GetNewMotorItem(
                                                   4, 
                                                   cKey.GetSParamLocalized(0) );
		}
		else if(cKey.Equals("RearWheel"))
		{
			cRearWheel = (RearWheel)ItemsManager.GetNewMotorItem(
                                             0, 
                                             cKey.GetSParamLocalized(0) );			
		}
		else if(cKey.Equals( "FrontWheel" ) )
		{
			cFrontWheel = (FrontWheel)ItemsManager.GetNewMotorItem(
                                               1, 
                                               cKey.GetSParamLocalized(0) );
		}
	}
}

//-----------------------------------------------------------------------------------------------------

	void
DMIP(
  MotorItem m_Item )
{
	MotorItem.MotorItemParameter cTestParam = null;
	// Logs each parameter of the given item, framed by separator lines; an item with no parameters
	// logs nothing.
	for ( int i=0; i < m_Item.m_cParameters.size(); i++)
	{
		cTestParam = (MotorItem.MotorItemParameter)m_Item.m_cParameters.elementAt( i );
		GameObject.LogLine("/////////////////////");
		GameObject.LogLine("// " + m_Item + " " + cTestParam.m_cParamName + ": " + cTestParam.m_fParamValue);
		GameObject.LogLine("/////////////////////");
	}
}



//-----------------------------------------------------------------------------------------------------

	boolean
Save(
  Stream s )
{
	// The opening marker is written before the try block, so it is already in the stream even if a
	// later write fails. A null part is only logged and nothing is written in its place, although
	// Load always reads all five parts in this order.
	s.WriteMarker( 1230 );
	 
 	try 
 	{
	    s.out.writeUTF( sMeshName );
	    if( cEngine != null )
	    {
	    	cEngine.Save( s );
	    }
	    else
	    {
	    	GameObject.CrashLog( "MotorConfig::Save - brak silnika do zapisania" );
	    }
	   
	    if( cChassis != null )
	    {
	    	cChassis.Save( s );
	    }
	    else
	    {
	    	GameObject.CrashLog( "MotorConfig::Save - brak ramy do zapisania" );
	    }
	    	
	    if( cFrontWheel != null )
	    {
	    	cFrontWheel.Save( s );
	    }
	    else
	    {
	    	GameObject.CrashLog( "MotorConfig::Save - brak przedniego kola do zapisania" );
	    }
	    
	    if( cRearWheel != null )
	    {
		    cRearWheel.Save( s );
	    }
	    else
	    {
	    	GameObject.CrashLog( "MotorConfig::Save - brak tylnego kola do zapisania" );
	    }    	
	    	
	    if( cTransmission != null )
	    {
	    	cTransmission.Save( s );
	    }
	    else
	    {
	    	GameObject.CrashLog( "MotorConfig::Save - brak przelozenia do zapisania" );
	    }
	    
	   
	    s.out.writeUTF( sMotorConfigId );
	   
	    s.out.writeUTF( sName );
	    
	    s.out.writeFloat( fMotorPrice );
	    
	    s.out.writeFloat( m_fSpeedModifier );
	    s.out.writeFloat( m_fAccelModifier );
	    s.out.writeFloat( m_fTractionRearModifier );
	    s.out.writeFloat( m_fTractionFrontModifier );
	    
	    s.out.writeFloat( m_fSpeedMultiplier );
	    s.out.writeFloat( m_fAccelMultiplier );
	    s.out.writeFloat( m_fTractionRearMultiplier );
	    s.out.writeFloat( m_fTractionFrontMultiplier );

 	}
 	catch( IOException ioe )
 	{
 		GameObject.LogLine( "MotorConfig::Save() - IOException: " + ioe.toString() );
        return false;
 	}
 	
	// Writing ::MotorConfig
	s.WriteMarker( 1231 );
	
	return true;
}

//-----------------------------------------------------------------------------------------------------
	void 
UpdateMotorConfigPostRace( boolean bCrash, boolean bFallstart )
{
	// A false start causes no wear. Otherwise all four non-transmission parts are damaged, with
	// the crash flag passed to each; the transmission is never damaged here.
	if( bFallstart )
		return;
	
	cEngine.DamageItem( bCrash );
	cChassis.DamageItem( bCrash );
	cRearWheel.DamageItem( bCrash );
	cFrontWheel.DamageItem( bCrash );
}

}
