/*
 * Holds the ball types in an [x][y] grid with y = 0 at the top, and runs a level's board. It fills
 * itself from the level tape on its first update, places each shot and, after a short delay,
 * resolves the landing: it fires specials, removes a matched group of three or more, drops balls
 * cut off from the top and pushes new lines. Every change is reported to the listener, which also
 * decides when the game is over. The flood fills use static work arrays shared by all boards.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;

/**
 * The grid of balls. Rows are hexagonal: a row is shifted right by one radius when
 * ((y + m_nParity) & 1) == 1, and the parity flips when a line is pushed in at the top, so every
 * ball keeps its neighbours. Positions are in base coordinates (480x800).
 */
public class CGBoard
{
	public static final int eBallRadius = 22;

	// geometry (base coordinates)
	public static final float eBoardOffsetX = 9.0f;					// left wall
	public static final float eBoardOffsetY = 70.0f;				// board top, below the HUD text
	/**
	 * About 38.1 px: rows of touching balls pack sqrt(3) radii apart, so row 1 sits 38.1 px below
	 * row 0.
	 */
	public static final float eRowHeight = 2.0f * eBallRadius * 0.866f;
	public static final float eWallLeft = eBoardOffsetX;
	public static final float eWallRight = eBoardOffsetX + 10 * 2 * eBallRadius + eBallRadius;	// 471

	// a shot touches a ball closer than this (a bit under a diameter, so it slips past edges)
	public static final float eCollisionDist = 2.0f * eBallRadius * 0.85f;

	public static final int eCheckDelay = 100;			// ms from landing to resolving
	public static final int eLinesAfterMisses = 5;		// shots without match per new line
	public static final int eGeneratedRows = 6;

	// ball types: 0 empty, 1..6 colours, 7 bomb, 8 time, 9 colour, 10 fire, 11 wall, 12 item
	public static final char eBall_Empty = 0;
	public static final char eBall_Bomb = 7;
	public static final char eBall_Color = 9;
	public static final char eBall_Fire = 10;

	public char[][] m_arrGrid;
	public int m_nGridSizeX;
	public int m_nGridSizeY;
	public LevelScenario m_LevelScenario;
	public int m_nTimeToCheck = -1;			// ms to resolving, -1 settled

	protected IBoardListener m_Listener;
	protected int m_nParity = 0;
	protected boolean m_bGenerated = false;
	protected int m_nLandedX = -1;
	protected int m_nLandedY = -1;
	protected int m_nShotsWithoutMatch = 0;

	// work arrays
	private static int[] m_arrStack = null;
	private static boolean[] m_arrMark = null;
	private static VectorF2 m_vTmp = new VectorF2();

	public static void Init()
	{
		m_arrStack = new int[256];
		m_arrMark = new boolean[256];
	}

	public CGBoard(int sizeX, int sizeY, IBoardListener listener, LevelScenario scenario)
	{
		m_nGridSizeX = sizeX;
		m_nGridSizeY = sizeY;
		m_arrGrid = new char[sizeX][sizeY];
		m_Listener = listener;
		m_LevelScenario = scenario;
		// The arrays grow when this board has more cells than they hold. A 10 by 20 board needs
		// 200 slots and fits the 256 from Init.
		if (m_arrStack == null || m_arrStack.length < sizeX * sizeY)
		{
			m_arrStack = new int[sizeX * sizeY];
			m_arrMark = new boolean[sizeX * sizeY];
		}
	}

	//
	// geometry
	//
	public boolean IsRowShifted(int y)
	{
		// PushLine moves every ball down a row and flips m_nParity, so a ball moved from y to y +
		// 1 keeps its result here. With parity 0, row 1 is shifted; after a push, with parity 1,
		// row 2 is.
		return ((y + m_nParity) & 1) == 1;
	}

	public boolean IsInside(int x, int y)
	{
		return (x >= 0) && (y >= 0) && (x < m_nGridSizeX) && (y < m_nGridSizeY);
	}

	// directions: 0 right, 1 up right, 2 up left, 3 left, 4 down left, 5 down right
	public int GetNeighbourGridXFor(int x, int y, int dir)
	{
		// Shifted rows sit half a ball to the right, so their upper and lower neighbours are at x
		// and x + 1, while unshifted rows use x - 1 and x. From (3, 2) in an unshifted row, up
		// right is (3, 1) and up left is (2, 1).
		boolean bShifted = IsRowShifted(y);
		switch (dir)
		{
			case 0: return x + 1;
			case 3: return x - 1;
			case 1:
			case 5: return bShifted ? x + 1 : x;
			default: return bShifted ? x : x - 1;		// 2, 4
		}
	}

	public int GetNeighbourGridYFor(int x, int y, int dir)
	{
		switch (dir)
		{
			case 1:
			case 2: return y - 1;
			case 4:
			case 5: return y + 1;
			default: return y;
		}
	}

