package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import garmelia.bestexams.reports.ChartKeys;

/**
 * Click handler on an ActStatastics screen that opens ActTestWisePerformanceReport, passing 6
 * under ChartKeys.chartTypeKey as the chart type.
 */
final class TestWiseReportListener implements View.OnClickListener
{
final ActStatastics activity;
TestWiseReportListener(ActStatastics activity)
{
	this.activity = activity;
}

@Override
public final void onClick(View view)
{
	Intent navigationIntent = new Intent(activity, ActTestWisePerformanceReport.class);
	navigationIntent.putExtra(ChartKeys.chartTypeKey, 6);
	activity.startActivity(navigationIntent);
}
}
