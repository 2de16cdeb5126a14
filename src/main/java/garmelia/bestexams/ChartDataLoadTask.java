/*
 * Fetches the time-spent-per-question comparison for one session off the UI thread, builds a
 * RadarChartData from it and shows it as a RadarChartView in the owning ActChartView. onPreExecute
 * shows a non-cancelable LoadingDialog. doInBackground turns the response rows into chart
 * categories and per-student value arrays. onPostExecute dismisses the dialog, then either sets
 * the chart as the content view or shows an error toast when the fetch returned null. The result,
 * rows and currentRow fields hold intermediate values only while doInBackground runs.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.c.a.g;

import garmelia.bestexams.chart.RadarChartData;
import garmelia.bestexams.chart.RadarChartView;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartDataLoadTask extends AsyncTask
{
final ActChartView chartView;
g result;
g rows;
g currentRow;
private LoadingDialog progressDialog;

ChartDataLoadTask(ActChartView chartView)
{
	this.chartView = chartView;
}

@Override
protected final Object doInBackground(Object... params)
{
	// execute must be given a String array; only its first entry is used, as the argument to the
	// comparison fetch.
	String[] sessionInfo = (String[]) params;
	// Stays null when the fetch returns null, and onPostExecute turns that null into the error
	// toast.
	RadarChartData theChart = null;
	result = ReportRequests.fetchComparisonTimeSpentPerQuestion(sessionInfo[0]);
	if (result != null)
	{
		theChart = new RadarChartData();
		theChart.setChartTitle(chartView.getString(R.string.time_spent_per_question_compare));
		theChart.setXAxisTitle(chartView.getString(R.string.que));
		theChart.setYAxisTitle(chartView.getString(R.string.time_in_sec));
		ArrayList<String> categoryTitles = new ArrayList<String>();
		rows = (g) result.a(1);
		rows = (g) rows.a(0);
		int studentCount = 0;
		// Leading rows carry one student each, up to the first row without a score
		for (int k = 0; k < rows.a(); k++)
		{
			currentRow = (g) rows.a(k);
			if (ServiceHelper.getSoapProperty(currentRow,"Score").equals(""))
			{
				break;
			}
			studentCount++;
			// The row whose UserID equals AppSettings.userId gets the R.string.you label
			// instead of its Fullname.
			if (ServiceHelper.getSoapProperty(currentRow,"UserID").equals(AppSettings.userId))
			{
				categoryTitles.add(chartView.getString(R.string.you));
			}
			else
			{
				categoryTitles.add(ServiceHelper.getSoapProperty(currentRow,"Fullname"));
			}
		}
		theChart.setCategories(categoryTitles);
		double max=0;
		// Assumes every student has the same number of duration rows. For example, 3 students and
		// 33 rows give (33 - 3) / 3 = 10 questions. Without a scored row there are none.
		int questionCount = studentCount == 0 ? 0 : (rows.a() - studentCount) / studentCount;
		theChart.setSeriesCount(questionCount);
		List<double[]> dataValues = new ArrayList<double[]>();
		// start walks the duration rows across all students, and last is the exclusive end of the
		// current student's block. With 3 students and 10 questions, student 0 reads rows 3 to 12,
		// student 1 rows 13 to 22 and student 2 rows 23 to 32.
		int start = studentCount;
		int last = (start + questionCount);
		// The remaining rows hold each student's per-question durations, filled in reverse order
		for (int i = 0; i < studentCount; i++)
		{
			double[] tempArray = new double[questionCount];
			// j counts down from questionCount, so a student's first duration row lands at index
			// questionCount - 1 and the last at index 0.
			int j = questionCount;
			for (; start < last; start++)
			{
				currentRow = (g) rows.a(start);
				double seconds = Double.parseDouble(ServiceHelper.getSoapProperty(currentRow, "TotalDurationInSecond"));
				// max starts at 0 and keeps the largest duration over all students; it becomes the
				// chart's maximum value.
				max = (seconds > max) ? seconds : max;
				tempArray[--j] = seconds;
			}
			dataValues.add(tempArray);
			last += questionCount;
		}
		theChart.setMaxValue(max);
		theChart.setValues(dataValues);
	}
	return theChart;
}

@Override
protected final void onPostExecute(Object result)
{
	RadarChartData data = (RadarChartData) result;
	// progressDialog is created in onPreExecute, which AsyncTask runs before onPostExecute.
	if (progressDialog.isShowing())
	{
		progressDialog.dismiss();
	}	
	if (data != null)
	{
		chartView.setContentView(new RadarChartView(chartView, data));
	}
	else
	{
		ServiceHelper.showToast(chartView, chartView.getString(R.string.error_1003));
	}
	super.onPostExecute(data);
}

@Override
protected final void onPreExecute()
{
	progressDialog = new LoadingDialog(chartView);
	progressDialog.setCancelable(false);
	progressDialog.setMessage(chartView.getString(R.string.pleasewait));
	progressDialog.show();
	super.onPreExecute();
}
}
