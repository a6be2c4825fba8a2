// Engine stand-in: the engine's renderer (draws the visible sprites into a PNG for `shot`).
package engine;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Paints items in list order on black, so later ones cover earlier ones: a textured item as a gray
 * box labelled with the texture's file name, any other as an outline, then its text.
 */
public class Renderer
{
	public static class Item
	{
		public float fX, fY, fW, fH, fAlpha = 1;
		public String sTexture, sText, sId;
		public float fR = 1, fG = 1, fB = 1;
	}

	public static void Shot(List<Item> items, int nWidth, int nHeight, File out) throws IOException
	{
		System.setProperty("java.awt.headless", "true");
		BufferedImage cImage = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = cImage.createGraphics();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, nWidth, nHeight);
		Font cSmall = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
		Font cNormal = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		for (Item cItem : items)
		{
			int x = Math.round(cItem.fX), y = Math.round(cItem.fY);
			int w = Math.round(cItem.fW), h = Math.round(cItem.fH);
			float fAlpha = Math.max(0, Math.min(1, cItem.fAlpha));
			Shape cClip = g.getClip();
			g.clipRect(x, y, w + 1, h + 1);
			if (cItem.sTexture != null)
			{
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fAlpha));
				g.setColor(Color.GRAY);
				g.fillRect(x, y, w, h);
				g.setComposite(AlphaComposite.SrcOver);
				g.setColor(Color.WHITE);
				g.setFont(cSmall);
				g.drawString(new File(cItem.sTexture.replace('\\', '/')).getName(), x + 2, y + 10);
			}
			else
			{
				g.setColor(Color.LIGHT_GRAY);
				g.drawRect(x, y, w, h);
			}
			g.setClip(cClip);
			if (cItem.sText != null && !cItem.sText.isEmpty())
			{
				g.setColor(new Color(Clamp(cItem.fR), Clamp(cItem.fG), Clamp(cItem.fB)));
				g.setFont(cNormal);
				g.drawString(cItem.sText, x + 2, y + (cItem.sTexture != null ? 22 : 13));
			}
		}
		g.dispose();
		ImageIO.write(cImage, "png", out);
	}

	private static float Clamp(float f)
	{
		return Math.max(0, Math.min(1, f));
	}
}
