/*
 * Runs a Grand Prix season as a series of GPTournament stadiums played in order, with a season
 * classification of players sorted by nGPScore. CreateStadium builds the tournaments and seeds the
 * classification, Start loads the first stadium, and EndTournament re-sorts and advances
 * nCurrentStadium. Save and Load exchange a version header, the players, the current stadium index
 * and the leading tournaments between stream markers. Load rebuilds the tournaments and the
 * human-player array before it reads tournament state.
 */
import java.io.IOException;

public class GrandPrix extends TheGame {
	
	GPTournament [] cTournament 			= null;
	
	Race GetCurrentRace(){
		return ((GPTournament)GetCurrentStadium()).GetCurrentRace();
	}
	void CreateStadium(){
		// The array size is the smaller of the stadium count and 10: 7 stadiums give 7 slots, and
		// 12 give 10.
		if ( _TOURNAMENT_COUNT > cStadiumList.size() ){
			cTournament = new GPTournament[ cStadiumList.size() ];
		}
		else{
			cTournament = new GPTournament[ _TOURNAMENT_COUNT ];
		}
		for( int nIndex=0; nIndex<cTournament.length; nIndex++ ){
			if( ((Stadium)(cStadiumList.elementAt( nIndex ))).cInfoKey == null ){
				// A stadium without cInfoKey stops the build here, leaving later slots null and
				// the classification unseeded.
				GameObject.LogDL("error - cTournament[ nIndex ].cInfoKey == null \n");
				return;
			}else
				cTournament[nIndex] = new GPTournament( ((Stadium)(cStadiumList.elementAt( nIndex ))).cInfoKey );
			cTournament[ nIndex ].cParent = this;
        }

		// Seeds the season order from the player list; it stays in that order until
		// UpdateClassification sorts it.
		for( int nIndex=0; nIndex<cPlayerList.size() ; nIndex++ )
			cGPCurrentClassification.addElement( cPlayerList.elementAt( nIndex ) );
	}

	static final int 	_TOURNAMENT_COUNT 		= 10;
	java.util.Vector 	cGPCurrentClassification 	= new java.util.Vector();//<Player>

	int GetPlayerCondition( Player cPlayer ){
		int nRankCondition 		= super.GetPlayerCondition( cPlayer );
		// Averages the base condition with a season term of 4 per place below 25: with a base of
		// 60 and index 5, 4*20=80 and (60+80)/2=70; a player not in the list has index -1 and gets
		// 104.
		int nThisYearCondition 	= 4*( 25 - cGPCurrentClassification.indexOf( cPlayer ) );
 		return ( nRankCondition + nThisYearCondition ) / 2;
	}
	GrandPrix(SpeedwayGame parent){
        super(parent);
		nGameType = 2;
	}

	GrandPrix(){
		nGameType = 2;
    }

     GrandPrix(String sPlayerFile, String sStadiumsFile, SpeedwayGame parent){
        super(sPlayerFile, sStadiumsFile, parent);
		nGameType = 2;
	}
	boolean Load( Stream cStream ){

		       int nRead = -1;     
               nRead = cStream.ReadVersionMarker(  1202, // oldId
                                                   3332 ); // newId
               try{
                   switch ( nRead ){
                   case -1:
                       GameObject.CrashLog( "GrandPrix::Load() - Blad przy odczycie naglowka\n" );
                       return false;
                   case 1202:
                        // The older header carries no version fields, so the save version is fixed
                        // to 3330 and the old-save flag is set.
                        TheGame.SetSaveVersion( 3330 );
                        TheGame.SetOldSaveReaded( true );
                        break;
                   case 3332:
                        TheGame.SetSaveVersion( cStream.in.readInt() );
                        TheGame.SetOldSaveReaded( cStream.in.readBoolean() );
                        if( cStream.ReadMarker( 3333 ) == false )
                            return false;
                        break;
                   }
               // A 1202 marker is required for every version except 3330, so a header read in the
               // old form skips this check.
               if ( ( TheGame.GetSaveVersion() != 3330 ) && ( cStream.ReadMarker( 1202 ) == false ) )
                        return false;

                    int nCountPlayer = cStream.in.readInt();
                    for (int nIndex = 0; nIndex < nCountPlayer; nIndex++) {
                        // Players are restored in place by position, so the stream's count must
                        // not exceed the size of cPlayerList, and the list order must match the
                        // saved one.
                        if (!((Player) cPlayerList.elementAt( nIndex )).Load( cStream )) {
                            GameObject.CrashLog("blad przy odczycie zawodnika");
                            return false;
                        }
                    }

                // lista human Player
                    int nHumanPlayerCount = 0;
                    for( int nIndex=0; nIndex<cPlayerList.size(); nIndex++ ){
                        if( ((Player)cPlayerList.elementAt( nIndex )).bHuman )
                            nHumanPlayerCount++;
                    }

                    // The first pass counts human players so the array gets the exact size; the
                    // second fills it in list order.
                    cHumanPlayer = new Player[ nHumanPlayerCount ];
                    nHumanPlayerCount = 0;
                    for( int nIndex=0; nIndex<cPlayerList.size(); nIndex++ ){
                        if( ((Player)cPlayerList.elementAt( nIndex )).bHuman ){
                            cHumanPlayer[ nHumanPlayerCount ] = (Player) cPlayerList.elementAt( nIndex );
                            nHumanPlayerCount++;
                        }
                    }

                    CreateStadium();

                    nCurrentStadium = cStream.in.readInt();
                    int nStadiumCount = cStream.in.readInt();
                    // Only the first nStadiumCount tournaments read saved state; the rest keep the
                    // state they were just built with.
                    for( int nIndex = 0; nIndex < nStadiumCount; nIndex++ )
                    {
                        if( !cTournament[ nIndex ].Load( cStream ) ){
                            GameObject.CrashLog("blad przy odczycie stadionu");
                            return false;
                        }
                    }

                    UpdateClassification();

                } catch(  java.io.IOException e  ){
                    return false;
                }

                if( cStream.ReadMarker( 1203 ) == false )
                    return false;
		return true;
	}
	
