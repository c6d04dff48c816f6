/*
 * Draws an animated line that repeats across the screen width at a given y. Update accumulates
 * elapsed time and picks one of four frames every 250 ms. Draw loads the textures on its first
 * call and tiles the current frame; a line type of -1 draws nothing. Frame 3 reuses frame 1, so
 * the animation runs 0, 1, 2, 1.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class DeadLine
{
	private int m_nRealTime = 0;
	private CGTexture[][] lineTextures = null;
	private int m_nLineFrame;
	/**
	 * Row of lineTextures to draw; it starts at 0, and -1 hides the line.
	 */
	private int m_nLineIndex;
	
	public void Update(int nDeltaTimeInMs)
	{
		m_nRealTime += nDeltaTimeInMs;
        // Advances one frame per 250 ms and wraps after four frames. For example, 1100 ms gives 4,
        // which wraps to frame 0.
        m_nLineFrame = ( m_nRealTime / 250 ) % 4;
	}
	
	public void SetLineType(int id)
	{
		m_nLineIndex = id;
	}
	
	private void InternalInit()
	{
		lineTextures = new CGTexture[4][4];

		lineTextures[0][0] = TextureManager.CreateFilteredTexture("/gameplay/line1_1.png");
		lineTextures[0][1] = TextureManager.CreateFilteredTexture("/gameplay/line1_2.png");
		lineTextures[0][2] = TextureManager.CreateFilteredTexture("/gameplay/line1_3.png");
		lineTextures[0][3] = lineTextures[0][1];

		lineTextures[1][0] = TextureManager.CreateFilteredTexture("/gameplay/line2_1.png");
		lineTextures[1][1] = TextureManager.CreateFilteredTexture("/gameplay/line2_2.png");
		lineTextures[1][2] = TextureManager.CreateFilteredTexture("/gameplay/line2_3.png");
		lineTextures[1][3] = lineTextures[1][1];

		// Row 2 loads the same image files as row 1, so types 1 and 2 look alike.
		lineTextures[2][0] = TextureManager.CreateFilteredTexture("/gameplay/line2_1.png");
		lineTextures[2][1] = TextureManager.CreateFilteredTexture("/gameplay/line2_2.png");
		lineTextures[2][2] = TextureManager.CreateFilteredTexture("/gameplay/line2_3.png");
		lineTextures[2][3] = lineTextures[2][1];
		
		lineTextures[3][0] = TextureManager.CreateFilteredTexture("/gameplay/line3_1.png");
		lineTextures[3][1] = TextureManager.CreateFilteredTexture("/gameplay/line3_2.png");
		lineTextures[3][2] = TextureManager.CreateFilteredTexture("/gameplay/line3_3.png");
		lineTextures[3][3] = lineTextures[3][1];
	}
	
	public void Draw(int y)
	{
		if (lineTextures == null)
			InternalInit();
		
        if (m_nLineIndex != -1)
        {
        	// Tiles are placed two frame-0 widths apart. For a 32-wide texture on a 480-wide
        	// screen, space is 64 and nDraws is 7, so 8 copies are drawn at x = 16, 80 … 464.
        	int space = lineTextures[m_nLineIndex][0].GetWidth() * 2;
        	int nDraws = ApplicationData.screenWidth / (space);
        	
        	int nTexW = lineTextures[m_nLineIndex][m_nLineFrame].GetWidth();
        	for (int i = 0; i <= nDraws; i++)
        	{
        		Graphic2D.DrawImage(lineTextures[m_nLineIndex][m_nLineFrame], nTexW/2 + i * (space), y, 0); 
        	}
   	}
	}
}
