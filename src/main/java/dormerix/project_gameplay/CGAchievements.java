/*
 * Keeps a completion flag per achievement plus two running totals, combos and survival-type play
 * time, and turns the totals into achievements once they cross their thresholds. Completing one
 * saves the whole state and shows the popup. Load replaces the state from the store, and Reset
 * wipes the state and saves it.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Achievements 0 first win, 1 level completed, 2 combo 5, 3 combo 10, 4..6 galaxy 1..3 completed,
 * 7 fifty combos in all, 8 ten minutes of survival-type play. Saved in the store "Achievements".
 */
public class CGAchievements
{
	public static final int eNumAchievements = 9;
	public static final int eCombosForAchievement = 50;
	public static final int eSurvivalTimeForAchievement = 10 * 60 * 1000;

	private static boolean[] m_bCompleted = new boolean[eNumAchievements];
	private static int m_nCombos = 0;
	private static int m_nSurvivalTime = 0;

	public static boolean IsCompleted(int nID)
	{
		// nID must be 0..8; any other value throws an array index exception, here and in
		// completeAchievement.
		return m_bCompleted[nID];
	}

	/** Marks it once, saves and shows the popup. */
	public static void completeAchievement(int nID)
	{
		if (m_bCompleted[nID])
			return;
		m_bCompleted[nID] = true;
		Save();
		AchievementPopup.Show(nID);
	}

	public static void AddCombo()
	{
		// The total keeps growing past 50, but once the flag is set every later call returns at
		// the check in completeAchievement.
		m_nCombos++;
		if (m_nCombos >= eCombosForAchievement)
			completeAchievement(7);
	}

	public static void AddSurvivalTime(int nDeltaTimeInMs)
	{
		// The threshold is 600000 ms, which is 37500 calls with 16 ms frames.
		m_nSurvivalTime += nDeltaTimeInMs;
		if (m_nSurvivalTime >= eSurvivalTimeForAchievement)
			completeAchievement(8);
	}

	public static void CheckGalaxy1Completed()
	{
		if (CGUserCareer.IsEnvironmentCompleted(0))
			completeAchievement(4);
	}

	public static void CheckGalaxy2Completed()
	{
		if (CGUserCareer.IsEnvironmentCompleted(1))
			completeAchievement(5);
	}

	public static void CheckGalaxy3Completed()
	{
		if (CGUserCareer.IsEnvironmentCompleted(2))
			completeAchievement(6);
	}

	public static void Reset()
	{
		Clear();
		Save();
	}

	private static void Clear()
	{
		m_bCompleted = new boolean[eNumAchievements];
		m_nCombos = 0;
		m_nSurvivalTime = 0;
	}

	/** Nothing is completed unless the store says so. */
	public static void Load()
	{
		Clear();
		BGStore bgStore = BGStore.openStoreToRead("Achievements");
		if (bgStore == null)
			return;
		try
		{
			// Fields are read in exactly the order Save writes them: nine booleans, then combos,
			// then survival time. Changing one side without the other misreads every value after
			// the change.
			DataInputStream in = bgStore.getInStream();
			for (int i = 0; i < eNumAchievements; i++)
				m_bCompleted[i] = in.readBoolean();
			m_nCombos = in.readInt();
			m_nSurvivalTime = in.readInt();
			bgStore.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
		}
	}

	private static void Save()
	{
		BGStore bgStore = BGStore.openStoreToWrite("Achievements");
		if (bgStore == null)
			return;
		try
		{
			DataOutputStream out = bgStore.getOutStream();
			for (int i = 0; i < eNumAchievements; i++)
				out.writeBoolean(m_bCompleted[i]);
			out.writeInt(m_nCombos);
			out.writeInt(m_nSurvivalTime);
			bgStore.close();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
		}
	}
}
