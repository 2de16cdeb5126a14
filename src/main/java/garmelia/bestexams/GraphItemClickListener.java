/*
 * Opens the report chosen from the graph grid, using the 1-based position. Positions 6 and 10
 * start their own report activities. Any other position opens ActExamList with that number under
 * ChartKeys.chartTypeKey, so tapping the first cell passes 1.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import garmelia.bestexams.reports.ChartKeys;

final class GraphItemClickListener implements AdapterView.OnItemClickListener {

	final ActGraphsList owner;

	GraphItemClickListener(ActGraphsList graphsList) {
		owner = graphsList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position + 1) {
		case 6:
			owner.startActivity(new Intent(owner, ActTestWisePerformanceReport.class));
			break;

		case 10:
			owner.startActivity(new Intent(owner, ActSubjectWisePerformanceReport.class));
			break;

		default:
			Intent intent = new Intent(owner, ActExamList.class);

			intent.putExtra(ChartKeys.chartTypeKey, position + 1);
			owner.startActivity(intent);
			break;
		}
	}

}
