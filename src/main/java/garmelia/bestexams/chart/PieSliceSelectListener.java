/*
 * Same handling as PieSliceClickListener, on the top-level chart that refresh builds: a selected
 * slice with a non-empty topicGroups entry opens showGroup.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

final class PieSliceSelectListener implements View.OnClickListener 
{
	private final GraphicalView chartView;
	final PieChartView    view;

	PieSliceSelectListener(PieChartView view,GraphicalView chartView) 
	{
		this.view = view;
		this.chartView = chartView;
	}

	public final void onClick(View v)
	{
		SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
		if (seriesSelection != null) 
		{
			if(view.topicGroups.get(seriesSelection.a()).size() > 0)
				view.showGroup(seriesSelection.a());
		}
    }
}
