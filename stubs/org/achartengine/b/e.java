// Stand-in for AChartEngine's XYSeries (obfuscated name b.e): holds the points the app adds; not the real library.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class e {
	private final String title;
	/**
	 * Points stay in the order they were added here, while AChartEngine's series keeps its points
	 * ordered by x.
	 */
	private final List<double[]> points = new ArrayList<double[]>();

	public e(String title) {
		this.title = title;
	}

	/** add(x, y) */
	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}

	/** For the stand-in's line chart. */
	public String title() {
		return title;
	}

	/** For the stand-in's line chart. */
	public int count() {
		return points.size();
	}

	/** For the stand-in's line chart. */
	public double x(int index) {
		return points.get(index)[0];
	}

	/** For the stand-in's line chart. */
	public double y(int index) {
		return points.get(index)[1];
	}
}
