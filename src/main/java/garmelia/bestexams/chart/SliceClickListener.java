/*
 * Handles taps on the top-level pie built in the PieChartView2 constructor. The selection's a()
 * value picks an entry of itemsByGroup, and a group with items opens through showGroup.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;

final class SliceClickListener implements View.OnClickListener {
	final PieChartView2 chart;
	private final GraphicalView chartView;
	
	SliceClickListener(PieChartView2 chart, GraphicalView chartView)
	{
		this.chart = chart;
		this.chartView = chartView;
	}
	
	@Override
	public final void onClick(View view) {
		
		org.achartengine.model.SeriesSelection seriesSelection =chartView.getCurrentSeriesAndPoint();
		if (seriesSelection != null) {
			// An index past the end of itemsByGroup throws, and the exception is swallowed here,
			// so the tap does nothing.
			try
			{
				if(chart.itemsByGroup.get(seriesSelection.a()).size() > 0)
		chart.showGroup(seriesSelection.a());
			}
			catch(Exception ex)
			{}
		}
	}
}
