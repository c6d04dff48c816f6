package dormerix.graphic2d;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Paint-based font: white text with a dark outline, so it reads on light and dark screens.
 */
public class CGFont
{
	private Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint m_OutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CGFont(float fSize, boolean bBold)
	{
		m_Paint.setTypeface(bBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		m_OutlinePaint.setTypeface(m_Paint.getTypeface());
		m_OutlinePaint.setStyle(Paint.Style.STROKE);
		m_OutlinePaint.setStrokeWidth(3);
		// SetColor changes only the fill; the outline keeps its dark colour.
		SetColor(0xffffffff);
		m_OutlinePaint.setColor(0xff202020);
		SetSize(fSize);
	}

	public void SetSize(float fSize)
	{
		m_Paint.setTextSize(fSize);
		m_OutlinePaint.setTextSize(fSize);
	}

	public void SetColor(int nARGB)
	{
		m_Paint.setColor(nARGB);
	}

	public int GetHeight()
	{
		// Line height is the font spacing rounded up, used both to stack lines and to place the
		// block.
		return (int)Math.ceil(m_Paint.getFontSpacing());
	}

	public int GetStringWidth(String szText)
	{
		int nWidth = 0;
		for (String szLine : szText.split("\u00ff", -1))
			nWidth = Math.max(nWidth, (int)Math.ceil(m_Paint.measureText(szLine)));
		return nWidth;
	}

	/** '\u00ff' starts a new line; the anchor places the whole block. */
	public void RenderString(String szText, int x, int y, int nAnchor)
	{
		if (Graphic2D.m_Canvas == null || szText == null)
			return;
		String[] arrLines = szText.split("\u00ff", -1);
		int nLineH = GetHeight();
		// Example: three lines of 36 pixels anchored VCENTER at y 400 start at 400 - 54 = 346.
		int nTop = Graphic2D.AnchorY(y, nLineH * arrLines.length, nAnchor);
		for (int i = 0; i < arrLines.length; i++)
		{
			int nW = (int)m_Paint.measureText(arrLines[i]);
			// Each line is anchored on its own width, so centred or right-aligned blocks align
			// every line.
			float fX = Graphic2D.AnchorX(x, nW, nAnchor);
			// ascent is negative, so subtracting it moves the baseline below the top of the line.
			float fY = nTop + i * nLineH - m_Paint.ascent();
			Graphic2D.m_Canvas.drawText(arrLines[i], fX, fY, m_OutlinePaint);
			Graphic2D.m_Canvas.drawText(arrLines[i], fX, fY, m_Paint);
		}
	}

	/** This font draws Unicode, so the text needs no encoding. */
	public String encodeDynamicString(String s)
	{
		return s;
	}
}
