/*
 * Holds the game's shared static state and drives one play session: mode, galaxy and level
 * selection, board and cannon setup, fixed-step updates, end-of-game detection and the switch to
 * the result screen. Load1 fits the 480x800 base layout to the screen, then Load2 builds the
 * cannon and a board from either a level scenario file or a random survival scenario. Each frame,
 * Update splits the elapsed time into steps of at most 30 ms for UpdateInternal, which advances
 * the board, cannon, falling balls and hits, and checks the mode's loss or win rules. EventWin or
 * EventLost starts a 1000 ms delay, after which UpdateInternal opens the matching result screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class CGEngine 
{

	public static final int eGameMode_Story = 1;
	public static final int eGameMode_Survival = 2;
	public static final int eGameMode_Timed = 3;
	public static final int eGameMode_Zen = 4;
	
	/**
	 * Galaxy and level are 0-based here; Load2 adds 1 to each when building the scenario file
	 * name.
	 */
	public static int m_nCurrentGalaxy = 0;
	public static int m_nCurrentLevel = 0;
	/**
	 * A negative value selects the level-based path in Load2, Update and UpdateInternal; zero or
	 * more selects the survival scenario path.
	 */
	public static int m_nSurvivalLevel = -1;
	public static int m_nGameMode = eGameMode_Survival;
	
	public static boolean IsStory()
	{
		return (m_nGameMode == eGameMode_Story);
	}

	public static boolean IsSurvival()
	{
		return (m_nGameMode == eGameMode_Survival);
	}
	
	public static boolean IsTimed()
	{
		return (m_nGameMode == eGameMode_Timed);
	}	
	
	public static boolean IsZen()
	{
		return (m_nGameMode == eGameMode_Zen);		
	}
	
	public static final int eLevelsPerWorld = 15;
	public static final int eGameGalaxy_1 = 0;
	public static final int eGameGalaxy_2 = 1;
	public static final int eGameGalaxy_3 = 2;
	
	/**
	 * Example: from galaxy 0, level 14, the next call gives galaxy 1, level 0; the galaxy is not
	 * bounded here.
	 */
	public static void IncCurrentLevel()
	{
		// The 0-based level counts up to eLevelsPerWorld - 1, then moves to the next galaxy and
		// restarts at 0.
		if(m_nCurrentLevel < CGEngine.eLevelsPerWorld - 1)
		{
			m_nCurrentLevel++;
		}
		else
		{
			m_nCurrentGalaxy++;
			m_nCurrentLevel = 0;
		}
	}	
	
	public static void InitParams()
    {
    }	
	
	// common
	public static boolean m_bGameActive;
	
	// gfx
	public static float m_fCameraPosX;
	public static float m_fCameraPosY;
	
	// view modes (predefined)
	public static int	m_nViewMode;
	
	// view mode:
	//	0 - normal
	
	// gameplay
	public static boolean  	m_bGameOver;
	/**
	 * Set to 1000 by EventWin and EventLost, then counted down in milliseconds by UpdateInternal
	 * before the result screen opens.
	 */
	public static int   	m_nGameOverDelay;
	public static int		m_nGameResult;		// 0 - during the game, < 0 - lost, > 0 - won

	public static int m_nParams_CurrentLevelInitScore = 0;
	public static int m_nParams_CurrentLevelInitTime = 0;
	
	// engine scale for free aspect ratios
	public static float m_fEngineScale = 1.0f;
	
	// gameplay
	protected static int   	m_nUpdateDeltaTime;
	
	public static boolean m_bEngineChangeAxis = true;
	
	/**
	 * A pending aim: UpdateInternal holds it until the object with collision ID 2 reports a
	 * negative start time, then applies it to the cannon.
	 */
	public static boolean m_bWaitForHit;
	public static float m_fWaitHitDX;
	public static float m_fWaitHitDY;

	public static boolean m_bPause = false;
	
	/**
	 * Found in the world map by collision IDs 1, 2 and 3 during Load2; each may be null, so every
	 * use is guarded.
	 */
	public static WorldObject m_MenObject = null;
	public static WorldObject m_ChickenObject = null;
	public static WorldObject m_BallObject = null;
	
    /**
     * Reads a 4-byte length, then that many single bytes, each cast to one char; any read error,
     * or a negative length, makes it return null.
     */
    public static String importString( DataInputStream dis )
    {
    	String ret = null;
       	try
    	{
    		int nLength = dis.readInt();
    		char[] b = new char[nLength];
    		for(int i = 0; i < b.length; i++)
    		{
    			b[i] = (char)dis.readByte();
    		}
    		ret = new String(b);
    	}
    	catch(Exception e)
    	{
    	}
    	return ret;
    }
	
	// statics
	public static void ReadDefaultLevelStats(int nGalaxy, int nLevel, VectorF2 stats)
	{
    	try
    	{
			stats.x = 0.0f;
			stats.y = 0.0f;
			InputStream is = FileManager.OpenFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
			if(is == null)
			{
				is = FileManager.OpenURLFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
			}
    		if(is != null)
    		{
    	   		DataInputStream dis = new DataInputStream(is);    	   		
    	   		int nSkip = 0;
    	   		int nActualSkip;
    	   		// Sums available() until it reports 0, taking that as the end of the stream to get
    	   		// the total length.
    	   		do
    	   		{
    	   			nActualSkip = dis.available();
    	   			dis.skip(nActualSkip);
    	   			nSkip += nActualSkip;
    	   		} while(nActualSkip != 0);
    	   		dis.close();

    	   		is = FileManager.OpenFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
    			if(is == null)
    			{
    				is = FileManager.OpenURLFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
    			}
    			if(is != null)
    			{
    	   			dis = new DataInputStream(is);
    	   			dis.skip(nSkip - 8); // last two ints
    	   			int nNumMoves = dis.readInt();
    	   			int nGainedScore = dis.readInt();
    	   			stats.x = nNumMoves;
    	   			stats.y = nGainedScore;
    	   			dis.close();
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		System.out.println("Error in ReadDefaultLevelStats"+ " method.");
    		e.printStackTrace();    	
    	}		
	}
	
	public static LevelScenarioSurvivalManager m_LevelScenarioSurvivalManager;
	public static SurvivalTimeBar m_SurvivalTimeBar;
	public static DeadLine m_DeadLine = new DeadLine(); 
	
	public static int Init()
	{
		return 1;
	}
	
	public static CGBallCannon m_BallCannon = null;
    public static CGBoard m_Board = null;
    
	
	//
	// Loading
	//
	public static void Load1( DataInputStream dis )
	{
		Destroy();
		
		m_bEngineChangeAxis = false;		
		
		try
		{
    		int nBaseWidth = 480;
    		int nBaseHeight = 800;
    		float fScaleX = (float)ApplicationData.screenWidth / nBaseWidth;
    		float fScaleY = (float)ApplicationData.screenHeight / nBaseHeight;
    		if(fScaleX < fScaleY)
    		{
    			m_fEngineScale = fScaleX;
    		}
    		else
    		{
    			m_fEngineScale = fScaleY;
    		}
    		CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nBaseWidth) / 2;
    		CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nBaseHeight) / 2;
    		
    		ApplicationData.setGameMode();
		}
		catch(Exception e)
		{
		}
	}
	
	public static void Load2( DataInputStream dis )
	{
		// reset game data
		m_bGameOver = false;
		m_bPause = false;
		
		// cnonnect object with handle
		m_BallCannon = new CGBallCannon();
		
		// Centred on the 480 base width, 100 units above the bottom of the 800 base height.
		m_BallCannon.SetPosition( 240.0f, (800.0f - 100.0f) );
		m_BallCannon.PrepareNew();
		m_BallCannon.ActualizeSpaceShip();
		
		m_SurvivalTimeBar = null;
		
		if(m_nSurvivalLevel < 0)
		{
			m_LevelScenarioSurvivalManager = null;
			m_SurvivalTimeBar = null;
			
			LevelScenario ls = new LevelScenario();
			// Example: galaxy 0, level 4 loads "/map_1_5.txt".
			ls.Load("/map_"+(m_nCurrentGalaxy+1)+"_"+(m_nCurrentLevel+1)+".txt");
			m_Board = new CGBoard(10, 15, new BoardListener(), ls);
		}
		else
		{
			m_LevelScenarioSurvivalManager = new LevelScenarioSurvivalManager(m_nGameMode);
			// A random index into the manager's scenario list picks the board's scenario.
			LevelScenario ls = (LevelScenario)m_LevelScenarioSurvivalManager.m_Vector.elementAt((RandSync.nextInt()) % LevelScenarioSurvivalManager.eSize);
			ls.m_nOffset = ls.m_nRowSize - 1;
			m_Board = new CGBoard(10, 15, new BoardListener(), ls);
			
			// Only Survival gets a time bar; Timed and Zen end by the other checks below.
			if(m_nGameMode == eGameMode_Survival)
			{
				m_SurvivalTimeBar = new SurvivalTimeBar();
				m_SurvivalTimeBar.Start();
			}
		}
		
		CGLevelStats.Reset();
		CGHit.Reset();
		
		m_MenObject = ((MyGame) ApplicationData.game).m_WorldMap.FindObjectByCollisionID(1);
		if(m_MenObject != null)
		{
			m_MenObject.m_nStayOnLastFrame = 0;
			m_MenObject.m_nStartTime = -1;
		}
		
		m_ChickenObject = ((MyGame) ApplicationData.game).m_WorldMap.FindObjectByCollisionID(2);
		if(m_ChickenObject != null)
		{
			m_ChickenObject.m_nStayOnLastFrame = 0;
			m_ChickenObject.m_nStartTime = -1;
		}
		
		m_BallObject = ((MyGame) ApplicationData.game).m_WorldMap.FindObjectByCollisionID(3);
		if(m_BallObject != null)
		{
			m_BallObject.m_bVisible = false;
		}
		
		m_bWaitForHit = false;
	}
		
	//
	// Destruction
	//
	public static void Destroy()
	{
		if ( m_BallCannon != null )
		{
			m_BallCannon.Destroy();
		}
		m_BallCannon = null;
	
		m_Board = null;
	}
	
	//
	// Update, Paint
	//
	public static void Update( int nDeltaTimeInMs )
	{
		m_nUpdateDeltaTime = nDeltaTimeInMs;
		
		if(m_nSurvivalLevel >= 0)
		{
			CGAchievements.AddSurvivalTime(nDeltaTimeInMs);
		}
		
		m_DeadLine.Update(nDeltaTimeInMs);

		if( nDeltaTimeInMs > 30 )
		{
			// fast: divide into several smaller steps for smooth physics
			int nT = 30;
			while( nT <= nDeltaTimeInMs ){
				UpdateInternal( 30 );
				nT += 30;
			} 
			nT = nDeltaTimeInMs % 30;
			if( nT > 0 ) UpdateInternal( nT );
		}
		else
		{
			// normal update
			UpdateInternal( nDeltaTimeInMs );
		}
				
	}
	
	/**
	 * Does nothing while paused, while the board is null, or while the current screen shows a
	 * modal screen.
	 */
	public static void UpdateInternal( int nDeltaTimeInMs )
	{
		if( m_bPause != true )
		{
			if(m_Board != null && UIScreen.GetCurrentScreen().GetModalScreen() == 0)
			{
				// boards and level scenario
				m_Board.Update(nDeltaTimeInMs);
				
				if ( m_BallCannon != null )
				{
					m_BallCannon.Update( nDeltaTimeInMs );
				}
				
				CGFallingBall.UpdateAll( nDeltaTimeInMs );
				
				CGHit.StepAll(nDeltaTimeInMs);
				
				// Line type by row count: under 5 is -1, 5 to 6 is 0, 7 is 1, 8 is 2, and 9 or
				// more is 3.
				if(m_Board.m_nTimeToCheck == -1)
				{
					final int nNumRows = m_Board.getNumRows();
					
					if(nNumRows < 5)
					{
						m_DeadLine.SetLineType(-1);
					}
					else if(nNumRows < 7)
					{
						m_DeadLine.SetLineType(0);						
					}
					else if(nNumRows < 8)
					{
						m_DeadLine.SetLineType(1);						
					}
					else if(nNumRows < 9)
					{
						m_DeadLine.SetLineType(2);
					}
					else 
					{
						m_DeadLine.SetLineType(3);
					}
					
				}
				
				CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
				// With boost 4 in Story mode time drains at 0.66 of real time; example: 1000 minus
				// 30 ms times 0.66 is 980.2, truncated to 980.
				if(IsStory() && SelectBoostScreen.isBoost(4))
				{
					CGLevelStats.m_nTimeInMs = (int)(CGLevelStats.m_nTimeInMs - nDeltaTimeInMs * 0.66f);
				}
				else
				{
					CGLevelStats.m_nTimeInMs -= nDeltaTimeInMs;
				}
				
				if(m_bWaitForHit)
				{
					// first wait for chicken idle
					
					if(m_ChickenObject != null)
					{
						if(m_ChickenObject.m_nStartTime < 0)
						{						
							CGEngine.GetBallCannon().SetTarget(m_fWaitHitDX, m_fWaitHitDY, true);
							
							if(m_MenObject != null)
							{
								m_MenObject.m_nStartTime = 0;
							}
							
							m_bWaitForHit = false;
						}
					}
				}
				else
				{
					// With no pending hit, the cannon target is refreshed with the last stored
					// direction on every step.
					CGEngine.GetBallCannon().SetTarget(m_fWaitHitDX, m_fWaitHitDY, false);
				}				
				
				// check game over conditions
				if ( m_bGameOver != true )
				{
					// Level mode: a board result above 0 wins, 0 continues, and below 0 loses. A
					// positive time limit with the remaining time at or below zero also loses,
					// even when the board reports a win.
					if(m_nSurvivalLevel < 0)
					{
						int nGameIsOverResult = m_Board.checkGameIsOver();
						if((nGameIsOverResult >= 0) && (m_Board.m_LevelScenario.m_timeLimit <= 0 || CGLevelStats.m_nTimeInMs > 0))
						{
							if(nGameIsOverResult > 0)
							{
								EventWin();					
							}
						}
						else
						{
							EventLost(true);
						}
					}
					else if(IsSurvival())
					{
						if(m_SurvivalTimeBar != null)
						{						
							m_SurvivalTimeBar.Update(nDeltaTimeInMs);
							if(m_SurvivalTimeBar.IsOver() || m_Board.checkGameIsOver() < 0)
							{
								EventLost(true);							
							}
						}						
					}
					else if(IsTimed())
					{
						if(CGLevelStats.m_nTimeInMs <= 0 || m_Board.checkGameIsOver() < 0)
						{
							EventLost(true);												
						}
					}
					else if(IsZen())
					{
						if(m_Board.checkGameIsOver() < 0)
						{
							EventLost(true);
						}
					}					
				}
				else
				{
					// update game over delay
					if ( m_nGameOverDelay > 0 )
					{
						m_nGameOverDelay -= nDeltaTimeInMs;
						if ( m_nGameOverDelay <= 0 )
						{
							m_nGameOverDelay = 0;
	
							//  actualize game status
							if ( m_nGameResult < 0 )
							{ 
								// lose
								if(m_nSurvivalLevel < 0)
								{
									UIScreen.SetCurrentScreen(new LevelLostScreen());
								}
								else
								{
									UIScreen.SetCurrentScreen(new SurvivalScoreScreen(0));
								}
							}
							else
							{
								// win
								if(m_nSurvivalLevel < 0)
								{
									UIScreen.SetCurrentScreen(new LevelWinScreen());									
								}
								else
								{
									UIScreen.SetCurrentScreen(new SurvivalScoreScreen(1));									
								}
							}
						}
					}
				}
			}
		}
	}
		
	/**
	 * In main menu mode only falling balls, dynamics and hits are drawn; in play the cannon and
	 * board are drawn first, so the effects appear on top.
	 */
	public static void Render()
	{
		if(ApplicationData.isMainMenuMode())
		{
			CGFallingBall.RenderAll();
			CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);			
			CGHit.RenderAll();
		}
		else
		{
    		RenderCannon();
    		
    		m_Board.Render();
    		
    		CGFallingBall.RenderAll();
    		
    		CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
    
    		CGHit.RenderAll();
		} 
	}
	
	public static void RenderCannon()
	{
		CGEngineRenderer.RenderCannon();
	}
	
	/**
	 * The m_bGameOver guard makes only the first end event count; a later EventLost cannot replace
	 * a win.
	 */
	public static void EventWin()
	{
		if ( m_bGameOver != true )
		{
			m_bGameOver = true;
			m_nGameOverDelay = 1000;
			m_nGameResult = 1;
			
			CGHit.NewHit(13, 240.0f, 400.0f, 1400);
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Win, false);
		}
	}
	
	public static void EventLost(boolean bPlaySound)
	{
		if ( m_bGameOver != true )
		{
			m_bGameOver = true;
			m_nGameOverDelay = 1000;
			m_nGameResult = -1;
			
			CGHit.NewHit(14, 240.0f, 400.0f, 1400);
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Lost, false);
		}
	}
	
	/**
	 * Returns the angle in degrees between the vector and the upward direction (0, -1), from 0 to
	 * 360, or -3000 when the squared length is at most 0.000001. Examples: (1, 0) gives 90, (0, 1)
	 * gives 180, and (-1, 0) gives 360 - 90 = 270.
	 */
	public static float AngleFromVector( float dx, float dy )
	{
		float ret = -3000.0f;
		if ( (dx != 0.0f) || (dy != 0.0f) )
		{
			float vec1_X = 0;
			float vec1_Y = -1;
			
			final float fLength = dx*dx + dy*dy;
			if( !(fLength <= 0.000001f) )
			{
				final float fLengthSqrt = (float)Math.sqrt(fLength);
				
				final float vec2_X = dx / fLengthSqrt;
				final float vec2_Y = dy / fLengthSqrt;
				
				final float fCos = vec1_X*vec2_X + vec1_Y*vec2_Y;
				ret = (float)MathExt.acos( fCos ) * 57.29579f;  // radians to degrees
				if(dx < 0) {
					ret = 360.0F - ret;						
				}
				if(ret < 0.0f) {
					ret += 360.0f;
				}
			}
		}				
		return ret;
	}	
	
	/**
	 * Null before Load2 and after Destroy.
	 */
	public static CGBallCannon GetBallCannon()
	{
		return m_BallCannon;
	}
};
