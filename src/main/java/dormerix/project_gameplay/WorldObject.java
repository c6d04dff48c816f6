/*
 * Plain data record for one map object, filled in by WorldMap.Load, advanced by WorldMap.Animate
 * and read when CGEngineRenderer draws it.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

/**
 * One object of the world map: a texture (or a sprite sheet of m_nAnimGridX x m_nAnimGridY frames)
 * drawn into the rectangle m_fX, m_fY, m_fW, m_fH in base coordinates.
 */
public class WorldObject
{
	public boolean		m_bVisible = true;
	
	// rectangle, base coordinates (480x800)
	public float		m_fX;
	public float		m_fY;
	public float		m_fW;
	public float		m_fH;
	
	// only slot 0 is drawn; a sheet holds all the frames
	public CGTexture[]	m_Texture = new CGTexture[1];
	
	// animation
	public int			m_nAnimSize = 1;		// frame count
	/**
	 * Columns and rows of the sprite sheet; WorldMap.Load keeps them at 1 or more.
	 */
	public int			m_nAnimGridX = 1;
	public int			m_nAnimGridY = 1;
	/**
	 * Time each frame stays on screen while the animation plays.
	 */
	public int			m_nFrameMs = 100;
	/**
	 * Set by WorldMap.Animate from m_nStartTime and m_nFrameMs.
	 */
	public int			m_nCurrentFrame = 0;
	public int			m_nStartTime = -1;		// ms played so far, -1 idle
	public int			m_nStayOnLastFrame = 0;	// not 0: the play loops
	
	public int			m_nMirror = 0;				// mirror: 1 horizontal, 2 vertical, 3 both
	public int			m_nCollisionID = 0;		// 1 men, 2 chicken, 3 ball, 0 scenery
	public int			m_nLayer = 0;
}
