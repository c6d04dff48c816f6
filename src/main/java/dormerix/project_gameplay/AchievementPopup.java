/*
 * Holds one popup at a time as static state. Show sets the achievement and restarts the two-second
 * timer, Update counts it down by the frame time, and Paint draws the background and two
 * translated lines only while time is left. Init must run before Paint so the background is
 * loaded.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

/**
 * Shows a completed achievement's name for about two seconds over whatever screen is up.
 */
public class AchievementPopup
{
	public static final int eShowTime = 2000;

	private static CGTexture m_Background = null;
	private static int m_nID = -1;
	private static int m_nTimeLeft = 0;

	public static void Init()
	{
		m_Background = TextureManager.CreateTexture("/menu/achievement_popup.png");
	}

	public static void Show(int nID)
	{
		m_nID = nID;
		m_nTimeLeft = eShowTime;
	}

	public static boolean IsShown()
	{
		return m_nTimeLeft > 0;
	}

	public static void Update(int nDeltaTimeInMs)
	{
		if (m_nTimeLeft > 0)
			m_nTimeLeft -= nDeltaTimeInMs;
	}

	public static void Paint()
	{
		if (m_nTimeLeft <= 0)
			return;
		float fScale = UIScreen.m_fScreenScale;
		int x = ApplicationData.screenWidth / 2;
		int y = (int)(100 * fScale);
		// The region spans 220 scaled units on either side of the screen's horizontal centre and
		// 60 scaled units above and below y, which sits 100 scaled units from the top.
		Graphic2D.DrawRegion(m_Background, x - 220 * fScale, y - 60 * fScale, 0, 0, x + 220 * fScale, y + 60 * fScale, 1, 1);
		ApplicationData.defaultFont.SetSize(26 * fScale);
		ApplicationData.defaultFont.RenderString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_UNLOCKED"), x, y - (int)(25 * fScale), 3);
		ApplicationData.defaultFont.RenderString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_" + m_nID), x, y + (int)(20 * fScale), 3);
	}
}
