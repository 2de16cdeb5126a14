// Stand-in for AChartEngine's PointStyle (real name): the marker shapes the app picks; not the real library.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * AChartEngine's enum also has X and POINT, which are missing here.
	 */
	SQUARE, TRIANGLE, CIRCLE, DIAMOND
}
