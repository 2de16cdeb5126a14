/*
 * Fetches a user's subject exam performance in the background and shows it as a single-line chart.
 * onPreExecute shows a loading dialog that cannot be cancelled. doInBackground reads six string
 * extras from the activity's intent, calls ReportRequests, and turns the reply into a
 * LineChartData2 with dates as x labels and percentages as values. onPostExecute closes the
 * dialog, then either replaces the activity's content with the chart or, on a null result, shows a
 * not-found dialog. The org.c.a.g fields hold the reply and the loop cursor during the background
 * pass.
 */
package garmelia.bestexams;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import garmelia.bestexams.chart.LineChartData2;
import garmelia.bestexams.chart.LineChartView2;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartLoadTask5 extends AsyncTask
{

    org.c.a.g entry;
    org.c.a.g series;
    org.c.a.g response;

    final ActChartView view;
    private LoadingDialog progressDialog;

    ChartLoadTask5(ActChartView actChartView)
    {
        this.view = actChartView;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The largest entry so far; it becomes the chart's maximum value.
        double maxPercentage = 0.0D;
        // Each value is read by key from the launching intent's extras and passed unchanged into
        // the request below.
        String languageId = view.getIntent().getExtras().getString("LanguageID");
        String subjectId = view.getIntent().getExtras().getString("SubjectID");
        String standardId = view.getIntent().getExtras().getString("StandardID");
        String topicId = view.getIntent().getExtras().getString("TopicID");
        String fromDate = view.getIntent().getExtras().getString("FromDate");
        String uptoDate = view.getIntent().getExtras().getString("UptoDate");
        response = ReportRequests.fetchUserSubjectExamsPerformance(AppSettings.userId, fromDate, uptoDate, languageId,standardId,subjectId, topicId);
        if (response != null)
        {
            LineChartData2 lineChartData = new LineChartData2();
            lineChartData.setTitle(view.getString(R.string.subject_wise_performance));
            lineChartData.setXTitle(view.getString(R.string.date));
            lineChartData.setYTitle(view.getString(R.string.perc) + "(%)");
            ArrayList<String> dates = new ArrayList<String>();
            // The entries sit at response.a(1).a(0). series.a() gives their count and sizes the
            // values array, so dates and values stay index-aligned.
            series = (org.c.a.g)((org.c.a.g)response.a(1)).a(0);
            List<double[]> datasets = new ArrayList<double[]>();
            double values[] = new double[series.a()];
            for (int i = 0; i < series.a(); i++)
            {
                entry = (org.c.a.g)series.a(i);
                dates.add(ServiceHelper.getSoapProperty(entry, "MonthDD"));
                // Each Percentage is parsed as a double, and a non-numeric string makes
                // parseDouble throw NumberFormatException, which nothing here catches.
                values[i] = Double.parseDouble(ServiceHelper.getSoapProperty(entry, "Percentage"));
                // For percentages 40, 75.5 and 60, maxPercentage ends at 75.5. With no entries it
                // stays 0.0 and both arrays are empty.
                maxPercentage = Math.max(maxPercentage, values[i]);
            }

            // Only one array is added, so the chart draws a single series.
            datasets.add(values);
            lineChartData.setSeries(datasets);
            lineChartData.setXLabels(dates);
            lineChartData.setMaxValue(maxPercentage);
            return lineChartData;
        } else
        {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        LineChartData2 lineChartData = (LineChartData2)result;
        super.onPostExecute(lineChartData);
        try {
            // The dismissal is wrapped so that a failure while dismissing does not stop the chart
            // or the message from being shown.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
        if (lineChartData != null) {
	        // The chart is wrapped in a full-size, centred LinearLayout on the tra_white
	        // background, and setContentView replaces whatever the activity showed before.
	        LinearLayout linearLayout = new LinearLayout(view);
	        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
	        	android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	        linearLayout.setLayoutParams(layoutParams);
	        linearLayout.setBackgroundColor(view.getResources().getColor(R.color.tra_white));
	        linearLayout.addView(new LineChartView2(view, lineChartData));
	        linearLayout.setGravity(Gravity.CENTER);
	        view.setContentView(linearLayout);
        } else {
            ServiceHelper.showConfirmDialog(view,
                    view.getString(R.string.not_found),
                    view.getString(R.string.msg_nodata_found), true);
        }

    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog is created on the UI thread and cannot be cancelled, so it stays until
        // onPostExecute dismisses it.
        progressDialog = new LoadingDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(view.getString(R.string.pleasewait));
        progressDialog.show();
        super.onPreExecute();
    }
}
