/**
 * Runs the game's main menu screen, with four buttons (local game, load, options, end) plus
 * decorative widgets that slide in when the screen is shown and slide out when a button is chosen.
 * OnInit fetches every widget from the layout and sets its slide direction, so it must run before
 * Show, MenuIn or MenuOut, which use those fields. Show reloads the circle frames, sets the entry
 * delays in MenuIn and calls PrepareSliding. A button command, or Escape, goes through MenuOut,
 * which flips every widget to slide out and schedules the matching handler by name after
 * m_fMenuOutDelay. That handler either loads another UI or, for End, starts the credits; once
 * m_bCredits is set, a key release exits the game.
 */
public class SpeedwayMainMenu extends SpeedwayUserInterface
{
	/**
	 * Integer codes that GetElemIntId returns for element id strings; OnUICommand and MenuOut
	 * switch only on the first four.
	 */
	static final int _ID_LOCAL_GAME = 0;
	static final int _ID_OPTIONS = 1;
	static final int _ID_LOAD = 2;
	static final int _ID_END = 3;
	static final int _ID_TLO = 4;
	static final int _ID_CIRCLE_1 = 5;
	static final int _ID_CIRCLE_2 = 6;
	static final int _ID_CIRCLE_3 = 7;
	static final int _ID_CIRCLE_4 = 8;
	static final int _ID_STRIPS = 9;
	static final int _ID_LOGO = 10;
	static final int _ID_VERSION = 11;
	static final int _ID_POINT_BRIGHT = 12;
	static final int _ID_POINT_DARK = 13;
	static final int _ID_POINT_LARGE = 14;
	static final int _ID_BIG_PICTURE = 15;
	static final int _ID_BIG_FRAME = 16;
	static final int _ID_MIDDLE_PICTURE = 17;
	static final int _ID_MIDDLE_FRAME = 18;
	static final int _ID_ANIM_1 = 19;
	static final int _ID_ANIM_2 = 20;
	static final int _ID_ANIM_1_FRAME = 21;
	static final int _ID_ANIM_2_FRAME = 22;

	/**
	 * Sizes tCircles and bounds every circle loop.
	 */
	static final int _NUMBER_OF_CIRCLES = 4;

	/**
	 * Dialog ids: answering yes to DLG_QUIT exits the game, answering no takes focus off the End
	 * button; no case here handles DLG_CONTINUE.
	 */
	static final int DLG_QUIT = 0;
	static final int DLG_CONTINUE = 1;
	 
	/**
	 * Fetched in OnInit; all four share cTest2 as their background animation.
	 */
	UIMovingButton m_cOptions = null;
	UIMovingButton m_cEnd = null;
	UIMovingButton m_cLocalGame = null;
	UIMovingButton m_cLoad = null;

	/**
	 * Looked up under "ID_TEST3" and shared by all four buttons, so stopping or clearing it
	 * affects each of them.
	 */
	UIMovingControlObject cTest2 = null;
	UIMovingControlObject cStrips = null;
	UIMovingControlObject cLogo = null;
	UIMovingControlObject cVersion = null;
	UIMovingControlObject cPointBright = null;
	UIMovingControlObject cPointDark = null;
	UIMovingControlObject cPointLarge = null;
	UIMovingControlObject cBigPicture = null;
	UIMovingControlObject cMiddlePicture = null;
	UIMovingControlObject cAnimFrame_1 = null;
	UIMovingControlObject cAnimFrame_2 = null;



	/**
	 * Filled by InitCircles from the ids "ID_CIRCLE_0" through "ID_CIRCLE_3".
	 */
	UIMovingControlObject[] tCircles = new UIMovingControlObject[_NUMBER_OF_CIRCLES];

	Sprite m_cScreenShots = null;
	/**
	 * -1 means there is no texture to release; HideScreenShots releases any other index and then
	 * resets it to -1.
	 */
	int m_nScreenShotsTex = -1;

	/**
	 * One-shot flag: when set, InitCircles leaves the circles' animation off and then clears it.
	 */
	boolean bChangeResolution = false;

	/**
	 * Set by OnClose; while true, Escape no longer starts MenuOut, and any key release ends the
	 * credits and exits.
	 */
	boolean m_bCredits = false;
	boolean m_bEndingCredits = false;

