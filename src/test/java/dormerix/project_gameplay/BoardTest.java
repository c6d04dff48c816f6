/*
 * Builds small CGBoard grids from hex rows and lands balls in chosen cells to check the board's
 * rules: hex neighbours, matching, falling, special balls, lines pushed after misses, refills from
 * the scenario tape, and a shot's flight to its attachment. Every test starts from story mode with
 * fresh static cannon and boost state, because the board reads those globals while it resolves.
 * Scores and lost balls come from the static CGLevelStats.
 */
package dormerix.project_gameplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.project_gui.SelectBoostScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The board's rules (CGBoard with the game's BoardListener) and the shot's flight. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest
{
	private final VectorF2 v = new VectorF2();

	@Before
	public void story()
	{
		ApplicationData.context = RuntimeEnvironment.getApplication();
		CGEngine.m_nSurvivalLevel = -1;
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		CGEngine.m_BallCannon = new CGBallCannon();
		// All three boost slots are set to -1, so no boost changes the scores these tests expect.
		SelectBoostScreen.boostTable = new int[] { -1, -1, -1 };
	}

	/**
	 * A board generated from a tape of n rows (colours 1..5, no two alike side by side); the given
	 * rows (hex digits, top first) then replace its balls.
	 */
	private static CGBoard board(int nTape, String... rows)
	{
		// Each tape row runs (x + y) % 5 + 1, so row 0 is 1234512345 and row 1 is 2345123451. No
		// two neighbours in a row share a colour, and nothing matches when the board is built.
		LevelScenario ls = new LevelScenario();
		ls.m_arrRows = new char[nTape][10];
		for (int y = 0; y < nTape; y++)
			for (int x = 0; x < 10; x++)
				ls.m_arrRows[y][x] = (char)((x + y) % 5 + 1);
		ls.m_nRowSize = nTape;
		ls.m_nOffset = nTape - 1;
		CGEngine.m_Board = null;
		CGBoard b = new CGBoard(10, 15, new BoardListener(), ls);
		// Update(0) lets the board fill itself from the tape before any given rows overwrite the
		// whole grid. Passing "" alone therefore leaves an empty grid on a board with a real tape
		// behind it.
		b.Update(0);
		if (rows.length > 0)
			for (int y = 0; y < 15; y++)
				for (int x = 0; x < 10; x++)
					b.m_arrGrid[x][y] = (y < rows.length && x < rows[y].length()) ? (char)Character.digit(rows[y].charAt(x), 16) : 0;
		return b;
	}

	private static String row(CGBoard b, int y)
	{
		StringBuilder s = new StringBuilder();
		for (int x = 0; x < 10; x++)
			s.append(Character.forDigit(b.m_arrGrid[x][y], 16));
		return s.toString();
	}

	/** Lands a ball of type c in cell (x, y) and lets the board resolve it. */
	private void land(CGBoard b, int x, int y, int c)
	{
		// The ball is attached at the cell's screen centre, so it must land in exactly that cell.
		// Advancing by eCheckDelay runs the pending check, which leaves m_nTimeToCheck at -1.
		b.GetRealPosition(x, y, v);
		assertTrue(b.AttachBall(v.x, v.y, (char)c));
		assertEquals(c, b.m_arrGrid[x][y]);
		b.Update(CGBoard.eCheckDelay);
		assertEquals(-1, b.m_nTimeToCheck);
	}

	/** The cells around (x, y), directions 0..5. */
	private static String around(CGBoard b, int x, int y)
	{
		StringBuilder s = new StringBuilder();
		for (int d = 0; d < 6; d++)
			s.append(b.GetNeighbourGridXFor(x, y, d)).append(',').append(b.GetNeighbourGridYFor(x, y, d)).append(' ');
		return s.toString().trim();
	}

	private static int falling() throws Exception
	{
		// Reads the private static list of falling balls by reflection, because the tests need its
		// size.
		java.lang.reflect.Field f = CGFallingBall.class.getDeclaredField("m_arrBalls");
		f.setAccessible(true);
		return ((Vector)f.get(null)).size();
	}

	@Test
	public void neighboursFollowTheRowShiftAndSurviveAPushedLine()
	{
		CGBoard b = board(7, "");
		// right, up right, up left, left, down left, down right; odd rows are shifted by a radius
		assertEquals("4,2 3,1 2,1 2,2 2,3 3,3", around(b, 3, 2));
		assertEquals("4,1 4,0 3,0 2,1 3,2 4,2", around(b, 3, 1));
		b.GetRealPosition(0, 0, v);
		// Cell (0, 0) centres at (31, 92). Odd row 1 sits half a ball further right at x 53, so
		// the radius is 22.
		assertEquals(31, v.x, 0.01f);
		assertEquals(92, v.y, 0.01f);
		b.GetRealPosition(0, 1, v);
		assertEquals(53, v.x, 0.01f);
		assertEquals(92 + CGBoard.eRowHeight, v.y, 0.01f);

		b.m_arrGrid[3][1] = 1;
		b.m_arrGrid[4][0] = 2;
		b.m_arrGrid[2][1] = 3;
		b.m_arrGrid[4][2] = 4;
		String szAround = "";
		for (int d = 0; d < 6; d++)
			szAround += (int)b.m_arrGrid[b.GetNeighbourGridXFor(3, 1, d)][b.GetNeighbourGridYFor(3, 1, d)];
		b.GetRealPosition(3, 1, v);
		float fX = v.x;
		b.PushLine(true);
		// the ball moved a row down and kept its neighbours and its x
		String szAfter = "";
		for (int d = 0; d < 6; d++)
			szAfter += (int)b.m_arrGrid[b.GetNeighbourGridXFor(3, 2, d)][b.GetNeighbourGridYFor(3, 2, d)];
		assertEquals(1, b.m_arrGrid[3][2]);
		// Directions from (3, 1) read right 0, up right 2 (at 4,0), up left 0, left 3 (at 2,1),
		// down left 0 and down right 4 (at 4,2).
		assertEquals("020304", szAround);
		assertEquals(szAround, szAfter);
		b.GetRealPosition(3, 2, v);
		assertEquals(fX, v.x, 0.01f);
	}

	@Test
	public void aGroupOfThreePopsAndTwoStay()
	{
		// Landing a 1 at (2, 0) makes three 1s, which pop for 3 × 10. A 2 placed beside the single
		// 2 pops nothing, scores nothing and counts as a lost ball.
		CGBoard b = board(0, "1100000020");
		land(b, 2, 0, 1);
		assertEquals("0000000020", row(b, 0));
		assertEquals(30, CGLevelStats.m_nScore);
		assertEquals(0, CGLevelStats.m_nLostBalls);

		land(b, 9, 0, 2);
		assertEquals("0000000022", row(b, 0));
		assertEquals(30, CGLevelStats.m_nScore);
		// Event_ShootWithoutMatch3Hit
		assertEquals(1, CGLevelStats.m_nLostBalls);
	}

	@Test
	public void ballsCutOffFromTheTopFall() throws Exception
	{
		CGBoard b = board(0, "1100440000", "3000400000", "3000000000");
		// The popped 1s held up the 3s below them, so those two fall and stay in the falling list
		// until UpdateAll has run long enough.
		land(b, 2, 0, 1);
		assertEquals("0000440000", row(b, 0));
		assertEquals("0000400000", row(b, 1));
		assertEquals("0000000000", row(b, 2));
		// 3 popped at combo 0, 2 fell at combo 1
		assertEquals(3 * 10 + 2 * 10, CGLevelStats.m_nScore);
		assertEquals(2, falling());
		CGFallingBall.UpdateAll(2000);
		assertEquals(0, falling());
	}

	@Test
	public void bombColourAndFireBallsActWhenHit()
	{
		// a landed bomb takes itself and its six neighbours
		CGBoard b = board(0, "1212121212", "0003030000", "0000440000");
		// The six neighbours of (4, 1) are (5,1), (5,0), (4,0), (3,1), (4,2) and (5,2). All of
		// them hold balls, so 6 × 10 gives 60.
		land(b, 4, 1, 7);
		assertEquals("1212001212", row(b, 0));
		assertEquals("0000000000", row(b, 1));
		assertEquals("0000000000", row(b, 2));
		assertEquals(60, CGLevelStats.m_nScore);
		// by the wall only two of its five cells in the grid hold balls, and only they score
		b = board(0, "1212121212");
		// The neighbours of (0, 1) are (1,1), (1,0), (0,0), (0,2), (1,2) and (-1,1), which lies
		// off the grid. Only (0,0) and (1,0) hold balls.
		land(b, 0, 1, 7);
		assertEquals("0012121212", row(b, 0));
		assertEquals(20, CGLevelStats.m_nScore);

		// a colour ball turns itself and its neighbours into the cannon's colour
		b = board(0, "0000900002");
		CGEngine.m_BallCannon.m_nColor = 5;
		// The 1 lands beside the 9 at (4, 0). Both cells become the cannon's 5, the 2 at the far
		// end is untouched, and no ball counts as lost.
		land(b, 4, 1, 1);
		assertEquals("0000500002", row(b, 0));
		assertEquals("0000500000", row(b, 1));
		assertEquals(0, CGLevelStats.m_nLostBalls);

		// a fire ball clears its row but walls; what hung on it falls
		b = board(0, "121a1b1212", "0000000000", "0000000000");
		// Landing next to the a at (3, 0) clears row 0 apart from the b, and the landed ball goes
		// with it.
		land(b, 3, 1, 3);
		assertEquals("00000b0000", row(b, 0));
		assertEquals("0000000000", row(b, 1));
	}

	@Test
	public void everyFifthMissPushesALine()
	{
		// The tape has 8 rows, and the first Update takes six of them from the bottom up, which
		// leaves offset 1.
		CGBoard b = board(8);
		assertEquals(6, b.getNumRows());
		assertEquals(1, b.m_LevelScenario.m_nOffset);
		String szTop = row(b, 0);
		// isolated 6s under the board match nothing
		for (int i = 0; i < 4; i++)
			land(b, 2 * i, 6, 6);
		assertEquals(4, CGLevelStats.m_nLostBalls);
		assertEquals(szTop, row(b, 0));
		// The fifth miss pushes tape row 1 (2345123451) in on top, shifts the old rows down and
		// uses up the tape (offset 0). The last 6 moves from row 6 to row 7, so the board spans
		// eight rows.
		land(b, 8, 6, 6);
		assertEquals(0, b.m_LevelScenario.m_nOffset);
		assertEquals("2345123451", row(b, 0));
		assertEquals(szTop, row(b, 1));
		assertEquals(6, b.m_arrGrid[8][7]);
		assertEquals(8, b.getNumRows());
	}

	@Test
	public void anEmptiedBoardRefillsFromTheTapeWhichNeverEndsOutsideStory()
	{
		CGBoard b = board(8, "1100000000");
		land(b, 2, 0, 1);
		// two rows were left on the tape
		assertEquals(2, b.getNumRows());
		assertEquals(-1, b.m_LevelScenario.m_nOffset);

		CGEngine.m_nSurvivalLevel = 0;
		b = board(8, "1100000000");
		land(b, 2, 0, 1);
		// Outside story the tape wraps instead of running out. Six fresh rows come in, the offset
		// moves on to 3 rather than ending at -1, and the game is not over.
		assertEquals(6, b.getNumRows());
		assertEquals(3, b.m_LevelScenario.m_nOffset);
		assertEquals(0, b.checkGameIsOver());
	}

	/** Flies a shot from the cannon's ball position towards (x, y) until it is over. */
	private static CGBallShooter shoot(float x, float y, int c)
	{
		CGBallShooter s = new CGBallShooter();
		s.m_fBallX = 240;
		s.m_fBallY = 674;
		s.m_nColor = (char)c;
		s.SetTarget(x, y);
		// The shot is capped at 200 frames of 30 ms, so a shot that never attaches cannot hang the
		// test.
		for (int i = 0; i < 200 && s.IsDestroyed() == CGBallShooter.eState_Flying; i++)
			s.Update(30);
		return s;
	}

	@Test
	public void aShotBouncesOffTheWallAndSticksToTheTopOrTheBallItTouches()
	{
		// x would reach -14 at the top; reflected off the left wall (9 + radius) it ends near 76
		CGBoard b = board(0);
		CGBallShooter s = shoot(240 - 40, 674 - 91.65f, 3);
		assertEquals(CGBallShooter.eState_Attached, s.IsDestroyed());
		assertTrue(s.m_fBallX > 31);
		assertEquals("0300000000", row(b, 0));

		// it touches the ball at (5, 0) just right of its centre and takes the nearest free cell, (5, 1)
		b = board(0, "0000010000");
		s = shoot(262, 0, 2);
		assertEquals(CGBallShooter.eState_Attached, s.IsDestroyed());
		assertEquals("0000020000", row(b, 1));
		// Attaching arms the board's delayed check, which is what land() then advances past.
		assertEquals(CGBoard.eCheckDelay, b.m_nTimeToCheck);
	}
}
