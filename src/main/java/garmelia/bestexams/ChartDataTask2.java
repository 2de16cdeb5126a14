/*
 * Builds a three-series chart of test-wise percentages off the UI thread and makes it the
 * activity's content. onPreExecute shows a non-cancelable LoadingDialog. doInBackground reads five
 * filter strings from the launching intent, calls ReportRequests.fetchTestWisePerformance for
 * AppSettings.userId, and turns each row into an x label and three percentages. onPostExecute
 * dismisses the dialog and installs a ComparisonChartView, or shows a no-data dialog when the
 * result is null.
 */
package garmelia.bestexams;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.c.a.g;

import garmelia.bestexams.chart.ComparisonChartData;
import garmelia.bestexams.chart.ComparisonChartView;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartDataTask2 extends AsyncTask<Object, Void, Object>
{
	final ActChartView activity;
	g row;
	g rows;
	g response;
	private LoadingDialog progressDialog;
	
	ChartDataTask2(ActChartView activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		// getExtras is read without a null check, so the starting intent must carry extras; a
		// missing key only yields a null string.
		String langID = activity.getIntent().getExtras().getString("LanguageID");
		String subjectID = activity.getIntent().getExtras().getString("SubjectID");
		String stdID = activity.getIntent().getExtras().getString("StandardID");
		String fromDt = activity.getIntent().getExtras().getString("FromDate");
		String uptoDt = activity.getIntent().getExtras().getString("UptoDate");
		
		response = ReportRequests.fetchTestWisePerformance(AppSettings.userId, fromDt, uptoDt, langID,
				stdID, subjectID);
		
		if(response != null)
		{
			ComparisonChartData chartData = new ComparisonChartData();
			chartData.setTitle(activity.getString(R.string.testwise_perform_report));
			chartData.setXTitle(activity.getString(R.string.exam));			
			chartData.setYTitle(activity.getString(R.string.perc) + "(%)");

			ArrayList<String> labels = new ArrayList<String>();
			rows = (g) response.a(1);
			rows = (g) rows.a(0);

			List<double[]> values = new ArrayList<double[]>();
			// All three arrays are sized by rows.a(), the same bound the loop runs to, so slot j
			// always stays in range.
			double[] myPerformance = new double[rows.a()];
			double[] classTopper = new double[rows.a()];
			double[] classAverage = new double[rows.a()];
			// 50 when there are no rows; otherwise the largest value of any row, so the axis covers
			// every exam.
			double maxValue = rows.a() == 0 ? 50.00 : 0;

			// i and j start together and step together, so j always equals i; three rows fill
			// slots 0 to 2 of each array and give three labels in the same order.
			for (int i = 0, j = 0; i < rows.a(); i++, j++) {
			    row = (g) rows.a(i);
			    labels.add(ServiceHelper.getSoapProperty(row, "Name"));
			    
			    // parseDouble is not guarded here, so every row must carry three numeric
			    // percentage properties.
			    myPerformance[j] = Double.parseDouble(ServiceHelper.getSoapProperty(row, "Percentage"));			    
			    classTopper[j] = Double.parseDouble(ServiceHelper.getSoapProperty(row, "BestPercentage"));
			    classAverage[j] = Double.parseDouble(ServiceHelper.getSoapProperty(row, "AveragePercentage"));
			    
			    // For a row with 62, 88 and 55, maxValue becomes at least 88.
			    maxValue = Math.max(maxValue, Math.max(myPerformance[j], Math.max(classTopper[j], classAverage[j])));
			}
			
			// Series order is own percentage, class average, then class best, as ComparisonChartView
			// labels them.
			values.add(myPerformance);
			values.add(classAverage);
			values.add(classTopper);
			
			chartData.setSeries(values);
			chartData.setXLabels(labels);
			chartData.setMaxValue(maxValue);			
			
			return chartData;
		}
		else
			return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ComparisonChartData chartData = (ComparisonChartData) result;
		try
		{
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch (Exception e) {}

		super.onPostExecute(chartData);
		
		if(chartData != null)
		{
			// A full-size, centered LinearLayout on the tra_white background wraps the chart and
			// replaces the activity's whole layout.
			LinearLayout chart = new LinearLayout(activity);
			chart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			chart.setBackgroundColor(activity.getResources().getColor(R.color.tra_white));
			chart.addView(new ComparisonChartView(activity, chartData));
			chart.setGravity(Gravity.CENTER);
			activity.setContentView(chart);
		}
		else
		{
			// Reached only on a null service response; an empty row list still draws a chart.
			ServiceHelper.showConfirmDialog(activity, activity.getString(R.string.not_found),
					activity.getString(R.string.msg_nodata_found), true);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = new LoadingDialog(activity);
    	progressDialog.setCancelable(false);
    	progressDialog.setMessage(activity.getString(R.string.pleasewait));
    	progressDialog.show();
		
		super.onPreExecute();
	}
}
