/*
 * Fetches topic analysis for an exam in the background and turns it into a chart screen on
 * ActChartView. onPreExecute shows a wait dialog that cannot be cancelled. doInBackground fills
 * the static ExamSession lists and sums question counts on the task. onPostExecute dismisses the
 * dialog, publishes the total and sets the activity's content. Because the lists live in
 * ExamSession, each run replaces what earlier runs or other screens left there, and the chosen
 * view gets those same list objects.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.chart.PieChartLayout;
import garmelia.bestexams.chart.PieChartView;
import garmelia.bestexams.chart.PieChartView2;
import garmelia.bestexams.chart.TopicAnalysisView;
import garmelia.bestexams.chart.TopicLackView;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicReport;
import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ReportRequests;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Fetches topic analysis for one report type and splits the rows into ExamSession lists. Top-level
 * rows go to topics and child rows go to subTopics. A view is then chosen by the intent's chart
 * type.
 */
final class ChartLoadTask4 extends AsyncTask {
	org.c.a.g itemList;
	org.c.a.g response;
	final ActChartView activity;
	org.c.a.g item;
	private LoadingDialog progressDialog;
	/**
	 * Sum of QuestionCount over the top-level rows, copied to ExamSession in onPostExecute.
	 */
	int totalQuestions;
	
	ChartLoadTask4(ActChartView view) {
		super();
		totalQuestions = 0;
		activity = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The first argument is the exam id, so execute must be called with a String array.
		String examId = ((String[]) params)[0];
		response = ReportRequests.fetchExamTopicsAnalysis(examId);
		if (response != null) {
			// Each fetch that returns a response creates fresh lists, so rows never pile onto an
			// earlier run's results.
			ExamSession.topics = new ArrayList();
			ExamSession.subTopics = new ArrayList();
			itemList = (org.c.a.g) (response.a(1)); 
			itemList = (org.c.a.g) (itemList.a(0));

			for (int i = 0; i < itemList.a(); i++) {
				TopicReport report = new TopicReport();
				item = (org.c.a.g) (itemList.a(i));
				
				report.setTopicId(ServiceHelper.getSoapProperty(item, "ID"));
				// percentLacking is 100 minus the "Percentage" field; for example, 35 gives "65.0".
				report.setPercentLacking(
						String.valueOf(100D - Double.parseDouble(ServiceHelper.getSoapProperty(item, "Percentage"))));
				report.setAccuracy(ServiceHelper.getSoapProperty(item, "Accuracy"));
				report.setAttemptedCount(ServiceHelper.getSoapProperty(item, "AttemptedQuetion"));
				report.setCorrectCount(ServiceHelper.getSoapProperty(item, "CorrectQuetion"));
				report.setTopicName(ServiceHelper.getSoapProperty(item, "Name"));
				report.setParentId(ServiceHelper.getSoapProperty(item, "ParentID"));
				// Percentage is stored raw here, while percentLacking above holds its complement;
				// Percentage has to parse as a double, or parseDouble throws.
				report.setPercentCorrect(ServiceHelper.getSoapProperty(item, "Percentage"));
				report.setQuestionCount(ServiceHelper.getSoapProperty(item, "QuestionCount"));
				report.setLanguageId(ServiceHelper.getSoapProperty(item, "LanguageID"));

				// Top-level entries (ParentID 0) add to the total question count
				if (ServiceHelper.getSoapProperty(item, "ParentID").equals("0")) {
					ExamSession.topics.add(report);
					// QuestionCount must parse as an int on top-level rows; child rows are never
					// parsed, so their counts stay out of the total.
					totalQuestions += Integer.parseInt(
							ServiceHelper.getSoapProperty(item, "QuestionCount"));
				} else {
					ExamSession.subTopics.add(report);
				}
			}
		} else {
			// A null response leaves both lists null, which onPostExecute treats as failure, and
			// it builds no view.
			ExamSession.subTopics = null;
			ExamSession.topics = null;
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// progressDialog is created in onPreExecute, which the framework runs before this method.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (ExamSession.topics != null) {
			// totalQuestions carries the top-level question total; for example, rows with 20 and 15
			// questions give 35.
			ExamSession.totalQuestions = totalQuestions;

			// Chart types 3, 1, 7, 8 and 9 each pick a view; any other value, such as 6, leaves
			// the current content unchanged.
			if (activity.getIntent().getExtras().getInt(ChartKeys.chartTypeKey) == 3) {
				activity.setContentView(new TopicLackView(
						activity, ExamSession.topics, ExamSession.subTopics));
			} else if (activity.getIntent().getExtras().getInt(ChartKeys.chartTypeKey) == 1) {
				activity.setContentView(new TopicAnalysisView(
						activity, ExamSession.topics, ExamSession.subTopics));
			} 
			else if (activity.getIntent().getExtras().getInt(ChartKeys.chartTypeKey) == 7) {
				activity.setContentView(new PieChartView2(
						activity, ExamSession.topics, ExamSession.subTopics));
			} else if (activity.getIntent().getExtras().getInt(ChartKeys.chartTypeKey) == 8) {
				activity.setContentView(new PieChartLayout(
						activity, ExamSession.topics, ExamSession.subTopics));
			} else if (activity.getIntent().getExtras().getInt(ChartKeys.chartTypeKey) == 9) {
				activity.setContentView(new PieChartView(
						activity, ExamSession.topics, ExamSession.subTopics));
			} 			
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(R.string.pleasewait));
		progressDialog.show();
		super.onPreExecute();
	}
}