	public void GetRealPosition(int x, int y, VectorF2 out)
	{
		// With parity 0, cell (0, 0) is centred at (31, 92), and cell (0, 1) is shifted to (53,
		// 130.1).
		out.x = eBoardOffsetX + eBallRadius + x * 2 * eBallRadius + (IsRowShifted(y) ? eBallRadius : 0);
		out.y = eBoardOffsetY + eBallRadius + y * eRowHeight;
	}

	//
	// queries
	//
	public int getNumRows()
	{
		for (int y = m_nGridSizeY - 1; y >= 0; y--)
		{
			for (int x = 0; x < m_nGridSizeX; x++)
			{
				if (m_arrGrid[x][y] != eBall_Empty)
					return y + 1;
			}
		}
		return 0;
	}

	public int BallsSize()
	{
		int n = 0;
		for (int x = 0; x < m_nGridSizeX; x++)
		{
			for (int y = 0; y < m_nGridSizeY; y++)
			{
				if (m_arrGrid[x][y] != eBall_Empty)
					n++;
			}
		}
		return n;
	}

	/**
	 * For 1..6 whether that colour is on the board, true for any other value. A board holding no
	 * colour at all accepts every colour, so the cannon's draw loops always end.
	 */
	public boolean checkColorExists(int c)
	{
		if (c < 1 || c > 6)
			return true;
		// With only colours 2 and 5 on the board, asking for 3 gives false. With only specials or
		// nothing left, any colour gives true.
		boolean bAnyColor = false;
		for (int x = 0; x < m_nGridSizeX; x++)
		{
			for (int y = 0; y < m_nGridSizeY; y++)
			{
				int t = m_arrGrid[x][y];
				if (t == c)
					return true;
				if (t >= 1 && t <= 6)
					bAnyColor = true;
			}
		}
		return !bAnyColor;
	}

	/** Asks the listener once the board is generated and settled; 0 until then. */
	public int checkGameIsOver()
	{
		if (!m_bGenerated || m_nTimeToCheck >= 0)
			return 0;
		return m_Listener.checkGameIsOver(this);
	}

	/** Whether a shot centred at (x, y) touches the top or a ball. */
	public boolean CheckCollision(float x, float y)
	{
		// A shot whose top edge reaches the board top at 70 always counts as touching, which is
		// how a shot into an empty top area stops.
		if (y - eBallRadius <= eBoardOffsetY)
			return true;
		float fDist2 = eCollisionDist * eCollisionDist;
		for (int gy = 0; gy < m_nGridSizeY; gy++)
		{
			float fRowY = eBoardOffsetY + eBallRadius + gy * eRowHeight;
			if (Math.abs(fRowY - y) >= eCollisionDist)
				continue;
			for (int gx = 0; gx < m_nGridSizeX; gx++)
			{
				if (m_arrGrid[gx][gy] == eBall_Empty)
					continue;
				GetRealPosition(gx, gy, m_vTmp);
				float dx = m_vTmp.x - x;
				float dy = m_vTmp.y - y;
				if (dx * dx + dy * dy < fDist2)
					return true;
			}
		}
		return false;
	}

	/**
	 * Puts a shot into the nearest empty cell that hangs on the top or on a ball. Returns false when
	 * there is no such cell.
	 */
	public boolean AttachBall(float x, float y, char color)
	{
		// a landing still waiting is resolved first
		if (m_nTimeToCheck >= 0)
		{
			// m_nLandedX and m_nLandedY hold a single landing, so a second shot would overwrite a
			// pending one and it would never be resolved.
			Resolve();
		}
		int nBestX = -1, nBestY = -1;
		float fBest = Float.MAX_VALUE;
		for (int gy = 0; gy < m_nGridSizeY; gy++)
		{
			for (int gx = 0; gx < m_nGridSizeX; gx++)
			{
				if (m_arrGrid[gx][gy] != eBall_Empty)
					continue;
				// A cell below the top row is eligible only when one of its six neighbours holds a
				// ball, so a shot never floats free. Top-row cells always hang.
				if (gy > 0 && !HasNeighbour(gx, gy))
					continue;
				GetRealPosition(gx, gy, m_vTmp);
				float dx = m_vTmp.x - x;
				float dy = m_vTmp.y - y;
				float d = dx * dx + dy * dy;
				if (d < fBest)
				{
					fBest = d;
					nBestX = gx;
					nBestY = gy;
				}
			}
		}
		if (nBestX < 0)
			return false;
		m_arrGrid[nBestX][nBestY] = color;
		m_nLandedX = nBestX;
		m_nLandedY = nBestY;
		m_Listener.Event_NewBallOnBoard(this, nBestX, nBestY, color);
		m_nTimeToCheck = eCheckDelay;
		return true;
	}

