/**
 * A rectangle given by its left, top, right and bottom edges (texture coordinates in pixels).
 */
public class Rect
{
	float fLeft;
	float fTop;
	float fRight;
	float fBottom;

	Rect()
	{
	}

	Rect(float l, float t, float r, float b)
	{
		fLeft = l;
		fTop = t;
		fRight = r;
		fBottom = b;
	}
}
