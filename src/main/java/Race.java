/*
 * Tracks one heat of up to four riders: the riders, their finishing order, who is excluded or
 * broken down, and the race clock. PlayerEndRace writes finishers into nResult from the front,
 * while RuleOut and BreakDown write excluded riders from the back. When finishers plus excluded
 * riders reach the list length, EndRace runs. In game type 2, EndRace uses cAssociateTab to pass
 * riders on to later heats or to result slots of the parent tournament. StartRace starts the
 * clock, and RestartRace prepares a rerun while keeping riders who are barred from it.
 */
import java.util.Vector;

public class Race
{
	Stadium	cParent = null;
	int 	nRaceNumber = -1; //-1 gdy jest to wyscig pojedyczy

	Player[] cPlayerList = new Player[4];			// lista graczy
	float[]	fTimeList	= new float[4];
	boolean bRuleOut[] = new boolean[4];			// nie moga wzioac udzialu w biegu
	boolean bBreakDown[] = new boolean[4];			// awaria do konca biegu
	boolean[] bRuleOutNoReRun = new boolean[4];		// nie moga wzioac udzialu w biegu
	boolean[] bRuleOutNoReRunNow = new boolean[4];	// nie moga wzioac udzialu w biegu
	boolean[] bEndPlayerRace	= new boolean[4];	// ktory zawodnik skonczyl bieg
	/**
	 * The constructor sizes this to one entry when the parent game type is 1 and to four
	 * otherwise, with -1 marking an empty place.
	 */
	int[]	nResult 	= null;						// wyniki zawodnikow, okresla kto zajal kt miejsce
	AssociatePlayerToRace[] cAssociateTab 	= new AssociatePlayerToRace[4];

	boolean bRaceEnd =false;						// skonczyl sie bieg
	/**
	 * Set by the first finisher; from then on GetRaceTime returns the frozen fRaceTime.
	 */
	boolean bRaceEndFirst = false;
	boolean bRaceStart = false;
	/**
	 * Finishers are counted in nPlayerCount and excluded or broken-down riders in nOutPlayerCount;
	 * their sum decides when the race is complete.
	 */
	int nPlayerCount = 0;
	int nOutPlayerCount = 0;
	
	boolean bRandom = false;

	float	fRaceTime = 56.0f;		// czas biegu
	float	fStartTime = 0;

	boolean 	m_bStoppedWhileRunning 	= false;
	boolean		m_bBreakAfterCrash		= false;
	boolean		m_bPracticeGP = false;
	boolean bDelayedStart = false;

	static String sm_aGateNames[] = {"A", "B", "C", "D"};

	/**
	 * Number of random swaps RandomizeStartPos makes.
	 */
	static final int _RANDOMIZE_LEVEL = 10;

	/**
	 * Returns the finishing place of rider slot nIndex (0 is first), or -1 if that rider has no
	 * place yet.
	 */
	int GetPlayerResult(int nIndex)
	{
		for (int i=0; i<nResult.length; i++)	// numery graczy
		{
			if (nResult[i]==nIndex)
				return i;		// ktory zajal i miejsce
		}

		return -1;
	}

