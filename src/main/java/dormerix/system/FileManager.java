/*
 * Opens input streams either from resources packaged with the app or from the app's private files,
 * returning null when the file cannot be found.
 */
package dormerix.system;

import dormerix.core.ApplicationData;

import java.io.InputStream;

public class FileManager
{
	/** A resource of the package (src/main/resources), null when absent. */
	public static InputStream OpenFile(String szPath)
	{
		// Class.getResourceAsStream resolves a path beginning with "/" from the resource root and
		// any other path relative to this class's package.
		return FileManager.class.getResourceAsStream(szPath);
	}

	/** The same path in the app's private files folder, null when absent. */
	public static InputStream OpenURLFile(String szPath)
	{
		try
		{
			// Private files cannot hold folders, so each slash becomes an underscore:
			// "/levels/a.bin" opens "_levels_a.bin".
			return ApplicationData.context.openFileInput(szPath.replace('/', '_'));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
