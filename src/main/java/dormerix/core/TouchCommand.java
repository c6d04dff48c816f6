/*
 * Built by the view for each touch event and handed to the current screen, then possibly to the
 * game.
 */
package dormerix.core;

/**
 * One touch in screen pixels; onPressed is 0 down, 1 move, 2 up.
 */
public class TouchCommand
{
	public int areaX;
	public int areaY;
	public int onPressed;

	public TouchCommand(int x, int y, int pressed)
	{
		areaX = x;
		areaY = y;
		onPressed = pressed;
	}
}
