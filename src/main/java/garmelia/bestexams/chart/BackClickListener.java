package garmelia.bestexams.chart;

import android.view.View;

/**
 * Back button handler. For a PieChartView it rebuilds the top-level chart, replacing the sub-topic
 * view; for a PieChartLayout it always returns the layout to the category overview.
 */
final class BackClickListener implements View.OnClickListener
{
	final PieChartView    view;
	final PieChartLayout layout;
	BackClickListener(PieChartView view)
	{
		this.view = view;
		this.layout = null;
	}

	BackClickListener(PieChartLayout layout) {
		this.view = null;
		this.layout = layout;
	}
	
	public final void onClick(View v)
	{
		if (view != null)
			view.refresh();
		else
			layout.showOverview();
	}
}
