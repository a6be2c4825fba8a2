/**
 * A single-line text input built on a button. Checking it starts keyboard processing and mouse
 * capture, saves the current text for cancelling, and shows a blinking cursor sprite. Released
 * keys append characters or handle Enter, Backspace and Escape; modifier press/release flags stop
 * Ctrl or Alt combinations from adding text. Every change goes through UpdateText, which builds
 * the shown string (masked with '*' for passwords), redraws it, and places or hides the cursor.
 * Enter or a click outside ends with EDIT_OK, while Escape restores the saved text and ends with
 * EDIT_CANCEL; both are reported through CallOnButton.
 */
class Edit extends Button
{
// =========================================================================
//                             DEFINITIONS
// =========================================================================
	static final int EDIT_OK	= 1;
	static final int EDIT_CANCEL	= 2;

// =========================================================================
//                             MEMBERS
// =========================================================================
	
	boolean	bLCtrl 		= false;
	boolean	bRCtrl 		= false;
	boolean	bLAlt		= false;
	boolean	bRAlt 		= false;
	boolean	bLShift 	= false;
	boolean	bRShift 	= false;
	/**
	 * The text Escape restores; SetText and checking the field both refresh it.
	 */
	String	sOldText 	= "";
	/**
	 * Only ever grows, by '*' characters, to the longest text length seen, and UpdateText cuts it
	 * to the current length.
	 */
	String	sPassText 	= "";
	/**
	 * UpdateText reapplies this on every refresh, and UpdateTextCursorPos reads it to place the
	 * cursor when the text is empty.
	 */
	int		m_nTextPosFlags = ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_LEFT;
	/** cursor image */
	Sprite m_cCursorSprite = null;
	/** default cursor sign */
	String m_sCursorSign = "_";
	/** blinking period */
	float  m_fCursorBlinkPeriod = 0.5f;

	/** restrict num of edit chars */
	int nCharsLimit = -1;

	/** if TRUE then m_sText.toUpper() */
	boolean  m_bSetUpper = false;

	/** if true it is password edit */
	boolean  m_bIsPassword =false;

	/** text actually shown in the field (masked for passwords) */
	String sTextToDisplay = "";

// =========================================================================
//                             PUBLIC MEMBERS
// =========================================================================
	public void SetTextPosFlags( int nFlags )
	{
		m_nTextPosFlags = nFlags;
		super.SetTextPosFlags( nFlags );
		// The cursor sprite must already exist here; Init and SetFont create it through
		// InitCursorSprite.
		m_cCursorSprite.SetTextPosFlags( nFlags );
	}

// =========================================================================
//                             CALLBACKS
// =========================================================================
	void	SetText( String sNewText )
	{
		sOldText = new String( sNewText );

		super.SetText( sNewText );
		UpdateText();
	}

	void OnKeyEnter()
	{
		// Unchecking resets nIDExtra to -1, so EDIT_OK must be set after this call, not before it.
		SetCheck( false );
		SetHighlight( false, false );
		nIDExtra = EDIT_OK;
		CallOnButton( this );
	}

	void	SetCheck( boolean bCheck )
	{
		// Reset on every call; OnKeyEnter and OnKeyEscape set their result code only after calling
		// this.
		nIDExtra = -1;

		// In state 2048 the call does nothing, so texture, keyboard processing and mouse capture
		// all stay unchanged.
		if ( nBtnState == 2048 )
			return;

		if ( bCheck )
		{
			if ( nCheckedTex != 0 )
				SetTexture( nCheckedTex, rCheckedTex );

			sOldText = new String(sText);
			nBtnState = 512;

			ProcessKb( true );

			UpdateText();

			CaptureMouse();
		}
		else
		{
			if ( nUncheckedTex != 0 )
				SetTexture( nUncheckedTex, rUncheckedTex );

			nBtnState = 256;

			UpdateText();

			ProcessKb( false );

			ClearCaptureMouse();
		}
	}

	void OnRBDownOut( float fMouseX, float fMouseY )
	{
		OnKeyEnter();
	}

