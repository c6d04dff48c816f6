/*
 * Shows the galaxy picker as a modal screen and resets the shared survival level, so the run that
 * follows is not a survival pick. Buttons for galaxies two and three are switched off below
 * adventure levels 15 and 30. Touching a galaxy writes its constant to CGEngine.m_nCurrentGalaxy
 * and queues a SelectLevelScreen parented to this screen. This screen then animates out. Back
 * behaves as it does in SelectSurvivalLevel, returning to the parent or, if none is set, to a new
 * SelectModeScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectWorldScreen extends UIScreen
{
	protected static final int ID_BUTTON_WORLD1 = 110;
	protected static final int ID_BUTTON_WORLD2 = 111;
        protected static final int ID_BUTTON_WORLD3 = 112;
	protected static final int ID_BUTTON_BACK = 300;
	
	public SelectWorldScreen()
	{
		// Uses the same layout file and button IDs 110 to 112 as SelectSurvivalLevel, so the two
		// screens show the same buttons with different meanings.
		loadFromFile("/world_select_view.lrs");
		findByID(ID_BUTTON_WORLD1).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_WORLD2).SetChangeSizeOnSelect(1.2f);
                findByID(ID_BUTTON_WORLD3).SetChangeSizeOnSelect(1.2f);
                findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 1;
                
                // Overwrites any survival index that SelectSurvivalLevel may have left in the
                // shared engine field; that screen stores 0 to 2, so -1 falls outside its range.
                CGEngine.m_nSurvivalLevel = -1;
                
                // Galaxy 2 needs adventure level 15 and galaxy 3 needs 30.
                if (CGUserCareer.GetAdventureLevel() < 15)
                    findByID(ID_BUTTON_WORLD2).setActive(false);
                
                if (CGUserCareer.GetAdventureLevel() < 30)
                    findByID(ID_BUTTON_WORLD3).setActive(false);
		
		this.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}
	
	@Override
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    /**
     * Makes a SelectModeScreen the parent when none exists, so the final
     * getParent().StartAnimationIn() always has a target.
     */
    public void onBack()
    {               
        if (getParent() == null)
        {
        	setParent(new SelectModeScreen());
        }
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        
        StartAnimationOut();
        
       getParent().StartAnimationIn();             
    }
	
    /**
     * Returns true only for the three galaxy buttons and back; any other ID returns false and
     * changes nothing.
     */
    public boolean onTouchUpAction(int nID) {
	// general buttons
        if (nID == ID_BUTTON_WORLD1) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            // The galaxy must be stored before SelectLevelScreen is built, because the next line
            // constructs it right away.
            CGEngine.m_nCurrentGalaxy = CGEngine.eGameGalaxy_1;
            UIScreen.SetNextScreen(new SelectLevelScreen());
            // Gives the level screen this screen as its parent before this one is marked for
            // closing.
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_WORLD2) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nCurrentGalaxy = CGEngine.eGameGalaxy_2;
            UIScreen.SetNextScreen(new SelectLevelScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if(nID == ID_BUTTON_WORLD3) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            CGEngine.m_nCurrentGalaxy = CGEngine.eGameGalaxy_3;
            UIScreen.SetNextScreen(new SelectLevelScreen());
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
