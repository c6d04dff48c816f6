/*
 * Shows the language picker: seven buttons, IDs 100 to 106, each stores a language index in
 * Options.languageID, reloads the application's language data and then closes this screen with
 * SoundScreen queued as the next one. The first button gives index 0 and the last gives index 6.
 * The screen has a plain white background and does not draw its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class LanguageScreen extends UIScreen
{
	/**
	 * The button IDs must stay consecutive, because the constructor loop walks from
	 * ID_BUTTON_LANGUAGE1 to ID_BUTTON_LANGUAGE7 by incrementing the ID. Each button maps to
	 * languageID = ID - 100.
	 */
	protected static final int ID_BUTTON_LANGUAGE1 = 100;
	protected static final int ID_BUTTON_LANGUAGE2 = 101;
	protected static final int ID_BUTTON_LANGUAGE3 = 102;
	protected static final int ID_BUTTON_LANGUAGE4 = 103;
	protected static final int ID_BUTTON_LANGUAGE5 = 104;
	protected static final int ID_BUTTON_LANGUAGE6 = 105;
	protected static final int ID_BUTTON_LANGUAGE7 = 106;
	
	public LanguageScreen()
	{
		loadFromFile("/language_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_Black, 200);
		// Every ID in 100..106 must exist in language_view.lrs, or findByID has nothing to scale
		// and the call fails.
		for (int i=ID_BUTTON_LANGUAGE1; i<=ID_BUTTON_LANGUAGE7; i++)
		{
			findByID(i).SetChangeSizeOnSelect(1.2f);
		}
		m_nModalScreen = 2;
	}

	@Override
	public void drawBackground()
	{
		Graphic2D.SetColor(0xffffffff);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// Starts as handled, and only the final else clears it, so any ID outside 100..106 returns
		// false.
		boolean bProcessed = true;
		if (nID == ID_BUTTON_LANGUAGE1)
		{
			Options.languageID = 0;
			
			// The language data is reloaded before SoundScreen is built, so any text that screen
			// fetches in its constructor comes from the new language.
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());

			// Each branch closes the same way: it marks the screen ready to close, then starts the
			// outgoing transition and animation.
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut(); 

		}
		else if (nID == ID_BUTTON_LANGUAGE2)
		{
			Options.languageID = 1;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			 

		}
		else if (nID == ID_BUTTON_LANGUAGE3)
		{
			Options.languageID = 2;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			 
			
		}
		else if (nID == ID_BUTTON_LANGUAGE4)
		{
			Options.languageID = 3;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());

			 readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
		}
		else if (nID == ID_BUTTON_LANGUAGE5)
		{
			Options.languageID = 4;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();

		}
		else if (nID == ID_BUTTON_LANGUAGE6)
		{
			Options.languageID = 5;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());

			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();

		}
		else if (nID == ID_BUTTON_LANGUAGE7)
		{
			Options.languageID = 6;
			
			ApplicationData.loadLanguages();
			SetNextScreen(new SoundScreen());

			 readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();

		}
		else
		{
			bProcessed = false;
		}
		return bProcessed;
	}

}
