/**
 * Options screen whose layout comes from a script file. OnInit collects the named elements and
 * registers their slide-in timings. Show resets them to slide in. Clicking a button, or Escape,
 * makes MenuOut slide everything out, uncheck the button and, after m_fMenuOutDelay seconds, call
 * the matching handler that asks the parent to show another screen. m_nMenu decides whether Back
 * returns to the main menu or the in-game menu.
 */
public class SpeedwayOptions extends SpeedwayUserInterface
{
	static final int _ID_AUDIO = 0;
	static final int _ID_VIDEO = 1;
	static final int _ID_BACK = 2;
	static final int _ID_CONTROLS = 3;
	static final int _ID_GAME = 4;

	/**
	 * Any value other than _UI_MAIN or _UI_IN_GAME makes OnBack show nothing.
	 */
	int m_nMenu = SpeedwayMainMenuModule._UI_MAIN;
	
	UIMovingButton m_cAudio = null;
	UIMovingButton m_cVideo = null;
	UIMovingButton m_cControls = null;
	UIMovingButton m_cBack = null;	

	UIMovingControlObject m_cHeader = null;
	UIMovingControlObject m_cHeaderType = null;
	UIMovingControlObject m_cHeaderTitle = null;
	UIMovingControlObject m_cStrips = null;
	UIMovingControlObject m_cLogo = null;

	float m_fMenuOutDelay = 0.6f;
	
	SpeedwayOptions()
	{
		// All three slots name the same layout file.
		m_sFiles = new String[3];
		
		m_sFiles[0] = "data\\menu\\scr\\Options.scr";
		m_sFiles[1] = "data\\menu\\scr\\Options.scr";
		m_sFiles[2] = "data\\menu\\scr\\Options.scr";
	};
	
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		
		switch (nCommand)
		{
			// Only command 0 is acted on. Unknown IDs (-1) match no case, so nothing happens.
			case 0:
			{
				// The sender is cast to UIMovingButton, so these IDs must belong to buttons of
				// that type.
				switch (GetElemIntId(cSender.m_sId))
				{
					case _ID_AUDIO: MenuOut((UIMovingButton)cSender, _ID_AUDIO); break;
					case _ID_VIDEO: MenuOut((UIMovingButton)cSender, _ID_VIDEO); break;
					case _ID_BACK: MenuOut((UIMovingButton)cSender, _ID_BACK); break;
					case _ID_CONTROLS: MenuOut((UIMovingButton)cSender, _ID_CONTROLS); break;
					case _ID_GAME: MenuOut((UIMovingButton)cSender, _ID_GAME); break;
				};				
			};
			break;
		};
	};

