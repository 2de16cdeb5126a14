/*
 * Opens a topic's sub-topic chart when a tap on the first top-level chart selects a slice whose
 * topicGroups entry is non-empty; a null selection is ignored.
 */
package garmelia.bestexams.chart;

import android.view.View;

import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

final class PieSliceClickListener implements View.OnClickListener 
{
	private final GraphicalView chartView;
	final PieChartView    view;
	PieSliceClickListener(PieChartView view,GraphicalView chartView) 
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
