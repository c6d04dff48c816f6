/*
 * Menu for choosing the play mode: adventure, survival, timed or zen. The constructor loads the
 * layout and fills each mode label with localized text, styled the same way, and skips any label
 * the layout does not contain. Each mode button records its mode in CGEngine.m_nGameMode, clears
 * the parent, queues the next screen and animates out. Story goes to SelectWorldScreen, while
 * survival, timed and zen all queue SelectSurvivalLevel and differ here only in the mode value.
 * Back returns to the parent, and creates a MainMenuScreen first when none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SelectModeScreen extends UIScreen {

    /**
     * Buttons sit on multiples of ten, and each label's ID is its button's ID plus one. Survival
     * is 20 and timed is 30, so the declaration order is not the ID order.
     */
    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_BUTTON_STORY = 10;
    protected static final int ID_BUTTON_TIMED = 30;
    protected static final int ID_BUTTON_SURVIVAL = 20;
    protected static final int ID_STATIC_STORY = 11;
    protected static final int ID_STATIC_TIMED = 31;
    protected static final int ID_STATIC_SURVIVAL = 21;
    protected static final int ID_BUTTON_ZEN = 40;
    protected static final int ID_STATIC_ZEN = 41;

    public SelectModeScreen() {
        this.loadFromFile("/mode_select_view.lrs");
        this.findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        this.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
        this.m_nModalScreen = 1;
        UIStaticText st=(UIStaticText)this.findByID(ID_STATIC_STORY);
        // The null check skips a label that is missing from the layout. A widget of another type
        // would already have failed the cast above.
        if(st!=null){
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ADVENTURE"));
        }
        st=(UIStaticText)this.findByID(ID_STATIC_SURVIVAL);
        if(st!=null){
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL"));
        }
        st=(UIStaticText)this.findByID(ID_STATIC_TIMED);
        if(st!=null){
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIMED"));
        }
        st=(UIStaticText)this.findByID(ID_STATIC_ZEN);
        if(st!=null){
            st.setAlignment(3);
            st.SetFontID(0);
            st.setFontSize(35);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ZEN"));
        }
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        // A new MainMenuScreen is only built when nothing set a parent. An existing parent is
        // reused and animated back in.
        if (this.getParent() == null) {
            this.setParent(new MainMenuScreen());
        }
        UIScreen.SetNextScreen(null);
        this.readyForClose = true;
        this.StartAnimationOut();
        this.getParent().StartAnimationIn();
    }

    public boolean onTouchUpAction(int nID) {
        boolean bProcessed = true;
        if (nID == ID_BUTTON_STORY) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
            // The parent is cleared before queuing the next screen, and unlike back, no parent is
            // animated in.
            this.setParent(null);
            UIScreen.SetNextScreen(new SelectWorldScreen());
            this.readyForClose = true;
            this.StartAnimationOut();
        } else if (nID == ID_BUTTON_SURVIVAL) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
            this.setParent(null);
            // Survival, timed and zen share this picker, so the m_nGameMode value set just before
            // is the only thing that differs between those three branches.
            UIScreen.SetNextScreen(new SelectSurvivalLevel());
            this.readyForClose = true;
            this.StartAnimationOut();
        } else if (nID == ID_BUTTON_TIMED) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Timed;
            this.setParent(null);
            UIScreen.SetNextScreen(new SelectSurvivalLevel());
            this.readyForClose = true;
            this.StartAnimationOut();
        } else if (nID == ID_BUTTON_ZEN) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Zen;
            this.setParent(null);
            UIScreen.SetNextScreen(new SelectSurvivalLevel());
            this.readyForClose = true;
            this.StartAnimationOut();
        } else if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            onBack();
        } else {
            // An unknown ID returns false, so the touch is reported as not handled.
            bProcessed = false;
        }
        return bProcessed;
    }
}
