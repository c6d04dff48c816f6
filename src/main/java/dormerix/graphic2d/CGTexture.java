/*
 * A loaded bitmap with its path and a filter flag that Graphic2D applies to the paint on every
 * draw of this texture; the sizes come straight from the bitmap.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;

public class CGTexture
{
	public Bitmap m_Bitmap;
	public String m_szPath;
	public boolean m_bFiltered;

	public CGTexture(Bitmap bitmap, String szPath, boolean bFiltered)
	{
		m_Bitmap = bitmap;
		m_szPath = szPath;
		m_bFiltered = bFiltered;
	}

	public int GetWidth()
	{
		return m_Bitmap.getWidth();
	}

	public int GetHeight()
	{
		return m_Bitmap.getHeight();
	}
}
