// Stand-in for AChartEngine's CubicLineChart (obfuscated name a.i): the line chart with its points joined by
// curves; not the real library.
package org.achartengine.a;

public class i extends c {
	/**
	 * Takes no smoothness, unlike AChartEngine's CubicLineChart, whose constructor also takes a
	 * float smoothness.
	 */
	public i(org.achartengine.b.d data, org.achartengine.c.d renderer) {
		super(data, renderer);
		curved = true;
	}
}