	void	OnKeyPressed( int nKey, char nAsci )
	{
		switch ( nKey )
		{
		// Only modifiers are tracked on press; characters are added on release in OnKeyReleased.
		case 157:	bRCtrl = true;			break;	// right Ctrl
		case 29:	bLCtrl = true;			break;	// left Ctrl
		case 184:	bRAlt = true;			break;	// right Alt
		case 56:	bLAlt = true;			break;	// left Alt
		case 54:	bRShift = true;			break;	// right Shift
		case 42:	bLShift = true;			break;	// left Shift
		}
	}
	void OnLBDownOut( float fMouseX, float fMouseY )
	{
		OnKeyEnter();
	}


	//init sprite for cursor display
	void InitCursorSprite()
	{
		// Returns early when the sprite exists, because both Init and SetFont may call this.
		if( m_cCursorSprite != null )
			return;

		m_cCursorSprite = ( Sprite ) CreateObject( "Sprite" );
		AddChild( m_cCursorSprite );
		m_cCursorSprite.SetSize
			( 
			new Vector( 20, 20, 0 )
			);
		m_cCursorSprite.Hide();
	}

	void OnKeyReleased( int nKey, char nAsci )
	{
		String sChr = ""; 
		char chr = ' ';
		switch ( nKey )
		{
		case 28:	// Enter
			OnKeyEnter();
			break;
		case 14:	// Backspace
			OnKeyBackspace();
			break;
		case 1:		// Escape
			OnKeyEscape();
			break;
		case 157:	// right Ctrl
			bRCtrl =  false;
			break;
		case 29:	// left Ctrl
			bLCtrl = false;
			break;
		case 42:	// left Shift
			bLShift = false;
			break;
		case 56:	// left Alt
			bLAlt = false;
			break;
		case 184:	// right Alt
			bRAlt = false;			
			break;
		case 54:	// right Shift
			bRShift = false;		
			break;

		default:
			chr = nAsci;
			sChr = sChr+chr;

			// Appends only when no Ctrl or Alt is held and the longer text passes CheckExtent;
			// Shift does not block input. The upper-casing below runs even when nothing was
			// appended.
			if ( !( bLAlt || bRAlt || bRCtrl || bLCtrl ) && CheckExtent( sText+chr ) )
				sText = sText + sChr;

			if( m_bSetUpper )
				sText = sText.toUpperCase();

			break;
		}

		UpdateText();

	}

	//handling cursor display on input focus
	void ShowTextCursor( boolean bShow )
	{

		// Cancelling first stops repeated calls from stacking several blink timers.
		DisableCallMethod("BlinkCursor");
		if( bShow )
		{
			m_cCursorSprite.Show();
			// BlinkCursor() is called every blink period
			CallMethodEvery("BlinkCursor",m_fCursorBlinkPeriod);

		}
		else m_cCursorSprite.Hide();
	}//end of ShowTextCursor()

	void BlinkCursor()
	{
		if( m_cCursorSprite.IsVisible() )
			m_cCursorSprite.Hide();
		else
			m_cCursorSprite.Show();
	}//end of BlinkCursor

