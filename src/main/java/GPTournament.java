/*
 * Runs one Grand Prix round for a parent GrandPrix: 24 riders, 25 scheduled heats and up to three
 * single-rider practice runs. SetPlayers must fill cTournamentPlayers before SetRace builds the
 * heat schedule and the practice races from those slots. NextRace (reached through EndRace) walks
 * the heats, or the practice runs while practice mode is on. After the last heat it sets
 * bDischarge and calls EndGPTournament, which adds points and prize money from nResult and
 * notifies the parent. Save and Load store bDischarge, the riders as parent indices and nResult
 * between markers 1204 and 1205, in the same order.
 */
import java.io.IOException;

public class GPTournament extends Stadium {

	/**
	 * Number of heats in a round; cRaceList is sized by it and NextRace ends the round after index
	 * _RACE_NUMBERS - 1.
	 */
	final static int	_RACE_NUMBERS	= 25;
	Race[]				cRaceList		= new Race[_RACE_NUMBERS];
	/**
	 * Zero-based index into cRaceList; the heat number shown to races is this index plus one, as
	 * SetRace assigns nRaceNumber.
	 */
	int					nCurrentRace	= 0;
	/**
	 * Slots 0 to 21 hold the qualified riders in ranking order and slots 22 and 23 hold the two
	 * wild cards picked in SetPlayers.
	 */
	Player[]			cTournamentPlayers = new Player[ 24];
	/**
	 * nResult[place] is an index into cTournamentPlayers, so place 0 is the round winner;
	 * GetPlayerOnPlace, UpdatePlayers and the next round's SetPlayers all read it this way.
	 */
	int[]						nResult	 = new int[24];
	/**
	 * Becomes true once the final heat has been passed; after that GetCurrentRace returns null and
	 * UpdatePlayers awards points.
	 */
	boolean				bDischarge		= false;
	/**
	 * Points by zero-based final place: place 0 gets 25, and from place 4 on, places share values
	 * in pairs, e.g. places 4 and 5 both get 13.
	 */
	int[]						nPoint	 	= {25,20,18,16,13,13,11,11,8,8,7,7,6,6,5,5,4,4,3,3,2,2,1,1};
	/**
	 * Prize money by the same zero-based place, e.g. place 0 earns 10250 and places 22 and 23 earn
	 * 1600 each.
	 */
	int[]						nMoney	 	= {10250,7450,6250,5750,5000,5000,4400,4400,3250,3250,2850,2850,2650,2650,2600,2600,1750,1750,1700,1700,1600,1600,1600,1600};
	private boolean		m_bWasPlayerInTheShop		= false;
	private boolean		m_bPlayerJustEliminated	= false;
	/**
	 * Both stay -1 until SetPlayerResults stores the player's place and score.
	 */
	private int				m_nPlayerPlace				= -1;
	private int				m_nPlayerScore				= -1;
	/**
	 * Practice stays enabled until SetPracticeFinished clears it, and practice mode can only be
	 * switched on while it is enabled.
	 */
	private boolean		m_bPracticeEnabled		= true;
	private boolean		m_bPracticeRaceMode		= false;
	private boolean		m_bPracticeFinished		= false;
	final static int	_PRACTICE_RACES				= 3;
	Race[]					m_aPracticeRaces			= new Race[_PRACTICE_RACES];
	/**
	 * Index into m_aPracticeRaces; it reaches _PRACTICE_RACES once every practice run is done.
	 */
	int							m_nCurrentPracticeRace= 0;

	/**
	 * Ordered levels returned by RaceResult2SatisfactionLevel, from sad (0) to very happy (3).
	 */
	final static int	_SATISFACTION_LEVEL_SAD			= 0;
	final static int	_SATISFACTION_LEVEL_NEUTRAL		= 1;
	final static int	_SATISFACTION_LEVEL_HAPPY			= 2;
	final static int	_SATISFACTION_LEVEL_VERY_HAPPY= 3;

	java.util.Vector GetResult()
	{
		if(bDischarge == false)return null;

		return null;
	}
	/**
	 * Picks nPercentTrue or nPercentFalse by the condition and returns true only when
	 * GameObject.RandomInt(100) is below it. With Probability(rank > 8, 80, 0), rank 10 needs a
	 * roll below 80, while rank 5 needs a roll below 0.
	 */
	static boolean		Probability( boolean bCondition, 
				int nPercentTrue, int nPercentFalse)
	{
		int nPercent;

		nPercent = bCondition ? nPercentTrue : nPercentFalse;

		if( GameObject.RandomInt( 100) >= nPercent)
		{
			return false;
		}
		return true;
	}

	static boolean Probability( int nPercent)
	{
		if( GameObject.RandomInt( 100) >= nPercent)
		{
			return false;
		}
		return true;
	}

