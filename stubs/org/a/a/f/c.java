// Stand-in for AFreeChart's CategoryPlot (obfuscated name a.f.c): holds the dataset, axes and renderer, lays out
// and draws them with a legend, and pans and zooms the value range; not the real library.
package org.a.a.f;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class c extends l implements j, r {
	private final org.a.b.a.a data;
	private final org.a.a.a.g domainAxis;
	private final org.a.a.a.m rangeAxis;
	private final org.a.a.g.a.c renderer;
	private final m orientation;
	private org.a.a.a.c rangeAxisLocation;
	private boolean rangePannable;

	public c(org.a.b.a.a data, org.a.a.a.g domainAxis, org.a.a.a.m rangeAxis, org.a.a.g.a.c renderer, m orientation) {
		this.data = data;
		this.domainAxis = domainAxis;
		this.rangeAxis = rangeAxis;
		this.renderer = renderer;
		this.orientation = orientation;
	}

	/** getDomainAxis() */
	public org.a.a.a.g d() {
		return domainAxis;
	}

	/** getRangeAxis() */
	public org.a.a.a.m f() {
		return rangeAxis;
	}

	/** getRenderer() */
	public org.a.a.g.a.c i() {
		return renderer;
	}

	/** A flag setter whose argument ProGuard stripped; taken as setRangePannable(true). */
	public void j() {
		rangePannable = true;
	}

	/** setRangeAxisLocation(location): held; the value axis stays at its usual edge. */
	public void a(org.a.a.a.c location) {
		rangeAxisLocation = location;
	}

	@Override
	public m c() {
		return orientation;
	}

	/** Categories do not pan. */
	@Override
	public void c(double percent) {
	}

	@Override
	public void a(double percent, n info, PointF source) {
		if (rangePannable) {
			rangeAxis.pan(percent);
		}
	}

	@Override
	public boolean t() {
		return false;
	}

	@Override
	public boolean u() {
		return rangePannable;
	}

	/** Categories do not zoom. */
	@Override
	public void r() {
	}

	@Override
	public void s() {
		rangeAxis.reset();
	}

	/** Categories do not zoom. */
	@Override
	public void a(float factor) {
	}

	@Override
	public void b(float factor) {
		rangeAxis.zoom(factor);
	}

	@Override
	public void draw(Canvas canvas, RectF area, n info, org.a.a.c.f entities) {
		boolean horizontal = orientation == m.a;
		// Only the largest value, never below 0, is passed to the axis; the library's automatic
		// range also covers the smallest value.
		double max = 0;
		for (int row = 0; row < data.rowCount(); row++) {
			for (int column = 0; column < data.columnCount(); column++) {
				Number value = data.value(row, column);
				if (value != null) {
					max = Math.max(max, value.doubleValue());
				}
			}
		}
		rangeAxis.fit(max);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float size = Math.max(12f, Math.min(area.width(), area.height()) / 32f);
		paint.setTextSize(size);
		// The plot lays out and draws the legend itself, before the axes. In the library the
		// legend is a chart title and is not drawn by the plot.
		float legend = legend(canvas, paint, area, false);
		RectF plot = new RectF(area.left, area.top, area.right, area.bottom - legend);
		float most = plot.width() * 0.35f;
		float categoryRoom = domainAxis.room(paint, data, horizontal, most);
		float valueRoom = rangeAxis.room(paint, horizontal);
		RectF dataArea = horizontal
				? new RectF(plot.left + categoryRoom, plot.top + size / 2, plot.right - size, plot.bottom - valueRoom)
				: new RectF(plot.left + valueRoom, plot.top + size / 2, plot.right - size, plot.bottom - categoryRoom);
		if (dataArea.width() <= 0 || dataArea.height() <= 0) {
			return;
		}
		info.set(new org.a.c.a.h(dataArea.left, dataArea.top, dataArea.width(), dataArea.height()));
		rangeAxis.draw(canvas, paint, dataArea, horizontal);
		domainAxis.draw(canvas, paint, dataArea, data, horizontal, most);
		renderer.draw(canvas, paint, dataArea, data, rangeAxis, horizontal, entities);
		Paint outline = new Paint();
		outline.setStyle(Paint.Style.STROKE);
		outline.setColor(Color.GRAY);
		canvas.drawRect(dataArea, outline);
		legend(canvas, paint, area, true);
	}

	/** Lays out one coloured box and row key per series along the bottom, wrapping; returns the height used. */
	private float legend(Canvas canvas, Paint paint, RectF area, boolean draw) {
		int rows = data.rowCount();
		float size = paint.getTextSize();
		float line = size * 1.5f;
		float height = rows == 0 ? 0 : line + size * 0.5f;
		float x = area.left;
		float y = area.bottom - height;
		if (draw) {
			y = area.bottom - legend(canvas, paint, area, false) + size * 0.5f;
		}
		paint.setTypeface(renderer.typeface());
		paint.setTextAlign(Paint.Align.LEFT);
		for (int row = 0; row < rows; row++) {
			String text = String.valueOf(data.rowKey(row));
			float width = size * 1.4f + paint.measureText(text) + size;
			if (x > area.left && x + width > area.right) {
				x = area.left;
				y += line;
				height += line;
			}
			if (draw) {
				paint.setColor(renderer.color(row));
				canvas.drawRect(x, y + size * 0.1f, x + size, y + size * 1.1f, paint);
				paint.setColor(Color.DKGRAY);
				canvas.drawText(text, x + size * 1.4f, y + size, paint);
			}
			x += width;
		}
		return height;
	}
}
