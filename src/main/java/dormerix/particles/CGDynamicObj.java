/*
 * Keeps particle templates as the raw bytes of their files, keyed by name, and a list of running
 * objects that age by the frame time until their lifetime runs out. Both collections exist only
 * between Initialize and Uninitialize. Registering a template initializes them on demand, and
 * stepping does nothing while they are absent.
 */
package dormerix.particles;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Particle dynamics: templates registered by name from .do files (a missing file is logged and
 * skipped) and the running objects, stepped each frame.
 */
public class CGDynamicObj
{
	private static Hashtable m_Templates = null;
	private static Vector m_arrCurrent = null;
	private static int m_nGlobalScale = 1;

	public String m_szName;
	public byte[] m_arrData;			// the template's raw file
	public int m_nTime;
	public int m_nLifeTime;

	public static void Initialize()
	{
		m_Templates = new Hashtable();
		m_arrCurrent = new Vector();
	}

	public static void Uninitialize()
	{
		m_Templates = null;
		m_arrCurrent = null;
	}

	public static void SetGlobalScale(int nScale)
	{
		m_nGlobalScale = nScale;
	}

	public static void CreateDynamicObjectTemplate(String szPath, String szName)
	{
		if (m_Templates == null)
			Initialize();
		InputStream is = FileManager.OpenFile(szPath);
		if (is == null)
		{
			Log.DEBUG_LOG(4, "Dynamic object not found: " + szPath);
			return;
		}
		try
		{
			// Reads the whole stream in 1024-byte chunks, so a template of any length ends up as
			// one array. A name registered again replaces the earlier template.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) > 0)
			{
				bos.write(buf, 0, n);
			}
			is.close();
			CGDynamicObj tmpl = new CGDynamicObj();
			tmpl.m_szName = szName;
			tmpl.m_arrData = bos.toByteArray();
			m_Templates.put(szName, tmpl);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Dynamic object not loaded: " + szPath);
		}
	}

	/** Steps the running objects and drops the finished ones. */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		if (m_arrCurrent == null)
			return;
		// Walks backwards so that removing an element does not shift the ones still to visit. With
		// a lifetime of 500 and 200 ms steps, an object goes at its third step (600 >= 500).
		for (int i = m_arrCurrent.size() - 1; i >= 0; i--)
		{
			CGDynamicObj obj = (CGDynamicObj)m_arrCurrent.elementAt(i);
			obj.m_nTime += nDeltaTimeInMs;
			if (obj.m_nTime >= obj.m_nLifeTime)
			{
				m_arrCurrent.removeElementAt(i);
			}
		}
	}
}
