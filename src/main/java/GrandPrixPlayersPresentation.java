/**
 * Shows the riders of the current race, each with a name, a surname and a status line, and then
 * hands control to the next game state. FillInfo has to run before the player leaves, because
 * OnNext does nothing while cCurrentRace is null. Enter, Space and a click on Next all go through
 * MenuOut. MenuOut hides the screen, slides out the Next button and the helmets panel, and
 * schedules OnNext after m_fMenuOutDelay seconds. Show reverses the slide, so the screen can be
 * shown again for each race.
 */
public class GrandPrixPlayersPresentation extends SpeedwayUserInterface
{
	static final int _ID_PLAYER_1 = 0;
	static final int _ID_PLAYER_2 = 1;
	static final int _ID_PLAYER_3 = 2;
	static final int _ID_PLAYER_4 = 3;
	static final int _ID_NEXT = 4;
	
	int _NUMBER_OF_PLAYERS = 4;
	static final int _NUMBER_OF_FIELDS = 3;
	static final int _FIELD_NAME = 0;
	static final int _FIELD_SURNAME = 1;
	static final int _FIELD_INFO = 2;
	
	float fShowTime = 3.0f;
	float fStartTime = 0.0f;
		
	/**
	 * One row per player and one column per field. The array is sized when the object is built, so
	 * changing _NUMBER_OF_PLAYERS afterwards does not resize it.
	 */
	UIStatic[][] m_tPlayers = new UIStatic[_NUMBER_OF_PLAYERS][_NUMBER_OF_FIELDS];
	
	UIMovingButton m_cNextButton = null;
	UIMovingControlObject m_cHelmets = null;
	
	UIStatic m_cReplay = null;
	
	Race cCurrentRace = null;
	
	float m_fMenuOutDelay = 0.6f;
	
	void InitAnimation()
	{
		m_cNextButton = (UIMovingButton)GetElem("ID_NEXT");
		m_cNextButton.SetDirection(0);
		m_cHelmets = (UIMovingControlObject)GetElem("ID_HELMETS");
		m_cHelmets.SetDirection(1);
		
		AddToSlideIn(m_cNextButton, 0.2f, 0.0f);
		AddToSlideIn(m_cHelmets, 0.2f, 0.0f);
	}
	
	void OnSpace()
	{
		MenuOut(m_cNextButton, _ID_NEXT);
	}
	
