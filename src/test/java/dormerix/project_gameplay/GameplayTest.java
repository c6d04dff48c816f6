/*
 * Plays each mode through the running app: it taps from the main menu to a HUD, then rewrites the
 * live CGEngine board and statics to force a known shot, a loss or a clock ending. It then waits
 * for the screen that should follow. Scores come from shootGroupOfThree plus settle, which always
 * produce three popped balls and one fallen ball.
 */
package dormerix.project_gameplay;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import dormerix.core_gui.AppDriver;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.LoadingMenuScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.SelectLevelScreen;
import dormerix.project_gui.SelectModeScreen;
import dormerix.project_gui.SelectSurvivalLevel;
import dormerix.project_gui.SurvivalScoreScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The game modes and boosts, each played through the running app from the main menu. */
public class GameplayTest extends AppDriver
{
	/** Main menu -> mode (10 story, 20 survival, 30 timed, 40 zen) -> first level -> HUD; story taps the boost ids. */
	private void toHud(int nMode, int... arrBoosts)
	{
		// Story goes through the boost screen and taps the requested boost ids. The other modes
		// tap 60 and then the mode id to reach SelectSurvivalLevel. Every path then taps 110 and
		// waits through LoadingScreen to the HUD.
		if (nMode == 10)
		{
			toBoosts(0, 0);
			for (int nID : arrBoosts)
				tap(nID);
		}
		else
		{
			tap(60);
			waitFor(SelectModeScreen.class, 2000);
			tap(nMode);
			waitFor(SelectSurvivalLevel.class, 2000);
		}
		tap(110);
		waitFor(LoadingScreen.class, 2000);
		waitFor(HudScreen.class, 3000);
		step(60);
	}

	/** Leaves only the balls given as (x, y, type) on the board. */
	private static void layout(int... xyt)
	{
		for (char[] col : CGEngine.m_Board.m_arrGrid)
			java.util.Arrays.fill(col, (char)0);
		for (int i = 0; i < xyt.length; i += 3)
			CGEngine.m_Board.m_arrGrid[xyt[i]][xyt[i + 1]] = (char)xyt[i + 2];
	}

	/** Fills the top n rows; more than 10 is past the dead line. */
	private static void fillRows(int n)
	{
		// Colours run (x + y) % 6 + 1, so no two balls side by side in a row match and nothing
		// pops on its own.
		for (int y = 0; y < n; y++)
			for (int x = 0; x < 10; x++)
				CGEngine.m_Board.m_arrGrid[x][y] = (char)((x + y) % 6 + 1);
	}

	/** A touch at base coordinates. */
	private void touchBase(float x, float y)
	{
		// Base coordinates are scaled by the engine scale and offset by the renderer's screen
		// offset, the same mapping the game uses for drawing.
		tapAt(CGEngineRenderer.m_fScreenOffsetX + x * CGEngine.m_fEngineScale, CGEngineRenderer.m_fScreenOffsetY + y * CGEngine.m_fEngineScale);
	}

	/** Two 1s at the top hold a 2; a 1 is shot at cell (5, 1), which makes a group of three. */
	private void shootGroupOfThree()
	{
		// The 1s at (4, 0) and (5, 0) and the 2 at (4, 1) leave cell (5, 1) free. A 1 shot there
		// makes three 1s, and the 2 loses its hold and falls: 3 × 10 popped plus 10 fallen at
		// combo 1, which gives 40.
		layout(4, 0, 1, 5, 0, 1, 4, 1, 2);
		CGEngine.m_BallCannon.m_nColor = 1;
		touchBase(273, 130);
	}

	/** Runs frames until the first shot has landed and the board has resolved it. */
	private void settle()
	{
		// Steps until a ball has been used and no check is pending (m_nTimeToCheck below 0),
		// giving up after 3 s of frames.
		for (int t = 0; t < 3000 && (CGLevelStats.m_nBallsUsed == 0 || CGEngine.m_Board.m_nTimeToCheck >= 0); t += 30)
			step(30);
	}

