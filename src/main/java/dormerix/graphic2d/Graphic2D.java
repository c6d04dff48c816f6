/*
 * A static drawing layer over the canvas that ApplicationData installs for one paint; every draw
 * checks for a canvas and does nothing without one. A shared fill paint serves rectangles and a
 * shared image paint serves bitmaps, so SetColor and SetAlpha last until they are changed again.
 * Integer regions are placed by anchors at their source size, while the float form maps texture
 * coordinates onto any rectangle.
 */
package dormerix.graphic2d;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws on the canvas of the current frame; with no canvas nothing is drawn. Anchors follow J2ME:
 * HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32, 0 = TOP|LEFT.
 */
public class Graphic2D
{
	public static Canvas m_Canvas;
	private static Paint m_Paint = new Paint();
	private static Paint m_ImagePaint = new Paint();
	private static Matrix m_Matrix = new Matrix();

	public static void SetCanvas(Canvas canvas)
	{
		m_Canvas = canvas;
	}

	/** Alpha is forced opaque. */
	public static void SetColor(int nRGB)
	{
		m_Paint.setColor(0xff000000 | nRGB);
	}

	/** Alpha 0..255 for the following image draws. */
	public static void SetAlpha(int nAlpha)
	{
		m_ImagePaint.setAlpha(nAlpha);
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		if (m_Canvas != null)
			m_Canvas.drawRect(x, y, x + w, y + h, m_Paint);
	}

	public static void ClearScreen(int x, int y, int w, int h, int nARGB)
	{
		if (m_Canvas != null)
		{
			// A fresh paint keeps this ARGB value, alpha included, apart from the shared fill
			// paint.
			Paint paint = new Paint();
			paint.setColor(nARGB);
			m_Canvas.drawRect(x, y, x + w, y + h, paint);
		}
	}

	/** The left edge of a box w wide anchored at x. */
	static int AnchorX(int x, int w, int nAnchor)
	{
		// HCENTER wins over RIGHT: x 100 and width 40 give 80 with anchor 1 and 60 with anchor 8.
		if ((nAnchor & 1) != 0) return x - w / 2;
		if ((nAnchor & 8) != 0) return x - w;
		return x;
	}

	/** The top edge of a box h high anchored at y. */
	static int AnchorY(int y, int h, int nAnchor)
	{
		// VCENTER wins over BOTTOM, as in AnchorX.
		if ((nAnchor & 2) != 0) return y - h / 2;
		if ((nAnchor & 32) != 0) return y - h;
		return y;
	}

	public static void DrawImage(CGTexture pT, int x, int y, int nAnchor)
	{
		if (pT != null)
			DrawRegion(pT, 0, 0, pT.GetWidth(), pT.GetHeight(), 0, x, y, nAnchor);
	}

	/** J2ME drawRegion; only transform 0 is used. */
	public static void DrawRegion(CGTexture pT, int nSrcX, int nSrcY, int nSrcW, int nSrcH, int nTransform, int nDstX, int nDstY, int nAnchor)
	{
		if (m_Canvas == null || pT == null || nSrcW <= 0 || nSrcH <= 0)
			return;
		int x = AnchorX(nDstX, nSrcW, nAnchor);
		int y = AnchorY(nDstY, nSrcH, nAnchor);
		m_ImagePaint.setFilterBitmap(pT.m_bFiltered);
		// The destination has the source size, so this form never scales.
		m_Canvas.drawBitmap(pT.m_Bitmap, new Rect(nSrcX, nSrcY, nSrcX + nSrcW, nSrcY + nSrcH), new Rect(x, y, x + nSrcW, y + nSrcH), m_ImagePaint);
	}

	/**
	 * Destination corners with texture coordinates 0..1; u2 < u1 or v2 < v1 mirrors.
	 */
	public static void DrawRegion(CGTexture pT, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		// Equal u or v values would divide by zero below, so nothing is drawn.
		if (m_Canvas == null || pT == null || u1 == u2 || v1 == v2)
			return;
		float fTexW = pT.GetWidth();
		float fTexH = pT.GetHeight();
		// Maps the texture rectangle (u1,v1)-(u2,v2) onto the destination; a negative scale mirrors.
		float fScaleX = (x2 - x1) / ((u2 - u1) * fTexW);
		float fScaleY = (y2 - y1) / ((v2 - v1) * fTexH);
		// Example: a 64x32 texture with u and v 0..1 drawn onto 10,20 to 138,84 gives scales of 2
		// and 2; with u1 1 and u2 0, the x scale becomes -2 and texture x 0 lands on 138,
		// mirroring the image.
		m_Matrix.reset();
		m_Matrix.setTranslate(-u1 * fTexW, -v1 * fTexH);
		m_Matrix.postScale(fScaleX, fScaleY);
		m_Matrix.postTranslate(x1, y1);
		m_ImagePaint.setFilterBitmap(pT.m_bFiltered);
		m_Canvas.save();
		// The clip limits drawing to the destination, so texture outside the u and v range does
		// not show.
		m_Canvas.clipRect(new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)));
		m_Canvas.drawBitmap(pT.m_Bitmap, m_Matrix, m_ImagePaint);
		m_Canvas.restore();
	}
}
