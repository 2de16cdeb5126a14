// Stand-in for AFreeChart's Dimension (obfuscated name c.a.b): a plain width and height; not the real library.
package org.a.c.a;

public class b {
	private final double width;
	private final double height;

	public b(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/** getWidth() */
	public double a() {
		return width;
	}

	/** getHeight() */
	public double b() {
		return height;
	}
}
