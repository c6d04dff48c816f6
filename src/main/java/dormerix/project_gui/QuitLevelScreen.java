/*
 * Asks the player to confirm leaving the current level. The game stays drawn behind the prompt.
 * Yes returns to level selection in story mode and to the main menu otherwise, going through
 * LoadingMenuScreen, and resets the engine's active and pause flags. No and Back just close the
 * prompt.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class QuitLevelScreen extends UIScreen{
	protected static final int ID_BUTTON_NO = 63;
	protected static final int ID_BUTTON_YES = 61;
	protected static final int ID_STATIC_TEXT = 60;
	
	public QuitLevelScreen()
	{
		loadFromFile("/yesno_view.lrs");
		// The parent is drawn behind the prompt, unlike the other overlays in this package.
		bDrawParent = true;
		m_nModalScreen = 1;
		// The cast and the calls on st assume yesno_view.lrs contains a static text with ID 60.
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize(35f);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
		st.setAlignment(3);
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	public void onBack() {
		// With no next screen queued, the prompt closes back to its parent, which is left as it
		// was. Only the out-animation runs, with no transition.
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bProcessed = true;
		if (nID == ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			
			// Story mode returns to level selection (false) and every other mode returns to the
			// main menu (true).
			if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
				SetNextScreen(new LoadingMenuScreen(false));
			else
				SetNextScreen(new LoadingMenuScreen(true));
			
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
		}
		else if (nID == ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		}
		else
		{
			bProcessed = false;
		}
		
		return bProcessed;
	}
}