// Handlery
	
	void OnSpace()
	{
		super.OnSpace();
	};
	
	void OnEscape()
	{
		super.OnEscape();
		// Escape behaves like the Back button: the elements slide out, and OnBack runs 0.6 s
		// later.
		MenuOut(m_cBack, _ID_BACK);
	};

	void OnEnter()
	{
		super.OnEnter();
	};

	void OnAudio()
	{
		cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS_AUDIO);
	};

	void OnVideo()
	{
		cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS_VIDEO);
	};

	void OnControls()
	{
		cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS_CONTROLS);		
	};

	void OnBack()
	{
		// Selects the return screen from m_nMenu; the default is the main menu.
		if (m_nMenu == SpeedwayMainMenuModule._UI_MAIN)
		{
			cParent.ShowUI(SpeedwayMainMenuModule._UI_MAIN);	
		}
		else
		if (m_nMenu == SpeedwayMainMenuModule._UI_IN_GAME)
		{
			cParent.ShowUI(SpeedwayMainMenuModule._UI_IN_GAME);	
		};
	};
	
	void OnGame()
	{
		cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS_GAME);		
	};
	
	public int GetElemIntId(String m_sId)
	{
		// IDs are matched exactly and case-sensitively; any other ID returns -1, which no caller's
		// switch acts on.
		if (m_sId.equals("ID_AUDIO")) return _ID_AUDIO; else
		if (m_sId.equals("ID_VIDEO")) return _ID_VIDEO; else
		if (m_sId.equals("ID_BACK")) return _ID_BACK; else
		if (m_sId.equals("ID_CONTROLS")) return _ID_CONTROLS; else
		if (m_sId.equals("ID_GAME")) return _ID_GAME; 
		return -1;
	};

	public void OnInit()
	{
		super.OnInit();

		m_bShowBackground = true;
		
// Zbieranie
		m_cHeader = (UIMovingControlObject)GetElem("ID_HEADER");
		m_cHeaderType = (UIMovingControlObject)GetElem("ID_HEADER_TYPE");
		m_cHeaderTitle = (UIMovingControlObject)GetElem("ID_HEADER_TITLE");
		m_cStrips = (UIMovingControlObject)GetElem("ID_STRIPS");
		m_cLogo = (UIMovingControlObject)GetElem("ID_LOGO"); 
		m_cAudio = (UIMovingButton)GetElem("ID_AUDIO");
		m_cVideo = (UIMovingButton)GetElem("ID_VIDEO");
		m_cControls = (UIMovingButton)GetElem("ID_CONTROLS");
		m_cBack = (UIMovingButton)GetElem("ID_BACK");

// Ustawianie		
		m_cHeader.SetDirection(0);
		m_cHeaderType.SetDirection(0);
		m_cHeaderTitle.SetDirection(0);
		m_cStrips.SetDirection(0);
		m_cLogo.SetDirection(0);
		m_cAudio.SetDirection(0);
		m_cVideo.SetDirection(1);
		m_cControls.SetDirection(0);
		m_cBack.SetDirection(1);
		
// Dodawanie do listy
		AddToSlideIn(m_cHeader, 0.2f, 0.13f);
		AddToSlideIn(m_cHeaderType, 0.2f, 0.08f);
		AddToSlideIn(m_cHeaderTitle, 0.2f, 0.03f);
		AddToSlideIn(m_cLogo, 0.2f, 0.04f);
		AddToSlideIn(m_cAudio, 0.2f, 0.0f);
		AddToSlideIn(m_cVideo, 0.2f, 0.05f);
		AddToSlideIn(m_cControls, 0.2f, 0.1f);
		AddToSlideIn(m_cBack, 0.2f, 0.2f);
	};
	
	void MenuIn()
	{
		m_bCurrentVisible = true;

// Zmiana parametrow
		m_cHeader.m_fStartDelay = 0.13f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.03f;
		m_cStrips.m_fStartDelay = 0.0f;
		m_cLogo.m_fStartDelay = 0.4f;
		m_cAudio.m_fStartDelay = 0.0f;
		m_cVideo.m_fStartDelay = 0.05f;
		m_cControls.m_fStartDelay = 0.1f;
		m_cBack.m_fStartDelay = 0.2f;
		
		m_cHeader.bSlideOut = false;
		m_cHeaderType.bSlideOut = false;
		m_cHeaderTitle.bSlideOut = false;
		m_cStrips.bSlideOut = false;
		m_cLogo.bSlideOut = false;
		m_cAudio.bSlideOut = false;
		m_cVideo.bSlideOut = false;
		m_cControls.bSlideOut = false;
		m_cBack.bSlideOut = false;
	};

	void MenuOut(UIMovingButton cSender, int nID)
	{
// Zmiana parametrow
		m_bCurrentVisible = false;
				
		// Each case unchecks the pressed button and delays the screen switch by m_fMenuOutDelay
		// (0.6 s) so that the slide-out can play first. An unknown nID schedules nothing but still
		// slides the menu out.
		switch (nID)
		{
			case _ID_AUDIO: 
					cSender.SetCheck(false);
					CallMethodIn("OnAudio", m_fMenuOutDelay); break;
			case _ID_VIDEO: 
				cSender.SetCheck(false);
					CallMethodIn("OnVideo", m_fMenuOutDelay); break;
			case _ID_BACK: 
					cSender.SetCheck(false);
					CallMethodIn("OnBack", m_fMenuOutDelay); break;
			case _ID_CONTROLS: 
				cSender.SetCheck(false);
					CallMethodIn("OnControls", m_fMenuOutDelay); break;
			case _ID_GAME: 
					cSender.SetCheck(false);
					CallMethodIn("OnGame", m_fMenuOutDelay); break;
		};
		
		m_cHeader.m_fStartDelay = 0.03f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.13f;
		// Strips leave last at 0.4 s, while the logo, which entered at 0.4 s, now leaves at once.
		m_cStrips.m_fStartDelay = 0.4f;
		m_cLogo.m_fStartDelay = 0.0f;
		m_cAudio.m_fStartDelay = 0.0f;
		m_cVideo.m_fStartDelay = 0.05f;
		m_cControls.m_fStartDelay = 0.1f;
		m_cBack.m_fStartDelay = 0.2f;
		
		m_cHeader.bSlideOut = true;
		m_cHeaderType.bSlideOut = true;
		m_cHeaderTitle.bSlideOut = true;
		m_cStrips.bSlideOut = true;
		m_cLogo.bSlideOut = true;
		m_cAudio.bSlideOut = true;
		m_cVideo.bSlideOut = true;
		m_cControls.bSlideOut = true;
		m_cBack.bSlideOut = true;
		
		// Called after all delays and flags are set, so the slide uses the new values.
		PrepareSliding();
	};
	
	public void Show()
	{
		super.Show();	
		// super.Show runs first; then the elements are reset to slide-in timings before sliding is
		// prepared.
		MenuIn();
		PrepareSliding();
	};
}
