// Stand-in for AFreeChart's ChartRenderingInfo (obfuscated name d, spelled d_2 because package org.a.a.d exists):
// the items and data area of the last draw; not the real library.
package org.a.a;

public class d_2 {
	private final org.a.a.c.f entities = new org.a.a.c.f();
	private final org.a.a.f.n plotInfo = new org.a.a.f.n();

	public d_2() {
	}

	/** getEntityCollection() */
	public org.a.a.c.f a() {
		return entities;
	}

	/** getPlotInfo() */
	public org.a.a.f.n c() {
		return plotInfo;
	}

	void clear() {
		// Only the entities are emptied; the library's clear also resets the plot info.
		entities.clear();
	}
}
