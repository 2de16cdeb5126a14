/*
 * Listens to the report's subject spinner and, for any real subject, starts a ReportOptionsTask
 * with that subject's standard-subject value.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.AdapterView;

import garmelia.bestexams.reports.ExamSession;

final class SubjectSelectedListener2 implements AdapterView.OnItemSelectedListener
{
final ActSubjectWisePerformanceReport report;
SubjectSelectedListener2(ActSubjectWisePerformanceReport report)
{
	this.report = report;
}

@Override
public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
{
	// Position 0 is the "choose" placeholder
	if (position != 0)
	{
		// Subtracts 1 for the placeholder, so ExamSession.subjects must match spinner order.
		String selectedData = ExamSession.subjects.get(report.subjectSpinner.getSelectedItemPosition() - 1).getStandardSubject();

		// A new task is created on each selection because an AsyncTask instance can be executed
		// only once.
		ReportOptionsTask task = new ReportOptionsTask(report);
		task.execute(new String[]{selectedData});
	}
}

@Override
public final void onNothingSelected(AdapterView<?> parent)
{
}
}