	void EndRace()
	{
		// The time is captured before the repeat check, so even a second call stores the current
		// time.
		fRaceTime = GetRaceTime();

		if (bRaceEnd)
		{
			GameObject.LogLine("bieg ju\u017c raz sie skonczyl !!!!");
			return;
		}

		bRaceEnd = true; // koniec biegu
		if (cParent==null)
		{
			GameObject.LogLine("brak rodzica");
			return;
		}

		// Only the tournament game type goes on to forwarding riders; other types stop here with
		// bRaceEnd already set.
		if (cParent.cParent.nGameType!=2)
			return;

		// Heats numbered 0 or below forward nobody and only notify the tournament.
		if (nRaceNumber<=0)
		{
			((GPTournament)cParent).EndRace(); // koniec biegu
			return;
		}

		// cAssociateTab[nIndex] says where the rider in place nIndex goes. An nAssignRace of -1
		// means tournament result slot nAssignPos; otherwise the rider goes to heat nAssignRace at
		// gate nAssignPos, or at a random free gate when that is -1. All four entries must be set
		// through AssignPlayer.
		for (int nIndex = 0; nIndex < cAssociateTab.length; nIndex++)
		{
			if (cAssociateTab[nIndex].nAssignRace==-1)
			{
				if (cAssociateTab[nIndex].nAssignPos==-1)
					GameObject.LogLine("zleprzypisanie zawodnikow do wyscigu");
				else
				{
					((GPTournament)cParent).nResult[cAssociateTab[nIndex].nAssignPos] =
						((GPTournament)cParent).GetPlayerIndex(
								cPlayerList[nResult[nIndex]]);
				}
			}
			else
			{
	//przypisywanie zawodnikow do wyscigu
				int nPlayerIndex = 0;
	
				if (cAssociateTab[nIndex].nAssignPos == -1)
				{
					// The search starts at a random gate and steps forward modulo 4, so a start at
					// 2 checks 2, 3, 0, 1 until it finds an empty seat.
					nPlayerIndex = GameObject.RandomInt(4);
					int nSafeCnt = 0;
					boolean bFound = false;
					do
					{
						if (((GPTournament)cParent).cRaceList[cAssociateTab[nIndex].nAssignRace].cPlayerList[nPlayerIndex] == null)
						{
							bFound = true;
							break;
						}
						nPlayerIndex = (nPlayerIndex+1)%4;
					} while (nSafeCnt++<=4);
	
					if (!bFound)
						GameObject.LogD(" Brak miejsca w biegu "+cAssociateTab[nIndex].nAssignRace+"\n");
				}
				else
					nPlayerIndex = cAssociateTab[nIndex].nAssignPos;
	
				((GPTournament)cParent).cRaceList[cAssociateTab[nIndex].nAssignRace].cPlayerList[nPlayerIndex] = cPlayerList[nResult[nIndex]];
			}
		}

		((GPTournament)cParent).EndRace(); // koniec biegu
	}
	
	/**
	 * Excluded riders fill nResult from the end: with four riders the first goes to index 3 and
	 * the second to index 2. A no-rerun exclusion also sets both no-rerun flags.
	 */
	void RuleOut(Player cRuleOutPlayer, boolean bNoReRun)
	{
		int nPlayerIndex = GetPlayerIndex(cRuleOutPlayer);

		nResult[nResult.length-1-nOutPlayerCount] = nPlayerIndex;
		bRuleOut[nPlayerIndex] = true;
		if (bNoReRun)
		{
			bRuleOutNoReRun[nPlayerIndex] = true;
			bRuleOutNoReRunNow[nPlayerIndex] = true;
		}

		nOutPlayerCount++;

		if (nPlayerCount+nOutPlayerCount >= cPlayerList.length) // czy wszyscy dojechali
			EndRace(); // koniec biegu
	}

	/**
	 * Random or stopped races return their stored time, an unstarted race returns 0, and after the
	 * first finisher the time stays frozen; otherwise the result is the time elapsed since
	 * StartRace.
	 */
	float GetRaceTime()
	{
		if (bRandom || m_bStoppedWhileRunning)
		{
			return fRaceTime;
		}

		if (!bRaceStart)
			return 0.0f;

		if (bRaceEndFirst)
			return fRaceTime;

		return	Get.Module().GetTime()-fStartTime;
	}


	/**
	 * Returns 2.5 plus a random amount scaled by 3.
	 */
	static float GetRandomStartTime()
	{
		return 2.5f+GameObject.RandomFloat(3.0f);
	}

	/**
	 * Sets the destination for finishing place nPos: heat nRace (-1 for a tournament result slot)
	 * and gate nRaceLan (-1 for a random free gate).
	 */
	void AssignPlayer(int nPos, int nRace, int nRaceLan)
	{
		cAssociateTab[nPos] = new AssociatePlayerToRace();
		cAssociateTab[nPos].nAssignPos = nRaceLan;
		cAssociateTab[nPos].nAssignRace = nRace;
	}

