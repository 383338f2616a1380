import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws the game's text with the phone's own fonts, one font and colour
 *  per instance. */
public final class TextRenderer {

	static TextRenderer MainFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	static TextRenderer SmallFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffff00);
	static TextRenderer NumberFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);
	static TextRenderer TitleFont = new TextRenderer(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0x00ff00);
	static TextRenderer TextFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	static TextRenderer DialogFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff);
	static TextRenderer LabelFont = new TextRenderer(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffffff);

	private Font font;
	private int color;

	/**
	 * The constructor takes size before style; Font.getFont wants face, style, size in that order.
	 */
	private TextRenderer(int size, int style, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	/** Draws text with its top at y; align 0 = starts at x, 1 = ends at x,
	 *  2 = centred on x. The Graphics keeps its colour. */
	public final void drawString(Graphics g, String text, int x, int y, int align) {
		// Only the colour is put back; the Graphics keeps this renderer's font afterwards.
		int previous = g.getColor();
		g.setFont(font);
		g.setColor(color);
		// Any align other than 1 or 2 draws left-aligned.
		g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
		g.setColor(previous);
	}

	public final int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/** Splits text at spaces into lines no wider than width; a word that is
	 *  wider stands alone on its line. */
	public final String[] wrapText(String text, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start < text.length()) {
			// Two spaces in a row give an empty word, so the line keeps both spaces.
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			if (line.length() == 0) {
				line = word;
			} else if (stringWidth(line + " " + word) <= width) {
				line = line + " " + word;
			} else {
				lines.addElement(line);
				line = word;
			}
		}
		// The last line is always added, so empty text gives one empty line.
		lines.addElement(line);
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
