/*
 * Picks a spoken finish-line comment from the gap between the first two drivers when a race ends.
 * MakeComment measures how far the second-placed driver still is from the finish line and tests
 * the distance bands from tightest to widest to choose a phrase table, then hands the chosen row
 * to BuildTalkFromScenario. GetWaveFromVarId maps each placeholder id to a sound name for a
 * player, read by place from the DataFinish order. The numbered MakeComment gives direct access to
 * five fixed rows.
 */
import java.util.Vector;

public class CommentFinish extends Comment
{
    static int m_nPrevCommentScenarioSituation = -1;

    int GetPlayersCount(DataFinish cData)  
    {
      return cData.vPlayerOrder.size();
    }

    //WARNING! EVERY SINGLE LETTER IN HERE MATTERS!
    //REMEMBER TO EDIT THIS LIST WITH THE REFERENCE INT

    static final String _VAR_NAME1 = "v1";   //Name + surname
    static final String _VAR_NAME2 = "v2";   //Name + surname
    static final String _VAR_NAME3 = "v3";   //Name + surname
    static final String _VAR_NAME4 = "v4";   //Name + surname
    static final String _VAR_NAME_SURNAME_2 = "v5";   //Name + second surname of the second player
    static final String _VAR_NAT1   = "v6";   //country name

    /**
     * Each id is the number in its matching "vN" token minus one, e.g. v5 is 4; GetWaveFromVarId
     * switches on these ids.
     */
    static final int _VAR_NAME1_I = 0;
    static final int _VAR_NAME2_I = 1;
    static final int _VAR_NAME3_I = 2;
    static final int _VAR_NAME4_I = 3;
    static final int _VAR_NAME_SURNAME_2_I = 4;
    static final int _VAR_NAT1_I = 5;

    //---------------------------------------------------------------------------------------------|
    //-----------=================-----------------------------=================------------------|
    //-----------  EDIT IN HERE |-----------------------------  EDIT IN HERE |------------------|
    //-----------=================-----------------------------=================------------------|
    //---------------------------------------------------------------------------------------------|

    //typical scenarios

    String[][] m_sTogether =
    {
      {"finish02"}, //oh wow, what drivers
      {"finish03"} //one after another
    };
    
    /**
     * Only number 2 in the numbered MakeComment reaches this row; the gap-based MakeComment never
     * picks it.
     */
    String[] m_sOvertake =
    {
      _VAR_NAME1, "finish04a", _VAR_NAME2 + "d", "finish04b"
    };
    
    /**
     * Used for gaps over 100 and up to 300; the second row names the second-placed driver in the
     * name plus second surname form through v5.
     */
    String[][] m_sClose =
    {
      {
        "finish01a", _VAR_NAME1, _VAR_NAME2, "finish01b", "finish01c"
      },

      {_VAR_NAME1, "finish05a",_VAR_NAME_SURNAME_2,  "finish05b"} //Button have been kept behind by Alonso 
      
    },

    m_sGood =
    {
      //simple
      {_VAR_NAME1 + "d", "finish07"},  // Alonso lands to the second place
      {_VAR_NAME1 + "d", "finish08"}, // Alonso seems to be happy with second place
      
    };

    /**
     * Single row used when the gap is over 600.
     */
    String[] m_sDebest =
    {
      _VAR_NAME1, "finish06"
    }; //Button has got more luck this time

    /**
     * vPlayerOrder holds Player objects by finishing place, index 0 first; cRaceMan supplies the
     * track length and each player's distance from the start.
     */
    public class DataFinish extends Data
    {
      Vector vPlayerOrder;

      RaceMenager cRaceMan;

      protected void finalize() throws Throwable
      {
        // The constructor stores the caller's Vector by reference, so this empties that same
        // Vector for anyone else still holding it.
        vPlayerOrder.removeAllElements();        
       
        cRaceMan = null;
        
        super.finalize();
      }
      
      DataFinish(Vector vPlayerOrderMe, RaceMenager cRaceManMe)
      {
        vPlayerOrder = null;
        cRaceMan = null;

        vPlayerOrder = vPlayerOrderMe;
        cRaceMan = cRaceManMe;
      }
    }

    /**
     * Gap bands in distance units, tested in MakeComment from the smallest up, so a gap of 80
     * matches TOGETHER before CLOSE is checked; anything above 600 falls through to m_sDebest.
     */
    float _DISTANCE_DEBEST = 750.0f;
    float _DISTANCE_GOOD = 600.0f;
    float _DISTANCE_CLOSE = 300.0f;
    float _DISTANCE_TOGETHER = 100.0f;

    //-----------------------------------------------------------|
    //---------------------------------------|
    //-----------EDIT IN HERE------------|
    //---------------------------------------|
    //-----------------------------------------------------------|

    CommentFinish()
    {

      m_nPriority = 3;   //a very high priority

      // Left null because both MakeComment overloads choose from the category tables above
      // instead.
      m_sScenarios = null;

    }