	/**
	 * Only riders barred from a rerun keep their places, packed at the end of nResult in their old
	 * order. For example, {0,2,3,1} with riders 3 and 1 barred becomes {-1,-1,3,1}. The barred
	 * riders count as out, so the next RuleOut writes just before them. This loop indexes nResult
	 * by player count, so both must have the same length.
	 */
	void RestartRace()	//Po powrocie, nie zeruje czasów graczom
	{
		int nResultIndex = 0;
		nOutPlayerCount = 0;

		int nResultNew[] = {-1,-1,-1,-1};
		int nResultNewIndex = 4;
		for (int nIndex=cPlayerList.length-1; nIndex>=0; nIndex--)
		{
			int nPlayer = nResult[nIndex];
			if (nPlayer!=-1 && bRuleOutNoReRun[nPlayer])
			{
				nResultNewIndex--;
				nResultNew[nResultNewIndex] = nPlayer;
			}
		}
		nResult = nResultNew;

		// Barred riders are marked finished and excluded so IsPlayerRace reports them as not
		// racing; every other rider's flags are cleared.
		for (int nIndex = 0; nIndex < cPlayerList.length; nIndex++)
		{
			if (bRuleOutNoReRun[nIndex]==false)
			{
				bEndPlayerRace[nIndex] = false;
				bRuleOut[nIndex] 	= false;
				bBreakDown[nIndex] 	= false;
				nResultIndex++;
			}
			else
			{
				bEndPlayerRace[nIndex] = true;
				bRuleOut[nIndex] = true;
				nOutPlayerCount++;
			}
		}
		fStartTime 		= 0.0f;
		bRaceEnd		= false;
		bRaceEndFirst	= false;
		m_bStoppedWhileRunning = false;
		fRaceTime		= 0.0f;
		bRaceStart		= false;
		bDelayedStart	= false;
		nPlayerCount	= 0;

		String sText = "nRuleOut \n";
		for (int i=0; i<nResult.length; i++)
				sText += "ruleout "+bRuleOut[i]+" norerun "+bRuleOutNoReRun[i]+" now "+bRuleOutNoReRunNow[i]+"\n";

				sText += "\nResult\n";
		for (int i=0; i<nResult.length; i++)
			sText += nResult[i] +"\n";
	}

	/**
	 * Takes a back slot the same way as RuleOut, but sets neither bRuleOut nor checks for the race
	 * end, so the race ends on a later finish or exclusion.
	 */
	void BreakDown(Player cRuleOutPlayer)
	{
		int nPlayerIndex = GetPlayerIndex(cRuleOutPlayer);

		nResult[nResult.length-1- nOutPlayerCount] = nPlayerIndex;
		bBreakDown[nPlayerIndex] = true;
		nOutPlayerCount++;
	}

	int GetRuledOutCount()
	{
		int nCount = 0;
		for (int i=0; i<bRuleOut.length; i++)
			if (bRuleOut[i]==true)
				nCount++;

		return nCount;
	}
	
	static String GetGateName(int nGate)
	{
		if (nGate>=0 && nGate<sm_aGateNames.length)
			return sm_aGateNames[nGate];
		
		return "";
	}

	/**
	 * True if any human rider is neither broken down nor excluded; riders who have finished still
	 * count.
	 */
	boolean IsHumanPlayer()
	{
		for (int nIndex=0; nIndex<cPlayerList.length; nIndex++)
		{
			if (cPlayerList[nIndex].bHuman==true && bBreakDown[nIndex]==false &&
				bRuleOut[nIndex]==false)
				return true;
		}

		return false;
	}
	
	boolean IsPracticeGP()
	{
		return m_bPracticeGP;
	}

	/**
	 * The current time is read before the flag is set, because afterwards GetRaceTime would return
	 * the stored value. In practice mode the time becomes -1, which GetRaceTimeString shows as
	 * "--".
	 */
	void StoppedWhileRunning()
	{
		float fTimeMin = GetRaceTime();			//czas dojechania kogos do mety albo ruled out
		m_bStoppedWhileRunning = true;

		if (Get.IsPractice())
			fRaceTime = -1.0f;			//Czas sie sam ustali na mecie, bo trzeba gracza przy 1 wczesniej wyjechac na mete
		else
			fRaceTime = GetRandomTimeRace (fTimeMin);
	}

	boolean WasRandomOrStoppedWhileRunning()
	{
		return bRandom || m_bStoppedWhileRunning;
	}

	int GetPlayerIndex(Player cPlayer)
	{
		for(int nIndex=0; nIndex<cPlayerList.length; nIndex++)
		{
			if (cPlayerList[nIndex]==cPlayer)
				return nIndex;
		}

		GameObject.LogLine("takiego gracza nie ma w tym biegu");
		return -1;
	}

	WeatherManager GetWeather()
	{
		if (cParent!=null)
			return cParent.GetWeather();

		return null;
	}

