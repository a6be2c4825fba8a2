import java.util.Vector;

/**
 * First-turn commentary. The placeholders v1..v4 are the players at indices 0..3 of the turn
 * order.
 */
public class CommentFirstTurn extends Comment
{
    //WARNING! EVERY SINGLE LETTER IN HERE MATTERS!

    //REMEMBER TO EDIT THIS LIST
    static final String _VAR_SURNAME1 = "v1";
    static final String _VAR_SURNAME2 = "v2";
    static final String _VAR_SURNAME3 = "v3";
    static final String _VAR_SURNAME4 = "v4";

    static final int _VAR_SURNAME1_I = 0;
    static final int _VAR_SURNAME2_I = 1;
    static final int _VAR_SURNAME3_I = 2;
    static final int _VAR_SURNAME4_I = 3;
    

    //---------------------------------------------------------------------------------------------|
    //-----------=================-----------------------------=================------------------|
    //-----------  EDIT IN HERE |-----------------------------  EDIT IN HERE |------------------|
    //-----------=================-----------------------------=================------------------|
    //---------------------------------------------------------------------------------------------|

    //typical scenarios
    String[][] m_sBad =
    {
      //NOTE: you HAVE to use a different name than class name, because
      //in the printed message there can be the name of the player
      {"firstTurn01a", _VAR_SURNAME4, "firstTurn01b"}, //Button had a very good start and next very bad turn
      {_VAR_SURNAME4, "firstTurn06"}  // for Renault, the worst it can happen
    },

    m_sAllTogether =
    {
      {"firstTurn03"},
      //wow, amazing firts turn
      {"firstTurn05"} //Nothing can go wrong in front of such audience, especially in an Italian
    };
    
    String[] m_sLeaderExternal =
    {
      "firstTurn02", _VAR_SURNAME1 //Renault is now well started from this moment on 
    };


    String[][] m_sLeaderInternal  =
    {
      {"firstTurn07"}, // huge turn for Button 
      {_VAR_SURNAME1, "firstTurn09"}  // Button before that comme to the front, halfly hid behind the Raikkonen
    };

    String[] m_sLeaderInternalClose =
    {
    
        _VAR_SURNAME1, "firstTurn08", _VAR_SURNAME2 + "d"  // Button before was braking and was before the Raikkonen from the inside
    };
    

    /**
     * tPlayersOrder needs at least four entries: v1..v4 read indices 0-3, and MakeComment reads
     * [0] and [3].
     */
    public class DataFirstTurn extends Data
    {
      Player[] tPlayersOrder;

      protected void finalize() throws Throwable
      {      
        for(int i=0; i<tPlayersOrder.length; i++)
        {
          tPlayersOrder[i]=null;
        }
      
        tPlayersOrder=null;
      
        super.finalize();
      }
      
      DataFirstTurn(Player[] tPlOrder)
      {        
        tPlayersOrder=null;
        tPlayersOrder=tPlOrder;
      }
    }

    //-----------------------------------------------------------|
    //---------------------------------------|
    //-----------EDIT IN HERE------------|
    //---------------------------------------|
    //-----------------------------------------------------------|

    CommentFirstTurn()
    {
      m_sScenarios = null;
    }

      
    String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
    {
      String sWavName = "";

      switch(nId)
      {
        case _VAR_SURNAME1_I:
        {
          sWavName = PlayerS( ( (DataFirstTurn)cData).tPlayersOrder[0].sWavName) +
                     sDeclPostfix;
          break;
        }
        case _VAR_SURNAME2_I:
        {
          sWavName = PlayerS( ( (DataFirstTurn)cData).tPlayersOrder[1].sWavName) +
                     sDeclPostfix;
          break;
        }

        case _VAR_SURNAME3_I:
        {
          sWavName = PlayerS( ( (DataFirstTurn)cData).tPlayersOrder[2].sWavName) +
                     sDeclPostfix;
          break;
        }

        case _VAR_SURNAME4_I:
        {
          sWavName = PlayerS( ( (DataFirstTurn)cData).tPlayersOrder[3].sWavName) +
                     sDeclPostfix;
          break;
        }

      }   //switch
      return sWavName;

    }

    /**
     * On the first toss, m_sAllTogether is used regardless of order. After that, the choice
     * depends on whether the human holds index 0, index 3, or neither.
     */
    Vector MakeComment(Data cData)
    {
      DataFirstTurn cDataFirstTurn = (DataFirstTurn)cData;

      Player[] tPlayersOrder = cDataFirstTurn.tPlayersOrder;

      if(Commentator.Toss() )
      {
        return BuildTalkFromScenario(m_sAllTogether[GameObject.RandomInt(m_sAllTogether.length)], cData);
      }

      // Human at index 0 gets leader lines: the first toss gives external, the next gives
      // internal-close, and otherwise one internal row is picked.
      if(tPlayersOrder[0].bHuman)
      {
        //our player was the first on the track
        if(Commentator.Toss() )
          return BuildTalkFromScenario(m_sLeaderExternal, cData);

        if(Commentator.Toss() )
          return BuildTalkFromScenario(m_sLeaderInternalClose, cData);

        return BuildTalkFromScenario(m_sLeaderInternal[GameObject.RandomInt(m_sLeaderInternal.length)], cData);

      }//if human

      // Human at index 3 always gets an m_sBad row.
      if(tPlayersOrder[3].bHuman)
      {
        //our player was the last

        return BuildTalkFromScenario(m_sBad[GameObject.RandomInt(m_sBad.length)], cData);
      }

      //in any case we have to deal with the human player
      if(Commentator.Toss() )
        return BuildTalkFromScenario(m_sBad[GameObject.RandomInt(m_sBad.length)], cData);

      if(Commentator.Toss() )
        return BuildTalkFromScenario(m_sLeaderExternal, cData);

      if(Commentator.Toss() )
        return BuildTalkFromScenario(m_sLeaderInternalClose, cData);

      return BuildTalkFromScenario(m_sLeaderInternal[GameObject.RandomInt(m_sLeaderInternal.length)], cData);

    }

    /**
     * Numbers map as 0-1 m_sBad, 2-3 m_sAllTogether, 4 external, 5-6 m_sLeaderInternal and 7
     * internal-close. A number of 8 or more returns null.
     */
    Vector MakeComment(Data cData, int nNum)
    {
      if(nNum >= 8)     return null;

      if(nNum == 0)
        return BuildTalkFromScenario(m_sBad[0], cData);

      if(nNum == 1)
        return BuildTalkFromScenario(m_sBad[1], cData);

      if(nNum == 2)
        return BuildTalkFromScenario(m_sAllTogether[0], cData);

      if(nNum == 3)
        return BuildTalkFromScenario(m_sAllTogether[1], cData);

      if(nNum == 4)
        return BuildTalkFromScenario(m_sLeaderExternal, cData);

      if(nNum == 5)
        return BuildTalkFromScenario(m_sLeaderInternal[0], cData);

      if(nNum == 6)
        return BuildTalkFromScenario(m_sLeaderInternal[1], cData);

      if(nNum == 7)
        return BuildTalkFromScenario(m_sLeaderInternalClose, cData);

      return null;

    }

}   //class
