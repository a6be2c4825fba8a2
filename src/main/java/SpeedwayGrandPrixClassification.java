/**
 * Screen that lists the grand prix standings and leads on to the next stage. FillList stores the
 * GrandPrix and schedules FillResults, which rebuilds the list box from cGPCurrentClassification,
 * fills each row's flag, GP score and round score cells through SetFlag, colors human rows and
 * slides the screen in. OnInit must run before any of this because it looks up the controls that
 * every other method dereferences, and Show hides them until the results arrive. Next, Enter or
 * Space, or Previous, start the slide-out in MenuOut, and the matching handler runs after
 * m_fMenuOutDelay.
 */
public class SpeedwayGrandPrixClassification extends SpeedwayUserInterface
{
	/**
	 * Ids returned by GetElemIntId and passed to MenuOut to pick which handler is scheduled.
	 */
	static final int _ID_NEXT = 0;
	static final int _ID_PREVIOUS = 1;

	/**
	 * Grand prix being displayed; FillList sets it and FillResults, SetPoints and OnNext read it,
	 * so it must be set before FillResults runs.
	 */
	GrandPrix cCurrentGame = null;
	LoadSaveListBox m_cClassification = null;
	UIMovingButton m_cPrevious = null;
	UIMovingButton m_cNext = null;

	UIMovingControlObject m_cFrame = null;
	UIMovingControlObject m_cStartListHeader = null;
	UIMovingControlObject m_cHeader = null;
	UIMovingControlObject m_cHeaderType = null;
	UIMovingControlObject m_cHeaderTitle = null;
	UIStatic m_cGPHeader = null;

	/**
	 * Child index of the GP score cell in each row; child 0 is the flag and round scores start at
	 * the index after this one.
	 */
	int _GP_SCORE = 1;

	/**
	 * Delay passed to CallMethodIn between starting the slide-out and running OnNext or
	 * OnPrevious.
	 */
	float m_fMenuOutDelay = 0.6f;
	
	void OnPrevious()
	{
		((SpeedwayModule)cParent).SetMenu(1);
	}
		
	// Round scores are shown in the columns following the GP score column
	void SetPoints( int nElem, Player cPlayer )
	{
		// The cell for round i is child i + 2; rounds the grand prix has not reached yet are
		// activated but left blank. For example, with current stadium index 2 and five rounds,
		// rounds 0 and 1 show scores and rounds 2 to 4 stay empty.
		for( int i=0; i < cPlayer.aRoundScore.length; i++ )
		{
			((UIButton) ((UIWindow)m_cClassification.GetItem(nElem)).m_vChildWindows.elementAt(i+_GP_SCORE+1)).SetActive( true );
			if( i < cCurrentGame.GetCurrentStadiumIndex() )	((UIButton) ((UIWindow)m_cClassification.GetItem(nElem)).m_vChildWindows.elementAt(i+_GP_SCORE+1)).SetText( "" + cPlayer.aRoundScore[i] );
			else ((UIButton) ((UIWindow)m_cClassification.GetItem(nElem)).m_vChildWindows.elementAt(i+_GP_SCORE+1)).SetText( "" );
		}
	}
	
	/**
	 * Registers the frame and the three header parts for sliding in; the header parts are
	 * staggered, title first at 0.03 and header last at 0.13, the same order MenuIn sets and
	 * MenuOut reverses.
	 */
	void InitAnimation()
	{
		m_cStartListHeader = (UIMovingControlObject)GetElem( "ID_START_LIST_HEADER" );
		m_cFrame = (UIMovingControlObject)GetElem( "ID_STARTLIST_FRAME" );
		m_cStartListHeader.SetDirection( 0 );
		m_cFrame.SetDirection( 0 );
		AddToSlideIn( m_cStartListHeader, 0.2f, 0.f );
		AddToSlideIn( m_cFrame, 0.2f, 0.f );

		m_cHeader = (UIMovingControlObject)GetElem( "ID_HEADER" );
		m_cHeaderType = (UIMovingControlObject)GetElem( "ID_HEADER_TYPE" );
		m_cHeaderTitle = (UIMovingControlObject)GetElem( "ID_HEADER_TITLE" );
		m_cHeader.SetDirection( 0 );
		m_cHeaderType.SetDirection( 0 );
		m_cHeaderTitle.SetDirection( 0 );
		AddToSlideIn( m_cHeader, 0.2f, 0.13f );
		AddToSlideIn( m_cHeaderType, 0.2f, 0.08f );
		AddToSlideIn( m_cHeaderTitle, 0.2f, 0.03f );
	}
	
