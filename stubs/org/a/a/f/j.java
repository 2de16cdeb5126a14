// Stand-in for AFreeChart's Pannable (obfuscated name a.f.j); not the real library.
package org.a.a.f;

import android.graphics.PointF;

public interface j {
	/** getOrientation() */
	m c();

	/** panDomainAxes(percent): the other arguments were stripped by ProGuard. */
	void c(double percent);

	/** panRangeAxes(percent, info, source) */
	void a(double percent, n info, PointF source);

	/** isDomainPannable() */
	boolean t();

	/** isRangePannable() */
	boolean u();
}
