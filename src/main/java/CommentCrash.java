import java.util.Vector;

/**
 * Crash commentary. Each "vN" tag in a scenario row pairs with the _I constant of the same name,
 * and GetWaveFromVarId answers only those ids, so a tag and its id must be added or changed
 * together.
 */
public class CommentCrash extends Comment
{
    //WARNING! EVERY SINGLE LETTER IN HERE MATTERS!

    //REMEMBER TO EDIT THIS LIST
    static final String _VAR_VICTIM1_S = "v1";   //Name + surname (e.g.: Kubica)
    static final String _VAR_VICTIM2_S = "v2";   //Name + surname (e.g.: Kubica) - the second guy
    static final String _VAR_VICTIM1_N = "v3";   //Nationality of the first person (the leader)
    static final String _VAR_VICTIM1_NS = "v4";   //Name + surname 2 new (taken from the nationality of this person (e.g.: Kubica)
 
    /**
     * These ids are the case labels in GetWaveFromVarId. An id with no case there yields an empty
     * wave name.
     */
    static final int _VAR_VICTIM1_S_I = 0;
    static final int _VAR_VICTIM2_S_I = 1;
    static final int _VAR_VICTIM1_N_I = 2;
    static final int _VAR_VICTIM1_NS_I = 3;

    //---------------------------------------------------------------------------------------------|
    //-----------=================-----------------------------=================------------------|
    //-----------  EDIT IN HERE |-----------------------------  EDIT IN HERE |------------------|
    //-----------=================-----------------------------=================------------------|
    //---------------------------------------------------------------------------------------------|

    //a random band of sentences
    //NOTE! Try to place here the sentances that are most "dangerous", title-dependend etc.
    String[][] m_sBand =
    {
      //NOTE: you HAVE to use a different name than class name, because
      //in the printed message there can be the name of the player
      {_VAR_VICTIM1_S, "crash03.wav"},                    //"Kubica - kill him!"
      {"crash04a.wav", _VAR_VICTIM1_S, "crash04b.wav"},   //"I think this will be the end of Kubica"
      {"collision02a.wav", _VAR_VICTIM1_NS, "collision02b.wav"},

      //simplified comments
      {"crash07"},                                        //Oh! What a crash!
      {"crash08"},                                        //Wow! He almost died!
    };

    String[][] m_sNoGuilty =
    {
      {"crash01.wav", _VAR_VICTIM1_S},                    //"Well forget Kubica now..."
      {_VAR_VICTIM1_NS, "crash05.wav"},                   //"Everybody feels sorry for Kubica"
    };

    //----------------------------------------------------------------------
    //DON'T FORGET TO EDIT THE LABELS!
    String[][] m_sGuilty =
    {
      {_VAR_VICTIM2_S, "collision01a.wav", _VAR_VICTIM1_S, "collision01b.wav"},    //"Schumacher hit Kubica"
      {"crash07"},                    //oh, what a crash!
      {"crash08"},                    //"wow! He almost died..."
    };


    /**
     * Carries the players of one crash. v1, v3 and v4 all read cVictim1, so it must be non-null
     * whenever a scenario uses them.
     */
    public class DataCrash extends Data
    {
      Player cVictim1;
      Player cVictim2;  //might be null
      Player cGuilty;   //might be null

      protected void finalize() throws Throwable
      {
        cVictim1 = null;
        cVictim2 = null;        
        cGuilty = null;        
        
        super.finalize();
      }

      DataCrash(Player cMeVictim1, Player cMeVictim2, Player cMeGuilty)
      {
        cVictim1 = null;
        cVictim2 = null;
        cGuilty = null;

        cVictim1 = cMeVictim1;
        cVictim2 = cMeVictim2;
        cGuilty = cMeGuilty;
      }

      /**
       * This form leaves cGuilty null. MakeComment never reads cGuilty; it chooses scenarios on
       * cVictim2 alone.
       */
      DataCrash(Player cMeVictim1, Player cMeVictim2)
      {
        cVictim1 = null;
        cVictim2 = null;

        cVictim1 = cMeVictim1;
        cVictim2 = cMeVictim2;
      }
    }

    //-----------------------------------------------------------|
    //---------------------------------------|
    //-----------EDIT IN HERE------------|
    //---------------------------------------|
    //-----------------------------------------------------------|

    CommentCrash()
    {
      // No single scenario table here. MakeComment picks from m_sBand, m_sNoGuilty or m_sGuilty
      // instead.
      m_sScenarios = null;

      m_nPriority = 2;   //a moderate priority
    }


    String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
    {
      String sWavName = "";


      switch(nId)
      {
        case _VAR_VICTIM1_S_I:
        {
          sWavName = PlayerS(((DataCrash)cData).cVictim1.sWavName) + sDeclPostfix;
          break;
        }   //case

        // Only m_sGuilty rows use v2. Random selection reaches m_sGuilty only when cVictim2 is
        // non-null, so this dereference then has a second victim.
        case _VAR_VICTIM2_S_I:
        {
          sWavName = PlayerS(((DataCrash)cData).cVictim2.sWavName) + sDeclPostfix;
          break;
        }   //case

        case _VAR_VICTIM1_N_I:
        {
          sWavName = PlayerN(((DataCrash)cData).cVictim1.sWavName) + sDeclPostfix;
          break;
        }   //case

        case _VAR_VICTIM1_NS_I:
        {
          sWavName = PlayerNS(((DataCrash)cData).cVictim1.sWavName) + sDeclPostfix;
          break;
        }

        //---------------------------------------------------------------------------|
        //---------------------------------------------------------------------------|
        //---------------------------------------------------------------------------|
      }   //switch

      return sWavName;
    }

    Vector MakeComment(Data cData)
    {
      //without a second victim: 50% band, 50% "no guilty"; otherwise "guilty"

      DataCrash cDataCrash = (DataCrash)cData;


      // A missing second victim sends the choice to the one-player tables. Rows there must not use
      // v2.
      if(cDataCrash.cVictim2 == null)    //only one player - maybe there wasn't another player?
      {
        if(Commentator.Toss() )
        {
          //band
          return BuildTalkFromScenario(m_sBand[GameObject.RandomInt(m_sBand.length)], cData);
        }
        else
        {
          //no guilty
          return BuildTalkFromScenario(m_sNoGuilty[GameObject.RandomInt(m_sNoGuilty.length)], cData);
        }
      }

      {
        //guilty
        return BuildTalkFromScenario(m_sGuilty[GameObject.RandomInt(m_sGuilty.length)], cData);
      }
    }


    /**
     * Numbered access spans the three tables in order: 0-2 are m_sBand, 3-4 are m_sNoGuilty
     * (offset 3), and 5 onward are m_sGuilty (offset 5) while its rows last. For example, 6 gives
     * m_sGuilty[1], and any number past its last row returns null.
     */
    Vector MakeComment(Data cData, int nNum)
    {
      if(nNum >= 10)   return null;   //ten numbered scenarios over three categories

      if(nNum < 3)
      {
        // By number, only the first three band rows are reachable. The simplified rows at indices
        // 3 and 4 come only from random selection.
        return BuildTalkFromScenario(m_sBand[nNum], cData);
      }

      if(nNum < 5)
        return BuildTalkFromScenario(m_sNoGuilty[nNum - 3], cData);

      if(nNum - 5 < m_sGuilty.length)
        return BuildTalkFromScenario(m_sGuilty[nNum - 5], cData);

      return null;
    }

}   //class
