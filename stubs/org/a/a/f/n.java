// Stand-in for AFreeChart's PlotRenderingInfo (obfuscated name a.f.n): the data area of the last draw; not the
// real library.
package org.a.a.f;

public class n {
	private org.a.c.a.h dataArea = new org.a.c.a.h(0, 0, 0, 0);

	public n() {
	}

	/** getDataArea() */
	public org.a.c.a.h b() {
		return dataArea;
	}

	void set(org.a.c.a.h dataArea) {
		this.dataArea = dataArea;
	}
}
