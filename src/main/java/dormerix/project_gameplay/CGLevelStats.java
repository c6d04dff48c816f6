/*
 * Static counters for the current level, zeroed together by Reset, which CGBoard calls whenever it
 * generates a board. They last for the whole process, so each level depends on that reset.
 */
package dormerix.project_gameplay;

/**
 * Counters of the level being played.
 */
public class CGLevelStats
{
	public static int m_nScore = 0;
	public static int m_nTimeInMs = 0;			// countdown (time limit) in ms
	public static int m_nTimeStatsInMs = 0;		// time played in ms
	public static int m_nBallsUsed = 0;
	public static int m_nLostBalls = 0;
	public static int m_nItemsGathered = 0;
	public static int m_nCombos = 0;
	public static int m_nMaxCombo = 0;
	public static int m_nActualCombo = 0;

	public static void Reset()
	{
		m_nScore = 0;
		m_nTimeInMs = 0;
		m_nTimeStatsInMs = 0;
		m_nBallsUsed = 0;
		m_nLostBalls = 0;
		m_nItemsGathered = 0;
		m_nCombos = 0;
		m_nMaxCombo = 0;
		m_nActualCombo = 0;
	}
}
