/*
 * Modal result screen for a lost level, with the title set from the translated TID_RESULT_LOST
 * text. Opening it makes the engine inactive and paused and hides the level behind it. Exit and
 * the back key clear the loaded textures and go to a LoadingMenuScreen. Retry switches the
 * application to main menu mode, detaches the parent and starts a LoadingScreen instead. Both
 * paths clear the engine flags so that the next screen starts unpaused.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Result screen for a lost career level. It pauses the game; Retry loads the level again, Exit and
 * Back go to level selection.
 */
public class LevelLostScreen extends UIScreen {
	protected static final int ID_BUTTON_EXIT = 40;
	protected static final int ID_BUTTON_RETRY = 50;
	protected static final int ID_STATIC_TITLE = 15;

	public LevelLostScreen()
	{
		loadFromFile("/level_lost_view.lrs");
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST"));

		m_nModalScreen = 1;
		// The constructor itself stops and pauses the game, so creating this screen is enough to
		// freeze play behind it.
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		// The parent is not drawn under this screen.
		bDrawParent = false;

		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		// Textures are dropped before the menu is loaded; Retry does not do this.
		TextureManager.ClearTextures();

		SetNextScreen(new LoadingMenuScreen(false));
		readyForClose = true;
		StartAnimationOut();
		// The exit animation and the transition are started in the opposite order to the Retry
		// path; both are started before the next screen takes over.
		StartTransitionOut();

		CGEngine.m_bGameActive = false;
		// The pause set by the constructor is lifted only when leaving.
		CGEngine.m_bPause = false;
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bProcessed = true;
		if (nID == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		}
		else if (nID == ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// Retry switches to main menu mode before the new LoadingScreen is created.
			ApplicationData.setMainMenuMode();

			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;

			// Detaching the parent keeps this screen's close from returning to the lost level.
			setParent(null);
			SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		{
			// Other ids return false so the touch is left for the caller to handle.
			bProcessed = false;
		}
		return bProcessed;
	}
}
