// Stand-in for AChartEngine's PointStyle (obfuscated name a.g): the marker shapes the app picks; not the real
// library.
package org.achartengine.a;

public enum g {
	/**
	 * AChartEngine's enum also has X and POINT, which are missing here.
	 */
	SQUARE, TRIANGLE, CIRCLE, DIAMOND
}
