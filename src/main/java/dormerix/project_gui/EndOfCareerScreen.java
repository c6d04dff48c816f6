/*
 * Closing modal screen shown at the end of the career. Both the menu button and the back key go
 * through onBack, which clears the engine's active and pause flags and replaces this screen with a
 * LoadingMenuScreen. Because the parent is detached first, closing this screen never returns to
 * the level behind it.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Shown after the last level of the career: a closing text, then back to the main menu.
 */
public class EndOfCareerScreen extends UIScreen {
	protected static final int ID_BUTTON_MENU = 60;
	/**
	 * Title text, enlarged to 40 in the constructor.
	 */
	protected static final int ID_STATIC_TITLE = 15;

	public EndOfCareerScreen()
	{
		loadFromFile("/end_of_career_view.lrs");
		findByID(ID_BUTTON_MENU).SetChangeSizeOnSelect(1.2f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(40f);

		m_nModalScreen = 1;
		SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/** Back does what the button does: the level is over, so there is nothing to return to. */
	public void onBack() {
		// Both flags are cleared before leaving, so the loading menu starts with the engine
		// neither active nor paused.
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;

		// Detaching the parent stops the close from falling back to the level screen behind this
		// one.
		setParent(null);
		SetNextScreen(new LoadingMenuScreen(true));
		readyForClose = true;
		// Both the screen transition and the exit animation are started before the next screen
		// takes over.
		StartTransitionOut();
		StartAnimationOut();
	}

	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_MENU)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
			return true;
		}
		return false;
	}
}
