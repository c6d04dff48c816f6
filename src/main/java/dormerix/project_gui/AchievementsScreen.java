/*
 * Modal list of achievements laid out by the view file. The constructor sizes each name text and
 * shows each mark only when CGAchievements reports that achievement completed, so the marks
 * reflect progress at the moment the screen opens. The Back button or the back key closes it and
 * restarts the parent's entrance animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Lists every achievement by name (TID_ACHIEVEMENT_n, from the view); the mark next to a name shows
 * once it is completed.
 */
public class AchievementsScreen extends UIScreen {
	/** Marks are ID_IMAGE_MARK0 + achievement id (20..28), names ID_STATIC_NAME0 + id (30..38). */
	protected static final int ID_IMAGE_MARK0 = 20;
	protected static final int ID_STATIC_NAME0 = 30;
	protected static final int ID_BUTTON_BACK = 300;

	public AchievementsScreen()
	{
		loadFromFile("/achievements_view.lrs");
		// The Back button grows to 1.2 times its size while it is selected.
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		// The view must hold a name and a mark for every id from 0 to eNumAchievements - 1,
		// because findByID results are used without a null check.
		for (int i = 0; i < CGAchievements.eNumAchievements; i++)
		{
			((UIStaticText)findByID(ID_STATIC_NAME0 + i)).setFontSize(26f);
			findByID(ID_IMAGE_MARK0 + i).setVisible(CGAchievements.IsCompleted(i));
		}

		// Makes this screen modal.
		m_nModalScreen = 1;
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * Closing with no next screen returns to the parent, so the screen must have been opened with
	 * a parent set, because getParent() is called without a null check.
	 */
	public void onBack() {
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
			return true;
		}
		// Other ids return false so the touch is left for the caller to handle.
		return false;
	}
}
