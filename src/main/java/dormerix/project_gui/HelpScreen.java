/*
 * Modal help page made of one text control from the view file. The constructor sets the text's
 * size and alignment, and the Back button or the back key returns to the parent and restarts the
 * parent's entrance animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * How to play: one wrapped text in the current language (TID_HELP_TEXT, set by the view).
 */
public class HelpScreen extends UIScreen {
	protected static final int ID_STATIC_TEXT = 16;
	protected static final int ID_BUTTON_BACK = 300;

	public HelpScreen()
	{
		loadFromFile("/help_view.lrs");
		// The Back button grows to 1.2 times its size while it is selected.
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(22f);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);

		m_nModalScreen = 1;
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * No next screen is set, so closing returns to the parent; a parent must have been set,
	 * because getParent() is called without a null check.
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
		return false;
	}
}
