/*
 * Shows one stadium's details before a Grand Prix and leads the player either to practice or to
 * the next stage. OnInit must run first to bind the script's controls. FillInfo then pushes the
 * stadium's fields into those text controls and hands AddInfo to CallMethodIn, and AddInfo fills
 * the description list through StringSize. Show and MenuIn set the controls to slide in. A button
 * command, Enter or Space goes through MenuOut, which sets them to slide out and hands OnPractice,
 * OnNext or OnInCompetitionMenu to CallMethodIn with a delay.
 */
import java.util.StringTokenizer;

public class SpeedwayGrandPrixStadiumPresentation extends SpeedwayUserInterface 
{
	
	/**
	 * When true, the Next path goes to OnInCompetitionMenu after 1.0 instead of to OnNext.
	 */
	static boolean		sm_bTestInCompetionMenu	= false;

	
	static final int 			_ID_PRACTICE		= 0,
								_ID_NEXT			= 1;
	float 						fShowTime = 3;
	float 						fStartTime = 0;
	UIMovingControlObject 		m_cTemeperature = null,
								m_cHumidity = null,
								m_cPressure = null,
								m_cLength = null,
								m_cCurveWidth = null,
								m_cStraightWidth = null,
								m_cReferee = null,
								m_cDate = null,
                                m_cTrackRecord = null,
								m_cTrackRecordName = null,
								m_cTrackCondition = null,
								m_cGPName = null,
								m_cInfo1 = null,
								m_cInfo2 = null,
								m_cInfo3 = null,
								m_cInfo4 = null,
								m_cInfo5 = null;
	LoadSaveListBox 			m_cStadiumInfo = null;
									
	
	

	UIMovingControlObject       m_cStadiumName = null,
								m_cStadiumInfoFrame = null,
								m_cHeader = null,
								m_cStadiumInfoLabel = null;
	
	UIMovingButton 				m_cNext = null,
								m_cPractice = null;
	
	UIStatic                    m_cTextSize = null;
	
	Stadium						cCurrentStadium = null;
	
	/**
	 * Delay handed to CallMethodIn before OnPractice or OnNext, so the slide-out can play first.
	 */
	float						m_fMenuOutDelay = 0.6f;
	
