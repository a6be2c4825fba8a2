/**
 * Text placement flags of a sprite (Sprite.SetTextPosFlags). One horizontal and one vertical flag
 * are combined; MULTILINE breaks the text into lines.
 */
public class ESpriteText
{
	static final int HORIZ_LEFT   = 0x0001;
	static final int HORIZ_MIDDLE = 0x0002;
	static final int HORIZ_RIGHT  = 0x0004;
	static final int VERT_TOP     = 0x0010;
	static final int VERT_MIDDLE  = 0x0020;
	static final int VERT_BOTTOM  = 0x0040;
	static final int MULTILINE    = 0x0100;
	static final int CENTER       = HORIZ_MIDDLE | VERT_MIDDLE;
}
