// Stand-in for AChartEngine's PieChart (obfuscated name a.d): draws the title and one labelled slice per value, and
// remembers where the slices went so a touch can be matched to a slice; not the real library.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class d {
	private final org.achartengine.b.a series;
	private final org.achartengine.c.b renderer;
	private float centreX;
	private float centreY;
	private float radius;
	/** Start of each slice in degrees clockwise from twelve o'clock, and its sweep. */
	private float[] starts = new float[0];
	private float[] sweeps = new float[0];

	public d(org.achartengine.b.a series, org.achartengine.c.b renderer) {
		this.series = series;
		this.renderer = renderer;
	}

	/** Draws the chart into area (view coordinates). */
	public void draw(Canvas canvas, RectF area) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(renderer.typeface());
		if (Color.alpha(renderer.background()) != 0) {
			paint.setColor(renderer.background());
			canvas.drawRect(area, paint);
		}
		int[] margins = renderer.margins();
		RectF box = new RectF(area.left + margins[1], area.top + margins[0], area.right - margins[3],
				area.bottom - margins[2]);
		float size = Math.max(12f, Math.min(area.width(), area.height()) / 30f);
		String title = renderer.title();
		if (title != null && title.length() > 0) {
			float titleSize = size * 1.3f * renderer.titleScale();
			paint.setTextSize(titleSize);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			canvas.drawText(title, box.centerX(), box.top + titleSize, paint);
			box.top += titleSize * 1.6f;
		}
		int count = series.count();
		starts = new float[count];
		sweeps = new float[count];
		radius = 0;
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += Math.max(0, series.value(i));
		}
		if (total <= 0 || box.width() <= 0 || box.height() <= 0) {
			return;
		}
		centreX = box.centerX();
		centreY = box.centerY();
		radius = Math.min(box.width() * 0.28f, box.height() * 0.4f);
		RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
		float labelSize = size * renderer.labelScale();
		paint.setTextSize(labelSize);
		float start = 0;
		for (int i = 0; i < count; i++) {
			float sweep = (float) (Math.max(0, series.value(i)) / total * 360);
			starts[i] = start;
			sweeps[i] = sweep;
			paint.setColor(renderer.color(i));
			canvas.drawArc(oval, start - 90, sweep, true, paint);
			double middle = Math.toRadians(start - 90 + sweep / 2);
			float cos = (float) Math.cos(middle);
			float sin = (float) Math.sin(middle);
			float x = centreX + cos * radius * 1.15f;
			float y = centreY + sin * radius * 1.15f;
			paint.setColor(Color.GRAY);
			canvas.drawLine(centreX + cos * radius, centreY + sin * radius, x, y, paint);
			boolean right = cos >= 0;
			float room = right ? box.right - x : x - box.left;
			String label = series.label(i);
			label = label.substring(0, paint.breakText(label, true, Math.max(0, room - labelSize / 3), null));
			paint.setColor(Color.DKGRAY);
			paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
			canvas.drawText(label, x + (right ? labelSize : -labelSize) / 3, y + labelSize / 3, paint);
			start += sweep;
		}
	}

	/** The index of the slice drawn under the point (view coordinates), or -1 when the point is off the pie. */
	public int sliceAt(float x, float y) {
		float dx = x - centreX;
		float dy = y - centreY;
		if (radius <= 0 || dx * dx + dy * dy > radius * radius) {
			return -1;
		}
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
		for (int i = sweeps.length - 1; i >= 0; i--) {
			if (sweeps[i] > 0 && angle >= starts[i]) {
				return i;
			}
		}
		return -1;
	}
}
