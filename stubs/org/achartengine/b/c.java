// Stand-in for AChartEngine's SeriesSelection (obfuscated name b.c): the index of the pie slice that was touched;
// not the real library.
package org.achartengine.b;

public class c {
	/**
	 * Only the point index is kept here, while AChartEngine's selection also holds the series
	 * index, the x value and the value.
	 */
	private final int index;

	public c(int index) {
		this.index = index;
	}

	/** getPointIndex(): the slice index. */
	public int a() {
		return index;
	}
}
