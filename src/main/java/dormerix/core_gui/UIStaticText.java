/*
 * Draws a translated string inside its control rectangle. paint scales the rectangle and the font
 * size by the screen scale and breaks the text into lines that fit the scaled width. It then picks
 * the anchor point inside the rectangle from the alignment bits and renders the block through the
 * shared font, clipped to the rectangle.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;

/**
 * Text placed in its rectangle by a J2ME anchor, wrapped on words to the rectangle width;
 * '\u00ff' breaks a line. Takes no touch.
 */
public class UIStaticText extends UIControl
{
	protected String m_szText = "";
	protected float m_fFontSize = 30.0f;
	/**
	 * 3 is HCENTER|VCENTER, centred both ways.
	 */
	protected int m_nAlignment = 3;
	protected int m_nFontID = 0;
	protected boolean m_bClipping = true;

	public UIStaticText(int nID, int x, int y, int w, int h, String szText)
	{
		super(nID, x, y, w, h);
		setText(szText);
	}

	public void setText(String szText)
	{
		m_szText = (szText == null) ? "" : szText;
	}

	/** Size in base pixels. */
	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
	}

	public void setAlignment(int nAnchor)
	{
		m_nAlignment = nAnchor;
	}

	public void SetFontID(int nID)
	{
		m_nFontID = nID;
	}

	public void SetClipping(boolean bClipping)
	{
		m_bClipping = bClipping;
	}

	public void paint()
	{
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		if (font == null || m_szText.length() == 0)
			return;
		float fScale = UIScreen.m_fScreenScale;
		int x = (int)(m_nX * fScale);
		int y = (int)(m_nY * fScale);
		int w = (int)(m_nWidth * fScale);
		int h = (int)(m_nHeight * fScale);

		// The font object is shared between controls, so its size is set on every paint before any
		// measuring.
		font.SetSize(m_fFontSize * fScale);
		String szText = wrap(font, m_szText, w);

		// anchor point inside the rectangle
		int nAX = x;
		// Example: x 40 and width 200 at scale 1 with HCENTER put the anchor at 140, and the font
		// then centres each line on it.
		if ((m_nAlignment & 1) != 0)
			nAX = x + w / 2;
		else if ((m_nAlignment & 8) != 0)
			nAX = x + w;
		int nAY = y;
		if ((m_nAlignment & 2) != 0)
			nAY = y + h / 2;
		else if ((m_nAlignment & 32) != 0)
			nAY = y + h;

		// The canvas is saved and restored around the clip, so the clip does not reach later
		// draws.
		boolean bClip = m_bClipping && Graphic2D.m_Canvas != null;
		if (bClip)
		{
			Graphic2D.m_Canvas.save();
			Graphic2D.m_Canvas.clipRect(x, y, x + w, y + h);
		}
		font.RenderString(szText, nAX, nAY, m_nAlignment);
		if (bClip)
			Graphic2D.m_Canvas.restore();
	}

	/** Breaks each line on words so it fits nWidth pixels; a word wider than that stays whole. */
	protected static String wrap(CGFont font, String szText, int nWidth)
	{
		StringBuffer sb = new StringBuffer();
		String[] arrLines = szText.split("\u00ff", -1);
		for (int i = 0; i < arrLines.length; i++)
		{
			if (i > 0)
				sb.append('\u00ff');
			String[] arrWords = arrLines[i].split(" ");
			String szLine = "";
			for (int j = 0; j < arrWords.length; j++)
			{
				String szTry = (j == 0) ? arrWords[j] : szLine + " " + arrWords[j];
				// The first word of a line is never tested, so a word wider than nWidth takes a
				// line of its own instead of leaving an empty line before it.
				if (j > 0 && font.GetStringWidth(szTry) > nWidth)
				{
					sb.append(szLine).append('\u00ff');
					szLine = arrWords[j];
				}
				else
				{
					szLine = szTry;
				}
			}
			sb.append(szLine);
		}
		return sb.toString();
	}
}
