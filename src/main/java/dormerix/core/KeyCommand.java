/*
 * A key code and whether it went down, the argument of Game.processKeyCommand.
 */
package dormerix.core;

public class KeyCommand
{
	public int m_nKeyCode;
	public boolean m_bPressed;

	public KeyCommand(int nKeyCode, boolean bPressed)
	{
		m_nKeyCode = nKeyCode;
		m_bPressed = bPressed;
	}
}
