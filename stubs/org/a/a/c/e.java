// Stand-in for AFreeChart's ChartEntity (obfuscated name a.c.e): the screen area of one drawn item; not the real
// library.
package org.a.a.c;

import android.graphics.RectF;

public class e {
	private final RectF area;

	public e(RectF area) {
		this.area = new RectF(area);
	}

	boolean contains(double x, double y) {
		return area.contains((float) x, (float) y);
	}
}
