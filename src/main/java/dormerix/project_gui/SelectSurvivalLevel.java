/*
 * Shows the survival-level picker as a modal screen, with buttons for levels two and three
 * switched off until the career's adventure level reaches 15 and 30. Touching a level stores its
 * index in the shared field CGEngine.m_nSurvivalLevel. It then queues a LoadingScreen whose parent
 * is this screen and animates this screen out. The back button instead hands control to the parent
 * screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectSurvivalLevel extends UIScreen {

    protected static final int ID_BUTTON_LVL1 = 110;
    protected static final int ID_BUTTON_LVL2 = 111;
    protected static final int ID_BUTTON_LVL3 = 112;
    protected static final int ID_BUTTON_BACK = 300;

    /**
     * Loads the same layout file as SelectWorldScreen and makes each of the four buttons grow to
     * 1.2 times its size while selected.
     */
    public SelectSurvivalLevel() {
        loadFromFile("/world_select_view.lrs");
        findByID(ID_BUTTON_LVL1).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LVL2).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LVL3).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

        m_nModalScreen = 1;

        // Level 2 unlocks at adventure level 15 and level 3 at 30.
        if (CGUserCareer.GetAdventureLevel() < 15) {
            findByID(ID_BUTTON_LVL2).setActive(false);
        }
        if (CGUserCareer.GetAdventureLevel() < 30) {
            findByID(ID_BUTTON_LVL3).setActive(false);
        }

        this.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
    }

    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    /**
     * Falls back to a new SelectModeScreen when no parent was set, so the final StartAnimationIn
     * call always has a screen to act on. Any queued next screen is cleared before this screen
     * animates out and the parent animates in.
     */
    public void onBack() {
        if (getParent() == null) {
            setParent(new SelectModeScreen());
        }
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }

    /**
     * Returns true for the four button IDs and false for any other ID. The three level buttons
     * store indexes 0, 1 and 2, so the third button sets m_nSurvivalLevel to 2 before loading.
     */
    public boolean onTouchUpAction(int nID) {
        // general buttons
        if (nID == ID_BUTTON_LVL1) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nSurvivalLevel = 0;
            UIScreen.SetNextScreen(new LoadingScreen());
            // The parent link is set right after queueing, while this screen is still open and
            // before it starts closing.
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LVL2) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nSurvivalLevel = 1;
            UIScreen.SetNextScreen(new LoadingScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_LVL3) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nSurvivalLevel = 2;
            UIScreen.SetNextScreen(new LoadingScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            onBack();
        } else {
            return false;
        }
        return true;
    }
}
