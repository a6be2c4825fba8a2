/**
 * Static helpers that steer AI competitors along one of five lateral lines (track strategies 0 to
 * 4) and decide when a car may move to another line. The track gap between two cars is the
 * difference of their motors' m_fStartDist, and the forward, backward and obstacle tests build on
 * it. CanSetOptimStrategy, CanChangeStrategy, GetObstacle and FindResqueWay run those tests
 * against every other player. SearchNextPoint drives the path: SearchBestPos picks a track point
 * at a distance set by the strategy, SelectPosOnLine offsets it across the line, and the result
 * becomes the motor's destination.
 */
public class AISystemNew extends DebugClass// Goals and crew simultaneous AI control
{
	static Goal[]      m_aGoal = null;
    /**
     * Set by StartRace and cleared by StopRace; RaceUpdate returns at once while it is false.
     */
    static boolean      m_bRaceStart = false;

    /**
     * Scratch objects shared across calls instead of new allocations: this one is used by
     * SearchNextPoint, l_cLineSBP by SearchBestPos and l_vOffSPOL by SelectPosOnLine, so a second
     * call overwrites the first call's values.
     */
    static Vector       l_vDestPosSNP = new Vector();
    static TrackPoint   l_cLineSBP = new TrackPoint();
    static Vector       l_vOffSPOL = new Vector();

    static
    boolean CanSetOptimStrategy(AICompetitor cCharacter)// is too close to another car
    {
        AICompetitor   cOpponent = null;

		for (int i=0; i < Get.PlayersCount(); i++)
        {
            cOpponent = Get.Players(i);
			// A car compared with itself has a gap of 0, which falls inside the window whenever
			// both change-strategy thresholds are positive.
			if (cOpponent == cCharacter) continue;
			
			// Only opponents on strategies 1 to 4 are tested, so a nearby car on strategy 0 never
			// blocks the switch.
			for (int s = 1; s < 5; s ++)
            {
                if (IsObstacle(cOpponent, cCharacter, s, false))
                    return false;
            }
        }
        return true;
    }

    static void StartRace()// start race
    {
        Character	opponent = null;

		for (int i=0; i < Get.PlayersCount(); i++)
        {
            opponent = Get.Players(i);
			// Only AI competitors are started; other characters in the player list are left as
			// they are.
			if (opponent instanceof AICompetitor) Get.Players(i).StartRace();
        }
		m_bRaceStart = true;	
        SetDebugStatic(false) ;
    }

    static void StopRace()// finish race
    {
		m_bRaceStart = false;        
    }

    static
    float GetTrackDistance(Character cOpponent, Character cCharacter)
    {
        // Positive when cOpponent has covered more distance: for example 120 - 100 = 20 means the
        // opponent is 20 units ahead.
        return cOpponent.GetMotor().m_fStartDist - cCharacter.GetMotor().m_fStartDist;
    }

    static
    void SearchNextPoint(AICompetitor cAI)// search next point on game track
    {
        // Besides filling l_vDestPosSNP, this also overwrites the motor's cDestTrackPoint.
        SearchBestPos(cAI, l_vDestPosSNP);

        // The line position is discarded here, and the car heads for the stadium centre instead.
        if (cAI.GetMotor().m_bGoingAsideFinish)// nie ucieka przed nikim, ma jechac do srodka
        {
            l_vDestPosSNP.Set(Get.Track().m_vStadiumCenter);
        }
        cAI.GetMotor().SetDestPos(l_vDestPosSNP);
    }

