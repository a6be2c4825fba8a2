/**
 * Screen that lists one tournament's finishing order with each rider's points. FillList stores the
 * GPTournament and schedules FillResults, which adds a row per player in the order given by
 * nResult, fills its flag and points through SetFlag, makes the animated controls visible and
 * slides them in. Next, Enter or Space set the parent module's bGPEnd before switching menu, and
 * the race table button switches menu without it; both handlers run after m_fMenuOutDelay once
 * MenuOut has started the slide-out. OnInit must run first, since it looks up the controls every
 * other method dereferences.
 */
public class SpeedwayGrandPrixCompetitionClassification extends SpeedwayUserInterface
{
	/**
	 * Ids returned by GetElemIntId and passed to MenuOut to pick which handler is scheduled.
	 */
	static final int _ID_NEXT = 0;
	static final int _ID_RACE_TABLE = 1;

	/**
	 * Tournament being displayed; set by FillList and read by FillResults.
	 */
	GPTournament cTournament = null;
	LoadSaveListBox m_cClassification = null;

	UIMovingControlObject m_cFrame = null;
	UIMovingControlObject m_cFrameHeader = null;
	
	UIMovingControlObject m_cHeader = null;
	UIMovingControlObject m_cHeaderType = null;
	UIMovingControlObject m_cHeaderTitle = null;

	UIMovingButton m_cNext = null;
	UIMovingButton m_cRaceTable = null;

	/**
	 * Delay passed to CallMethodIn between starting the slide-out and running OnNext or
	 * OnRaceTable.
	 */
	float m_fMenuOutDelay = 0.6f;
	
	/**
	 * Looks up the frame, its header and both buttons; the frame and race table button use
	 * direction 0 and the header and Next direction 1, all with delay 0.1, while the header parts
	 * are staggered as in MenuIn.
	 */
	void InitAnimation()
	{
		m_cFrame = (UIMovingControlObject)GetElem( "ID_BKG" );
		m_cFrameHeader = (UIMovingControlObject)GetElem( "ID_START_LIST_HEADER" );
		m_cNext = (UIMovingButton)GetElem( "ID_NEXT" );
		m_cRaceTable = (UIMovingButton)GetElem( "ID_RACE_TABLE" );

		m_cFrame.SetDirection( 0 );
		m_cFrameHeader.SetDirection( 1 );
		m_cNext.SetDirection( 1 );
		m_cRaceTable.SetDirection( 0 );

		AddToSlideIn( m_cFrame, 0.2f, 0.1f );
		AddToSlideIn( m_cFrameHeader, 0.2f, 0.1f );
		AddToSlideIn( m_cNext, 0.2f, 0.1f );
		AddToSlideIn( m_cRaceTable, 0.2f, 0.1f );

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
	 * Space triggers Next, the same as Enter.
	 */
	void OnSpace()
	{
		super.OnSpace();
		MenuOut( m_cNext, _ID_NEXT );
	}

	SpeedwayGrandPrixCompetitionClassification()
	{
		// All three entries name the same screen script.
		m_sFiles = new String[]{
				"data/menu/scr/GrandPrixCompetitionClassification.scr",
				"data/menu/scr/GrandPrixCompetitionClassification.scr",
				"data/menu/scr/GrandPrixCompetitionClassification.scr"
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
					case _ID_NEXT:			MenuOut( (UIButton)cSender, _ID_NEXT );			break;
					case _ID_RACE_TABLE:		MenuOut( (UIButton)cSender, _ID_RACE_TABLE );	break;
				}
				break;
		}
	}

	/**
	 * For each row, treats child 0 as a Sprite, adds the table texture, shows the player's flag
	 * region from it using normalized coordinates from PhotoCoords, and rewrites the points cell
	 * from nPoint by row index.
	 */
	void RefreshButtons(final GPTournament cTournament )
	{
		Sprite cFlag = null;
		Player tmpPlayer = null;
		
		for( int i=0; i < m_cClassification.GetItemCount(); i++ )
		{
			cFlag = (Sprite)((UIWindow)m_cClassification.vItems.elementAt(i)).m_vChildWindows.elementAt(0);

			int nId = cFlag.AddTexture( "Data/Textures/Menu/tabela_chlopaki.png" );
			tmpPlayer = (Player)m_cClassification.GetItem( i ).m_cData;
			
			cFlag.SetTexture( nId, PhotoCoords(tmpPlayer.nFlagTexSizeX, tmpPlayer.nFlagTexSizeY, tmpPlayer.nFlagPosX, tmpPlayer.nFlagPosY, tmpPlayer.nFlagSizeX, tmpPlayer.nFlagSizeY) );
			((UIButton) ((UIWindow)m_cClassification.vItems.elementAt(i)).m_vChildWindows.elementAt(1)).SetText( ""+cTournament.nPoint[ i ] );
		}
	}
	
