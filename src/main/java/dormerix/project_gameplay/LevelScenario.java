/*
 * Parses a level file into header limits and a list of ten-cell rows, then hands the rows out one
 * by one to the board. Lines are trimmed, and blank lines and lines starting with # are skipped. A
 * line containing = sets a header value, and any other line is a row. A missing or unreadable file
 * leaves zero rows, so the tape is spent from the start, endless or not.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A level read from a text file: header values (key=value), then rows of cells top to bottom.
 * The rows are a tape: m_nOffset is the next row to enter the board, counting down, so the last
 * row of the file enters first and each later row is pushed in above it.
 */
public class LevelScenario
{
	public static final int eRowSizeX = 10;
	public static final int eMaxBallType = 12;

	public int m_scoreLimit = 0;
	public int m_threeStarsScoreLimit = 0;
	public int m_timeLimit = 0;			// s, 0 = none
	public int m_ballLimit = 0;
	public int m_itemLimit = 0;
	public int[] m_ballsFromFile = { 1, 2, 3, 4, 5, 6 };

	public char[][] m_arrRows = new char[0][eRowSizeX];
	public int m_nRowSize = 0;			// number of rows
	public int m_nOffset = -1;			// next row to enter, < 0 tape spent

	public void Load(String szPath)
	{
		LoadInternal(szPath);
		m_nOffset = m_nRowSize - 1;
	}

	public void LoadSurvival(String szPath)
	{
		// same format; CGEngine sets the offset again when it picks this scenario
		LoadInternal(szPath);
		m_nOffset = m_nRowSize - 1;
	}

	/**
	 * Takes the next tape row (a copy) and moves the offset one row up. An endless tape wraps to its
	 * last row. Null when the tape is spent.
	 */
	public char[] TakeNextRow(boolean bEndless)
	{
		if (m_nRowSize <= 0)
			return null;
		// An offset outside the rows, such as -1 after the last take, ends a normal tape and
		// restarts an endless one at the last row.
		if (m_nOffset < 0 || m_nOffset >= m_nRowSize)
		{
			if (!bEndless)
				return null;
			m_nOffset = m_nRowSize - 1;
		}
		char[] row = new char[eRowSizeX];
		System.arraycopy(m_arrRows[m_nOffset], 0, row, 0, eRowSizeX);
		m_nOffset--;
		// Wrapping right away keeps an endless offset within 0..rows-1. With 3 rows an endless
		// tape gives 2, 1, 0, 2, 1 and so on; a normal one gives 2, 1, 0 and then null.
		if (bEndless && m_nOffset < 0)
		{
			m_nOffset = m_nRowSize - 1;
		}
		return row;
	}

	private void LoadInternal(String szPath)
	{
		Vector rows = new Vector();
		try
		{
			InputStream is = FileManager.OpenFile(szPath);
			if (is == null)
			{
				Log.DEBUG_LOG(4, "Level not found: " + szPath);
			}
			else
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String szLine;
				while ((szLine = br.readLine()) != null)
				{
					szLine = szLine.trim();
					if (szLine.length() == 0 || szLine.charAt(0) == '#')
						continue;
					int nEq = szLine.indexOf('=');
					if (nEq >= 0)
					{
						// Keys are lowercased, so Score and SCORE both set the score limit.
						// Unknown keys are ignored.
						ParseValue(szLine.substring(0, nEq).trim().toLowerCase(), szLine.substring(nEq + 1).trim());
					}
					else
					{
						rows.addElement(ParseRow(szLine));
					}
				}
				br.close();
			}
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(4, "Level not loaded: " + szPath + " " + e);
		}
		m_nRowSize = rows.size();
		m_arrRows = new char[m_nRowSize][];
		for (int i = 0; i < m_nRowSize; i++)
		{
			m_arrRows[i] = (char[])rows.elementAt(i);
		}
	}

	private void ParseValue(String szKey, String szValue)
	{
		if (szKey.equals("colors"))
		{
			int[] arr = ParseInts(szValue);
			int n = 0;
			for (int i = 0; i < arr.length; i++)
			{
				if (arr[i] >= 1 && arr[i] <= 6)
					n++;
			}
			if (n > 0)
			{
				m_ballsFromFile = new int[n];
				n = 0;
				for (int i = 0; i < arr.length; i++)
				{
					if (arr[i] >= 1 && arr[i] <= 6)
						m_ballsFromFile[n++] = arr[i];
				}
			}
			return;
		}
		int nValue = ParseInt(szValue);
		if (szKey.equals("score"))
			m_scoreLimit = nValue;
		else if (szKey.equals("threestars"))
			m_threeStarsScoreLimit = nValue;
		else if (szKey.equals("time"))
			m_timeLimit = nValue;
		else if (szKey.equals("balls"))
			m_ballLimit = nValue;
		else if (szKey.equals("items"))
			m_itemLimit = nValue;
	}

	private static char[] ParseRow(String szLine)
	{
		// 10 cells; missing ones are empty, unknown values too
		char[] row = new char[eRowSizeX];
		int[] arr = ParseInts(szLine);
		for (int i = 0; i < eRowSizeX && i < arr.length; i++)
		{
			// A number outside 1..12, or text that is not a number, leaves the cell empty. Cells
			// past the tenth are ignored.
			if (arr[i] > 0 && arr[i] <= eMaxBallType)
				row[i] = (char)arr[i];
		}
		return row;
	}

	private static int[] ParseInts(String sz)
	{
		// Splits on runs of spaces and commas. A leading separator that survives trimming, as in
		// ",3", gives an empty first part, which is skipped.
		String[] parts = sz.trim().split("[\\s,]+");
		int n = 0;
		int[] arr = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].length() > 0)
				arr[n++] = ParseInt(parts[i]);
		}
		int[] ret = new int[n];
		System.arraycopy(arr, 0, ret, 0, n);
		return ret;
	}

	private static int ParseInt(String sz)
	{
		try
		{
			return Integer.parseInt(sz.trim());
		}
		catch (Exception e)
		{
			// Any text that is not an integer reads as 0.
			return 0;
		}
	}
}
