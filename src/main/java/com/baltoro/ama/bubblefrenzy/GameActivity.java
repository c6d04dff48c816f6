/*
 * Hosts the game in one custom view and drives it from the main looper. The first layout size
 * loads fonts and languages, shows the language screen and starts a Runnable that reposts itself
 * every eFrameTime ms. Each tick passes the measured elapsed milliseconds to
 * ApplicationData.update and invalidates the view, whose onDraw calls ApplicationData.paint, so
 * update and paint share the main thread. Touches become TouchCommands, and the back and menu keys
 * go to the current screen.
 */
package com.baltoro.ama.bubblefrenzy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.LanguageScreen;

/**
 * The Android start: one view, a frame loop of about 30 ms on the main looper, touches and keys to
 * ApplicationData.
 */
public class GameActivity extends Activity
{
	/**
	 * Delay between frame posts; the delta passed on is measured, so a late tick still reports its
	 * true length.
	 */
	public static final int eFrameTime = 30;

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private GameView m_View;
	private long m_nLastFrame;

	private final Runnable m_Frame = new Runnable()
	{
		public void run()
		{
			long nNow = SystemClock.uptimeMillis();
			ApplicationData.update((int)(nNow - m_nLastFrame));
			m_nLastFrame = nNow;
			m_View.invalidate();
			m_Handler.postDelayed(this, eFrameTime);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// quitApp finishes the Activity through this reference, so it is set before any screen
		// exists.
		ApplicationData.context = this;
		m_View = new GameView(this);
		m_View.setFocusable(true);
		setContentView(m_View);
	}

	@Override
	protected void onDestroy()
	{
		// Removing the pending tick first keeps update from running against a destroyed game.
		m_Handler.removeCallbacks(m_Frame);
		if (ApplicationData.game != null)
			ApplicationData.game.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event)
	{
		if (nKeyCode == KeyEvent.KEYCODE_BACK)
		{
			ApplicationData.onBackKey();
			return true;
		}
		if (nKeyCode == KeyEvent.KEYCODE_MENU)
		{
			ApplicationData.onMenuKey();
			return true;
		}
		return super.onKeyDown(nKeyCode, event);
	}

	public class GameView extends View
	{
		public GameView(Context context)
		{
			super(context);
		}

		/** The first size starts the game: fonts, language, the language screen and the frame loop. */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			ApplicationData.screenWidth = w;
			ApplicationData.screenHeight = h;
			// Only the first size, when the old size is 0x0, starts the game; later sizes just
			// store the new size, which UIScreen rescales to on its next update.
			if (oldw == 0 && oldh == 0)
			{
				ApplicationData.loadFonts();
				ApplicationData.loadLanguages();
				UIScreen.SetNextScreen(null);
				UIScreen.SetCurrentScreen(new LanguageScreen());
				// Setting the last frame time here makes the first delta about eFrameTime instead
				// of the whole uptime.
				m_nLastFrame = SystemClock.uptimeMillis();
				m_Handler.postDelayed(m_Frame, eFrameTime);
			}
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			ApplicationData.paint(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			int nAction = event.getActionMasked();
			// Down is 0 and move is 1; up, cancel and every other action count as 2, so a
			// cancelled gesture ends the press like a release.
			int nPressed = (nAction == MotionEvent.ACTION_DOWN) ? 0 : (nAction == MotionEvent.ACTION_MOVE) ? 1 : 2;
			ApplicationData.touch(new TouchCommand((int)event.getX(), (int)event.getY(), nPressed));
			return true;
		}
	}
}