	void OnEscape()
	{
		super.OnEscape();
	}

	/**
	 * A null tournament leaves the list untouched; otherwise the fill is deferred through
	 * CallMethodIn with zero delay.
	 */
	void FillList( GPTournament cTour )
	{
		cTournament = cTour;
		
		if( cTournament != null )
			CallMethodIn( "FillResults", 0.f );
	}

	public void OnInit()
	{
		super.OnInit();

		m_cClassification = (LoadSaveListBox)GetElem( "ID_LISTBOX" );
		m_cClassification.SetCapacity( 14 );
		m_cClassification.m_btnMember.SetTextPosFlags( ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE );
		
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
			case _ID_NEXT:		cSender.SetCheck( false );	CallMethodIn( "OnNext", m_fMenuOutDelay );			break;
			case _ID_RACE_TABLE:	cSender.SetCheck( false );	CallMethodIn( "OnRaceTable", m_fMenuOutDelay );	break;
		}		

		m_cFrame.m_fStartDelay = 0.01f;
		m_cFrameHeader.m_fStartDelay = 0.01f;
		m_cNext.m_fStartDelay = 0.01f;
		m_cRaceTable.m_fStartDelay = 0.01f;

		m_cFrame.bSlideOut = true;
		m_cFrameHeader.bSlideOut = true;
		m_cNext.bSlideOut = true;
		m_cRaceTable.bSlideOut = true;

		// These delays reverse MenuIn, so on exit the header leaves first and the title last.
		m_cHeader.m_fStartDelay = 0.03f;
		m_cHeaderType.m_fStartDelay = 0.08f;
		m_cHeaderTitle.m_fStartDelay = 0.13f;

