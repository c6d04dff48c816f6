/*
 * Modal pause menu drawn over its parent. Resume and the back key clear the engine's pause flag
 * and return to the parent. Restart and Quit close this screen in favour of a confirmation screen
 * whose parent is this one, so a refusal can come back here. Those two paths leave the pause flag
 * as it is. This class never sets the pause flag itself; other code must set it before opening
 * this menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Pause menu drawn over the HUD, its parent. The engine stays paused until Resume or Back; the
 * Restart and Quit confirmations return here when answered no.
 */
public class LevelPauseScreen extends UIScreen {
	protected static final int ID_BUTTON_RESUME = 60;
	protected static final int ID_BUTTON_RESTART = 61;
	protected static final int ID_BUTTON_QUIT = 62;

	public LevelPauseScreen()
	{
		loadFromFile("/level_pause_view.lrs");
		findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
		// Each button grows to 1.2 times its size while it is selected.
		findByID(ID_BUTTON_QUIT).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		// The parent stays drawn under this menu's background.
		bDrawParent = true;
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		// Unpausing before closing lets the game run again as soon as the parent shows.
		CGEngine.m_bPause = false;
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		// A parent must be set, because getParent() is called without a null check.
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bProcessed = true;
		if (nID == ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		}
		else if (nID == ID_BUTTON_RESTART)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// This screen becomes the confirmation's parent, which is what lets the confirmation
			// return here; the engine stays paused meanwhile.
			SetNextScreen(new RestartLevelScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
		}
		else if (nID == ID_BUTTON_QUIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// Same pattern as Restart: this screen is the parent, so a refusal returns to the
			// pause menu.
			SetNextScreen(new QuitLevelScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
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
