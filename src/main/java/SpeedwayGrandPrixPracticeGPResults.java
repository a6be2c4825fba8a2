/**
 * Grand Prix variant of the practice results screen. It turns on the garage button and limit
 * frame, and adds the tournament's practice limit to the filled results. Show hides Replay when
 * the tournament does not allow practice, and hides the replay studio and time frame when no
 * result was recorded. Replay returns to race menu 1 with the tournament's current race when
 * practice is allowed; otherwise it ends practice by marking it finished.
 */
public class SpeedwayGrandPrixPracticeGPResults extends SpeedwayGrandPrixPracticeResults
{
	
	/**
	 * Read from the tournament in Show; OnReplayRace branches on it.
	 */
	boolean 	   m_bPracticeEnabled = false;
	/**
	 * Show reads the value that FillResults last set.
	 */
	boolean 	   m_bResultsVisible  = true;
	@Override
	void OnReplayRace()
	{
		// W zaleznosci od stanu treningu
		if(m_bPracticeEnabled)
		{
			( (SpeedwayModule)cParent ).m_cReacMenager.DeleteAllPlayers();
			((SpeedwayModule)cParent).cCurrentRace = ((GPTournament)((SpeedwayModule)cParent).cParent.GetCurrentStadium()).GetCurrentRace();
			((SpeedwayModule)cParent).SetMenu(1);
		}
		else
		{
			OnEndPractice();
		}
	}
	SpeedwayGrandPrixPracticeGPResults()
	{
		m_bGarageVisible = true;
       	m_bLimitVisible = true;
		
	}
	@Override
    void FillResults(Race cRace)
	{
		super.FillResults(cRace);
		// nResult[0] of -1 makes this false, so the button reads Start Race instead of Replay
		// Race.
		m_bResultsVisible = (cRace.nResult[0] > -1);
		String sLimit = ""; 
		if(cRace.cParent instanceof GPTournament)
		{
			// A parent that is not a GPTournament leaves the limit text empty.
			sLimit +=  ((GPTournament)cRace.cParent).GetLimitPractice();	
		}
		m_cLimit.SetText(sLimit);
	}
	
	@Override
	public void Show()
    {
		super.Show();
		m_bPracticeEnabled = ((GPTournament)((SpeedwayModule)cParent).cParent.GetCurrentStadium()).PracticeEnabled();
		m_cReplayRace.SetVisible(m_bPracticeEnabled);
		m_cReplaysStudio.SetVisible(m_bResultsVisible);
		m_cTimeFrame.SetVisible(m_bResultsVisible);
		String sText = m_bResultsVisible ?   Text.Get("&PracticeResultsReplayRace&"):
								Text.Get("&PracticeResultsStartRace&");
		this.SetReplayRaceButton(sText);
    }
	void OnEndPractice()
	{
		// Players are removed only when a result exists; the practice is marked finished and menu
		// 1 opens either way.
		if(m_bResultsVisible)
		{
			( (SpeedwayModule)cParent ).m_cReacMenager.DeleteAllPlayers();
		}
		GPTournament cGP = ((GPTournament)((SpeedwayModule)cParent).cParent.GetCurrentStadium());
		cGP.SetPracticeFinished(true);
		((SpeedwayModule)cParent).cCurrentRace = cGP.GetCurrentRace();
		((SpeedwayModule)cParent).SetMenu(1);
	}

	
	
}
