/**
 * Manages a tree of windows drawn as sprites. Each window keeps its child windows, its parent and
 * a root, and SetRoot pushes a root down the whole subtree. One static modal slot controls input:
 * mouse buttons and moves are accepted only when no window is modal or the modal window is this
 * window's root. Tooltips work on a timer: a mouse move restarts a delayed DisplayToolTip call,
 * and moving, hiding, leaving, going modal or destroying cancels it and clears the cursor's
 * tooltip. Layout is kept as fractions of the parent or screen size so RefreshSetSizeAndPos can
 * recompute a subtree, and button events pass up to parents through native calls.
 */
public class Window extends Sprite
{
	/// Menu kontekstowe powiazane z okienkiem.
	ContextMenu			wndContextMenu = null;

	/// Posiadane okienka modalne
	static Window		wndCurrentModal = null;

	/// Okienko macierzyste
	Window				wndParent = null;

	/// Okienko naadrzedne
	Window				wndRoot = null;

	/// Wskaznik na moduł, w którym zakodowane jest to okno.
	Module				module = null;

	/// Tablica postiadanych okienek podrznych
	java.util.Vector	vChildWindows = new java.util.Vector();
	
	/// Zmienne informacyjne
	boolean				bProcessingMouse = false;
	/**
	 * These flags record the last value given to each Process* override, so Show can restore input
	 * handling that Hide switched off through the base class.
	 */
	boolean				bProcessingKb = false;
	boolean				bProcessingJoy = false;
	
	// Obs³uga tool-tipów
	//------------------------------------------------------------------------------------
	/// Tekst dla dymków okienka.
	String				sToolTipText = null;

	/// Czas po którym wyœwietlony ma byæ dymek.
	float				fToolTipTime = 0.5f;
	
	/// Czy dymek jest w³¹czony
	boolean				bToolTipEnabled = false;
	
	/// Czy dymek jest widoczny.
	boolean				bToolTipVisible = false;	
		
	/// Czas poruszania kursorem
	float				fMouseMoveTime = 0;

	/**
	 * Ustawia menu kontekstowe na przycisku.
	 **/
	void SetContextMenu( ContextMenu _contextmenu )
	{
		// Any previous menu is torn down first, and DestroyMenu also clears the static modal
		// window.
		if( wndContextMenu != null )
		{
			// Na wszelki wypadek...
			DestroyMenu();
		}

		// The menu's sprite is managed through the module, and the cursor is taken from it, so
		// without a module nothing new is attached.
		if( module == null )
		{
			GameObject.LogLine("Musisz ustawic modul, zanim zawolasz SetContextMenu dla " + this );
			return;
		}

		// A null argument is stored too, which leaves the window with no context menu.
		wndContextMenu = _contextmenu;

		if( _contextmenu != null )
		{
			// The menu joins this window's children with this window's root. SetModal then
			// re-roots it to itself, so only the menu's subtree gets clicks. The cursor is raised
			// after the menu so it is drawn above it.
			AddChildWnd( _contextmenu, wndRoot );
			_contextmenu.SetModal();
			_contextmenu.MoveTop();
			Cursor cursor = module.GetCursor();
			if( cursor != null )
				cursor.MoveTop();
		}
	}

	/**
	 * Test trafienia
	 **/
	boolean HitTest( Vector hitpoint )
	{
		Vector p = GetPos();
		Vector s = GetSize();
		if( p == null || s == null )
			return false;
		// The rectangle is half-open: left and top edges count as hits, right and bottom edges do
		// not. For example, with position 10 and size 20, x hits from 10 up to but not including
		// 30.
		return ( hitpoint.fX >= p.fX && hitpoint.fX < p.fX + s.fX &&
				hitpoint.fY >= p.fY && hitpoint.fY < p.fY + s.fY );
	}

