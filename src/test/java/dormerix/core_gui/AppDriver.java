package dormerix.core_gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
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
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SelectBoostScreen;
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
	protected ActivityController<GameActivity> controller;
	protected View view;
	private Canvas frame;

	/** The app's statics outlive a test; each test starts from a fresh install. */
	@Before
	public void freshInstall() throws Exception
	{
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
		for (int t = 0; t < nMaxMs && !cls.isInstance(screen()); t += 30)
			step(30);
		assertTrue("expected " + cls.getSimpleName() + " but was " + screen().getClass().getSimpleName(), cls.isInstance(screen()));
		return cls.cast(screen());
	}

	/** Down and up on the centre of the current screen's control. */
	protected void tap(int nID)
	{
		UIControl c = screen().findByID(nID);
		assertNotNull("no control " + nID + " on " + screen().getClass().getSimpleName(), c);
		float fScale = UIScreen.m_fScreenScale;
		tapAt((c.m_nX + c.m_nWidth / 2f) * fScale, (c.m_nY + c.m_nHeight / 2f) * fScale);
	}

	/** Down and up at screen pixels. */
	protected void tapAt(float x, float y)
	{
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
}