	boolean IsPlayerJustEliminated()
	{
		return m_bPlayerJustEliminated;
	}

	/**
	 * Needs cParent to be a GrandPrix. The first stadium takes the first 22 entries of the
	 * parent's player list; later stadiums take the previous round's finishing order.
	 */
	void	SetPlayers()
	{
		int							nIndex;
		int							nIndexTab;
		GrandPrix				cTemp;
		Player					cTempPlayer;
		GPTournament		cPrevGPT;

		if( cParent == null)return;

		cTemp = (GrandPrix) cParent;

		if( cTemp.nCurrentStadium == 0)
		{
			for( nIndex = 0; nIndex < ( cTournamentPlayers.length - 2); nIndex++)
			{
				cTournamentPlayers[ nIndex] = (Player) cTemp.cPlayerList.elementAt(nIndex);
			}
		}
		else
		{
			// take the previous round's ranking, skipping its wild cards
			cPrevGPT = cTemp.cTournament[ cTemp.nCurrentStadium-1];
			nIndexTab = 0;
			// The loop stops when 22 slots are filled, not when nIndex reaches the end, so nIndex
			// can run further than nIndexTab whenever wild cards are skipped.
			for( nIndex = 0; nIndexTab < ( cTournamentPlayers.length - 2); nIndex++)
			{
				if( !cPrevGPT.cTournamentPlayers[ cPrevGPT.nResult[ nIndex]].bWildCard)
				{
					cTournamentPlayers[ nIndexTab] = cPrevGPT.cTournamentPlayers[ cPrevGPT.nResult[ nIndex]];
					nIndexTab++;
				}
			}
		}

		// The second wild card's offset is shifted by nRandomRange, so it is drawn from the block
		// of the player list that follows the first wild card's block.
		int	nRandomRange = 7;
		int	nRandom1 = SpeedwayGame.GetRandom( nRandomRange);
		int	nRandom2 = nRandomRange+SpeedwayGame.GetRandom( nRandomRange);
		cTournamentPlayers[ cTournamentPlayers.length - 2] = (Player) cTemp.cPlayerList.elementAt(( cTournamentPlayers.length - 2) + nRandom1);
		cTournamentPlayers[ cTournamentPlayers.length - 1] = (Player) cTemp.cPlayerList.elementAt(( cTournamentPlayers.length - 2) + nRandom2);

		// Renumbers the shared Player objects themselves so their numbers match their slots, 22
		// and 23.
		cTournamentPlayers[ cTournamentPlayers.length - 2].nNumber = 22;
		cTournamentPlayers[ cTournamentPlayers.length - 1].nNumber = 23;

		for( nIndex = 0; nIndex < cTournamentPlayers.length; nIndex++)
		{
			GameObject.LogLine( "" + cTournamentPlayers[ nIndex].nNumber + "." + cTournamentPlayers[ nIndex].sSurName + " " + cTournamentPlayers[ nIndex].sName);
		}
		for (nIndex=0;nIndex<cTemp.cPlayerList.size();nIndex++)
		{
			cTempPlayer=(Player) cTemp.cPlayerList.elementAt(nIndex);
				GameObject.LogLine(" "+nIndex+" - "+cTempPlayer.nNumber+"."+cTempPlayer.sSurName+" "+cTempPlayer.sName);
		}

	}

	/**
	 * Also clears m_bPracticeEnabled, so a later SetPracticeMode(true) leaves practice mode off.
	 */
	void SetPracticeFinished( boolean bFinished)
	{
		m_bPracticeFinished = bFinished;
		m_bPracticeEnabled = false;
	}
	/**
	 * Reads the same layout Save writes: marker 1204, bDischarge, a rider count with parent
	 * indices resolved through cParent.GetPlayer, a result count with nResult entries, then marker
	 * 1205. It returns false on a wrong marker or an IOException, keeping whatever slots were
	 * already filled.
	 */
	boolean Load( Stream cStream)
	{
		int		nPlayerCount;
		int		nIndex;

		if(!cStream.ReadMarker( (short)1204)) return false;
		try
		{
			bDischarge = cStream.in.readBoolean();
			nPlayerCount = cStream.in.readInt();
			for (nIndex = 0; nIndex < nPlayerCount; nIndex++)
			{
				cTournamentPlayers[ nIndex] = cParent.GetPlayer( cStream.in.readInt());
			}
			nPlayerCount = cStream.in.readInt();
			for (nIndex = 0; nIndex < nPlayerCount; nIndex++)
			{
				nResult[ nIndex] = cStream.in.readInt();
			}
		}
		catch (IOException cException)
		{
			return false;
		}
		if(!cStream.ReadMarker( (short)1205)) return false;
		return true;
	}

