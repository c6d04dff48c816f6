/*
 * Holds the player's career as static state: level scores, times and stars, powerup unlocks and
 * upgrade levels, special powerup counts, mode bests, survival and boost unlocks, plus tuning
 * values for powerups and ball points. The static block sets built-in tables, and Reset fills
 * every level record and asks CGEngine for each level's default score and time. Reset must run
 * before Load, because Load writes into level records and the boost array that only Reset creates.
 * Load and Save read and write one binary record in the "UserCareer" store in the same field
 * order. LoadGlobalParams replaces the powerup tables and point values from a resource file.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.core.VectorF2;
import dormerix.system.BGStore;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CGUserCareer
{
	protected static String			m_szNick;
	protected static String			m_szDevicePlatform;
	
	public static final int			eMaxLevels = 45;
	public static final int			eNumStarsToUnlockEnv2 = 20;
	public static final int			eNumStarsToUnlockEnv3 = 65;
	/**
	 * Stays null until Reset creates eNumBoost entries; Load, Save and UnlockAllBoosts loop over
	 * its length.
	 */
	public static boolean[]			m_arrBoostAvailable;
	protected static int			m_nPoints;
	public static final int			eNumBoost = 5;
	
	public static final int 		ePowerup_Freeze = 0;
	public static final int 		ePowerup_Reverse = 1;
	public static final int 		ePowerup_Bomb = 2;
	public static final int 		ePowerup_Color = 3;
	public static final int 		ePowerup_Swap = 4;
	public static final int 		ePowerup_LaserBall = 5;
	public static final int 		ePowerup_UniBall = 6;
	public static final int 		ePowerup_Money = 7;
	public static final int 		ePowerup_Multi = 8;
	/**
	 * Counts of three special powerups; SubSpecialPowerupNr never takes a count below zero.
	 */
	protected static int[] 			m_nSpecialPowerups;
	/**
	 * Per powerup, -1 means locked and 0 to 4 is the upgrade level, which is the column used in
	 * the price and time tables.
	 */
	protected static int[]			m_nPowerupLevel;
	/**
	 * One row per powerup and one column per upgrade level; LoadGlobalParams overwrites these
	 * defaults when its file can be read.
	 */
	public static int[][]			m_arrPowerupPrice;
	public static int[][]			m_arrPowerupTime;
	public static int[]				m_arrSpecialPowerupsPrice;

	public static int 				m_nAdventureLevel;
	
	public static final int 		eMaxSurvivalLevels = 3;
	public static boolean[]			m_bSurvivalLevel;
	public static final int[]		arrSurvivalStars = { 2, 2, 3, 3, 4, 4, 5, 6, 7 };
	
	/**
	 * One pair of ints for each survival level; Load, Save and Reset each handle two entries per
	 * row.
	 */
	public static int[][]			m_arrBestForSurvival;
	public static int[][]			m_arrBestForTimed;
	public static int[][]			m_arrBestForZen;
	
	public static boolean			m_bTutorial;
	public static CGUserLevelStats[] arrLevelStats;

	protected static int			m_nStars;
	protected static int			m_nSurvivalScore;
	protected static int			m_nSurvivalTime;
	
	public static int				m_nExplosionBallPoints;
	public static int				m_nComboBallPoints;
	public static int				m_nChainBallPoints;
	public static int				m_nLostBallPoints;
	public static int				m_nPowerupTimeWarpTime;
	public static float				m_fPowerupTimeWarpFactor;
	public static int				m_nPowerupSlowDownTime;
	public static float				m_fPowerupSlowDownFactor;

	static
	{
		m_arrPowerupPrice = new int[10][];
		m_arrPowerupPrice[0] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[1] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[2] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[3] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[4] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[5] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[6] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[7] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[8] = new int[] { 0, 2, 3, 5, 8 };
		m_arrPowerupPrice[9] = new int[] { 0, 2, 3, 5, 8 };
		
		m_arrPowerupTime = new int[10][];
		m_arrPowerupTime[0] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[1] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[2] = new int[] { 8, 10, 12, 14, 16 };
		m_arrPowerupTime[3] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[4] = new int[] { 8, 10, 12, 14, 16 };
		m_arrPowerupTime[5] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[6] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[7] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[8] = new int[] { 5, 7, 9, 11, 13 };
		m_arrPowerupTime[9] = new int[] { 5, 7, 9, 11, 13 };
				
		m_arrBestForSurvival = new int[][] { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		m_arrBestForTimed = new int[][] { { 1, 2 }, { 3, 4 }, { 5, 6 } };
		m_arrBestForZen = new int[][] { { 1, 2 }, { 3, 4 }, { 5, 6 } };

		// The slots stay null until Reset fills them, so star and level queries need Reset first.
		arrLevelStats = new CGUserLevelStats[eMaxLevels];
		m_nAdventureLevel = 0;

		m_nSpecialPowerups = new int[3];
		m_nPowerupLevel = new int[10];
		m_arrSpecialPowerupsPrice = new int[3];
		
		m_nExplosionBallPoints = 10;
		m_nComboBallPoints = 30;
		m_nChainBallPoints = 20;
		m_nLostBallPoints  = -50;
		m_bSurvivalLevel = new boolean[eMaxSurvivalLevels];
		m_bTutorial = false;
		
	}
	
	/**
	 * Sums stars over all 45 records; for example, 15 levels with 3 stars each gives 45.
	 */
	public static int GetTotalNumberOfStars()
	{
		int nStars = 0;
		for (int i = 0; i < eMaxLevels; i++)
			nStars += arrLevelStats[i].m_nStars;
		return nStars;
	}
	
	/**
	 * A level index is checked per environment: 14 for environment 0, 29 for environment 1, and 44
	 * for every other value. Any star on that level counts as completed.
	 */
	public static boolean IsEnvironmentCompleted(int nEnv)
	{
		boolean bRes = true;
		if ( nEnv == 0 )
		{
			if (arrLevelStats[14].m_nStars < 1)
				bRes = false;
		}
		else if ( nEnv == 1 )
		{
			if (arrLevelStats[29].m_nStars < 1)
				bRes = false;
		}
		else
		{
			if (arrLevelStats[44].m_nStars < 1)
				bRes = false;
		}
			
		return bRes;
	}
	
	/**
	 * Environment 0 is always open. Environment 1 needs at least 20 total stars and environment 2
	 * needs at least 65, so 30 stars opens 1 but not 2. Any other value gives false.
	 */
	public static boolean IsEnvironmentAvailable(int nEnv)
	{
		boolean bRes = true;
		
		// Check if Env2 or Env3 is allowed
		if ( nEnv != 0 )
		{
			int nStars = GetTotalNumberOfStars();
			if ( nEnv == 1 )
			{
				if ( nStars < eNumStarsToUnlockEnv2 )
					bRes = false;
			}
			else if ( nEnv == 2 )
			{
				if ( nStars < eNumStarsToUnlockEnv3 )
					bRes = false;			
			}
			else
				bRes = false;
		}
		
		return bRes;
	}
	
	public static void Reset()
	{
		m_nPoints = 0;
		
		// Each special powerup count goes back to zero.
		m_nSpecialPowerups[0] = m_nSpecialPowerups[1] = m_nSpecialPowerups[2] = 0;
		
		if ( arrLevelStats != null )
		{
			int i;
			for ( i = 0; i < eMaxLevels; i++ )
				arrLevelStats[i] = new CGUserLevelStats();
		}
		// Every powerup goes back to locked.
		for ( int i = 0; i < 10; i++ )
			m_nPowerupLevel[i] = -1;
		
		
		for ( int i = 0; i < eMaxSurvivalLevels; i++ )
		{
			for ( int j = 0; j < 2; j++ )
				m_arrBestForSurvival[i][j] = 0;
			for ( int j = 0; j < 2; j++ )
				m_arrBestForTimed[i][j] = 0;
			for ( int j = 0; j < 2; j++ )
				m_arrBestForZen[i][j] = 0;
		}
		
		m_nAdventureLevel = 0;
		m_szNick = "";
		m_szDevicePlatform = "";

		// This guard creates the array if it is missing, so the loop below can assign into it.
		if ( arrLevelStats == null )
			arrLevelStats = new CGUserLevelStats[eMaxLevels];
		
		m_arrBoostAvailable = new boolean[ eNumBoost ];
		for ( int i = 0; i < eNumBoost; i++ )
			m_arrBoostAvailable[i] = false;

		// One vector is reused for every level; ReadDefaultLevelStats fills it, with y as score
		// and x as time.
		VectorF2 vScoreTime = new VectorF2();
		for ( int i = 0; i < eMaxLevels; i++ )
		{
			arrLevelStats[i] = new CGUserLevelStats();
			// Splits the flat index into a world and a level inside that world, both passed
			// 1-based.
			int nGalaxy = i / CGEngine.eLevelsPerWorld;
			int nLevel = i % CGEngine.eLevelsPerWorld;
			CGEngine.ReadDefaultLevelStats( nGalaxy + 1, nLevel + 1, vScoreTime );
			arrLevelStats[i].m_nDefaultScore = (int)vScoreTime.y;
			arrLevelStats[i].m_nDefaultTime = (int)vScoreTime.x;
			System.out.println( "LEVEL " + i + ": Score=" + (int)vScoreTime.y + "  Time=" + (int)vScoreTime.x );
		}
		
		// Only the first survival level starts open.
		for ( int i = 0; i < eMaxSurvivalLevels; i++ )
			if ( i == 0 )
				m_bSurvivalLevel[i] = true;
			else
				m_bSurvivalLevel[i] = false;
	}
	
	public static int GetLevelTime(int nLevelIndex /* 0 based   : 0..44 */)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return 0;
		return arrLevelStats[nLevelIndex].m_nTime;
	}
	
	/**
	 * Keeps the lowest time. A higher nT is ignored, and an index outside 0..44 is ignored.
	 */
	public static void SetLevelTime(int nLevelIndex /* 0 based   : 0..44 */, int nT)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return;
		if ( nT < arrLevelStats[nLevelIndex].m_nTime )
			arrLevelStats[nLevelIndex].m_nTime = nT;
	}
	
	public static int GetLevelDefaultTime(int nLevelIndex /* 0 based   : 0..44 */)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return 0;
		return arrLevelStats[nLevelIndex].m_nDefaultTime;
	}
	
	public static int GetLevelScore(int nLevelIndex /* 0 based   : 0..44 */)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return 0;
		return arrLevelStats[nLevelIndex].m_nScore;
	}
	
	/**
	 * Keeps the highest score. For example, a stored 500 stays when 400 is passed and becomes 700
	 * when 700 is passed.
	 */
	public static void SetLevelScore(int nLevelIndex /* 0 based   : 0..44 */, int nS)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return;
		if ( nS > arrLevelStats[nLevelIndex].m_nScore )
			arrLevelStats[nLevelIndex].m_nScore = nS;
	}
	
	public static int GetLevelDefaultScore(int nLevelIndex /* 0 based   : 0..44 */)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return 0;
		return arrLevelStats[nLevelIndex].m_nDefaultScore;
	}
	
	public static int GetLevelStars(int nLevelIndex /* 0 based   : 0..44 */, int nS)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return 0;
		return arrLevelStats[nLevelIndex].m_nStars;
	}
	
	/**
	 * Records nV only while the level still has zero stars, so the first nonzero rating stays. A
	 * later call with a different value does not change it.
	 */
	public static void SetLevelStars(int nLevelIndex /* 0 based   : 0..44 */, int nS, int nV)
	{
		if ( nLevelIndex < 0 || nLevelIndex >= eMaxLevels )
			return;
		if ( arrLevelStats[nLevelIndex].m_nStars == 0 )
			arrLevelStats[nLevelIndex].m_nStars = nV;
	}
	
	/**
	 * At level 4 or higher it returns 1000000, which no upgrade can reach. A locked powerup costs
	 * 0. Otherwise it returns the price of the next column; level 1 of the default table gives
	 * price[2] = 3.
	 */
	public static int GetNextUpgradePrice( int nPowerupIndex )
	{
		if ( m_nPowerupLevel[nPowerupIndex] >= 4 )
			return 1000000;
		else if ( m_nPowerupLevel[nPowerupIndex] < 0 )
			return 0;
		else
			return m_arrPowerupPrice[nPowerupIndex][ m_nPowerupLevel[nPowerupIndex] + 1];

	}
	
	/**
	 * Returns the time for the current level, or -1 when the powerup is locked. At level 0,
	 * powerup 2 gives 8 with the default table.
	 */
	public static int GetCurrentUpgradeParam( int nPowerupIndex )
	{
		if ( m_nPowerupLevel[nPowerupIndex] > 4 )
			return 1000000;
		else if ( m_nPowerupLevel[nPowerupIndex] < 0 )
			return -1;
		else
			return m_arrPowerupTime[nPowerupIndex][ m_nPowerupLevel[nPowerupIndex]];
	}
	
	/**
	 * Reads one column ahead of GetCurrentUpgradeParam. At level 4 it returns 1000000, which keeps
	 * the +1 index inside the five columns.
	 */
	public static int GetNextUpgradeParam( int nPowerupIndex )
	{
		if ( m_nPowerupLevel[nPowerupIndex] >= 4 )
			return 1000000;
		else if ( m_nPowerupLevel[nPowerupIndex] < 0 )
			return -1;
		else
			return m_arrPowerupTime[nPowerupIndex][ m_nPowerupLevel[nPowerupIndex] + 1];
	}
	
	/**
	 * Only a locked powerup moves to level 0; an upgraded one keeps its level.
	 */
	public static void UnlockPowerup( int nIndex )
	{
		if ( m_nPowerupLevel[nIndex] < 0 )
			m_nPowerupLevel[nIndex] = 0;
	}
	
	/**
	 * Sets every entry to 0, so upgraded powerups also drop back to level 0.
	 */
	public static void UnlockAllPowerups( )
	{
		for ( int i = 0; i < m_nPowerupLevel.length; i++ )
			m_nPowerupLevel[i] = 0;
	}
	
	public static boolean IsPowerupUnlocked( int nIndex )
	{
		return (m_nPowerupLevel[nIndex] >= 0);
	}
	
	public static void Load()
	{
		BGStore bgStore = BGStore.openStoreToRead("UserCareer");
		if ( bgStore != null )
		{
			try
			{	
				DataInputStream in = bgStore.getInStream();
				// A missing or empty stream keeps the current values, which are the ones from
				// Reset if it ran first.
				if ( in != null )
					if ( in.available() > 0 )
					{
						m_nAdventureLevel = in.readInt();
						m_nPoints = in.readInt();
						int i, j;
						for ( i = 0; i < 3; i++ )
							m_nSpecialPowerups[i] = in.readInt();
						for ( i = 0; i < 10; i++ )
							m_nPowerupLevel[i] = in.readInt();
						
						for ( i = 0; i < eMaxLevels; i++ )
						{
							arrLevelStats[i].m_nScore = in.readInt();
							arrLevelStats[i].m_nTime = in.readInt();
							arrLevelStats[i].m_nStars = in.readInt();
						}
						
						for ( i = 0; i < eMaxSurvivalLevels; i++ )
						{
							for ( j = 0; j < 2; j++ )
								m_arrBestForSurvival[i][j] = in.readInt();
							for ( j = 0; j < 2; j++ )
								m_arrBestForTimed[i][j] = in.readInt();
							for ( j = 0; j < 2; j++ )
								m_arrBestForZen[i][j] = in.readInt();
						}
						
						// Two UTF strings follow the 18 mode-best ints, then the survival flags
						// and the boost flags.
						m_szNick = in.readUTF();
						m_szDevicePlatform = in.readUTF();
						
						for ( i = 0; i < eMaxSurvivalLevels; i++ )
							m_bSurvivalLevel[i] = in.readBoolean();
						
						for ( i = 0; i < m_arrBoostAvailable.length; i++ )
							m_arrBoostAvailable[i] = in.readBoolean();
					}
				bgStore.close();
			}
			catch (Exception e)
			{
				// Any failure, including a short or corrupt record or a missing Reset, closes the
				// store and restores defaults through Reset. This discards fields that were read
				// before the error.
				Log.DEBUG_LOG( 4 , "Reading UserCareer from RS failed!" );
				try { bgStore.close(); } catch (IOException ce) { }
				Reset();
			}
		}
	}

	public static void Save()
	{
		// Skips writing until Reset has filled the level records, so no null record is written.
		if ( arrLevelStats!=null && arrLevelStats[0] != null )
		{
			BGStore bgStore = BGStore.openStoreToWrite("UserCareer");
			if ( bgStore != null )
			{
				try
				{	
					// The write order must match Load exactly: 2 ints, 3 special counts, 10
					// powerup levels, 45×3 level ints, 3×6 best ints, 2 strings, 3 survival flags,
					// then boost flags.
					DataOutputStream out = bgStore.getOutStream();
					out.writeInt( m_nAdventureLevel );
					out.writeInt( m_nPoints );
					int i, j;
					for ( i = 0; i < 3; i++ )
						out.writeInt( m_nSpecialPowerups[i] );
					for ( i = 0; i < 10; i++ )
						out.writeInt( m_nPowerupLevel[i] );
					for ( i = 0; i < eMaxLevels; i++ )
					{
						out.writeInt( arrLevelStats[i].m_nScore );
						out.writeInt( arrLevelStats[i].m_nTime );
						out.writeInt( arrLevelStats[i].m_nStars );
					}
					
					for ( i = 0; i < eMaxSurvivalLevels; i++ )
					{
						for ( j = 0; j < 2; j++ )
							out.writeInt( m_arrBestForSurvival[i][j] );
						for ( j = 0; j < 2; j++ )
							out.writeInt( m_arrBestForTimed[i][j] );
						for ( j = 0; j < 2; j++ )
							out.writeInt( m_arrBestForZen[i][j] );
					}
					
					out.writeUTF( m_szNick );
					out.writeUTF( m_szDevicePlatform );
					
					for ( i = 0; i < eMaxSurvivalLevels; i++ )
						out.writeBoolean( m_bSurvivalLevel[i] );

					for ( i = 0; i < m_arrBoostAvailable.length; i++ )
						out.writeBoolean( m_arrBoostAvailable[i] );
					
					bgStore.close();
					
				} catch ( IOException ioe )
				{
					Log.DEBUG_LOG( 4 , "Serialization of UserCareer failed!" );
					try { bgStore.close(); } catch (IOException ce) { }
					ioe.printStackTrace();
				} 
			}
		}
	}
	
	/**
	 * nLevelIndex here is 1-based (1..45). Seeds score and time only when the stored score is
	 * still 0, so a played level keeps its result.
	 */
	public static void Actualize( int nLevelIndex , int nInitScore , int nInitTime )
	{
		if ( nLevelIndex >= 1 && nLevelIndex <= eMaxLevels )
			if ( arrLevelStats[nLevelIndex - 1].m_nScore == 0 && arrLevelStats[nLevelIndex - 1].m_nScore == 0 )
			{	
				arrLevelStats[nLevelIndex - 1].m_nScore = nInitScore;
				arrLevelStats[nLevelIndex - 1].m_nTime = nInitTime;
			}
	}
	
	public static int GetPoints()
	{
		return m_nPoints;
	}
	
	public static void AddPoints( int n )
	{
		m_nPoints += n;
	}
	
	public static void SetAdventureLevel( int i )
	{
		m_nAdventureLevel = i;
	} 
	
	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}
	
	public static int GetSpecialPowerupNr( int nPowerupIndex )
	{
		return m_nSpecialPowerups[nPowerupIndex];
	}
	
	public static void AddSpecialPowerupNr( int nPowerupIndex , int nNr )
	{
		m_nSpecialPowerups[nPowerupIndex] += nNr;
	}
	
	/**
	 * Does nothing when the count is already zero.
	 */
	public static void SubSpecialPowerupNr( int nPowerupIndex )
	{
		if ( m_nSpecialPowerups[nPowerupIndex] > 0 )
			m_nSpecialPowerups[nPowerupIndex]--;
	}
	
	public static int GetPowerupLevel( int nPowerupIndex )
	{
		return m_nPowerupLevel[nPowerupIndex];
	}
	
	/**
	 * Caps at 4. A locked powerup at -1 moves to 0, which also unlocks it.
	 */
	public static void AddPowerupLevel( int nPowerupIndex )
	{
		if ( m_nPowerupLevel[nPowerupIndex] < 4 )
			m_nPowerupLevel[nPowerupIndex]++;
	}
		
	public static void SetNick( String s )
	{
		m_szNick = s;
	}
	
	public static String GetNick()
	{ 
		return m_szNick;
	}
	
	public static void SetDevicePlatform(String s)
	{
		m_szDevicePlatform = s;
	}
	
	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}
	

	/**
	 * Tries FileManager.OpenFile first and falls back to OpenURLFile. When neither opens the file,
	 * the static defaults stay.
	 */
	public static void LoadGlobalParams()
	{
		DataInputStream dis = null;
		try
		{
			InputStream in = FileManager.OpenFile( "/Powerups.aaa" );
			if ( in == null )
			{
				in = FileManager.OpenURLFile( "/Powerups.aaa" );
				if ( in == null )
					return;
			}
			dis = new DataInputStream( in );
			// The file stores time then price for each level, powerup by powerup: 10×5 pairs.
			for ( int i = 0; i < 10; i++ )
				for ( int j = 0; j < 5; j++ )
				{
					m_arrPowerupTime[i][j] = dis.readInt();
					m_arrPowerupPrice[i][j] = dis.readInt();
				}
			// Special price 2 comes after the slow-down values, so this read order must follow the
			// file layout.
			m_arrSpecialPowerupsPrice[0] = dis.readInt();
			m_arrSpecialPowerupsPrice[1] = dis.readInt();
			m_nPowerupSlowDownTime = dis.readInt();
			m_fPowerupSlowDownFactor = dis.readFloat();
			m_arrSpecialPowerupsPrice[2] = dis.readInt();
			m_nPowerupTimeWarpTime = dis.readInt();
			m_fPowerupTimeWarpFactor = dis.readFloat();
			
			m_nExplosionBallPoints = dis.readInt();
			m_nComboBallPoints = dis.readInt();
			m_nChainBallPoints = dis.readInt();
			m_nLostBallPoints = dis.readInt();
		}
		catch (Exception e)
		{
			// Fields read before the error keep their new values, and the rest keep their old
			// ones; finally still closes the stream.
			System.out.println( "Error reading GlobalParams.sts" );
			e.printStackTrace();
		}			 
		finally
		{
			try { if ( dis != null ) dis.close(); } catch (IOException ce) { }
		}
	}	
	
	/**
	 * Sets the adventure level to 100, a value above eMaxLevels.
	 */
	public static void UnlockAllLevels()
	{
		m_nAdventureLevel = 100;
	}
	
	public static void UnlockAllSurvivals()
	{
		for ( int i = 0; i < eMaxSurvivalLevels; i++ )
			m_bSurvivalLevel[i] = true;
	}
	
	public static void UnlockAllBoosts()
	{
		for ( int i = 0; i < m_arrBoostAvailable.length; i ++  )
			m_arrBoostAvailable[i] = true;
	}
	
}
