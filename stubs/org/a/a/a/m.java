// Stand-in for AFreeChart's NumberAxis (obfuscated name a.a.m): holds the value range, tick units, font and label,
// maps values to pixels, draws ticks, grid lines and the axis label, and pans and zooms its range; not the real
// library.
package org.a.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.NumberFormat;

public class m {
	/** Stand-in for TickUnitSource, which the app never names: integer tick units. */
	public static final class Units {
		private Units() {
		}
	}

	private final String label;
	private boolean integerTicks;
	private org.a.c.a.c font;
	private double baseLower = 0;
	private double baseUpper = Double.NaN;
	private double lower = 0;
	private double upper = Double.NaN;

	public m(String label) {
		this.label = label;
	}

	/** createIntegerTickUnits() */
	public static Units H() {
		return new Units();
	}

	/** setStandardTickUnits(units) */
	public void a(Units units) {
		integerTicks = units != null;
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void V() {
	}

	/** A flag setter whose argument ProGuard stripped; the stand-in has nothing to set. */
	public void Q() {
	}

	/** setUpperBound(upper) */
	public void a(double upper) {
		// Keeps the bound as given, even at or below the lower bound, and tells no listener.
		// AFreeChart instead moves the lower bound to one below such an upper bound, and it sends
		// a change event.
		baseUpper = upper;
		reset();
	}

	/** setTickLabelFont(font) */
	public void a(org.a.c.a.c font) {
		this.font = font;
	}

	/** setRange(range) */
	public void a(org.a.b.f range) {
		// Has no check on the range length. In AFreeChart, a range of zero or negative length
		// makes this setter throw IllegalArgumentException.
		baseLower = range.lower();
		baseUpper = range.upper();
		reset();
	}

	/** Gives the axis a range from the data when the app set no upper bound. */
	public void fit(double max) {
		if (Double.isNaN(baseUpper)) {
			baseUpper = max > baseLower ? max * 1.1 : baseLower + 1;
			reset();
		}
	}

	public double lower() {
		return lower;
	}

	public double upper() {
		return upper;
	}

	/** Moves the visible range by a fraction of its length. */
	public void pan(double fraction) {
		if (!Double.isInfinite(fraction) && !Double.isNaN(fraction)) {
			double shift = fraction * (upper - lower);
			lower += shift;
			upper += shift;
		}
	}

	/** Scales the visible range by factor, keeping its lower end. */
	public void zoom(double factor) {
		if (factor > 0 && !Double.isInfinite(factor)) {
			upper = lower + (upper - lower) * factor;
		}
	}

	/** Back to the range the app set. */
	public void reset() {
		lower = baseLower;
		upper = baseUpper;
	}

	public float toPixel(double value, RectF area, boolean horizontal) {
		double part = upper > lower ? (value - lower) / (upper - lower) : 0;
		return horizontal ? (float) (area.left + part * area.width()) : (float) (area.bottom - part * area.height());
	}

	/** The room the ticks need: below the data area when horizontal, to its left otherwise. */
	public float room(Paint paint, boolean horizontal) {
		float size = paint.getTextSize();
		float title = label == null || label.length() == 0 ? 0 : size * 1.5f;
		if (horizontal) {
			return size * 1.5f + title;
		}
		paint.setTypeface(font == null ? null : font.typeface());
		float widest = Math.max(paint.measureText(text(lower)), paint.measureText(text(upper)));
		return widest + size * 0.5f + title;
	}

	/** Draws grid lines and tick labels across the data area, and the axis label. */
	public void draw(Canvas canvas, Paint paint, RectF area, boolean horizontal) {
		float size = paint.getTextSize();
		float room = room(paint, horizontal);
		paint.setTypeface(font == null ? null : font.typeface());
		Paint grid = new Paint();
		grid.setColor(Color.LTGRAY);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(horizontal ? Paint.Align.CENTER : Paint.Align.RIGHT);
		double step = step();
		double value = Math.ceil(lower / step) * step;
		for (int n = 0; n < 100 && value <= upper + step * 1e-6; n++, value += step) {
			float p = toPixel(value, area, horizontal);
			if (horizontal) {
				canvas.drawLine(p, area.top, p, area.bottom, grid);
				canvas.drawText(text(value), p, area.bottom + size * 1.2f, paint);
			} else {
				canvas.drawLine(area.left, p, area.right, p, grid);
				canvas.drawText(text(value), area.left - size * 0.4f, p + size * 0.35f, paint);
			}
		}
		if (label == null || label.length() == 0) {
			return;
		}
		paint.setTextAlign(Paint.Align.CENTER);
		if (horizontal) {
			canvas.drawText(label, area.centerX(), area.bottom + room - size * 0.3f, paint);
		} else {
			float x = area.left - room + size;
			canvas.save();
			canvas.rotate(-90, x, area.centerY());
			canvas.drawText(label, x, area.centerY(), paint);
			canvas.restore();
		}
	}

	/** About six ticks at 1, 2 or 5 times a power of ten; whole numbers only with integer units. */
	private double step() {
		double span = upper - lower;
		if (!(span > 0) || Double.isInfinite(span)) {
			return 1;
		}
		double raw = span / 6;
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double ratio = raw / power;
		double step = (ratio <= 1 ? 1 : ratio <= 2 ? 2 : ratio <= 5 ? 5 : 10) * power;
		return integerTicks ? Math.max(1, Math.ceil(step)) : step;
	}

	private String text(double value) {
		if (integerTicks) {
			return String.valueOf(Math.round(value));
		}
		return NumberFormat.getInstance().format(value);
	}
}
