/*
 * Shows a loading splash while the game and menu background load, then moves on to the main menu.
 * Its timing depends on two counters: nTicker counts update calls, and the inherited lifeTime
 * field counts time. Loading runs once, on the 20th update. The screen switches to MainMenuScreen
 * once at least 25 updates have passed and lifeTime reaches 4000. A touch adds 5000 to lifeTime,
 * which skips the remaining time wait but not the update count.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

public class SplashScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 200;
    /**
     * Counts onUpdate calls, not milliseconds. It is tested for exactly 20, so the loading block
     * runs at most once.
     */
    int nTicker = 0;
    UIStaticText st = null;

    public SplashScreen() {
        // Fonts and languages are loaded before the layout, because the text below needs both the
        // font and the translated string.
        ApplicationData.loadFonts();
        ApplicationData.loadLanguages();

        loadFromFile("/splash_view.lrs");

        st = (UIStaticText) findByID(ID_STATIC_TEXT);
        if (st != null) {
            st.setFontSize(36.0f);
            st.setAlignment(3);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
        }

        m_nModalScreen = 2;
        this.SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 200);
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean onTouchUpAction(int nID) {
        return false;
    }

    @Override
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        nTicker++;
        
        // After readyForClose is set, nothing below runs again, so the switch to the main menu is
        // queued only once.
        if (!this.readyForClose) {
            if (this.nTicker == 20) {
                ApplicationData.initGame();
                // The menu background is loaded in a fixed order: start, four steps, then end, all
                // for the same layout file.
                ApplicationData.game.startLoading("/menu_bg.lrs");
                ApplicationData.game.stepLoading("/menu_bg.lrs");
                ApplicationData.game.stepLoading("/menu_bg.lrs");
                ApplicationData.game.stepLoading("/menu_bg.lrs");
                ApplicationData.game.stepLoading("/menu_bg.lrs");
                ApplicationData.game.endLoading("/menu_bg.lrs");
                
                CGEngine.m_bGameActive = false;
                ApplicationData.setMainMenuMode();             
            }

            // Example: a touch at tick 10 raises lifeTime above 4000, but the switch still waits
            // for tick 25, so loading at tick 20 has already finished.
            if (this.nTicker >= 25 && this.lifeTime >= 4000.0f) {
                // Menu music starts only if no music is playing yet.
                if (!CGSoundSystem.IsMusicPlayed()) {
                    ApplicationData.PlayMusicMenu();
                }
                UIScreen.SetNextScreen(new MainMenuScreen());

                this.readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();                
            }
        }
    }
    
    // any touch skips the remaining splash delay
    @Override
    public boolean keyTouchEvent(TouchCommand cmd) {
        lifeTime += 5000.0f;
        return true;
    }

    @Override
    public void paint() {
        // Fills the screen with black directly instead of calling drawBackground, then draws the
        // controls and the transition on top.
        Graphic2D.SetColor(0);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        drawControlls();
        drawTransition();
    }
}
