/*
 * Base class of the view controls. It holds the id, the base rectangle and the active, visible and
 * pressed flags that UIScreen reads for painting and touch routing. It also draws a texture scaled
 * from base coordinates to the screen.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * One control of a view: id and rectangle in base coordinates (480x800).
 */
public class UIControl
{
	protected int m_nID;
	protected int m_nX;
	protected int m_nY;
	protected int m_nWidth;
	protected int m_nHeight;

	protected boolean m_bActive = true;
	protected boolean m_bVisible = true;
	protected boolean m_bPressed = false;
	protected float m_fChangeSize = 1.0f;

	public UIControl(int nID, int x, int y, int w, int h)
	{
		m_nID = nID;
		m_nX = x;
		m_nY = y;
		m_nWidth = w;
		m_nHeight = h;
	}

	public void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}

	public boolean getActive()
	{
		return m_bActive;
	}

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public boolean getVisible()
	{
		return m_bVisible;
	}

	/** Scale of the control while it is pressed. */
	public void SetChangeSizeOnSelect(float fSize)
	{
		m_fChangeSize = fSize;
	}

	/** Only buttons and images take touches. */
	protected boolean isTouchable()
	{
		return false;
	}

	/** The point in base coordinates lies in the rectangle. */
	protected boolean isInside(float x, float y)
	{
		// Right and bottom edges lie outside, so two adjacent controls never both match one point.
		return x >= m_nX && x < m_nX + m_nWidth && y >= m_nY && y < m_nY + m_nHeight;
	}

	public void paint()
	{
	}

	/** Draws the texture into the rectangle: scaled about its centre while pressed, faded while inactive. */
	protected void drawTexture(CGTexture pT)
	{
		if (pT == null)
			return;
		float fScale = UIScreen.m_fScreenScale;
		float fSize = m_bPressed ? m_fChangeSize : 1.0f;
		// Example: scale 1.5 and rectangle 40,100 sized 80x60 give centre 120,195 and half sizes
		// 60 and 45; pressed with change size 1.2, the half sizes grow to 72 and 54.
		float fCX = (m_nX + m_nWidth * 0.5f) * fScale;
		float fCY = (m_nY + m_nHeight * 0.5f) * fScale;
		float fHW = m_nWidth * 0.5f * fScale * fSize;
		float fHH = m_nHeight * 0.5f * fScale * fSize;
		if (!m_bActive)
			Graphic2D.SetAlpha(110);
		// Texture coordinates 0..1 stretch the whole texture over the rectangle.
		Graphic2D.DrawRegion(pT, fCX - fHW, fCY - fHH, 0, 0, fCX + fHW, fCY + fHH, 1, 1);
		// The image alpha stays in force for all later image draws, so it is put back to opaque.
		if (!m_bActive)
			Graphic2D.SetAlpha(255);
	}
}
