/*
 * Keeps one current screen and one pending next screen as statics and advances them every frame
 * from ApplicationData.update. A screen that sets readyForClose is replaced once its closing run
 * and any black out-fade have finished: by the next screen if one is set, otherwise by its parent,
 * which gets onFocusBack. Each screen builds its controls from a view file in 480x800 base
 * coordinates, scaled to the view by the shared m_fScreenScale. Touches are mapped back to base
 * coordinates and routed to the topmost touchable control, whose id reaches the overridable down
 * and up actions.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen: controls loaded from a view, touch handling, fades from and to black and the switch to
 * the next screen or back to the parent.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	/** Length of the closing run in ms. */
	protected static final int eAnimationOutTime = 150;

	// transition states
	protected static final int eTransition_Idle = 0;
	protected static final int eTransition_In = 1;
	protected static final int eTransition_Out = 2;

	/** Base layouts are 480x800; this scales them to the screen. */
	public static float m_fScreenScale = 1.0f;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;

	/** 0: the game runs under this screen. */
	protected int m_nModalScreen = 0;
	/**
	 * When set, the parent is painted under this screen.
	 */
	protected boolean bDrawParent = false;
	/**
	 * Once set, the screen ignores touches, and UpdateScreens replaces it as soon as its closing
	 * is over.
	 */
	public boolean readyForClose = false;
	/** ms, advanced by onUpdate. */
	public float lifeTime = 0;

	/**
	 * Order of adding is paint order, so later controls lie on top and are tested first for
	 * touches.
	 */
	protected Vector m_Controls = new Vector();
	protected UIScreen m_Parent = null;
	/**
	 * The control hit by the last down; move and up events go to it alone.
	 */
	protected UIControl m_Pressed = null;

	protected int m_nTransitionIn = eTransitionType_None;
	protected int m_nTransitionOut = eTransitionType_None;
	protected int m_nTransitionTime = 0;
	protected int m_nTransitionState = eTransition_Idle;
	protected int m_nTransitionElapsed = 0;
	/** ms left of the closing run, -1 when not started. */
	protected int m_nAnimationOutLeft = -1;

	public UIScreen()
	{
		// Refreshing here gives a current scale even before the first UpdateScreens.
		UpdateScale();
	}

	//************************************************
	//                 STATICS
	//************************************************

	private static void UpdateScale()
	{
		// The smaller ratio keeps the whole layout on screen: a 720x1280 view gives min(1.5, 1.6)
		// = 1.5.
		m_fScreenScale = Math.min(ApplicationData.screenWidth / 480.0f, ApplicationData.screenHeight / 800.0f);
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	/** Makes the screen current and starts its in-transition. */
	public static void SetCurrentScreen(UIScreen screen)
	{
		// Setting the screen that is already current returns early and leaves its press and fade
		// state as they are.
		if (screen == m_CurrentScreen)
			return;
		m_CurrentScreen = screen;
		if (screen == null)
			return;
		// A screen made current again, such as a returning parent, drops any old press, its
		// closing run and its fade progress.
		screen.release();
		screen.m_nAnimationOutLeft = -1;
		screen.m_nTransitionElapsed = 0;
		if (screen.m_nTransitionIn == eTransitionType_Black && screen.m_nTransitionTime > 0)
			screen.m_nTransitionState = eTransition_In;
		else
			screen.m_nTransitionState = eTransition_Idle;
	}

	/** Switches screens when the current one has closed, then updates the current one. */
	public static void UpdateScreens(int nDeltaTimeInMs)
	{
		UpdateScale();
		UIScreen screen = m_CurrentScreen;
		if (screen == null)
		{
			// With no current screen, a pending next screen is promoted at once, without any
			// closing step.
			if (m_NextScreen == null)
				return;
			screen = m_NextScreen;
			m_NextScreen = null;
			SetCurrentScreen(screen);
		}

		// Only this screen advances its timers this frame; a screen switched in below waits for
		// the next frame, so its in-fade starts at full black.
		screen.stepClosing(nDeltaTimeInMs);
		if (screen.readyForClose && screen.isClosingOver())
		{
			// A pending next screen wins over the parent; with neither, the closed screen stays
			// current and keeps ignoring touches.
			if (m_NextScreen != null)
			{
				UIScreen next = m_NextScreen;
				m_NextScreen = null;
				SetCurrentScreen(next);
			}
			else if (screen.m_Parent != null)
			{
				UIScreen parent = screen.m_Parent;
				// The flag is cleared before the switch; otherwise the parent would close again on
				// the next frame.
				parent.readyForClose = false;
				SetCurrentScreen(parent);
				parent.onFocusBack();
			}
		}

		// onUpdate runs on whichever screen is current after any switch, with this frame's delta.
		if (m_CurrentScreen != null)
			m_CurrentScreen.onUpdate(nDeltaTimeInMs);
	}

	/** The current screen, its parents first while bDrawParent is set. */
	public static void PaintScreens()
	{
		// The depth of 8 bounds the walk up the parent chain, so even a chain that loops back
		// cannot recurse without end.
		if (m_CurrentScreen != null)
			m_CurrentScreen.paintWithParents(8);
	}

	private void paintWithParents(int nDepth)
	{
		// Parents paint first so this screen's controls lie over them; each parent's own
		// bDrawParent decides whether the walk goes on.
		if (bDrawParent && m_Parent != null && nDepth > 0)
			m_Parent.paintWithParents(nDepth - 1);
		paint();
	}

	//************************************************
	//                 VIEW
	//************************************************

	/**
	 * Reads a view: one control a line, "button|image|text ID X Y W H [texture or TID key]" in
	 * base coordinates; '#' starts a comment.
	 */
	public void loadFromFile(String szPath)
	{
		// A number that fails to parse ends the reading in the catch; controls added before that
		// line stay.
		try
		{
			InputStream is = FileManager.OpenFile(szPath);
			if (is == null)
			{
				Log.DEBUG_LOG(4, "View not found: " + szPath);
				return;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = in.readLine()) != null)
			{
				szLine = szLine.trim();
				if (szLine.length() == 0 || szLine.startsWith("#"))
					continue;
				// Fields split on runs of whitespace, so a texture name or text key cannot contain
				// spaces, and words after the seventh are ignored.
				String[] w = szLine.split("\\s+");
				// A line needs at least the type, the id and four numbers; shorter lines are
				// logged and skipped.
				if (w.length < 6)
				{
					Log.DEBUG_LOG(4, "View " + szPath + ": bad line " + szLine);
					continue;
				}
				int nID = Integer.parseInt(w[1]);
				int x = Integer.parseInt(w[2]);
				int y = Integer.parseInt(w[3]);
				int nW = Integer.parseInt(w[4]);
				int nH = Integer.parseInt(w[5]);
				String szArg = (w.length > 6) ? w[6] : null;

				if (w[0].equals("button"))
				{
					// Without a texture name the button gets a null texture, which paints nothing
					// but still takes touches.
					m_Controls.addElement(new UIButton(nID, x, y, nW, nH, szArg == null ? null : TextureManager.CreateTexture(szArg)));
				}
				else if (w[0].equals("image"))
				{
					m_Controls.addElement(new UIImage(nID, x, y, nW, nH, szArg == null ? null : TextureManager.CreateTexture(szArg)));
				}
				else if (w[0].equals("text"))
				{
					String szText = "";
					// Before the language pack is loaded, the key itself is shown as the text.
					if (szArg != null)
						szText = (ApplicationData.lp != null) ? ApplicationData.lp.getTranslatedString(Options.languageID, szArg) : szArg;
					m_Controls.addElement(new UIStaticText(nID, x, y, nW, nH, szText));
				}
				else
				{
					Log.DEBUG_LOG(4, "View " + szPath + ": unknown control " + w[0]);
				}
			}
			in.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "View not loaded: " + szPath + " " + e);
		}
	}

	/** The first control with that id, null when there is none. */
	public UIControl findByID(int nID)
	{
		for (int i = 0; i < m_Controls.size(); i++)
		{
			UIControl c = (UIControl)m_Controls.elementAt(i);
			if (c.m_nID == nID)
				return c;
		}
		return null;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public int GetModalScreen()
	{
		return m_nModalScreen;
	}

	//************************************************
	//                 TRANSITIONS
	//************************************************

	public void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTime = nTimeInMs;
	}

	/** Fades to black when the out-transition is Black. */
	public void StartTransitionOut()
	{
		// Without a Black out-transition and a positive time no fade starts, so closing waits only
		// for the closing run.
		if (m_nTransitionOut == eTransitionType_Black && m_nTransitionTime > 0)
		{
			m_nTransitionState = eTransition_Out;
			m_nTransitionElapsed = 0;
		}
	}

	/** Starts the closing run. */
	public void StartAnimationOut()
	{
		// At 30 ms frames, the 150 ms take five updates before isClosingOver can pass.
		m_nAnimationOutLeft = eAnimationOutTime;
	}

	/** Readies a parent to come back: clears its closing state. */
	public void StartAnimationIn()
	{
		// Clearing readyForClose keeps UpdateScreens from closing the screen again, and dropping a
		// running out-fade leaves no black overlay.
		readyForClose = false;
		m_nAnimationOutLeft = -1;
		if (m_nTransitionState == eTransition_Out)
			m_nTransitionState = eTransition_Idle;
	}

	private void stepClosing(int nDeltaTimeInMs)
	{
		// The run stops at 0 instead of going negative, because -1 means not started.
		if (m_nAnimationOutLeft > 0)
			m_nAnimationOutLeft = Math.max(0, m_nAnimationOutLeft - nDeltaTimeInMs);
		if (m_nTransitionState != eTransition_Idle)
		{
			m_nTransitionElapsed += nDeltaTimeInMs;
			// An in-fade ends by itself; an out-fade stays in state Out, with its elapsed time
			// still growing, until the screen is replaced.
			if (m_nTransitionState == eTransition_In && m_nTransitionElapsed >= m_nTransitionTime)
				m_nTransitionState = eTransition_Idle;
		}
	}

	/** Both the closing run and a started out-transition have run their time. */
	private boolean isClosingOver()
	{
		// A run of -1 counts as over, so a screen that sets readyForClose without
		// StartAnimationOut closes at the next update unless an out-fade is running.
		if (m_nAnimationOutLeft > 0)
			return false;
		return !(m_nTransitionState == eTransition_Out && m_nTransitionElapsed < m_nTransitionTime);
	}

	//************************************************
	//                 PAINT
	//************************************************

	public void paint()
	{
		drawBackground();
		drawControlls();
		drawTransition();
	}

	public void drawBackground()
	{
	}

	public void drawControlls()
	{
		for (int i = 0; i < m_Controls.size(); i++)
		{
			UIControl c = (UIControl)m_Controls.elementAt(i);
			if (c.m_bVisible)
				c.paint();
		}
	}

	/** The black overlay of a running fade; only the current screen fades. */
	public void drawTransition()
	{
		// Parents painted under an overlay never draw a fade, and a time of 0 would divide by zero
		// below.
		if (this != m_CurrentScreen || m_nTransitionState == eTransition_Idle || m_nTransitionTime <= 0)
			return;
		// Example: time 300 with 120 ms elapsed gives 255 * 120 / 300 = 102, and an in-fade draws
		// 255 - 102 = 153, so it starts black and clears. Elapsed is capped at the time, so a
		// finished out-fade stays fully black.
		int nAlpha = 255 * Math.min(m_nTransitionElapsed, m_nTransitionTime) / m_nTransitionTime;
		if (m_nTransitionState == eTransition_In)
			nAlpha = 255 - nAlpha;
		// Alpha shifted over RGB 0 is black at that opacity, drawn over the whole view and not
		// only the layout.
		if (nAlpha > 0)
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, nAlpha << 24);
	}

	//************************************************
	//                 EVENTS
	//************************************************

	public void onUpdate(int nDeltaTimeInMs)
	{
		lifeTime += nDeltaTimeInMs;
	}

	public void onBack()
	{
	}

	public void onFocusBack()
	{
	}

	public void onExternalMethod(int nCommand)
	{
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	/**
	 * Presses the topmost touchable control under a down, fires the up over it. False when no
	 * control takes the touch, so it can reach the game.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// A closing screen takes no touches; returning false leaves them to ApplicationData's own
		// rules.
		if (readyForClose)
			return false;
		// Touch coordinates are view pixels; dividing by the scale lets them be compared with the
		// base rectangles.
		float x = cmd.areaX / m_fScreenScale;
		float y = cmd.areaY / m_fScreenScale;

		if (cmd.onPressed == 0)
		{
			// A new down first clears any press left over from a gesture whose up never came.
			release();
			// The walk runs from the last control down, so the control painted on top wins where
			// rectangles overlap.
			for (int i = m_Controls.size() - 1; i >= 0; i--)
			{
				UIControl c = (UIControl)m_Controls.elementAt(i);
				if (c.isTouchable() && c.isInside(x, y))
				{
					m_Pressed = c;
					c.m_bPressed = true;
					// The action's result is ignored; hitting a control claims the touch either
					// way.
					onTouchDownAction(c.m_nID);
					return true;
				}
			}
			return false;
		}

		// move and up belong to the control pressed by the down
		if (m_Pressed == null)
			return false;
		// Move events only claim the touch; the press stays on its control even after the finger
		// leaves it.
		if (cmd.onPressed == 2)
		{
			UIControl c = m_Pressed;
			release();
			// The up action fires only while the finger is still over a control that is still
			// touchable; the press is released in any case.
			if (c.isTouchable() && c.isInside(x, y))
				onTouchUpAction(c.m_nID);
		}
		return true;
	}

	private void release()
	{
		if (m_Pressed != null)
			m_Pressed.m_bPressed = false;
		m_Pressed = null;
	}
}
