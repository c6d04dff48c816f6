package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A touchable texture; inactive buttons are drawn faded and take no touch.
 */
public class UIButton extends UIControl
{
	protected CGTexture m_Texture;

	public UIButton(int nID, int x, int y, int w, int h, CGTexture pT)
	{
		super(nID, x, y, w, h);
		m_Texture = pT;
	}

	public void changeNormalTextures(CGTexture pT)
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
