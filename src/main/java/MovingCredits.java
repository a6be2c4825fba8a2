/**
 * Moving credits: lines of text read from a script file
 * and scrolled upward across the screen
 *
 */
public class MovingCredits extends GameObject
{
	/**
	 *	Holds a credits text sprite
	 *  with its start position
	 */
	class SpriteInfo
	{
		Sprite m_Sprite = null;
		Vector m_vStartPos = new Vector();

		SpriteInfo(Sprite sprite, Vector vStart)
		{
			m_Sprite = sprite;
			m_vStartPos.Set(vStart);
		}
	};

	/**
	 * Sprites container
	 */
	java.util.Vector m_Sprites = new java.util.Vector();

	/**
	 * Font container
	 */
	java.util.Vector m_Fonts = new java.util.Vector();

	Module m_Module = null;
	boolean bUpdate = false;
	float m_fLastTime = 0.0f;
	float m_fSpeed = 0.0f;
	float m_fScreenWidth;
	float m_fScreenHeight;
	float m_fLastElemSpacing = -50.0f;

	/**
	 * Releases fonts
	 */
	private void ReleaseFonts()
	{
		for(int i = 0; i < m_Fonts.size(); i++)
		{
			CreditsFont f = (CreditsFont)m_Fonts.elementAt(i);
			f.ReleaseFont(m_Module);
		}
		m_Fonts.clear();
	}


	/**
	 * Main exec method
	 */
	private void Update()
	{
		// Movement scales with the time elapsed since the previous Update, so the scroll speed
		// does not depend on how often the timer fires.
		float fDt = GetTime() - m_fLastTime;
		float fMove = m_fSpeed * fDt;
		for(int i = 0; i < m_Sprites.size(); i++)
		{
			SpriteInfo txt = (SpriteInfo)m_Sprites.elementAt(i);
			Vector vPos = txt.m_Sprite.GetPos();

			vPos.fY -= fMove;
			txt.m_Sprite.SetPos(vPos);

			// A line is shown only between the bottom edge and m_fLastElemSpacing. The default of
			// -50 lets a line scroll 50 units past the top before it is hidden.
			if((vPos.fY <= m_fScreenHeight) && (vPos.fY >= m_fLastElemSpacing))
				txt.m_Sprite.Show();
			else
				txt.m_Sprite.Hide();
		}
		if(m_Sprites.size() > 0)
		{
			// Init gives each line a larger start Y than the one before, so the last element is
			// the lowest line. Once it passes m_fLastElemSpacing, every line goes back to its
			// start and the credits loop.
			SpriteInfo f = (SpriteInfo)m_Sprites.elementAt(m_Sprites.size() - 1);
			f.m_Sprite.GetPos();
			// restart once the last line has scrolled past the top
			if(f.m_Sprite.GetPos().fY < m_fLastElemSpacing)
			{
				InitStartPos();
			}
		}
		m_fLastTime = GetTime();
	}

	/**
	 * Sets up for texts their start positions
	 *
	 */
	private void InitStartPos()
	{
		for(int i = 0; i < m_Sprites.size(); i++)
		{
			SpriteInfo txt = (SpriteInfo)m_Sprites.elementAt(i);
			txt.m_Sprite.SetPos(txt.m_vStartPos);
		}
	}


	/**
	 * Clears texts
	 */
	private void ReleaseTexts()
	{
		for(int i = 0; i < m_Sprites.size(); i++)
		{
			SpriteInfo txt = (SpriteInfo)m_Sprites.elementAt(i);
			// delete sprite
			txt.m_Sprite.DetachFromParent();
			txt.m_Sprite.RemoveSprite(txt.m_Sprite);
			txt.m_Sprite.delete();
			txt.m_Sprite = null;
		}
		m_Sprites.clear();
	}