	private boolean HasNeighbour(int x, int y)
	{
		for (int i = 0; i < 6; i++)
		{
			int nx = GetNeighbourGridXFor(x, y, i);
			int ny = GetNeighbourGridYFor(x, y, i);
			if (IsInside(nx, ny) && m_arrGrid[nx][ny] != eBall_Empty)
				return true;
		}
		return false;
	}

	//
	// update
	//
	public void Update(int nDeltaTimeInMs)
	{
		if (!m_bGenerated)
		{
			Generate();
			return;
		}
		if (m_nTimeToCheck >= 0)
		{
			m_nTimeToCheck -= nDeltaTimeInMs;
			if (m_nTimeToCheck <= 0)
			{
				Resolve();
			}
		}
	}

	protected boolean IsEndless()
	{
		return CGEngine.m_nSurvivalLevel >= 0;
	}

	/** Fills the board from the tape: up to 6 rows, the file's last rows in file order. */
	protected void Generate()
	{
		m_bGenerated = true;
		// Registers this board as the engine's current board when none is set; CGBallShooter reads
		// that board to test collisions.
		if (CGEngine.m_Board == null)
		{
			CGEngine.m_Board = this;
		}
		CGLevelStats.Reset();
		CGFallingBall.Init();
		for (int x = 0; x < m_nGridSizeX; x++)
		{
			for (int y = 0; y < m_nGridSizeY; y++)
			{
				m_arrGrid[x][y] = eBall_Empty;
			}
		}
		m_nParity = 0;
		m_nShotsWithoutMatch = 0;
		// Lines pushed here send no line events; the single Event_NewBoardGenerated at the end
		// covers them. With a 10-row file, rows 4..9 end up at y 0..5 and the tape's next row is
		// 3.
		for (int i = 0; i < eGeneratedRows; i++)
		{
			if (!PushLine(false))
				break;
		}
		m_nTimeToCheck = -1;
		m_Listener.Event_NewBoardGenerated(this);
	}

	/** Pushes the next tape row in at the top; false when the tape is spent. */
	protected boolean PushLine(boolean bNotify)
	{
		char[] row = (m_LevelScenario == null) ? null : m_LevelScenario.TakeNextRow(IsEndless());
		if (row == null)
			return false;
		for (int x = 0; x < m_nGridSizeX; x++)
		{
			// Each column moves down by one, overwriting the bottom row's content. Cells past the
			// new row's length come in empty.
			for (int y = m_nGridSizeY - 1; y > 0; y--)
			{
				m_arrGrid[x][y] = m_arrGrid[x][y - 1];
			}
			m_arrGrid[x][0] = (x < row.length) ? row[x] : eBall_Empty;
		}
		// every row moved down one, so the shift pattern follows it
		m_nParity ^= 1;
		// Keeps a pending landing pointing at the same ball after the shift. If that moves it past
		// the last row, Resolve finds it outside and returns.
		if (m_nLandedY >= 0)
			m_nLandedY++;
		if (bNotify)
		{
			m_Listener.Event_NewLineOfBallsGenerated(this);
		}
		return true;
	}

	/** The landed shot's consequences, in order. */
	protected void Resolve()
	{
		m_nTimeToCheck = -1;
		int lx = m_nLandedX;
		int ly = m_nLandedY;
		m_nLandedX = -1;
		m_nLandedY = -1;
		if (!IsInside(lx, ly))
			return;

		// 1. specials: a landed bomb, then each special next to the landed ball
		boolean bSpecialHit = false;
		if (m_arrGrid[lx][ly] == eBall_Bomb)
		{
			m_Listener.Event_HitBall(this, lx, ly, eBall_Bomb);
			bSpecialHit = true;
		}
		for (int i = 0; i < 6; i++)
		{
			int nx = GetNeighbourGridXFor(lx, ly, i);
			int ny = GetNeighbourGridYFor(lx, ly, i);
			if (!IsInside(nx, ny))
				continue;
			char t = m_arrGrid[nx][ny];
			if (t == eBall_Bomb || t == eBall_Color || t == eBall_Fire)
			{
				m_Listener.Event_HitBall(this, nx, ny, t);
				bSpecialHit = true;
			}
		}

		// 2. the landed colour's group
		int nDestroyed = 0;
		// The cell is read after the specials' events, so it holds whatever the listener left
		// there. Only a colour 1..6 starts a group, so a landed special never matches.
		char c = m_arrGrid[lx][ly];
		if (c >= 1 && c <= 6)
		{
			int n = CollectGroup(lx, ly, c);
			if (n >= 3)
			{
				for (int i = 0; i < n; i++)
				{
					// Indices decode as x = idx % sizeX and y = idx / sizeX; on a 10-wide grid,
					// index 47 is (7, 4).
					int gx = m_arrStack[i] % m_nGridSizeX;
					int gy = m_arrStack[i] / m_nGridSizeX;
					m_Listener.Event_BallDestroyed(this, gx, gy, m_arrGrid[gx][gy], true);
					m_arrGrid[gx][gy] = eBall_Empty;
				}
				nDestroyed = n;
				m_Listener.Event_CleaningDestroyedBallsFinished(this, nDestroyed);
			}
		}
		if (nDestroyed == 0 && !bSpecialHit)
		{
			m_Listener.Event_ShootWithoutMatch3Hit(this);
			m_nShotsWithoutMatch++;
		}

		// 3. balls no longer hanging on the top row fall
		int nSeparated = RemoveSeparated();
		if (nSeparated > 0)
		{
			m_Listener.Event_CleaningSeparatedBallsFinished(this, nSeparated);
		}

		// 4. new lines
		if (nDestroyed == 0 && !bSpecialHit && (m_nShotsWithoutMatch % eLinesAfterMisses) == 0)
		{
			PushLine(true);
		}
		if (BallsSize() == 0)
		{
			for (int i = 0; i < eGeneratedRows; i++)
			{
				if (!PushLine(true))
					break;
			}
		}
		m_nTimeToCheck = -1;
	}

