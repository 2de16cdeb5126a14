// Stand-in for AChartEngine's SeriesSelection (real name): the same selection as b.c; a() is the slice index; not
// the real library.
package org.achartengine.model;

public class SeriesSelection extends org.achartengine.b.c {
	/**
	 * AChartEngine's constructor takes the series index, the point index, the x value and the
	 * value; this one takes only the index.
	 */
	public SeriesSelection(int index) {
		super(index);
	}
}
