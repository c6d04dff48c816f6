/*
 * In-game HUD screen. The constructor loads the layout, shows or hides the time icon and seeds the
 * story-mode countdown from the level's time limit. onUpdate refreshes the score and time text
 * every frame and fires one hit effect on its first call. The pause button and the back action
 * pause the engine and switch to a LevelPauseScreen parented to this HUD. Static touch-button
 * fields hold positions and alphas, which DefaultTouchButtons resets.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGHit;
import dormerix.project_gameplay.CGLevelStats;

public class HudScreen extends UIScreen
{
   //************************************************
   //                 INDEFICATION
   //************************************************  
      
      public static final int ID_BUTTON_PAUSE   = 100;
      public static final int ID_STATIC_TEXT    = 15;
      public static final int ID_TIME_ICON      = 30;
      public static final int ID_TIME_ICONTEXT  = 31;
   
   //************************************************
   //                  VARIABLES
   //************************************************       
      UIStaticText   m_TextItems;
      
      CGTexture[]    m_Textures = null;
      /**
       * These touch-button fields are static, so all HUD instances share their values;
       * DefaultTouchButtons restores them.
       */
      public static boolean m_bHideTouchButtons;
      public static float m_fTouchJumpAlpha;
      public static float m_fTouchJumpX;
      public static float m_fTouchJumpY;      
      public static float m_fTouchSlideAlpha;
      public static float m_fTouchSlideX;
      public static float m_fTouchSlideY;
      CGTexture[]    m_TouchTextures = null;
      
      UIStaticText   m_Text;
      UIStaticText   m_TextTime;
      boolean newGame;
   //************************************************
   //                   METHODS
   //************************************************ 
      
      public HudScreen()
      {
         //call parent construct
         super(); 
         
         //load from file
         loadFromFile("/hud_career1_view.lrs");         
         
         SetTransition(eTransitionType_Black, eTransitionType_None, 300);
         
         //find
         m_Text = (UIStaticText)findByID(ID_STATIC_TEXT);
         m_Text.setAlignment(6);
         
         m_TextTime = (UIStaticText)findByID(ID_TIME_ICONTEXT);
         
         //not a pop-up screen 
         m_nModalScreen = 0;
         
         m_Textures = new CGTexture[2];
         m_TouchTextures = new CGTexture[2];
         
         // The time icon is hidden only for a story level without a time limit; every other case
         // shows it.
         if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story && CGEngine.m_Board.m_LevelScenario.m_timeLimit == 0)
         {
             findByID(ID_TIME_ICON).setVisible(false);
         }
         else
         {
             findByID(ID_TIME_ICON).setVisible(true);
         }
         if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story && CGEngine.m_Board.m_LevelScenario.m_timeLimit > 0)
         {
             // A story level's limit is in seconds and is stored as milliseconds; for example, 90
             // becomes 90000.
             CGLevelStats.m_nTimeInMs = CGEngine.m_Board.m_LevelScenario.m_timeLimit * 1000;
         }
         
         DefaultTouchButtons();
         
         // Makes the next onUpdate fire the opening hit effect once.
         newGame = true;
      }
      
      public void drawBackground()
      {
         //do not render anything
      }
      
      public void onBack()
      {
          // The engine is paused before the pause screen becomes current, and this HUD is set as
          // the pause screen's parent.
          CGEngine.m_bPause = true;

          SetNextScreen(new LevelPauseScreen());          
          GetNextScreen().setParent(this);
          SetCurrentScreen(GetNextScreen());
          SetNextScreen(null);
          readyForClose = true;
          StartAnimationOut();   
      }

   //**************************METHODS*********************************
   public boolean onTouchDownAction (int nID)
   {
      return false;
   }
    
   public boolean onTouchUpAction (int nID)
   {
      //press on pause button
      if (nID == ID_BUTTON_PAUSE)
      {
         onBack();
         return true;
      }
      
      return false;
   }
   
   public void onUpdate (int deltaTimeInMs)
   {
      super.onUpdate(deltaTimeInMs);
      
      //score
      m_Text.SetFontID(30);
      m_Text.setText(ApplicationData.hudFont.encodeDynamicString("" + CGLevelStats.m_nScore));      
      
      // Timed games and story levels with a limit show the remaining whole seconds; for example,
      // 4999 ms shows 4. The text is refreshed only while time remains, so it keeps its last value
      // once the time reaches zero.
      if ((CGEngine.m_nGameMode == CGEngine.eGameMode_Timed) ||
          ((CGEngine.m_nGameMode == CGEngine.eGameMode_Story) && (CGEngine.m_Board.m_LevelScenario.m_timeLimit > 0)))
      {
         if (CGLevelStats.m_nTimeInMs > 0)
         {
            int timeLeft = CGLevelStats.m_nTimeInMs / 1000;
            if(timeLeft < 0) timeLeft = 0;
            m_TextTime.setText(ApplicationData.defaultFont.encodeDynamicString("" + timeLeft)); 
         }         
      }else
      if ((CGEngine.m_nGameMode == CGEngine.eGameMode_Story) && (CGEngine.m_Board.m_LevelScenario.m_timeLimit == 0))
      {         
         // no time icon dont have to draw time limit
         m_TextTime.setText("");         
      }
      else
      {
          //time limit is undefined
          m_TextTime.setText(ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nTimeStatsInMs / 1000)); 
      }
      // Runs on the first update only, because newGame is cleared right after.
      if (newGame)
      {
    	  CGHit.NewHit(15, 240.0f, 400.0f, 1400L);
    	  newGame = false;
      }
   }
   
   public static void DefaultTouchButtons()
   {
       m_bHideTouchButtons = false;
       // The jump button sits 80 scaled units in from the right edge and the slide button 80 from
       // the left, both at mid-height; for example, width 480 and scale 1 put the jump button at x
       // 400.
       m_fTouchJumpX = ApplicationData.screenWidth - m_fScreenScale * 80.0f;
       m_fTouchJumpY = ApplicationData.screenHeight / 2;
       m_fTouchJumpAlpha = 1.0f;
       m_fTouchSlideX = m_fScreenScale * 80.0f;
       m_fTouchSlideY = ApplicationData.screenHeight / 2;
       m_fTouchSlideAlpha = 1.0f;
   }
}
