/*
 * Base for commentary lines. A scenario is an array of tokens: tokens starting with v1 to v9 are
 * variables, and all others are sound clip names. BuildTalkFromScenario swaps each variable for a
 * clip path from the subclass's GetWaveFromVarId, passing along any declension suffix on the
 * token, and returns the clips in scenario order. Subclasses fill m_sScenarios, set a priority and
 * implement MakeComment; the Player* and number helpers build the clip paths they can return.
 */
import java.io.File;

/**
 * Instances carry a priority from the _PRIORITY_ levels and the scenarios they can speak.
 */
public abstract class Comment {

    /**
     * Payload passed through BuildTalkFromScenario to GetWaveFromVarId, where subclasses cast it
     * back to their own type.
     */
    public abstract class Data
    {
        protected void finalize() throws Throwable
        {
            super.finalize();
        }
    }

    static final String _VAR_1 = "v1";
    static final String _VAR_2 = "v2";
    static final String _VAR_3 = "v3";
    static final String _VAR_4 = "v4";
    static final String _VAR_5 = "v5";
    static final String _VAR_6 = "v6";
    static final String _VAR_7 = "v7";
    static final String _VAR_8 = "v8";
    static final String _VAR_9 = "v9";

    static final String _DECL_CEL = "";
    static final String _DECL_DOP = "d";
    static final String _DECL_NARZ = "";

    static final int _VAR_1_I   = 0;
    static final int _VAR_2_I   = 1;
    static final int _VAR_3_I   = 2;
    static final int _VAR_4_I   = 3;
    static final int _VAR_5_I   = 4;
    static final int _VAR_6_I   = 5;
    static final int _VAR_7_I   = 6;
    static final int _VAR_8_I   = 7;
    static final int _VAR_9_I   = 8;



    static final int _PRIORITY_NONE = 0;
    static final int _PRIORITY_LOW = 1;
    static final int _PRIORITY_MEDIUM = 2;
    static final int _PRIORITY_HIGH = 3;

    public int m_nPriority = _PRIORITY_NONE;

    boolean m_bRelatesToPlayer = false;

    static int m_nPrevCommentScenario = -1;

    /**
     * One row per scenario; empty here and replaced by subclasses.
     */
    String [][] m_sScenarios = null;

    String PlayerNSCalm(String s)
    {
        return "names/calm/in"+s;
    }

    String PlayerN(String s)
    {
        return "names/i"+s;
    }
    
    java.util.Vector BuildTalkFromScenario(int nScenarioId, Data cData)
    {
        // nScenarioId must index an existing row.
        String [] sScenario = m_sScenarios[ nScenarioId ];

        return BuildTalkFromScenario(sScenario, cData);
    }
    
    String ToStringScenario(java.util.Vector vScenario)
    {        
        String sScenario = "";
        
        // Every token gets a trailing space, the last one included.
        for (int i = 0; i < vScenario.size(); i ++)
        {
            sScenario += (String)vScenario.elementAt(i);
            sScenario += " ";
        }
        
        return sScenario;
    }

    Comment()
    {
        m_sScenarios = new String[0][];
    }

    java.util.Vector BuildTalkFromScenario(String [] sScenario, Data cData)
    {
        java.util.Vector vReturn = new java.util.Vector();

        int nCurConst = 0;

        String sNextText = null;
        for (int i=0; i < sScenario.length; i++)
        {
            sNextText = sScenario[ i ];
            
            // get variable from scenario
            int nVarId = GetVarIdFromString( sNextText );
            
            // For example, "v1d" gives variable 0 with suffix "d", which the subclass resolves;
            // plain tokens pass through unchanged.
            if  (nVarId != -1)
            {
                // decl
                String sDeclPostfix = GetDeclinationPostfix( sNextText );
                
                // get value of variable
                sNextText = GetWaveFromVarId( nVarId, cData, sDeclPostfix );
            }

            // string is filename of .wav
            vReturn.addElement( sNextText );
        }

        if (GameState._COMMENT_DEBUG)
        {
            // With comment debugging on, the resolved clip list is logged through CrashLog.
            GameObject.CrashLog("" + this + " BuildTalkFromScenario " + ToStringScenario(vReturn));
        }

        return vReturn;
    }
    
    abstract String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix);
    
    String GetDeclinationPostfix(String sVarName)
    {
        String sDecl = "";
        
        // Suffixes are tested in order and the first match wins; the first suffix is tested only
        // when it is non-empty.
        if (_DECL_CEL.length() > 0 && sVarName.endsWith(_DECL_CEL))               
        {
            sDecl = _DECL_CEL;
        }
        else
        if (sVarName.endsWith(_DECL_DOP))               
        {
            sDecl = _DECL_DOP;
        }
        else
        if (sVarName.endsWith(_DECL_NARZ))               
        {
            sDecl = _DECL_NARZ;
        }
        
        return sDecl;
    }
    
    String PlaceNumber(int nNumber)
    {
        // 3 gives "numbers/3"; PlayerNumber adds "y", so 7 gives "numbers/7y".
        return "numbers/" + String.valueOf(nNumber);
    }

    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    String PlayerNumber(int nNumber)
    {
        return "numbers/" + String.valueOf(nNumber) + "y";
    }

    abstract java.util.Vector MakeComment(Data cData);
    
    java.util.Vector MakeComment(Data cData, int nComment)
    {
        // By default there are no numbered comments.
        return null;
    }
    
    int GetVarIdFromString(String sVar)
    {
        // Matches by prefix in order, so a declension suffix after the name still maps: "v3d"
        // gives 2. No match gives -1.
        if (sVar.startsWith(_VAR_1))
            return _VAR_1_I;
        if (sVar.startsWith(_VAR_2))
            return _VAR_2_I;
        if (sVar.startsWith(_VAR_3))
            return _VAR_3_I;
        if (sVar.startsWith(_VAR_4))
            return _VAR_4_I;
        if (sVar.startsWith(_VAR_5))
            return _VAR_5_I;
        if (sVar.startsWith(_VAR_6))
            return _VAR_6_I;
        if (sVar.startsWith(_VAR_7))
            return _VAR_7_I;
        if (sVar.startsWith(_VAR_8))
            return _VAR_8_I;
        if (sVar.startsWith(_VAR_9))
            return _VAR_9_I;
        
        return -1;
    }

    String PlayerS(String s)
    {
        return "names/n"+s;
    }

    int FindScenario(String s)
    {
        // By default no scenario is found.
        return -1;
    }

    int FindScenario(int n)
    {
        return -1;
    }

    String PlayerNS(String s)
    {
        return "names/in"+s;
    }

    String PlayerSN(String s)
    {
        // Prefers the nickname clip (the n-name plus "n") when the file that Commentator.MakeWav
        // maps it to exists; otherwise falls back to PlayerS.
        String sNickNamePath = Commentator.MakeWav("names/n"+s+"n");

        File cFile = new File(sNickNamePath);
        if (cFile.exists())
            return "names/n"+s+"n";
        else
            return PlayerS(s);
    }
}