	/**
	 * Adds 100 for each favourite in m_aFavourites who starts the heat, plus 40 per entry in
	 * nCountryMans, then adds heat bonuses. Two favourites in heat 3 give 200 + 66 = 266; one
	 * favourite in heat 25 gives 100 + 100 + 30 = 230.
	 */
	int	PositiveOvationLevelOnStart( Race cRace)
	{
		int	nFavourities = 0;
		int	nCountryMans = 0;
		int	nHeat = cRace.nRaceNumber;

		if( m_aFavourites != null)
		{
			for( int i = 0; i < m_aFavourites.length; i++)
			{
				if( cRace.IsRiderStarting( m_aFavourites[ i]))
				{
					nFavourities++;
				}
			}
		}
		
		
		int	nLevel = (nFavourities * 100) + (nCountryMans * 40);

		// Heats 1 to 4, 9 and 10 gain a third of the level, using integer division, so 100 becomes
		// 133.
		if( nHeat < 5 ||
			nHeat == 9 ||
			nHeat == 10 )
		{
			nLevel += (nLevel / 3);
		}
		if( nHeat == 25)
		{
			nLevel += 100;
		}
		else if( nHeat >= 23)
		{
			nLevel += 60;
		}
		// This is a separate check from the one above, so heats 23 to 25 receive both their bonus
		// and this +30.
		if( nHeat >= 19)
		{
			nLevel += 30;
		}

		return nLevel;
	}

	boolean WasPlayerInTheShop()
	{
		return m_bWasPlayerInTheShop;
	}

	int GetCurrentRaceIndex()
	{
		return nCurrentRace;
	}
	/**
	 * Gives " - " plus the localized stake name for last-chance heats (5, 6, 11, 12, 17, 18, 21,
	 * 22), introduction heats (9, 10), semi-finals (23, 24) and the final (25). Any other heat
	 * gets an empty string.
	 */
	static String GetGPHeatName( int nHeat)
	{
		String	sText = null;

		switch( nHeat)
		{
		case 5:
		case 6:
		case 11:
		case 12:
		case 17:
		case 18:
		case 21:
		case 22:
			sText = "&RaceStakeLastChance&";
			break;
		case 9:
		case 10:
			sText = "&RaceStakeIntroduce&";
			break;
		case 23:
		case 24:
			sText = "&RaceStakeSemiFinal&";
			break;
		case 25:
			sText = "&RaceStakeFinal&";
			break;
		default:
			break;
		}

		if( sText == null)
			return( "");

		return" - " +  Text.Get( sText);
	}

	/**
	 * Heats below 13 belong to the pre-main event, heats 13 to 22 to the main event, and heat 23
	 * and later to the final event.
	 */
	static String GetGPEventName( int nHeat)
	{
		if( nHeat < 13)
		{
			return Text.Get( "&GPPreMainEvent&");
		}
		if( nHeat < 23)
		{
			return Text.Get( "&GPMainEvent&");
		}
		return Text.Get( "&GPFinalEvent&");
	}

	void PlayerAreGoingToTheShop()
	{
		m_bWasPlayerInTheShop = true;
	}
	boolean IsPractice()
	{
		return m_bPracticeRaceMode;
	}

	/**
	 * In practice mode only the practice counter moves. After the third run, practice is marked
	 * finished but m_bPracticeRaceMode stays set, so GetCurrentRace returns null until
	 * SetPracticeMode is called again.
	 */
	void NextRace()
	{
		if( m_bPracticeRaceMode)
		{
			m_nCurrentPracticeRace++;
			if( m_nCurrentPracticeRace >= m_aPracticeRaces.length)
			{
				SetPracticeFinished( true);
			}
			return;
		}

		GameObject.LogLine( "GPTournament:NextRace() - następny bieg ");

		// Advances up to index 24. A call made at index 24 leaves the index there, stops and
		// deletes any weather, sets bDischarge and closes the round, in that order.
		if( ( nCurrentRace) < ( cRaceList.length - 1))
		{
			nCurrentRace++;
		}
		else
		{
			if( GetWeather() != null)
			{
				GetWeather().StopRain();


				GetWeather().delete();
				SetWeather( null);
			}
			bDischarge = true;
			EndGPTournament();
		}
	}

	/**
	 * nPlace is zero-based, going through nResult to the rider's slot.
	 */
	Player GetPlayerOnPlace( int nPlace)
	{
		int		nPlayerIndex = nResult[ nPlace];

		return cTournamentPlayers[ nPlayerIndex];
	}

	void PlayerJustEliminated( boolean bEliminated)
	{
		m_bPlayerJustEliminated = bEliminated;
	}

