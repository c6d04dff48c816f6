/*
 * Checks that the static CGUserCareer and CGAchievements stores keep their values through their
 * own Save and Load calls, and that Reset clears them. Robolectric's application context is set
 * first, because the stores reach storage through ApplicationData.context.
 */
package dormerix.project_gameplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dormerix.core.ApplicationData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The career and the achievements in their stores. */
@RunWith(RobolectricTestRunner.class)
public class CareerTest
{
	@Before
	public void context()
	{
		ApplicationData.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void careerSurvivesSaveResetAndLoad()
	{
		CGUserCareer.Reset();
		CGUserCareer.arrLevelStats[3].m_nStars = 2;
		CGUserCareer.SetAdventureLevel(4);
		CGUserCareer.m_arrBestForSurvival[0][0] = 77;
		CGUserCareer.Save();
		// Reset alone clears the in-memory values. Only Load brings back the saved stars,
		// adventure level and survival best.
		CGUserCareer.Reset();
		assertEquals(0, CGUserCareer.arrLevelStats[3].m_nStars);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		CGUserCareer.Load();
		assertEquals(2, CGUserCareer.arrLevelStats[3].m_nStars);
		assertEquals(4, CGUserCareer.GetAdventureLevel());
		assertEquals(77, CGUserCareer.m_arrBestForSurvival[0][0]);
	}

	@Test
	public void achievementsAreEarnedKeptOverLoadAndCleared()
	{
		CGAchievements.Reset();
		// The loop stops one combo short of eCombosForAchievement and the time stops one short of
		// eSurvivalTimeForAchievement, so achievements 7 and 8 must still be open here.
		for (int i = 1; i < CGAchievements.eCombosForAchievement; i++)
			CGAchievements.AddCombo();
		CGAchievements.AddSurvivalTime(CGAchievements.eSurvivalTimeForAchievement - 1);
		assertFalse(CGAchievements.IsCompleted(7));
		assertFalse(CGAchievements.IsCompleted(8));
		// One more combo and one more unit of time reach both thresholds.
		CGAchievements.AddCombo();
		CGAchievements.AddSurvivalTime(1);
		CGAchievements.completeAchievement(2);

		// No explicit save is made, yet Load keeps 7, 8 and the directly completed 2. Reaching or
		// completing an achievement therefore already stores it.
		CGAchievements.Load();
		assertTrue(CGAchievements.IsCompleted(2));
		assertTrue(CGAchievements.IsCompleted(7));
		assertTrue(CGAchievements.IsCompleted(8));
		assertFalse(CGAchievements.IsCompleted(3));

		// After Reset, Load finds nothing completed, so Reset clears the stored state as well as
		// memory.
		CGAchievements.Reset();
		CGAchievements.Load();
		for (int i = 0; i < CGAchievements.eNumAchievements; i++)
			assertFalse(CGAchievements.IsCompleted(i));
	}
}
