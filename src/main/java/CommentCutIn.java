import java.util.Vector;

/**
 * Cut-in commentary. Every scenario names both v1 (the cutting player) and v2 (the cut player). A
 * "d" appended to a tag is passed on as a postfix, and + "" passes none.
 */
public class CommentCutIn extends Comment
{
    //WARNING! EVERY SINGLE LETTER IN HERE MATTERS!

    //REMEMBER TO EDIT THIS LIST
    static final String _VAR_CUTTING_SURNAME           = "v1";
    static final String _VAR_CUT_SURNAME               = "v2";

    static final int _VAR_CUTTING_SURNAME_I            = 0;  // TAKEN
    static final int _VAR_CUT_SURNAME_I                = 1;  // TAKEN
   

    //---------------------------------------------------------------------------------------------|
    //-----------=================-----------------------------=================------------------|
    //-----------  EDIT IN HERE |-----------------------------  EDIT IN HERE |------------------|
    //-----------=================-----------------------------=================------------------|
    //---------------------------------------------------------------------------------------------|

    static int m_nPrevCommentCutInScenario = -1;
    
    /**
     * Both players must be non-null, since every scenario resolves both v1 and v2.
     */
    public class DataCutIn extends Data
    {
      Player cCutting;
      Player cCut;

      protected void finalize() throws Throwable
      {
        super.finalize();
      }
      
      DataCutIn(Player cMeCutting, Player cMeCut)
      {
        cCutting = null;
        cCut = null;        
        
        cCutting = cMeCutting;        
        cCut = cMeCut;        
      }
    }

    //-----------------------------------------------------------|
    //---------------------------------------|
    //-----------EDIT IN HERE------------|
    //---------------------------------------|
    //-----------------------------------------------------------|

    CommentCutIn()
    {
      //typical scenarios
      //NOTE: you HAVE to use a different name than class name, because
      //in the printed message there can be the name of the player      
      m_sScenarios = new String[][]
      {
        {
          _VAR_CUTTING_SURNAME,"cutIn01.wav", _VAR_CUT_SURNAME + "d" // "Button down!"
        },
        {
          _VAR_CUTTING_SURNAME,"cutIn02.wav", _VAR_CUT_SURNAME + ""        // "And Button will not slow down..."
        },
        {
          _VAR_CUTTING_SURNAME,"cutIn03.wav", _VAR_CUT_SURNAME + "d" // "Button knows how to overtake"
        }
      };
    }
    
  
    /**
     * cData must be a DataCutIn. The postfix is appended unchanged after the player's surname
     * wave.
     */
    String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
    {
      String sWavName = "";


      switch(nId)
      {
        case _VAR_CUTTING_SURNAME_I:
        {
          sWavName = PlayerS(((DataCutIn)cData).cCutting.sWavName) + sDeclPostfix;          
          break;
        }   //case

        case _VAR_CUT_SURNAME_I:            
        {
          sWavName = PlayerS(((DataCutIn)cData).cCut.sWavName) + sDeclPostfix;          
          break;
        }   //case
        
        //---------------------------------------------------------------------------|
        //---------------------------------------------------------------------------|
        //---------------------------------------------------------------------------|
       }   //switch



      return sWavName;
    }

    Vector MakeComment(Data cData)
    {
      int nScenario = -1;
      
      // Redraws until the index differs from the previous one. With fewer than two scenarios, this
      // loop could never exit after the first comment.
      do
      {
        nScenario = GameObject.RandomInt(m_sScenarios.length);
      }
      while(nScenario == m_nPrevCommentCutInScenario);
      
      // The field is static, so repetition is avoided across all instances, not per instance.
      m_nPrevCommentCutInScenario = nScenario;
      
      return BuildTalkFromScenario(nScenario, cData);
    }


    /**
     * Indexes m_sScenarios directly. A number equal to its length or beyond returns null.
     */
    Vector MakeComment(Data cData, int nNum)
    {
      if(nNum >= CommentCutIn.this.m_sScenarios.length)     return null;
      return BuildTalkFromScenario(m_sScenarios[nNum], cData);
    }

}   //class
