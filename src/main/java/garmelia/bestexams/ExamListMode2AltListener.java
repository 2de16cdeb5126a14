/*
 * Click handler on an ActStatastics screen that opens ActExamList, passing 2 under
 * ChartKeys.chartTypeKey, the same value ExamListMode2Listener sends.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import garmelia.bestexams.reports.ChartKeys;

final class ExamListMode2AltListener implements View.OnClickListener
{
final ActStatastics activity;
ExamListMode2AltListener(ActStatastics activity)
{
	this.activity = activity;
}

@Override
public final void onClick(View view)
{
	Intent navigationIntent = new Intent(activity, ActExamList.class);
	navigationIntent.putExtra(ChartKeys.chartTypeKey, 2);
	activity.startActivity(navigationIntent);
}
}
