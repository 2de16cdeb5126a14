// Stand-in for AChartEngine's PieChart (obfuscated name a.d): draws the title and one labelled slice per value, each
// label whole inside the chart and clear of the pie and of the other labels, and remembers where the slices went so a
// touch can be matched to a slice; not the real library.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Arrays;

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
			// Negative values count as zero here, while AChartEngine's pie adds every value to the
			// total as it stands.
			total += Math.max(0, series.value(i));
		}
		if (total <= 0 || box.width() <= 0 || box.height() <= 0) {
			return;
		}
		centreX = box.centerX();
		centreY = box.centerY();
		radius = Math.min(box.width() * 0.28f, box.height() * 0.4f);
		float start = 0;
		for (int i = 0; i < count; i++) {
			starts[i] = start;
			sweeps[i] = (float) (Math.max(0, series.value(i)) / total * 360);
			start += sweeps[i];
		}
		// Every label is drawn whole: all smaller when the widest would not fit across the box, and the pie smaller
		// until every label lies inside the box.
		float labelSize = size * renderer.labelScale();
		float pad = labelSize / 3;
		paint.setTextSize(labelSize);
		float widest = 0;
		for (int i = 0; i < count; i++) {
			widest = Math.max(widest, paint.measureText(series.label(i)));
		}
		if (widest > box.width() - 2 * pad) {
			paint.setTextSize(labelSize * (box.width() - 2 * pad) / widest);
		}
		RectF[] spots = placeLabels(paint, box, pad);
		for (int tries = 0; tries < 8 && !inside(spots, box); tries++) {
			radius *= 0.85f;
			spots = placeLabels(paint, box, pad);
		}
		RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
		for (int i = 0; i < count; i++) {
			paint.setColor(renderer.color(i));
			// Slices start at twelve o'clock here, while AChartEngine's pie starts at its
			// renderer's start angle, which is zero by default, the three o'clock position in
			// Canvas.drawArc.
			canvas.drawArc(oval, starts[i] - 90, sweeps[i], true, paint);
		}
		for (int i = 0; i < count; i++) {
			double middle = Math.toRadians(starts[i] - 90 + sweeps[i] / 2);
			float cos = (float) Math.cos(middle);
			float sin = (float) Math.sin(middle);
			float x = centreX + cos * radius * 1.15f;
			float y = centreY + sin * radius * 1.15f;
			RectF spot = spots[i];
			paint.setColor(Color.GRAY);
			canvas.drawLine(centreX + cos * radius, centreY + sin * radius, x, y, paint);
			canvas.drawLine(x, y, Math.max(spot.left - pad / 2, Math.min(x, spot.right + pad / 2)),
					Math.max(spot.top - pad / 2, Math.min(y, spot.bottom + pad / 2)), paint);
		}
		// No legend is drawn and the legend scale is never read, while AChartEngine's pie draws a
		// legend under the chart unless the legend is switched off.
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < count; i++) {
			canvas.drawText(series.label(i), spots[i].left, spots[i].centerY() + paint.getTextSize() / 3, paint);
		}
	}

	/**
	 * Where each label goes: beside the pie at its slice's middle, on the slice's side, moved in to fit across the box.
	 * Labels nearest the pie's middle height go first; one that covers the pie or a label already placed goes to the
	 * other side of its slice's middle if that is clear, else moves up (upper half) or down (lower half) past what it
	 * covers, until it is clear.
	 */
	private RectF[] placeLabels(Paint paint, RectF box, float pad) {
		int count = starts.length;
		float size = paint.getTextSize();
		RectF[] spots = new RectF[count];
		float[] xs = new float[count];
		Integer[] order = new Integer[count];
		for (int i = 0; i < count; i++) {
			double middle = Math.toRadians(starts[i] - 90 + sweeps[i] / 2);
			xs[i] = centreX + (float) Math.cos(middle) * radius * 1.15f;
			float y = centreY + (float) Math.sin(middle) * radius * 1.15f;
			spots[i] = new RectF(0, y - size * 0.6f, paint.measureText(series.label(i)), y + size * 0.6f);
			side(spots[i], xs[i], Math.cos(middle) >= 0, box, pad);
			order[i] = i;
		}
		Arrays.sort(order, (a, b) -> Float.compare(Math.abs(spots[a].centerY() - centreY),
				Math.abs(spots[b].centerY() - centreY)));
		for (int n = 0; n < count; n++) {
			RectF spot = spots[order[n]];
			boolean up = spot.centerY() < centreY;
			for (RectF other = blocker(spot, spots, order, n, pad); other != null;) {
				RectF mirror = new RectF(spot);
				side(mirror, xs[order[n]], mirror.left < xs[order[n]], box, pad);
				if (blocker(mirror, spots, order, n, pad) == null) {
					spot.set(mirror);
				} else {
					spot.offset(0, up ? other.top - pad - spot.bottom : other.bottom + pad - spot.top);
				}
				other = blocker(spot, spots, order, n, pad);
			}
		}
		return spots;
	}

	/** Moves the label to the right of x (or to its left), within the box. */
	private static void side(RectF spot, float x, boolean right, RectF box, float pad) {
		float left = right ? x + pad : x - pad - spot.width();
		spot.offsetTo(Math.max(box.left + pad, Math.min(left, box.right - pad - spot.width())), spot.top);
	}

	/** The pie's square when the label comes near the pie, else a label placed before it that it covers, else null. */
	private RectF blocker(RectF spot, RectF[] spots, Integer[] order, int n, float pad) {
		float nearX = Math.max(spot.left, Math.min(centreX, spot.right)) - centreX;
		float nearY = Math.max(spot.top, Math.min(centreY, spot.bottom)) - centreY;
		if (nearX * nearX + nearY * nearY < (radius + pad / 2) * (radius + pad / 2)) {
			return new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
		}
		for (int m = 0; m < n; m++) {
			if (RectF.intersects(spot, spots[order[m]])) {
				return spots[order[m]];
			}
		}
		return null;
	}

	private static boolean inside(RectF[] spots, RectF box) {
		for (RectF spot : spots) {
			if (spot.top < box.top || spot.bottom > box.bottom) {
				return false;
			}
		}
		return true;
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