	/**
	 * Only command 0 is handled, and the sender is cast to UIMovingButton, so only the two buttons
	 * should send it.
	 */
	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		switch (nCommand)
		{
			case 0 :
				// An unknown id maps to -1, which matches neither case and is ignored.
				switch (GetElemIntId(cSender.m_sId))
				{
					case _ID_NEXT :
						MenuOut((UIMovingButton)cSender, _ID_NEXT);
					break;
					case _ID_PRACTICE :
						MenuOut((UIMovingButton)cSender, _ID_PRACTICE);
					break;
				}
			break;
		}
	}	
	
	
	
	public int GetElemIntId(String m_sId)
	{
	  if(m_sId.equals("ID_PRACTICE"))
	     return _ID_PRACTICE;
	  else
	  if(m_sId.equals("ID_NEXT"))
	     return _ID_NEXT;
	  else
	     return -1;
	}
	
	
	
	
	/**
	 * Enter acts like pressing Next.
	 */
	void OnEnter()
	{
		super.OnEnter();
		MenuOut(m_cNext,_ID_NEXT);
	}	

	/**
	 * The practice flag is cleared before the current race is read, so the race is fetched in
	 * non-practice mode; stadiums that are not a GPTournament only switch menu and game state.
	 */
	void OnNext()
	{
		Stadium	cStadium = SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();

		if(cStadium instanceof GPTournament)
			{
			((GPTournament)cStadium).SetPracticeMode(false);
			((SpeedwayModule)cParent).cCurrentRace = ((GPTournament)cStadium).GetCurrentRace(); 
			}	

		((SpeedwayModule)cParent).SetMenu(1);
		GameState.SetState(32);	
	}


	
	
	void OnSpace()
	{
		super.OnSpace();
		MenuOut(m_cNext,_ID_NEXT);
	}
	
	/**
	 * Empty override, so Escape does nothing on this screen.
	 */
	void OnEscape()
	{
		
	}
	
	/**
	 * Mirrors OnNext but turns practice mode on, goes to a different menu and state, and clears
	 * the commentator's current comment.
	 */
	void OnPractice()
	{
		Stadium	cStadium = SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();
		
		if(cStadium instanceof GPTournament)
			{
			((GPTournament)cStadium).SetPracticeMode(true);
			((SpeedwayModule)cParent).cCurrentRace = ((GPTournament)cStadium).GetCurrentRace(); 
			}	
		
		((SpeedwayModule)cParent).SetMenu(11);
		GameState.SetState(0);
		SpeedwayGame.game.GetCommentator().ClearCurrComment();
	}
	
	
	SpeedwayGrandPrixStadiumPresentation()
	{
		// All three entries name the same script.
		m_sFiles = new String[3];
		m_sFiles[0] = "data/menu/scr/GrandPrixStadiumPresentation.scr";
		m_sFiles[1] = "data/menu/scr/GrandPrixStadiumPresentation.scr";
		m_sFiles[2] = "data/menu/scr/GrandPrixStadiumPresentation.scr";
	}
	
	
	public void OnInit()
	{
		super.OnInit();
		m_cNext 				 	= (UIMovingButton)GetElem("ID_NEXT");
		m_cPractice					= (UIMovingButton)GetElem("ID_PRACTICE");
		m_cTemeperature 			= (UIMovingControlObject)GetElem("ID_TEMPERATURE_VAL");
		m_cHumidity 			= (UIMovingControlObject)GetElem("ID_HUMIDITY_VAL");
		m_cPressure 			= (UIMovingControlObject)GetElem("ID_PRESSURE_VAL");
		m_cLength 			= (UIMovingControlObject)GetElem("ID_LENGTH_VAL");
		m_cCurveWidth 			= (UIMovingControlObject)GetElem("ID_CURVE_WIDTH_VAL");
		m_cStraightWidth 			= (UIMovingControlObject)GetElem("ID_STRAIGHT_WIDTH_VAL");
		m_cReferee 			= (UIMovingControlObject)GetElem("ID_REFEREE_VAL");
		m_cDate 			= (UIMovingControlObject)GetElem("ID_DATE_VAL");
		m_cTrackRecord 			= (UIMovingControlObject)GetElem("ID_TRACK_RECORD_VAL");
		m_cTrackRecordName 			= (UIMovingControlObject)GetElem("ID_TRACK_RECORD");
		m_cTrackCondition 			= (UIMovingControlObject)GetElem("ID_TRACK_CONDITION_VAL");
		m_cGPName 			= (UIMovingControlObject)GetElem("ID_NAME");
		m_cInfo1			= (UIMovingControlObject)GetElem("ID_INFO_1");
		m_cInfo2			= (UIMovingControlObject)GetElem("ID_INFO_2");
		m_cInfo3			= (UIMovingControlObject)GetElem("ID_INFO_3");
		m_cInfo4			= (UIMovingControlObject)GetElem("ID_INFO_4");
		m_cInfo5			= (UIMovingControlObject)GetElem("ID_INFO_5");
		m_cStadiumInfoFrame = (UIMovingControlObject)GetElem("ID_STADIUM_INFO_FRAME");
		m_cStadiumInfoLabel = (UIMovingControlObject)GetElem("ID_STADIUM_INFO_LABEL");
		m_cStadiumInfo		= (LoadSaveListBox)GetElem("ID_PLAYER_LISTBOX");
		// The description list shows five rows at once.
		m_cStadiumInfo.SetCapacity(5);
		m_cTextSize  = 	(UIStatic)GetElem("ID_TEXT_SIZE");
		m_cGPName.SetDirection(0);
		m_cInfo1.SetDirection(1);
		m_cInfo2.SetDirection(0);
		m_cInfo3.SetDirection(1);
		m_cInfo4.SetDirection(1);
		m_cInfo5.SetDirection(1);
		m_cNext.SetDirection(1);
		// Next stays hidden on show until ShowNextButton sets this flag again.
		m_cNext.m_bStartOnShow = false;
		// The practice button may be absent from the script, so every use of it is guarded; the
		// info frame only joins the slide-in when the practice button exists.
		if(m_cPractice != null)
			{
			m_cPractice.SetDirection(0);
			m_cPractice.m_bStartOnShow = false;
			}
		m_cStadiumInfoFrame.SetDirection(0);
		AddToSlideIn(m_cGPName, 0.4f, 0.02f);
		AddToSlideIn(m_cInfo1, 0.4f, 0.02f);
		AddToSlideIn(m_cInfo2, 0.4f, 0.02f);
		AddToSlideIn(m_cInfo3, 0.4f, 0.02f);
		AddToSlideIn(m_cInfo4, 0.4f, 0.02f);
		AddToSlideIn(m_cInfo5, 0.4f, 0.02f);
		AddToSlideIn(m_cNext,  0.4f, 0.01f);
		if(m_cPractice != null)
			{
			AddToSlideIn(m_cPractice,  0.4f, 0.01f);
            AddToSlideIn(m_cStadiumInfoFrame,  0.4f, 0.02f);
			}
		ActiveLogo(false, false);
		return;
	}
	
	public void SetGrandPrixName(String sValue)
	{
		// Leading spaces indent the name inside its control.
		m_cGPName.SetText("       " + sValue);
	}
	
	public void SetTemperature(int nValue)
	{
		String       sName = "" + nValue;
		m_cTemeperature.SetText("" + nValue +  " \u00B0C");
	}
	
	public void SetHumidity(int nValue)
	{
		m_cHumidity.SetText("" + nValue + " %");
	}
	
	public void SetPressure(int nValue)
	{
		m_cPressure.SetText("" + nValue +  "  hPa");
	}
	
	
	/**
	 * A negative time means there is no record; both the value and its label are then blanked.
	 */
	public void SetTrackRecord(float fTime)
	{
		if (fTime >= 0)
		{
		    m_cTrackRecord.SetText(Race.Time2String(fTime));
		    m_cTrackRecordName.SetText(Text.Get("&StadiumPresentationTrackRecord&"));
		}
		else
		{
		    m_cTrackRecord.SetText("");
		    m_cTrackRecordName.SetText("");
		}
	}

	
	
	public void SetTrackLength(float fValue)
	{
		// A float prints with a decimal part, so 400 shows as "400.0 m.".
		m_cLength.SetText("" + fValue + " m.");
	}
	
	public void SetTrackCurveWidth(float fValue)
	{
		m_cCurveWidth.SetText("" + fValue + " m.");
	}
	public void SetTrackStraightWidth(float fValue)
	{
		m_cStraightWidth.SetText("" + fValue + " m.");
	}
	

	public void SetReferee(String sValue)
	{                               
	    // A null referee leaves whatever text the control already had.
	    if (sValue != null)
		    m_cReferee.SetText(sValue);
	}
	
	public void SetDate(String sValue)
	{
		m_cDate.SetText(sValue);
	}
	
	public void SetTrackCondition(String sText)
	{
	    // Unlike SetReferee, null here clears the field.
	    if (sText == null)
	        sText = "";
	    	    
		m_cTrackCondition.SetText(sText);
	}
	
	public void Show()
	{
		super.Show();
		// Assumes the parent's current stadium is a GPTournament, or the cast throws.
		boolean				bPracticeEnabled = ((GPTournament)((SpeedwayModule)cParent).cParent.GetCurrentStadium()).PracticeEnabled();
		m_cPractice.SetVisible(bPracticeEnabled);
		MenuIn();
		// Runs after MenuIn so the sliding uses the slide-in flags just set.
		PrepareSliding();
	}

    
    void ShowNextButton(){
        m_cNext.m_bShowing = true;
        m_cNext.m_bStartOnShow = true;
		if(m_cPractice != null){
		    m_cPractice.m_bShowing = true;
		    m_cPractice.m_bStartOnShow = true;
		}
    }
    
    // Splits a "key*text" entry into list rows that fit the list width
    void StringSize(LoadSaveListBox cList, String sInfo){
		Sprite cField   = null;
	    String sKey;      
	    sKey = null;
	    StringTokenizer	st = new StringTokenizer(sInfo,"*");
	    sKey = st.nextToken();
	    sInfo = st.nextToken();
	    // The width is taken from the first sprite nested three levels inside the list's first
	    // child window, then scaled by a per-resolution factor.
	    cField = (Sprite)((UIWindow)((UIWindow)cList.m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0)).m_vChildWindows.elementAt(0);
	    Vector  vSize = cField.GetSize();
	    float   fMul = _STADIUM_LIST_SIZE_X_MUL;
	    if(SpeedwayGame.GetResolution() == 2){
			fMul = _STADIUM_LIST_SIZE_X_MUL_1024x768;
		}
	    vSize.fX *= fMul;

	    // The hidden text-size control is resized so its break measurement matches the list width.
	    m_cTextSize.SetSize(vSize);
	    int[] tBreak = m_cTextSize.GetTextBreakingsJava(sInfo, vSize.fX);
	    // N break offsets give N+1 segments: first [0, b0], middle [b(i-1), b(i)], last [b(last),
	    // length]. For "Some long description" with breaks {5, 10} the rows are [0,5], [5,10] and
	    // [10,21].
	    int[][] tCoord = new int[tBreak.length + 1][2];
	    if(tBreak.length != 0){
	        for(int i = 0; i < tCoord.length; i++){
	            if(i == 0){
	                tCoord[i][0] = i;
	                tCoord[i][1] = tBreak[i];
	            }
	            else if(i == (tCoord.length - 1)){
	                tCoord[i][0] = tBreak[i-1];
	                tCoord[i][1] = sInfo.length();
	            }
	            else{
	                tCoord[i][0] = tBreak[i-1];
	                tCoord[i][1] = tBreak[i];
	            }
	        }
	    }
	    else{
	        // With no breaks the whole text is one row.
	        tCoord[0][0] = 0;
	        tCoord[0][1] = sInfo.length();
	    }
        // Only the first row carries the key; continuation rows get an empty key so they read as
        // one entry.
        for(int i = 0; i < tCoord.length; i++){
            if(i == 0){
                cList.AddItem(sKey, new String(), sInfo.substring(tCoord[i][0], tCoord[i][1]));
            }
            else{
                cList.AddItem("", new String(), sInfo.substring(tCoord[i][0], tCoord[i][1]));
            }
        }
    }
	
	
	void MenuIn()
	{
		// Resets every slide-in delay and clears the slide-out flags that MenuOut set, so the
		// screen can be shown again.
		m_bCurrentVisible = true;
		m_cGPName.m_fStartDelay = 0.13f;
		m_cInfo1.m_fStartDelay = 0.03f;
		m_cInfo2.m_fStartDelay = 0.f;
		m_cInfo3.m_fStartDelay = 0.f;
		m_cInfo4.m_fStartDelay = 0.03f;
		m_cInfo5.m_fStartDelay = 0.03f;
		m_cNext.m_fStartDelay = 0.01f;
		if(m_cPractice != null)
			{
			m_cPractice.m_fStartDelay = 0.01f;
			}
		m_cStadiumInfoFrame.m_fStartDelay = 0.01f;
		m_cGPName.bSlideOut = false;
		m_cInfo1.bSlideOut = false;
		m_cInfo2.bSlideOut = false;
		m_cInfo3.bSlideOut = false;
		m_cInfo4.bSlideOut = false;
		m_cInfo5.bSlideOut = false;	
		m_cNext.bSlideOut = false;
		m_cNext.m_bStartOnShow = false;
		if(m_cPractice != null){
			m_cPractice.bSlideOut = false;
			m_cPractice.m_bStartOnShow = false;
		}
		m_cStadiumInfoFrame.bSlideOut = false;
	}
	
	void OnInCompetitionMenu()
	{
		((SpeedwayModule)cParent).SetMenu(15);
	}
	
	void MenuOut(UIMovingButton cSender, int nID)
	{
		// The button is unchecked and the callback is scheduled first, then all controls are set
		// to slide out.
		m_bCurrentVisible = false;
		switch (nID)
		{
			case _ID_PRACTICE :		
				cSender.SetCheck(false);
				CallMethodIn("OnPractice", m_fMenuOutDelay);
			break;
			
			case _ID_NEXT :
				cSender.SetCheck(false);
				if (sm_bTestInCompetionMenu)
				    CallMethodIn("OnInCompetitionMenu", 1.0f);
				else
				    CallMethodIn("OnNext", m_fMenuOutDelay);
			break;
		}		
		
		// The slide-out delays are shorter than the slide-in ones, so the controls leave almost
		// together.
		m_cGPName.m_fStartDelay = 0.03f;
		m_cInfo1.m_fStartDelay = 0.01f;
		m_cInfo2.m_fStartDelay = 0.01f;
		m_cInfo3.m_fStartDelay = 0.01f;
		m_cInfo4.m_fStartDelay = 0.01f;
		m_cInfo5.m_fStartDelay = 0.01f;
		m_cNext.m_fStartDelay = 0.01f;
		if(m_cPractice != null)
			{
			m_cPractice.m_fStartDelay = 0.01f;
			}
		m_cStadiumInfoFrame.m_fStartDelay = 0.01f;
		m_cGPName.bSlideOut = true;
		m_cInfo1.bSlideOut = true;
		m_cInfo2.bSlideOut = true;
		m_cInfo3.bSlideOut = true;
		m_cInfo4.bSlideOut = true;
		m_cInfo5.bSlideOut = true;
		m_cNext.bSlideOut = true;
		if(m_cPractice != null)
			{
			m_cPractice.bSlideOut = true;
			}
        m_cStadiumInfoFrame.bSlideOut = true;
        PrepareSliding();
    }
    
    /**
     * Rejoins the words of a string with nSpaces between them; "Big Arena" with 3 becomes "Big
     * Arena". A string of zero or one token comes back unchanged.
     */
    String AddSpaces(String cString, int nSpaces)
    {
        // The default delimiters collapse any run of whitespace, so original spacing is not kept.
        StringTokenizer		cStr = new StringTokenizer(cString);
        String				cSpace = "";
        String				cReturnStr = "";
        
        if (cStr.countTokens() <= 1)
        	return cString;
        	
        for (int i = 0; i < nSpaces; i++)
        	cSpace = cSpace + " ";
        	
        while (cStr.hasMoreTokens())   
            cReturnStr = cReturnStr + cStr.nextToken() + cSpace;
        // Removes the gap appended after the last word.
        cReturnStr = cReturnStr.trim();
        
        return cReturnStr;
    }

	void FillInfo(Stadium sStadiumInfo)
	{		
		// Stored because AddInfo reads the description from it later, not from a parameter.
		cCurrentStadium = sStadiumInfo;
		
		SetGrandPrixName(sStadiumInfo.sName);
        SetTrackStraightWidth(sStadiumInfo.fTrackWidth);
        
		SetTrackCurveWidth(sStadiumInfo.fTrackCurveWidth);
		SetTrackLength(sStadiumInfo.nTrackLength);
        SetTrackRecord(sStadiumInfo.fBestTime);
		SetDate(sStadiumInfo.sDate);
		SetTrackCondition(sStadiumInfo.m_sTrackCondition);
		SetReferee(sStadiumInfo.sArbitrator);
		SetTemperature(sStadiumInfo.m_nTemperature);
		SetHumidity(sStadiumInfo.m_nHumidity);
		SetPressure(sStadiumInfo.m_nPressure);
		m_cStadiumInfoLabel.SetText("   " + AddSpaces(sStadiumInfo.sStadiumName, 3));
		// The list is filled through CallMethodIn with a delay of 1, not during this call.
		CallMethodIn("AddInfo",1);
	}
	
	void AddInfo()
	{
	    LoadSaveListBox  cList = m_cStadiumInfo;
		String				sInfo = cCurrentStadium.sStadiumDescription;
		// Clearing first keeps a second FillInfo from appending to the old rows.
		m_cStadiumInfo.Clear();
		
		// The description holds entries separated by "#", each in the "key*text" form that
		// StringSize expects.
		StringTokenizer	st = new StringTokenizer(sInfo,"#");
		while (st.hasMoreTokens()) {
			StringSize(cList, st.nextToken());
		}
		
        // Called once after all rows are added.
        m_cStadiumInfo.UpdateList();
	}
	
	
	
}
