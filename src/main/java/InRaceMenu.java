/**
 * Pause menu shown during a race, with buttons to end the race, resume it or open options. Show
 * stops the module timer, marks the menu visible, disables the commentator's in-race calls, defers
 * key registration and resets the buttons to slide in. A button press, or Esc or Enter while
 * visible, goes through MenuOut(UIButton): it hides the menu, which restarts the timer, then asks
 * the commentator to run the matching named call with no delay. OnEndRace, OnResumeRace and
 * OnOptions forward to the parent SpeedwayModule.
 */
public class InRaceMenu extends SpeedwayUserInterface // game menu
{

	static final int _ID_END_RACE = 0;
	static final int _ID_RESUME_RACE = 1;
	static final int _ID_OPTIONS = 2;
	
	/**
	 * Static, so it is shared by every instance; Show applies it to the options button each time
	 * the menu opens.
	 */
	static boolean sm_bOptionsVisible = false;
	
	//.................................................................
	
	boolean m_bVisible = false;
	
	UIMovingButton m_cEndRace = null;
	UIMovingButton m_cResumeRace = null;
	UIMovingButton m_cOptions = null;
	
	/**
	 * With the delay this gives GetTimeSlideOut() = 0.4 + 0.02 = 0.42.
	 */
	static float sm_fSlideTime = 0.4f;
	static float sm_fSlideDelay = 0.02f;
	
	//.................................................................
	
	void CallMethodInByCommentaryModule( String sMethodName, float fTime)
	{
		Commentator cComm = SpeedwayGame.game.GetCommentator();
		// The commentator holds this menu as its in-race menu until Hide sets the reference back
		// to null.
		cComm.m_cInRaceMenu = this;
		cComm.CallMethodIn( sMethodName, fTime);
	}
	
	void InitAnimation()
	{
	}
	
	//.................................................................
	
	InRaceMenu()
	{
		// All three script slots point to the same file.
		m_sFiles = new String [3];
		m_sFiles[0] = "data/menu/scr/InRaceMenu.scr";
		m_sFiles[1] = "data/menu/scr/InRaceMenu.scr";
		m_sFiles[2] = "data/menu/scr/InRaceMenu.scr";
	}
	
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		
		switch (nCommand)
		{
			case 0: // button pressed
			{
				// Every one of the three ids goes through MenuOut, which then dispatches on the
				// same id.
				switch (GetElemIntId(cSender.m_sId))
				{
					case _ID_END_RACE:
					case _ID_RESUME_RACE:
					case _ID_OPTIONS:
					{
						MenuOut((UIButton)cSender);
						break;
					}
				}
				break;
			}
		}
	}
	
	public void OnInit()
	{
		super.OnInit();
		
		m_cEndRace = (UIMovingButton)GetElem("ID_END_RACE");
		m_cResumeRace = (UIMovingButton)GetElem("ID_RESUME_RACE");
		m_cOptions = (UIMovingButton)GetElem("ID_OPTIONS");
		
		InitAnimation();
	}
	
	static float GetTimeSlideOut()
	{
		return sm_fSlideTime + sm_fSlideDelay;
	}
	
	void MenuOut()
	{
		// Cleared first so further Esc or Enter presses are ignored.
		m_bVisible = false;

		UnregisterKeyRequest();
		
		// Unchecked here so no button is left pressed the next time the menu opens.
		m_cEndRace.SetCheck(false);
		m_cResumeRace.SetCheck(false);
		m_cOptions.SetCheck(false);
		Hide();
	}
	
	void MenuOut( UIButton cSender )
	{
		// Must come first: Hide inside it nulls the commentator's menu reference, and the call
		// below sets it again.
		MenuOut();
		
		switch( GetElemIntId(cSender.m_sId) )
		{
			case _ID_END_RACE:
			{
				CallMethodInByCommentaryModule( "CallOnEndRace", 0.f);
				break;
			}
			case _ID_RESUME_RACE:
			{
				CallMethodInByCommentaryModule( "CallOnResumeRace", 0.f);
				break;
			}
			// Options only hides the menu here.
			case _ID_OPTIONS:
			{
				break;
			}
		}
	}
	
	public void Hide()
	{
		super.Hide();
		
		// Restarts the timer that Show stopped.
		GetModule().TimerStart();
		Commentator cComm = SpeedwayGame.game.GetCommentator();
		cComm.m_cInRaceMenu = null;
	}
	
	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals( "ID_END_RACE" ) )
			return _ID_END_RACE;
		else if ( m_sId.equals( "ID_RESUME_RACE" ) )
			return _ID_RESUME_RACE;
		else if ( m_sId.equals( "ID_OPTIONS" ) )
			return _ID_OPTIONS;
		
		// Unknown ids give -1, which matches no case in the switches.
		return -1;
	}
	
	void MenuIn()
	{
		m_bVisible = true;
		
		SpeedwayGame.game.GetCommentator().DisableInRaceCallMethods();
		
		// Key registration is deferred by 0.5 s through the commentator rather than done here.
		CallMethodInByCommentaryModule( "CallRegisterKeyRequest", 0.5f);
		
		// Each button is reset to slide in after 0.01 s before PrepareSliding starts the
		// animation.
		m_cEndRace.m_fStartDelay = 0.01f;
		m_cEndRace.bSlideOut = false;
		m_cResumeRace.m_fStartDelay = 0.01f;
		m_cResumeRace.bSlideOut = false;
		m_cOptions.m_fStartDelay = 0.01f;
		m_cOptions.bSlideOut = false;
		PrepareSliding();
	}
	
	void OnEndRace()
	{
		((SpeedwayModule)cParent).BreakRace();
	}
	
	public void Show()
	{
		super.Show();
		
		GetModule().TimerStop();

		m_cOptions.SetVisible( sm_bOptionsVisible );
		ActiveLogo(false, false);
		MenuIn();
	}
	
	void OnOptions()
	{
		((SpeedwayModule)cParent).ShowOptions();
	}
	
	void OnCreate()
	{
		super.OnCreate();
		
		// Keys are unregistered at creation; the menu gets them only after MenuIn's deferred
		// registration.
		UnregisterKeyRequest();		
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Acts only on key press, not release, and only while visible: Esc resumes the race, Enter
		// ends it.
		if (bKeyState && m_bVisible)
		{
			switch ( nKeyCode )
			{
				case 1: // Esc
				{
					MenuOut(m_cResumeRace);
					break;
				}
				case 28: // Enter
				{
					MenuOut(m_cEndRace);
					break;
				}
			}
		}
	}
	
	void OnResumeRace()
	{
		((SpeedwayModule)cParent).ResumeRace();
	}
	
}
