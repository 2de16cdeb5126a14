// Service stand-in: draws the question and option images the app loads (<queurl><qimage>.png and
// <ansurl><aimage>.png) as PNGs of that question's or option's text from the seed data.
package examservice;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Images {
	/**
	 * The app scales every image by the same factor, then fits it to its row: the question's spans the screen, an
	 * option's is a checkbox narrower (304 of 352 px on a 360 dp screen). So options are drawn that much narrower, in
	 * the question's font size, for their text to show as large as the question's.
	 */
	private static final int WIDTH = 560;
	private static final int OPTION_WIDTH = 484;
	private static final int PADDING = 12;

	private Images() {
	}

	/** A PNG of the question's text. */
	static byte[] question(String text) throws IOException {
		return render(text, WIDTH, 22, Font.BOLD);
	}

	/** A PNG of the option's text. */
	static byte[] option(String text) throws IOException {
		return render(text, OPTION_WIDTH, 22, Font.PLAIN);
	}

	private static byte[] render(String text, int width, int size, int style) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		BufferedImage image;
		try {
			Font font = new Font(Font.SANS_SERIF, style, size);
			BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			Graphics2D measure = scratch.createGraphics();
			measure.setFont(font);
			FontMetrics metrics = measure.getFontMetrics();
			List<String> lines = wrap(text, metrics, width - 2 * PADDING);
			measure.dispose();
			int lineHeight = metrics.getHeight();
			image = new BufferedImage(width, 2 * PADDING + lines.size() * lineHeight, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(new Color(0x22, 0x22, 0x22));
			g.setFont(font);
			int y = PADDING + metrics.getAscent();
			for (String line : lines) {
				g.drawString(line, PADDING, y);
				y += lineHeight;
			}
			g.dispose();
		} catch (RuntimeException | Error ex) {
			// No usable font on this machine: a plain image still lets the app show the screen.
			image = new BufferedImage(width, 2 * PADDING + size, BufferedImage.TYPE_INT_RGB);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static List<String> wrap(String text, FontMetrics metrics, int width) {
		List<String> lines = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			String candidate = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && metrics.stringWidth(candidate) > width) {
				lines.add(line.toString());
				line = new StringBuilder(word);
			} else {
				line = new StringBuilder(candidate);
			}
		}
		lines.add(line.toString());
		return lines;
	}
}
