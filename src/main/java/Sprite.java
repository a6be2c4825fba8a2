/*
 * Java side of the engine's sprite, where most methods are native and the rest build on them.
 * GetTextJustify word-wraps text by measuring each space-delimited token with GetTextExtent and
 * stores its line count in the static m_nLineCnt, which DisplayTextJustify returns after drawing
 * the wrapped text as multiline. GetTextBreakingsJava turns the same wrapping into break offsets.
 * DisplayTextFitSize and its margin variant resize the sprite to the measured text before drawing
 * it.
 */
import java.util.StringTokenizer;

public class Sprite extends GameObject
{
  static final int _MOVIE_MODE_FITTOSPRITE = 0;
  static final int _MOVIE_MODE_CENTER = 1;
  /**
   * Scratch buffer for GetTextBreakingsJava, holding at most 512 break positions per call.
   */
  int[] aTmpTab = new int[512];
  /**
   * Shared by every sprite and starting at 1, it holds the count from the most recent
   * GetTextJustify on any sprite.
   */
  static int m_nLineCnt;

  // Returns the position of each line break in the justified text, not counting earlier breaks.
  public int[] GetTextBreakingsJava(String sText, float fLineSize)
  {
    sText = GetTextJustify(Text.Get(sText), fLineSize);

    int iStrNdx = 0;
    int iTabNdx = 0;

    for (iStrNdx = sText.indexOf("\n", iStrNdx); iStrNdx != -1; iTabNdx++)
    {
      // Example: wrapped text "ab\ncd\nef" has breaks at 2 and 5, stored as 2 and 4, the offsets
      // in "abcdef" where each new line begins.
      this.aTmpTab[iTabNdx] = (iStrNdx - iTabNdx);
      iStrNdx = sText.indexOf("\n", iStrNdx + 1);
    }

    int[] aReturn = new int[iTabNdx];

    for (int i = 0; i < aReturn.length; i++)
    {
      aReturn[i] = this.aTmpTab[i];
    }

    return aReturn;
  }

  void DisplayTextFitSizeWithMargin(String sText, Vector vMargin)
  {
    Vector vTextSize = GetTextExtent(sText);

    // The margin is added on both sides: a 100 by 20 text with margin (5, 3) gives a 110 by 26
    // sprite.
    vTextSize.fX += 2.0F * vMargin.fX;
    vTextSize.fY += 2.0F * vMargin.fY;

    SetSize(vTextSize);
    DisplayText(sText);
  }

  public native void SetTextPosFlags(int nFlags);

  public native void SetTextColor(float fRed, float fGreen, float fBlue, float fAlpha);

  public native void StopAVI();

  public native boolean HasTexture();

  public native boolean IsVisible();

  public native void AddChild(Sprite cChild);

  public native void SetNoTexture();

  public native void ProcessKb(boolean bProcess);

  public native int GetBackgroundHeight();

  public native float GetTextureHeight(int nTexture);

  public native void MoveTop();

  public native boolean CanProcessCapturedMouse();

  public native void CallOnFrameWhileHidden(boolean bCall);

  public native void ChangeFontCharMapping(String sFont, char cChar, boolean bLeft, int nValue);

  public int DisplayTextJustify(String sText, float fMaxLineWidth)
  {
    String sTextToDisplay = GetTextJustify(sText, fMaxLineWidth);

    SetTextPosFlags(ESpriteText.MULTILINE);
    DisplayText(sTextToDisplay);

    // The count comes from the GetTextJustify call above, so it matches the text just drawn.
    return m_nLineCnt;
  }

  public native void SetAlpha(float fAlpha);

  public native boolean ProcessingJoy();

  public final native void SetSpriteMaterial(String sMaterial);

  public native int GetBackgroundWidth();

  public native float GetTextureWidth(int nTexture);

  public native int[] GetTextBreakings(String sText, float fLineSize);

  public native void SetRotation(float fAngle);

  public native float GetRotation();

  public native boolean ProcessingKb();

  public native float GetAlpha();

  public native void ProcessCapturedMouseMove(boolean bProcess);

  public native void SetBackgroundAlpha(float fAlpha);

  public native void SetSize(Vector vSize);

  public native void ClearCaptureMouse();

  void DisplayTextFitSize(String sText)
  {
    DisplayTextFitSizeWithMargin(sText, new Vector());
  }

  public void SetTextColorV(Vector color)
  {
    // The vector's x, y and z become red, green and blue, with alpha fixed at 1.
    SetTextColor(color.fX, color.fY, color.fZ, 1.0F);
  }

  public native void PlayAVI(String sFile, int nMode);

  public native void SetBlendingMode(int nMode);

  public native void SetPos(Vector vPos);

  public final native void SetBackgroundMaterial(String sMaterial);

  public final native void SetTextMaterial(String sMaterial);

  public native void Hide();

  public native boolean SetFont(String sFont);

  public native void DetachFromParent();

  public native boolean SetBackground(String sFile);

  public native void ReleaseBackground();

  public native boolean SetTexture(int nTexture, Rect rCoords);

  public native void ReleaseTexture(int nTexture);

  public native Vector GetTextExtent(String sText);

  public native boolean IsActuallyVisible();

  public native int AddTexture(String sFile);

  public native int AddTexture(String sFile, boolean paramBoolean1, boolean paramBoolean2);

  public native int AddTexture(String sFile, boolean paramBoolean1, boolean paramBoolean2, int paramInt);

  public native float GetBackgroundAlpha();

  public native Vector GetSize();

  public native void ProcessMouse(boolean bProcess);

  public native void CaptureMouse();

  public native void SetTextureCoords(Rect rCoords);

  public native boolean ProcessingMouse();

  public native Vector GetPos();

  public native void SetTextPos(float fX, float fY);

  public String GetTextJustify(String sText, float fMaxLineWidth)
  {
    float fLine = 0.0F;

    String sResult = "";
    int nLineCnt = 0;
    // Delimiters are returned as tokens, so each space is measured and placed like a word.
    StringTokenizer cTokenizer = new StringTokenizer(sText, " ", true);

    while (cTokenizer.hasMoreTokens())
    {
      String sNextToken = cTokenizer.nextToken();
      float fWordWidth = GetTextExtent(sNextToken).fX;
      // A break is made only when the line already has content, so a token wider than the whole
      // line still goes on a line of its own. Example with width 100, where aaa is 60 wide and a
      // space 10: aaa and the space fit at 70, but bbb would reach 130, so the result is "aaa
      // \nbbb" with two lines.
      if ((fLine + fWordWidth > fMaxLineWidth) && (fLine > 0.0F))
      {
        sResult = sResult + "\n";
        fLine = 0.0F;
      }

      // Spaces at the start of a line are dropped
      if ((fLine > 0.0F) || (!sNextToken.equals(" ")))
      {
        sResult = sResult + sNextToken;
      }
      if (fLine == 0.0F) {
        nLineCnt++;
      }
      // A dropped leading space still adds its width, and a line is counted when its first token
      // arrives, so empty text gives zero lines.
      fLine += fWordWidth;
    }

    m_nLineCnt = nLineCnt;
    return sResult;
  }

  public native void SetRelativePos(Vector vPos);

  public native void DisplayText(String sText);

  public native void ProcessJoy(boolean bProcess);

  public native Vector GetTextPos();

  public native Vector GetMousePos();

  public native void Show();

  static
  {
    m_nLineCnt = 1; }
}
