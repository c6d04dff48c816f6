/*
 * Global settings, read and changed directly by the screens.
 */
package dormerix.system;

public class Options
{
	public static int languageID = 0;
	public static boolean MusicOnOff = true;
	public static boolean SoundOnOff = true;
}
