/*
 * Shows the end-of-run results for the timed, survival and zen modes and records new personal
 * bests in CGUserCareer's arrays. The constructor pauses the engine and checks which modes are
 * active. For each one it compares this run's CGLevelStats values with the stored bests, writes
 * back any value that is higher and shows the medal image. It then fills the four stat texts.
 * While the medal is visible, onUpdate cycles it through the textures created here. Exit goes to
 * LoadingMenuScreen; retry returns to main-menu mode and queues a LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen
{
	protected static final int ID_STATIC_TITLE = 15;
    protected static final int ID_STATIC_STATS1 = 16;
    protected static final int ID_STATIC_STATS2 = 17;
    protected static final int ID_STATIC_STATS3 = 18;
    protected static final int ID_STATIC_STATS4 = 19;
	protected static final int ID_BUTTON_EXIT = 40;
	protected static final int ID_BUTTON_RETRY = 50;
    protected static final int ID_IMAGE_MEDAL = 80;
    
    protected boolean m_bEndOfCareer = false;
    
    /**
     * Holds four medal frames, loaded in the constructor from best_score_1 to best_score_4.
     */
    protected CGTexture[] m_textures = null;
    /**
     * The frame order used by onUpdate goes up to frame 3 and back to frame 2, so the medal moves
     * back and forth.
     */
    static protected int[] m_nMedalIndexes = {1, 2, 3, 2};
    protected int m_nCurrentMedalIndex = 0;
	
	public SurvivalScoreScreen(int nScore)
	{
		// Pauses the engine before the layout loads; the end of the constructor sets pause again
		// together with m_bGameActive.
		CGEngine.m_bPause = true;

		loadFromFile("/score_survival_view.lrs");
        
        // The animation uses indexes 1 to 3, and each index must be below the array length of 4.
        m_textures = new CGTexture[4];
        m_textures[0] = TextureManager.CreateFilteredTexture("/menu/best_score_1.png");
        m_textures[1] = TextureManager.CreateFilteredTexture("/menu/best_score_2.png");
        m_textures[2] = TextureManager.CreateFilteredTexture("/menu/best_score_3.png");
        m_textures[3] = TextureManager.CreateFilteredTexture("/menu/best_score_4.png");
		
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		// Hidden first, so only a new best below shows the medal.
		findByID(ID_IMAGE_MEDAL).setVisible(false);
		// The mode checks are separate ifs, not else-ifs, so each active mode runs its own block.
		// Any later block overwrites the stat texts written by an earlier one.
		if (CGEngine.IsTimed())
        {
            // Uses a strict comparison, so a tie is not a new best. With a stored best of 1200 and
            // a score of 1200, the medal stays hidden.
            if (CGUserCareer.m_arrBestForTimed[0][0] < CGLevelStats.m_nScore)
            {
                    CGUserCareer.m_arrBestForTimed[0][0] = CGLevelStats.m_nScore;
                    findByID(ID_IMAGE_MEDAL).setVisible(true);
            }
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore));
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setText("");
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForTimed[0][0]));
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setText("");
        }
        if (CGEngine.IsSurvival())
        {
            if (CGUserCareer.m_arrBestForSurvival[0][0] < CGLevelStats.m_nScore)
            {
                    CGUserCareer.m_arrBestForSurvival[0][0] = CGLevelStats.m_nScore;
                    findByID(ID_IMAGE_MEDAL).setVisible(true);
            }

            // The survival time best is checked separately from the score best, so either one
            // alone shows the medal.
            if (CGUserCareer.m_arrBestForSurvival[0][1] < CGLevelStats.m_nTimeStatsInMs)
            {
                // Times are stored in ms and shown in whole seconds by integer division, so 65432
                // ms is shown as 65.
                findByID(ID_IMAGE_MEDAL).setVisible(true);
                CGUserCareer.m_arrBestForSurvival[0][1] = CGLevelStats.m_nTimeStatsInMs;
            }

            ((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore));
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_TIME_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nTimeStatsInMs / 1000));
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForSurvival[0][0]));
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LONGEST_TIME_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForSurvival[0][1] / 1000));

        }
        // Zen mode uses the same rules as survival but keeps its own array, m_arrBestForZen. Here,
        // too, score goes in [0][0] and time in [0][1].
        if (CGEngine.IsZen())
        {
            if (CGUserCareer.m_arrBestForZen[0][0] < CGLevelStats.m_nScore)
            {
                    CGUserCareer.m_arrBestForZen[0][0] = CGLevelStats.m_nScore;
                    findByID(ID_IMAGE_MEDAL).setVisible(true);
            }
            if (CGUserCareer.m_arrBestForZen[0][1] < CGLevelStats.m_nTimeStatsInMs)
            {
                findByID(ID_IMAGE_MEDAL).setVisible(true);
                CGUserCareer.m_arrBestForZen[0][1] = CGLevelStats.m_nTimeStatsInMs;
            }
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore));
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS2)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_TIME_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nTimeStatsInMs / 1000));
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForZen[0][0]));
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(36.0f);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
            ((UIStaticText)findByID(ID_STATIC_STATS4)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LONGEST_TIME_SURVIVE") + "\u00ff" + ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForZen[0][1] / 1000));
        }
          
        ((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(36.0f);
        ((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
		// m_bGameActive is set to false here, while the game stays paused until exit or retry
		// clears m_bPause.
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		// Stops the parent from being drawn under this screen; only the translucent background
		// fill is drawn instead.
		bDrawParent = false;
		
		this.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}

    /**
     * Switches back to game mode whenever this screen gets focus again.
     */
    @Override
    public void onFocusBack()
    {
    	super.onFocusBack();
    	ApplicationData.setGameMode();
    }

    @Override
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    /**
     * Used by the exit button. It queues LoadingMenuScreen(true) and unpauses the engine, but
     * m_bGameActive stays false.
     */
    public void onBack()
    {               
        UIScreen.SetNextScreen(new LoadingMenuScreen(true));
        readyForClose = true;
        StartAnimationOut();
        StartTransitionOut();
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
    }
    
    /**
     * The medal frame is chosen only while the medal is visible, so a run with no new best never
     * swaps its texture.
     */
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        
        if(findByID(ID_IMAGE_MEDAL).getVisible())
        {
            // cycle the medal frames every 200 ms
            m_nCurrentMedalIndex = (int)lifeTime / 200;

            // Example: a lifeTime of 650 gives 650 / 200 = 3. 3 % 4 = 3, and m_nMedalIndexes[3] =
            // 2, so m_textures[2] is shown.
            m_nCurrentMedalIndex %= m_nMedalIndexes.length;
            m_nCurrentMedalIndex = m_nMedalIndexes[m_nCurrentMedalIndex];

            ((UIImage)findByID(ID_IMAGE_MEDAL)).setTexture(m_textures[m_nCurrentMedalIndex]);
        }
    }	
	
    /**
     * Returns true for exit and retry; any other ID returns false and is not handled.
     */
    public boolean onTouchUpAction(int nID)
    {
			// general buttons
	         if (nID == ID_BUTTON_EXIT)
	         {
	             CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
	     		 onBack();
	         }
	         else if(nID == ID_BUTTON_RETRY)
	         {
	        	 CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
	        	 
	        	 // Retry changes to main-menu mode and unpauses the engine before the
	        	 // LoadingScreen is queued.
	        	 ApplicationData.setMainMenuMode();
	             CGEngine.m_bGameActive = false;
	             CGEngine.m_bPause = false;
	             // Unlinks this screen from its parent, and the queued LoadingScreen gets no
	             // parent.
	             setParent(null);
	             
	             UIScreen.SetNextScreen(new LoadingScreen());
	             readyForClose = true;
	             StartTransitionOut();
	             StartAnimationOut();
	         }
	         else
	        	 return false;

	         return true;
    	}
}
