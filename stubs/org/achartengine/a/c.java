// Stand-in for AChartEngine's LineChart (obfuscated name a.c): draws the title, axes, y ticks, x text labels, axis
// titles, one line with point markers per series and a legend; a drag moves the visible x range; not the real
// library.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.text.NumberFormat;
import java.util.Map;

public class c {
	private final org.achartengine.b.d data;
	private final org.achartengine.c.d renderer;
	/** Joins the points with curves instead of straight lines. */
	protected boolean curved;
	/** How far the visible x range was dragged, in x units. */
	private double offset;
	private RectF plot;
	private double span;

	public c(org.achartengine.b.d data, org.achartengine.c.d renderer) {
		this.data = data;
		this.renderer = renderer;
	}

	/** Moves the visible x range by a drag of the given pixels (positive shows higher x). */
	public void pan(float pixels) {
		if (plot != null && plot.width() > 0) {
			offset += pixels / plot.width() * span;
		}
	}

	/** Draws the chart into area (view coordinates). */
	public void draw(Canvas canvas, RectF area) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < data.count(); s++) {
			org.achartengine.b.e series = data.series(s);
			for (int i = 0; i < series.count(); i++) {
				minX = Math.min(minX, series.x(i));
				maxX = Math.max(maxX, series.x(i));
				minY = Math.min(minY, series.y(i));
				maxY = Math.max(maxY, series.y(i));
			}
		}
		if (minX > maxX) {
			minX = 0;
			maxX = 1;
			minY = 0;
			maxY = 1;
		}
		double[] range = renderer.range();
		double x0 = Double.isNaN(range[0]) ? minX : range[0];
		double x1 = Double.isNaN(range[1]) ? maxX : range[1];
		// The y range starts at 0 unless the data goes lower; the library starts it at the
		// smallest y value.
		double y0 = Double.isNaN(range[2]) ? Math.min(0, minY) : range[2];
		double y1 = Double.isNaN(range[3]) ? maxY : range[3];
		if (x1 <= x0) {
			x1 = x0 + 1;
		}
		if (y1 <= y0) {
			y1 = y0 + 1;
		}
		offset = Math.max(Math.min(0, minX - 0.5 - x0), Math.min(offset, Math.max(0, maxX + 0.5 - x1)));
		x0 += offset;
		x1 += offset;
		span = x1 - x0;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(renderer.typeface());
		if (Color.alpha(renderer.background()) != 0) {
			paint.setColor(renderer.background());
			canvas.drawRect(area, paint);
		}
		// Text sizes follow the view: a thirtieth of its shorter side, at least 12 pixels, times
		// the renderer's scales. The library's renderer gives each text size in pixels.
		float size = Math.max(12f, Math.min(area.width(), area.height()) / 30f);
		float labelSize = size * renderer.labelScale();
		float axisSize = size * renderer.axisTitleScale();
		float legendSize = size * renderer.legendScale();
		int[] margins = renderer.margins();
		RectF box = new RectF(area.left + margins[1], area.top + margins[0], area.right - margins[3],
				area.bottom - margins[2]);
		String title = renderer.title();
		if (title != null && title.length() > 0) {
			float titleSize = size * 1.3f * renderer.titleScale();
			paint.setTextSize(titleSize);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			canvas.drawText(title, box.centerX(), box.top + titleSize, paint);
			box.top += titleSize * 1.6f;
		}
		double step = step(y1 - y0);
		paint.setTextSize(labelSize);
		float yLabels = Math.max(paint.measureText(text(y0, step)), paint.measureText(text(y1, step))) + labelSize * 0.6f;
		float xTitle = renderer.xTitle() == null || renderer.xTitle().length() == 0 ? 0 : axisSize * 1.5f;
		float yTitle = renderer.yTitle() == null || renderer.yTitle().length() == 0 ? 0 : axisSize * 1.5f;
		float legend = legendSize * 1.8f;
		plot = new RectF(box.left + yTitle + yLabels, box.top + labelSize * 0.5f, box.right - labelSize * 0.5f,
				box.bottom - legend - xTitle - labelSize * 1.6f);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		if (Color.alpha(renderer.marginsColor()) != 0) {
			paint.setColor(renderer.marginsColor());
			canvas.drawRect(area.left, area.top, area.right, plot.top, paint);
			canvas.drawRect(area.left, plot.bottom, area.right, area.bottom, paint);
			canvas.drawRect(area.left, plot.top, plot.left, plot.bottom, paint);
			canvas.drawRect(plot.right, plot.top, area.right, plot.bottom, paint);
		}

		// y ticks with grid lines, then the axes
		Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
		line.setColor(Color.LTGRAY);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(renderer.yAlign());
		float yText = renderer.yAlign() == Paint.Align.RIGHT ? plot.left - labelSize * 0.3f
				: renderer.yAlign() == Paint.Align.LEFT ? plot.left - yLabels : plot.left - yLabels / 2;
		double tick = Math.ceil(y0 / step) * step;
		for (int n = 0; n < 100 && tick <= y1 + step * 1e-6; n++, tick += step) {
			float y = toY(tick, y0, y1);
			// Grid lines are always drawn here, while the library draws them only after the app
			// turns the grid on.
			canvas.drawLine(plot.left, y, plot.right, y, line);
			canvas.drawText(text(tick, step), yText, y + labelSize * 0.35f, paint);
		}
		line.setColor(Color.GRAY);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, line);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, line);

		// x labels: the app's text labels, or plain numbers when it gave none
		paint.setTextAlign(renderer.xAlign());
		float xText = plot.bottom + labelSize * 1.2f;
		Map<Double, String> labels = renderer.xLabels();
		// Numbers and text labels never appear together here. The library draws its numeric x
		// labels next to the text labels unless the app sets their count to 0.
		if (labels.isEmpty()) {
			double xStep = step(x1 - x0);
			for (double x = Math.ceil(x0 / xStep) * xStep; x <= x1 + xStep * 1e-6; x += xStep) {
				canvas.drawText(text(x, xStep), toX(x, x0, x1), xText, paint);
			}
		} else {
			for (Map.Entry<Double, String> label : labels.entrySet()) {
				if (label.getKey() >= x0 && label.getKey() <= x1) {
					canvas.drawText(label.getValue(), toX(label.getKey(), x0, x1), xText, paint);
				}
			}
		}

		// axis titles
		paint.setTextSize(axisSize);
		paint.setTextAlign(Paint.Align.CENTER);
		if (xTitle > 0) {
			canvas.drawText(renderer.xTitle(), plot.centerX(), xText + axisSize * 1.4f, paint);
		}
		if (yTitle > 0) {
			float x = box.left + axisSize;
			canvas.save();
			canvas.rotate(-90, x, plot.centerY());
			canvas.drawText(renderer.yTitle(), x, plot.centerY(), paint);
			canvas.restore();
		}

		// the lines and their markers
		float marker = renderer.pointSize() > 0 ? renderer.pointSize() : size / 4;
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(Math.max(2, size / 8));
		canvas.save();
		canvas.clipRect(plot.left - marker, plot.top - marker, plot.right + marker, plot.bottom + marker);
		for (int s = 0; s < data.count(); s++) {
			org.achartengine.b.e series = data.series(s);
			org.achartengine.c.c seriesRenderer = renderer.a(s);
			g style = seriesRenderer instanceof org.achartengine.c.f ? ((org.achartengine.c.f) seriesRenderer).style() : null;
			line.setColor(renderer.color(s));
			paint.setColor(renderer.color(s));
			Path path = new Path();
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.count(); i++) {
				float x = toX(series.x(i), x0, x1);
				float y = toY(series.y(i), y0, y1);
				if (i == 0) {
					path.moveTo(x, y);
				} else if (curved) {
					float middle = (lastX + x) / 2;
					path.cubicTo(middle, lastY, middle, y, x, y);
				} else {
					path.lineTo(x, y);
				}
				lastX = x;
				lastY = y;
				if (style != null) {
					marker(canvas, paint, style, x, y, marker);
				}
			}
			// The line is stroked after its markers, so it crosses over them; the library draws
			// the points over the line.
			canvas.drawPath(path, line);
		}
		canvas.restore();

		// legend: a coloured box and the title of each series
		paint.setTextSize(legendSize);
		paint.setTextAlign(Paint.Align.LEFT);
		float x = box.left;
		float y = box.bottom - legendSize * 0.4f;
		for (int s = 0; s < data.count(); s++) {
			String name = String.valueOf(data.series(s).title());
			paint.setColor(renderer.color(s));
			canvas.drawRect(x, y - legendSize * 0.9f, x + legendSize * 0.9f, y, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(name, x + legendSize * 1.3f, y, paint);
			x += legendSize * 2.3f + paint.measureText(name);
		}
	}

	private float toX(double x, double x0, double x1) {
		return (float) (plot.left + (x - x0) / (x1 - x0) * plot.width());
	}

	private float toY(double y, double y0, double y1) {
		return (float) (plot.bottom - (y - y0) / (y1 - y0) * plot.height());
	}

	private static void marker(Canvas canvas, Paint paint, g style, float x, float y, float r) {
		if (style == g.CIRCLE) {
			canvas.drawCircle(x, y, r, paint);
		} else if (style == g.SQUARE) {
			canvas.drawRect(x - r, y - r, x + r, y + r, paint);
		} else {
			Path path = new Path();
			if (style == g.TRIANGLE) {
				path.moveTo(x, y - r * 1.2f);
				path.lineTo(x + r * 1.1f, y + r * 0.8f);
				path.lineTo(x - r * 1.1f, y + r * 0.8f);
			} else {
				path.moveTo(x, y - r * 1.3f);
				path.lineTo(x + r * 1.3f, y);
				path.lineTo(x, y + r * 1.3f);
				path.lineTo(x - r * 1.3f, y);
			}
			path.close();
			canvas.drawPath(path, paint);
		}
	}

	/** About five ticks at 1, 2 or 5 times a power of ten. */
	private static double step(double span) {
		if (!(span > 0) || Double.isInfinite(span)) {
			return 1;
		}
		double raw = span / 5;
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double ratio = raw / power;
		return (ratio <= 1 ? 1 : ratio <= 2 ? 2 : ratio <= 5 ? 5 : 10) * power;
	}

	private static String text(double value, double step) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step)));
		// + 0.0 turns a -0.0 tick into 0
		return format.format(value + 0.0);
	}
}