	/**
	 * Reads position 1 of the sorted classification; like the other fixed-position getters, it
	 * throws ArrayIndexOutOfBoundsException if the list is shorter.
	 */
	Player GetSecond(){
		return (Player) cGPCurrentClassification.elementAt( 1 );
	}
	void Destroy(){
		if ( cTournament != null ){
			for ( int i = 0; i < cTournament.length; ++i )
			{
				if ( cTournament[ i ] != null )
					cTournament[ i ].Destroy();
				cTournament[ i ] = null;
			}
			cTournament = null;
		}
		if ( null != cGPCurrentClassification )
			cGPCurrentClassification.removeAllElements();

		super.Destroy();
	}
	/**
	 * Insertion sort into a new vector with the highest nGPScore first: each player goes before
	 * the first entry with a strictly lower score, so ties keep their previous order, and A30,
	 * B10, C30 become A, C, B. The field is then replaced, not sorted in place.
	 */
	void UpdateClassification(){
		java.util.Vector cList = new java.util.Vector();
		Player cTempPlayer 	   = null, cTempPlayer1 = null;
		int nFindNewIndex;		
		for( int nIndex=0; nIndex<cGPCurrentClassification.size(); nIndex++ ){
			cTempPlayer = (Player) cGPCurrentClassification.elementAt( nIndex );
			for( nFindNewIndex=0; nFindNewIndex<cList.size(); nFindNewIndex++ ){
				cTempPlayer1 = (Player) cList.elementAt( nFindNewIndex );				
				if( cTempPlayer1.nGPScore < cTempPlayer.nGPScore )
					 break;
			}
				cList.add( nFindNewIndex, cTempPlayer); //wstawia w wybrane miejsce, zeby posortowac
		}
		GameObject.LogLine( "cList.size() = " + cList.size() );
		cGPCurrentClassification = cList;
	}
	void EndTournament(){
			UpdateClassification();
			NextStadium(); 
	}
	Stadium GetCurrentStadium(){
		if( nCurrentStadium < cTournament.length )
	 		return cTournament[nCurrentStadium];
		else 
			return null;   
	}
	void NextStadium(){
		nCurrentStadium++;
	}
	void PreviousStadium(){
		if (nCurrentStadium > 0)
			nCurrentStadium--;
	}
	void LoadCurrentStadium()	{
			((GPTournament) GetCurrentStadium()).SetPlayers();
			((GPTournament) GetCurrentStadium()).SetRace();
			// The tournament's players and race are set before the base class loads the stadium.
			super.LoadCurrentStadium();
	}
	Player GetThird(){
		return (Player) cGPCurrentClassification.elementAt( 2 );
	}
	int GetPlayerPlace( Player cPlayer ){
		return cGPCurrentClassification.indexOf( cPlayer );
	}
	Player GetLeader(){
		return (Player) cGPCurrentClassification.elementAt( 0 );
	}
	Player GetLocalFavourite(){
		return( Player )cGPCurrentClassification.elementAt( 5 );
	}
	GPTournament LastStadium(){
		// Returns the tournament just played, or null while still at the first stadium.
		if ( nCurrentStadium > 0 )
			return cTournament[ nCurrentStadium-1 ];
		return null;
	}
	void Start(){
		CreateStadium();
		LoadCurrentStadium();
	}
	boolean Save( Stream cStream ){
		cStream.WriteMarker(3332);
                try{
                    // 3331 is written as the save version; Load's check treats it as not 3330, so
                    // it expects the 1202 marker written next.
                    cStream.out.writeInt( 3331 );
                    cStream.out.writeBoolean( TheGame.WasOldSaveReaded() );
                }catch(IOException e){
                    GameObject.CrashLog( "Blad przy zapisie wersji\n" );
                    return false;
                }

                cStream.WriteMarker(3333);
		cStream.WriteMarker( 1202 );
		try{
			cStream.out.writeInt( cPlayerList.size() );
			for ( int nIndex = 0; nIndex < cPlayerList.size(); nIndex++ ){
				((Player) cPlayerList.elementAt( nIndex )).Save( cStream );
			}


			// Counts tournaments flagged bDischarge, then saves that many from the start of the
			// array, which Load reads back into the same leading slots.
			int nStadiumCount = 0;
			for ( int nIndex = 0; nIndex < cTournament.length; nIndex++ ){
				if ( cTournament[nIndex].bDischarge == true )
					nStadiumCount++;
			}
			cStream.out.writeInt( nCurrentStadium 	);
			cStream.out.writeInt( nStadiumCount 	);
			for ( int nIndex = 0; nIndex < nStadiumCount; nIndex++ ){
				if ( !cTournament[ nIndex ].Save( cStream ) )
				{
					GameObject.CrashLog( "blad przy zapise stadionu" );
					return false;
				}
			}
		}
		catch( java.io.IOException e )
		{
			return false;
		}
		cStream.WriteMarker( 1203 );
		return true;
	}
}
