/*
 * Handles taps on charts built by showOverview, reading chart.a() and opening the category at its
 * a() index through showCategory when that index has items.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.a_2;

final class PieSliceTapListener implements View.OnClickListener {
	final PieChartLayout layout;
	private final a_2 chart;

	PieSliceTapListener(PieChartLayout layout, a_2 chart) {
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
