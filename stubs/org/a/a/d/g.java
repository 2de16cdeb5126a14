// Stand-in for AFreeChart's ChartProgressListener (obfuscated name a.d.g); the event argument was stripped by
// ProGuard; not the real library.
package org.a.a.d;

public interface g {
	/** chartProgress(event) */
	void a();
}
