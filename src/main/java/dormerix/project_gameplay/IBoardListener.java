/*
 * Callbacks through which CGBoard reports each step of placing and resolving a shot, and through
 * which it asks whether the game is over once the board is settled.
 */
package dormerix.project_gameplay;

/**
 * Receives the board's events: balls landing, matching, falling, specials being hit and new lines.
 */
public interface IBoardListener
{
	public void Event_BallSeparated(CGBoard board, int gridX, int gridY, int ballType);

	/**
	 * CGBoard calls this for each ball of a matched group, before clearing its cell, always with
	 * launchParticle true.
	 */
	public void Event_BallDestroyed(CGBoard board, int gridX, int gridY, int ballType, boolean launchParticle);

	public void Event_NewBallOnBoard(CGBoard board, int gridX, int gridY, int ballType);

	public void Event_HitBall(CGBoard board, int gridX, int gridY, int ballType);

	public void Event_CleaningSeparatedBallsFinished(CGBoard board, int numSeparatedBalls);

	public void Event_CleaningDestroyedBallsFinished(CGBoard board, int numDestroyedBalls);

	public void Event_ShootWithoutMatch3Hit(CGBoard board);

	public void Event_NewLineOfBallsGenerated(CGBoard board);

	public void Event_NewBoardGenerated(CGBoard board);

	/** -1 lost, 0 play goes on, 1 won. */
	public int checkGameIsOver(CGBoard board);
}
