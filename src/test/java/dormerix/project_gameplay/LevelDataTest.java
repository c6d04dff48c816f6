/*
 * Checks the two level formats: text scenarios that LevelScenario reads into a header, a colour
 * list and rows of ball types, and binary .lrs world maps whose objects WorldMap.Render animates
 * from ApplicationData.m_deltaTime. Rows are compared as hex strings, one digit per cell.
 */
package dormerix.project_gameplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.nio.ByteBuffer;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.system.FileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Reading the level scenarios and the binary world maps. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest
{
	private static String row(char[] r)
	{
		StringBuilder s = new StringBuilder();
		for (char c : r)
			s.append(Character.forDigit(c, 16));
		return s.toString();
	}

	@Test
	public void scenarioReadsHeaderColoursAndRows()
	{
		LevelScenario ls = new LevelScenario();
		ls.Load("/map_1_1.txt");
		assertEquals(480, ls.m_scoreLimit);
		assertEquals(600, ls.m_threeStarsScoreLimit);
		assertEquals(0, ls.m_timeLimit);
		assertArrayEquals(new int[] { 1, 2, 3 }, ls.m_ballsFromFile);
		assertEquals(6, ls.m_nRowSize);
		// the last row enters the board first
		assertEquals(5, ls.m_nOffset);
		assertEquals("1112222333", row(ls.m_arrRows[0]));
		assertEquals("2223333111", row(ls.m_arrRows[5]));

		// The same instance is loaded again in survival form, and every field checked is replaced.
		ls.LoadSurvival("/timed_1.txt");
		assertEquals(60, ls.m_timeLimit);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, ls.m_ballsFromFile);
		assertEquals(10, ls.m_nRowSize);
		assertEquals("7333384922", row(ls.m_arrRows[3]));
	}

	@Test
	public void worldMapHoldsTheActorsAndPlaysTheirAnimations() throws Exception
	{
		WorldMap map = new WorldMap();
		map.Load(new DataInputStream(FileManager.OpenFile("/map_1_1.lrs")));
		assertNotNull(map.FindObjectByCollisionID(1));
		assertNotNull(map.FindObjectByCollisionID(3));
		WorldObject chicken = map.FindObjectByCollisionID(2);
		assertEquals(-1, chicken.m_nStartTime);
		assertTrue(chicken.m_nAnimSize > 1);

		// one play, frame by frame, then idle on frame 0
		chicken.m_nStartTime = 0;
		// Each render is one frame long, so it advances the animation by exactly one frame.
		ApplicationData.m_deltaTime = chicken.m_nFrameMs;
		for (int f = 1; f < chicken.m_nAnimSize; f++)
		{
			map.Render(0, 8);
			assertEquals(f, chicken.m_nCurrentFrame);
		}
		// The render after the last frame ends the play: the start time returns to -1 and the
		// animation idles on frame 0.
		map.Render(0, 8);
		assertEquals(-1, chicken.m_nStartTime);
		assertEquals(0, chicken.m_nCurrentFrame);

		// a looping one wraps round: a whole play and one frame more end on frame 1
		chicken.m_nStayOnLastFrame = 1;
		chicken.m_nStartTime = 0;
		// With m_nStayOnLastFrame set to 1, a step of one whole play plus one frame wraps the
		// start time to one frame's length and shows frame 1.
		ApplicationData.m_deltaTime = (chicken.m_nAnimSize + 1) * chicken.m_nFrameMs;
		map.Render(0, 8);
		assertEquals(chicken.m_nFrameMs, chicken.m_nStartTime);
		assertEquals(1, chicken.m_nCurrentFrame);
	}

	@Test
	public void defaultLevelStatsAreTheMapsLastTwoInts() throws Exception
	{
		byte[] data = FileManager.OpenFile("/map_1_1.lrs").readAllBytes();
		// ByteBuffer reads big-endian by default, so the two ints are read in the file's byte
		// order and then compared with the parsed stats.
		ByteBuffer end = ByteBuffer.wrap(data, data.length - 8, 8);
		VectorF2 stats = new VectorF2();
		CGEngine.ReadDefaultLevelStats(1, 1, stats);
		assertEquals(end.getInt(), (int)stats.x);
		assertEquals(end.getInt(), (int)stats.y);
		assertTrue(stats.y > 0);
		// no such map
		CGEngine.ReadDefaultLevelStats(3, 15, stats);
		assertEquals(0, (int)stats.x);
		assertEquals(0, (int)stats.y);
	}
}
