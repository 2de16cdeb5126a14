/*
 * Click handler for a sub-topic chart; it queries the current selection and discards it, so
 * tapping a slice changes nothing.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;

final class ResetClickListener implements View.OnClickListener
{
	private final GraphicalView chartView;
	final PieChartView    view;

	ResetClickListener(PieChartView view, GraphicalView chartView) 
	{
		this.view       = view;
		this.chartView  = chartView;
	}

	public final void onClick(View v) 
	{
		chartView.getCurrentSeriesAndPoint();
	}
}
