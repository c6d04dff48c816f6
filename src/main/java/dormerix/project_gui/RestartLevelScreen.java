/*
 * Modal yes/no dialog that asks whether to repeat the current mission and, on yes, leaves the
 * running game for a LoadingScreen. The yes path switches the application into main-menu mode,
 * clears the engine's active and pause flags, and detaches the parent. It then queues the loading
 * screen and starts both the transition and the out-animation. The no path only closes the dialog
 * through onBack, which queues nothing and never starts the transition.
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

public class RestartLevelScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public RestartLevelScreen() {
        this.loadFromFile("/yesno_view.lrs");

        this.m_nModalScreen = 1;
        this.bDrawParent = true;

        UIStaticText st=(UIStaticText)this.findByID(ID_STATIC_TEXT);
        st.setFontSize(35.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_REPEAT_MISSION"));
        st.setAlignment(3);
        // The 300 configures the transition that StartTransitionOut plays on the yes path. onBack
        // does not call StartTransitionOut, so answering no closes the dialog without it.
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        UIScreen.SetNextScreen(null);
        this.readyForClose = true;
        this.StartAnimationOut();
    }

     public boolean onTouchUpAction(int nID) {
        boolean bProcessed = true;
            if(nID == ID_BUTTON_YES){
                CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
                ApplicationData.setMainMenuMode();
                // Both engine flags are cleared together, so the game is left neither active nor
                // paused while loading takes over.
                CGEngine.m_bGameActive = false;
        		CGEngine.m_bPause = false;
                // The parent is detached before closing, so this dialog is no longer tied to the
                // screen it was drawn over.
                this.setParent(null);

                UIScreen.SetNextScreen(new LoadingScreen());
                this.readyForClose = true;
                // The transition and the out-animation both start here, unlike onBack, which only
                // animates out.
                this.StartTransitionOut();
                this.StartAnimationOut();
            }else if(nID == ID_BUTTON_NO){
                CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
                onBack();
            }
        else bProcessed = false;
        return bProcessed;
    }

}