	/** Flood fill over colour c from (x, y); the cells (x + y * sizeX) end in m_arrStack[0..n-1]. */
	private int CollectGroup(int x, int y, char c)
	{
		ClearMarks();
		m_arrStack[0] = x + y * m_nGridSizeX;
		m_arrMark[x + y * m_nGridSizeX] = true;
		return Spread(1, c);
	}

	/** Marks every ball connected to the top row; the others fall. Returns how many fell. */
	private int RemoveSeparated()
	{
		ClearMarks();
		int n = 0;
		for (int x = 0; x < m_nGridSizeX; x++)
		{
			if (m_arrGrid[x][0] != eBall_Empty)
			{
				m_arrMark[x] = true;
				m_arrStack[n++] = x;
			}
		}
		Spread(n, eBall_Empty);
		int nSeparated = 0;
		for (int y = 0; y < m_nGridSizeY; y++)
		{
			for (int x = 0; x < m_nGridSizeX; x++)
			{
				char t = m_arrGrid[x][y];
				if (t != eBall_Empty && !m_arrMark[x + y * m_nGridSizeX])
				{
					m_Listener.Event_BallSeparated(this, x, y, t);
					GetRealPosition(x, y, m_vTmp);
					CGFallingBall.Start(t, m_vTmp.x, m_vTmp.y);
					m_arrGrid[x][y] = eBall_Empty;
					nSeparated++;
				}
			}
		}
		return nSeparated;
	}

	/**
	 * Grows the marked cells m_arrStack[0..n-1] over their neighbours of colour c, or over any ball
	 * when c is empty. Returns the number of cells marked.
	 */
	private int Spread(int n, char c)
	{
		// n grows as cells are appended while nRead walks the array. Marking a cell when it is
		// appended keeps it from being queued twice, so n never exceeds the cell count.
		for (int nRead = 0; nRead < n; nRead++)
		{
			int cx = m_arrStack[nRead] % m_nGridSizeX;
			int cy = m_arrStack[nRead] / m_nGridSizeX;
			for (int i = 0; i < 6; i++)
			{
				int nx = GetNeighbourGridXFor(cx, cy, i);
				int ny = GetNeighbourGridYFor(cx, cy, i);
				if (!IsInside(nx, ny))
					continue;
				int idx = nx + ny * m_nGridSizeX;
				char t = m_arrGrid[nx][ny];
				if (!m_arrMark[idx] && t != eBall_Empty && (c == eBall_Empty || t == c))
				{
					m_arrMark[idx] = true;
					m_arrStack[n++] = idx;
				}
			}
		}
		return n;
	}

	private void ClearMarks()
	{
		int nSize = m_nGridSizeX * m_nGridSizeY;
		for (int i = 0; i < nSize; i++)
		{
			m_arrMark[i] = false;
		}
	}

	//
	// render
	//
	public void Render()
	{
		for (int y = 0; y < m_nGridSizeY; y++)
		{
			for (int x = 0; x < m_nGridSizeX; x++)
			{
				char t = m_arrGrid[x][y];
				if (t != eBall_Empty)
				{
					GetRealPosition(x, y, m_vTmp);
					CGEngineRenderer.RenderBall(t, m_vTmp.x, m_vTmp.y);
				}
			}
		}
		// the dead line under the last row allowed (MAXIMUM_ROWS_ALLOWED rows counted from 1)
		float fLineY = eBoardOffsetY + BoardListener.MAXIMUM_ROWS_ALLOWED * eRowHeight + (2.0f * eBallRadius - eRowHeight);
		CGEngine.m_DeadLine.Draw((int)(fLineY * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetY));
	}
}
