package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.a_2;

/**
 * Click handler for a category-level chart; it reads the selection and leaves the view unchanged.
 */
final class ChartClickListener implements View.OnClickListener {
	final PieChartLayout layout;
	private final a_2 chart;

	ChartClickListener(PieChartLayout layout, a_2 chart) {
		this.layout = layout;
		this.chart = chart;
		
	}

	@Override
	public final void onClick(View view) {
		// the category chart has no further drill-down; the selection is only read
		this.chart.a();
	}
}