	void StartRace()
	{
		bRaceStart = true;
		fStartTime = Get.Module().GetTime();
		m_bBreakAfterCrash = false;
	}

	boolean IsPlayerRace(int nIndex)
	{
		return !bBreakDown[nIndex] && !bRuleOut[nIndex] && !bEndPlayerRace[nIndex];
	}

	/**
	 * Uses the stadium's best time if it is positive, otherwise 55 plus 0.15 per metre over 300
	 * (length 400 gives 70), then adds a random amount scaled by 4. The instanceof test also fails
	 * for a null parent, which leaves the base of 54.
	 */
	float GetRandomTimeRace()
	{
		float fBestTime = 54.0f;
		if (cParent instanceof Stadium)
		{
			Stadium cStadium = cParent;
			if (cStadium.fBestTime>0)
				fBestTime = cStadium.fBestTime;
			else
			{
				float fLength = cStadium.nTrackLength;
				fBestTime = 55f+(fLength-300f)*0.15f;
			}
		}
		return fBestTime+GameObject.RandomFloat(4.0f);
	}

	/**
	 * A result below fMinTime gets only one extra random nudge, scaled by 1.
	 */
	float GetRandomTimeRace(float fMinTime)
	{
		float fRandomTime = GetRandomTimeRace();
		if (fRandomTime<fMinTime)
			fRandomTime += GameObject.RandomFloat(1.0f);

		return fRandomTime;
	}

	String GetRaceTimeString()
	{
		if (fRaceTime!=-1.0f)
			return	Time2String(fRaceTime);

		return "--";
	}

	/**
	 * cNewParent and its parent game must be non-null. The flag arrays stay at length 4 even when
	 * nResult has one entry.
	 */
	Race(Stadium cNewParent)
	{
		cParent = cNewParent;
		if (cParent.cParent.nGameType==1)
			nResult = new int[1];
		else
			nResult = new int[4];

		for (int nIndex=0; nIndex<nResult.length; nIndex++)
		{
			nResult[nIndex] = -1;
			bRuleOut[nIndex] = false;
			bBreakDown[nIndex] = false;
			bEndPlayerRace[nIndex] = false;
			bRuleOutNoReRun[nIndex] = false;
			bRuleOutNoReRunNow[nIndex] = false;
		}
		
	}

	boolean IsGoing()
	{
		return bRaceStart && !bRaceEnd;
	}

	void DelayedStart()
	{
		bDelayedStart = true;
	}

	void Destroy()
	{
		for (int i=0; i<cPlayerList.length; i++)
		{
			if (cPlayerList[i]!=null)
			{
				cPlayerList[i].ClearData();
				cPlayerList[i] = null;
			}
		}

		cParent = null;
	}


	/**
	 * cPlayer must be in the list; if it appears twice, the last match is used.
	 */
	boolean IsRuledOut(Player cPlayer)
	{
		int nIndex = -1;

		for (int i=0; i<cPlayerList.length; i++)
		{
			if (cPlayer==cPlayerList[i])
				nIndex = i;
		}

		return bRuleOut[nIndex];
	}

	/**
	 * Truncates rather than rounds: 63.456 becomes "63,45''" and 5.5 becomes "05,50''".
	 */
	static String Time2String(float fRaceTime)
	{
		int nInt = (int) fRaceTime;
		int nFrac = (int) ((fRaceTime-nInt)*100);
		return ""+(nInt<10?"0":"")+nInt+","+(nFrac<10?"0":"")+nFrac+"''";
	}

	/**
	 * nGPNumber is one-based while nNumber is zero-based.
	 */
	boolean IsRiderStarting(int nGPNumber)
	{
		for (int i=0; i<cPlayerList.length; i++)
			if (cPlayerList[i].nNumber+1==nGPNumber)
				return true;

		return false;
	}
	
	boolean IsRaining()
	{
		return cParent.IsRaining();
	}
	
	void RandomizeStartPos()
	{
		int nPlayers = cPlayerList.length;
		if (nPlayers<=1)
		  return;
		int nPlayer1, nPlayer2;
		for (int i=0; i<_RANDOMIZE_LEVEL; i++)
		{
			nPlayer1 = GameObject.RandomInt(nPlayers);
			nPlayer2 = GameObject.RandomInt(nPlayers);
			// When both picks are equal the second moves to the next slot, so each pass swaps two
			// distinct riders.
			if (nPlayer1==nPlayer2)
				nPlayer2 = ((nPlayer2+1)%nPlayers);
			Player cPlayerBuf = cPlayerList[nPlayer1];
			cPlayerList[nPlayer1] = cPlayerList[nPlayer2];
			cPlayerList[nPlayer2] = cPlayerBuf;
		}
	}

