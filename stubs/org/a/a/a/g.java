// Stand-in for AFreeChart's CategoryAxis (obfuscated name a.a.g): holds the axis label, fonts and label angle, and
// draws the category labels beside the data area; not the real library.
package org.a.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class g {
	private final String label;
	private i positions;
	private org.a.c.a.c tickFont;
	private org.a.c.a.c labelFont;

	public g(String label) {
		this.label = label;
	}

	/** setCategoryLabelPositions(positions) */
	public void a(i positions) {
		// Only stores the positions. AFreeChart's setters on an axis also send an axis change
		// event, so the chart redraws. This stub never does that, here or in the two font setters
		// below.
		this.positions = positions;
	}

	/** setTickLabelFont(font) */
	public void a(org.a.c.a.c font) {
		tickFont = font;
	}

	/** setLabelFont(font) */
	public void b(org.a.c.a.c font) {
		labelFont = font;
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void o() {
	}

	/** The room the labels need: to the left of the data area when horizontal, below it otherwise. */
	public float room(Paint paint, org.a.b.a.a data, boolean horizontal, float most) {
		float size = paint.getTextSize();
		float title = label == null || label.length() == 0 ? 0 : size * 1.5f;
		paint.setTypeface(tickFont == null ? null : tickFont.typeface());
		float widest = 0;
		for (int column = 0; column < data.columnCount(); column++) {
			widest = Math.max(widest, paint.measureText(String.valueOf(data.columnKey(column))));
		}
		widest = Math.min(widest, most);
		if (horizontal) {
			return widest + size * 0.5f + title;
		}
		double angle = positions == null ? 0 : positions.angle();
		return (float) (widest * Math.sin(angle) + size * Math.cos(angle)) + size * 0.5f + title;
	}

	/** Draws one label per column, centred on its slot, and the axis label. */
	public void draw(Canvas canvas, Paint paint, RectF area, org.a.b.a.a data, boolean horizontal, float most) {
		float size = paint.getTextSize();
		float room = room(paint, data, horizontal, most);
		int columns = data.columnCount();
		float slot = (horizontal ? area.height() : area.width()) / Math.max(1, columns);
		double angle = positions == null ? 0 : positions.angle();
		paint.setColor(Color.DKGRAY);
		for (int column = 0; column < columns; column++) {
			String text = String.valueOf(data.columnKey(column));
			text = text.substring(0, paint.breakText(text, true, most, null));
			float centre = (horizontal ? area.top : area.left) + slot * (column + 0.5f);
			if (horizontal) {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(text, area.left - size * 0.4f, centre + size * 0.35f, paint);
			} else if (angle != 0) {
				float top = area.bottom + size * 0.5f;
				canvas.save();
				canvas.rotate((float) -Math.toDegrees(angle), centre, top);
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(text, centre, top + size * 0.35f, paint);
				canvas.restore();
			} else {
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(text, centre, area.bottom + size * 1.2f, paint);
			}
		}
		if (label == null || label.length() == 0) {
			return;
		}
		paint.setTypeface(labelFont == null ? null : labelFont.typeface());
		paint.setTextAlign(Paint.Align.CENTER);
		if (horizontal) {
			float x = area.left - room + size;
			canvas.save();
			canvas.rotate(-90, x, area.centerY());
			canvas.drawText(label, x, area.centerY(), paint);
			canvas.restore();
		} else {
			canvas.drawText(label, area.centerX(), area.bottom + room - size * 0.3f, paint);
		}
	}
}