	GrandPrixPlayersPresentation()
	{
		// All three entries point at the same script file.
		m_sFiles = new String [] {
				"data/menu/scr/GrandPrixPlayersPresentation.scr",
				"data/menu/scr/GrandPrixPlayersPresentation.scr",
				"data/menu/scr/GrandPrixPlayersPresentation.scr"
		};
	}
	
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		GameObject.LogLine(cSender.toString());
		switch(nCommand)
		{
			case 0 :
				// Player labels map to 0 through 3 and unknown ids map to -1, so only a sender
				// whose id is ID_NEXT reaches MenuOut.
				switch(GetElemIntId(cSender.m_sId))
				{
					case _ID_NEXT : MenuOut((UIButton)cSender, _ID_NEXT); break;
				}
				break;
		}
	}
	
	void OnEscape()
	{
	}
	
	public void OnInit()
	{
		super.OnInit();
		for (int i = 0; i < _NUMBER_OF_PLAYERS; i++)
		{
			m_tPlayers[i][_FIELD_NAME] = (UIStatic)GetElem("ID_PLAYER_" + (i + 1));
			m_tPlayers[i][_FIELD_SURNAME] = (UIStatic)GetElem("ID_PLAYER_SUR_" + (i + 1));
			m_tPlayers[i][_FIELD_INFO] = (UIStatic)GetElem("ID_PLAYER_INF_" + (i + 1));
		}
		m_cReplay = (UIStatic)GetElem("ID_REPLAY");
		
		// Must run after super.OnInit, because it looks up elements by id.
		InitAnimation();
	}
	
	void MenuOut(UIButton cSender, int nID)
	{
		// Once this flag is false, OnInputKey ignores keys, so a second Enter or Space cannot
		// schedule OnNext again while the slide-out runs.
		m_bCurrentVisible = false;
		switch(nID)
		{
			case _ID_NEXT :
				cSender.SetCheck(false);
				CallMethodIn("OnNext", m_fMenuOutDelay);
			break;
		}
		
		// Both controls get the same short start delay and the slide-out flag before
		// PrepareSliding, so they leave together.
		m_cNextButton.m_fStartDelay = 0.01f;
		m_cHelmets.m_fStartDelay = 0.01f;
		m_cNextButton.bSlideOut = true;
		m_cHelmets.bSlideOut = true;
		PrepareSliding();
	}
	
	void SetColor(int nIndex, float fR, float fG, float fB)
	 {
		  m_tPlayers[nIndex][_FIELD_NAME].SetTextColor(fR, fG, fB);
		  m_tPlayers[nIndex][_FIELD_SURNAME].SetTextColor(fR, fG, fB);
	 }
	
	public int GetElemIntId(String m_sId)
	{
		if(m_sId.equals("ID_PLAYER_1")) return _ID_PLAYER_1;
		if(m_sId.equals("ID_PLAYER_2")) return _ID_PLAYER_2;
		if(m_sId.equals("ID_PLAYER_3")) return _ID_PLAYER_3;
		if(m_sId.equals("ID_PLAYER_4")) return _ID_PLAYER_4;
		if(m_sId.equals("ID_NEXT")) return _ID_NEXT;
		return -1;
	}
	
	void OnEnter()
	{
		MenuOut(m_cNextButton, _ID_NEXT);
	}
	
	void FillInfo(Race cRaceInfo)
	{
		cCurrentRace = cRaceInfo;
		
		int i;
		int j;
		// i walks cPlayerList backwards while j counts up, so with four riders list entry 3 fills
		// row 0 and entry 0 fills row 3. The list must have no more entries than m_tPlayers has
		// rows.
		for (i = cRaceInfo.cPlayerList.length - 1, j = 0; i >= 0; i--, j++)
		{
			Player cTempPlayer = cRaceInfo.cPlayerList[i];
			
		    // Ustaw kolor dla gracza /komputera
            if(cTempPlayer.bHuman)
                SetColor(j, 1.0f, 1.0f, 0.0f);
            else
                SetColor(j, 1.0f, 1.0f, 1.0f);
			
			
			
			m_tPlayers[j][_FIELD_NAME].SetText(cTempPlayer.sName);
			m_tPlayers[j][_FIELD_SURNAME].SetText(cTempPlayer.sSurName);
			// The flag arrays are indexed by list position i, not by row j. Exclusion wins over
			// breakdown, and an empty string clears text left from an earlier race.
			if(cRaceInfo.bRuleOutNoReRun[i])
				m_tPlayers[j][_FIELD_INFO].SetText(Text.Get("&RaceResultsExclude&"));
			else if(cRaceInfo.bBreakDown[i])
				m_tPlayers[j][_FIELD_INFO].SetText(Text.Get("&RaceResultsBrakeDown&"));
			else
				m_tPlayers[j][_FIELD_INFO].SetText("");

		}
	}
	
	void ShowNextButton()
	{
		m_cNextButton.m_bStartOnShow = true;
		m_cNextButton.m_bShowing = true;
	}
	
	void MenuIn()
	{
		m_bCurrentVisible = true;
		m_cNextButton.m_fStartDelay = 0.01f;
		m_cHelmets.m_fStartDelay = 0.01f;
		m_cNextButton.bSlideOut = false;
		m_cHelmets.bSlideOut = false;
	}
	
	
	public void Show()
	{
		super.Show();
		MenuIn();
		PrepareSliding();
		// The replay label stays active in both branches; it is visible only when the race manager
		// reports a re-run.
		if(!Get.Module().m_cReacMenager.m_bReRun)
		{
			m_cReplay.SetActive(true);
			m_cReplay.SetVisible(false);
		}
		else
		{
			m_cReplay.SetActive(true);
			m_cReplay.SetVisible(true);
		}
		
	}
	
	void OnCreate()
	{
		super.OnCreate();	
		RegisterKeyRequest();
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if(bKeyState)
	    {
			if(m_bCurrentVisible)
			{
				// Acts only on key-down while the screen is visible: code 1 calls OnEscape, 28
				// calls OnEnter and 57 calls OnSpace.
				switch(nKeyCode)
				{
					case 1 : OnEscape(); break;
					case 28 : OnEnter(); break;
					case 57 : OnSpace(); break;
				}
			}
		}
	}
	
	
	void OnNext()
	{
		if(cCurrentRace == null)
			return;
		// Game type 2 plays movie 4, type 0 plays movie 6 and any other type plays none; the state
		// is set to 256 in every case.
		if(((SpeedwayModule)cParent).cParent.nGameType == 2)
			((SpeedwayModule)cParent).PlayMovie(4);
		if(((SpeedwayModule)cParent).cParent.nGameType == 0)
			((SpeedwayModule)cParent).PlayMovie(6);
		GameState.SetState(256);
	}
}
