// Stand-in for AChartEngine's PieChart (real name): the same pie as a.d, built from the real-named series and
// renderer; not the real library.
package org.achartengine.chart;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends org.achartengine.a.d {
	public PieChart(CategorySeries series, DefaultRenderer renderer) {
		super(series, renderer);
	}
}
