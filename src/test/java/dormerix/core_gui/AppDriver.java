/*
 * Base class for app tests under Robolectric. Before each test, freshInstall resets the app's
 * static state, including the sound system's private fields, which it clears by reflection. start
 * builds the Activity and finds its game view. step, tap and waitFor then drive the screens in 30
 * ms frames, and toMainMenu, toBoosts and playToHud chain those calls into paths through the
 * menus. Every path helper expects the current screen before it and asserts the next screen after
 * it. The helpers share the view and the frame canvas, so start must run before any call that
 * draws or touches.
 */
package dormerix.core_gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baltoro.ama.bubblefrenzy.GameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelRequirementsScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.SelectLevelScreen;
import dormerix.project_gui.SelectModeScreen;
import dormerix.project_gui.SelectWorldScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Options;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: starts the app as the Android start does, lets frames pass and taps the
 * controls of the current screen by id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver
{
	/**
	 * Kept so that stop can end the same Activity that start built.
	 */
	protected ActivityController<GameActivity> controller;
	protected View view;
	/**
	 * Created on the first frame and reused for every later frame.
	 */
	private Canvas frame;

	/** The app's statics outlive a test; each test starts from a fresh install. */
	@Before
	public void freshInstall() throws Exception
	{
		// Every static the app keeps between runs is set back to its first-launch value, so a test
		// never sees an earlier test's screens, options or level.
		ApplicationData.game = null;
		UIScreen.SetCurrentScreen(null);
		UIScreen.SetNextScreen(null);
		Options.languageID = 0;
		Options.MusicOnOff = Options.SoundOnOff = true;
		CGEngine.m_nSurvivalLevel = -1;
		CGEngine.m_nCurrentGalaxy = CGEngine.m_nCurrentLevel = 0;
		CGEngine.m_bPause = false;
		CGEngine.m_Board = null;
		CGLevelStats.Reset();
		ConsoleScreen.m_nShowFPS = ConsoleScreen.m_nShowMemory = 0;
		SelectBoostScreen.boostTable = new int[] { -1, -1, -1 };
		// These sound system fields are reached by reflection: the two player fields become null
		// and the id table becomes 32 zeros.
		Class<?> sound = Class.forName("dormerix.project_gameplay.CGSoundSystem");
		for (String szField : new String[] { "m_SoundPool", "m_Music" })
		{
			java.lang.reflect.Field f = sound.getDeclaredField(szField);
			f.setAccessible(true);
			f.set(null, null);
		}
		java.lang.reflect.Field ids = sound.getDeclaredField("m_arrSoundIDs");
		ids.setAccessible(true);
		ids.set(null, new int[32]);
	}

	/** Starts the Activity; the language screen comes up. */
	protected void start()
	{
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		view = ((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// Two frames let the first screen appear.
		step(60);
	}

	/** Ends the Activity as Android does when the app is closed. */
	protected void stop()
	{
		controller.pause().stop().destroy();
	}

	/** English, sound on, through the splash to the main menu. */
	protected void toMainMenu()
	{
		start();
		tap(100);
		waitFor(SoundScreen.class, 1000);
		tap(61);
		// The splash can run long, so up to 8000 ms are allowed before the main menu must appear.
		waitFor(MainMenuScreen.class, 8000);
	}

	/** Lets frames of 30 ms pass, each drawn as the phone's display would. */
	protected void step(int nMs)
	{
		for (int t = 0; t < nMs; t += 30)
		{
			shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MILLISECONDS);
			if (frame == null)
				frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
			view.draw(frame);
		}
	}

	protected UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	/** Runs frames until the current screen is of that class. */
	protected <T> T waitFor(Class<T> cls, int nMaxMs)
	{
		// The class is checked before each frame: a limit of 1000 ms allows at most 34 frames, and
		// a screen already present costs none.
		for (int t = 0; t < nMaxMs && !cls.isInstance(screen()); t += 30)
			step(30);
		// Fails with the expected and the actual screen name when the time runs out.
		assertTrue("expected " + cls.getSimpleName() + " but was " + screen().getClass().getSimpleName(), cls.isInstance(screen()));
		return cls.cast(screen());
	}

	/** Down and up on the centre of the current screen's control. */
	protected void tap(int nID)
	{
		UIControl c = screen().findByID(nID);
		assertNotNull("no control " + nID + " on " + screen().getClass().getSimpleName(), c);
		float fScale = UIScreen.m_fScreenScale;
		// Control positions are in base units and become screen pixels through the screen scale: x
		// 100 and width 80 at scale 1.5 give (100 + 40) * 1.5 = 210.
		tapAt((c.m_nX + c.m_nWidth / 2f) * fScale, (c.m_nY + c.m_nHeight / 2f) * fScale);
	}

	/** Down and up at screen pixels. */
	protected void tapAt(float x, float y)
	{
		// One frame follows the press and one the release.
		touch(MotionEvent.ACTION_DOWN, x, y);
		step(30);
		touch(MotionEvent.ACTION_UP, x, y);
		step(30);
	}

	protected void touch(int nAction, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, nAction, x, y, 0));
	}

	/** The text of a text control of the current screen. */
	protected String text(int nID)
	{
		// Throws ClassCastException if the control is not a text control.
		return ((UIStaticText)screen().findByID(nID)).m_szText;
	}

	/** The texture of an image or button of the current screen. */
	protected Object texture(int nID)
	{
		return ((UIImage)screen().findByID(nID)).m_Texture;
	}

	protected boolean visible(int nID)
	{
		return screen().findByID(nID).getVisible();
	}

	/** A text file of the app's data. */
	protected static String resource(String szPath) throws java.io.IOException
	{
		return new String(AppDriver.class.getResourceAsStream(szPath).readAllBytes(), "UTF-8");
	}

	/** A key press (KEYCODE_BACK, KEYCODE_MENU) on the Activity. */
	protected void key(int nKeyCode)
	{
		// Only the key-down event is sent, followed by one frame.
		controller.get().onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		step(30);
	}

	/** From the main menu through mode, world, level and requirements to the boosts of a story level (0-based). */
	protected SelectBoostScreen toBoosts(int nGalaxy, int nLevel)
	{
		// Each tap is followed by a wait for the next screen, so a step that goes to the wrong
		// screen fails the test there.
		tap(60);
		waitFor(SelectModeScreen.class, 1000);
		tap(10);
		waitFor(SelectWorldScreen.class, 1000);
		tap(110 + nGalaxy);
		waitFor(SelectLevelScreen.class, 1000);
		// Level buttons have ids 10 apart: the third level, index 2, is id 30.
		tap(10 + nLevel * 10);
		waitFor(LevelRequirementsScreen.class, 1000);
		tap(50);
		return waitFor(SelectBoostScreen.class, 1000);
	}

	/** From the main menu into play of a story level (0-based); the board is generated. */
	protected HudScreen playToHud(int nGalaxy, int nLevel)
	{
		toBoosts(nGalaxy, nLevel);
		// Id 110 on the boost screen starts play, and three frames let the HUD settle.
		tap(110);
		HudScreen hud = waitFor(HudScreen.class, 2000);
		step(90);
		return hud;
	}

	/**
	 * In play: leaves two balls of colour 1 in the top row, the tape spent, and shoots a third
	 * straight up between them. The group pops, the board is empty and the level is won.
	 */
	protected LevelWinScreen winByShot()
	{
		CGBoard board = CGEngine.m_Board;
		for (char[] column : board.m_arrGrid)
			java.util.Arrays.fill(column, (char)0);
		// After the grid is cleared, cells [4][0] and [5][0] hold colour 1 and no other ball is
		// left.
		board.m_arrGrid[4][0] = board.m_arrGrid[5][0] = 1;
		// An offset of -1 marks the tape as spent, so no new balls come in.
		board.m_LevelScenario.m_nOffset = -1;
		CGEngine.m_BallCannon.m_nColor = 1;
		// The tap is at base point (240, 300), mapped to screen pixels by the engine's scale and
		// offset, which aims the cannon straight up between the two balls.
		tapAt(CGEngineRenderer.m_fScreenOffsetX + 240 * CGEngine.m_fEngineScale, CGEngineRenderer.m_fScreenOffsetY + 300 * CGEngine.m_fEngineScale);
		return waitFor(LevelWinScreen.class, 4000);
	}
}
