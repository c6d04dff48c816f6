/*
 * Wraps one named file in the app's private storage as either a reader or a writer.
 * openStoreToRead and openStoreToWrite each fill only one of the two streams and return null if
 * the file cannot be opened. Callers read or write through the matching getter and must call close
 * when they are done.
 */
package dormerix.system;

import dormerix.core.ApplicationData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Named record store in the app's private files.
 */
public class BGStore
{
	/**
	 * Only one stream is set, depending on which method opened the store; the other stays null.
	 */
	private DataInputStream m_In;
	private DataOutputStream m_Out;

	/** Null when the store does not exist. */
	public static BGStore openStoreToRead(String szName)
	{
		try
		{
			BGStore store = new BGStore();
			// The file name is the store name with the prefix "store_"; a file that does not exist
			// raises an IOException and yields null.
			store.m_In = new DataInputStream(ApplicationData.context.openFileInput("store_" + szName));
			return store;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static BGStore openStoreToWrite(String szName)
	{
		try
		{
			BGStore store = new BGStore();
			// Mode 0 is Android's private mode, which replaces any earlier contents of the file.
			store.m_Out = new DataOutputStream(ApplicationData.context.openFileOutput("store_" + szName, 0));
			return store;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public DataInputStream getInStream()
	{
		return m_In;
	}

	public DataOutputStream getOutStream()
	{
		return m_Out;
	}

	public void close() throws IOException
	{
		// Closes whichever stream this store opened; the null checks skip the one it did not open.
		if (m_In != null) m_In.close();
		if (m_Out != null) m_Out.close();
	}
}
