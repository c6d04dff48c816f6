/*
 * Plays one survival run that beats the best score and one that does not, then checks the medal on
 * the results screen. Draining the survival time bar ends each run, and the medal's texture is
 * sampled over several frames to see it animate.
 */
package dormerix.project_gui;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import dormerix.core_gui.AppDriver;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;

import static org.junit.Assert.*;

/** The survival results never showed the best-score medal. */
public class SurvivalScoreScreenTest extends AppDriver
{
	@Test
	public void medalShowsAndCyclesOnlyForARunBeatingTheBest()
	{
		toMainMenu();
		tap(60);
		waitFor(SelectModeScreen.class, 1000);
		tap(20);
		waitFor(SelectSurvivalLevel.class, 1000);
		tap(110);
		waitFor(HudScreen.class, 2000);
		step(600);
		// The score is raised before the bar is drained, so the finished run counts as a new best.
		CGLevelStats.m_nScore = 500;
		CGEngine.m_SurvivalTimeBar.AddValue(-100);
		waitFor(SurvivalScoreScreen.class, 2000);
		assertTrue(visible(80));
		Set<Object> frames = new HashSet<>();
		// Eight samples, 100 frames apart, must hold exactly three distinct textures, so the medal
		// cycles instead of standing still.
		for (int t = 0; t < 800; t += 100)
		{
			step(100);
			frames.add(texture(80));
		}
		assertEquals(3, frames.size());

		tap(50);
		waitFor(HudScreen.class, 2000);
		// This second run ends without its score being raised to 500, so it does not beat the
		// stored best and the medal stays hidden.
		step(60);
		CGEngine.m_SurvivalTimeBar.AddValue(-100);
		waitFor(SurvivalScoreScreen.class, 2000);
		assertFalse(visible(80));
	}
}
