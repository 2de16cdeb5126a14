/*
 * Handles taps on the first category chart by reading chart.a() and, for a non-null result, using
 * its a() as an index into the layout's grouped items before calling showCategory.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.a_2;

final class InitialSliceClickListener implements View.OnClickListener {
	final PieChartLayout layout;
	private final a_2 chart;

	InitialSliceClickListener(PieChartLayout layout, a_2 chart) {
		this.layout = layout;
		this.chart = chart;

	}

	@Override
	public final void onClick(View view) {
		org.achartengine.b.c selected = this.chart.a();

		// open the tapped category if it has sub-items
		if (selected != null && layout.itemsByCategory.get(selected.a()).size() > 0) {
			layout.showCategory(selected.a());
			
		}
	}
}
