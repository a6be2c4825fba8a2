/**
 * Shows the races of a Grand Prix round as a table of five pages with five races each, giving each
 * race's four riders and where each finishing place sends its rider. Show picks the round and the
 * page that holds the current race. FillRaceTabs then writes that page through SetName, FindPlayer
 * and SetRule into the widgets that OnInit and InitRaceTab looked up. Paging by buttons or keys
 * changes nCurrentPage and refills the table. Leaving runs MenuOut, which slides the controls out
 * and calls OnPrevious after m_fMenuOutDelay; OnInit must run before Show, since filling writes
 * into the widget table.
 */
public class SpeedwayGrandPrixRaceList extends SpeedwayUserInterface {
	static final int _ID_PREVIOUS = 0;
	static final int _ID_NEXT_TAB = 1;
	static final int _ID_PREVIOUS_TAB = 2;

	static final int _RACE_PER_PAGE = 5;

	int nCurrentPage = 0;
	boolean bPageVisible = false;

	UIStatic m_tRaceTab[][] = new UIStatic[_RACE_PER_PAGE * 5][9];

	UIMovingButton m_cPrevious = null;
	UIMovingButton m_cNextTab = null;
	UIMovingButton m_cPreviousTab = null;

	UIMovingControlObject m_cFrame = null;

	boolean m_bRoundFinished = false;

	GPTournament m_cCurrentRound = null;

	/**
	 * Races below this index are drawn as passed and races above it as future; it stays -1 until
	 * Show sets it.
	 */
	int m_nCurrentRace = -1;

	static final int _STATUS_PASS = 0;
	static final int _STATUS_CURRENT = 1;
	static final int _STATUS_FUTURE = 2;

	static final Vector _COLOR_PASS = new Vector(0.80784315f, 0.6313726f, 0.6313726f);
	static final Vector _COLOR_CURRENT = new Vector(1.0f, 1.0f, 1.0f);
	static final Vector _COLOR_FUTURE = new Vector(0.7f, 0.7f, 0.7f);
	static final Vector _COLOR_GREYED = new Vector(0.5f, 0.5f, 0.5f);

	static final Vector _COLOR_HUMAN = new Vector(1.0f, 1.0f, 0.0f);
	static final Vector _COLOR_HUMAN_PASS = new Vector(0.7f, 0.7f, 0.0f);

	/**
	 * Indexed by the _STATUS_ constants, so the order of entries must match their values.
	 */
	static Vector _COLORS[] = { _COLOR_PASS, _COLOR_CURRENT, _COLOR_FUTURE };

	public class FindResult {
		String sPos = null;
		int nPos;
		int nRace;
	}

	/**
	 * Roman labels for finishing places 0 to 3.
	 */
	String sPlaces[] = { "I", "II", "III", "IV" };

		/**
		 * Searches every race of the game's current stadium (not m_cCurrentRound) for the first
		 * finishing place assigned to slot nRow of race nRace. It returns that race index, place
		 * index and Roman label, or null when no place feeds the slot. For example, if place 1 of
		 * race 2 is assigned to race 7, slot 0, then FindPlayer(7, 0) gives nRace 2, nPos 1 and
		 * sPos "II".
		 */
		FindResult FindPlayer(int nRace, int nRow) {
			FindResult cFR = new FindResult();

			Race[] tmpRaceTab = ((GPTournament) SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium()).cRaceList;

			for (int i = 0; i < tmpRaceTab.length; i++) {
				for (int j = 0; j < 4; j++) {
					if (tmpRaceTab[i].cAssociateTab[j].nAssignRace == nRace
							&& tmpRaceTab[i].cAssociateTab[j].nAssignPos == nRow) {
						if (j == 0)
						{
							cFR.sPos = sPlaces[0];
						}
						else if (j == 1)
						{
							cFR.sPos = sPlaces[1];
						}
						else if (j == 2)
						{
							cFR.sPos = sPlaces[2];
						}
						else if (j == 3)
						{
							cFR.sPos = sPlaces[3];
						}


						cFR.nPos = j;
						cFR.nRace = i;
						return cFR;
					}
				}
			}
			return null;
		}

		/**
		 * Runs delayed from MenuOut and goes to menu 8 after a finished round, otherwise to menu
		 * 1. It clears bPageVisible so the next FillRaceTabs slides the controls in again.
		 */
		void OnPrevious() {
			DisableTabButtons();
			int nMenuId = m_bRoundFinished ? 8 : 1;
			cParent.ShowUI(nMenuId);
			bPageVisible = false;
		}