	/**
	 * bRandom is set first, so GetRaceTime returns the random time. Riders are insertion-sorted by
	 * descending random condition, with ties kept in slot order (conditions 5, 8, 5 give 8, then
	 * the first 5, then the second 5). They then finish in that order, and the last finish
	 * triggers EndRace.
	 */
	void RandomRace()
	{
		fRaceTime = GetRandomTimeRace();
		bRandom = true;
		Vector cList = new Vector();
		int nFindIndex;

		for (int nIndex=0; nIndex<cPlayerList.length; nIndex++)
		{
			cPlayerList[nIndex].nTempCondition = cParent.cParent.GetRandomPlayerCondition(cPlayerList[nIndex]);
			GameObject.LogLine("numer zawodnika "+nIndex+" jest zawodnik "+GetPlayerIndex(cPlayerList[nIndex]));
		}

		for (int nIndex=0; nIndex<cPlayerList.length; nIndex++)
		{
			for (nFindIndex=0; nFindIndex<cList.size(); nFindIndex++)
			{
				if (((Player)cList.elementAt(nFindIndex)).nTempCondition < cPlayerList[nIndex].nTempCondition)
					break;
			}
			cList.add(nFindIndex, cPlayerList[nIndex]);
		}

		for (int nIndex=0; nIndex<cList.size(); nIndex++)
		{
			PlayerEndRace(((Player)(cList.elementAt(nIndex))));
			GameObject.LogLine("((Player)(cList.elementAt(nIndex))) = "+((Player)(cList.elementAt(nIndex))));
		}
	}

	/**
	 * Lists unfinished slots, computer riders first and then humans, each group in slot order;
	 * returns null when every rider has finished.
	 */
	int [] GetFinalOrder()
	{
		int[] aOrder = new int[cPlayerList.length];
		for (int i=0; i<aOrder.length; i++)
			aOrder[i] = -1;
		int nPlayersCnt = 0;

		for (int i=0; i<aOrder.length; i++)
			if (bEndPlayerRace[i]==false && cPlayerList[i].bHuman == false)
			{
				aOrder[nPlayersCnt] = i;
				nPlayersCnt++;
			}

		for (int i=0; i<aOrder.length; i++)
			if (bEndPlayerRace[i]==false && cPlayerList[i].bHuman == true)
			{
				aOrder[nPlayersCnt] = i;
				nPlayersCnt++;
			}

		if (nPlayersCnt>0)
		{
			int[] aFinalOrder = new int[nPlayersCnt];
			for (int i=0; i<aFinalOrder.length; i++)
			{
				aFinalOrder[i] = aOrder[i];
			}
			return aFinalOrder;
		}

		return null;
	}

	int RunningPlayersCount()
	{
		return cPlayerList.length - (nOutPlayerCount + nPlayerCount);
	}

	/**
	 * The first call freezes the race time before the rider is looked up, even for an unknown
	 * rider. Finishers take nResult[nPlayerCount] in arrival order, and a rider already in nResult
	 * is not added again.
	 */
	void PlayerEndRace(Player cPlayerRaceEnd)
	{
		if (!bRaceEndFirst)
		{
			fRaceTime = GetRaceTime();
			bRaceEndFirst = true;
		}
		
		int nPlayerIndex = GetPlayerIndex(cPlayerRaceEnd);
		GameObject.LogLine("Race:PlayerEndRace(): koniec  biegu dla gracza "+nPlayerIndex);

		if (nPlayerIndex < 0)
			return;

		bEndPlayerRace[nPlayerIndex] = true;

		for (int nIndex=0; nIndex<nResult.length; nIndex++)
			if (nResult[nIndex]==nPlayerIndex)
			{
				GameObject.LogLine("taki gracz juz zakonczyl bieg");
				return;
			}

		nResult[nPlayerCount] = nPlayerIndex; // ktory zawodni przyjechal jaki
		nPlayerCount++;

		if (nPlayerCount+nOutPlayerCount >= cPlayerList.length) // czy wszyscy dojechali
			EndRace(); // koniec biegu
	}

}
