/*
 * Story-mode level picker for the current galaxy, with fifteen level buttons at IDs 10, 20, … 150
 * and each button's three star images at its ID plus 1, 2 and 3. UpdateInfo unlocks each button by
 * adventure progress and shows as many stars as the career records for that level. Picking a level
 * sets story mode, stores the level's 0-based index within the galaxy in CGEngine.m_nCurrentLevel
 * and queues LevelRequirementsScreen. Going back returns to the parent, and builds a
 * SelectWorldScreen first if none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectLevelScreen extends UIScreen {

	protected static final int ID_BUTTON_FIRST = 10;
	protected static final int ID_BUTTON_BACK = 300;

	public SelectLevelScreen() {
		this.loadFromFile("/level_select_view.lrs");

		for (int i = 0; i <= 14; ++i) {
			this.findByID(ID_BUTTON_FIRST + i * 10).SetChangeSizeOnSelect(1.1f);
		}
		this.findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		// Opening this picker marks the game as neither active nor paused.
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;

		this.m_nModalScreen = 1;
		this.bDrawParent = false;

		this.SetTransition(UIScreen.eTransitionType_None,
				UIScreen.eTransitionType_Black, 300);
		this.UpdateInfo();
	}

	public void UpdateInfo() {
		// Career index of this galaxy's first level. With eLevelsPerWorld at 15, galaxy 2 starts
		// at index 30.
		int nStartLevel = CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld;

		for (int i = 0; i < CGEngine.eLevelsPerWorld; ++i) {
			int nID = i * 10 + ID_BUTTON_FIRST;
			// A level unlocks once the adventure level reaches its career index. For example, with
			// 15 levels per world, adventure level 32 in galaxy 2 opens the buttons with IDs 10,
			// 20 and 30 (indices 30 to 32).
			this.findByID(nID).setActive(
					CGUserCareer.GetAdventureLevel() >= (nStartLevel + i));

			if (this.findByID(nID).getActive()) {
				// A star count outside 0 to 3 matches no branch, so those star images keep
				// whatever visibility the layout gave them.
				if (CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 0) {
					this.findByID(nID + 1).setVisible(false);
					this.findByID(nID + 2).setVisible(false);
					this.findByID(nID + 3).setVisible(false);
				}
				if (CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 1) {
					this.findByID(nID + 1).setVisible(true);
					this.findByID(nID + 2).setVisible(false);
					this.findByID(nID + 3).setVisible(false);
				} else if (CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 2) {
					this.findByID(nID + 1).setVisible(true);
					this.findByID(nID + 2).setVisible(true);
					this.findByID(nID + 3).setVisible(false);
				} else if (CGUserCareer.arrLevelStats[nStartLevel + i].m_nStars == 3) {
					this.findByID(nID + 1).setVisible(true);
					this.findByID(nID + 2).setVisible(true);
					this.findByID(nID + 3).setVisible(true);
				}
			} else {
				this.findByID(nID + 1).setVisible(false);
				this.findByID(nID + 2).setVisible(false);
				this.findByID(nID + 3).setVisible(false);
			}
		}
	}

	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth,
				ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		// A SelectWorldScreen is only built when no parent is set, so a parent that opened this
		// screen is reused.
		if (this.getParent() == null) {
			this.setParent(new SelectWorldScreen());
		}
		UIScreen.SetNextScreen(null);
		this.readyForClose = true;
		this.StartAnimationOut();
		this.getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID) {
		boolean bProcessed = true;
		if (nID == ID_BUTTON_FIRST || nID == ID_BUTTON_FIRST + 10
				|| nID == ID_BUTTON_FIRST + 20 || nID == ID_BUTTON_FIRST + 30
				|| nID == ID_BUTTON_FIRST + 40 || nID == ID_BUTTON_FIRST + 50
				|| nID == ID_BUTTON_FIRST + 60 || nID == ID_BUTTON_FIRST + 70
				|| nID == ID_BUTTON_FIRST + 80 || nID == ID_BUTTON_FIRST + 90
				|| nID == ID_BUTTON_FIRST + 100 || nID == ID_BUTTON_FIRST + 110
				|| nID == ID_BUTTON_FIRST + 120 || nID == ID_BUTTON_FIRST + 130
				|| nID == ID_BUTTON_FIRST + 140) {
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
			// Turns the button ID back into the 0-based level within the galaxy: 10 gives 0 and
			// 150 gives 14. The galaxy offset is not added here.
			CGEngine.m_nCurrentLevel = nID / 10 - 1;
			// The parent is cleared before the requirements screen is queued, as on the other
			// forward moves in these menus.
			this.setParent(null);

			UIScreen.SetNextScreen(new LevelRequirementsScreen(CGEngine.m_nCurrentLevel));
                       
			
			System.out.println("-------------------------------selected sublevel:planet--->"+(nID / 10 - 1));
			
                        this.readyForClose = true;
			this.StartAnimationOut();
			this.StartTransitionOut();
		} else if (nID == ID_BUTTON_BACK) {
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		} else {
			bProcessed = false;
		}
		return bProcessed;
	}
}
