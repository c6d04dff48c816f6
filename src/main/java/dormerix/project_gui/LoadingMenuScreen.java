/*
 * Shows a white "loading" screen while the menu background resource is loaded over a few update
 * frames. The onUpdate frame counter drives the loading in stages; at the last stage the screen
 * closes and hands over to MainMenuScreen or SelectLevelScreen, as chosen by the constructor flag.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class LoadingMenuScreen extends UIScreen {
	/**
	 * Counts onUpdate calls. It is incremented before the checks, so the first call sees 1.
	 */
	int nTicker = 0;
	/**
	 * True leads to MainMenuScreen after loading and false leads to SelectLevelScreen.
	 */
	boolean m_bToMainMenu = true;
	
	public LoadingMenuScreen(boolean bToMainMenu)
	{
		loadFromFile("/loadinglevel_view.lrs");

		ApplicationData.setMainMenuMode();
		m_bToMainMenu = bToMainMenu;
		
		m_nModalScreen = 2;
	}
	
	@Override
	public void drawBackground() {
		Graphic2D.SetColor(0xffffffff);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		ApplicationData.getFontByID(0).SetSize(40f);
		String strText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		
		// The text is drawn at x 240 and y 800 minus twice the default font's height, with
		// alignment 3.
		ApplicationData.getFontByID(0).RenderString(strText, 240, 800-2*ApplicationData.defaultFont.GetHeight(), 3);
	}


	@Override
	public void onBack() {}

	@Override
	public boolean onTouchUpAction(int nID) {		
		return false;
	}
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
		
		lifeTime += deltaTimeInMs;
		nTicker++;
		
		ApplicationData.setMainMenuMode();

		if (!readyForClose)
		{
			// Loading runs in fixed steps: it starts on the second update, takes four steps on the
			// fourth and ends on the sixth, and nothing loads on the updates in between. The
			// readyForClose guard stops the sequence from running again after the handover.
			if (nTicker == 2)
			{
				ApplicationData.getGame().startLoading("/menu_bg.lrs");
			}
			else if (nTicker == 4)
			{
				ApplicationData.getGame().stepLoading("/menu_bg.lrs");
				ApplicationData.getGame().stepLoading("/menu_bg.lrs");
				ApplicationData.getGame().stepLoading("/menu_bg.lrs");
				ApplicationData.getGame().stepLoading("/menu_bg.lrs");
				
			}
			else if (nTicker == 6)
			{
				ApplicationData.getGame().endLoading("/menu_bg.lrs");

				ApplicationData.setMainMenuMode();
				
				if (m_bToMainMenu)
					SetNextScreen(new MainMenuScreen());
				else
					SetNextScreen(new SelectLevelScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
					
				setParent(null);
			}
		}
	}
}
