/**
 * Holds one effect id parsed from a keyword tree, together with its FXSet groups. Each "Set" child
 * becomes an FXSet, which collects "Sound" children as sound ids paired with a float loop value,
 * and "FXSet" children as FX ids paired with a float time. GetRandomSet returns one group chosen
 * by SpeedwayGame.GetRandom over the whole list.
 */
public class FXEffect
{
  //
  // klasa okreslajaca co ma sie wykonac w konkretnej grupie
  //
  public class FXSet                    
  {
    /**
     * Entry i of m_cSounds pairs with entry i of m_cSoundsLoop, and likewise for m_cFXs and
     * m_cFXsTime, because each pair is appended together.
     */
    int                               m_nSetId;
    java.util.Vector                  m_cSounds;
    java.util.Vector                  m_cSoundsLoop;
    java.util.Vector                  m_cFXs;
    java.util.Vector                  m_cFXsTime;    
    
     void InitFXSet( ParseKeyword cParse )
    {
      m_nSetId = cParse.GetIParam( 0 );
      // Children matching neither keyword are ignored; matching children are appended in file
      // order.
      for( ParseKeyword cKey = cParse.GetChild(); cKey != null; cKey = cKey.GetNext() )
      {
        if( cKey.Equals("Sound") )
        {
          m_cSounds.addElement( new Integer( cKey.GetIParam( 0 ) ) );
          m_cSoundsLoop.addElement( new Float( cKey.GetFParam( 1 ) ) );
        }
        if( cKey.Equals("FXSet") )
        {
          m_cFXs.addElement( new Integer( cKey.GetIParam( 0 ) ) );
          m_cFXsTime.addElement( new Float( cKey.GetFParam( 1 ) ) );
        }
      }
    }
    FXSet( ParseKeyword cParse )
    {
      // The vectors must exist before InitFXSet runs, because it appends to them.
      m_nSetId = -1;
      m_cSounds = new java.util.Vector();
      m_cSoundsLoop = new java.util.Vector();
      m_cFXs = new java.util.Vector();
      m_cFXsTime = new java.util.Vector();
      InitFXSet( cParse );
    }
  };
  FXObject        m_cParent = null;
  java.util.Vector m_cSets = new java.util.Vector();
  int             m_nEffectId = -1;
  
  FXSet GetRandomSet( int nSet )
  {
    nSet = SpeedwayGame.GetRandom( 0, m_cSets.size() -1 );
    // With no sets, elementAt throws whatever index was drawn.
    FXSet cSet = ( FXSet )m_cSets.elementAt( nSet );
    return cSet;
  }
  FXEffect( FXObject cParent, ParseKeyword cParse )
  {
    InitFXEffect( cParent, cParse );
  }
  void InitFXEffect( FXObject cParent, ParseKeyword cParse )
  {
    ParseKeyword        cKey;
    m_cParent = cParent;
    m_nEffectId = cParse.GetIParam( 0 );
    // Sets are appended in file order, so m_cSets indices follow the keyword tree.
    for( cKey = cParse.GetChild(); cKey != null; cKey = cKey.GetNext() )
    {
      if( cKey.Equals("Set") )
      {
        FXSet       cFXSet = new FXSet( cKey );
        m_cSets.addElement( cFXSet );
      }
    }
  }
}
