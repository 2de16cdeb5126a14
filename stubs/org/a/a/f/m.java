// Stand-in for AFreeChart's PlotOrientation (obfuscated name a.f.m): the two orientations, compared with ==; not
// the real library.
package org.a.a.f;

public final class m {
	/** HORIZONTAL: categories down the left side, values along the bottom. */
	public static final m a = new m();
	/** VERTICAL: categories along the bottom, values up the left side. */
	public static final m b = new m();

	private m() {
	}
}
