/**
 * A progress bar drawn from child windows textured with m_cFocusTexture: one bar per unit in
 * discrete mode, or a single bar clipped to the position in continuous mode. Init sets the type
 * and calls SetRange, which builds the bars and then runs UpdateProgress; SetProgressPos clamps
 * the position to 0..range and redraws. Discrete mode shows the first m_nCurPos bars; continuous
 * mode scales one bar's width and texture coordinates by m_nCurPos over m_nRange. SetRange only
 * appends to vProgress, so bars from an earlier, larger range are kept and reused.
 */
public class UIProgressBar extends UIControlObject {
	
	final static int _TYPE_DISCRETE		= 0;
	final static int _TYPE_CONTINUOUS	= 1;
	
	java.util.Vector 	vProgress 		= new java.util.Vector();
	
	/**
	 * Any value other than _TYPE_CONTINUOUS is handled as discrete.
	 */
	int 	m_nProgressType;
	int 	m_nRange 		= 0;
	/**
	 * Gap between discrete bars, in size units.
	 */
	int 	m_nSeparator 	= 1;
	float 	m_fDiscreteWidth;
	
	int 	m_nCurPos		= 0 ;
	
	// Set once the bar texture was reloaded after a failed SetTexture.
	boolean m_bReloadingTexture = false;
	
	boolean Load(ParseKeyword key)
	{
		super.Load(key);
		return true;
	}
	
	void SetRange(int nNewRange)
	{
		// When the range is unchanged, no bars are rebuilt. Only the range and the drawing are
		// updated.
		if (m_nRange != nNewRange) {
			if (m_nProgressType != _TYPE_CONTINUOUS) {
				int nPrgCount = vProgress.size();
				Window progress;
			
				// prosty rachunek aby wyliczyc szerokosc jednego paska 
				Vector size = GetSize();
				if (size.Len() == 0f) {
					OnSizeAndPos();
					size = GetSize();
				}
				// Width 100, range 10 and separator 1 give (100 - 9) / 10 = 9.1 per bar.
				m_fDiscreteWidth = (size.fX - (nNewRange - 1) * m_nSeparator) / nNewRange;
				Vector pos = new Vector();
				int i;
			
				// Sprzata po starym stanie
				// Ukrywa niepotrzebne juz paski 
				for(i = 0; i < nPrgCount; i++) {
					((Window)vProgress.elementAt(i)).Hide();
				}
			
				// dodaje nowe paski jescze nieistniejace juz 
				for(i = nPrgCount; i < nNewRange; i++) {
					progress = (Window)CreateObject("Window");
					AddChild(progress);

					// On the first failed SetTexture the texture is reloaded and SetRange
					// restarts; since m_nRange is still unchanged the rebuild runs again. The flag
					// is never cleared, so later failures carry on with the window as it is.
					if (progress.SetTexture(m_cFocusTexture.m_nId, m_cFocusTexture.GetLogicRect()) == false){
						if (m_bReloadingTexture == false){
							GameObject.CrashLog("SetTexture: false "+ m_cFocusTexture.m_nId  );
							m_bReloadingTexture = true;
							LoadTexture( m_cFocusTexture );
							GameObject.CrashLog("  po przeladowaniu "+ m_cFocusTexture.m_nId  );
							SetRange(nNewRange);
							return;
						}
					}
					progress.Hide();
					progress.ProcessMouse( false );
					vProgress.addElement(progress);
				}
			
				// stawianie pozycji pasków wraz ze zmienionymi ich rozmiarami 
				for(i = 0; i < nNewRange; i++) {
					progress = (Window)vProgress.elementAt(i);
					progress.SetSize(new Vector(m_fDiscreteWidth, size.fY, 0.0f));
					progress.SetRelativePos(pos);
					pos.fX += m_fDiscreteWidth + m_nSeparator;
				}
			} else {
				// In continuous mode the single bar is made once; later ranges only change its
				// scaling in UpdateProgress.
				if (vProgress.size() == 0){
					Window  progress;
					progress = (Window)CreateObject("Window");
					AddChild(progress);
					boolean bRes = progress.SetTexture(m_cFocusTexture.m_nId, m_cFocusTexture.GetLogicRect());
					if (bRes == false){
						if (m_bReloadingTexture == false){
							GameObject.CrashLog("SetTexture: false "+ m_cFocusTexture.m_nId  );
							m_bReloadingTexture = true;
							LoadTexture( m_cFocusTexture );
							GameObject.CrashLog("  po przeladowaniu "+ m_cFocusTexture.m_nId  );
							SetRange(nNewRange);
							return;
						}
					}
				
					progress.SetRelativePos(new Vector());
					progress.Show();
					progress.ProcessMouse( false );
					vProgress.addElement(progress);
				}
			}
		}
		// The range is stored after the rebuild, so a later call with the same range skips it.
		m_nRange = nNewRange;
		UpdateProgress();
	}