		/**
		 * Previous is disabled on page 0 and next from page 4 on, and OnInputKey checks these
		 * flags, so key paging stays within 0-4.
		 */
		void RefreshTabButtons() {
			SetTabButton(m_cPreviousTab, nCurrentPage <= 0);
			SetTabButton(m_cNextTab, nCurrentPage >= 4);
		}

	@Override
		void OnSpace() {
			super.OnSpace();
			MenuOut(m_cPrevious, _ID_PREVIOUS);
		}

	float m_fMenuOutDelay = 0.6f;

	SpeedwayGrandPrixRaceList() {
		m_sFiles = new String[] { "data/menu/scr/GrandPrixRaceList.scr",
			"data/menu/scr/GrandPrixRaceList.scr",
			"data/menu/scr/GrandPrixRaceList.scr" };
	}

	/**
	 * Only command 0 is handled, dispatched by the sender's control id.
	 */
	@Override
		void OnUICommand(UIWindow cSender, int nCommand) {
			super.OnUICommand(cSender, nCommand);
			GameObject.LogLine(cSender.toString());

			switch (nCommand) {
				case 0:
					switch (GetElemIntId(cSender.m_sId)) {
						case _ID_PREVIOUS:
							MenuOut(m_cPrevious, _ID_PREVIOUS);
							break;
						case _ID_NEXT_TAB:
							OnNextTab();
							break;
						case _ID_PREVIOUS_TAB:
							OnPreviousTab();
							break;
					}
					break;
			}
		}

		void SetRule(int nIndex, int nField, Race[] tRaceTab, Vector cColor) {
			String tmpString = "";
			int nPlace = -1;
			int nRace = -1;
			int nRow = -1;
			for (int i = 0; i < 4; i++) {
				nPlace = i;
				nRace = tRaceTab[nIndex].cAssociateTab[i].nAssignRace;
				nRow = tRaceTab[nIndex].cAssociateTab[i].nAssignPos;

				tmpString = sPlaces[i] + " " + " -> ";
				if (nRace == -1) {
					tmpString += " " + (nRow + 1) + ". " + Text.Get("&ControlCenterPositionGP&");
				} else {
					tmpString += (nRace + 1) + " " + Text.Get("&RaceListRaceSmall&");
					if (nRow == -1) {
						tmpString += " (" + Text.Get("&ControlCenterDrawTrack&") + ")";
					} else {
						tmpString += " (" + Text.Get("&ControlCenterTrackName&") + " "
							+ Race.GetGateName(nRow) + ")";
					}
				}
				m_tRaceTab[nIndex][nField + 1 + i].SetText(tmpString);
				m_tRaceTab[nIndex][nField + 1 + i].SetTextColorV(cColor);
			}

		}

		void DisableTabButtons() {
			m_cPreviousTab.SetDisabled(true);
			m_cNextTab.SetDisabled(true);
		}

	@Override
		void OnEscape() {
			super.OnEscape();
		}

	public void OnInit() {
		super.OnInit();

		m_cPrevious = (UIMovingButton) GetElem("ID_PREVIOUS");
		m_cNextTab = (UIMovingButton) GetElem("ID_NEXT_TAB");
		m_cPreviousTab = (UIMovingButton) GetElem("ID_PREVIOUS_TAB");
		m_cFrame = (UIMovingControlObject) GetElem("ID_TABLE_FRAME");

		m_cPrevious.SetDirection(0);
		m_cNextTab.SetDirection(1);
		m_cPreviousTab.SetDirection(1);
		m_cFrame.SetDirection(0);

		// mechanizmy przejeda
		AddToSlideIn(m_cPrevious, 0.2f, 0.0f);

		AddToSlideIn(m_cNextTab, 0.2f, 0.0f);
		AddToSlideIn(m_cPreviousTab, 0.2f, 0.0f);

		AddToSlideIn(m_cFrame, 0.2f, 0.0f);

      InitRaceTab();

	}

		/**
		 * Clears m_bCurrentVisible, which stops key paging, and slides all four controls out. For
		 * ID_PREVIOUS it also schedules OnPrevious after m_fMenuOutDelay, so the animation plays
		 * before the menu changes.
		 */
		void MenuOut(UIButton cSender, int nID) {

			m_bCurrentVisible = false;

			switch (nID) {
				case _ID_PREVIOUS:
					cSender.SetCheck(false);
					CallMethodIn("OnPrevious", m_fMenuOutDelay);
					break;
				case _ID_NEXT_TAB:
					break;
			}

			m_cPrevious.m_fStartDelay = 0.01f;
			m_cPreviousTab.m_fStartDelay = 0.04f;
			m_cNextTab.m_fStartDelay = 0.01f;

			m_cFrame.m_fStartDelay = 0.01f;

			m_cPrevious.bSlideOut = true;
			m_cPreviousTab.bSlideOut = true;
			m_cNextTab.bSlideOut = true;
			m_cFrame.bSlideOut = true;

			PrepareSliding();

		}

