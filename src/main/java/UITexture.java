/**
 * Texture of a window: the file, the handle given by the window's AddTexture (-1 when not
 * loaded), and the source rectangle in pixels of a texture m_fWidth x m_fHeight. Without a
 * rectangle the whole texture is used.
 */
public class UITexture
{
	String m_sFileName = null;
	int m_nId = -1;
	Rect m_rRect = null;
	float m_fWidth = 1.0f;
	float m_fHeight = 1.0f;

	UITexture(UIWindow cWindow)
	{
	}

	/**
	 * Texture size first, then the source corners (left, top, right, bottom) in pixels.
	 */
	void SetRect(float fWidth, float fHeight, float fLeft, float fTop, float fRight, float fBottom)
	{
		m_fWidth = fWidth;
		m_fHeight = fHeight;
		m_rRect = new Rect(fLeft, fTop, fRight, fBottom);
	}

	/**
	 * The source rectangle in 0..1 texture coordinates. A 256x256 texture with (64, 0, 192, 128)
	 * gives (0.25, 0, 0.75, 0.5).
	 */
	Rect GetLogicRect()
	{
		if (m_rRect == null)
			return new Rect(0.0f, 0.0f, 1.0f, 1.0f);
		return new Rect(m_rRect.fLeft / m_fWidth, m_rRect.fTop / m_fHeight,
						m_rRect.fRight / m_fWidth, m_rRect.fBottom / m_fHeight);
	}
}
