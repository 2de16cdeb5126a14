/*
 * Click handler set on the single-group chart view; on a click it calls getCurrentSeriesAndPoint
 * on that view and ignores what it returns.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;

final class ChartResetListener implements View.OnClickListener {
	final PieChartView2 chart;
	private final GraphicalView chartView;
	ChartResetListener(PieChartView2 chart, GraphicalView chartView)
	{
		this.chart = chart;
		this.chartView = chartView;
	}
	@Override
	public final void onClick(View v) {
		
		chartView.getCurrentSeriesAndPoint();
	}
	
}
