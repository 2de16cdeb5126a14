// Stand-in for AFreeChart's AFreeChart (obfuscated name a, spelled a_2 because package org.a.a.a exists): holds the
// title, background and plot, draws them on a Canvas and keeps its listeners; not the real library.
package org.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
	private final String title;
	private final org.a.a.f.l plot;
	private org.a.a.i.d textTitle;
	private org.a.c.d background;
	private boolean notify = true;
	private final List<org.a.a.d.e> changeListeners = new CopyOnWriteArrayList<org.a.a.d.e>();
	private final List<org.a.a.d.g> progressListeners = new CopyOnWriteArrayList<org.a.a.d.g>();

	a_2(String title, org.a.a.f.l plot) {
		this.title = title;
		this.plot = plot;
	}

	/** getPlot() */
	public org.a.a.f.l a() {
		return plot;
	}

	/** setNotify(true) */
	public void b() {
		// Only sets the flag. AFreeChart's setNotify(true) also sends a chart change event to its
		// listeners, which this stub never does.
		notify = true;
	}

	/** handleClick(x, y, info): the stand-in has no chart mouse listeners to tell. */
	public void a(int x, int y, d_2 info) {
	}

	/** addChangeListener(listener) */
	public void a(org.a.a.d.e listener) {
		changeListeners.add(listener);
	}

	/** removeChangeListener(listener) */
	public void b(org.a.a.d.e listener) {
		changeListeners.remove(listener);
	}

	/** addProgressListener(listener): held; the stand-in draws in one go and reports no progress. */
	public void a(org.a.a.d.g listener) {
		progressListeners.add(listener);
	}

	/** removeProgressListener(listener) */
	public void b(org.a.a.d.g listener) {
		progressListeners.remove(listener);
	}

	/** setBackgroundPaintType(paint) */
	public void a(org.a.c.d paint) {
		background = paint;
		changed();
	}

	/** setTitle(title) */
	public void a(org.a.a.i.d title) {
		textTitle = title;
		changed();
	}

	/** draw(canvas, area, anchor, info): the anchor is not used. */
	public void a(Canvas canvas, org.a.c.a.h area, PointF anchor, d_2 info) {
		RectF box = area.toRectF();
		info.clear();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (background != null) {
			paint.setColor(background.color());
			canvas.drawRect(box, paint);
		}
		String text = textTitle != null ? textTitle.text() : title;
		if (text != null && text.length() > 0) {
			float size = Math.max(14f, Math.min(box.width(), box.height()) / 24f);
			org.a.c.a.c font = textTitle != null ? textTitle.font() : null;
			paint.setTypeface(font != null ? font.typeface() : Typeface.DEFAULT_BOLD);
			paint.setTextSize(size);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLACK);
			canvas.drawText(text, box.centerX(), box.top + size * 1.2f, paint);
			box.top += size * 1.8f;
		}
		box.inset(Math.min(box.width(), box.height()) / 50f, 0);
		plot.draw(canvas, box, info.c(), info.a());
	}

	private void changed() {
		if (notify) {
			for (org.a.a.d.e listener : changeListeners) {
				listener.a();
			}
		}
	}
}
