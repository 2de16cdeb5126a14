/*
 * Click handler on an ActStatastics screen that opens ActExamList, passing 3 under
 * ChartKeys.chartTypeKey as the chart type for the list.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import garmelia.bestexams.reports.ChartKeys;

final class ExamListMode3Listener implements View.OnClickListener
{
final ActStatastics activity;
ExamListMode3Listener(ActStatastics activity)
{
	this.activity = activity;
}

@Override
public final void onClick(View view)
{
	Intent navigationIntent = new Intent(activity, ActExamList.class);
	navigationIntent.putExtra(ChartKeys.chartTypeKey, 3);
	activity.startActivity(navigationIntent);
}
}
