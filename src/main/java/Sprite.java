import java.util.StringTokenizer;

/**
 * Java-side text helpers over the native sprite methods.
 */
public class Sprite extends GameObject
{
  static final int _MOVIE_MODE_FITTOSPRITE = 0;
  static final int _MOVIE_MODE_CENTER = 1;
  /**
   * This table holds at most 512 line breaks. Text with more breaks throws
   * ArrayIndexOutOfBoundsException.
   */
  int[] aTmpTab = new int[512];
  /**
   * Shared by every sprite. It holds the line count of the most recent GetTextJustify call on any
   * sprite.
   */
  static int m_nLineCnt;

  // Returns the position of each line break in the justified text, not counting earlier breaks.
  public int[] GetTextBreakingsJava(String sText, float fLineSize)
  {
    // The string is resolved through Text.Get here. DisplayTextJustify justifies its argument as
    // given.
    sText = GetTextJustify(Text.Get(sText), fLineSize);

    int iStrNdx = 0;
    int iTabNdx = 0;

    // Each offset is counted in the text with its newlines removed. For example, "ab\ncd\nef"
    // breaks at 2 and 5 and returns 2 and 4.
    for (iStrNdx = sText.indexOf("\n", iStrNdx); iStrNdx != -1; iTabNdx++)
    {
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

    // The margin is added on both sides. A 100x20 text with a (5, 2) margin gives a 110x24 sprite.
    vTextSize.fX += 2.0F * vMargin.fX;
    vTextSize.fY += 2.0F * vMargin.fY;

    SetSize(vTextSize);
    DisplayText(sText);
  }

  public native void SetTextPosFlags(int paramInt);

  public native void SetTextColor(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

  public native void StopAVI();

  public native boolean HasTexture();

  public native boolean IsVisible();

  public native void AddChild(Sprite paramSprite);

  public native void SetNoTexture();

  public native void ProcessKb(boolean paramBoolean);

  public native int GetBackgroundHeight();

  public native float GetTextureHeight(int paramInt);

  public native void MoveTop();

  public native boolean CanProcessCapturedMouse();

  public native void CallOnFrameWhileHidden(boolean paramBoolean);

  public native void ChangeFontCharMapping(String paramString, char paramChar, boolean paramBoolean, int paramInt);

  public int DisplayTextJustify(String sText, float fMaxLineWidth)
  {
    String sTextToDisplay = GetTextJustify(sText, fMaxLineWidth);

    SetTextPosFlags(ESpriteText.MULTILINE);
    DisplayText(sTextToDisplay);

    // This is the count set by the GetTextJustify call just above.
    return m_nLineCnt;
  }

  public native void SetAlpha(float paramFloat);

  public native boolean ProcessingJoy();

  public final native void SetSpriteMaterial(String paramString);

  public native int GetBackgroundWidth();

  public native float GetTextureWidth(int paramInt);

  public native int[] GetTextBreakings(String paramString, float paramFloat);

  public native void SetRotation(float paramFloat);

  public native float GetRotation();

  public native boolean ProcessingKb();

  public native float GetAlpha();

  public native void ProcessCapturedMouseMove(boolean paramBoolean);

  public native void SetBackgroundAlpha(float paramFloat);

  public native void SetSize(Vector paramVector);

  public native void ClearCaptureMouse();

  void DisplayTextFitSize(String sText)
  {
    DisplayTextFitSizeWithMargin(sText, new Vector());
  }

  public void SetTextColorV(Vector color)
  {
    // The vector's three components become red, green and blue, and alpha is always 1.
    SetTextColor(color.fX, color.fY, color.fZ, 1.0F);
  }

  public native void PlayAVI(String paramString, int paramInt);

  public native void SetBlendingMode(int paramInt);

  public native void SetPos(Vector paramVector);

  public final native void SetBackgroundMaterial(String paramString);

  public final native void SetTextMaterial(String paramString);

  public native void Hide();

  public native boolean SetFont(String paramString);

  public native void DetachFromParent();

  public native boolean SetBackground(String paramString);

  public native void ReleaseBackground();

  public native boolean SetTexture(int paramInt, Rect paramRect);

  public native void ReleaseTexture(int paramInt);

  public native Vector GetTextExtent(String paramString);

  public native boolean IsActuallyVisible();

  public native int AddTexture(String paramString);

  public native int AddTexture(String paramString, boolean paramBoolean1, boolean paramBoolean2);

  public native int AddTexture(String paramString, boolean paramBoolean1, boolean paramBoolean2, int paramInt);

  public native float GetBackgroundAlpha();

  public native Vector GetSize();

  public native void ProcessMouse(boolean paramBoolean);

  public native void CaptureMouse();

  public native void SetTextureCoords(Rect paramRect);

  public native boolean ProcessingMouse();

  public native Vector GetPos();

  public native void SetTextPos(float paramFloat1, float paramFloat2);

  public String GetTextJustify(String sText, float fMaxLineWidth)
  {
    float fLine = 0.0F;

    String sResult = "";
    int nLineCnt = 0;
    // Spaces come back as tokens, so their widths count toward the line.
    StringTokenizer cTokenizer = new StringTokenizer(sText, " ", true);

    while (cTokenizer.hasMoreTokens())
    {
      String sNextToken = cTokenizer.nextToken();
      float fWordWidth = GetTextExtent(sNextToken).fX;
      // A line breaks only if it already holds something. A word wider than the limit goes on a
      // line by itself and overflows it. For example, with a limit of 100, "aaa"(60) + " "(10) +
      // "bbb"(60) breaks before "bbb" and gives 2 lines.
      if ((fLine + fWordWidth > fMaxLineWidth) && (fLine > 0.0F))
      {
        sResult = new StringBuffer().append(sResult).append("\n").toString();
        fLine = 0.0F;
      }

      // Spaces at the start of a line are dropped
      if ((fLine > 0.0F) || (!sNextToken.equals(" ")))
      {
        sResult = new StringBuffer().append(sResult).append(sNextToken).toString();
      }
      // A line is counted when its first token is reached. Empty input returns "" and a count of
      // 0.
      if (fLine == 0.0F) {
        nLineCnt++;
      }
      fLine += fWordWidth;
    }

    m_nLineCnt = nLineCnt;
    return sResult;
  }

  public native void SetRelativePos(Vector paramVector);

  public native void DisplayText(String paramString);

  public native void ProcessJoy(boolean paramBoolean);

  public native Vector GetTextPos();

  public native Vector GetMousePos();

  public native void Show();

  static
  {
    // Reads 1 until the first justification runs.
    m_nLineCnt = 1; }
}
