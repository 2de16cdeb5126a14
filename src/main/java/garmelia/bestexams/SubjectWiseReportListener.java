package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import garmelia.bestexams.reports.ChartKeys;

/**
 * Click handler on an ActStatastics screen that opens ActSubjectWisePerformanceReport, passing 10
 * under ChartKeys.chartTypeKey as the chart type.
 */
final class SubjectWiseReportListener implements View.OnClickListener
{
final ActStatastics activity;
SubjectWiseReportListener(ActStatastics activity)
{
	this.activity = activity;
}

@Override
public final void onClick(View view)
{
	Intent navigationIntent = new Intent(activity, ActSubjectWisePerformanceReport.class);
	navigationIntent.putExtra(ChartKeys.chartTypeKey, 10);
	activity.startActivity(navigationIntent);
}
}