	String RectToString(Rect rect){
		return new String("(l:"+ rect.fLeft + " t: " +rect.fTop +" r: "+rect.fRight +" b: "+rect.fBottom +")" );
		}
	
	void UpdateProgress()
	{
	    Window progress = null;

		if (m_nProgressType != _TYPE_CONTINUOUS) {
			int i;
			for (i = 0; i < m_nRange; i++) {
				progress = (Window)vProgress.elementAt(i);
				if (progress != null) {
					// Bars below the position are shown: position 3 shows bars 0, 1 and 2.
					if (i < m_nCurPos){
						progress.Show();
					} else {
						progress.Hide();
					}
				}
			}
		} else {	 
			// continuous mode: a single bar clipped to the current position
			Vector size = GetSize();
			// Texture width per unit in normalized coordinates: a rect from 0 to 128 in a 256-wide
			// texture with range 4 gives 0.125.
			float fTexUnitWidth = (m_cFocusTexture.m_rRect.fRight - m_cFocusTexture.m_rRect.fLeft) / m_cFocusTexture.m_fWidth / m_nRange;
			float fUnitWidth = size.fX / m_nRange;
			progress = (Window)vProgress.elementAt(0);
			if (progress != null) {
				Rect rect = new Rect(m_cFocusTexture.m_rRect.fLeft / m_cFocusTexture.m_fWidth,
									m_cFocusTexture.m_rRect.fTop / m_cFocusTexture.m_fHeight,
									m_cFocusTexture.m_rRect.fLeft / m_cFocusTexture.m_fWidth + m_nCurPos * fTexUnitWidth,
									m_cFocusTexture.m_rRect.fBottom / m_cFocusTexture.m_fHeight);
				progress.SetTextureCoords(rect);
				// Width grows with the position: width 100, range 4 and position 3 give 75.
				progress.SetSize(new Vector(fUnitWidth * m_nCurPos, size.fY, 0.0f));
				
				progress.Show();
			}
		}
	}
		
	void Init(int nProgressType, int nRange)
	{
		m_bCanFocus = false;
		
		// Without a focus texture, the type and range stay unset.
		if (m_cFocusTexture == null ) {
			return;
		}

		// A missing rect defaults to the whole texture.
		if( m_cFocusTexture.m_rRect == null  )
			m_cFocusTexture.m_rRect = new Rect( 0f, 0f, 1f, 1f );
		
		m_nProgressType = nProgressType;
		SetRange  	(nRange);
	}

	void SetProgressPos(int nNewPos)
	{
		if (nNewPos == m_nCurPos)
		{
			return;
		}
		
		// Range 10 clamps 15 to 10 and -2 to 0.
		if (nNewPos > m_nRange)
			nNewPos = m_nRange;
		
		if (nNewPos < 0)
			nNewPos = 0;
		m_nCurPos		= nNewPos;
		UpdateProgress();
	}
	
	public void OnDestroy() {
		
		// Only the list is cleared; the windows stay children of the bar.
		vProgress.removeAllElements();
	}

}
