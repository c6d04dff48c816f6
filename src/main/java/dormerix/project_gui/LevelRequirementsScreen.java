/*
 * Shows the requirements for one chosen planet in the current galaxy before play starts. It loads
 * that level's scenario file and fills four text fields: the level label, the score limit, the
 * three-star score limit and the time limit. Play hands over to SelectBoostScreen, and Back
 * returns to a parent screen, creating a SelectLevelScreen first if there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.LevelScenario;

public class LevelRequirementsScreen extends UIScreen {
	protected static final int ID_BUTTON_PLAY = 50;
	protected static final int ID_BUTTON_WORLD = 10;
	protected static final int ID_BUTTON_BACK = 300;

	protected static final int ID_STATIC_TEXT0 = 13;
	protected static final int ID_STATIC_TEXT1 = 14;
	protected static final int ID_STATIC_TEXT2 = 15;
	protected static final int ID_STATIC_TEXT3 = 16;

	/**
	 * Scenario for the selected level, loaded once in the constructor and read only there.
	 */
	private LevelScenario ls;
	/**
	 * Encoded display strings: index 0 is the score limit, 1 is the three-star limit and 2 is the
	 * time limit.
	 */
	private String[] requirements;

	public LevelRequirementsScreen(int selectedPlanet) {
		loadFromFile("/level_select2_view.lrs");

		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		// Each text field is null-checked below, so a view file that lacks one of them simply
		// leaves that field out.
		UIStaticText st0 = (UIStaticText) findByID(ID_STATIC_TEXT0);

		UIStaticText st1 = (UIStaticText) findByID(ID_STATIC_TEXT1);
		UIStaticText st2 = (UIStaticText) findByID(ID_STATIC_TEXT2);
		UIStaticText st3 = (UIStaticText) findByID(ID_STATIC_TEXT3);

		ls = new LevelScenario();
		// Galaxy and planet are zero-based here but one-based in the file name. For example,
		// galaxy 0 and planet 2 give "/map_1_3.txt", and the title reads "1-3".
		String map = "/map_" + (CGEngine.m_nCurrentGalaxy + 1) + "_" + (selectedPlanet + 1) + ".txt";
		ls.Load(map);

		requirements = new String[3];
		requirements[0] = ApplicationData.defaultFont.encodeDynamicString("" + ls.m_scoreLimit);
		requirements[1] = ApplicationData.defaultFont.encodeDynamicString("" + ls.m_threeStarsScoreLimit);
		// A time limit of zero or less means the level has no limit, so "-" is shown instead of a
		// number.
		if (ls.m_timeLimit > 0)
			requirements[2] = ApplicationData.defaultFont.encodeDynamicString("" + ls.m_timeLimit);
		else
			requirements[2] = ApplicationData.defaultFont.encodeDynamicString("-");

		if (st0 != null) {
			st0.setFontSize(46f);
			st0.setAlignment(3);
			st0.setText(ApplicationData.defaultFont.encodeDynamicString("" + (CGEngine.m_nCurrentGalaxy + 1) + "-"
					+ (selectedPlanet + 1)));
		}
		if (st1 != null) {
			st1.setFontSize(46f);
			st1.setAlignment(3);
			st1.setText(requirements[0]);
		}
		if (st2 != null) {
			st2.setFontSize(46f);
			st2.setAlignment(3);
			st2.setText(requirements[1]);
		}
		if (st3 != null) {
			st3.setFontSize(46f);
			st3.setAlignment(3);
			st3.setText(requirements[2]);
		}

		// The parent is not drawn behind this overlay, so drawBackground's translucent black fills
		// over whatever is already on screen.
		m_nModalScreen = 1;

		bDrawParent = false;
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);

		UpdateInfo();
	}

	public void UpdateInfo()
	{
	}
	
	@Override
	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public void onBack() {
		// When this screen was opened without a parent, a fresh SelectLevelScreen is attached
		// first, so there is always a parent to return to and to animate in.
		if (getParent() == null) {
			setParent(new SelectLevelScreen());
		}
		// No next screen is set, so closing goes back to the parent. That parent's in-animation
		// starts together with this screen's out-animation.
		SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		boolean bProcessed = true;
		if (nID == ID_BUTTON_PLAY) {
			// Play detaches this overlay from its parent before handing over to SelectBoostScreen.
			setParent(null);
			SetNextScreen(new SelectBoostScreen());
			readyForClose = true;
			
			StartAnimationOut();
			StartTransitionOut();

		} else if (nID == ID_BUTTON_BACK) {
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		} else {
			bProcessed = false;
		}
		return bProcessed;
	}
}
