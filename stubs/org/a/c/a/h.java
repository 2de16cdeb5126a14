// Stand-in for AFreeChart's RectShape (obfuscated name c.a.h): a plain rectangle; not the real library.
package org.a.c.a;

import android.graphics.RectF;

public class h {
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public h(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** getWidth() */
	public double e() {
		return width;
	}

	/** getHeight() */
	public double f() {
		return height;
	}

	/** For the stand-in's own drawing. */
	public RectF toRectF() {
		return new RectF((float) x, (float) y, (float) (x + width), (float) (y + height));
	}
}
