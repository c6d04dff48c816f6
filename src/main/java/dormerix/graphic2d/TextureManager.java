/*
 * Loads images from files into textures and keeps one texture per path, so repeated requests for a
 * path share the object made first. A failed load is logged and returns null without being cached,
 * so a later request for that path tries the file again. Deleting or clearing only drops cache
 * entries.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Textures cached by path.
 */
public class TextureManager
{
	private static Hashtable m_Textures = new Hashtable();

	public static CGTexture CreateTexture(String szPath)
	{
		return Create(szPath, false);
	}

	/** Drawn with bilinear filtering. */
	public static CGTexture CreateFilteredTexture(String szPath)
	{
		return Create(szPath, true);
	}

	/**
	 * The first call for a path fixes its filtering, because a later filtered request for the same
	 * path gets the cached texture unchanged.
	 */
	private static CGTexture Create(String szPath, boolean bFiltered)
	{
		CGTexture pT = FindTexture(szPath);
		if (pT != null)
			return pT;
		try
		{
			InputStream is = FileManager.OpenFile(szPath);
			Bitmap bitmap = (is == null) ? null : BitmapFactory.decodeStream(is);
			if (bitmap == null)
			{
				Log.DEBUG_LOG(4, "Texture not found: " + szPath);
				return null;
			}
			is.close();
			pT = new CGTexture(bitmap, szPath, bFiltered);
			m_Textures.put(szPath, pT);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Texture not loaded: " + szPath);
		}
		return pT;
	}

	public static CGTexture FindTexture(String szPath)
	{
		return (CGTexture)m_Textures.get(szPath);
	}

	public static void DeleteTexture(CGTexture pT)
	{
		m_Textures.remove(pT.m_szPath);
	}

	/** Forgets the cache; bitmaps still referenced by screens stay usable. */
	public static void ClearTextures()
	{
		m_Textures.clear();
	}

	public static void Dump()
	{
		for (Object o : m_Textures.values())
		{
			CGTexture pT = (CGTexture)o;
			System.out.println("Texture " + pT.m_szPath + " " + pT.GetWidth() + "x" + pT.GetHeight());
		}
	}
}
