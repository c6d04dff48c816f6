/*
 * Asks at startup whether to turn sound on, on a modal screen with a white full-screen background.
 * Both answers initialize the sound enums and set the music and sound options to the same value.
 * Each also frees the splash texture if it is loaded, then queues a SplashScreen and starts both
 * the transition and the animation out. Only the yes answer plays a click, after sound has been
 * enabled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen
{
    protected static final int ID_STATIC_TEXT = 60;	
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public SoundScreen()
    {
        loadFromFile("/sound_view.lrs");         
        // Mode 2 is also used by SplashScreen, while the selection screens use 1.
        m_nModalScreen = 2;
        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

        // The cast assumes the element with ID 60 in sound_view.lrs is a UIStaticText.
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENABLE_SOUND"));

        this.SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);
    }

    /**
     * Left empty, so a back request keeps this screen open until yes or no is touched.
     */
    public void onBack()
    {

    }

    @Override
    public void drawBackground() {
        Graphic2D.SetColor(0xffffffff);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_YES) {
            // Runs in both branches, so the sound enums are set up whichever answer is chosen.
            CGSoundSystemEnums.initialize();
            Options.MusicOnOff = true;
            Options.SoundOnOff = true;
            // The splash texture is freed only when FindTexture returns one, which covers the case
            // where it was never loaded.
            CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
            if (pT != null) {
                TextureManager.DeleteTexture(pT);
            }
            // The click plays after both options are set to true, so the yes touch can be heard.
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);

            UIScreen.SetNextScreen(new SplashScreen());
            
            this.readyForClose = true;
            this.StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystemEnums.initialize();
            Options.MusicOnOff = false;
            Options.SoundOnOff = false;

            CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
            if (pT != null) {
                TextureManager.DeleteTexture(pT);
            }
            UIScreen.SetNextScreen(new SplashScreen());
            this.readyForClose = true;
            this.StartTransitionOut();
            StartAnimationOut();
        } else {
            return false;
        }
        return true;
    }
}