	@Test
	public void storyLevelIsPlayedAndWon()
	{
		toMainMenu();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		toHud(10);
		// galaxy 1's music plays
		assertTrue(CGSoundSystem.IsMusicPlayed());
		CGBoard board = CGEngine.m_Board;
		LevelScenario ls = new LevelScenario();
		ls.Load("/map_1_1.txt");
		for (int y = 0; y < 15; y++)
			for (int x = 0; x < 10; x++)
				assertEquals("cell " + x + "," + y, y < 6 ? ls.m_arrRows[y][x] : 0, board.m_arrGrid[x][y]);
		// colors=1 2 3
		assertTrue(CGEngine.m_BallCannon.m_nColor >= 1 && CGEngine.m_BallCannon.m_nColor <= 3);
		assertTrue(CGEngine.m_BallCannon.m_nNextColor >= 1 && CGEngine.m_BallCannon.m_nNextColor <= 3);

		// 19 stars elsewhere: this win's star is the 20th, which opens galaxy 2
		for (int i = 1; i <= 6; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 3;
		CGUserCareer.arrLevelStats[7].m_nStars = 1;
		LevelWinScreen.showUnlockScreen = 0;

		// a touch in the lower fifth does not shoot
		touchBase(240, 700);
		step(900);
		assertEquals(0, CGLevelStats.m_nBallsUsed);
		// an upper touch shoots only once the chicken has played
		shootGroupOfThree();
		// The touch has set the chicken going, but no shooter exists yet. The shot only leaves
		// after settle runs frames.
		assertTrue(CGEngine.m_ChickenObject.m_nStartTime >= 0);
		assertEquals(0, CGEngine.m_BallCannon.m_arrShooters.size());
		settle();
		// three popped at combo 0 (3 x 10), the cut-off 2 fell at combo 1 (10)
		assertEquals(0, board.BallsSize());
		assertEquals(40, CGLevelStats.m_nScore);
		assertTrue(screen() instanceof HudScreen);

		LevelWinScreen win = waitFor(LevelWinScreen.class, 2000);
		assertTrue(win.findByID(10).getVisible());
		assertFalse(win.findByID(12).getVisible());
		assertEquals(1, CGUserCareer.arrLevelStats[0].m_nStars);
		assertEquals(1, CGUserCareer.GetAdventureLevel());
		assertEquals(1, LevelWinScreen.showUnlockScreen);
	}

	@Test
	public void storyLossRetriesAndExits()
	{
		toMainMenu();
		toHud(10);
		// ten rows still play on; the eleventh is past the dead line
		fillRows(10);
		step(1500);
		assertTrue(screen() instanceof HudScreen);
		fillRows(11);
		waitFor(LevelLostScreen.class, 2000);

		CGBoard lost = CGEngine.m_Board;
		tap(50);
		waitFor(LoadingScreen.class, 2000);
		waitFor(HudScreen.class, 3000);
		step(60);
		assertNotSame(lost, CGEngine.m_Board);
		assertEquals(6, CGEngine.m_Board.getNumRows());

		fillRows(11);
		waitFor(LevelLostScreen.class, 2000);
		tap(40);
		waitFor(LoadingMenuScreen.class, 2000);
		waitFor(SelectLevelScreen.class, 3000);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
	}

	@Test
	public void survivalBarDrainsRefillsAndEnds()
	{
		toMainMenu();
		toHud(20);
		SurvivalTimeBar bar = CGEngine.m_SurvivalTimeBar;
		float fStart = bar.m_fValue;
		step(900);
		// 900 ms of play must drain more than 2.5 units from the bar.
		assertTrue(bar.m_fValue < fStart - 2.5f);

		bar.m_fValue = 50;
		int nTime = CGLevelStats.m_nTimeStatsInMs;
		shootGroupOfThree();
		settle();
		// 30 s drain a full bar; each popped ball refills 2
		float fDrained = (CGLevelStats.m_nTimeStatsInMs - nTime) * 100f / SurvivalTimeBar.eDrainTimeInMs;
		assertEquals(50 + 3 * 2 - fDrained, bar.m_fValue, 0.1f);
		assertEquals(40, CGLevelStats.m_nScore);
		// survival refills the emptied board instead of winning
		assertEquals(6, CGEngine.m_Board.getNumRows());

		// A nearly empty bar runs out within a few frames and ends the run with the score saved as
		// the best.
		bar.m_fValue = 0.5f;
		waitFor(SurvivalScoreScreen.class, 2000);
		assertEquals(40, CGUserCareer.m_arrBestForSurvival[0][0]);
	}

	@Test
	public void timedPlayEndsWhenTheClockRunsOut()
	{
		toMainMenu();
		toHud(30);
		int nLimit = CGEngine.m_Board.m_LevelScenario.m_timeLimit * 1000;
		assertTrue(nLimit > 0);
		// The clock shows the limit minus the time played, both here and after 600 ms more.
		assertEquals(nLimit - CGLevelStats.m_nTimeStatsInMs, CGLevelStats.m_nTimeInMs);
		step(600);
		assertEquals(nLimit - CGLevelStats.m_nTimeStatsInMs, CGLevelStats.m_nTimeInMs);

		CGLevelStats.m_nScore = 70;
		CGLevelStats.m_nTimeInMs = 100;
		step(300);
		// The ending does not change screens on the same frame. The score screen follows later and
		// stores 70 as the best timed score.
		assertTrue(screen() instanceof HudScreen);
		waitFor(SurvivalScoreScreen.class, 1500);
		assertEquals(70, CGUserCareer.m_arrBestForTimed[0][0]);
	}

	@Test
	public void zenPlayHasNoClockAndEndsPastTheLine()
	{
		toMainMenu();
		toHud(40);
		step(1500);
		assertTrue(CGLevelStats.m_nTimeInMs < 0);
		assertTrue(screen() instanceof HudScreen);

		fillRows(11);
		waitFor(SurvivalScoreScreen.class, 2000);
		// Zen stores the time played, not a score, as its best.
		assertTrue(CGUserCareer.m_arrBestForZen[0][1] > 1500);
		assertEquals(CGLevelStats.m_nTimeStatsInMs, CGUserCareer.m_arrBestForZen[0][1]);
	}

	@Test
	public void boostsInSocketsTakeEffect()
	{
		toMainMenu();
		// boost 4 needs adventure level 22
		CGUserCareer.SetAdventureLevel(30);
		toHud(10, 501, 505);
		// boost 0: +20% on every ball, 3 x 12 popped + 12 fallen
		shootGroupOfThree();
		settle();
		assertEquals(48, CGLevelStats.m_nScore);
		// boost 4: the story clock runs at 66%
		int nPlayed = CGLevelStats.m_nTimeStatsInMs;
		assertTrue(nPlayed > 500);
		// With 1000 ms played, the story clock must read between -700 and -550, about 66% of the
		// time played, counted as negative.
		assertTrue(CGLevelStats.m_nTimeInMs < -0.55f * nPlayed && CGLevelStats.m_nTimeInMs > -0.7f * nPlayed);
	}
}
