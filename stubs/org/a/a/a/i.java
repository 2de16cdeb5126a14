// Stand-in for AFreeChart's CategoryLabelPositions (obfuscated name a.a.i): the angle category labels are turned
// up by; not the real library.
package org.a.a.a;

public final class i {
	private final double angle;

	private i(double angle) {
		this.angle = angle;
	}

	/** createUpRotationLabelPositions(angle in radians) */
	public static i a(double angle) {
		return new i(angle);
	}

	/** For the stand-in's axis. */
	public double angle() {
		return angle;
	}
}