	void InitRaceTab() {
      // Race i binds to on-screen row i % 5, so races 0, 5, 10, 15 and 20 share widgets and only
      // the page filled last is visible.
      for (int i = 0; i < _RACE_PER_PAGE * 5; i++) {

         m_tRaceTab[i][0] = (UIStatic) GetElem("ID_RACE_" + (i % 5));

			m_tRaceTab[i][1] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_PLAYER_1_" + (i % 5));
			m_tRaceTab[i][2] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_PLAYER_2_" + (i % 5));
			m_tRaceTab[i][3] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_PLAYER_3_" + (i % 5));
			m_tRaceTab[i][4] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_PLAYER_4_" + (i % 5));

			m_tRaceTab[i][5] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_RACE_RULE_" + (i % 5) + "_1");
			m_tRaceTab[i][6] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_RACE_RULE_" + (i % 5) + "_2");
			m_tRaceTab[i][7] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_RACE_RULE_" + (i % 5) + "_3");
			m_tRaceTab[i][8] = (UIStatic) m_tRaceTab[i][0].GetElem("ID_RACE_RULE_" + (i % 5) + "_4");

		}
	}

	void FillRaceTabs() {

		// Out-of-range pages leave the table as it is, and the tab buttons are not refreshed
		// either.
		if (nCurrentPage < 0 || nCurrentPage > 4) {
			return;
		}

		Race[] tmpRaceTab = m_cCurrentRound.cRaceList;

		if (tmpRaceTab != null) {
			// Covers races 5*page to 5*page+4; page 2, for example, fills races 10-14.
			for (int i = _RACE_PER_PAGE * nCurrentPage; i < _RACE_PER_PAGE + _RACE_PER_PAGE * nCurrentPage; i++)
			{
				// Ustawiamy kolor w zaleznoci, czy wyscig
				// juz byl czy bedzie
				int nRaceStatus = _STATUS_CURRENT;
				if (i < m_nCurrentRace) {
					nRaceStatus = _STATUS_PASS;
				} else if (i > m_nCurrentRace) {
					nRaceStatus = _STATUS_FUTURE;
				}

				Vector cColor = _COLORS[nRaceStatus];

				// Race
				// XX
				m_tRaceTab[i][0].SetText(Text.Get("&RaceListRace&") + " " + (i + 1));
				m_tRaceTab[i][0].SetTextColorV(cColor);

				SetName(i, 0, tmpRaceTab, cColor);
				SetName(i, 1, tmpRaceTab, cColor);
				SetName(i, 2, tmpRaceTab, cColor);
				SetName(i, 3, tmpRaceTab, cColor);

				// The rules go to columns 5-8 and are always greyed.
				SetRule(i, 4, tmpRaceTab, _COLOR_GREYED);
			}
		}

		// Slide-in runs only on the first fill after Show or OnPrevious; paging only rewrites
		// texts and colours.
		if (!bPageVisible) {
			MenuIn();
			PrepareSliding();
			bPageVisible = true;
		}

		RefreshTabButtons();
	}

	void OnNextTab() {
		nCurrentPage++;
		GameObject.LogD(" " + nCurrentPage + "\n");
		FillRaceTabs();

	}

	void OnPreviousTab() {
		nCurrentPage--;
		GameObject.LogD(" " + nCurrentPage + "\n");
		FillRaceTabs();
	}

		/**
		 * Unknown ids give -1, which no case in OnUICommand handles.
		 */
		public int GetElemIntId(String m_sId) {
			if (m_sId.equals("ID_PREVIOUS")) {
				return _ID_PREVIOUS;
			}
			if (m_sId.equals("ID_NEXT_TAB")) {
				return _ID_NEXT_TAB;
			}
			if (m_sId.equals("ID_PREVIOUS_TAB")) {
				return _ID_PREVIOUS_TAB;
			}
			return -1;
		}

	@Override
		void OnEnter() {
			super.OnEnter();

			MenuOut(m_cPrevious, _ID_PREVIOUS);
		}

