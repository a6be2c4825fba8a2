/**
 * In-game pause menu with four buttons: load, resume, options and end. A click (command 0) maps
 * the sender id to a handler. MenuOut instead delays that handler by m_fMenuOutDelay while the
 * buttons slide out in staggered order, and MenuIn sets the reverse stagger. Show saves the
 * current GameState and sets it to 0. Resume restores the saved value, end sets it to 0, and
 * options or load open another screen marked to return to the in-game menu.
 */
public class InGameMenu extends SpeedwayUserInterface
{
	static final int _ID_LOAD_GAME = 0;
	static final int _ID_RESUME_GAME = 1;
	static final int _ID_OPTIONS = 2;
	static final int _ID_END = 3;

	UIMovingButton m_cLoadGame = null;
	UIMovingButton m_cResumeGame = null;
	UIMovingButton m_cOptions = null;
	UIMovingButton m_cEnd = null;

	Player[] tPlayers = null;
	/**
	 * Holds -1 until Show records the state; OnResumeGame writes it back.
	 */
	int m_nGameState = -1;
	float m_fMenuOutDelay = 0.6f;

	@Override
	void InitAnimation()
	{
		// Buttons alternate between directions 0 and 1, and all share the same 0.2 slide-in time.
		m_cLoadGame.SetDirection(0);
		m_cResumeGame.SetDirection(1);
		m_cOptions.SetDirection(0);
		m_cEnd.SetDirection(1);

		AddToSlideIn(m_cLoadGame,0.2f,0);
		AddToSlideIn(m_cResumeGame,0.2f,0);
		AddToSlideIn(m_cOptions,0.2f,0);
		AddToSlideIn(m_cEnd,0.2f,0);
	}

	InGameMenu()
	{
		// All three entries name the same script file.
		m_sFiles = new String[] {"data/menu/scr/InGameMenu.scr", "data/menu/scr/InGameMenu.scr",
				"data/menu/scr/InGameMenu.scr"};
	}

	void OnUICommand(UIWindow cSender,int nCommand)
	{
		super.OnUICommand(cSender,nCommand);
		switch (nCommand)
		{
		case 0:
			// Unknown ids map to -1, which matches no case, so the click triggers nothing here.
			switch (GetElemIntId(cSender.m_sId))
			{
			case _ID_LOAD_GAME:
				OnLoadGame();
				break;

			case _ID_RESUME_GAME:
				OnResumeGame();
				break;

			case _ID_OPTIONS:
				OnOptions();
				break;

			case _ID_END:
				OnEnd();
				break;

			}
			break;
		}

	}

	public void OnInit()
	{
		super.OnInit();
		m_cLoadGame = (UIMovingButton)GetElem("ID_LOAD_GAME");
		m_cResumeGame = (UIMovingButton)GetElem("ID_RESUME_GAME");
		m_cOptions = (UIMovingButton)GetElem("ID_OPTIONS");
		m_cEnd = (UIMovingButton)GetElem("ID_END");
	}

	void OnEnd()
	{
		SetToSaveGame(true);
		SetMenuIsInGame(false);

		// Remove in game menu
		((SpeedwayMainMenuModule)cParent).DeleteModule();

		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_MAIN);

		GameState.SetState(0);
	}

	/**
	 * nID values 0 to 3 match the _ID constants. Any other value schedules no handler, but the
	 * buttons still slide out.
	 */
	void MenuOut(UIButton cSender,int nID)
	{
		// nID - id of button to be executed on out

		switch (nID)
		{
		case 0:
			cSender.SetCheck(false);
			CallMethodIn("OnLoadGame",m_fMenuOutDelay);
			break;

		case 1:
			cSender.SetCheck(false);
			CallMethodIn("OnResumeGame",m_fMenuOutDelay);
			break;

		case 2:
			cSender.SetCheck(false);
			CallMethodIn("OnOptions",m_fMenuOutDelay);
			break;

		case 3:
			cSender.SetCheck(false);
			CallMethodIn("OnEnd",m_fMenuOutDelay);
			break;
		}

		// Slide-out delays start from the load button at 0.03 and reach options and end at 0.13;
		// MenuIn reverses this order.
		m_cLoadGame.m_fStartDelay = 0.03f;
		m_cResumeGame.m_fStartDelay = 0.08f;
		m_cOptions.m_fStartDelay = 0.13f;
		m_cEnd.m_fStartDelay = 0.13f;

		m_cLoadGame.bSlideOut = true;
		m_cResumeGame.bSlideOut = true;
		m_cOptions.bSlideOut = true;
		m_cEnd.bSlideOut = true;

		PrepareSliding();
	}

	public int GetElemIntId(String m_sId)
	{
		if(m_sId.equals("ID_LOAD_GAME"))
			return _ID_LOAD_GAME;
		else if(m_sId.equals("ID_RESUME_GAME"))
			return _ID_RESUME_GAME;
		else if(m_sId.equals("ID_OPTIONS"))
			return _ID_OPTIONS;
		else if(m_sId.equals("ID_END"))
			return _ID_END;
		else
			return -1;
	}

	void OnResumeGame()
	{
		SetToSaveGame(true);
		SetMenuIsInGame(false);
		((SpeedwayMainMenuModule)cParent).ResumeGame();

		// Restores the state saved by Show; if Show never ran, this writes -1.
		GameState.SetState(m_nGameState);
	}

	void MenuIn()
	{
		m_cLoadGame.m_fStartDelay = 0.13f;
		m_cResumeGame.m_fStartDelay = 0.08f;
		m_cOptions.m_fStartDelay = 0.03f;
		m_cEnd.m_fStartDelay = 0.03f;

		m_cLoadGame.bSlideOut = false;
		m_cResumeGame.bSlideOut = false;
		m_cOptions.bSlideOut = false;
		m_cEnd.bSlideOut = false;
	}

	public void Show()
	{
		super.Show();

		// Remember the running state so resuming can restore it
		m_nGameState = GameState.GetState();
		GameState.SetState(0);
	}

	void OnOptions()
	{
		SetMenuIsInGame(true);
		// LoadShowUI must fill the options slot of m_tUIs before the cast on the next line reads it.
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
		((SpeedwayOptions)cParent.m_tUIs[SpeedwayMainMenuModule._UI_OPTIONS]).m_nMenu = SpeedwayMainMenuModule._UI_IN_GAME;
	}

	void OnLoadGame()
	{
		// Passes false here, whereas resume and end pass true.
		SetToSaveGame(false);
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_LOAD_SAVE);
		((SpeedwayLoadSave)cParent.m_tUIs[SpeedwayMainMenuModule._UI_LOAD_SAVE]).m_nMenu = SpeedwayMainMenuModule._UI_IN_GAME;
	}
}