	/**
	 * Czy obiekt moze przetwarzac wciekniecia przycisków myszy
	 **/
	boolean CanProcessMouseBtns()
	{
		if( wndCurrentModal == null )
			return true;
		// SetModal re-roots the modal window's subtree to itself, so every window inside it passes
		// this test.
		if( wndCurrentModal == wndRoot )
			return true;
		return false;
	}


	/**
	 * Ustawia podpowiedŸ to oknka.
	 **/
	void SetToolTip( String _text )
	{
		// Null or empty text disables the tooltip. A tooltip already shown is redrawn at once with
		// the new text, or removed when the tooltip is disabled.
		if( _text == null )
			bToolTipEnabled = false;
		else
			bToolTipEnabled = (_text.length() > 0);
		
		sToolTipText = _text;
		if( bToolTipVisible )
		{
			if( bToolTipEnabled )
				DisplayToolTip();
			else
				DeleteToolTip();
		}
	}

	/**
	 * Ustawia okno modalne
	 **/
	Window SetModal()
	{
		// The pending tooltip call is cancelled and the cursor tooltip is cleared even if this
		// window was not showing it.
		Cursor cursor = null;

		//Kasuje timera do wytrycia
		DisableCallMethod("DisplayToolTip");

		if( module != null )
			cursor = module.GetCursor();
		
		
		if( cursor != null )
		{
			cursor.DisplayToolTip("");
			bToolTipVisible = false;		
		}
		// Returns the window that was modal before, or null; only one window is held in the modal
		// slot at a time.
		Window wndPrev = wndCurrentModal;
		SetRoot( this );
		wndCurrentModal = this;
		return wndPrev;
	}

	void RemoveChildWnd( Window wnd )
	{
		vChildWindows.removeElement( wnd );
	}
	
	// Ta na do nadpisania.
	//------------------------------------------------------------------------------------
public void RestoreTextures(){}
public void ReleaseTextures(){}	
	ContextMenu CreateContextMenu( float fMouseX, float fMouseY )
	{
		return null;
	}

	void OnCreate()
	{
		// Ustawianie domylsnej czcionki.

		SetFont( "MSSansSerif8" );
		// A new window is its own root until AddChildWnd gives it another.
		wndRoot = this;
	}

	void OnKeyReleased( int nKey, char nAsci ){}

	void OnRBUp( float fMouseX, float fMouseY ){}

	/**
	 * Fractions scale the parent size, or the screen for a top window. With a parent of 800x600
	 * and lw 0.5, lh 0.25, lx 0.5, ly 0.5 and bpos true, size is 400x150 and position is (400-200,
	 * 300-75) = (200, 225). With bpos false, lx and ly give the top-left corner instead of the
	 * center.
	 */
	void SetSizeAndPos( float lw, float lh, float lx, float ly, boolean bpos )
	{
		//Wylicza realne wspolrzedne.

		m_lxpos=lx;
		m_lypos=ly;
		m_lwidth=lw;
		m_lheight=lh;
		m_blpos=bpos;

		int width, height;
		if( wndParent == null )
		{
			width = GameObject.GetScreenWidth();
			height = GameObject.GetScreenHeight();
		}
		else
		{
			Vector v = wndParent.GetSize();
			width = (int)v.fX;
			height = (int)v.fY;
		}

		// If the reference size is zero or less, nothing is placed, but the fractions are still
		// stored so a later refresh can apply them.
		if( width > 0 && height > 0 )
		{
			int w = (int)( lw*width );
			int h = (int)( lh*height );
			int px, py;
			if( bpos )
			{
				px = ((int)( lx*width ))-w/2;
				py = ((int)( ly*height ))-h/2;
			}
			else
			{
				px = (int)( lx*width );
				py = (int)( ly*height );
			}

			// A top window gets an absolute position; a child is placed relative to its parent.
			if( wndParent == null )
			{
				SetPos( new Vector( px, py, 0.0f ) );
			}
			else
			{
				SetRelativePos( new Vector( px, py, 0.0f ) );
			}
			SetSize( new Vector( w, h, 0.0f ) );
		}
	}