	/**
	 * Space triggers Next regardless of which button RefreshButtons currently shows.
	 */
	void OnSpace()
	{
		super.OnSpace();
		MenuOut( m_cNext, _ID_NEXT );
	}

	SpeedwayGrandPrixClassification()
	{
		// All three entries name the same screen script.
		m_sFiles = new String[]{
				"data/menu/scr/GrandPrixClassification.scr",
				"data/menu/scr/GrandPrixClassification.scr",
				"data/menu/scr/GrandPrixClassification.scr"
		};
	}

	/**
	 * Only command 0 is handled; a sender whose id GetElemIntId does not recognise maps to -1 and
	 * is ignored.
	 */
	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );
		GameObject.LogLine(cSender.toString());
		switch( nCommand )
		{
			case 0:
				switch( GetElemIntId(cSender.m_sId) )
				{
					case _ID_NEXT:		MenuOut( (UIButton)cSender, _ID_NEXT );		break;
					case _ID_PREVIOUS:	MenuOut( (UIButton)cSender, _ID_PREVIOUS );	break;
				}
				break;
		}
	}

	/**
	 * Once the parent module's bGPEnd is set only Next is shown, otherwise only Previous; this
	 * runs at the end of FillResults, after ShowElems(true) has made both visible.
	 */
	void RefreshButtons()
	{
		if( ((SpeedwayModule)cParent).bGPEnd )
		{
			m_cPrevious.SetVisible( false );
			m_cNext.SetVisible( true );
		}
		else
		{
			m_cPrevious.SetVisible( true );
			m_cNext.SetVisible( false );
		}
	}

	/**
	 * Writes the player's total GP score into the GP score cell of row nElem.
	 */
	void SetGPPoints( int nElem, Player cPlayer )
	{
		((UIButton) ((UIWindow)m_cClassification.GetItem(nElem)).m_vChildWindows.elementAt(_GP_SCORE)).SetActive( true );
		((UIButton) ((UIWindow)m_cClassification.GetItem(nElem)).m_vChildWindows.elementAt(_GP_SCORE)).SetText( ""+cPlayer.nGPScore );
	}
	
	void OnEscape()
	{
		super.OnEscape();
	}

	/**
	 * A null game leaves the list untouched; otherwise the refill is deferred through CallMethodIn
	 * with zero delay rather than run directly.
	 */
	void FillList( GrandPrix cCurGame )
	{
		cCurrentGame = cCurGame;
		
		if( cCurrentGame != null )
			CallMethodIn( "FillResults", 0.f );
	}

	public void OnInit()
	{
		super.OnInit();

		// Every other method dereferences these controls, so OnInit must run before them.
		m_cPrevious = (UIMovingButton)GetElem( "ID_PREVIOUS" );
		m_cNext = (UIMovingButton)GetElem( "ID_NEXT" );

		m_cPrevious.SetDirection( 1 );
		m_cNext.SetDirection( 1 );
		
		AddToSlideIn( m_cPrevious, 0.2f, 0.f );
		AddToSlideIn( m_cNext, 0.2f, 0.f );

		m_cClassification = (LoadSaveListBox)GetElem( "ID_LISTBOX" );
		m_cClassification.SetCapacity( 14 );
		m_cClassification.m_btnMember.SetTextPosFlags( ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE );
		// Round score column header, shown or hidden by SetFlag according to the save version.
		m_cGPHeader = (UIStatic)GetElem( "GP_00" );
		
		InitAnimation();
	}

	/**
	 * Clears the sender's checked state, schedules the handler after m_fMenuOutDelay and marks
	 * every animated control to slide out; an unknown nID schedules nothing but still slides the
	 * screen out.
	 */
	void MenuOut( UIButton cSender, int nID )
	{
		m_bCurrentVisible = false;
		
		switch( nID )
		{
			case _ID_NEXT:		cSender.SetCheck( false );	CallMethodIn( "OnNext", m_fMenuOutDelay );		break;
			case _ID_PREVIOUS:	cSender.SetCheck( false );	CallMethodIn( "OnPrevious", m_fMenuOutDelay );	break;
		}		

		m_cFrame.m_fStartDelay = 0.01f;
		m_cStartListHeader.m_fStartDelay = 0.01f;
		m_cNext.m_fStartDelay = 0.01f;
		m_cPrevious.m_fStartDelay = 0.01f;

		m_cFrame.bSlideOut = true;
		m_cStartListHeader.bSlideOut = true;
		m_cNext.bSlideOut = true;
		m_cPrevious.bSlideOut = true;
		
		// These delays reverse MenuIn, so on exit the header leaves first and the title last.
		m_cHeader.m_fStartDelay = 0.03f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.13f;

		m_cHeader.bSlideOut = true;
		m_cHeaderType.bSlideOut = true;
		m_cHeaderTitle.bSlideOut = true;
		
		PrepareSliding();
	}

	void SetFlag( int i )
	{
		UIButton cFlag = null;
		Player tmpPlayer = null;
		
		// Child 0 is the flag button; it gets a fresh texture from the player's flag sheet, with
		// the rect given as sheet size, then top-left, then bottom-right computed as position plus
		// size.
		cFlag = (UIButton)((UIWindow)(m_cClassification.GetItem(i))).m_vChildWindows.elementAt(0);
		cFlag.SetActive(true);
		cFlag.m_cNormalTexture = new UITexture(cFlag);
		// The row's m_cData is the Player that FillResults passed to AddItem.
		tmpPlayer = (Player)((UIWindow)(m_cClassification.GetItem(i))).m_cData;
		cFlag.m_cNormalTexture.m_sFileName = tmpPlayer.sFlagTex;
		cFlag.m_cNormalTexture.SetRect(
				tmpPlayer.nFlagTexSizeX,tmpPlayer.nFlagTexSizeY,
				tmpPlayer.nFlagPosX,tmpPlayer.nFlagPosY,
				tmpPlayer.nFlagPosX + tmpPlayer.nFlagSizeX,tmpPlayer.nFlagPosY + tmpPlayer.nFlagSizeY);
		cFlag.LoadTexture(cFlag.m_cNormalTexture);
		cFlag.SetCheck( false );
		cFlag.SetFocus( false );
	
		SetGPPoints( i, tmpPlayer );
		// Per-round scores are only shown for newer save versions
		if( TheGame.GetSaveVersion() > 3330 )
		{
			m_cGPHeader.SetVisible( true );
			SetPoints( i, tmpPlayer );
		}
		else m_cGPHeader.SetVisible( false );
	}
	
	/**
	 * Maps control ids to the _ID constants; any other id gives -1.
	 */
	public int GetElemIntId( String m_sId )
	{
		if( m_sId.equals("ID_NEXT") )						return _ID_NEXT;
		else if( m_sId.equals("ID_PREVIOUS") )				return _ID_PREVIOUS;
		return -1;
	}

	/**
	 * Enter behaves like Space and triggers Next.
	 */
	void OnEnter()
	{
		super.OnEnter();
		MenuOut( m_cNext, _ID_NEXT );
	}
	
	void FillResults()
	{
		Player cPlayer = null;
		GPTournament cTournament = null;
		// Clearing first keeps repeated fills from stacking rows.
		m_cClassification.Clear();
		java.util.Vector cList = cCurrentGame.cGPCurrentClassification;
		for(int i=0; i<cList.size(); ++i)
		{
			cPlayer = (Player)(cList.elementAt(i));
			// Wild cards are listed only once they have scored; every other player is always
			// listed.
			if( !cPlayer.bWildCard || (cPlayer.bWildCard && cPlayer.nGPScore > 0) )
			{
				// Position and start number are shown one-based, padded by one space when below 10
				// so columns line up: i = 2 gives "     3." and i = 11 gives "    12.". The
				// position is the index in the full classification, so numbers stay tied to that
				// list even when wild cards are left out.
				String sText = "    " + ((i + 1 < 10)?" ":"") + (i + 1) + ".    " + ((cPlayer.nNumber + 1 < 10)?" ":"") + "( " + (cPlayer.nNumber + 1) + " )    " + cPlayer.sName + "  " + cPlayer.sSurName;
				// The profile name is appended only for human players with a profile and only when
				// GetResolution is not 0.
				if( cPlayer.cProfile != null && cPlayer.bHuman && SpeedwayGame.GetResolution() != 0 ) sText += "   (" + cPlayer.cProfile.sProfileName + ")";
				m_cClassification.AddItem( sText, cPlayer );
				// skipped wild cards leave no list item, so use the index of the item just added
				SetFlag( m_cClassification.GetItemCount() - 1 );
			}
		}
		// Controls are made visible and rows colored, then slide-in delays are set and applied
		// before RefreshButtons hides one of the two buttons.
		ShowElems( true );
		SetPlayersColors();
		MenuIn();
		PrepareSliding();
		RefreshButtons();
	}

	/**
	 * Marks the screen visible and clears every slide-out flag.
	 */
	void MenuIn()
	{
		m_bCurrentVisible = true;
		
		m_cFrame.m_fStartDelay = 0.01f;
		m_cStartListHeader.m_fStartDelay = 0.01f;
		m_cNext.m_fStartDelay = 0.01f;
		m_cPrevious.m_fStartDelay = 0.01f;

		m_cFrame.bSlideOut = false;
		m_cStartListHeader.bSlideOut = false;
		m_cNext.bSlideOut = false;
		m_cPrevious.bSlideOut = false;

		m_cHeader.m_fStartDelay = 0.13f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.03f;

		m_cHeader.bSlideOut = false;
		m_cHeaderType.bSlideOut = false;
		m_cHeaderTitle.bSlideOut = false;
	}

	/**
	 * Hides the animated controls before the base Show so nothing appears until FillResults makes
	 * them visible.
	 */
	public void Show()
	{
		ShowElems( false );
		super.Show();
	}

	/**
	 * Human players' rows get yellow text and others white; each button is activated for the color
	 * change and then returned to its previous active state.
	 */
	void SetPlayersColors()
	{
		boolean bActivePrev = false;
		Player tmpPlayer;
		UIButton cButton = null;
		for( int i=0; i<m_cClassification.GetItemCount(); i++ )
		{
			tmpPlayer = (Player)m_cClassification.GetItem( i ).m_cData;
			if( tmpPlayer.bHuman )
			{
				cButton = (UIButton)m_cClassification.vItems.elementAt( i );
				bActivePrev = cButton.m_bActive;
				cButton.SetActive( true );
				cButton.SetTextColor( 1.f, 1.f, 0.f );
				cButton.SetActive( bActivePrev );
			}
			else
			{
				cButton = (UIButton)m_cClassification.vItems.elementAt( i );
				bActivePrev = cButton.m_bActive;
				cButton.SetActive( true );
				cButton.SetTextColor( 1.f, 1.f, 1.f );
				cButton.SetActive( bActivePrev );
			}
		}
	}

	/**
	 * Toggles every animated control together; the list box itself is not touched.
	 */
	void ShowElems( boolean bVisible )
	{
		m_cFrame.SetVisible( bVisible );
		m_cStartListHeader.SetVisible( bVisible );
		m_cNext.SetVisible( bVisible );
		m_cPrevious.SetVisible( bVisible );

		m_cHeader.SetVisible( bVisible );
		m_cHeaderType.SetVisible( bVisible );
		m_cHeaderTitle.SetVisible( bVisible );
	}

	/**
	 * While the game info still has a current stadium the competition screen is shown; otherwise
	 * the player at index 0 of the classification decides: a human goes to menu 15 and anyone else
	 * triggers the outro.
	 */
	void OnNext()
	{
		if( SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium() != null )
			SpeedwayGame.firstMenuModule.ShowInCompetition( cParent );
		else
		{
			java.util.Vector cList = cCurrentGame.cGPCurrentClassification;
			Player cPlayer = (Player)(cList.elementAt(0));
			boolean bPlayerWon = cPlayer != null && cPlayer.bHuman;
			if( bPlayerWon )
				((SpeedwayModule)cParent).SetMenu(15);
			else SpeedwayGame.game.PlayOutro( cParent );
		}
	}
}
