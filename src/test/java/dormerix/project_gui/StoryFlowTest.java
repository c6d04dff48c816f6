/*
 * Drives the app through story mode with the base driver's taps, keys, frame steps and screen
 * waits, checking what each screen shows and the static gameplay state it leaves behind. Each test
 * begins at the main menu and edits career fields directly to reach a wanted progress quickly. The
 * tests check several things: which worlds and levels are unlocked, that a level's requirements
 * match its map resource, boost toggling, pause, restart and quit paths, and a win. They also
 * check that stars, unlocks and achievements survive a stop and a fresh start.
 */
package dormerix.project_gui;

import android.view.KeyEvent;

import org.junit.Test;

import dormerix.core_gui.AppDriver;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;

import static org.junit.Assert.*;

/** Story mode: from the menu into a level, pausing it, winning it and the career it leaves. */
public class StoryFlowTest extends AppDriver
{
	@Test
	public void adventurePathGoesThroughLockedWorldsLevelsRequirementsAndBoostsIntoPlay() throws Exception
	{
		toMainMenu();
		// Adventure level 3 is the one the requirements screen later shows as "1-4" and that the
		// engine loads as current level 3.
		CGUserCareer.SetAdventureLevel(3);
		CGUserCareer.arrLevelStats[0].m_nStars = 2;
		tap(60);
		waitFor(SelectModeScreen.class, 1000);
		tap(10);
		SelectWorldScreen worlds = waitFor(SelectWorldScreen.class, 1000);
		// Neither of these two taps may leave the world screen, which the same-instance check
		// after 300 steps confirms.
		tap(111);
		tap(112);
		step(300);
		assertSame(worlds, screen());
		tap(110);
		SelectLevelScreen levels = waitFor(SelectLevelScreen.class, 1000);
		assertTrue(visible(11) && visible(12));
		assertFalse(visible(13) || visible(21) || visible(51));
		tap(50);
		step(300);
		assertSame(levels, screen());

		tap(40);
		waitFor(LevelRequirementsScreen.class, 1000);
		// The leading newline lets the "\nkey=value\n" searches match a key on the map file's
		// first line too.
		String szMap = "\n" + resource("/map_1_4.txt");
		assertEquals("1-4", text(13));
		assertTrue(szMap.contains("\nscore=" + text(14) + "\n"));
		assertTrue(szMap.contains("\nthreestars=" + text(15) + "\n"));
		assertTrue(szMap.contains("\ntime=" + text(16) + "\n"));

		tap(50);
		SelectBoostScreen boosts = waitFor(SelectBoostScreen.class, 1000);
		tap(501);
		// One tap sets the first boost slot to 0 and greys its button, and the next resets it to
		// -1 and reactivates it, so the test sees the choice toggle.
		assertEquals(0, SelectBoostScreen.boostTable[0]);
		assertFalse(boosts.findByID(501).getActive());
		tap(200);
		assertEquals(-1, SelectBoostScreen.boostTable[0]);
		assertTrue(boosts.findByID(501).getActive());
		tap(601);
		waitFor(InfoBoostScreen.class, 1000);
		tap(63);
		// Closing the info screen must return to the same boost screen instance, so choices made
		// so far survive.
		assertSame(boosts, waitFor(SelectBoostScreen.class, 1000));
		tap(501);
		tap(110);
		waitFor(LoadingScreen.class, 1000);
		waitFor(HudScreen.class, 2000);
		assertEquals(3, CGEngine.m_nCurrentLevel);
		assertTrue(SelectBoostScreen.isBoost(0));
	}

