/*
 * Math.acos with its argument clamped to -1..1, so slightly out-of-range input gives 0 or pi
 * instead of NaN.
 */
package dormerix.core;

public class MathExt
{
	public static double acos(double a)
	{
		// Rounding can push a dot product of unit vectors just past 1.
		if (a > 1.0) a = 1.0;
		if (a < -1.0) a = -1.0;
		return Math.acos(a);
	}
}
