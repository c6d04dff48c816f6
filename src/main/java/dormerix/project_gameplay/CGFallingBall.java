/*
 * Keeps a static list of balls that left the board. Each is thrown with a small random push, moved
 * by gravity every frame and removed once it drops below the 800 px screen bottom. Init empties
 * the list for a new board.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

/**
 * A ball that came off the board: it falls under gravity and is gone below the screen.
 */
public class CGFallingBall
{
	public static final float eGravity = 0.0025f;		// px per ms^2
	public static final float eScreenBottom = 800.0f;

	private static Vector m_arrBalls = new Vector();

	public char m_nType;
	public float m_fX;
	public float m_fY;
	public float m_fVX;
	public float m_fVY;

	public static void Init()
	{
		m_arrBalls.removeAllElements();
	}

	/** Starts a falling ball of that type at (x, y), base coordinates. */
	public static void Start(char type, float x, float y)
	{
		CGFallingBall ball = new CGFallingBall();
		ball.m_nType = type;
		ball.m_fX = x;
		ball.m_fY = y;
		// a small random push sideways and up
		ball.m_fVX = (RandSync.nextInt(201) - 100) * 0.001f;
		ball.m_fVY = -(RandSync.nextInt(150) + 50) * 0.001f;
		m_arrBalls.addElement(ball);
	}

	public static void UpdateAll(int nDeltaTimeInMs)
	{
		for (int i = m_arrBalls.size() - 1; i >= 0; i--)
		{
			CGFallingBall ball = (CGFallingBall)m_arrBalls.elementAt(i);
			// Velocity changes before position, so the step uses the new speed.
			ball.m_fVY += eGravity * nDeltaTimeInMs;
			ball.m_fX += ball.m_fVX * nDeltaTimeInMs;
			ball.m_fY += ball.m_fVY * nDeltaTimeInMs;
			if (ball.m_fY - CGBoard.eBallRadius > eScreenBottom)
			{
				m_arrBalls.removeElementAt(i);
			}
		}
	}

	public static void RenderAll()
	{
		for (int i = 0; i < m_arrBalls.size(); i++)
		{
			CGFallingBall ball = (CGFallingBall)m_arrBalls.elementAt(i);
			CGEngineRenderer.RenderBall(ball.m_nType, ball.m_fX, ball.m_fY);
		}
	}
}
