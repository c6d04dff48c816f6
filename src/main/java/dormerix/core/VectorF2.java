/*
 * A float 2D vector with a shared scratch instance; VectorFromAngle writes the unit vector for an
 * angle in degrees, so 90 gives about 0,1.
 */
package dormerix.core;

public class VectorF2
{
	public static VectorF2 g_Vector1 = new VectorF2();

	public float x;
	public float y;

	public static void VectorFromAngle(float fAngleDeg, VectorF2 out)
	{
		double dRad = Math.toRadians(fAngleDeg);
		out.x = (float)Math.cos(dRad);
		out.y = (float)Math.sin(dRad);
	}
}
