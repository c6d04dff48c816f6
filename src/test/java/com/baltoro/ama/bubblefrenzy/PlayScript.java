/*
 * Test-runner entry point that drives the real Activity under Robolectric from a text script. main
 * passes the script path as a system property and runs the test through JUnitCore. play builds the
 * Activity, finds the game's view and carries out each script line as a touch, a key press, a wait
 * or a screenshot. step advances the main looper 30 ms at a time, draws each frame and prints the
 * class name of the current screen whenever it changes, so the output traces the path through the
 * screens.
 */
package com.baltoro.ama.bubblefrenzy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dormerix.core_gui.UIScreen;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric: runs the Activity and plays a touch script, one command a line:
 * tap X Y, down X Y, move X Y, up X Y, wait MS, back, menu, shot FILE.png. Prints the current
 * screen each time it changes. With no script it runs a few seconds and writes start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayScript
{
	/**
	 * Kept in fields so that touch, step and shot can reach the Activity and its view between
	 * commands.
	 */
	GameActivity m_Activity;
	View m_View;
	/**
	 * The last screen printed; starts null, so the first frame prints once a screen exists.
	 */
	UIScreen m_LastScreen;
	Canvas m_Frame;

	public static void main(String[] args) throws Exception
	{
		// Robolectric loads this class again in its own class loader, so the script goes by property.
		if (args.length > 0)
			System.setProperty("playscript", args[0]);
		// The exit code is 0 only when the test passed; the trace of each failure is printed
		// first.
		org.junit.runner.Result result = JUnitCore.runClasses(PlayScript.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception
	{
		m_Activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		m_View = m_Activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// The first child of the content frame is the game's own view, the one that receives
		// touches and is drawn.
		m_View = ((android.view.ViewGroup)m_View).getChildAt(0);
		String szScript = System.getProperty("playscript");
		if (szScript == null)
		{
			step(3000);
			shot("start.png");
			return;
		}
		List<String> lines = Files.readAllLines(Paths.get(szScript));
		for (String line : lines)
		{
			// A blank line splits into a single empty word and is skipped, as is any line whose
			// first word starts with "#".
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch (w[0])
			{
				// A tap is a press, 60 ms, a release and 60 ms more, so each half gets two frames.
				case "tap": touch(MotionEvent.ACTION_DOWN, w); step(60); touch(MotionEvent.ACTION_UP, w); step(60); break;
				case "down": touch(MotionEvent.ACTION_DOWN, w); step(30); break;
				case "move": touch(MotionEvent.ACTION_MOVE, w); step(30); break;
				case "up": touch(MotionEvent.ACTION_UP, w); step(30); break;
				// Waits are rounded up to whole 30 ms frames: "wait 100" runs 4 frames, 120 ms.
				case "wait": step(Integer.parseInt(w[1])); break;
				case "back": m_Activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); step(30); break;
				case "menu": m_Activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)); step(30); break;
				case "shot": shot(w[1]); break;
				// An unknown command is printed and the script goes on; a command missing its
				// arguments throws and fails the test.
				default: System.out.println("unknown command: " + line);
			}
		}
	}

	void touch(int nAction, String[] w)
	{
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, and x and y are view pixels taken from the second
		// and third words.
		m_View.dispatchTouchEvent(MotionEvent.obtain(t, t, nAction, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0));
	}

	/** Lets frames pass, each drawn as the phone's display would, printing each change of screen. */
	void step(int nMs)
	{
		// An nMs of 0 or less runs no frames.
		for (int t = 0; t < nMs; t += 30)
		{
			// idleFor advances Robolectric's clock by 30 ms and runs the main-thread work due in
			// that time.
			shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MILLISECONDS);
			if (m_Frame == null)
				m_Frame = new Canvas(Bitmap.createBitmap(m_View.getWidth(), m_View.getHeight(), Bitmap.Config.ARGB_8888));
			m_View.draw(m_Frame);
			if (UIScreen.GetCurrentScreen() != m_LastScreen)
			{
				m_LastScreen = UIScreen.GetCurrentScreen();
				System.out.println("SCREEN " + (m_LastScreen == null ? "none" : m_LastScreen.getClass().getSimpleName()));
			}
		}
	}

	void shot(String szFile) throws Exception
	{
		// The shot draws the view as it is now, without advancing time.
		Bitmap bitmap = Bitmap.createBitmap(m_View.getWidth(), m_View.getHeight(), Bitmap.Config.ARGB_8888);
		m_View.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(szFile))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + szFile);
	}
}
