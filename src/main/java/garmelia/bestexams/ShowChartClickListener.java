/*
 * Checks the test-wise report form. If the dates and subject are valid, it opens ActChartView with
 * chart type 6 and passes the subject's ids and both dates as extras. Otherwise it shows every
 * problem in one toast.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import java.sql.Date;

import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

final class ShowChartClickListener implements View.OnClickListener {
	final ActTestWisePerformanceReport report;

	ShowChartClickListener(ActTestWisePerformanceReport perfReport) {
		super();
		report = perfReport;
	}

	@Override
	public final void onClick(View view) {
		// Messages are collected instead of returning early, so one tap reports every missing
		// field.
		String error = "";
		if (report.fromDate == null) {
			error += report.getResources().getString(R.string.select_from_date) + "\n";
		}

		if (report.uptoDate == null) {
			error += report.getResources().getString(R.string.select_uptodate) + "\n";
		}

		// Position 0 is the placeholder entry, so it counts as no subject chosen.
		if (report.subjectSpinner.getSelectedItemPosition() <= 0) {
			error += report.getResources().getString(R.string.select_subject) + "\n";
		}

		if (report.fromDate != null && report.uptoDate != null) {
			Date fromDate = ActTestWisePerformanceReport.parseDate(
					report.fromDateText.getText().toString().trim());

			Date toDate = ActTestWisePerformanceReport.parseDate(
					report.toDateText.getText().toString().trim());

			// A comparison of 0 or less rejects equal dates as well as reversed ones.
			if (toDate.compareTo(fromDate) <= 0) {
				error += "*From date must be less than Upto Date.\n";
			}
		}

		if (error.equals("")) {
			// The spinner's first entry is a placeholder, so the list index is one less
			String[] values = ExamSession.subjects
					.get(report.subjectSpinner.getSelectedItemPosition() - 1).getStandardSubject()
                    	.split("\\-");

			String langId = values[2];
			String subjectId = values[1];
			String standardId = values[0];

			Intent intent = new Intent(report, ActChartView.class);
			intent.putExtra(ChartKeys.chartTypeKey, 6);
			intent.putExtra("LanguageID", langId);
			intent.putExtra("SubjectID", subjectId);
			intent.putExtra("StandardID", standardId);
			// These are the formatDate strings kept on the report, not the day/month/year label
			// text.
			intent.putExtra("FromDate", report.fromDate);
			intent.putExtra("UptoDate", report.uptoDate);
			
			report.startActivity(intent);
		} else {
			// trim drops the newline after the last message.
			ServiceHelper.showToast(report, error.trim());
		}

	}

}
