// Stand-in for AFreeChart's AxisLocation (obfuscated name a.a.c): only the constant the app passes; the stand-in's
// plot keeps its axes at their usual edges; not the real library.
package org.a.a.a;

public final class c {
	public static final c d = new c();

	private c() {
	}
}
