/*
 * Holds process-wide state that everything reads through statics: context, screen size, the
 * current Game, fonts and language pack. Each frame, update advances the screens, then the game,
 * then the achievement popup, and keeps an FPS count. paint layers the game, the screens, the
 * popup and the counters on a canvas that is installed only for that call. Touches reach the
 * current screen first and fall through to the game only when the screen leaves them.
 */
package dormerix.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;

import com.baltoro.ama.bubblefrenzy.R;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.LanguagePack;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.ConsoleScreen;
import dormerix.system.Options;

/**
 * Application-wide state and the frame work the Android start calls: update, paint, touch and keys.
 */
public class ApplicationData
{
	public static Context context;
	/**
	 * Defaults match the 480x800 base, so the UI scale is 1 until the view reports its real size.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	/**
	 * Length of the last frame in ms, kept for readers outside update.
	 */
	public static int m_deltaTime;

	public static Game game;
	public static LanguagePack lp;
	public static CGFont defaultFont;
	public static CGFont hudFont;

	private static boolean m_bMainMenuMode = true;
	private static int m_nFrames;
	private static int m_nFrameTime;
	private static int m_nFPS;

	public static Game getGame()
	{
		return game;
	}

	public static void initGame()
	{
		game = new MyGame();
		game.init();
	}

	public static void loadFonts()
	{
		defaultFont = new CGFont(30, false);
		hudFont = new CGFont(30, true);
	}

	/** Font id 30 is the HUD font; any other id the default font. */
	public static CGFont getFontByID(int nID)
	{
		return (nID == 30) ? hudFont : defaultFont;
	}

	public static void loadLanguages()
	{
		lp = new LanguagePack(Options.languageID);
	}

	public static boolean isMainMenuMode()
	{
		return m_bMainMenuMode;
	}

	public static void setMainMenuMode()
	{
		m_bMainMenuMode = true;
	}

	public static void setGameMode()
	{
		m_bMainMenuMode = false;
	}

	public static void PlayMusicMenu()
	{
		CGSoundSystem.PlayMusic(R.raw.mainmenu);
	}

	/** Saves the career through game.destroy() and finishes the Activity. */
	public static void quitApp()
	{
		if (game != null)
		{
			game.destroy();
			game = null;
		}
		CGSoundSystem.StopMusic();
		// Finishing needs an Activity; with any other context only the game and the music are
		// stopped.
		if (context instanceof Activity)
			((Activity)context).finish();
	}

	public static void update(int nDeltaTimeInMs)
	{
		m_deltaTime = nDeltaTimeInMs;
		UIScreen.UpdateScreens(nDeltaTimeInMs);
		if (game != null)
			game.updateLogic(nDeltaTimeInMs);
		AchievementPopup.Update(nDeltaTimeInMs);

		m_nFrames++;
		// Example: 34 frames over 1020 ms give 34 * 1000 / 1020 = 33 FPS, and both counters
		// restart.
		m_nFrameTime += nDeltaTimeInMs;
		if (m_nFrameTime >= 1000)
		{
			m_nFPS = m_nFrames * 1000 / m_nFrameTime;
			m_nFrames = 0;
			m_nFrameTime = 0;
		}
	}

	/**
	 * The game under the screens (not under a full-screen one, modal 2), the popup over them, then
	 * the console's counters.
	 */
	public static void paint(Canvas canvas)
	{
		Graphic2D.SetCanvas(canvas);
		UIScreen screen = UIScreen.GetCurrentScreen();
		// A screen with modal value 2 covers the view, so the game is not drawn under it; with no
		// screen the game is always drawn.
		if (game != null && (screen == null || screen.GetModalScreen() != 2))
			game.drawGamePlay();
		UIScreen.PaintScreens();
		AchievementPopup.Paint();
		int y = 4;
		if (ConsoleScreen.m_nShowFPS == 1)
		{
			defaultFont.SetSize(24);
			defaultFont.RenderString("FPS " + m_nFPS, 4, y, 0);
			y += defaultFont.GetHeight();
		}
		if (ConsoleScreen.m_nShowMemory == 1)
		{
			Runtime rt = Runtime.getRuntime();
			defaultFont.SetSize(24);
			defaultFont.RenderString("MEM " + (rt.freeMemory() / 1024) + " KB", 4, y, 0);
		}
		// Clearing the canvas makes any draw outside paint do nothing in Graphic2D.
		Graphic2D.SetCanvas(null);
	}

	public static void touch(TouchCommand cmd)
	{
		UIScreen screen = UIScreen.GetCurrentScreen();
		if (screen == null)
			return;
		// The game gets the touch only when the screen took none of it, the screen's modal value
		// is 0 and main menu mode is off.
		if (!screen.keyTouchEvent(cmd) && screen.GetModalScreen() == 0 && game != null && !isMainMenuMode())
			game.processTouchCommand(cmd);
	}

	public static void onBackKey()
	{
		if (UIScreen.GetCurrentScreen() != null)
			UIScreen.GetCurrentScreen().onBack();
	}

	public static void onMenuKey()
	{
		// The menu key reaches the screen as external command 1000.
		if (UIScreen.GetCurrentScreen() != null)
			UIScreen.GetCurrentScreen().onExternalMethod(1000);
	}
}
