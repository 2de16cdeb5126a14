// Stand-in for AChartEngine's DefaultRenderer (real name): the same renderer as c.b, plus the three real-named
// setters the app calls; not the real library.
package org.achartengine.renderer;

import android.graphics.Typeface;

public class DefaultRenderer extends org.achartengine.c.b {
	public DefaultRenderer() {
	}

	public void setChartTitle(String title) {
		a(title);
	}

	public void setMargins(int[] margins) {
		a(margins);
	}

	public void setTextTypeface(Typeface typeface) {
		a(typeface);
	}
}
