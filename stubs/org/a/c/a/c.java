// Stand-in for AFreeChart's Font (obfuscated name c.a.c): holds the typeface the app loads; the style and size
// arguments were stripped by ProGuard, so the chart picks the size; not the real library.
package org.a.c.a;

import android.graphics.Typeface;

public class c {
	private final Typeface typeface;

	public c(Typeface typeface) {
		this.typeface = typeface;
	}

	/** For the stand-in's own drawing. */
	public Typeface typeface() {
		return typeface;
	}
}