	/**
	 * Loads font files info and prepares text
	 */
	public void Init(String sScriptFile, Module mod)
	{
		m_Module = mod;
		ParseKeyword Root = ParseFile(sScriptFile);
		if(Root == null)
		{
			CrashLog("No file " + sScriptFile + "!\n");
			return;
		}
		ParseKeyword Key = null;
		ParseKeyword SubKey = null;
		Sprite sprText = null;
		// Counting starts at the screen height, so the first line begins below the bottom edge.
		float fCurrPos = GetScreenHeight();
		m_fScreenWidth = GetScreenWidth();
		m_fScreenHeight = GetScreenHeight();
		float fDefaultSpace = 0;
	    float fHorizPos = 0.5f * m_fScreenWidth;
		String sDefaultFont = Fonts.GetDefaultFont();

		for (Key = Root; Key!=null; Key=Key.GetNext())
		{
			if(Key.Equals("LoadFont"))
			{
				// ID
				// name
				// Size
				CreditsFont font = new CreditsFont(Key.GetSParam(0), Key.GetSParam(1),
					Key.GetIParam(2), m_Module);
				m_Fonts.addElement(font);
			}
			// Default font
			else if(Key.Equals("DefaultFont"))
			{
				sDefaultFont = Key.GetSParam(0);
			}
			else if(Key.Equals("DefaultFontRes"))
			{
				int iWidth = Key.GetIParam(0);
				// This applies only when the screen width matches exactly.
				if(m_fScreenWidth == iWidth)
					sDefaultFont = Key.GetSParam(1);
			}
			// Default space (in %)
			else if(Key.Equals("DefaultSpace"))
			{
				fDefaultSpace = Key.GetFParam(0);
				// A value below 1 is a fraction of the screen height, so 0.05 on a screen 600 high
				// gives 30. A value of 1 or more is used as is.
				if(fDefaultSpace < 1)
					fDefaultSpace *= m_fScreenHeight;
			}
			// default space with resource
			else if(Key.Equals("DefaultSpaceRes"))
			{
				int iWidth = Key.GetIParam(0);
				if(m_fScreenWidth == iWidth)
					fDefaultSpace = Key.GetFParam(1);
				if(fDefaultSpace < 1)
					fDefaultSpace *= m_fScreenHeight;
			}
			// horizontal position of texts in percents of screen width
			else if(Key.Equals("HorizPos"))
			{
				fHorizPos = Key.GetFParam(0);
				if(fHorizPos < 1)
					fHorizPos *= m_fScreenWidth;
			}
			else if(Key.Equals("Speed"))
			{
				m_fSpeed = Key.GetFParam(0);
				// A fractional speed is scaled by the screen width.
				if(m_fSpeed < 1)
					m_fSpeed *= m_fScreenWidth;
			}
			else if(Key.Equals("LastLineSpacing"))
			{
				m_fLastElemSpacing = Key.GetFParam(0);
				// The absolute value is taken so a negative fraction also scales. For example,
				// -0.1 on a screen 600 high gives -60, which is above the top edge.
				if(Math.abs(m_fLastElemSpacing) < 1)
					m_fLastElemSpacing *= m_fScreenHeight;
			}
			if(Key.Equals("Line"))
			{
				float fSpace = fDefaultSpace;
				String sFont = sDefaultFont;
				// The size stays 1x1, so each line moves fCurrPos down by fSpace + 1. A space of
				// 30 puts the next line 31 lower.
				Vector vSize = new Vector(1,1,0);
				// create text element
				sprText = (Sprite)CreateObject("Sprite");
				m_Module.AddSprite(sprText);
				sprText.MoveTop();
				// text name
				sprText.DisplayText(Key.GetSParamLocalized(0));

                //ensures center alignment
                sprText.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE);
				// get child elements
				for (SubKey = Key.GetChild(); SubKey!=null; SubKey=SubKey.GetNext())
				{
					if(SubKey.Equals("Font"))
					{
						sFont = SubKey.GetSParam(0);
					}
					else if (SubKey.Equals("FontRes"))
					{
						int iWidth = SubKey.GetIParam(0);
						if(m_fScreenWidth == iWidth)
							sFont = SubKey.GetSParam(1);
					}
					else if(SubKey.Equals("Space"))
					{
						fSpace = SubKey.GetFParam(0);
						// in %
						if(fSpace < 1)
							fSpace *= m_fScreenHeight;
					}
				}
				// set appropriate font
				sprText.SetFont(sFont);
				// set text position
				Vector vPos = new Vector(fHorizPos, fCurrPos + fSpace, 0);
				SpriteInfo txt = new SpriteInfo(sprText, vPos);

				// set position after position for text
				fCurrPos += fSpace + vSize.fY;
				// set size
				sprText.SetSize(vSize);
				m_Sprites.addElement(txt);
			}
		}
	}


	/**
	 * Cleans texts
	 */
	public void End()
	{
		// The timer is stopped first so that Update cannot touch sprites while they are being
		// released.
		DisableCallMethod("Update");
		ReleaseTexts();
		ReleaseFonts();
	}


	/**
	 * Starts running the texts
	 */
	public void Start()
	{
		CallMethodEvery("Update", 0.01f);
		InitStartPos();
		// The time base is reset so the first Update does not jump by the time spent before Start.
		m_fLastTime = GetTime();
		if(m_Sprites.size() > 0)
			((SpriteInfo)m_Sprites.elementAt(0)).m_Sprite.Show();
	}

	/**
	 * Font loaded for the credits
	 *
	 */
	class CreditsFont
	{
		String m_sID = null;
		String m_sName = null;
		int m_iHeight = 0;

		CreditsFont(String ID, String name, int height, Module module)
		{
			m_sID = ID;
			m_sName = name;
			m_iHeight = height;
			if(!module.LoadFont(m_sID, m_sName, m_iHeight, 0))
			{
				CrashLog("Font ID " + m_sID + ", name " + m_sName + " not loaded !!!\n");
			}
		}

		void ReleaseFont(Module module){
			module.ReleaseFont(m_sID);
		}
	};

};