	/**
	 * These hold the last layout given to SetSizeAndPos. The defaults cover the full reference
	 * area from its top-left corner.
	 */
	float m_lxpos=0.0f, m_lypos=0.0f, m_lwidth=1.0f, m_lheight=1.0f;
	boolean m_blpos=false;

	void RefreshSetSizeAndPos()
	{
		// The parent is resized before its children, so each child reads the parent's new size.
		SetSizeAndPos( m_lwidth, m_lheight, m_lxpos, m_lypos, m_blpos );

		Window wnd = null;
		int cnt = vChildWindows.size();
		for( int i=0; i<cnt; i++ )
		{
			wnd = ( Window )vChildWindows.elementAt( i );
			if( wnd != null )
				wnd.RefreshSetSizeAndPos();
		}
	}
	
	/**
	 * The default handling only passes the button event to the parent through the native call. A
	 * window with no parent drops it. The three handlers below follow the same rule.
	 */
	void OnButton( Button btnSender )
	{
		if( btnSender == null )
			return;

		if( wndParent != null )
		{
			wndParent.CallOnButton( btnSender );
		}
	}

	void OnButtonHighlight(Button btnSender)
	{
		if( btnSender == null )
			return;
		if( wndParent != null )
		{
			wndParent.CallOnButtonHighlight( btnSender );
		}
	}
	
	void OnButtonRB( Button btnSender )
	{
		if( btnSender == null )
			return;
		if( wndParent != null )
		{
			wndParent.CallOnButtonRB( btnSender );
		}
	}

	void OnButtonDoubleClick( Button btnSender )
	{
		if( btnSender == null )
			return;
		if( wndParent != null )
			wndParent.CallOnButtonDoubleClick( btnSender );
	}

	public native void CallOnButton( Button btnSender );
	public native void CallOnButtonHighlight( Button btnSender );
	public native void CallOnButtonDoubleClick( Button btnSender );
	public native void CallOnButtonRB( Button btnSender );

	/// Uniewa¿niamy tooltip jezeli obiekt jest przesuwany.
	public void SetPos( Vector vPos )
	{
		// Moving cancels the pending delayed tooltip call and hides a tooltip that is shown. The
		// cursor is cleared only when this window's tooltip is visible.
		super.SetPos( vPos );

		//Kasuje timera do wytrycia
		DisableCallMethod("DisplayToolTip");
		
		Cursor cursor = null;
		if( module != null )
			cursor = module.GetCursor();
		if( cursor != null && bToolTipVisible )
		{
			cursor.DisplayToolTip("");
			bToolTipVisible = false;		
		}	
	}

	void SetModule( Module windowMod )
	{
		module = windowMod;
	}

	/**
	 * Sets the alpha of the whole subtree, depth first.
	 */
	void SetAlphaForAll( float _alpha )
	{
		SetAlpha( _alpha );
		Window wnd = null;
		int cnt = vChildWindows.size();
		for( int i=0; i<cnt; i++ )
		{
			wnd = ( Window )vChildWindows.elementAt( i );
			if( wnd != null )
				wnd.SetAlphaForAll( _alpha );
		}
	}

	void DestroyMenu()
	{
		if( wndContextMenu == null )
			return;
		// A menu is only attached when a module is set, so module is non-null here. The menu first
		// tears down its own subtree, then it is unlinked, removed from the module and deleted,
		// and the modal lock taken in SetContextMenu is released.
		wndContextMenu.Destroy();
		RemoveChildWnd( wndContextMenu );
		module.RemoveSprite( wndContextMenu );
		wndContextMenu.delete();
		wndContextMenu = null;
		ClearModal();
	}



