package dormerix.graphic2d;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Strings of one language from /lang/lang_<id>.txt, UTF-8 lines KEY=text; '|' in a text is a line
 * break.
 */
public class LanguagePack
{
	private Hashtable m_Strings = new Hashtable();

	public LanguagePack(int nLanguageID)
	{
		try
		{
			InputStream is = FileManager.OpenFile("/lang/lang_" + nLanguageID + ".txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = in.readLine()) != null)
			{
				int nEq = szLine.indexOf('=');
				// The key is the text before the first '=', trimmed. Lines with no '=' or nothing
				// before it are skipped, the text keeps its spaces, and a repeated key keeps its
				// last text.
				if (nEq > 0)
					m_Strings.put(szLine.substring(0, nEq).trim(), szLine.substring(nEq + 1).replace('|', '\u00ff'));
			}
			in.close();
		}
		catch (Exception e)
		{
			// On any failure the strings read so far stay, and missing keys come back as
			// themselves.
			System.out.println("Language " + nLanguageID + " not loaded");
		}
	}

	/** The key itself when it is missing. */
	public String getTranslatedString(int nLanguageID, String szKey)
	{
		String szText = (String)m_Strings.get(szKey);
		return (szText == null) ? szKey : szText;
	}
}
