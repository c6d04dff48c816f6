/*
 * Prints one line prefixed by the level, as "[4] View not found: /x", to standard output.
 */
package dormerix.core;

public class Log
{
	public static void DEBUG_LOG(int nLevel, String szText)
	{
		System.out.println("[" + nLevel + "] " + szText);
	}
}