	void OnMouseMove( float fMouseX, float fMouseY, int iButtonsFlags )
	{
		// Each move hides the tooltip and restarts the timer, so the tooltip appears only after
		// the cursor rests for fToolTipTime (0.5 by default). Cancelling first keeps at most one
		// pending call.
		if( bToolTipEnabled )
		{
			Cursor cursor = null;
			if( module != null )
				cursor = module.GetCursor();
			if( cursor != null && bToolTipVisible )
			{
				cursor.DisplayToolTip("");
				bToolTipVisible = false;
			}
			
			DisableCallMethod("DisplayToolTip");
			CallMethodIn( "DisplayToolTip", fToolTipTime );
		}
	}
	


	void OnMouseLeave( float fMouseX, float fMouseY )
	{
		// Leaving cancels the pending call and hides a tooltip that is shown.
		if( bToolTipEnabled )
		{
			DisableCallMethod("DisplayToolTip");
			Cursor cursor = null;
			if( module != null )
				cursor = module.GetCursor();
			if( cursor != null && bToolTipVisible )
			{
				cursor.DisplayToolTip("");
				bToolTipVisible = false;
			}
		}
	}

	public void Hide()
	{
		DisableCallMethod("DisplayToolTip");

		Cursor cursor = null;
		if( module != null )
			cursor = module.GetCursor();
		if( cursor != null && bToolTipVisible )
		{
			cursor.DisplayToolTip("");
			bToolTipVisible = false;		
		}
		// Input is switched off through the base methods, so the saved flags stay unchanged for
		// Show.
		super.ProcessMouse( false );
		super.ProcessKb( false );
		super.ProcessJoy( false );
		super.Hide();
	}

	void Destroy()
	{
		ReleaseTextures();
		Window wnd = null;
		// Children are taken from index 0 and unlinked before each one's Destroy recurses into its
		// own subtree. After that each child is deleted, so the loop empties the list.
		while( vChildWindows.size() > 0 )
		{
			wnd = ( Window )vChildWindows.elementAt(0);
			vChildWindows.removeElementAt( 0 );
			wnd.Destroy();
			wnd.delete();
			wnd = null;
		}

		DeleteToolTip();

		// Without a module set, the sprite is removed through GetModule instead.
		if( module != null )
			module.RemoveSprite( this );
		else
			GetModule().RemoveSprite( this );
	}

	void AddChildWnd( Window wndNew, Window wndRt )
	{
		// A window re-added to its own parent is removed and appended again, so it moves to the
		// end of the list. A window is never kept in two child lists.
		if( wndNew.wndParent != null )
			wndNew.wndParent.RemoveChildWnd( wndNew );
		vChildWindows.addElement( wndNew );
		wndNew.SetRoot( wndRt );
		wndNew.wndParent = this;
	}

	/**
	 * Sets the root recursively for the whole subtree.
	 */
	void SetRoot( Window wndRt )
	{
		wndRoot = wndRt;
		int nChildCount = vChildWindows.size();
		for( int i=0; i<nChildCount; i++ )
		{
			Window child = ( Window )vChildWindows.elementAt( i );
			if( child != null )
				child.SetRoot( wndRt );
		}
	}
	
	/**
	 * The cursor tooltip is cleared whether or not this window showed it, and the modal slot is
	 * emptied without checking which window holds it.
	 */
	void ClearModal()
	{
		//Kasuje timera do wytrycia
		DisableCallMethod("DisplayToolTip");

		//Wylancza Tooltip
		Cursor cursor = null;
		if( module != null )
			cursor = module.GetCursor();
		if( cursor != null )
		{
			cursor.DisplayToolTip("");
			bToolTipVisible = false;
		}

		wndCurrentModal = null;
	}