		/**
		 * Makes the button active while setting its disabled flag, then restores its previous
		 * active state.
		 */
		void SetTabButton(UIButton cBut, boolean bVar) {
			boolean m_bTmp = cBut.m_bActive;
			cBut.SetActive(true);
			cBut.SetDisabled(bVar);
			cBut.SetActive(m_bTmp);
		}

		/**
		 * Mirrors MenuOut by clearing the slide-out flags; the caller runs PrepareSliding
		 * afterwards.
		 */
		void MenuIn() {
			m_bCurrentVisible = true;

			m_cPrevious.m_fStartDelay = 0.01f;
			m_cPreviousTab.m_fStartDelay = 0.01f;
			m_cNextTab.m_fStartDelay = 0.04f;
			m_cFrame.m_fStartDelay = 0.01f;

			m_cPrevious.bSlideOut = false;
			m_cPreviousTab.bSlideOut = false;
			m_cNextTab.bSlideOut = false;
			m_cFrame.bSlideOut = false;

		}

	public void Show() {
		GameObject.LogD("\n");

		// The round counts as finished when there is no current stadium or it has no current race.
		m_bRoundFinished = SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium() == null
			|| ((GPTournament) SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium()).GetCurrentRace() == null;
		if (m_bRoundFinished) {
			m_cCurrentRound = ((GrandPrix) (SpeedwayGame.firstMenuModule.cGameInfo)).LastStadium();
			nCurrentPage = _RACE_PER_PAGE - 1;
			// 26 lies past the last race index, 24, so every race is drawn as passed, and the last
			// page is shown.
			m_nCurrentRace = _RACE_PER_PAGE * 5 + 1;
		} else {
			m_cCurrentRound = (GPTournament) SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();
			// Ustawienie Strony
			nCurrentPage = m_cCurrentRound.nCurrentRace / _RACE_PER_PAGE;
			if (nCurrentPage < 0) {
				nCurrentPage = 0;
			} else if (nCurrentPage > _RACE_PER_PAGE - 1) {
				nCurrentPage = _RACE_PER_PAGE - 1;
			}
			m_nCurrentRace = m_cCurrentRound.nCurrentRace;
		}

		FillRaceTabs();
		super.Show();
	}

	@Override
		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
			super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
			// Only key presses while the screen is visible page the table, and only when the
			// matching tab button is enabled.
			if (bKeyState && m_bCurrentVisible) {
				switch (nKeyCode) {
					case 203:
						if (!m_cPreviousTab.m_bDisabled) {
							OnPreviousTab();
						}
						break;
					case 205:
						if (!m_cNextTab.m_bDisabled) {
							OnNextTab();
						}
						break;
				}
			}
		}

	/**
	 * Fills rider slot nField of race nIndex. An assigned rider shows by name: yellow if human,
	 * dimmer yellow once the race has passed, otherwise the status colour. An empty slot shows the
	 * race and place that will fill it, found by FindPlayer, or "???" when none does, and is
	 * always greyed.
	 */
	void SetName(int nIndex, int nField, Race[] tRaceTab, Vector cColor) {
		Player cPlayer = null;
		if (tRaceTab[nIndex].cPlayerList[nField] != null) {
			cPlayer = tRaceTab[nIndex].cPlayerList[nField];
			m_tRaceTab[nIndex][nField + 1].SetText(cPlayer.sName + " " + cPlayer.sSurName);

		} else {
			FindResult tmpFndRes = new FindResult();
			if ((tmpFndRes = FindPlayer(nIndex, nField)) != null) {
				m_tRaceTab[nIndex][nField + 1].SetText((tmpFndRes.nRace + 1) + " "
					+ Text.Get("&RaceListRaceSmall&") + " " + tmpFndRes.sPos + " "
					+ Text.Get("&RaceListPlace&"));
			} else {
				m_tRaceTab[nIndex][nField + 1].SetText("???");
			}
			cColor = _COLOR_GREYED;
		}
		if (cPlayer != null) {
			if (cPlayer.bHuman) {
				if (nIndex < m_nCurrentRace) {
					m_tRaceTab[nIndex][nField + 1].SetTextColorV(_COLOR_HUMAN_PASS);
				} else {
					m_tRaceTab[nIndex][nField + 1].SetTextColorV(_COLOR_HUMAN);
				}
			} else {
				m_tRaceTab[nIndex][nField + 1].SetTextColorV(cColor);
			}
		} else {
			m_tRaceTab[nIndex][nField + 1].SetTextColorV(cColor);
		}

	}
}
