/**
 * Declares FX textures: each Texture(name) is followed by its File and one Rect or MultiRect
 * region (pixels). The subclasses make their calls in their constructors.
 */
public class FXTexture extends GameObject
{
  native final void  Texture( String sName );
  native final void  File( String sFileName );
  native final void  Rect( int nLeft, int nTop, int nRight, int nBottom );
  /**
   * A region of equal frames: the first at nLeft,nTop of nWidth x nHeight, the frames filling
   * nTotalWidth x nTotalHeight.
   */
  native final void  MultiRect( int nLeft, int nTop, int nWidth, int nHeight, int nTotalWidth, int nTotalHeight );
}