	void SetPlayerResults( int nPlace, int nScore)
	{
		m_nPlayerPlace = nPlace;
		m_nPlayerScore = nScore;
	}
	
	
	/**
	 * Builds three practice races, each with number 0 and a one-entry player list holding the
	 * first human rider. This needs SetPlayers to have run and a human to be present.
	 */
	void SetPracticeRaces()
	{
		int nHumanPlayerIndex = GetFirstHumanPlayerIndex();

		for( int i = 0; i < m_aPracticeRaces.length; i++)
		{
			Race cPracticeRace = new Race( this);
			cPracticeRace.m_bPracticeGP = true;
			cPracticeRace.nRaceNumber = 0;
			cPracticeRace.cPlayerList = new Player[ 1];

			cPracticeRace.cPlayerList[ 0] = cTournamentPlayers[ nHumanPlayerIndex];
			m_aPracticeRaces[ i] = cPracticeRace;
		}
	}

			boolean PracticeFinished()
			{
				return m_bPracticeFinished;
			}
			/**
			 * Only runs after bDischarge is set. The rider at place i gets nPoint[i] added to
			 * nGPScore, nMoney[i] added to fMoney, and nPoint[i] stored in aRoundScore under the
			 * parent's current stadium index. For example, the rider in nResult[0] gains 25 points
			 * and 10250.
			 */
			void UpdatePlayers()
			{
				if(bDischarge == true)
				{
					int nRound;
					nRound = ((GrandPrix)cParent).GetCurrentStadiumIndex();
					GameObject.LogD(" "+nRound+"\n");
					for(int nIndex=0;nIndex<nResult.length;nIndex++)
					{
			
						int	nPlayerIndex;

						nPlayerIndex = nResult[ nIndex];
						cTournamentPlayers[nPlayerIndex].nGPScore+=nPoint[nIndex];
						cTournamentPlayers[ nPlayerIndex].fMoney += (float)nMoney[ nIndex];
						
						cTournamentPlayers[ nPlayerIndex].aRoundScore[ nRound] = nPoint[ nIndex];
					}

				}
			}

