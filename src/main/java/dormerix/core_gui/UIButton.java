/*
 * Follows the same drawing and touch rules as UIImage; changeNormalTextures only swaps the texture
 * it draws.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A touchable texture; inactive buttons are drawn faded and take no touch.
 */
public class UIButton extends UIImage
{
	public UIButton(int nID, int x, int y, int w, int h, CGTexture pT)
	{
		super(nID, x, y, w, h, pT);
	}

	public void changeNormalTextures(CGTexture pT)
	{
		setTexture(pT);
	}
}
