package garmelia.bestexams.chart;

import android.view.View;

/**
 * Rebuilds the top-level chart, replacing the sub-topic view.
 */
final class BackClickListener implements View.OnClickListener
{
	final PieChartView    view;
	BackClickListener(PieChartView view)
	{
		this.view = view;
	}
	
	public final void onClick(View v)
	{
		 view.refresh();
	}
}
