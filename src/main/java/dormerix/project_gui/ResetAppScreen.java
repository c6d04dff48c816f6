/*
 * Modal yes/no dialog that, on yes, resets the player's career progress and achievements. The
 * constructor loads the shared yes/no layout, enlarges both buttons on select and puts the
 * localized question in the text widget. Both answers play a click and then close the dialog
 * through onBack. Yes first calls the two reset methods, and no closes it straight away.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ResetAppScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public ResetAppScreen() {
        this.loadFromFile("/yesno_view.lrs");
        this.findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        this.findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

        // bDrawParent keeps the screen underneath drawn, and drawBackground then only dims it with
        // a translucent black fill instead of painting over it.
        this.m_nModalScreen = 1;
        this.bDrawParent = true;

        UIStaticText st=(UIStaticText)this.findByID(ID_STATIC_TEXT);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
        st.setAlignment(3);
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        // Null queues no successor screen, so this dialog closes without opening another one.
        UIScreen.SetNextScreen(null);
        this.readyForClose = true;
        this.StartAnimationOut();
    }

     public boolean onTouchUpAction(int nID) {
        boolean bProcessed = true;
            if(nID == ID_BUTTON_YES){
                CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
                // The career is reset before achievements, and only then does the dialog close the
                // same way as the no answer.
                CGUserCareer.Reset();
                CGAchievements.Reset();
                onBack();
            }else if(nID == ID_BUTTON_NO){
                CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
                onBack();
            }
        else bProcessed = false;
        return bProcessed;
    }

}
