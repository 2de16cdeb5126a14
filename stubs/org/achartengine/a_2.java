// Stand-in for AChartEngine's GraphicalView (obfuscated name a, spelled a_2 because package org.achartengine.a
// exists): a View that draws one chart, remembers the last touch-down for the pie hit test, and lets a drag move a
// line chart's x range; not the real library.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class a_2 extends View {
	private final org.achartengine.a.c lineChart;
	private final org.achartengine.a.d pieChart;
	private boolean touched;
	private float downX;
	private float downY;
	private float lastX;

	public a_2(Context context, org.achartengine.a.c chart) {
		super(context);
		lineChart = chart;
		pieChart = null;
	}

	public a_2(Context context, org.achartengine.a.d chart) {
		super(context);
		lineChart = null;
		pieChart = chart;
	}

	/** getCurrentSeriesAndPoint(): the pie slice under the last touch-down, or null when it missed. */
	public org.achartengine.b.c a() {
		int slice = touchedSlice();
		return slice < 0 ? null : new org.achartengine.b.c(slice);
	}

	/** The index of the pie slice under the last touch-down, or -1. */
	protected final int touchedSlice() {
		return pieChart == null || !touched ? -1 : pieChart.sliceAt(downX, downY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF area = new RectF(0, 0, getWidth(), getHeight());
		if (pieChart != null) {
			pieChart.draw(canvas, area);
		} else if (lineChart != null) {
			lineChart.draw(canvas, area);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = true;
			downX = event.getX();
			downY = event.getY();
			lastX = downX;
			break;
		// Any drag pans a line chart here, and a second finger changes nothing, while
		// AChartEngine's view pans only when panning is enabled and zooms on a pinch.
		case MotionEvent.ACTION_MOVE:
			if (lineChart != null) {
				lineChart.pan(lastX - event.getX());
				lastX = event.getX();
				invalidate();
			}
			break;
		default:
			break;
		}
		// The View's own handling turns a tap into the click that the app's listener reads a() in.
		boolean used = super.onTouchEvent(event);
		return used || lineChart != null;
	}
}
