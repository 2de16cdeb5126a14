/*
 * Handles taps on the pie redrawn by showGroups. It does what the constructor's listener does, but
 * checks the bounds explicitly instead of catching exceptions.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;

final class SliceTapListener implements View.OnClickListener {
	final PieChartView2 chart;
	private final GraphicalView chartView;
	
	SliceTapListener(PieChartView2 chart, GraphicalView chartView)
	{
		this.chart = chart;
		this.chartView = chartView;
	}
	
	@Override
	public final void onClick(View view) {
		
		org.achartengine.model.SeriesSelection seriesSelection =chartView.getCurrentSeriesAndPoint();
		// Null means the tap hit no slice.
		if (seriesSelection != null) {
			// The extra parent slice has no group of its own
			if(seriesSelection.a() < chart.itemsByGroup.size()
					&& chart.itemsByGroup.get(seriesSelection.a()).size() > 0)
			chart.showGroup(seriesSelection.a());
			
		}
	}
}
