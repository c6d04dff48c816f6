/*
 * Walks the menus through the running app by tapping control ids and waiting for the expected
 * screen class. It checks which screen each button opens, that Back returns to the same menu
 * instance, and the side effects on Options, sound, saved career and achievements. Private fields
 * are read by reflection where the tests need them.
 */
package dormerix.project_gui;

import android.media.SoundPool;
import android.view.KeyEvent;

import com.baltoro.ama.bubblefrenzy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import dormerix.core_gui.AppDriver;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and the screens reached from the main menu. */
public class MenuFlowTest extends AppDriver
{
	@Test
	public void startGoesFromLanguageThroughSoundAndSplashToMainMenu() throws Exception
	{
		start();
		waitFor(LanguageScreen.class, 0);
		tap(101);
		waitFor(SoundScreen.class, 1000);
		assertEquals(1, Options.languageID);
		// The text of control 60 must be the language file's TID_ENABLE_SOUND entry, which shows
		// that choosing language 1 loaded that file.
		assertTrue(resource("/lang/lang_1.txt").contains("TID_ENABLE_SOUND=" + text(60) + "\n"));
		tap(61);
		waitFor(SplashScreen.class, 1000);
		waitFor(MainMenuScreen.class, 8000);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff);
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndExitAsksBeforeQuittingAndSaving() throws Exception
	{
		toMainMenu();
		UIScreen menu = screen();
		int[] ids = { 60, 61, 63 };
		Class<?>[] opened = { SelectModeScreen.class, OptionsScreen.class, AchievementsScreen.class };
		for (int i = 0; i < ids.length; i++)
		{
			tap(ids[i]);
			waitFor(opened[i], 1000);
			tap(300);
			// Tap 300 on each opened screen must return to the same menu object, not a new one.
			assertSame(menu, waitFor(MainMenuScreen.class, 1000));
		}
		tap(64);
		AbortAppScreen abort = waitFor(AbortAppScreen.class, 1000);
		Field drawParent = UIScreen.class.getDeclaredField("bDrawParent");
		drawParent.setAccessible(true);
		// The abort dialog is drawn over its parent, so the menu stays visible beneath it.
		assertTrue(drawParent.getBoolean(abort));
		assertSame(menu, abort.getParent());
		tap(63);
		assertSame(menu, waitFor(MainMenuScreen.class, 1000));

		CGUserCareer.SetAdventureLevel(7);
		tap(64);
		waitFor(AbortAppScreen.class, 1000);
		tap(61);
		// Confirming the quit finishes the activity. After stopping and starting again, the
		// adventure level set before the quit comes back, so quitting saves the career.
		assertTrue(controller.get().isFinishing());
		stop();
		toMainMenu();
		assertEquals(7, CGUserCareer.GetAdventureLevel());
	}

	@Test
	public void optionsSwitchMusicAndSoundAndResetClearsProgress() throws Exception
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		toMainMenu();
		assertTrue(CGSoundSystem.IsMusicPlayed());
		Field poolField = CGSoundSystem.class.getDeclaredField("m_SoundPool");
		poolField.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool)poolField.get(null));
		tap(61);
		waitFor(OptionsScreen.class, 1000);

		// The played list is cleared before each tap, so any click found comes from that tap
		// alone.
		pool.clearPlayed();
		tap(60);
		assertFalse(Options.MusicOnOff);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertTrue(pool.wasResourcePlayed(R.raw.click));
		tap(62);
		assertFalse(Options.SoundOnOff);
		pool.clearPlayed();
		tap(60);
		assertTrue(Options.MusicOnOff);
		// With sound off, switching music back on plays no click.
		assertFalse(pool.wasResourcePlayed(R.raw.click));

		CGUserCareer.arrLevelStats[0].m_nStars = 3;
		CGUserCareer.SetAdventureLevel(5);
		CGAchievements.completeAchievement(0);
		tap(64);
		waitFor(ResetAppScreen.class, 1000);
		// Confirming the reset returns to the options screen with the stars, the adventure level
		// and the achievement all cleared.
		tap(61);
		waitFor(OptionsScreen.class, 1000);
		assertEquals(0, CGUserCareer.arrLevelStats[0].m_nStars);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		assertFalse(CGAchievements.IsCompleted(0));
	}

	@Test
	public void helpOpensAndBackReturns()
	{
		toMainMenu();
		UIScreen menu = screen();
		tap(62);
		waitFor(HelpScreen.class, 1000);
		// The help text must be a translation, not the raw TID_HELP_TEXT key.
		assertNotEquals("TID_HELP_TEXT", text(16));
		tap(300);
		assertSame(menu, waitFor(MainMenuScreen.class, 1000));
		tap(62);
		waitFor(HelpScreen.class, 1000);
		key(KeyEvent.KEYCODE_BACK);
		assertSame(menu, waitFor(MainMenuScreen.class, 1000));
	}

	@Test
	public void consoleCodesShowFpsAndMemoryAndUnlockAll()
	{
		toMainMenu();
		UIScreen menu = screen();
		key(KeyEvent.KEYCODE_MENU);
		waitFor(ConsoleScreen.class, 1000);
		// Digits are entered by tapping control 100 plus the digit. These three turn the FPS
		// display on and leave the memory display off.
		for (int nDigit : new int[] { 9, 9, 9 })
			tap(100 + nDigit);
		assertEquals(1, ConsoleScreen.m_nShowFPS);
		assertEquals(0, ConsoleScreen.m_nShowMemory);
		for (int nDigit : new int[] { 9, 9, 8, 1, 0, 0 })
			tap(100 + nDigit);
		// After the six further digits, the memory display is on, the adventure level is 100 and
		// every boost is available.
		assertEquals(1, ConsoleScreen.m_nShowMemory);
		assertEquals(100, CGUserCareer.GetAdventureLevel());
		for (boolean bAvailable : CGUserCareer.m_arrBoostAvailable)
			assertTrue(bAvailable);
		tap(120);
		assertSame(menu, waitFor(MainMenuScreen.class, 1000));
	}
}
