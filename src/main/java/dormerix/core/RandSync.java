/*
 * All state is static, so every caller draws from and advances the one shared sequence.
 */
package dormerix.core;

/**
 * Own deterministic generator (linear congruential, 48-bit state), so a start value replays the
 * same sequence.
 */
public class RandSync
{
	private static long m_nSeed = 0x5DEECE66DL;

	public static void Init()
	{
		SetStartValue(0);
	}

	public static void SetStartValue(int nValue)
	{
		// The mask keeps only the low 48 bits of the mixed start value.
		m_nSeed = (nValue ^ 0x5DEECE66DL) & ((1L << 48) - 1);
	}

	/** Never negative. */
	public static int nextInt()
	{
		m_nSeed = (m_nSeed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		// Taking the top 31 of the 48 bits leaves the sign bit clear.
		return (int)(m_nSeed >>> 17);
	}

	/** In 0..n-1. */
	public static int nextInt(int n)
	{
		// Scales a 31-bit value by n and drops 31 bits: 2^30 with n 10 gives 10 * 2^30 >>> 31 = 5.
		return (int)((nextInt() * (long)n) >>> 31);
	}
}
