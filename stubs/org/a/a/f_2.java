// Stand-in for AFreeChart's ChartTouchEvent (obfuscated name f, spelled f_2 because package org.a.a.f exists): holds
// the chart, the touch and the item under it; not the real library.
package org.a.a;

import android.view.MotionEvent;

public class f_2 {
	private final a_2 chart;
	private final MotionEvent event;
	private final org.a.a.c.e entity;

	/**
	 * The values are held with no getters, while the library's event returns each one.
	 */
	public f_2(a_2 chart, MotionEvent event, org.a.a.c.e entity) {
		this.chart = chart;
		this.event = event;
		this.entity = entity;
	}
}
