/*
 * Loads one comparison report in the background and shows it as a pie chart on the ActChartView
 * screen. onPreExecute puts up a LoadingDialog that cannot be cancelled. doInBackground fetches
 * the report for the first parameter and builds a ChartData with one label and one value per row.
 * onPostExecute closes the dialog and then either sets a PieChartView3 as the content view or
 * shows the error_1003 toast. The fields results, students and row are working state that only
 * doInBackground writes.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.chart.ChartData;
import garmelia.bestexams.chart.PieChartView3;
import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartLoadTask2 extends AsyncTask<String, Void, ChartData> {
	final ActChartView chartView;
	org.c.a.g results;
	org.c.a.g students;
	org.c.a.g row;
	private LoadingDialog progressDialog;

	ChartLoadTask2(ActChartView chartView) {
		this.chartView = chartView;
	}

	protected final ChartData doInBackground(String ... params) {
		ChartData chartData = null;
		results = ReportRequests.fetchComparisonOverallScore(params[0]);
		if(results != null) {
			// students is read two levels into the result, at index 1 and then 0. Its count sizes
			// both the ChartData and the two arrays, so labels[i] and values[i] always refer to
			// the same row.
			students = (org.c.a.g)((org.c.a.g)results.a(1)).a(0);
			chartData = new ChartData(students.a());
			String[] labels = new String[students.a()];
			String[] values = new String[students.a()];
			chartData.setTitle(this.chartView.getString(R.string.score_analysis));
			chartData.setSubtitle(this.chartView.getString(R.string.students));
			chartData.setCategory(this.chartView.getString(R.string.perc) + "(%)");

			for(int i = 0; i < students.a(); ++i) {
				this.row = (org.c.a.g)students.a(i);
				// The signed-in user's own row is matched by comparing UserID with
				// AppSettings.userId and is labelled with the "you" string instead of a full name.
				if(ServiceHelper.getSoapProperty(this.row, "UserID").equals(AppSettings.userId)) {
					labels[i] = this.chartView.getString(R.string.you);
				} else {
					labels[i] = ServiceHelper.getSoapProperty(this.row, "Fullname");
				}

				// Percentages are passed through as strings, exactly as the service returns them.
				values[i] = ServiceHelper.getSoapProperty(this.row, "Percentage");
			}

			chartData.setLabels(labels);
			chartData.setValues(values);
		}

		return chartData;
	}

	protected final void onPostExecute(ChartData chartData) {
		// The dialog created in onPreExecute is closed before the content view changes or the
		// toast appears.
		if(this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		
		// A null result means the fetch returned nothing, so no chart is built.
		if(chartData != null) {
			this.chartView.setContentView(new PieChartView3(this.chartView, chartData));
		} else {
			ServiceHelper.showToast(this.chartView, this.chartView.getString(R.string.error_1003));
		}

		super.onPostExecute(chartData);
	}

	protected final void onPreExecute() {
		this.progressDialog = new LoadingDialog(this.chartView);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(this.chartView.getString(R.string.pleasewait));
		this.progressDialog.show();
		super.onPreExecute();
	}
}
