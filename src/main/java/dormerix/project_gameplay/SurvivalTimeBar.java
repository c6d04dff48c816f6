/*
 * Holds survival mode's time value between 0 and eMaxValue and keeps a pixel width for drawing the
 * filled bar in step with it. Start loads both bar textures and fills the value, Update drains it
 * by elapsed time, and AddValue refills or lowers it. Every change ends in UpdateOffset, so offset
 * always matches the value after each call. The textures and offset are static, so all instances
 * share them and the last instance to change its value sets the drawn width.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * Survival's time bar: 0..100, drains steadily, refilled by destroyed balls, over at 0.
 */
public class SurvivalTimeBar
{
	public static final float eMaxValue = 100.0f;
	public static final int eDrainTimeInMs = 30000;		// a full bar lasts 30 s

	public static CGTexture[] survivalBarTex = new CGTexture[2];
	public static int offset = 0;						// filled width in pixels of survivalBarTex[1]

	protected float m_fValue = 0.0f;

	public void Start()
	{
		survivalBarTex[0] = TextureManager.CreateTexture("/gameplay/survival_bar_empty.png");
		survivalBarTex[1] = TextureManager.CreateTexture("/gameplay/survival_bar_full.png");
		m_fValue = eMaxValue;
		UpdateOffset();
	}

	public void Update(int nDeltaTimeInMs)
	{
		// eMaxValue is a float, so the product is computed in float and small frames are not lost
		// to integer division: a 30 ms frame removes 30 * 100 / 30000 = 0.1.
		m_fValue -= nDeltaTimeInMs * eMaxValue / eDrainTimeInMs;
		if (m_fValue < 0.0f)
			m_fValue = 0.0f;
		UpdateOffset();
	}

	public void AddValue(float v)
	{
		m_fValue += v;
		if (m_fValue > eMaxValue)
			m_fValue = eMaxValue;
		if (m_fValue < 0.0f)
			m_fValue = 0.0f;
		UpdateOffset();
	}

	public boolean IsOver()
	{
		return m_fValue <= 0.0f;
	}

	private void UpdateOffset()
	{
		// Before Start has loaded the full texture, the width is 0, so offset stays 0.
		int nWidth = (survivalBarTex[1] != null) ? survivalBarTex[1].GetWidth() : 0;
		// The filled width scales with the value: a 200 px texture at value 50 gives (int)(200 *
		// 50 / 100) = 100 px.
		offset = (int)(nWidth * m_fValue / eMaxValue);
	}
}
