import java.util.Vector;

/**
 * Defect commentary. v1 and v3 come from the player's wave name, while v2 comes from the
 * nationality name of the player's country id.
 */
public class CommentDefect extends Comment
{
    //WARNING! EVERY SINGLE LETTER IN HERE MATTERS!

    //REMEMBER TO EDIT THIS LIST
    static final String _VAR_DEFECTED_S = "v1";   //Name + surname (e.g.: Kubica)
    static final String _VAR_DEFECTED_NAT = "v2";   //Defected's nationality
    static final String _VAR_DEFECTED_NS = "v3";   //Defected's name + second surname

    static final int _VAR_DEFECTED_S_I = 0;
    static final int _VAR_DEFECTED_NAT_I = 1;
    static final int _VAR_DEFECTED_NS_I = 2;

    //---------------------------------------------------------------------------------------------|
    //-----------=================-----------------------------=================------------------|
    //-----------  EDIT IN HERE |-----------------------------  EDIT IN HERE |------------------|
    //-----------=================-----------------------------=================------------------|
    //---------------------------------------------------------------------------------------------|

    static final String[] m_sStart =
    {
      _VAR_DEFECTED_S, "defect03" // "Got it, maybe he slowed down"

    };

    /**
     * cDefected must be non-null: every placeholder id reads it.
     */
    public class DataDefect extends Data
    {
      Player cDefected;

      protected void finalize() throws Throwable
      {
        super.finalize();
      }
      
      DataDefect(Player cMeDefected)
      {
        cDefected = null;
        cDefected = cMeDefected;
      }
    }

    //-----------------------------------------------------------|
    //---------------------------------------|
    //-----------EDIT IN HERE------------|
    //---------------------------------------|
    //-----------------------------------------------------------|

    CommentDefect()
    {
      //typical scenarios
      //NOTE: you HAVE to use a different name than class name, because
      //in the printed message there can be the name of the player
      m_sScenarios = new String[][]
      {
        {
          "defect01a", _VAR_DEFECTED_S + "d", "defect01b"
        },          //"Button had to hit properly"
        {
          "defect02a", _VAR_DEFECTED_S + "d", "defect02b"
        },// "Button left something there"
        {
          "defect04a", _VAR_DEFECTED_NS, "defect04b",_VAR_DEFECTED_NAT + "d"// "Something is wrong in Renaults"
        },
        {
          "defect05a", _VAR_DEFECTED_S + "d", "defect05b", _VAR_DEFECTED_NAT + "", "defect05c"  // "nang, got another problem - some Indian part"
        }
      };
    }


  String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
  {
    String sWavName = "";


    switch(nId)
    {
      case _VAR_DEFECTED_S_I:
      {
        sWavName = PlayerS(((DataDefect)cData).cDefected.sWavName) + sDeclPostfix;
        break;
      }   //case

      // Unlike the other tags, this one is built from ENationality by country id rather than from
      // sWavName.
      case _VAR_DEFECTED_NAT_I:
      {
        sWavName = ENationality.GetNationalityName(((DataDefect)cData).cDefected.m_nCountryID)
                   + sDeclPostfix;
        break;
      }   //case

      case _VAR_DEFECTED_NS_I:
      {
        sWavName = PlayerNS(((DataDefect)cData).cDefected.sWavName) + sDeclPostfix;
        break;
      }   //case


      //---------------------------------------------------------------------------|
      //---------------------------------------------------------------------------|
      //---------------------------------------------------------------------------|
    }   //switch

    return sWavName;
  }

  /**
   * On a toss, the fixed m_sStart line is used. Otherwise one of the four m_sScenarios rows is
   * picked uniformly.
   */
  Vector MakeComment(Data cData)
  {
    if(Commentator.Toss() )
    {
      return BuildTalkFromScenario(m_sStart, cData);
    }

    return BuildTalkFromScenario(m_sScenarios[GameObject.RandomInt(m_sScenarios.length)], cData);
  }


  /**
   * Numbers 0 to length-1 index m_sScenarios, and the number equal to length (4 here) gives
   * m_sStart. Higher numbers return null.
   */
  Vector MakeComment(Data cData, int nNum)
  {
    if(nNum >= m_sScenarios.length + 1)   return null;
    if(nNum == m_sScenarios.length)
    {
      return BuildTalkFromScenario(m_sStart, cData);
    }
    else
      return BuildTalkFromScenario(m_sScenarios[nNum], cData);
  }

}   //class