	/**
	 * Passed to CallMethodIn so the chosen action waits for the slide-out; the longest start delay
	 * MenuOut sets is 1.0.
	 */
	float m_fMenuOutDelay = 2f;

	UIGarageComboBox m_cCombo = null;


	void InitCircles()
	{
		for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
		{
			tCircles[i] = (UIMovingControlObject)GetElem("ID_CIRCLE_"+i);
			tCircles[i].nFrames = 20;

			//when we are changing resolution we want animation to stops
			if (!bChangeResolution)
			tCircles[i].bAnimation = true;
			else
			tCircles[i].bAnimation = false;
			
			tCircles[i].fShowAnimSpeed = 0.04f;

			tCircles[i].bAnimBlending = true;
			tCircles[i].fShowAnimBlendSpeedIn = 1.0f;
			tCircles[i].fShowAnimBlendSpeedOut = 1.0f;

			tCircles[i].bTurnOffStartAnimDelay = false;
			// Staggers the circles' starts: i = 0..3 gives delays of 1.0, 1.3, 1.6 and 1.9.
			tCircles[i].fStartAnimDelay = 1.0f + i*0.3f;

			tCircles[i].bBackgroundBlending = false;
		}

		// Clearing the flag here limits the stopped state to this one initialisation.
		if (bChangeResolution)
			bChangeResolution = false;
	}


	/**
	 * Used when leaving for another UI; Show's InitCirclesAnimation reloads the frames this
	 * clears.
	 */
	void RemoveCircles()
	{
		for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
		{
			tCircles[i].ClearAnimFrames();
			tCircles[i].bAnimation = false;
		}
		cTest2.ClearAnimFrames();
		cTest2.bAnimation = false;
	}


	void OnNoFromDlg(int nID)
	{
	 super.OnNoFromDlg(nID);
		
		switch(nID)
		{
			case DLG_QUIT:
				m_cEnd.SetFocus(false);
			break;
		}
	}

	void HideCircles()
	{
		for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
		{			
			// Alpha 0 hides each circle without changing its animation flags.
			tCircles[i].SetAlpha(0);
		}
	}



	void OnSpace()
	{
	  super.OnSpace();
	}

	SpeedwayMainMenu()
	{
	  // All three entries name the same layout script.
	  m_sFiles = new String[] {
	    "data/menu/scr/Main_800x600.scr",
	    "data/menu/scr/Main_800x600.scr",
	    "data/menu/scr/Main_800x600.scr",
	  };
	}

	/**
	 * Only command 0 is acted on; for example, a sender with id "ID_OPTIONS" maps to 1, and
	 * MenuOut then schedules OnOptions. Ids that map to -1 or to a decoration do nothing.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);


		GameObject.LogLine(cSender.toString());

		switch(nCommand)
		{
		case 0: 
			switch(GetElemIntId(cSender.m_sId))
			{

			case _ID_LOCAL_GAME: 
				MenuOut((UIMovingButton)cSender, _ID_LOCAL_GAME);
			break;

			case _ID_OPTIONS: 
				MenuOut((UIMovingButton)cSender, _ID_OPTIONS);
			break;

			case _ID_LOAD: 
				MenuOut((UIMovingButton)cSender, _ID_LOAD);
			break;

			case _ID_END: 
				MenuOut((UIMovingButton)cSender, _ID_END);
			break;

			}
		break;

		}
	}


	/**
	 * MenuOut schedules this method by its name as a string, so the method name and that string
	 * must stay in step.
	 */
	void OnLocalGame()
	{
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_SINGLE);

