/*
 * Shows the level-won result and, from its constructor alone, records the win. The constructor
 * pauses the game, shows one to three stars from the stored level stats and may unlock the next
 * career level. It also saves time and score, adds the score to career points and runs the
 * achievement checks. The buttons then either return to the menu, reload the same level, move to
 * the next level's selection or open the end-of-career screen. Every exit clears the textures and
 * resets the engine's active and pause flags.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class LevelWinScreen extends UIScreen{
	protected static final int ID_BUTTON_EXIT = 40;
	protected static final int ID_BUTTON_NEXT = 60;
	protected static final int ID_BUTTON_RETRY = 50;
	protected static final int ID_IMAGE_STAR1 = 10;
	protected static final int ID_IMAGE_STAR2 = 12;
	protected static final int ID_IMAGE_STAR3 = 11;
	protected static final int ID_STATIC_TITLE = 15;

	public static int showUnlockScreen=0;
	protected boolean m_bEndOfCareer=false; 
	
	public LevelWinScreen()
	{
		CGEngine.m_bPause = true;
		
		loadFromFile("/score_career_view.lrs");
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);

		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(1.2f);

		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36f);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN"));
		
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		bDrawParent = false;

		
		int nMaxCareerLevel = CGUserCareer.GetAdventureLevel();
		// Levels are numbered across the whole career. Galaxy 1 level 2 becomes 1 *
		// eLevelsPerWorld + 2, which is also the index into arrLevelStats.
		int nCurrentCareerLevel = CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel;
		int nStars = CGUserCareer.arrLevelStats[nCurrentCareerLevel].m_nStars;

		// The stars are cumulative: a level with 2 stars shows the first two images and hides the
		// third.
		findByID(ID_IMAGE_STAR1).setVisible(nStars>=1);
		findByID(ID_IMAGE_STAR2).setVisible(nStars>=2);
		findByID(ID_IMAGE_STAR3).setVisible(nStars>=3);
		
		// The career advances only when the level just won is the highest one reached. Replaying
		// an earlier level unlocks nothing. When the new level reaches eMaxLevels, the career is
		// marked as finished.
		if (nCurrentCareerLevel == nMaxCareerLevel && nCurrentCareerLevel<CGUserCareer.eMaxLevels)
		{
			CGUserCareer.SetAdventureLevel(nCurrentCareerLevel+1);
			if (nCurrentCareerLevel+1 >= CGUserCareer.eMaxLevels)
			{
				m_bEndOfCareer = true;
				System.out.println("-----ACHI END OF CAREER NOT IMPLEMENTED----");
			}
		}
		else
		{
			m_bEndOfCareer = false;
		}
		
		// The Next button is hidden on the last career level unless this win just finished the
		// career. When the career has just finished, Next leads to EndOfCareerScreen instead.
		if (nCurrentCareerLevel+1 >= CGUserCareer.eMaxLevels && !m_bEndOfCareer)
			findByID(ID_BUTTON_NEXT).setVisible(false);
		else
			findByID(ID_BUTTON_NEXT).setVisible(true);
		
		CGUserCareer.SetLevelTime(nCurrentCareerLevel, CGLevelStats.m_nTimeStatsInMs);
		CGUserCareer.SetLevelScore(nCurrentCareerLevel, CGLevelStats.m_nScore);
		
		// Points are added on every win, including replays of levels already cleared.
		CGUserCareer.AddPoints(CGLevelStats.m_nScore);
		
		CGAchievements.completeAchievement(0);
		CGAchievements.CheckGalaxy1Completed();
		CGAchievements.CheckGalaxy2Completed();
		CGAchievements.CheckGalaxy3Completed();

		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
	}

	public void onFocusBack() {
		super.onFocusBack();
		// The application is switched back to game mode when this screen regains focus.
		ApplicationData.setGameMode();
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onBack() {
		// Going back to the menu loads it through LoadingMenuScreen(false), which opens
		// SelectLevelScreen once loading ends.
		TextureManager.ClearTextures();
				
		CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
		SetNextScreen(new LoadingMenuScreen(false));
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bProcessed = true;
		// Textures are cleared before the ID is checked, so any touch-up clears them, even an ID
		// this screen does not handle.
		TextureManager.ClearTextures();
		if (nID == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		}
		else if (nID == ID_BUTTON_RETRY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			
			ApplicationData.setMainMenuMode();

			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;

			// Retry detaches this screen and uses LoadingScreen to reload the map for the current
			// galaxy.
			setParent(null);
			SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		else if (nID == ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			
			if (!m_bEndOfCareer)
			{
				// The level index wraps around: when it reaches eLevelsPerWorld it resets to 0 and
				// the galaxy advances by one.
				CGEngine.m_nCurrentLevel++;
				if (CGEngine.m_nCurrentLevel >= CGEngine.eLevelsPerWorld)
				{
					CGEngine.m_nCurrentGalaxy++;
					CGEngine.m_nCurrentLevel = 0;
				}
				ApplicationData.setMainMenuMode();

				CGEngine.m_bGameActive = false;
				CGEngine.m_bPause = false;

				setParent(null);
				SetNextScreen(new SelectLevelScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			else
			{
				SetNextScreen(new EndOfCareerScreen());
				// Unlike the other exits, the end-of-career screen keeps this screen as its
				// parent.
				GetNextScreen().setParent(this);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
		else
		{
			bProcessed = false;
		}
		
		return bProcessed;
	}
}
