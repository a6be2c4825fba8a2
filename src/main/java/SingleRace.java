/**
 * Sets up a single race of game type 0. NewRace puts the human players first in the race's player
 * list, fills the remaining places with distinct random non-human players, and then randomizes the
 * start positions. Start builds the race before loading the current stadium.
 */
public class SingleRace extends TheGame
{
	SingleRace()
	{
		{GameObject.LogDL("SingleRace()");}
		nGameType = 0;
	}

	SingleRace( String sPlayerFile, String sStadiumsFile, SpeedwayGame cParentGame )
	{
		super(sPlayerFile,sStadiumsFile,cParentGame);
		nGameType = 0;
	}

	SingleRace( SpeedwayGame cParentGame )
	{
		super(cParentGame);
		nGameType = 0;
	}


	void Destroy()
	{
		if( cCurrentRace!=null )
		{
			// The race is destroyed and its reference cleared before the base class is torn down.
			cCurrentRace.Destroy();
			cCurrentRace = null;
		}

		super.Destroy();
	}
	void Start()
	{
		NewRace();

		LoadCurrentStadium();
	}
	void NewRace()
	{	
		cCurrentRace = new Race(GetCurrentStadium());

		//add human players
		int i=0;
		{GameObject.LogDL("graczy " +cHumanPlayer.length+"\n");}
		for( ; i<cHumanPlayer.length; i++ )
			cCurrentRace.cPlayerList[i] = cHumanPlayer[i];

		//complete rest race players
		if( i<cCurrentRace.cPlayerList.length )
		{
			while( i<cCurrentRace.cPlayerList.length )
			{
				//rand race player
				int nPlayersRange = (cPlayerList.size()<22) ? cPlayerList.size() : 22;
				int nRandomPlayer = GameObject.RandomInt(nPlayersRange);
				Player cRandomPlayer = (Player)cPlayerList.elementAt(nRandomPlayer);

				//check if it is non human player
				if( !cRandomPlayer.bHuman )
				{
					//check if it is not already in the race
					boolean bCanAdd = true;
					int nIndexList;
					for( nIndexList=0; nIndexList<cCurrentRace.cPlayerList.length; nIndexList++ )
						if( cRandomPlayer==cCurrentRace.cPlayerList[nIndexList] )
						{
							bCanAdd = false;
							break;
						}

					if( bCanAdd )
						cCurrentRace.cPlayerList[i++] = (Player)cPlayerList.elementAt(nRandomPlayer);
				}
			}		
		}

		cCurrentRace.RandomizeStartPos();
	}
}
