// Stand-in for AChartEngine's XYMultipleSeriesDataset (obfuscated name b.d): holds the series the app adds; not the
// real library.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {
	private final List<e> series = new ArrayList<e>();

	public d() {
	}

	/** addSeries(series) */
	public void a(e series) {
		this.series.add(series);
	}

	/** For the stand-in's line chart. */
	public int count() {
		return series.size();
	}

	/** For the stand-in's line chart. */
	public e series(int index) {
		return series.get(index);
	}
}