		m_cHeader.bSlideOut = true;
		m_cHeaderType.bSlideOut = true;
		m_cHeaderTitle.bSlideOut = true;
		PrepareSliding();
	}

	/**
	 * Points cell child 1 gets nPoint[i]; since row i holds the player finishing at position i,
	 * points are indexed by finishing position, not by player.
	 */
	void SetFlag( int i, final GPTournament cTournament )
	{
		UIButton cFlag = null;
		Player tmpPlayer = null;
		
		cFlag = (UIButton)(((UIWindow)m_cClassification.GetItem(i)).m_vChildWindows.elementAt(0));
		cFlag.SetActive( true );

		cFlag.m_cNormalTexture = new UITexture( cFlag );
		tmpPlayer = (Player)((UIWindow)(m_cClassification.GetItem(i))).m_cData;
		cFlag.m_cNormalTexture.m_sFileName = tmpPlayer.sFlagTex;
		// The rect is given as sheet size, then top-left, then bottom-right computed as position
		// plus size.
		cFlag.m_cNormalTexture.SetRect(
		tmpPlayer.nFlagTexSizeX, tmpPlayer.nFlagTexSizeY,
		tmpPlayer.nFlagPosX, tmpPlayer.nFlagPosY,
		tmpPlayer.nFlagPosX + tmpPlayer.nFlagSizeX, tmpPlayer.nFlagPosY + tmpPlayer.nFlagSizeY );
		cFlag.LoadTexture(cFlag.m_cNormalTexture);
		cFlag.SetCheck( false );
		cFlag.SetFocus( false );

		((UIButton) ((UIWindow)m_cClassification.GetItem(i)).m_vChildWindows.elementAt(1)).SetActive( true );
		((UIButton) ((UIWindow)m_cClassification.GetItem(i)).m_vChildWindows.elementAt(1)).SetText( ""+cTournament.nPoint[ i ] );
	}
	
	/**
	 * Maps control ids to the _ID constants; any other id gives -1.
	 */
	public int GetElemIntId( String m_sId )
	{
		if( m_sId.equals("ID_NEXT") )					return _ID_NEXT;
		else if( m_sId.equals("ID_RACE_TABLE") )	return _ID_RACE_TABLE;
		return -1;
	}

	void OnEnter()
	{
		super.OnEnter();
		MenuOut( m_cNext, _ID_NEXT );
	}
	
	void FillResults()
	{
		Player cPlayer = null;

		for(int i=0; i<cTournament.cTournamentPlayers.length; ++i)
		{
			// nResult[i] is the index into cTournamentPlayers of the player in position i, so rows
			// come out in finishing order; nResult = {2, 0, 1} lists player 2 first.
			cPlayer = cTournament.cTournamentPlayers[cTournament.nResult[i]];
			// One-based position and start number, each padded by one space below 10; nNumber 8
			// shows as "( 9 )" with a leading space.
			String sText = "    " + ((i + 1 < 10)?" ":"") + (i + 1) + ".    " + ((cPlayer.nNumber + 1 < 10)?" ":"") + "( " + (cPlayer.nNumber + 1) + " )    " + cPlayer.sName + "  " + cPlayer.sSurName;
			// The profile name is appended for human players with a profile, with no resolution
			// check here.
			if( cPlayer.cProfile != null && cPlayer.bHuman ) sText += "   (" + cPlayer.cProfile.sProfileName + ")";
			m_cClassification.AddItem( sText, cPlayer );
			SetFlag( i, cTournament );
		}
		m_cFrame.SetVisible( true );
		m_cFrameHeader.SetVisible( true );
		m_cNext.SetVisible( true );
		m_cRaceTable.SetVisible( true );
		m_cHeader.SetVisible( true );
		m_cHeaderType.SetVisible( true );
		m_cHeaderTitle.SetVisible( true );
		
		// Slide-in delays are set and applied before rows are colored.
		MenuIn();
		PrepareSliding();
		SetPlayersColors();
	}

	/**
	 * Marks the screen visible and clears every slide-out flag; header delays 0.13, 0.08 and 0.03
	 * make the title move first.
	 */
	void MenuIn()
	{
		m_bCurrentVisible = true;
		
		m_cFrame.m_fStartDelay = 0.01f;
		m_cFrameHeader.m_fStartDelay = 0.01f;
		m_cNext.m_fStartDelay = 0.01f;
		m_cRaceTable.m_fStartDelay = 0.01f;

		m_cFrame.bSlideOut = false;
		m_cFrameHeader.bSlideOut = false;
		m_cNext.bSlideOut = false;
		m_cRaceTable.bSlideOut = false;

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
		m_cFrame.SetVisible( false );
		m_cFrameHeader.SetVisible( false );
		m_cNext.SetVisible( false );
		m_cRaceTable.SetVisible( false );

		m_cHeader.SetVisible( false );
		m_cHeaderType.SetVisible( false );
		m_cHeaderTitle.SetVisible( false );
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
	 * Turns a pixel rect into fractions of the texture size: a 512 by 256 sheet with position (64,
	 * 32) and size (32, 16) gives (0.125, 0.125, 0.1875, 0.1875). A zero texture size yields
	 * infinite or NaN coordinates rather than an exception.
	 */
	Rect PhotoCoords( int nTexSizeX, int nTexSizeY, int nPosX, int nPosY, int nSizeX, int nSizeY )
	{
		return new Rect( nPosX/(float)nTexSizeX, nPosY/(float)nTexSizeY,(nPosX+nSizeX)/(float)nTexSizeX,(nPosY+nSizeY)/(float)nTexSizeY);
	}
	
	/**
	 * Sets the parent module's bGPEnd, the flag SpeedwayGrandPrixClassification.RefreshButtons
	 * checks on its parent module, before switching to menu 3.
	 */
	void OnNext()
	{
		((SpeedwayModule)cParent).bGPEnd = true;
		((SpeedwayModule)cParent).SetMenu(3);
	}

	/**
	 * Switches to menu 2 without changing bGPEnd.
	 */
	void OnRaceTable()
	{
		(((SpeedwayModule)cParent)).SetMenu(2);
	}
}
