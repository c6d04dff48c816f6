/*
 * Shows a white "loading" screen while a level map is loaded over a few update frames, using the
 * same tick schedule as the menu loader. The map file is chosen on each update from the current
 * galaxy, or from the survival level outside story mode. When loading ends, the screen closes and
 * clears its parent without setting a next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {
	int nTicker = 0;
	/**
	 * Rebuilt on each update so it follows the engine's current galaxy, survival level and mode.
	 */
	String currentLoadingMap = null;
	
	public LoadingScreen()
	{
		loadFromFile("/loadinglevel_view.lrs");

		ApplicationData.setMainMenuMode();

		m_nModalScreen = 2;
	}
	
	@Override
	public void drawBackground() {
		Graphic2D.SetColor(0xffffffff);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		ApplicationData.getFontByID(0).SetSize(40f);
		String strText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		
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

		// The galaxy is zero-based here, so galaxy 1 loads "/map_1_2.lrs".
		currentLoadingMap = "/map_1_" + (CGEngine.m_nCurrentGalaxy+1) + ".lrs";
		// Outside story mode, a survival level of zero or more overrides the galaxy. For example,
		// survival level 0 loads "/map_1_1.lrs".
		if (CGEngine.m_nSurvivalLevel >= 0 && CGEngine.m_nGameMode != CGEngine.eGameMode_Story)
		{
			//survival continue
			currentLoadingMap = "/map_1_" + (CGEngine.m_nSurvivalLevel +1) + ".lrs";
		}
		
		lifeTime += deltaTimeInMs;
		nTicker++;

		if (!readyForClose)
		{
			// Loading starts on update 2, takes four steps on update 4 and ends on update 6. The
			// readyForClose guard keeps the sequence from repeating after the screen starts to
			// close.
			if (nTicker == 2)
			{
				ApplicationData.getGame().startLoading(currentLoadingMap);
			}
			else if (nTicker == 4)
			{
				ApplicationData.getGame().stepLoading(currentLoadingMap);
				ApplicationData.getGame().stepLoading(currentLoadingMap);
				ApplicationData.getGame().stepLoading(currentLoadingMap);
				ApplicationData.getGame().stepLoading(currentLoadingMap);
			}
			else if (nTicker == 6)
			{
				ApplicationData.getGame().endLoading(currentLoadingMap);
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				
				setParent(null);
			}
		}
	}
}