    static
    void SelectPosOnLine(AICompetitor cAI, TrackPoint cLine, float fLineDist, Vector vOut)// negative and positive extends for the line
    {
        // Stays -1 only for a strategy outside 0 to 4, which puts the target one unit beyond
        // vLeft, on the side away from vPoint.
        float fPosOnLine = -1.0f;// destination position on the line , based on line width

        // Direction from the line's left edge toward its point; fPosOnLine is measured from vLeft
        // along it.
        l_vOffSPOL.Set( cLine.vPoint);
        l_vOffSPOL.Sub( cLine.vLeft);

        // The scale and the shift are chosen per stadium by Get.CurrStadium().
        float fMulPos = AIStrategyNew.fMulPosStadiumCurves[Get.CurrStadium()];
        float fTranslatePos = AIStrategyNew.fMulPosTranslationStadiumCurves[Get.CurrStadium()];

        // Each case evaluates the strategy's own track curve at the car's current start distance.
        // For example, a curve value of 0.5 with fMulPos 200 and fTranslatePos 10 gives 110 units
        // from vLeft.
        switch (cAI.GetTrackStrategy())
        {
            case 0 :
                fPosOnLine = fMulPos * cAI.GetMotor().m_cTrackCurve[0].Eval(cAI.GetMotor().m_fStartDist, 0);
                fPosOnLine += fTranslatePos;
            break;

            case 1 : 
                fPosOnLine = fMulPos * cAI.GetMotor().m_cTrackCurve[1].Eval(cAI.GetMotor().m_fStartDist, 0);
                fPosOnLine += fTranslatePos;
            break;
            case 2  :
                fPosOnLine = fMulPos * cAI.GetMotor().m_cTrackCurve[2].Eval(cAI.GetMotor().m_fStartDist, 0);
                fPosOnLine += fTranslatePos;
            break;
            case 3 : 
                fPosOnLine = fMulPos * cAI.GetMotor().m_cTrackCurve[3].Eval(cAI.GetMotor().m_fStartDist, 0);
                fPosOnLine += fTranslatePos;
            break;
            case 4 : 
                fPosOnLine = fMulPos * cAI.GetMotor().m_cTrackCurve[4].Eval(cAI.GetMotor().m_fStartDist, 0);
                fPosOnLine += fTranslatePos;
            break;
            default :
            break;
        }
        

         // Normalising first makes the offset length equal to fPosOnLine, whatever the distance
         // between vLeft and vPoint.
         l_vOffSPOL.Normalize();// okreslenie kierunku na linii
         l_vOffSPOL.Mul( fPosOnLine);

        vOut.Set( cLine.vLeft);
        vOut.Add( l_vOffSPOL);
    }

    static Goal GetGoal(int nInd)
    {
        if (nInd>=0 && nInd<=Goal._NUM_OF_GOALS)
            return m_aGoal[nInd];

        // A bad index is logged and gives null, so callers must handle null.
        GameObject.CrashLog(" Error: AISystem : bad goal index \n");
        return null;
    }

    static
    void ShowState()// show state of the game in bottom info
    {
        String sText = " AI's: ";
        Character cMediaObject = null;
		Character cPlayer = null;

		for (int i=0; i < Get.PlayersCount(); i++)
		{
			cPlayer = (Character) Get.Players(i);
			sText += cPlayer.GetMotor().GetPanelText() ;
            cMediaObject = cPlayer;
		}

        // The combined text of all players is shown through the last player in the list.
        cMediaObject.ShowBottomInfo(sText);
    }

    static
    boolean IsForward(Character cOpponent, Character cCharacter)// is the opponent ahead on the track
    {
        // A gap of exactly 0 counts as backward, so IsForward and IsBackward always give opposite
        // answers.
        if (GetTrackDistance(cOpponent, cCharacter) > 0.0f) return true ; else return false;
    }
    static
    boolean IsBackward(Character cOpponent, Character cCharacter)// is the opponent behind on the track
    {
        if (GetTrackDistance(cOpponent, cCharacter) <= 0.0f) return true ; else return false;
    }

    static
    boolean IsObstacle(AICompetitor cOpponent, AICompetitor cCharacter, int nStrategy, boolean bToOverHead)// is too close to another car
    {
        // A car on a different strategy is never an obstacle, however close it is.
        if (cOpponent.GetTrackStrategy() != nStrategy) return false;// select only the cars on the the same strategy

        float fDist = GetTrackDistance(cOpponent, cCharacter);
        float fOppForwardChangeStrategy = AIStrategyNew.fOppForwardChangeStrategy;
        float fOppBackwardChangeStrategy = AIStrategyNew.fOppBackwardChangeStrategy;

        // The overtaking test flags an opponent that is too close, or one that is ahead within
        // scope and being approached faster than fOppSpeedForwardObstacle.
        if (bToOverHead)
        {
            // Negative gaps also pass this test; GetObstacle filters them out with IsForward
            // first.
            if (fDist < AIStrategyNew.fOppDistForwardObstacle) return true;// too close

            if (fDist < AIStrategyNew.fOppSpeedForwardObstacleScope && fDist > 0.0f)// opponent ahead and within speed check scope
            {
                // Each speed is scaled by its motor's boost. For example, 50 x 1.2 - 45 x 1.0 =
                // 15, which is an obstacle if 15 exceeds the threshold.
                float fCharacterSpeed = cCharacter.GetMotor().GetMotorActualSpeedValue();
                fCharacterSpeed *= cCharacter.GetMotor().GetBoost();
                float fOpponentSpeed = cOpponent.GetMotor().GetMotorActualSpeedValue();
                fOpponentSpeed *= cOpponent.GetMotor().GetBoost();

                if (fCharacterSpeed - fOpponentSpeed > AIStrategyNew.fOppSpeedForwardObstacle)
                    return true;
            }
            return false;
        }
        else
        {

            // The window runs from fOppBackwardChangeStrategy behind to fOppForwardChangeStrategy
            // ahead, with both ends excluded. With 10 and 30, gaps between -10 and 30 count.
            if (fDist < fOppForwardChangeStrategy && fDist > -fOppBackwardChangeStrategy)
            {
                return true;// too close!!!!
            }
            else return false;// song is to far to recognize as an obstacle
        }
    }

