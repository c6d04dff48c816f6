/*
 * Checks RandSync's range and repeatability. The range test seeds the generator with extreme and
 * ordinary start values and checks every draw form against its bounds. The replay test compares
 * two runs from one start value and one run from another.
 */
package dormerix.core;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RandSyncTest
{
	@Test
	public void valuesStayInRangeForAnyStartValue()
	{
		// The start values include Integer.MIN_VALUE and other negatives, whose sign cannot simply
		// be flipped.
		for (int nStart : new int[] { Integer.MIN_VALUE, -999, -1, 0, 999 })
		{
			RandSync.SetStartValue(nStart);
			boolean[] seen = new boolean[6];
			for (int i = 0; i < 5000; i++)
			{
				assertTrue(RandSync.nextInt() >= 0);
				int n = RandSync.nextInt(6);
				assertTrue(n >= 0 && n < 6);
				seen[n] = true;
				// A bound of 1 always gives 0, and the largest bound still stays below itself.
				assertEquals(0, RandSync.nextInt(1));
				n = RandSync.nextInt(Integer.MAX_VALUE);
				assertTrue(n >= 0 && n < Integer.MAX_VALUE);
			}
			// In 5000 draws every value from 0 to 5 must have come up at least once.
			for (boolean b : seen)
				assertTrue(b);
		}
	}

	private static int[] draw(int nStart)
	{
		RandSync.SetStartValue(nStart);
		int[] arr = new int[20];
		for (int i = 0; i < arr.length; i++)
			arr[i] = RandSync.nextInt(1000);
		return arr;
	}

	@Test
	public void aStartValueReplaysItsSequence()
	{
		assertArrayEquals(draw(-42), draw(-42));
		// Start values that differ only in sign must give different sequences.
		assertFalse(java.util.Arrays.equals(draw(-42), draw(42)));
	}
}
