// Stand-in for AFreeChart's Range (obfuscated name b.f): a lower and an upper bound; not the real library.
package org.a.b;

public class f {
	private final double lower;
	private final double upper;

	public f(double lower, double upper) {
		// A lower bound above the upper one is kept here, while the library's Range throws
		// IllegalArgumentException.
		this.lower = lower;
		this.upper = upper;
	}

	/** For the stand-in's own axis. */
	public double lower() {
		return lower;
	}

	/** For the stand-in's own axis. */
	public double upper() {
		return upper;
	}
}
