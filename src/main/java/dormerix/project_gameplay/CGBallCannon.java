/*
 * Holds the launcher's position, aim angle and the current and next ball colors, and creates
 * CGBallShooter objects that it updates until they finish. getNextBallColor draws colors from
 * those still on CGEngine.m_Board, and Update redraws a held color once it has left the board.
 * SetTarget aims the cannon. When asked to shoot, it launches the current color and moves the next
 * color forward through PrepareNew, after which a 500 ms delay blocks further shots. setBallColors
 * is called once per board to seed both colors.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.project_gui.SelectBoostScreen;

import java.util.Vector;

public class CGBallCannon {

    /**
     * ActualizeSpaceShip clamps the aim to plus or minus this many degrees.
     */
    public static final float maxCannonAngle = 75f;
    private int[] ballColors;
    private int currentBallColorIndex;
    // pos
    public float m_fPosX;
    public float m_fPosY;
    // position
    public float m_fCurrentBallPosX;
    public float m_fCurrentBallPosY;
    public float m_fNextBallPosX;
    public float m_fNextBallPosY;
    /**
     * Scratch buffers reused by getNextBallColor: presence flags indexed by color 0..6, and the
     * list of present colors with its length.
     */
    private int[] boardBallColors = new int [7];
    private int[] tmpBallColors = new int [7];
    private int tmpBallColorsSize = 0;
    /**
     * Balls in flight, each a CGBallShooter; Update advances them and removes finished ones.
     */
    public Vector m_arrShooters = new Vector();
    /**
     * 1 when a shot may be fired, 0 during the delay after one.
     */
    public char m_bReady = 1;
    public char m_nColor = 'd';
    public char m_nNextColor = 'd';
    /**
     * Offsets along the aim axis, before rotation, of the current ball (negative) and the next
     * ball (positive); ActualizeSpaceShip recomputes them from the ball radius.
     */
    public float m_fCurrentBallDY = -26f;
    public float m_fNextBallDY = 34f;
    public float m_fCurrentAngle = 0f;
    public int m_nReadyTimer;

    public void setBallColors(int[] ballColorsFromFile) {
	currentBallColorIndex = 0;
	ballColors = new int[ballColorsFromFile.length * 2];
	for (int i = 0; i < ballColorsFromFile.length; i++) {
	    ballColors[i * 2] = ballColorsFromFile[i];
	    ballColors[i * 2 + 1] = ballColorsFromFile[i];
	}
	getNextBallColor();
	// Each loop keeps drawing until the board reports the color present; with no board, a single
	// draw is accepted.
	do {
	    m_nNextColor = (char) getNextBallColor();
	} while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nNextColor));
	m_nColor = m_nNextColor;
	do {
	    m_nNextColor = (char) getNextBallColor();
	} while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nNextColor));
	System.out.println("AAA: Color=" + (int) m_nColor + "  NextColor=" + (int) m_nNextColor);
    }

    // picks a random color among those still present on the board
    public int getNextBallColor() {
	int toReturn = RandSync.nextInt(6) + 1;
	if (CGEngine.m_Board != null) {
	    int i;
	    for (i = 0; i < 7; i++)
		boardBallColors[i] = 0;
	    // Marks every color value 1..6 found on the grid; other values are skipped.
	    for (int xIndex = 0; xIndex < CGEngine.m_Board.m_nGridSizeX; xIndex++) {
		for (int yIndex = 0; yIndex < CGEngine.m_Board.m_nGridSizeY; yIndex++) {
		    if ((CGEngine.m_Board.m_arrGrid[xIndex][yIndex] > 0) && (CGEngine.m_Board.m_arrGrid[xIndex][yIndex] <= 6)) {
			boardBallColors[CGEngine.m_Board.m_arrGrid[xIndex][yIndex]] = 1;
		    }
		}
	    }
	    tmpBallColorsSize = 0;
	    for (i = 0; i < 7; i++) {
		if (boardBallColors[i] > 0) {
		    tmpBallColors[tmpBallColorsSize] = i;
		    tmpBallColorsSize++;
		}
	    }
	    // Picks uniformly among present colors: if only 2 and 5 remain, tmpBallColors is [2, 5]
	    // and one of two indices is drawn. A grid with none of these colors, or no board, falls
	    // back to a draw from the fixed range.
	    if (tmpBallColorsSize > 0) {
		toReturn = tmpBallColors[RandSync.nextInt(tmpBallColorsSize)];
	    } else {
		toReturn = RandSync.nextInt(6) + 1;
	    }
	} else {
	    toReturn = RandSync.nextInt(6) + 1;
	}

	return toReturn;
    }

    public void Destroy() {
    }

    public void PrepareNew() {
	UpdateColor();
    }

    public void ActualizeSpaceShip() {
	if (m_fCurrentAngle < 0) {
	    if (m_fCurrentAngle < -maxCannonAngle) {
		m_fCurrentAngle = -maxCannonAngle;
	    }
	} else if (m_fCurrentAngle > maxCannonAngle) {
	    m_fCurrentAngle = maxCannonAngle;
	}
	// Rotates the offset (0, DY) by the angle. At angle 0 the current ball sits -26 * radius / 22
	// from the cannon on y, which is -26 when eBallRadius is 22.
	float fSin = (float) Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
	float fCos = (float) Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);
	m_fCurrentBallDY = -26.0f * CGBoard.eBallRadius / 22f;
	m_fNextBallDY = 34.0f * CGBoard.eBallRadius / 22f;

	m_fCurrentBallPosX = 0.0f * fCos - m_fCurrentBallDY * fSin;
	m_fCurrentBallPosY = 0.0f * fSin + m_fCurrentBallDY * fCos;
	m_fCurrentBallPosX += m_fPosX;
	m_fCurrentBallPosY += m_fPosY;

	m_fNextBallPosX = 0.0f * fCos - m_fNextBallDY * fSin;
	m_fNextBallPosY = 0.0f * fSin + m_fNextBallDY * fCos;
	m_fNextBallPosX += m_fPosX;
	m_fNextBallPosY += m_fPosY;
    }

    public void Update(int nDeltaTimeInMs) {
	// Held colors that have left the board are redrawn, but only while balls remain and the
	// board's m_nTimeToCheck has run out.
	while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nNextColor) && CGEngine.m_Board.BallsSize() != 0
		&& CGEngine.m_Board.m_nTimeToCheck <= 0) {
	    m_nNextColor = (char) getNextBallColor();
	}
	while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nColor) && CGEngine.m_Board.BallsSize() != 0
		&& CGEngine.m_Board.m_nTimeToCheck <= 0) {
	    m_nColor = (char) getNextBallColor();
	}
	// On game over, all shots in flight are dropped and nothing else updates.
	if (CGEngine.m_bGameOver) {
	    for (int i = m_arrShooters.size() - 1; i >= 0; i--) {
		m_arrShooters.removeElementAt(i);
	    }
	    return;
	}
	if (m_bReady == 0) {
	    // The timer starts at 1 after a shot, and the cannon rearms once it passes 500 ms.
	    m_nReadyTimer += nDeltaTimeInMs;
	    if (m_nReadyTimer > 500) {
		m_bReady = 1;
		m_nReadyTimer = 0;
	    }
	}
	// Walking backwards lets finished shooters be removed without skipping the next element.
	for (int nIndex = m_arrShooters.size() - 1; nIndex >= 0; nIndex--) {
	    ((CGBallShooter) m_arrShooters.elementAt(nIndex)).Update(nDeltaTimeInMs);
	    if (((CGBallShooter) m_arrShooters.elementAt(nIndex)).IsDestroyed() > 'd') {
		m_arrShooters.removeElementAt(nIndex);
	    }
	}
    }

    public void SetTarget(float fNewPosX, float fNewPosY, boolean bSendBall) {
	if (CGEngine.m_bGameOver || CGEngine.m_bPause) {
	    return;
	}
	if (m_bReady == 0) {
	    return;
	}
	m_fCurrentAngle = CGEngine.AngleFromVector(fNewPosX - m_fPosX, fNewPosY - m_fPosY);
	if (bSendBall) {

	    // Actualize position
	    float fSin = (float) Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
	    float fCos = (float) Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);
	    // Same rotation as ActualizeSpaceShip, so the new shot starts where the current ball is
	    // drawn for the new angle.
	    m_fCurrentBallPosX = 0.0f * fCos - m_fCurrentBallDY * fSin;
	    m_fCurrentBallPosY = 0.0f * fSin + m_fCurrentBallDY * fCos;
	    m_fCurrentBallPosX += m_fPosX;
	    m_fCurrentBallPosY += m_fPosY;
	    m_fNextBallPosX = 0.0f * fCos - m_fNextBallDY * fSin;
	    m_fNextBallPosY = 0.0f * fSin + m_fNextBallDY * fCos;
	    m_fNextBallPosX += m_fPosX;
	    m_fNextBallPosY += m_fPosY;

	    // Add new ball
	    CGBallShooter pBS = new CGBallShooter();

	    pBS.m_fBallX = m_fCurrentBallPosX;
	    pBS.m_fBallY = m_fCurrentBallPosY;
	    pBS.SetTarget(fNewPosX, fNewPosY);
	    pBS.m_nColor = m_nColor;
	    pBS.m_fSpeed = CGBallShooter.eDefaultSpeed;
	    m_arrShooters.addElement(pBS);
	    // PrepareNew sets m_bReady to 1 through UpdateColor, so m_bReady is cleared after it; in
	    // the other order the cannon could fire again at once.
	    PrepareNew();
	    m_bReady = 0;
	    m_nReadyTimer = 1;
	}
    }

    public void SetPosition(float newPosX, float newPosY) {
	m_fPosX = newPosX;
	m_fPosY = newPosY;
	ActualizeSpaceShip();
    }

    public void SetReady(char v) {
	m_bReady = v;
    }

    public char GetReady() {
	return m_bReady;
    }

    public void UpdateColor() {
	m_bReady = 1;
	m_nReadyTimer = 0;
	do {
	    m_nColor = (char) getNextBallColor();
	} while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nColor));
	// The current color takes over the previously shown next color, and a fresh next color is then
	// drawn.
	m_nColor = m_nNextColor;
	do {
	    m_nNextColor = (char) getNextBallColor();
	} while (CGEngine.m_Board == null ? false : !CGEngine.m_Board.checkColorExists(m_nNextColor));
	// with the bomb boost, roughly one ball in eight becomes a bomb
	if (CGEngine.IsStory() && SelectBoostScreen.isBoost(3) && (RandSync.nextInt() % 8 == 0)) {
	    m_nNextColor = CGBoard.eBall_Bomb;
	}
	System.out.println("Color=" + (int) m_nColor + "  NextColor=" + (int) m_nNextColor);
    }
}
