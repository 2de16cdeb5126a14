// Stand-in for AFreeChart's RectangleInsets (obfuscated name d.h): four plain insets; not the real library.
package org.a.d;

public class h {
	private final double top;
	private final double left;
	private final double bottom;
	private final double right;

	public h(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/** getTop() */
	public double a() {
		return top;
	}

	/** getBottom() */
	public double b() {
		return bottom;
	}

	/** getLeft() */
	public double c() {
		return left;
	}

	/** getRight() */
	public double d() {
		return right;
	}
}
