/*
 * Drives screens through a probe subclass to test two things: how the static current and next
 * screen switch once UpdateScreens advances time, and which controls keyTouchEvent lets a touch
 * reach. A close only sets readyForClose and starts the out animation, and the switch happens
 * later, inside UpdateScreens.
 */
package dormerix.core_gui;

import org.junit.Test;

import dormerix.core.TouchCommand;

import static org.junit.Assert.*;

/** The rules every screen rests on: switching when a screen closes, and touches. */
public class UIScreenTest extends AppDriver
{
	/**
	 * Counts onFocusBack calls and keeps the id of the last control that got a touch-up, with -1
	 * meaning none.
	 */
	static class Probe extends UIScreen
	{
		int nFocusBack;
		int nUp = -1;

		Probe()
		{
			loadFromFile("/yesno_view.lrs");
		}

		public void onFocusBack()
		{
			nFocusBack++;
		}

		public boolean onTouchUpAction(int nID)
		{
			nUp = nID;
			return true;
		}

		void close()
		{
			readyForClose = true;
			StartAnimationOut();
		}
	}

	@Test
	public void closedScreenGivesWayToTheNextScreenElseBackToItsParent()
	{
		Probe parent = new Probe(), child = new Probe(), next = new Probe();
		child.setParent(parent);
		parent.readyForClose = true;
		UIScreen.SetCurrentScreen(child);
		child.close();
		// At 30 ms the child is still shown. By 180 ms, with no next screen, control falls back to
		// the parent, which is refocused once and has its own close flag cleared.
		UIScreen.UpdateScreens(30);
		assertSame(child, UIScreen.GetCurrentScreen());
		UIScreen.UpdateScreens(150);
		assertSame(parent, UIScreen.GetCurrentScreen());
		assertFalse(parent.readyForClose);
		assertEquals(1, parent.nFocusBack);

		UIScreen.SetCurrentScreen(child);
		UIScreen.SetNextScreen(next);
		child.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		child.close();
		child.StartTransitionOut();
		// With a next screen queued, the 300 ms transition still holds the child at 200 ms and
		// hands over by 350 ms. The queue empties and the parent is not refocused.
		UIScreen.UpdateScreens(200);
		assertSame(child, UIScreen.GetCurrentScreen());
		UIScreen.UpdateScreens(150);
		assertSame(next, UIScreen.GetCurrentScreen());
		assertNull(UIScreen.GetNextScreen());
		assertEquals(1, parent.nFocusBack);
	}

	@Test
	public void touchesReachOnlyActiveVisibleControlsOfAnOpenScreen()
	{
		Probe screen = new Probe();
		screen.findByID(1).setVisible(false);
		assertTrue(touch(screen, 140, 490));
		assertEquals(61, screen.nUp);
		screen.nUp = -1;
		assertTrue(screen.keyTouchEvent(new TouchCommand(140, 490, 0)));
		// A press at (140, 490) released over (340, 490) reports no touch-up at all.
		screen.keyTouchEvent(new TouchCommand(340, 490, 2));
		assertEquals(-1, screen.nUp);

		screen.findByID(61).setActive(false);
		screen.findByID(63).setVisible(false);
		// An inactive control, a hidden one and an empty spot take no touch.
		assertFalse(touch(screen, 140, 490));
		assertFalse(touch(screen, 340, 490));
		assertFalse(touch(screen, 240, 700));
		screen.findByID(61).setActive(true);
		screen.close();
		// A closing screen ignores touches, even on a control that is active again.
		assertFalse(touch(screen, 140, 490));
		assertEquals(-1, screen.nUp);
	}

	/**
	 * Sends a press (action 0) and then a release (action 2) at one point, and returns only
	 * whether the press was taken.
	 */
	private static boolean touch(UIScreen screen, int x, int y)
	{
		boolean bTaken = screen.keyTouchEvent(new TouchCommand(x, y, 0));
		screen.keyTouchEvent(new TouchCommand(x, y, 2));
		return bTaken;
	}
}
