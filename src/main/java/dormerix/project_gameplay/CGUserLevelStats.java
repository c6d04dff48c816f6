/*
 * A plain per-level record of score, time, stars and their default values.
 */
package dormerix.project_gameplay;

/**
 * Career record of one level.
 */
public class CGUserLevelStats
{
	public int m_nScore;
	public int m_nTime;
	public int m_nStars;
	public int m_nDefaultScore;
	public int m_nDefaultTime;
}
