/*
 * Validates the subject-wise report form on submit. If it passes, the handler opens ActChartView
 * with chart type 10 and the chosen language, subject, standard, topic and date range as extras.
 * Each failed check appends one line to the error text, so all problems appear together in one
 * toast.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

import java.sql.Date;

import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

final class ReportSubmitClickListener implements View.OnClickListener
{
final ActSubjectWisePerformanceReport report;
ReportSubmitClickListener(ActSubjectWisePerformanceReport report)
{
	this.report = report;
}

@Override
public final void onClick(View view)
{
	String error = "";
	if (report.fromDate == null)
	{
		error += report.getResources().getString(R.string.select_from_date) + "\n";
	}
	if (report.uptoDate == null)
	{
		error += report.getResources().getString(R.string.select_uptodate) + "\n";
	}
	// Compares the dates parsed from the two text fields, not the stored fromDate and uptoDate
	// strings. Equal dates also fail.
	if(report.fromDate!=null && report.uptoDate!=null)
	{
		Date d1 = ActSubjectWisePerformanceReport.parseDate(report.fromDateText.getText().toString().trim());
		Date d2 = ActSubjectWisePerformanceReport.parseDate(report.toDateText.getText().toString().trim());
		
		if(d2.compareTo(d1) <=0)
		{
			error += "*From date must be less than Upto Date.\n";
		}
	}

	if (report.subjectSpinner.getSelectedItemPosition() <= 0)
	{
		error += report.getResources().getString(R.string.select_subject) + "\n";
	}
	// An empty error string means every check passed.
	if (error.equals(""))
	{
		// Subtracting 1 skips the spinner placeholder. ExamSession.subjects must be in spinner
		// order.
		SubjectItem selectedItem = ExamSession.subjects.get(report.subjectSpinner.getSelectedItemPosition() - 1);
		// Format: standard-subject-language
		String[] selectedData = selectedItem.getStandardSubject().split("\\-");
		String languageId = selectedData[2];
		String subjectId = selectedData[1];
		String standardId = selectedData[0];
		// Sends "0" when no topic is chosen. Otherwise it sends the topicIds entry at the
		// topic position minus 1.
		String topicId = (report.topicSpinner.getSelectedItemPosition() > 0) ? report.topicIds.get(report.topicSpinner.getSelectedItemPosition() - 1) : "0";
		Intent rIntent = new Intent(report, ActChartView.class);
		rIntent.putExtra(ChartKeys.chartTypeKey, 10);
		rIntent.putExtra("LanguageID", languageId);
		rIntent.putExtra("SubjectID", subjectId);
		rIntent.putExtra("StandardID", standardId);
		rIntent.putExtra("TopicID", topicId);
		// fromDate and uptoDate hold the strings produced by formatDate in the picked-date
		// listeners, not the day/month/year text shown in the fields.
		rIntent.putExtra("FromDate", report.fromDate);
		rIntent.putExtra("UptoDate", report.uptoDate);
		report.startActivity(rIntent);
	}
	else
	{
		// trim drops the trailing newline from the last error line.
		ServiceHelper.showToast(report, error.trim());
	}
}
}
