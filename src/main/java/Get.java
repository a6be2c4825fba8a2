/**
 * Gives static, game-wide access to the running speedway race. Init stores a SpeedwayModule and
 * creates the AI system, and every query then reads through that module, mostly through its race
 * manager. Per-player queries first map a Character to its table slot with GetPlayerIndex, then
 * index the manager's or the current race's per-player arrays by that slot. Classification checks
 * walk the current classification vector and skip ruled-out riders. Mode checks inspect the
 * module's parent game and its current stadium. Init must run before any query, and after Destroy
 * the module is null, so queries would then fail.
 */
public class Get{
	
    /**
     * Set by Init and cleared by Destroy; almost every query dereferences it.
     */
    static SpeedwayModule	m_cModule;
    static boolean           m_bInputDebug = false;
    static boolean           m_bAISystemNew = false;

    static AISystemNew      m_cAISystem = null;


    static int PlayerCurrentRound(  Character cCharacter ){
        return m_cModule.m_cReacMenager.nPlayerLap[m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter )];
    }

    static int PlayersCount(){
        return m_cModule.m_cReacMenager.cPlayersTable.length;
    }

    static int PlayerCurrentSector( Character cCharacter ){
        // GetPlayerIndex yields -1 for an unknown character; that case is logged with the player's
        // name before the array read.
        int nPlayerIndex = m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter );
        if( nPlayerIndex == -1 )
             GameObject.CrashLog( "NO PLAYER " +  cCharacter.m_cPlayer.sName );
        
        return m_cModule.m_cReacMenager.nPlayerLocalizationIndex[nPlayerIndex];
    }

    static float GetRaceTime(){
        return m_cModule.m_cReacMenager.cCurrentRace.GetRaceTime();
    }

    static void Destroy(){
        m_cModule = null;
    }

    static boolean  IsPractice(){
        if( Module().cParent instanceof Practice )
            return true;
        if( Module().cParent instanceof GrandPrix && Module().cParent.GetCurrentStadium() instanceof GPTournament ){
            GPTournament cGP = (GPTournament)Module().cParent.GetCurrentStadium();
            if( cGP.IsPractice() )
                return true;
        }
        return false;
    }

    /**
     * True only for the classification leader whose m_fStartDist differs from every other
     * player-table entry by at least 1600; a leader at 5000 with a rival at 3500 has a gap of
     * 1500, so the result is false.
     */
    static boolean  IsFirstFarAway( Character cCharacter ){
        int nCount = PlayersCount();
        
        if( !IsFirst( cCharacter ) )
            return false;
        
        for( int i=0;i<nCount;i++ ){
            Character cOpp = Players( i );
            if( cOpp == cCharacter )
                continue;
            if( Math.abs( cCharacter.GetMotor().m_fStartDist - cOpp.GetMotor().m_fStartDist) < 1600 )
                return false;
        }
        return true;
    }

    static boolean IsLast( Character cCharacter ){
        java.util.Vector aClassif = m_cModule.m_cReacMenager.cCurrentClasyfication;
        // Walks from the back, skipping ruled-out riders, and decides on the first one that
        // remains; an empty or fully ruled-out list gives false.
        for( int i=aClassif.size()-1;i>=0;i-- ){
            Character cChar = (Character)aClassif.elementAt(i);
            if( IsRuleOut( cChar )  )
                continue;
            if( cChar == cCharacter )
                return true;
            else
                return false;
        }

        return false;
    }

    static int  SectorsCount(){
        return Track().GetSectorCount();
    }

    static boolean IsRuleOut(  Character cCharacter ){
        return m_cModule.m_cReacMenager.cCurrentRace.IsRuledOut( cCharacter.m_cPlayer );
    }

    static int  CurrStadium(){
        return m_cModule.cStadiumTournament.m_nStadiumID;
    }

    static boolean InputDebug(){
        return m_bInputDebug;
    }

    static AISystemNew   AISystem(){
        return m_cAISystem;
    }

    static boolean  IsTrackOut( Character cCharacter ){
        int nPlayerIndex = m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter );
        // Any nonzero track-out time counts as out.
        if( m_cModule.m_cReacMenager.fPlayerTrackoutTime[nPlayerIndex] == 0 )
            return false;
        else
            return true;
    }

    static boolean  IsFinished( Character cCharacter ){
        return ( m_cModule.m_cReacMenager.cCurrentRace.bEndPlayerRace[m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter )] 
                 && !IsRuleOut( cCharacter ) ) ;
    }

    static boolean  IsGrandPrix(){
        // A Grand Prix practice session returns false here because IsPractice is true for it.
        return !IsPractice() && ( Module().cParent.GetCurrentStadium() instanceof GPTournament );
    }

    static int      GetCurrentGrandPrix(){
        return CurrStadium();
    }

    static boolean  IsRaceStarting(){
        // True while the race time is below 3.0; a NaN time fails the comparison and gives false.
        if( !( GetRaceTime() < 3.0f ) ){ return false; }
        
        return true;
    }

    static boolean  IsRaining(){
        // Practice games are always treated as dry; otherwise the current stadium decides.
        if( Module().cParent instanceof Practice )
            return false;

        return    Module().cParent.GetCurrentStadium().IsRaining();
    }

    static TrackParams Track(){
        return Get.m_cModule.cTrack;
    }

    static int PlayerCurrentPlace( Character cCharacter ){
        return m_cModule.m_cReacMenager.GetPalyerPlace( cCharacter );
    }

    static boolean IsFirst( Character cCharacter ){
        for( int i=0;i<PlayersCount();i++ ){
            Character cChar = ((Character)m_cModule.m_cReacMenager.cCurrentClasyfication.elementAt( i )); 
            // Mirrors IsLast from the front: the first rider not ruled out decides the result.
            if( IsRuleOut( cChar ) ) continue;
            if( cChar == cCharacter )
                return true;
            else
                return false;
        }
        
        return false;
    }

    static boolean  RaceBreakAfterCrash(){
        return m_cModule.m_cReacMenager.cCurrentRace.m_bBreakAfterCrash;
    }

    static AICompetitor Players(int   nInd){
        // Each player-table entry must be an AICompetitor, or the cast throws ClassCastException.
        return (AICompetitor)m_cModule.m_cReacMenager.cPlayersTable[nInd];
    }

    static void Init( SpeedwayModule cModule ){
        m_cModule = cModule;

        // A new instance replaces any earlier one on every Init call, before the static
        // AISystemNew.Init runs.
        m_cAISystem = new AISystemNew();
        AISystemNew.Init();
    }

    static boolean  IsRaceStarted(){
        return m_cModule.m_cReacMenager.cCurrentRace.bRaceStart;
    }

    static boolean  DidPlayerMoved( Character cCharacter ){
        int nPlayerIndex = m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter );
        return m_cModule.m_cReacMenager.bPlayerMoved[nPlayerIndex];
    }

    static boolean IsFirstFinished( Character cCharacter ){
        int nPlayerIndex = m_cModule.m_cReacMenager.GetPlayerIndex( cCharacter );
        // Compares the winner slot nResult[0] with this player's table index.
        if( m_cModule.m_cReacMenager.cCurrentRace.nResult[0] != nPlayerIndex )
            return false;
        return true;
    }

    static SpeedwayModule   Module(){
        return m_cModule;
    }
}
