// Stand-in for AChartEngine's SimpleSeriesRenderer (obfuscated name c.c): the colour of one slice or series; not
// the real library.
package org.achartengine.c;

import android.graphics.Color;

public class c {
	private int color = Color.BLUE;

	public c() {
	}

	/** setColor(color) */
	public void a(int color) {
		this.color = color;
	}

	/** For the stand-in's charts. */
	public int color() {
		return color;
	}
}