    String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
    {
      String sWavName = "";
      DataFinish cDataFinish = (DataFinish)cData;


      // v1 to v4 read places 0 to 3, v5 reads place 1 in the second-surname form, and v6 reads the
      // country of place 0.
      switch(nId)
      {
        case _VAR_NAME1_I:
        {
          sWavName = PlayerS(GetPlayer(0, cDataFinish).sWavName) + sDeclPostfix;
          break;
        }
        case _VAR_NAME2_I:
        {
          sWavName = PlayerS(GetPlayer(1, cDataFinish).sWavName) + sDeclPostfix;
          break;
        }   //case

        case _VAR_NAME3_I:
        {
          sWavName = PlayerS(GetPlayer(2, cDataFinish).sWavName) + sDeclPostfix;
          break;
        }   //case

        case _VAR_NAME4_I:
        {
          sWavName = PlayerS(GetPlayer(3, cDataFinish).sWavName) + sDeclPostfix;
          break;
        }   //case

        case _VAR_NAME_SURNAME_2_I:
        {
          sWavName = PlayerNS(GetPlayer(1, cDataFinish).sWavName)
                     + sDeclPostfix;
          break;
        }   //case

        case _VAR_NAT1_I:
        {
          sWavName = ENationality.GetNationalityName(GetPlayer(0,
              cDataFinish).m_nCountryID) + sDeclPostfix;
          break;
        }   //case


      //---------------------------------------------------------------------------|
      //---------------------------------------------------------------------------|
      //---------------------------------------------------------------------------|
      }   //switch

      return sWavName;
    }

    /**
     * Returns null for a place at or past the order size, e.g. place 3 when only three players are
     * listed.
     */
    Player GetPlayer(int nPlace, DataFinish cData)
    {
      if(nPlace < cData.vPlayerOrder.size() )
        return (Player)cData.vPlayerOrder.elementAt(nPlace);
      else
        return null;
    }

    /**
     * Null when only one player is listed; otherwise the last entry, e.g. index 3 of four.
     */
    Player GetLastPlayer(DataFinish cData)
    {
      if(cData.vPlayerOrder.size() == 1)
        return null;
      else
        return (Player)cData.vPlayerOrder.elementAt(GetPlayersCount(cData) - 1);
    }

    /**
     * True as soon as any listed player is human; false for an empty order.
     */
    boolean IsHumanPlayer(DataFinish cData)
    {
      for(int i = 0; i < GetPlayersCount(cData); i++)
        if(GetPlayer(i, cData).bHuman == true)
          return true;

      return false;
    }

    Vector MakeComment(Data cData)
    {
      DataFinish cDataFinish = (DataFinish)cData;

      Race cRace = cDataFinish.cRaceMan.cCurrentRace;


      int i;

      Vector vPlayerOrder0 = cDataFinish.vPlayerOrder;

      if(cDataFinish == null)
      {
        if(GameState._COMMENT_DEBUG)
          Tools.CrashLogError("CommentStart.MakeComment - NO DATA");

        return null;
      }


      //OK: just a defence
      float fDistanceFromTheStart[] = new float[4];

      // Index i of the distance array matches finishing place i, so fDistanceFromTheStart[1] is
      // the second driver's distance.
      for(i = 0; i < vPlayerOrder0.size(); i++)
      {
        Player cPlayer = (Player)vPlayerOrder0.elementAt(i);

        fDistanceFromTheStart[i] = cDataFinish.cRaceMan.GetDistanceFromStart(cPlayer);
      }


      // With one player there is no second driver to measure a gap against, so no comment is made.
      if(GetPlayersCount(cDataFinish) == 1)
        return null;

      int nLast = GetPlayersCount(cDataFinish) - 1;

      float fTrackLen = cDataFinish.cRaceMan.cTrack.m_fTrackLength;
      //how far the second player still is from the finish line
      float fTwoFirstDistance = Math.abs
          ( (fTrackLen - fDistanceFromTheStart[1])
           );

      // Worked example: track length 5000 and a second driver 4800 from the start give a gap of
      // 200, which skips TOGETHER and matches CLOSE. Math.abs makes a driver 50 past the line
      // count the same as one 50 short.
      if(fTwoFirstDistance <= _DISTANCE_TOGETHER)
      {
        return BuildTalkFromScenario(m_sTogether[GameObject.RandomInt(m_sTogether.length)], cData);
      }

      if(fTwoFirstDistance <= _DISTANCE_CLOSE)
      {
        return BuildTalkFromScenario(m_sClose[GameObject.RandomInt(m_sClose.length)], cData);
      }

      if(fTwoFirstDistance <= _DISTANCE_GOOD)
      {
        return BuildTalkFromScenario(m_sGood[GameObject.RandomInt(m_sGood.length)], cData);
      }

      return BuildTalkFromScenario(m_sDebest, cData);
    }

    Vector MakeComment(Data cData, int nNum)
    {
      // Numbers 0 and 1 are the m_sTogether rows, 2 is m_sOvertake, and 3 and 4 are the m_sClose
      // rows; m_sGood and m_sDebest have no number.
      if(nNum >= 5)     return null;

      if(nNum == 0)
        return BuildTalkFromScenario(m_sTogether[0], cData);


      if(nNum == 1)
        return BuildTalkFromScenario(m_sTogether[1], cData);

      if(nNum == 2)
        return BuildTalkFromScenario(m_sOvertake, cData);

      if(nNum == 3)
        return BuildTalkFromScenario(m_sClose[0], cData);

      if(nNum == 4)
        return BuildTalkFromScenario(m_sClose[1], cData);
      return null;
    }

}   //class