	/**
	 * This is the target of the delayed CallMethodIn. The text is shown only when there is a
	 * cursor, the text is non-empty and the window is visible. Without a cursor, the visible flag
	 * is left as it was.
	 */
	void DisplayToolTip()
	{
		Cursor cursor = null;
		if( module != null )
			cursor = module.GetCursor();
		if( cursor != null )
		{
			if( sToolTipText != null )
			{
				if( sToolTipText.length() > 0 )
				{
					if( IsVisible() )
					{
						cursor.DisplayToolTip( sToolTipText );
						bToolTipVisible = true;
					}
					else
					{
						bToolTipVisible = false;					
					}
				}
				else
				{
					bToolTipVisible = false;
				}			
			}
			else
			{
				bToolTipVisible = false;						
			}
		}
	}
	
	void DeleteToolTip()
	{
		//Kasuje timera do wytrycia
		DisableCallMethod("DisplayToolTip");

		//Wylancza Tooltip
		Cursor cursor = null;
		if( module != null )
			cursor = module.GetCursor();
		// The cursor is cleared only when this window's tooltip is shown, so other windows'
		// tooltips are left alone.
		if( cursor != null && bToolTipVisible )
		{
			cursor.DisplayToolTip("");
			bToolTipVisible = false;			
		}
	}

	boolean IsCursorInWindow()
	{
		// Returns false while another window's modal state blocks mouse moves here.
		if ( !CanProcessMouseMove() )
			return false;
		
		Vector vPos = GetPos();
		Vector vSize = GetSize();
		Vector vMousePos = GetMousePos();
		
		// Unlike HitTest, the edges are inclusive: with position 10 and size 20, x = 30 still
		// counts as inside.
		if( vMousePos.fX >= vPos.fX && vMousePos.fX <= vPos.fX + vSize.fX &&
			 vMousePos.fY >= vPos.fY && vMousePos.fY <= vPos.fY + vSize.fY )
			return true;
		return false;
	}

	
	Vector GetCenterPos()
	{
		Vector p = GetPos();
		Vector s = GetSize();
		
		// Half the size is added on each axis, z included.
		return new Vector( p.fX + s.fX/2.0f,
							p.fY + s.fY/2.0f,	p.fZ + s.fZ/2.0f );
	}
	
	/**
	 * Zwraca pozycjê logiczn¹ koordynatu (0.0-1.0)
	 **/
	Vector GetLogicalPos( Vector hitpoint )
	{
		Vector p = GetPos();
		Vector s = GetSize();
		
		// With position (100,50), size (200,100) and point (150,100), the result is (0.25, 0.5). A
		// zero size gives 0 on that axis, and points outside the window give values outside 0 to
		// 1.
		float x = hitpoint.fX - p.fX;
		if( s.fX != 0.0f )
			x /= s.fX ;
		else
			x = 0;
		
		float y = hitpoint.fY - p.fY;
		if( s.fY != 0.0f )
			y /= s.fY;
		else
			y = 0;
		
		return new Vector( x, y, 0.0f );
	}
	
	/**
	 * Czy obiekt mo¿e przetwarzaæ ruch
	 **/
	boolean CanProcessMouseMove()
	{
		if ( wndCurrentModal == null )
		{
			return true;
		}
		
		if ( wndCurrentModal == wndRoot )
		{
			return true;
		}
		
		return false;
	}
	
	public void Show()
	{
		// Reapplies the input flags saved by the overrides below before showing.
		super.ProcessMouse( bProcessingMouse );
		super.ProcessKb( bProcessingKb );
		super.ProcessJoy( bProcessingJoy );
		super.Show();
	}
	
	/**
	 * Passes the value to the base class and records it for Show.
	 */
	public void ProcessMouse( boolean bProcess )
	{
		super.ProcessMouse( bProcess );
		bProcessingMouse = bProcess;
	}

	public void ProcessKb( boolean bProcess )
	{
		super.ProcessKb( bProcess );
		bProcessingKb = bProcess;
	}

	public void ProcessJoy( boolean bProcess )
	{
		super.ProcessJoy( bProcess );
		bProcessingJoy = bProcess;
	}
}
