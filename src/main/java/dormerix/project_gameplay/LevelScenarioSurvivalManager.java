package dormerix.project_gameplay;

import java.util.Vector;

public class LevelScenarioSurvivalManager
{
	static public int eSize = 4;
	public Vector	m_Vector = null;
	
	public LevelScenarioSurvivalManager(int gameMode)
	{
		m_Vector = new Vector(eSize);
		for (int i = 0; i < eSize; i++)
		{
			// Any mode other than timed or zen loads survival files, numbered 1 to eSize.
			String szFN = "/survival_" + (i + 1) + ".txt";
			if (gameMode == CGEngine.eGameMode_Timed)
				szFN = "/timed_" + (i + 1) + ".txt";
			if (gameMode == CGEngine.eGameMode_Zen)
				szFN = "/zen_" + (i + 1) + ".txt";
			LevelScenario ls = new LevelScenario();
			ls.LoadSurvival(szFN);
			m_Vector.addElement(ls);
		}
	}
}
