/**
 * Speaks commentary at high priority after a race finishes, about the first and last players.
 * MakeComment picks one of four scenarios at random, or a given one by index. GetWaveFromVarId
 * fills in the first or last player's name clip with the declension suffix, or the first player's
 * nationality name.
 */
public class CommentAfterFinish extends Comment
{
    static int m_nPrevCommentScenarioSituation = -1;
    
    static final String _VAR_FIRST_S = _VAR_1;
    static final String _VAR_LAST_S = _VAR_2;
    static final String _VAR_FIRST_NAT = _VAR_3;
    
    static final int _VAR_FIRST_S_I         = 0;
    static final int _VAR_LAST_S_I          = 1;
    static final int _VAR_FIRST_NAT_I       = 2;
    
    String[] m_sAwans = { "afterFinish04a", _VAR_1+_DECL_CEL, "afterFinish04b" };
    
    public class DataAfterFinish extends Data
    {
        /**
         * cFirst is needed for v1 and v3, and cLast for v2; whichever the chosen scenario uses
         * must be non-null.
         */
        Player cFirst = null;
        Player cLast = null;
        
        DataAfterFinish(Player first, Player last)
        {
            cFirst = first;
            cLast = last;
        }

        protected void finalize() throws Throwable
        {
            cFirst = null;
            cLast = null;

            super.finalize();
        }
    }

    static int m_nPrevLap = -1;

    CommentAfterFinish()
    {
        super();

        // Ranks above the lower _PRIORITY_ levels declared in Comment.
        m_nPriority = CommentAfterFinish._PRIORITY_HIGH;

        m_sScenarios = new String[][] {    {   
                                             _VAR_FIRST_S, "afterFinish01"
                                           },
                                           {
                                             "afterFinish02a", _VAR_LAST_S, "afterFinish02b"
                                           },
                                           {
                                             "afterFinish03a", _VAR_FIRST_S+_DECL_DOP, "afterFinish03b"
                                           },
                                           {
                                             "afterFinish05a", _VAR_FIRST_S+_DECL_DOP, _VAR_FIRST_NAT, "afterFinish05b"
                                           },
                                      };
        
    }

    String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
    {
        switch (nId)
        {
            case _VAR_FIRST_S_I:
                {
                    // In the third scenario, the token v1 plus "d" resolves here to PlayerS of the
                    // first player's wav name, with "d" appended.
                    return PlayerS( ((DataAfterFinish)cData).cFirst.sWavName ) + sDeclPostfix;
                }

            case _VAR_LAST_S_I:
                {
                    return PlayerS( ((DataAfterFinish)cData).cLast.sWavName ) + sDeclPostfix;
                }

            case _VAR_FIRST_NAT_I:
                {
                    // Nationality name from the first player's country id, with the suffix
                    // appended.
                    return ENationality.GetNationalityName(((DataAfterFinish)cData).cFirst.m_nCountryID) + sDeclPostfix;
                }
               
            default:
                // Ids without a variable here give an empty token.
                return "";
        }
    }

    java.util.Vector MakeComment(Data cData)
    {
        
        // Picks a random row via GameObject.RandomInt over the row count.
        return BuildTalkFromScenario( m_sScenarios[ GameObject.RandomInt(m_sScenarios.length) ], cData );  
    }
    
    java.util.Vector MakeComment(Data cData, int nNum)
    {
        // Indexes at or past the row count return null.
        if (nNum >= m_sScenarios.length)
            return null;
        
        return BuildTalkFromScenario( m_sScenarios[ nNum ], cData );  
    }
}