    static void RaceUpdate()//wyscig
    {
		if (m_bRaceStart == false)  // on race state?
            return;
    }

    static
    void SearchBestPos(AICompetitor cAI, Vector vOut)
    {
        float       fLineDist = 0.0f;

        // Each strategy looks ahead a different distance along the track; an unknown strategy
        // keeps 0.
        switch (cAI.GetTrackStrategy())
        {
            case 0 :
                fLineDist = AIStrategyNew.fMaxLineDistOptim;
                break;
            case 1 :
                fLineDist = AIStrategyNew.fMaxLineDistInner;
                break;
            case 2 :
                fLineDist = AIStrategyNew.fMaxLineDistMiddleLeft;
                break;
            case 3 :
                fLineDist = AIStrategyNew.fMaxLineDistMiddleRight;
                break;
            case 4 :
                fLineDist = AIStrategyNew.fMaxLineDistOuter;
                break;
            default: break;
        }


        // When no point is found, the previous destination point is reused, so the car keeps its
        // last target.
        if (!Get.Track().GetTrackPoint(cAI, fLineDist, l_cLineSBP))// nothing found
            l_cLineSBP.Set(cAI.GetMotor().cDestTrackPoint);// last position

        // Stored back so the next failed search has this point to fall back on.
        cAI.GetMotor().cDestTrackPoint.Set(l_cLineSBP);

        SelectPosOnLine(cAI, l_cLineSBP, fLineDist, vOut);
    }

    static
    AICompetitor GetObstacle(AICompetitor cCharacter, int nStrategy)// get opposite which can make obstacles on current strategy
    {
        AICompetitor       cOpponent = null;

        for (int i=0; i < Get.PlayersCount(); i++)
        {
            cOpponent = Get.Players(i);
			if (cOpponent == cCharacter) continue;
			// Returns the first such player in list order, not necessarily the nearest one.
			if (IsForward(cOpponent, cCharacter) && IsObstacle(cOpponent, cCharacter, nStrategy, true))
				return cOpponent; // first is an obstacle
        }
        return null;// no opponents can make obstacle
    }

    static
    int FindResqueWay(AICompetitor cCharacter)
    {
        int nCurrStrategy = cCharacter.GetTrackStrategy();

        // The lower neighbour is tried first, and only from strategy 2 upward, so a rescue never
        // moves a car to strategy 0. From 2 it tries 1, then 3; from 1 it tries only 2; -1 means
        // neither neighbour is clear.
        if (nCurrStrategy > 1 && GetObstacle(cCharacter, nCurrStrategy - 1) == null) return nCurrStrategy - 1;
        if (nCurrStrategy < 4
                && GetObstacle(cCharacter, nCurrStrategy + 1) == null) return nCurrStrategy + 1;

        return -1;
    }

    static
    void TestShow()
    {
    }

    static void Init()
    {
        SetDebugStatic(false) ;
        AIStrategyNew.Init(); // Init strategy values
    }

    public static void InitGoals()
    {
    }

    static
    boolean CanChangeStrategy(AICompetitor cCharacter, int nDestStrategy)
    {
        AICompetitor   cOpponent = null;

		for (int i=0; i < Get.PlayersCount(); i++)
        {
            cOpponent = Get.Players(i);
			if (cOpponent == cCharacter) continue;
			
			// Like CanSetOptimStrategy, but for a single target strategy, using the window test.
			if (IsObstacle(cOpponent, cCharacter, nDestStrategy, false))
                return false;
        }
        return true;
    }
}
