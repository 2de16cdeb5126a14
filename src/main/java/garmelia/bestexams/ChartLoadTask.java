/*
 * Loads per-question timing results for a chart in the background and shows them as a list.
 * onPreExecute shows a wait dialog that cannot be cancelled. doInBackground fetches the reply for
 * the first string argument and builds one ExamInfo2 per entry into questionList. onPostExecute
 * dismisses the dialog and then either reports that no data was found or replaces the activity's
 * content view with a ReportListView over that list. The fields response and questionList carry
 * the result from the background step to the UI step.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.chart.ReportListView;
import garmelia.bestexams.model.ExamInfo2;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

final class ChartLoadTask extends AsyncTask {

	final ActChartView activity;

	/**
	 * These are fields so that onPostExecute can test response for null; questionArray and item
	 * are reassigned on each pass of the loop.
	 */
	org.c.a.g response, questionArray, item;
	private LoadingDialog progressDialog;
	ArrayList<ExamInfo2> questionList = null;

	ChartLoadTask(ActChartView activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// The task must be started with a String array, and only params[0] is read; starting it
		// with no arguments throws here.
		String[] params = (String[]) args;

		response = ReportRequests.fetchQuestionWiseTimeManagement(params[0]);

		if (response != null) {
			questionArray = (org.c.a.g) (response.a(1));
			questionArray = (org.c.a.g) (questionArray.a(0));

			questionList = new ArrayList<ExamInfo2>();

			// Each entry becomes one ExamInfo2 with eleven properties copied by name, kept in
			// reply order; zero entries leave an empty list.
			for (int i = 0; i < questionArray.a(); i++) {
				item = (org.c.a.g) questionArray.a(i);

				ExamInfo2 info = new ExamInfo2();

				info.setAverageTime(ServiceHelper.getSoapProperty(item, "AverageTime"));
				info.setBestTime(ServiceHelper.getSoapProperty(item, "BestTime"));
				info.setAttempted(ServiceHelper.getSoapProperty(item, "IsAttempt"));
				info.setCorrect(ServiceHelper.getSoapProperty(item, "IsQuestionCorrect"));
				info.setLanguageId(ServiceHelper.getSoapProperty(item, "LanguageID"));
				info.setQuestionImage(ServiceHelper.getSoapProperty(item, "qimage"));
				info.setQuestionId(ServiceHelper.getSoapProperty(item, "QuestionID"));
				info.setResultColor(ServiceHelper.getSoapProperty(item, "Results"));
				info.setTopicId(ServiceHelper.getSoapProperty(item, "TopicID"));
				info.setTopic(ServiceHelper.getSoapProperty(item, "TopicName"));
				info.setDurationSeconds(ServiceHelper.getSoapProperty(item, "TotalDurationInSecond"));

				questionList.add(info);
			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// progressDialog is assigned in onPreExecute, which AsyncTask runs before this method.
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		if (response == null)
			ServiceHelper.showConfirmDialog(activity, activity.getString(R.string.not_found),
					activity.getString(R.string.msg_nodata_found), true);
		else {
			// questionList is built whenever the reply was non-null. Even an empty list replaces the
			// content view.
			if (questionList != null)
				activity.setContentView(new ReportListView(activity, questionList));

			super.onPostExecute(result);
		}
	}

	@Override
	protected final void onPreExecute() {
		// The dialog is created here on the UI thread rather than in the constructor, and the user
		// cannot dismiss it.
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(R.string.pleasewait));
		progressDialog.show();

		super.onPreExecute();
	}

}
