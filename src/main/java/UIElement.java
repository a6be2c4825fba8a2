/**
 * Description of one element of the old Window framework, read by Button.Init and ListBox.Init.
 * The r*Tex regions are empty Rects, as Button's own, unless set after construction.
 */
public class UIElement
{
	int nID;
	int nIDExtra;
	Vector vPos;
	Vector vSize;
	String sUncheckedTex;
	String sCheckedTex;
	String sDisabledTex;
	String sHighlightedTex;
	Rect rUncheckedTex = new Rect();
	Rect rCheckedTex = new Rect();
	Rect rDisabledTex = new Rect();
	Rect rHighlightedTex = new Rect();
	/** Low byte: button type; second byte: starting state (see Button.Init). */
	int nFlags;
	String sText;

	UIElement(int nID_, int nIDExtra_, Vector vPos_, Vector vSize_, String sUncheckedTex_, String sCheckedTex_, String sDisabledTex_, String sHighlightedTex_, int nFlags_, String sText_)
	{
		nID = nID_;
		nIDExtra = nIDExtra_;
		vPos = vPos_;
		vSize = vSize_;
		sUncheckedTex = sUncheckedTex_;
		sCheckedTex = sCheckedTex_;
		sDisabledTex = sDisabledTex_;
		sHighlightedTex = sHighlightedTex_;
		nFlags = nFlags_;
		sText = sText_;
	}
}
