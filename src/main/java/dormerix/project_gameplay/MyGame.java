/*
 * Drives one game session around a static engine. init loads the saved career, particle templates,
 * HUD textures and board state once. startLoading, then repeated stepLoading calls, then
 * endLoading read a level data file in four resumable steps and open the HUD screen with music.
 * Each frame, updateLogic advances the engine and drawGamePlay renders the map, the engine and, in
 * survival games, a time bar. Touches in the upper 80% of the screen are converted to engine
 * coordinates and stored on CGEngine as the pending aim target. The open DataInputStream and the
 * step counter are the state shared between the loading calls.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import com.baltoro.ama.bubblefrenzy.R;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game
{  
   //************************************************
   //                  CONSTANTS
   //************************************************    
      public static final int NUM_WAVES = 10;   
   //************************************************
   //                  VARIABLES
   //************************************************       	
      
      
      public WorldMap         m_WorldMap        = null;
      /**
       * Stream over the level data file; step 0 of stepLoading opens it, steps 1 to 3 read it, and
       * it is closed at the end of step 3 or by the next startLoading.
       */
      protected DataInputStream m_dis           = null;   
	  /**
	   * Next loading step to run, 0 to 4. Only a step that finishes without an exception advances
	   * it, so a failed step is retried on the next call; startLoading resets it to 0.
	   */
	  public int               m_nLoadingStepNr = 0;

	  /**
	   * Indexed by the texture paths loaded in init: 0 is the time icon, 1 the item icon, 2 the
	   * ball icon.
	   */
	  public CGTexture[] m_HUDIcon = null;
	  public CGTexture[] m_SpecialPowerupsIcon = null;
	  /**
	   * Parallel to m_SpecialPowerupsIcon: the same index holds the inactive variant of the same
	   * icon.
	   */
	  public CGTexture[] m_SpecialPowerupsInactiveIcon = null;
	  
   //************************************************
   //                   METHODS
   //************************************************ 
      
      public int init(){
    	  
    	  // Career state is reset before the saved career is loaded, and achievements are loaded
    	  // after the career.
    	  CGUserCareer.LoadGlobalParams();
    	  CGUserCareer.Reset();
    	  CGUserCareer.Load();
    	  CGAchievements.Load();
    	  

          CGDynamicObj.Initialize();
          // The particle system is initialized before any template below is registered.
          CGDynamicObj.SetGlobalScale(30);
          
          // Each template is registered from its resource path under a short key equal to its file
          // name.
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/explosion.do", "explosion.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/freeze.do", "freeze.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/laser.do", "laser.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/laser_shoot.do", "laser_shoot.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/normal_shoot.do", "normal_shoot.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_bomb.do", "pow_bomb.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_color.do", "pow_color.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_freeze.do", "pow_freeze.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_laser.do", "pow_laser.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_money.do", "pow_money.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_multi.do", "pow_multi.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_reverse.do", "pow_reverse.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_swap.do", "pow_swap.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_uniball.do", "pow_uniball.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/swap.do", "swap.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/teleport.do", "teleport.do");
          CGDynamicObj.CreateDynamicObjectTemplate("/DO/uniball_shoot.do", "uniball_shoot.do");        
          
          AchievementPopup.Init();
          
          // load hud textures
          m_HUDIcon = new CGTexture[3];        
          m_HUDIcon[0] = TextureManager.CreateTexture("/menu/hud_ico_time.png");
          m_HUDIcon[1] = TextureManager.CreateTexture("/menu/hud_ico_item.png");          
          m_HUDIcon[2] = TextureManager.CreateTexture("/menu/hud_ico_ball.png");
          
          m_SpecialPowerupsIcon = new CGTexture[3]; 
          m_SpecialPowerupsIcon[0] = TextureManager.CreateTexture("/menu/hud_ka.png");
          m_SpecialPowerupsIcon[1] = TextureManager.CreateTexture("/menu/hud_sd.png");          
          m_SpecialPowerupsIcon[2] = TextureManager.CreateTexture("/menu/hud_tw.png");
          
          m_SpecialPowerupsInactiveIcon = new CGTexture[3]; 
          m_SpecialPowerupsInactiveIcon[0] = TextureManager.CreateTexture("/menu/hud_ka_i.png");
          m_SpecialPowerupsInactiveIcon[1] = TextureManager.CreateTexture("/menu/hud_sd_i.png");          
          m_SpecialPowerupsInactiveIcon[2] = TextureManager.CreateTexture("/menu/hud_tw_i.png");               
          
          CGBoard.Init();
          CGFallingBall.Init();
          RandSync.Init();
          // The int cast binds before %, so the truncated millisecond count is reduced to a seed
          // between -999 and 999; for example, a truncated value of 1234567 gives 567.
          RandSync.SetStartValue((int)System.currentTimeMillis() % 1000);

          // The engine's init result becomes this method's result.
          return CGEngine.Init();
      }
       
      /**
       * Particles are released first, then the career is saved, then the engine is destroyed.
       */
      public void destroy(){
          CGDynamicObj.Uninitialize();
          
    	  CGUserCareer.Save();
    	  
    	  CGEngine.Destroy();
      }   
      
      /**
       * Clears all loaded textures and re-initializes the renderer and hit system before a level
       * load. It then closes any stream left from an earlier load and rewinds the step counter, so
       * the next stepLoading starts by opening the file; it must run before the first stepLoading
       * call.
       */
      @Override
	  public int startLoading(String dataFilePath) 
	   {
		   //resources cleanup    		   
		   TextureManager.ClearTextures();
		   
		   //engine init
		   CGEngineRenderer.Init();
		   
		   //init hit system
		   CGHit.Initialize();
		      		   
		   //data load	   
		   try { if (m_dis != null) m_dis.close(); } catch (Exception e) { }
		   m_dis           = null;
		   m_nLoadingStepNr = 0;
		   return 1;
		   
	    } 
      
      /**
       * Runs one loading step per call and returns 1 when that step completes, or 0 when the file
       * is missing or a step throws. The steps run in order: open the file, load the world map,
       * load engine part one, load engine part two. Once the counter reaches 4, further calls do
       * nothing and still return 1.
       */
      @Override
	  public int stepLoading(String dataFilePath) 
	   {
    	  boolean bStepDone = false;
    	  
		   try
		   {
			   if (m_nLoadingStepNr == 0)
			   {
				   //open file
				   System.out.println("Start loading " + dataFilePath);	    		
				   InputStream is;
				   is = FileManager.OpenFile(dataFilePath);
				   // The file is first looked up through FileManager.OpenFile, and only when that
				   // yields null through OpenURLFile.
				   if(is == null)
				   {
					   is = FileManager.OpenURLFile(dataFilePath);
				   }
				   if (is == null)
				   {		    		  	    		  
					   // Returns without advancing the step, so the next call tries to open the
					   // file again.
					   return 0; //file not found
				   }
				   m_dis = new DataInputStream(is);
				   
				   m_nLoadingStepNr = 1;
			   }	   
			   else
			   if (m_nLoadingStepNr == 1)
			   {			   
				   //load world map   	    	   
				   if (m_dis != null)
				   {        			
					   // A fresh WorldMap replaces the previous one on each load.
					   m_WorldMap = new WorldMap();
					   m_WorldMap.Load(m_dis);   
				   }
				   m_nLoadingStepNr = 2;
			   }
			   else
			   if (m_nLoadingStepNr == 2)
			   {
				   //load engine   	   
				   if (m_dis != null)
				   {
					   // Load1 and Load2 read consecutive parts of the same stream, so they must
					   // run in this order, after the world map.
					   CGEngine.Load1(m_dis);
				   }
				   m_nLoadingStepNr = 3;
			   }
			   else
			   if (m_nLoadingStepNr == 3)
			   {
				   //load engine   	   
				   if (m_dis != null)
				   {
					   CGEngine.Load2(m_dis);
					   // The stream is closed once its last part is read; m_dis keeps the
					   // reference until the next startLoading.
					   m_dis.close();
				   }
				   m_nLoadingStepNr = 4;
			   }
			   
			   bStepDone = true;
		   }
		   catch(Exception e) 
		   {
			   // The step counter is left unchanged, so the failing step runs again on the next
			   // call.
			   Log.DEBUG_LOG(16, "Engine " + dataFilePath + " loading error!!!");
		   }
		   
		   return bStepDone ? 1 : 0; //0 on error
	       
	   }
  
      /**
       * Queues the HUD as the next screen, then starts music: the main menu track in main-menu
       * mode, otherwise a track chosen by the 1-based galaxy number.
       */
      @Override
	  public int endLoading(String dataFilePath) 
	   {  
	       //set HUD screen as next screen
	       UIScreen.SetNextScreen(new HudScreen());
	       
	       //play music
	       if (ApplicationData.isMainMenuMode())
         {
            CGSoundSystem.PlayMusic(R.raw.mainmenu);
         } else {
            // Galaxies 1 to 3 (indexes 0 to 2) all start the galaxy_1 track. Any other galaxy
            // number starts no music.
            switch (CGEngine.m_nCurrentGalaxy + 1)
            {
               case 1:
                  CGSoundSystem.PlayMusic(R.raw.galaxy_1);
                  break;
               case 2:
                  CGSoundSystem.PlayMusic(R.raw.galaxy_1);
                  break;
               case 3:
                  CGSoundSystem.PlayMusic(R.raw.galaxy_1);
                  break;
            }
         }
		   
	       return 1;
	   }
   
   //************************************************
   //               DRAW AND LOGIC
   //************************************************    
   
   //update state of game
   public void updateLogic(long nDeltaTimeInMs)
   {
      //engine logic
      CGEngine.Update((int)nDeltaTimeInMs);      
      
   }      
   
   //draw
   public void drawGamePlay()
   {
      //draw world map background
      m_WorldMap.Render(0, 8);
      
      //draw all engine objects
      CGEngine.Render();          
      
      // The HUD overlays below are drawn only outside main-menu mode.
      if (!ApplicationData.isMainMenuMode())
      {
      // A negative survival level takes this branch; only the other branch, level 0 or above,
      // draws the survival time bar.
      if(CGEngine.m_nSurvivalLevel < 0)
      {
    	  // These two icons are reloaded from their paths on every frame drawn through this
    	  // branch.
    	  m_HUDIcon[1] = TextureManager.CreateTexture("/menu/hud_ico_item.png");    	  
          m_HUDIcon[2] = TextureManager.CreateTexture("/menu/hud_ico_ball.png");
    	  
    	  if (CGEngine.m_Board.m_LevelScenario.m_timeLimit > 0)
          {
    		  ApplicationData.defaultFont.encodeDynamicString("123");
    	  }
      }
      else
      {
    	  ApplicationData.defaultFont.encodeDynamicString("123");
    	  
    //***SURVIVAL TIME BAR***
          
          if(CGEngine.m_nSurvivalLevel >= 0)
          {
              if(CGEngine.m_SurvivalTimeBar != null)
              {
                   // Draws the background texture, then the fill texture. The fill call passes
                   // SurvivalTimeBar.offset where the background call passes its full texture
                   // width, so offset sets how much of the fill is drawn. Both calls use the same
                   // position, centred by half the fill texture's width; for example, screen width
                   // 480 and a fill 200 wide give x = 240 - 100 = 140.
                   Graphic2D.DrawRegion(SurvivalTimeBar.survivalBarTex[0],0,0,SurvivalTimeBar.survivalBarTex[0].GetWidth(), 
                    SurvivalTimeBar.survivalBarTex[0].GetHeight(),0,ApplicationData.screenWidth/2 
                    - SurvivalTimeBar.survivalBarTex[1].GetWidth()/2,SurvivalTimeBar.survivalBarTex[1].GetHeight(),36);
                    
                    Graphic2D.DrawRegion(SurvivalTimeBar.survivalBarTex[1],0,0,SurvivalTimeBar.offset, 
                    SurvivalTimeBar.survivalBarTex[1].GetHeight(),0,ApplicationData.screenWidth/2 
                    - SurvivalTimeBar.survivalBarTex[1].GetWidth()/2,SurvivalTimeBar.survivalBarTex[1].GetHeight(),36);
              }
          }
    //***SURVIVAL TIME BAR***
    	  
      }
      }
   }
   
   //**************************METHODS*********************************
   public void processTouchCommand(TouchCommand cmd)
   {
	  // Any exception while handling a touch is logged and swallowed, so input processing goes on.
	  try
	  {
		   // onPressed 0 sets m_bWaitForHit and the target. Values 1 and 2 only update the target
		   // coordinates without setting the flag.
		   if(cmd.onPressed == 0)
		   {     
		       // Only touches above the bottom 20% of the screen aim; with a height of 800, that
		       // means y below 640.
		       if (cmd.areaY < ApplicationData.screenHeight*8/10)
		       {
		                CGEngine.m_bWaitForHit = true;
		                // Screen coordinates become engine coordinates by removing the renderer's
		                // offset and dividing by the engine scale; for example, x 500 with offset
		                // 20 and scale 2 gives 240.
		                CGEngine.m_fWaitHitDX = (cmd.areaX - CGEngineRenderer.m_fScreenOffsetX) * (1.0f / CGEngine.m_fEngineScale);
		                CGEngine.m_fWaitHitDY = (cmd.areaY - CGEngineRenderer.m_fScreenOffsetY) * (1.0f / CGEngine.m_fEngineScale);
		       }
		       
		       //end chicken timer
		       if (CGEngine.m_ChickenObject != null)
		       {
		    	   // Every press with onPressed 0 zeroes the chicken object's start time,
		    	   // including a press in the bottom area.
		    	   CGEngine.m_ChickenObject.m_nStartTime = 0;	         
		       }
		   }
		   else
		   if((cmd.onPressed == 1) || (cmd.onPressed == 2))
		   {     
		       if (cmd.areaY < ApplicationData.screenHeight*8/10)
		       {
		              CGEngine.m_fWaitHitDX = (cmd.areaX - CGEngineRenderer.m_fScreenOffsetX) * (1.0f / CGEngine.m_fEngineScale);
		              CGEngine.m_fWaitHitDY = (cmd.areaY - CGEngineRenderer.m_fScreenOffsetY) * (1.0f / CGEngine.m_fEngineScale);
		       }        
		   }
	  }
	  catch (Exception e)
      {
          Log.DEBUG_LOG(8, "Warning: Exception when processing touch commands");
          e.printStackTrace();
      }                
   }
   
   /**
    * Key input is ignored.
    */
   public void processKeyCommand(KeyCommand cmd)
   {
   }
}
