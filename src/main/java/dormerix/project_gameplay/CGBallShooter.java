/*
 * Moves one shot each frame along a unit direction at a fixed speed, reflects it off the side
 * walls and asks the shared board whether it touches. On a touch the board either places the shot
 * (Attached) or refuses it (Lost), and the shot is also Lost once it falls below the screen.
 * SetTarget aims from the current position, so that position must be set first.
 */
package dormerix.project_gameplay;

/**
 * A shot in flight. It moves in steps shorter than a radius, bounces off the side walls and
 * attaches to the board when it touches a ball or the top.
 */
public class CGBallShooter
{
	public static final float eDefaultSpeed = 0.9f;		// px per ms
	public static final float eMaxStep = CGBoard.eBallRadius * 0.5f;

	// states returned by IsDestroyed
	public static final char eState_Flying = 'a';
	public static final char eState_Attached = 'e';
	public static final char eState_Lost = 'f';

	public float m_fBallX;
	public float m_fBallY;
	public float m_fSpeed = eDefaultSpeed;
	public char m_nColor = 1;

	protected float m_fDirX = 0.0f;
	protected float m_fDirY = -1.0f;
	protected char m_nState = eState_Flying;

	/** Aims from the current ball position at (x, y); a zero vector keeps shooting straight up. */
	public void SetTarget(float x, float y)
	{
		float dx = x - m_fBallX;
		float dy = y - m_fBallY;
		float fLen = (float)Math.sqrt(dx * dx + dy * dy);
		if (fLen > 0.0001f)
		{
			m_fDirX = dx / fLen;
			m_fDirY = dy / fLen;
		}
		// never flatter than the cannon's limit, so a shot always climbs to the board
		float fMinUp = (float)Math.cos(CGBallCannon.maxCannonAngle * Math.PI / 180.0);
		// Taking the cannon limit as an angle from vertical, any direction whose upward part is
		// under cos(limit), including level or downward aims, is clamped to the limit on the same
		// side. A purely vertical downward aim becomes straight up.
		if (m_fDirY > -fMinUp)
		{
			float fSide = (float)Math.sin(CGBallCannon.maxCannonAngle * Math.PI / 180.0);
			if (m_fDirX == 0.0f)
			{
				m_fDirX = 0.0f;
				m_fDirY = -1.0f;
			}
			else
			{
				m_fDirX = (m_fDirX < 0.0f) ? -fSide : fSide;
				m_fDirY = -fMinUp;
			}
		}
	}

	public void Update(int nDeltaTimeInMs)
	{
		if (m_nState != eState_Flying)
			return;
		CGBoard board = CGEngine.m_Board;
		float fDist = m_fSpeed * nDeltaTimeInMs;
		// Steps of at most 11 px (half the radius) keep a fast shot from passing through a ball
		// within one frame. At 0.9 px/ms a 16 ms frame is 14.4 px, taken as 11 and then 3.4.
		while (fDist > 0.0f)
		{
			float fStep = (fDist > eMaxStep) ? eMaxStep : fDist;
			fDist -= fStep;
			m_fBallX += m_fDirX * fStep;
			m_fBallY += m_fDirY * fStep;

			// side walls
			float fLeft = CGBoard.eWallLeft + CGBoard.eBallRadius;
			float fRight = CGBoard.eWallRight - CGBoard.eBallRadius;
			if (m_fBallX < fLeft)
			{
				// Reflects the overshoot back inside: with the left limit at 31 and the ball at
				// 28, it lands at 34 and moves the other way.
				m_fBallX = 2.0f * fLeft - m_fBallX;
				m_fDirX = -m_fDirX;
			}
			else if (m_fBallX > fRight)
			{
				m_fBallX = 2.0f * fRight - m_fBallX;
				m_fDirX = -m_fDirX;
			}

			if (board != null && board.CheckCollision(m_fBallX, m_fBallY))
			{
				if (board.AttachBall(m_fBallX, m_fBallY, m_nColor))
					m_nState = eState_Attached;
				else
					m_nState = eState_Lost;
				return;
			}
			// gone below the screen
			if (m_fBallY - CGBoard.eBallRadius > CGFallingBall.eScreenBottom)
			{
				m_nState = eState_Lost;
				return;
			}
		}
	}

	/** Above 'd' once the shot is over (attached or lost), so the cannon drops it. */
	public char IsDestroyed()
	{
		return m_nState;
	}
}