			/**
			 * Here nPlace is one-based (1 to 4), unlike GetPlayerOnPlace. A heat outside 1 to 25,
			 * a place outside 1 to 4, or heats 7, 8, 13 to 16, 19 and 20 give neutral. Some cases
			 * are random through Probability and others are fixed: heat 5 at place 3 is always
			 * sad, and heat 24 at place 2 with rank 18 is very happy.
			 */
			static int RaceResult2SatisfactionLevel( int nHeat, int nPlace, int nGPRank)
			{
				int	nLevel = _SATISFACTION_LEVEL_NEUTRAL;

				if(( nHeat < 1) || ( nHeat > 25)) return nLevel;
				if(( nPlace < 1) || ( nPlace > 4)) return nLevel;

				switch( nHeat)
				{
				case 1:
				case 2:
				case 3:
				case 4:
					// The two checks test different places, so at most one of them can apply in a
					// single call.
					if( (nPlace == 1) && Probability( nGPRank > 8, 80, 0))
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
					}
					if( (nPlace == 4) && Probability( nGPRank < 12, 60, 0))
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
					}
					break;
				case 5:
				case 6:
					if( nPlace > 2)
					{
						nLevel = _SATISFACTION_LEVEL_SAD;
					}
					else if( Probability( nGPRank > 10, 90, 20))
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
					}
					break;
				case 7:
				case 8:
					break;
				case 9:
				case 10:
					if((nPlace == 1) &&	Probability( nGPRank > 3, 100, 50))
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
					}
					if( (nPlace == 4) && Probability( nGPRank < 3, 100, 10))
					{
						nLevel = _SATISFACTION_LEVEL_SAD;
					}
					break;
				case 11:
				case 12:
					if( nPlace > 2)
					{
						nLevel = _SATISFACTION_LEVEL_SAD;
					}
					else if( Probability( nGPRank > 6, 100, 60))
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
					}
					break;
				case 13:
				case 14:
				case 15:
				case 16:
					break;
				case 17:
				case 18:
				case 21:
				case 22:
					if( nPlace > 2)
					{
						// Ranks above 12 become sad half the time; any other rank uses 100
						// percent.
						if( Probability( nGPRank > 12, 50, 100))
						{
							nLevel = _SATISFACTION_LEVEL_SAD;
						}
					}
					else
					{
						if( Probability( ( nPlace == 1), 100, 75))
						{
							nLevel = _SATISFACTION_LEVEL_HAPPY;
						}
					}
					break;
				case 19:
				case 20:
					break;
				case 23:
				case 24:
					if( nPlace == 4)
					{
						nLevel = _SATISFACTION_LEVEL_SAD;
					}
					else if( nPlace == 3)
					{
						if( Probability( nGPRank > 12, 30, 100))
						{
							nLevel = _SATISFACTION_LEVEL_SAD;
						}
					}
					else
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
						if( nGPRank > 16)
						{
							nLevel = _SATISFACTION_LEVEL_VERY_HAPPY;
						}
					}
					break;
				case 25:
					if( nPlace < 4)
					{
						nLevel = _SATISFACTION_LEVEL_HAPPY;
						if( nPlace == 1)
						{
							nLevel = _SATISFACTION_LEVEL_VERY_HAPPY;
						}
						else if( Probability( nGPRank > 16, 100, 0))
						{
							nLevel = _SATISFACTION_LEVEL_VERY_HAPPY;
						}
					}
					else if( Probability( nGPRank < 8, 100, 30))
					{
						nLevel = _SATISFACTION_LEVEL_SAD;
					}
					break;
				}

				return nLevel;
			}


			/**
			 * Matches by reference identity and logs then returns -1 when the rider is not in the
			 * round.
			 */
			int	GetPlayerIndex( Player cTestPlayer)
			{
				for( int nIndex = 0; nIndex < cTournamentPlayers.length; nIndex++)
				{
					if( cTournamentPlayers[ nIndex] == cTestPlayer)return nIndex;
				}
				GameObject.LogLine( "nie ma takiego gracza");
				return -1;
			}
			/**
			 * Writes the layout Load reads. Both arrays have 24 entries, so the second loop's
			 * bound of cTournamentPlayers.length covers all of nResult.
			 */
			boolean Save( Stream cStream)
			{
				cStream.WriteMarker( (short)1204);
				try
				{
					cStream.out.writeBoolean( bDischarge);
					cStream.out.writeInt( cTournamentPlayers.length);
					for (int nIndex = 0; nIndex < cTournamentPlayers.length; nIndex++)
					{
						// Riders are stored as their index in the parent, so Load can map them
						// back with GetPlayer.
						cStream.out.writeInt( cParent.GetPlayerIndex( cTournamentPlayers[ nIndex]));
					}
					cStream.out.writeInt( nResult.length);
					for (int nIndex = 0; nIndex < cTournamentPlayers.length; nIndex++)
					{
						cStream.out.writeInt(nResult[nIndex]);
					}
				}
				catch (IOException cException)
				{
					return false;
				}
				cStream.WriteMarker( (short)1205);
				return true;
			}

	/**
	 * Practice runs left: 3 before the first run and 0 after the third.
	 */
	int GetLimitPractice()
	{
		return m_aPracticeRaces.length - m_nCurrentPracticeRace;
	}
			/**
			 * Needs SetPlayers first. Heats 1 to 4 each take one slot from each group 8 to 11, 12
			 * to 15, 16 to 19 and 20 to 23. Heats 9 and 10 split slots 0 to 7. The other heats get
			 * their riders only through AssignPlayer calls, whose arguments are read by Race.
			 */
			void SetRace()
			{
				SetPracticeRaces();

				cRaceList[ 0] = new Race(this); 
				cRaceList[ 0].nRaceNumber = 1;
				cRaceList[ 0].cPlayerList[ 0] = cTournamentPlayers[ 8];
				cRaceList[ 0].cPlayerList[ 1] = cTournamentPlayers[ 15];
				cRaceList[ 0].cPlayerList[ 2] = cTournamentPlayers[ 16];
				cRaceList[ 0].cPlayerList[ 3] = cTournamentPlayers[ 23];
				cRaceList[ 0].AssignPlayer( 0, 6, 0);
				cRaceList[ 0].AssignPlayer( 1, 7, 2);
				cRaceList[ 0].AssignPlayer( 2, 4, 0);
				cRaceList[ 0].AssignPlayer( 3, 5, 2);

				cRaceList[ 1] = new Race( this); 
				cRaceList[ 1].nRaceNumber = 2;
				cRaceList[ 1].cPlayerList[ 0] = cTournamentPlayers[ 9];
				cRaceList[ 1].cPlayerList[ 1] = cTournamentPlayers[ 14];
				cRaceList[ 1].cPlayerList[ 2] = cTournamentPlayers[ 17];
				cRaceList[ 1].cPlayerList[ 3] = cTournamentPlayers[ 22];
				cRaceList[ 1].AssignPlayer( 0, 7, 0);
				cRaceList[ 1].AssignPlayer( 1, 6, 2);
				cRaceList[ 1].AssignPlayer( 2, 5, 0);
				cRaceList[ 1].AssignPlayer( 3, 4, 2);

				cRaceList[ 2] = new Race(this); 
				cRaceList[ 2].nRaceNumber = 3;
				cRaceList[ 2].cPlayerList[ 0] = cTournamentPlayers[ 10];
				cRaceList[ 2].cPlayerList[ 1] = cTournamentPlayers[ 13];
				cRaceList[ 2].cPlayerList[ 2] = cTournamentPlayers[ 18];
				cRaceList[ 2].cPlayerList[ 3] = cTournamentPlayers[ 21];
				cRaceList[ 2].AssignPlayer( 0, 6, 1);
				cRaceList[ 2].AssignPlayer( 1, 7, 3);
				cRaceList[ 2].AssignPlayer( 2, 4, 1);
				cRaceList[ 2].AssignPlayer( 3, 5, 3);

				cRaceList[ 3] = new Race(this); 
				cRaceList[ 3].nRaceNumber = 4;
				cRaceList[ 3].cPlayerList[ 0] = cTournamentPlayers[ 11];
				cRaceList[ 3].cPlayerList[ 1] = cTournamentPlayers[ 12];
				cRaceList[ 3].cPlayerList[ 2] = cTournamentPlayers[ 19];
				cRaceList[ 3].cPlayerList[ 3] = cTournamentPlayers[ 20];
				cRaceList[ 3].AssignPlayer( 0, 7, 1);
				cRaceList[ 3].AssignPlayer( 1, 6, 3);
				cRaceList[ 3].AssignPlayer( 2, 5, 1);
				cRaceList[ 3].AssignPlayer( 3, 4, 3);

				cRaceList[ 4] = new Race(this); 
				cRaceList[ 4].nRaceNumber = 5;
				// From heat 5 on, except heats 9 and 10, no rider is placed in cPlayerList here;
				// the lineup comes from the AssignPlayer arguments alone.
				cRaceList[ 4].AssignPlayer( 0, 10, 2);
				cRaceList[ 4].AssignPlayer( 1, 11, 3);
				cRaceList[ 4].AssignPlayer( 2, -1, 21);
				cRaceList[ 4].AssignPlayer( 3, -1, 22);
																							
				cRaceList[ 5] = new Race(this); 
				cRaceList[ 5].nRaceNumber = 6;
				cRaceList[ 5].AssignPlayer( 0, 11, 2);
				cRaceList[ 5].AssignPlayer( 1, 10, 3);
				cRaceList[ 5].AssignPlayer( 2, -1, 20);
				cRaceList[ 5].AssignPlayer( 3, -1, 23);
				cRaceList[ 6] = new Race(this); 
				cRaceList[ 6].nRaceNumber = 7;
				cRaceList[ 6].AssignPlayer( 0, 12, 2);
				cRaceList[ 6].AssignPlayer( 1, 14, 2);
				cRaceList[ 6].AssignPlayer( 2, 10, 0);
				cRaceList[ 6].AssignPlayer( 3, 11, 1);

				cRaceList[ 7] = new Race(this); 
				cRaceList[ 7].nRaceNumber = 8;
				cRaceList[ 7].AssignPlayer( 0, 13, 2);
				cRaceList[ 7].AssignPlayer( 1, 15, 2);
				cRaceList[ 7].AssignPlayer( 2, 11, 0);
				cRaceList[ 7].AssignPlayer( 3, 10, 1);
				cRaceList[ 8] = new Race(this); 
				cRaceList[ 8].nRaceNumber = 9;
				cRaceList[ 8].cPlayerList[ 0] = cTournamentPlayers[ 0];
				cRaceList[ 8].cPlayerList[ 1] = cTournamentPlayers[ 3];
				cRaceList[ 8].cPlayerList[ 2] = cTournamentPlayers[ 4];
				cRaceList[ 8].cPlayerList[ 3] = cTournamentPlayers[ 7];
				cRaceList[ 8].AssignPlayer( 0, 12, 0);
				cRaceList[ 8].AssignPlayer( 1, 14, 0);
				cRaceList[ 8].AssignPlayer( 2, 13, 1);
				cRaceList[ 8].AssignPlayer( 3, 15, 1);
																							
				cRaceList[ 9] = new Race(this); 
				cRaceList[ 9].nRaceNumber = 10;
				cRaceList[ 9].cPlayerList[ 0] = cTournamentPlayers[ 1];
				cRaceList[ 9].cPlayerList[ 1] = cTournamentPlayers[ 2];
				cRaceList[ 9].cPlayerList[ 2] = cTournamentPlayers[ 5];
				cRaceList[ 9].cPlayerList[ 3] = cTournamentPlayers[ 6];
				cRaceList[ 9].AssignPlayer( 0, 15, 0);
				cRaceList[ 9].AssignPlayer( 1, 13, 0);
				cRaceList[ 9].AssignPlayer( 2, 14, 1);
				cRaceList[ 9].AssignPlayer( 3, 12, 1);
				
				cRaceList[ 10] = new Race( this); 
				cRaceList[ 10].nRaceNumber = 11;
				cRaceList[ 10].AssignPlayer( 0, 15, 3);
				cRaceList[ 10].AssignPlayer( 1, 13, 3);
				cRaceList[ 10].AssignPlayer( 2, -1, 17);
				cRaceList[ 10].AssignPlayer( 3, -1, 18);
																							
				cRaceList[ 11] = new Race( this); 
				cRaceList[ 11].nRaceNumber = 12;
				cRaceList[ 11].AssignPlayer( 0, 14, 3);
				cRaceList[ 11].AssignPlayer( 1, 12, 3);
				cRaceList[ 11].AssignPlayer( 2, -1, 16);
				cRaceList[ 11].AssignPlayer( 3, -1, 19);
				cRaceList[ 12] = new Race( this); 
				cRaceList[ 12].nRaceNumber = 13;
				cRaceList[ 12].AssignPlayer( 0, 18, 0);
				cRaceList[ 12].AssignPlayer( 1, 19, 2);
				cRaceList[ 12].AssignPlayer( 2, 16, 0);
				cRaceList[ 12].AssignPlayer( 3, 17, 2);
																							
				cRaceList[ 13] = new Race( this); 
				cRaceList[ 13].nRaceNumber = 14;
				cRaceList[ 13].AssignPlayer( 0, 19, 0);
				cRaceList[ 13].AssignPlayer( 1, 18, 2);
				cRaceList[ 13].AssignPlayer( 2, 17, 0);
				cRaceList[ 13].AssignPlayer( 3, 16, 2);
																							
				cRaceList[ 14] = new Race( this); 
				cRaceList[ 14].nRaceNumber = 15;
				cRaceList[ 14].AssignPlayer( 0, 18, 1);
				cRaceList[ 14].AssignPlayer( 1, 19, 3);
				cRaceList[ 14].AssignPlayer( 2, 16, 1);
				cRaceList[ 14].AssignPlayer( 3, 17, 3);
																							
				cRaceList[ 15] = new Race( this); 
				cRaceList[ 15].nRaceNumber = 16;
				cRaceList[ 15].AssignPlayer( 0, 19, 1);
				cRaceList[ 15].AssignPlayer( 1, 18, 3);
				cRaceList[ 15].AssignPlayer( 2, 17, 1);
				cRaceList[ 15].AssignPlayer( 3, 16, 3);

				cRaceList[ 16] = new Race( this); 
				cRaceList[ 16].nRaceNumber = 17;
				cRaceList[ 16].AssignPlayer( 0, 20, 2);
				cRaceList[ 16].AssignPlayer( 1, 21, 3);
				cRaceList[ 16].AssignPlayer( 2, -1, 13);
				cRaceList[ 16].AssignPlayer( 3, -1, 14);
																							
				cRaceList[ 17] = new Race( this); 
				cRaceList[ 17].nRaceNumber = 18;
				cRaceList[ 17].AssignPlayer( 0, 21, 2);
				cRaceList[ 17].AssignPlayer( 1, 20, 3);
				cRaceList[ 17].AssignPlayer( 2, -1, 12);
				cRaceList[ 17].AssignPlayer( 3, -1, 15);
				cRaceList[ 18] = new Race( this); 
				cRaceList[ 18].nRaceNumber = 19;
				cRaceList[ 18].AssignPlayer( 0, 22, -1);
				cRaceList[ 18].AssignPlayer( 1, 23, -1);
				cRaceList[ 18].AssignPlayer( 2, 20, 0);
				cRaceList[ 18].AssignPlayer( 3, 21, 1);
																																	
				cRaceList[ 19] = new Race( this); 
				cRaceList[ 19].nRaceNumber = 20;
				cRaceList[ 19].AssignPlayer( 0, 23, -1);
				cRaceList[ 19].AssignPlayer( 1, 22, -1);
				cRaceList[ 19].AssignPlayer( 2, 21, 0);
				cRaceList[ 19].AssignPlayer( 3, 20, 1);

				cRaceList[ 20] = new Race( this); 
				cRaceList[ 20].nRaceNumber = 21;
				cRaceList[ 20].AssignPlayer( 0, 22, -1);
				cRaceList[ 20].AssignPlayer( 1, 23, -1);
				cRaceList[ 20].AssignPlayer( 2, -1, 9);
				cRaceList[ 20].AssignPlayer( 3, -1, 10);
																							
				cRaceList[ 21] = new Race( this); 
				cRaceList[ 21].nRaceNumber = 22;
				cRaceList[ 21].AssignPlayer( 0, 23, -1);
				cRaceList[ 21].AssignPlayer( 1, 22, -1);
				cRaceList[ 21].AssignPlayer( 2, -1, 8);
				cRaceList[ 21].AssignPlayer( 3, -1, 11);

				cRaceList[ 22] = new Race( this); 
				cRaceList[ 22].nRaceNumber = 23;
				cRaceList[ 22].AssignPlayer( 0, 24, -1);
				cRaceList[ 22].AssignPlayer( 1, 24, -1);
				cRaceList[ 22].AssignPlayer( 2, -1, 5);
				cRaceList[ 22].AssignPlayer( 3, -1, 6);
																							
				cRaceList[ 23] = new Race( this); 
				cRaceList[ 23].nRaceNumber = 24;
				cRaceList[ 23].AssignPlayer( 0, 24, -1);
				cRaceList[ 23].AssignPlayer( 1, 24, -1);
				cRaceList[ 23].AssignPlayer( 2, -1, 4);
				cRaceList[ 23].AssignPlayer( 3, -1, 7);
				cRaceList[ 24] = new Race( this); 
				cRaceList[ 24].nRaceNumber = 25;
				cRaceList[ 24].AssignPlayer( 0, -1, 0);
				cRaceList[ 24].AssignPlayer( 1, -1, 1);
				cRaceList[ 24].AssignPlayer( 2, -1, 2);
				cRaceList[ 24].AssignPlayer( 3, -1, 3);
																							
			}


				/**
				 * In practice mode it returns the current practice race, or null once all three
				 * have run. Otherwise it returns null after the round has ended.
				 */
				Race GetCurrentRace()
				{
					if( m_bPracticeRaceMode)
					{
						if( m_nCurrentPracticeRace < m_aPracticeRaces.length)
						{
							return  m_aPracticeRaces[ m_nCurrentPracticeRace];
						}
						return null;
					}

					if(bDischarge == true) return null;
					return cRaceList[nCurrentRace];
				}
				GPTournament()
				{
					;
				}
	GPTournament(ParseKeyword cParam)
	{
		super(cParam);
	}

				boolean PracticeEnabled()
				{
					return m_bPracticeEnabled;
				}
				/**
				 * Practice mode turns on only while practice is still enabled, so once practice
				 * has finished this always turns it off.
				 */
				void SetPracticeMode( boolean bPractice)
				{
					m_bPracticeRaceMode = bPractice && m_bPracticeEnabled;
				}

						/**
						 * Destroys and drops each heat, clears the rider slots without destroying
						 * the shared Player objects, and then runs the parent's teardown.
						 */
						void	Destroy()
						{
							if( cRaceList != null)
							{
								for( int i = 0; i < cRaceList.length; i++)
								{
									if( cRaceList[ i] != null)
									{
										cRaceList[ i].Destroy();
										cRaceList[ i] = null;
									}
								}
								cRaceList = null;
							}
							if( cTournamentPlayers != null)
							{
								for( int i = 0; i < cTournamentPlayers.length; i++)
								{
									if( cTournamentPlayers[ i] != null)
									{
										cTournamentPlayers[ i] = null;
									} 
								}
								cTournamentPlayers = null;
							}
							super.Destroy();
						}
				int	GetPlayerScore()
				{
					return m_nPlayerScore;
				}

				/**
				 * Skips empty slots, logs and returns -1 when no human rider is present.
				 */
				int GetFirstHumanPlayerIndex()
				{
					for( int nIndex = 0; nIndex < cTournamentPlayers.length; nIndex++)
					{
						if( cTournamentPlayers[ nIndex] != null && cTournamentPlayers[ nIndex].bHuman)return nIndex;
					}
					GameObject.LogLine( "nie ma takiego gracza");
					return -1;
				}
	int GetPlayerPlace()
	{
		return m_nPlayerPlace;
	}

	/**
	 * The order matters: the points and money are added before the parent is told that the round
	 * has ended. bDischarge must already be set, which NextRace does before calling this, or
	 * UpdatePlayers adds nothing.
	 */
	void EndGPTournament()
	{
		UpdatePlayers();

		((GrandPrix) cParent).EndTournament();
	}
	/**
	 * Adds 100 for each rider in m_aUnlikeds who starts the heat, with no heat bonus; for example,
	 * two such riders give 200.
	 */
	int	NegativeOvationLevelOnStart( Race cRace)
	{
		int	nUnlikeds = 0;

		if( m_aUnlikeds != null)
		{
			for( int i = 0; i < m_aUnlikeds.length; i++)
			{
				if( cRace.IsRiderStarting( m_aUnlikeds[ i]))
				{
					nUnlikeds++;
				}
			}
		}

		int	nLevel = nUnlikeds * 100;

		return nLevel;
	}

	/**
	 * Ending a heat is the same as moving to the next one, so finishing heat 25 also runs the
	 * end-of-round path.
	 */
	void EndRace()
	{
		NextRace();
	}

}