	//updates cursor position
	void UpdateTextCursorPos()
	{
		Vector vCursorPos = new Vector();

		// With text present, the cursor goes right after the width of the shown (possibly masked)
		// string, with Y dropped and the text origin added.
		if( sTextToDisplay.length() != 0 )
		{
			// place the cursor right after the displayed text
			vCursorPos = GetTextExtent( sTextToDisplay );
			vCursorPos.fY = 0;
			vCursorPos.Add( GetTextPos() );
		}
		else // set position dependent to text position flags
		{
			// With no text, the alignment flags decide the position. The flags are tested in
			// order, so a later matching flag overrides an earlier one.
			Vector vLetterSize = GetTextExtent( "N" );
			if( ( m_nTextPosFlags & ESpriteText.HORIZ_LEFT ) ==  ESpriteText.HORIZ_LEFT )
				vCursorPos.fX = 0;
			if( ( m_nTextPosFlags & ESpriteText.HORIZ_MIDDLE) ==  ESpriteText.HORIZ_MIDDLE)
				vCursorPos.fX = GetSize().fX / 2;
			if( ( m_nTextPosFlags & ESpriteText.HORIZ_RIGHT) ==  ESpriteText.HORIZ_RIGHT)
				vCursorPos.fX = GetSize().fX;

			// set cursor Y position
			if( ( m_nTextPosFlags & ESpriteText.VERT_TOP) ==  ESpriteText.VERT_TOP )
				vCursorPos.fY = 0;
			// Centres a letter-high cursor; for example, a height of 40 and an "N" height of 16
			// give 20 - 8 = 12.
			if( ( m_nTextPosFlags & ESpriteText.VERT_MIDDLE) ==  ESpriteText.VERT_MIDDLE )
				vCursorPos.fY = GetSize().fY / 2 - vLetterSize.fY / 2;
			if( ( m_nTextPosFlags & ESpriteText.VERT_BOTTOM) ==  ESpriteText.VERT_BOTTOM )
				vCursorPos.fY = GetSize().fY - vLetterSize.fY;
		}

		m_cCursorSprite.SetRelativePos( vCursorPos );
	}//end of UpdateTextCursorPos

	void OnKeyBackspace()
	{
		int nSLen = sText.length();
		if ( nSLen > 0 )
			sText = sText.substring(0,nSLen-1) ;
		UpdateText();
	}
	
// =========================================================================
//                             VIRTUALS
// =========================================================================
	void Init( UIElement data, Module module )
	{
		super.Init( data, module );
		// The cursor sprite is created after the base initialisation.
		InitCursorSprite();
	}
	//SetFont for cursor too
	public boolean SetFont( String sFont )
	{

		boolean bRet = super.SetFont( sFont );
		if( m_cCursorSprite == null )
		{
			InitCursorSprite();
		}
		
		m_cCursorSprite.SetFont( sFont );
		m_cCursorSprite.DisplayTextFitSize( m_sCursorSign );

		return bRet;
	}

// =========================================================================
//                             CONTROLERS
// =========================================================================
	boolean	CheckExtent( String sText )
	{
        // A set limit replaces the width check entirely: with a limit of 5, "abcde" passes and
        // "abcdef" fails whatever its pixel width.
        if ( nCharsLimit != -1 )
        {
          if ( sText.length() > nCharsLimit )
            return false;


          return true;
        }

		String sTest = new String(sText);

		// Three spaces of padding leave a margin, so typing stops before the text reaches the
		// right edge.
		sTest = sTest + "   ";

		Vector vText = GetTextExtent( sTest );

		if ( vText.fX >= GetSize().fX )
			return false;

		return true;
	}//end of CheckExtent

// =========================================================================
//                             ACTIONS
// =========================================================================
	void	UpdateText()
	{

		if( m_bIsPassword )
		{
			// For example, 3 characters of text with a 1-star mask adds 2 stars. After a Backspace
			// the mask keeps 3 stars but substring shows only 2.
			int nCharsToGenerate = sText.length() - sPassText.length();
			while( nCharsToGenerate -- > 0 )
			{
				sPassText = sPassText+ '*';
			}
			sTextToDisplay = sPassText.substring( 0, sText.length() );
		}
		else
			sTextToDisplay = sText;


		// Reapplying the flags also realigns the cursor sprite on each refresh.
		SetTextPosFlags( m_nTextPosFlags );
		DisplayText( sTextToDisplay );

		// The cursor is shown and placed only while the field is checked.
		if( GetCheck() )
		{
			ShowTextCursor( true );
			UpdateTextCursorPos();
		}
		else
		{
			ShowTextCursor( false );
		}
	}//end or UpdateText()

	void OnKeyEscape()
	{
		SetText( sOldText );
		UpdateText();
		SetCheck(false);
		SetHighlight(false,false);
        // Set after SetCheck, which resets nIDExtra to -1.
        nIDExtra = EDIT_CANCEL;
		CallOnButton( this );
	}
}
