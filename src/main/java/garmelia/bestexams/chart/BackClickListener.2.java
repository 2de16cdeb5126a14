package garmelia.bestexams.chart;

import android.view.View;

/**
 * Back button handler: always returns the layout to the category overview.
 */
final class BackClickListener implements View.OnClickListener {
	final PieChartLayout layout;

	BackClickListener(PieChartLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		layout.showOverview();
		
	}

}
