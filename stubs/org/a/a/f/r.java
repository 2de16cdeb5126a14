// Stand-in for AFreeChart's Zoomable (obfuscated name a.f.r); not the real library.
package org.a.a.f;

public interface r {
	/** getOrientation() */
	m c();

	/** Resets the domain zoom. */
	void r();

	/** Resets the range zoom. */
	void s();

	/** Zooms the domain by factor (below 1 zooms in). */
	void a(float factor);

	/** Zooms the range by factor (below 1 zooms in). */
	void b(float factor);
}
