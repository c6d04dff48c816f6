/*
 * Adds a texture to a control: paint stretches it over the rectangle, and the image takes touches
 * while it is visible and active.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A texture drawn into its rectangle; it takes touches like a button.
 */
public class UIImage extends UIControl
{
	protected CGTexture m_Texture;

	public UIImage(int nID, int x, int y, int w, int h, CGTexture pT)
	{
		super(nID, x, y, w, h);
		// A null texture is allowed; drawTexture then draws nothing.
		m_Texture = pT;
	}

	public void setTexture(CGTexture pT)
	{
		m_Texture = pT;
	}

	protected boolean isTouchable()
	{
		return m_bVisible && m_bActive;
	}

	public void paint()
	{
		drawTexture(m_Texture);
	}
}