	@Test
	public void pauseResumesRestartsAndQuitsToLevelsInStoryAndToMenuOtherwise()
	{
		toMainMenu();
		HudScreen hud = playToHud(0, 0);
		CGBoard board = CGEngine.m_Board;
		key(KeyEvent.KEYCODE_BACK);
		LevelPauseScreen pause = waitFor(LevelPauseScreen.class, 300);
		assertTrue(CGEngine.m_bPause);
		tap(60);
		assertSame(hud, waitFor(HudScreen.class, 1000));
		assertFalse(CGEngine.m_bPause);
		assertSame(board, CGEngine.m_Board);

		tap(100);
		pause = waitFor(LevelPauseScreen.class, 300);
		tap(61);
		waitFor(RestartLevelScreen.class, 1000);
		tap(63);
		assertSame(pause, waitFor(LevelPauseScreen.class, 1000));
		tap(61);
		waitFor(RestartLevelScreen.class, 1000);
		tap(61);
		waitFor(LoadingScreen.class, 1000);
		assertNotSame(hud, waitFor(HudScreen.class, 2000));
		// The new board is compared only after 90 more frames have run on the new HUD.
		step(90);
		assertNotSame(board, CGEngine.m_Board);

		key(KeyEvent.KEYCODE_BACK);
		pause = waitFor(LevelPauseScreen.class, 300);
		tap(62);
		waitFor(QuitLevelScreen.class, 1000);
		tap(63);
		assertSame(pause, waitFor(LevelPauseScreen.class, 1000));
		tap(62);
		waitFor(QuitLevelScreen.class, 1000);
		tap(61);
		waitFor(LoadingMenuScreen.class, 1000);
		waitFor(SelectLevelScreen.class, 2000);

		// The second half leaves story mode, so quitting from pause must go to the main menu
		// instead of the level list.
		tap(300);
		waitFor(SelectWorldScreen.class, 1000);
		tap(300);
		waitFor(SelectModeScreen.class, 1000);
		tap(40);
		waitFor(SelectSurvivalLevel.class, 1000);
		tap(110);
		waitFor(HudScreen.class, 2000);
		key(KeyEvent.KEYCODE_BACK);
		waitFor(LevelPauseScreen.class, 300);
		tap(62);
		waitFor(QuitLevelScreen.class, 1000);
		tap(61);
		waitFor(MainMenuScreen.class, 2000);
	}

	/** Achievements and the career over a win and a new start of the app. */
	@Test
	public void winningShowsAchievementAndKeepsStarsUnlockAndAchievementsOverRestart()
	{
		toMainMenu();
		playToHud(0, 0);
		assertFalse(AchievementPopup.IsShown());
		winByShot();
		assertTrue(AchievementPopup.IsShown());
		int nStars = CGUserCareer.arrLevelStats[0].m_nStars;
		assertTrue(nStars > 0 && visible(10));

		// Stopping and starting again means the checks below see only what the career kept across
		// the restart.
		stop();
		toMainMenu();
		assertTrue(CGAchievements.IsCompleted(0));
		tap(63);
		waitFor(AchievementsScreen.class, 1000);
		assertTrue(visible(20) && visible(21));
		assertFalse(visible(22));
		tap(300);
		waitFor(MainMenuScreen.class, 1000);
		tap(60);
		waitFor(SelectModeScreen.class, 1000);
		tap(10);
		waitFor(SelectWorldScreen.class, 1000);
		tap(110);
		SelectLevelScreen levels = waitFor(SelectLevelScreen.class, 1000);
		assertEquals(nStars, CGUserCareer.arrLevelStats[0].m_nStars);
		assertTrue(visible(11) && levels.findByID(20).getActive());
		assertFalse(levels.findByID(30).getActive());
	}

	@Test
	public void winningTheLastLevelEndsTheCareerAndReturnsToMenu()
	{
		toMainMenu();
		// The (world, level) pairs here fit index world * 15 + level, so (2, 14) is adventure
		// level 44, and winning it moves progress to 45.
		CGUserCareer.SetAdventureLevel(44);
		playToHud(2, 14);
		winByShot();
		assertEquals(45, CGUserCareer.GetAdventureLevel());
		tap(60);
		waitFor(EndOfCareerScreen.class, 1000);
		tap(60);
		waitFor(MainMenuScreen.class, 2000);
	}

	/** The boosts of level 2-1 showed the stars of 1-1. */
	@Test
	public void boostChoiceShowsTheStarsOfItsOwnLevel()
	{
		toMainMenu();
		CGUserCareer.SetAdventureLevel(15);
		// Giving 1-1 three stars and 2-1 one star makes the star marks shown for (1, 0) tell the
		// two levels apart.
		CGUserCareer.arrLevelStats[0].m_nStars = 3;
		CGUserCareer.arrLevelStats[15].m_nStars = 1;
		toBoosts(1, 0);
		assertTrue(visible(103));
		assertFalse(visible(106) || visible(104));
	}
}
