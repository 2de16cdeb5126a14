// Stand-in for AFreeChart's ChartChangeListener (obfuscated name a.d.e); the event argument was stripped by
// ProGuard; not the real library.
package org.a.a.d;

public interface e {
	/** chartChanged(event) */
	void a();
}
