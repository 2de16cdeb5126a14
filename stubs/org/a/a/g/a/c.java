// Stand-in for AFreeChart's category item renderer (obfuscated name a.g.a.c): holds the series label settings and
// draws the items plainly, as grouped bars or, for the second factory, as lines; not the real library.
package org.a.a.g.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class c {
	private static final int[] COLORS = { Color.rgb(255, 85, 85), Color.rgb(85, 85, 255), Color.rgb(0, 170, 0),
			Color.rgb(230, 160, 0), Color.rgb(200, 0, 200), Color.rgb(0, 170, 170), Color.rgb(140, 70, 0),
			Color.rgb(128, 128, 128) };

	private final boolean lines;
	private boolean shapes;
	private org.a.c.a.c font;
	private final Map<Integer, org.a.a.e.f> generators = new HashMap<Integer, org.a.a.e.f>();
	private final Set<Integer> labelled = new HashSet<Integer>();

	public c(boolean lines) {
		this.lines = lines;
	}

	/** A boolean flag; the line form draws point markers when it is true. */
	public void a(boolean flag) {
		shapes = flag;
	}

	/** setBaseItemLabelFont(font) */
	public void a(org.a.c.a.c font) {
		this.font = font;
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void c() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void d() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void o() {
	}

	/** setSeriesItemLabelsVisible(series, true) */
	public void l(int series) {
		labelled.add(series);
	}

	/** setSeriesItemLabelGenerator(series, generator) */
	public void a(int series, org.a.a.e.f generator) {
		generators.put(series, generator);
	}

	/** The colour of a series, also used by the plot's legend. */
	public int color(int series) {
		// Eight fixed colours repeat every eight series; the library takes series colours from the
		// plot's drawing supplier.
		return COLORS[series % COLORS.length];
	}

	/** The item label font's typeface, also used by the plot's legend. */
	public Typeface typeface() {
		return font == null ? null : font.typeface();
	}

	/** Draws every item inside the data area and records each one as an entity. */
	public void draw(Canvas canvas, Paint paint, RectF area, org.a.b.a.a data, org.a.a.a.m axis, boolean horizontal,
			org.a.a.c.f entities) {
		int rows = data.rowCount();
		int columns = data.columnCount();
		if (rows == 0 || columns == 0) {
			return;
		}
		float size = paint.getTextSize();
		float slot = (horizontal ? area.height() : area.width()) / columns;
		float start = horizontal ? area.top : area.left;
		float base = axis.toPixel(Math.max(axis.lower(), Math.min(0, axis.upper())), area, horizontal);
		paint.setTypeface(typeface());
		canvas.save();
		canvas.clipRect(area);
		for (int row = 0; row < rows; row++) {
			Path path = new Path();
			boolean joined = false;
			for (int column = 0; column < columns; column++) {
				Number value = data.value(row, column);
				if (value == null) {
					joined = false;
					continue;
				}
				float p = axis.toPixel(value.doubleValue(), area, horizontal);
				RectF item;
				if (lines) {
					float centre = start + slot * (column + 0.5f);
					float x = horizontal ? p : centre;
					float y = horizontal ? centre : p;
					if (joined) {
						path.lineTo(x, y);
					} else {
						path.moveTo(x, y);
					}
					joined = true;
					item = new RectF(x - size / 3, y - size / 3, x + size / 3, y + size / 3);
					if (shapes) {
						paint.setColor(color(row));
						canvas.drawCircle(x, y, size / 4, paint);
					}
				} else {
					float width = slot * 0.8f / rows;
					float from = start + slot * column + slot * 0.1f + width * row;
					item = horizontal ? new RectF(Math.min(base, p), from, Math.max(base, p), from + width)
							: new RectF(from, Math.min(base, p), from + width, Math.max(base, p));
					paint.setColor(color(row));
					canvas.drawRect(item, paint);
				}
				entities.add(new org.a.a.c.e(item));
				org.a.a.e.f generator = generators.get(row);
				if (generator != null && labelled.contains(row)) {
					String text = generator.label(data, row, column);
					paint.setColor(Color.BLACK);
					boolean below = value.doubleValue() < 0;
					if (horizontal) {
						paint.setTextAlign(below ? Paint.Align.RIGHT : Paint.Align.LEFT);
						canvas.drawText(text, p + (below ? -size : size) * 0.3f, item.centerY() + size * 0.35f, paint);
					} else {
						paint.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(text, item.centerX(), below ? p + size * 1.1f : p - size * 0.3f, paint);
					}
				}
			}
			if (lines) {
				paint.setColor(color(row));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(Math.max(2, size / 6));
				canvas.drawPath(path, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		}
		canvas.restore();
	}
}
