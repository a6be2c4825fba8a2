/**
 * Motor item of type 3 that loads itself from parsed keywords and saves to a Stream. The base
 * MotorItem data is wrapped between markers 1210 and 1211, so Load reads back exactly what Save
 * writes.
 */
public class Engine extends MotorItem                                   
{
      Engine()   {                                                                               }
      Engine( Engine cItem )                  { super(cItem);                           }
      Engine( ParseKeyword cParam)     
      { 
        m_nItemType = 3;
        LoadEngine( cParam ); 
      }       
      void SetItem( Engine cItem )            { super.SetItem((MotorItem)cItem);        }
      boolean Load( Stream s) 
      {
        // A missing opening marker fails at once, before any base data is read; success needs the
        // closing marker right after the base fields.
        if( !s.ReadMarker( 1210 ) )
          return false;
        if( !super.Load(s ) )
          return false;         
        return s.ReadMarker( 1211 );
      }
      void LoadEngine( ParseKeyword cPar)
      {
        LoadMotorItem( cPar );                                  
      }
      boolean Save( Stream s )
      {
        s.WriteMarker( 1210 );
        // If the base save fails, the closing marker is never written.
        if( !super.Save(s ) ) return false; 
        s.WriteMarker( 1211 );
        return true;
      }
}
