// Stand-in for AFreeChart's SolidColor (obfuscated name c.d): holds one ARGB colour; not the real library.
package org.a.c;

public class d {
	private final int color;

	public d(int color) {
		this.color = color;
	}

	/** For the stand-in's own drawing. */
	public int color() {
		return color;
	}
}