		//here animation stops
		RemoveCircles();

	}

	void ShowScreenShots()
	{
		m_cScreenShots = (Sprite)CreateObject("Sprite");
		GetModule().AddSprite(m_cScreenShots);
		m_cScreenShots.SetSize(new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0));

		String sTexture = "";

		// Only widths of 640, 800 and 1024 get a texture path; any other width leaves sTexture as
		// it was initialised.
		switch( GameObject.GetScreenWidth() )
		{
			case 640:
				sTexture = "data\\Textures\\Menu\\Demo_end_640.png";
			break;

			case 800:
				sTexture = "data\\Textures\\Menu\\Demo_end_800.png";
			break;

			case 1024:
				sTexture = "data\\Textures\\Menu\\Demo_end_1024.png";
			break;
		}

		m_cScreenShots.SetBackground(sTexture);

		m_cScreenShots.MoveTop();
		m_cScreenShots.Show();

		if (m_currCursor != null)
			m_currCursor.Hide();
	}


	/**
	 * Opens the load/save UI, stores _UI_MAIN in its m_nMenu, then stops the menu's circle
	 * animations.
	 */
	void OnLoadSaveGame()
	{
		cParent.LoadShowUI(SpeedwayMainMenuModule._UI_LOAD_SAVE);
		((SpeedwayLoadSave)cParent.m_tUIs[SpeedwayMainMenuModule._UI_LOAD_SAVE]).m_nMenu = SpeedwayMainMenuModule._UI_MAIN;

		RemoveCircles();
	}

	void OnYesFromDlg(int nID)
	{
	super.OnYesFromDlg(nID);
		switch(nID)
		{
			case DLG_QUIT:
				// A confirmed quit dialog exits the game at once.
				GameObject.ExitGame();
			break;
		}
	}

	void OnEscape()
	{
	super.OnEscape();

		// Escape acts like pressing End: after the delay, OnClose starts the credits; once the
		// credits are running it does nothing.
		if (!m_bCredits)
		{
			MenuOut(m_cEnd, _ID_END);
		}
	}


	void OnClose()
	{
		if (!m_bCredits)
		{
			m_bCredits = true;
		}

		// After this point, OnInputKey exits the game on the next key release.
		SpeedwayGame.game.MakeCredits(SpeedwayGame.firstMenuModule);
	}

	public void OnInit()
	{
	  super.OnInit();

	  m_cEnd = (UIMovingButton)GetElem("ID_END");
	  m_cOptions = (UIMovingButton)GetElem("ID_OPTIONS");
	  m_cLocalGame = (UIMovingButton)GetElem("ID_LOCAL_GAME");
	  m_cLoad = (UIMovingButton)GetElem("ID_LOAD");

	  // Buttons use direction 1 and the decorations direction 0; the last arguments to
	  // AddToSlideIn step by 0.08 (2.0, 2.08, 2.16, 2.24), so the buttons arrive in turn.
	  m_cOptions.SetDirection(1);
	  m_cEnd.SetDirection(1);
	  m_cLocalGame.SetDirection(1);
	  m_cLoad.SetDirection(1);

	  AddToSlideIn(m_cLocalGame, 0.2f, 2.0f);
	  AddToSlideIn(m_cLoad, 0.2f, 2.08f);
	  AddToSlideIn(m_cOptions, 0.2f, 2.16f);
	  AddToSlideIn(m_cEnd, 0.2f, 2.24f);

	  m_bShowBackground = true;

	  //InitCircles************************************************
	  InitCircles();
	  //***********************************************************

	  //tlo animacja
	  cTest2 = (UIMovingControlObject)GetElem("ID_TEST3");
	  cTest2.nFrames = 9;
	  cTest2.fShowAnimSpeed = 0.04f;

	  cTest2.bTurnOffStartAnimDelay = true;

	  cTest2.nAnimType = 1;
	  cTest2.nSizeType = 3;
	  cTest2.fCorrectionPosY = - .1f;

	  // One shared instance means the StopBackgroundAnimation calls in MenuOut all go to this
	  // object, with the pressed button as the argument.
	  m_cLocalGame.m_cBackgroundAnimation = cTest2;
	  m_cLoad.m_cBackgroundAnimation = cTest2;
	  m_cOptions.m_cBackgroundAnimation = cTest2;
	  m_cEnd.m_cBackgroundAnimation = cTest2;



	//slajdowanie pasków
	  cStrips = (UIMovingControlObject)GetElem("ID_STRIPS");
	  cStrips.SetDirection(0);
	  AddToSlideIn(cStrips, 0.2f, 0.5f);

	//slajdowanie texta speedway
	  cLogo = (UIMovingControlObject)GetElem("ID_LOGO");
	  cLogo.SetDirection(0);
	  AddToSlideIn(cLogo, 0.2f, 0.7f);

	//slajdowanie version
	  cVersion = (UIMovingControlObject)GetElem("ID_VERSION");
	  cVersion.SetDirection(0);
	  AddToSlideIn(cVersion, 0.2f, 0.9f);

	  //slajdowanie point bright
	  cPointBright = (UIMovingControlObject)GetElem("ID_POINT_BRIGHT");
	  cPointBright.SetDirection(0);
	  AddToSlideIn(cPointBright, 0.2f, 0.7f);  

	  //slajdowanie point dark
	  cPointDark = (UIMovingControlObject)GetElem("ID_POINT_DARK");
	  cPointDark.SetDirection(0);
	  AddToSlideIn(cPointDark, 0.2f, 0.9f);  

	  //slajdowanie point large
	  cPointLarge = (UIMovingControlObject)GetElem("ID_POINT_LARGE");
	  cPointLarge.SetDirection(0);
	  AddToSlideIn(cPointLarge, 0.2f, 1.9f);  


	  //slajdowanie big picture
	  cBigPicture = (UIMovingControlObject)GetElem("ID_BIG_PICTURE");
	  cBigPicture.SetDirection(0);
	  AddToSlideIn(cBigPicture, 0.2f, 1.1f);  

	//slajdowanie middle picture
	  cMiddlePicture = (UIMovingControlObject)GetElem("ID_MIDDLE_PICTURE");
	  cMiddlePicture.SetDirection(0);
	  AddToSlideIn(cMiddlePicture, 0.2f, 1.3f);  

	//slowanimraj
	  cAnimFrame_1 = (UIMovingControlObject)GetElem("ID_ANIM_1_FRAME");
	  cAnimFrame_1.SetDirection(0);
	  AddToSlideIn(cAnimFrame_1, 0.2f, 1.5f);  

	//fastanimraj
	  cAnimFrame_2 = (UIMovingControlObject)GetElem("ID_ANIM_2_FRAME");
	  cAnimFrame_2.SetDirection(0);
	  AddToSlideIn(cAnimFrame_2, 0.2f, 1.7f);  

	}


	//slides the menu out and calls the chosen action after m_fMenuOutDelay
	void MenuOut(UIMovingButton cSender, int nID)
	{
	  //set this false so no input is read in OnInputKey
	  m_bCurrentVisible = false;

	  // An nID outside these four cases still slides everything out but schedules no action.
	  switch(nID)
	  {
	  case _ID_LOCAL_GAME:
	    cSender.m_cBackgroundAnimation.StopBackgroundAnimation(cSender);
	    CallMethodIn("OnLocalGame", m_fMenuOutDelay);
	  break;

	  case _ID_OPTIONS:
	    cSender.m_cBackgroundAnimation.StopBackgroundAnimation(cSender);
	    CallMethodIn("OnOptions", m_fMenuOutDelay);
	  break;

	  case _ID_LOAD:
	    cSender.m_cBackgroundAnimation.StopBackgroundAnimation(cSender);
	    CallMethodIn("OnLoadSaveGame", m_fMenuOutDelay);
	  break;

	  case _ID_END:
	    cSender.m_cBackgroundAnimation.StopBackgroundAnimation(cSender);
	    CallMethodIn("OnClose", m_fMenuOutDelay);
	  break;
	  }

	  RemoveFromSlide(cStrips);

	  //differnet time of FADING OUT in any widget...it has to go in different way to make smoother GUI
	  m_cLocalGame.m_fStartDelay = 0.2f;
	  m_cLoad.m_fStartDelay = 0.4f;
	  m_cOptions.m_fStartDelay = 0.6f;
	  m_cEnd.m_fStartDelay = 0.8f;


	  cStrips.m_fStartDelay = 1.0f;
	  cLogo.m_fStartDelay = 0.7f;
	  cVersion.m_fStartDelay = 0.4f;
	  cPointBright.m_fStartDelay = 0.8f;;
	  cPointDark.m_fStartDelay = 1.0f;
	  cPointLarge.m_fStartDelay = 0.1f;
	  cBigPicture.m_fStartDelay = 0.8f;
	  cMiddlePicture.m_fStartDelay = 0.6f;
	  cAnimFrame_1.m_fStartDelay = 0.4f;
	  cAnimFrame_2.m_fStartDelay = 0.2f;

	  //to start sliding OUT instead of IN
	  m_cLocalGame.bSlideOut = true;
	  m_cLoad.bSlideOut = true;
	  m_cOptions.bSlideOut = true;
	  m_cEnd.bSlideOut = true;

	  cStrips.bSlideOut = true;
	  cLogo.bSlideOut = true;
	  cVersion.bSlideOut = true;
	  cPointBright.bSlideOut = true;
	  cPointDark.bSlideOut = true;
	  cPointLarge.bSlideOut = true;
	  cBigPicture.bSlideOut = true;
	  cMiddlePicture.bSlideOut = true;
	  cAnimFrame_1.bSlideOut = true;
	  cAnimFrame_2.bSlideOut = true;


	  //circle animation should only blend so set this to false
	  for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
	  {			
		  tCircles[i].bAnimBlending = true;
		  tCircles[i].bAnimPlusMinus = false;
	  }

	  // Called after all delays and flags are set, as in Show, where it follows MenuIn.
	  PrepareSliding();

	}


	/**
	 * A linear chain of string comparisons; any unknown id, including "ID_TEST3" and
	 * "ID_CIRCLE_0", returns -1. A null id throws a NullPointerException.
	 */
	public int GetElemIntId(String m_sId)
	{
	  if(m_sId.equals("ID_LOCAL_GAME"))
	    return _ID_LOCAL_GAME;
	  else
	  if(m_sId.equals("ID_OPTIONS"))
	    return _ID_OPTIONS;
	  else
	  if(m_sId.equals("ID_LOAD"))
	    return _ID_LOAD;
	  else
	  if(m_sId.equals("ID_END"))
	    return _ID_END;
	  else
	  if(m_sId.equals("ID_TLO"))
	    return _ID_TLO;
	  else
	  if(m_sId.equals("ID_CIRCLE_1"))
	    return _ID_CIRCLE_1;
	  else
	  if(m_sId.equals("ID_CIRCLE_2"))
	    return _ID_CIRCLE_2;
	  else
	  if(m_sId.equals("ID_CIRCLE_3"))
	    return _ID_CIRCLE_3;
	  else
	  if(m_sId.equals("ID_CIRCLE_4"))
	    return _ID_CIRCLE_4;
	  else
	  if(m_sId.equals("ID_STRIPS"))
	    return _ID_STRIPS;
	   else
	  if(m_sId.equals("ID_LOGO"))
	    return _ID_LOGO;
	   else
	  if(m_sId.equals("ID_VERSION"))
	    return _ID_VERSION;
	   else
	  if(m_sId.equals("ID_POINT_BRIGHT"))
	    return _ID_POINT_BRIGHT;
	   else
	  if(m_sId.equals("ID_POINT_DARK"))
	    return _ID_POINT_DARK;
	   else
	  if(m_sId.equals("ID_POINT_LARGE"))
	    return _ID_POINT_LARGE;
	   else
	  if(m_sId.equals("ID_BIG_PICTURE"))
	    return _ID_BIG_PICTURE;  
	  else
	  if(m_sId.equals("ID_BIG_FRAME"))
	    return _ID_BIG_FRAME;
	  else
	  if(m_sId.equals("ID_MIDDLE_PICTURE"))
	    return _ID_MIDDLE_PICTURE;
	  else
	  if(m_sId.equals("ID_MIDDLE_FRAME"))
	    return _ID_MIDDLE_FRAME;
	  else
	  if(m_sId.equals("ID_ANIM_1"))
	    return _ID_ANIM_1;
	  else
	  if(m_sId.equals("ID_ANIM_2"))
	    return _ID_ANIM_2;

	  else
	  if(m_sId.equals("ID_ANIM_1_FRAME"))
	    return _ID_ANIM_1_FRAME;
	  else
	  if(m_sId.equals("ID_ANIM_2_FRAME"))
	    return _ID_ANIM_2_FRAME;

	  return -1;
	}


	void OnEnter()
	{
	super.OnEnter();
	}


	//poczatkowy slide
	void MenuIn()
	{
	  //set this to true so input is read in OnInputKey
	  m_bCurrentVisible = true;

	  //turns on circle ANIMATION
	  for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
	  {	
		//when we are changing resolution we want animation to stops
		if (!bChangeResolution)
		tCircles[i].bAnimation = true;

	    // Blending is switched on even when bChangeResolution keeps the animation off.
	    tCircles[i].bAnimBlending = true;
	  }


	//differnet time of FADING IN in any widget...it has to go in different way to make smoother GUI
	  m_cLocalGame.m_fStartDelay = 0.2f;
	  m_cLoad.m_fStartDelay = 0.4f;
	  m_cOptions.m_fStartDelay = 0.6f;
	  m_cEnd.m_fStartDelay = 0.8f;

	  cStrips.m_fStartDelay = 0.0f;
	  cLogo.m_fStartDelay = 0.2f;
	  cVersion.m_fStartDelay = 0.4f;
	  cPointBright.m_fStartDelay = 0.2f;;
	  cPointDark.m_fStartDelay = 0.4f;
	  cPointLarge.m_fStartDelay = 1.3f;
	  cBigPicture.m_fStartDelay = 0.6f;
	  cMiddlePicture.m_fStartDelay = 0.8f;
	  cAnimFrame_1.m_fStartDelay = 1.0f;
	  cAnimFrame_2.m_fStartDelay = 1.2f;

	  //we are not sliding OUT so turn sliding OUT flag off
	  m_cLocalGame.bSlideOut = false;
	  m_cLoad.bSlideOut = false;
	  m_cOptions.bSlideOut = false;
	  m_cEnd.bSlideOut = false;

	  cStrips.bSlideOut = false;
	  cLogo.bSlideOut = false;
	  cVersion.bSlideOut = false;
	  cPointBright.bSlideOut = false;
	  cPointDark.bSlideOut = false;
	  cPointLarge.bSlideOut = false;
	  cBigPicture.bSlideOut = false;
	  cMiddlePicture.bSlideOut = false;
	  cAnimFrame_1.bSlideOut = false;
	  cAnimFrame_2.bSlideOut = false;
	}




	void OnOptions()
	{
	  // Same pattern as OnLoadSaveGame, but for the options UI.
	  cParent.LoadShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
	  ((SpeedwayOptions)cParent.m_tUIs[SpeedwayMainMenuModule._UI_OPTIONS]).m_nMenu = SpeedwayMainMenuModule._UI_MAIN;

	  //here animation stops
	  RemoveCircles();
	}


	public void Show()
	{
	  super.Show();

	  // The order matters: circle frames are reloaded before MenuIn turns animation on, and MenuIn
	  // sets the entry delays and clears the slide-out flags before PrepareSliding uses them.
	  SetToSaveGame(false);

	  SpeedwayGame.firstMenuModule.m_cObjectsModule.OnDeactivate();


	  InitCirclesAnimation();

	  MenuIn();

	  PrepareSliding();
	}

	void OnCreate()
	{
	  super.OnCreate();
	}


	void HideScreenShots()
	{
		// Calling this when there is no sprite does nothing; nulling the field afterwards makes a
		// second call a no-op.
		if (m_cScreenShots != null)
		{
			if (m_nScreenShotsTex != -1)
			{
				m_cScreenShots.ReleaseTexture(m_nScreenShotsTex);
				m_nScreenShotsTex = -1;
			}
			GetModule().RemoveSprite(m_cScreenShots);
			m_cScreenShots.delete();
			m_cScreenShots = null;
		}
	}


	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Presses count only while the menu is visible, and MenuOut clears that visibility, so
		// input stops during the slide-out.
		if ((bKeyState)&&(m_bCurrentVisible))
			switch(nKeyCode)
			{
				case 57 :
					OnSpace();
				break ;
				  
				case 1 :
					OnEscape();
				break ;
				  
				case 28 :
					OnEnter();
				break ;
			}
		// This check does not depend on m_bCurrentVisible, so during the credits any key release
		// deletes them and exits.
		if (( !bKeyState)&&(m_bCredits))
		{
			SpeedwayGame.game.DeleteCredits();
			GameObject.ExitGame();
		}
	}


	void EndCredits()
	{
		// Ends the same way as a key release during the credits, but first removes the screenshot
		// sprite.
		HideScreenShots();

		SpeedwayGame.game.DeleteCredits();
		GameObject.ExitGame();
	}




	void InitCirclesAnimation()
	{
	  for(int i = 0; i < _NUMBER_OF_CIRCLES; i++)
	  {	  
		// Each circle loads frames from the same path prefix and has its animation enabled without
		// checking bChangeResolution.
		tCircles[i].InitAnimation("Data/Textures/Menu/button2_png/but");
		tCircles[i].bAnimation = true;
	  }

	  cTest2.InitAnimation("Data/Textures/Menu/ring6_14/ring");
	}
}
