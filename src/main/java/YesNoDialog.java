/**
 * Shows a modal yes/no question in a box centered on the screen. Init stores the texture and
 * question, creates a centered multiline text sprite, sets the background and shows itself. It
 * then creates two buttons as child windows from the shared button data, lays them out, goes modal
 * and captures the mouse. SetSize re-centers the dialog and lays out the contents again. A button
 * press releases the modal state and the mouse capture before passing the event to the parent.
 */
public class YesNoDialog extends Window
{
	///
	/// Przyciski klawiszy i text
	///
	
	/// Przyciski.
	Button		btnYes = null;
	Button		btnNo = null;

	/// Odleg³oœæ pomiêdzy przyciskami.
	int			nSeparator = 10;
	
	/// Tekst pytaj¹cy
	String		sQuestionText = null;
	
	/// Sprite tekstu.
	Sprite		sprText = null;
	
	/// Textura t³a i przyciski
	String		sBkgTex = "";
	Rect		rBkgTex = new Rect( 0.0f, 0.0f, 1.0f, 1.0f );
	UIElement	uiBtnData = null;

	/**
	 * Przyciski
	 **/
	void OnButton( Button btnSender )
	{
		// These are released before the null check, so even a null sender ends the modal state.
		ClearModal();
		ClearCaptureMouse();
		
		if( btnSender == null )
			return;

		if( wndParent != null )
		{
			wndParent.CallOnButton( btnSender );
		}
	}

	/**
	 * Ustawia rozmiar.
	 **/
	public void SetSize( Vector vNewSize )
	{
		super.SetSize( vNewSize );
		// The dialog is centered on the screen: on an 800x600 screen, size 300x200 gives position
		// (250, 200).
		Vector vPos = new Vector( (GameObject.GetScreenWidth()-vNewSize.fX)/2,
									(GameObject.GetScreenHeight()-vNewSize.fY)/2,
									0.0f );
		SetPos(vPos);
		PositionButtons();
	}
	
	/**
	 * Destructor okna.
	 **/
	void Destroy()
	{
		module.RemoveSprite( btnYes );
		module.RemoveSprite( btnNo );
		module.RemoveSprite( sprText );
		super.Destroy();
	}

	/**
	 * Ustawia przyciski
	 **/
	void PositionButtons()
	{
		// Calls made before Init has created all three sprites return here; Init lays them out
		// once they exist.
		if( btnYes == null || btnNo == null || sprText == null )
			return;
		
		// Przycisk yes
		Vector vSize = GetSize();
		// With width 300, buttons 100 wide and separator 10, Yes is at x = (300-100-100-10)/2 = 45
		// and No at 45+100+10 = 155. Both sit at two thirds of the height. The text band starts at
		// a quarter of the height and is a third of the height tall.
		Vector vYesPos = new Vector( ((vSize.fX-btnYes.GetSize().fX-btnNo.GetSize().fX-nSeparator)/2.0f),
									vSize.fY/3.0f*2.0f,
									0.0f );
		btnYes.SetRelativePos( vYesPos );
		
		// Przycisk no
		Vector vNoPos = new Vector( vYesPos.fX + btnYes.GetSize().fX+nSeparator,
									vYesPos.fY,
									0.0f );
		btnNo.SetRelativePos( vNoPos );
		
		// Tekst.
		Vector vTextPos = new Vector( 0.0f, vSize.fY/4.0f, 0.0f );
		Vector vTextSize = new Vector( vSize.fX, vSize.fY/3.0f, 0.0f );
		sprText.SetSize( vTextSize );
		sprText.SetRelativePos( vTextPos );
	}
	
	/**
	 * Metoda inicjuj¹ca.
	 **/
	void Init( Module module,
				String sBkgTex,
				Rect rBkgTex,
				UIElement uiBtnData,
				String sQuestion )
	{
		// Ustawia textury.
		this.sBkgTex = sBkgTex;
		// A null rect keeps the default full-texture rect.
		if( rBkgTex != null )
			this.rBkgTex = rBkgTex;
		this.uiBtnData = uiBtnData;
		
		sQuestionText = sQuestion;
		
		// Module
		SetModule( module );
		ProcessMouse( true );
		MoveTop();
		Cursor cursor = module.GetCursor();
		if( cursor != null )
		{
			MoveTop();
			cursor.MoveTop();
		}
		
		// Tekst.
		sprText = (Sprite)CreateObject( "Sprite" );
		AddChild( sprText );
		sprText.SetTextPosFlags( ESpriteText.HORIZ_MIDDLE |	ESpriteText.VERT_MIDDLE |	ESpriteText.MULTILINE );
		sprText.SetFont("MSSansSerif12" );
		sprText.DisplayText( sQuestionText );
		sprText.Show();
		
		// Ustawia t³o.
		if( rBkgTex != null )
		{
			// When a rect argument is given, the texture is applied through that rect; an id of 0
			// leaves no texture set. Without a rect argument, SetBackground is used.
			int nTex = AddTexture( sBkgTex );
			if( nTex != 0 )
				SetTexture( nTex, this.rBkgTex );
		}
		else
		{
			SetBackground( sBkgTex );
		}

		// Show
		Show();

		// Tworzê przyciski.
		btnYes = (Button)CreateObject("Button");
		AddChild( btnYes );
		// Each button is both a sprite child and a child window rooted at this dialog, so it
		// passes the modal check once SetModal runs.
		AddChildWnd( btnYes, this );		
		// Both buttons use uiBtnData's size and textures, so uiBtnData must not be null.
		btnYes.Init( new UIElement( 3,
									0,
									new Vector(),
									uiBtnData.vSize,
									uiBtnData.sUncheckedTex,
									uiBtnData.sCheckedTex,
									uiBtnData.sDisabledTex,
									uiBtnData.sHighlightedTex,
									1,
									"" ),
					module );
		btnYes.DisplayText( Text.Get("&BtnYes&") );
		
		btnNo = (Button)CreateObject("Button");
		AddChild( btnNo );
		AddChildWnd( btnNo, this );		
		btnNo.Init( new UIElement( 4,
									0,
									new Vector(),
									uiBtnData.vSize,
									uiBtnData.sUncheckedTex,
									uiBtnData.sCheckedTex,
									uiBtnData.sDisabledTex,
									uiBtnData.sHighlightedTex,
									1,
									"" ),
					module );
		btnNo.DisplayText( Text.Get("&BtnNo&") );
		PositionButtons();

		// Modal
		SetModal();
		// Modal state and mouse capture are taken last, after the buttons exist; OnButton releases
		// both.
		CaptureMouse();
	}
}
