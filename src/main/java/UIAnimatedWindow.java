//----------------------------------------------------------------------
// Okno, ktore podmienia wspolrzedne tekstury. Co fBackgroundShowTime
// sekund metoda OnFrame() przechodzi do kolejnej klatki z cTextList.
//----------------------------------------------------------------------

public class UIAnimatedWindow extends UIWindow
{
	boolean		bAnime = false;								
	java.util.Vector		cTextList = new java.util.Vector<>();				
	int			nIndex = 0;										 
	float		fBackgroundShowTime = 2f;
		
	float		fLastTime = 0;
	float		fDeltaTime = 0;
	boolean		bLastTimeEdited = false;

							
	void  AddFrame( float fLeft, float fTop, float fRight, float fBottom )
	{
		cTextList.addElement( new Rect( fLeft, fTop, fRight, fBottom ));
	}



	//-------------------------------------------------------------------
	// Shows the current frame and advances the index, wrapping around
	//-------------------------------------------------------------------
	public void OnFrame()
	{
		if (bAnime == false)
			return;

		// With fewer than two frames, nothing visible would change, so nothing is animated.
		if (cTextList.size() < 2)
			return; 

		if (CalculateTime() == false)
			return;

		// The frame at nIndex is shown first and the index advances afterwards. Frames cycle 0, 1,
		// ..., size-1, 0.
		SetTextureCoords((Rect)cTextList.elementAt(nIndex));
	
		nIndex++;

		if (nIndex == cTextList.size() )
			nIndex = 0;
	}



	//-------------------------------------------------------------------
	// Initialize additional sprites for background
	//-------------------------------------------------------------------
	void InitSprites()
	{
	}



	void BlendBackground()
	{
	}



	//-------------------------------------------------------------------
	// Returns true once fBackgroundShowTime has passed
	//-------------------------------------------------------------------
	boolean CalculateTime()
	{
		// The first call after a frame change only starts the timer. The next change therefore
		// comes fBackgroundShowTime seconds (2 by default) after that call, not after the change
		// itself.
		if (bLastTimeEdited == false)
		{
			fLastTime = GetTime();			
			bLastTimeEdited = true;
		}

		// check time 
		fDeltaTime = GetTime() - fLastTime;

		if (fDeltaTime >= fBackgroundShowTime)
		{
			bLastTimeEdited = false;
			return true;
		}

		return false;
	}



	public void OnInit()
	{
		super.OnInit();
		
		InitSprites(); 
	}



	public void Show()
	{ 
		super.Show();
	}



	void AddFrame(Rect cSize)
	{
		cTextList.addElement(cSize);
	}
}
