/*
 * Plays short frame animations from a static list. NewHit adds one at a point with a duration.
 * StepAll ages each animation, picks its frame from the fraction of time elapsed and drops it once
 * the duration is over, and RenderAll draws what remains. Initialize loads four frames only for
 * the types in use, so other types have no textures.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

/**
 * Short frame animations: 0 ball destroyed, 1 bomb, 2 fire, 3 colour change, 13 win, 14 lost,
 * 15 level start. Each plays its frames once over its duration.
 */
public class CGHit
{
	public static final int eNumTypes = 16;
	public static final int eNumFrames = 4;

	public static CGTexture[][] m_HitTextures = new CGTexture[eNumTypes][eNumFrames];

	private static final int[] m_arrUsedTypes = { 0, 1, 2, 3, 13, 14, 15 };
	private static Vector m_arrHits = new Vector();

	public int m_nType;
	public int m_nCurrentFrame;
	public float m_fX;
	public float m_fY;
	public int m_nTime;
	public int m_nDuration;

	public static void Initialize()
	{
		m_HitTextures = new CGTexture[eNumTypes][eNumFrames];
		for (int i = 0; i < m_arrUsedTypes.length; i++)
		{
			int nType = m_arrUsedTypes[i];
			for (int f = 0; f < eNumFrames; f++)
			{
				m_HitTextures[nType][f] = TextureManager.CreateTexture("/gameplay/hit" + nType + "_" + f + ".png");
			}
		}
		Reset();
	}

	public static void Reset()
	{
		m_arrHits.removeAllElements();
	}

	public static void NewHit(int type, float x, float y, long ms)
	{
		if (type < 0 || type >= eNumTypes)
			return;
		CGHit hit = new CGHit();
		hit.m_nType = type;
		hit.m_fX = x;
		hit.m_fY = y;
		hit.m_nTime = 0;
		// A duration of at least 1 ms keeps the frame calculation in StepAll from dividing by
		// zero.
		hit.m_nDuration = (ms > 0) ? (int)ms : 1;
		hit.m_nCurrentFrame = 0;
		m_arrHits.addElement(hit);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		for (int i = m_arrHits.size() - 1; i >= 0; i--)
		{
			CGHit hit = (CGHit)m_arrHits.elementAt(i);
			hit.m_nTime += nDeltaTimeInMs;
			if (hit.m_nTime >= hit.m_nDuration)
			{
				m_arrHits.removeElementAt(i);
			}
			else
			{
				// Frame = time * 4 / duration, computed as a long so large times cannot overflow.
				// 250 ms into a 400 ms hit gives frame 2.
				hit.m_nCurrentFrame = (int)((long)hit.m_nTime * eNumFrames / hit.m_nDuration);
				if (hit.m_nCurrentFrame >= eNumFrames)
					hit.m_nCurrentFrame = eNumFrames - 1;
			}
		}
	}

	public static void RenderAll()
	{
		for (int i = 0; i < m_arrHits.size(); i++)
		{
			CGHit hit = (CGHit)m_arrHits.elementAt(i);
			CGEngineRenderer.RenderHit(hit, hit.m_fX, hit.m_fY);
		}
	}
}
