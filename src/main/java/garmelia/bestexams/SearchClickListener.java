/*
 * Checks the chosen date range, then starts an ExamLoadTask for the selected subject, or for all
 * subjects when the first entry is selected.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.Toast;

import java.sql.Date;

import garmelia.bestexams.reports.ExamSession;

final class SearchClickListener implements View.OnClickListener {
    final ActExamList examList;

    SearchClickListener(ActExamList list) {
        examList = list;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are trimmed and parsed with ActExamList.parseDate. The set listeners write
        // them as dd/MM/yyyy.
        Date fromDate = ActExamList.parseDate(examList.fromDateText.getText().toString().trim());
        Date uptoDate = ActExamList.parseDate(examList.uptoDateText.getText().toString().trim());
        // The upto date must be strictly later, so the same day in both fields shows the toast and
        // stops.
        if (uptoDate.compareTo(fromDate) <= 0) {
            Toast.makeText(examList, "From date must be less than Upto Date.", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Nothing is loaded while ExamSession.subjectAdapter is null, that is, before any subject
        // task has stored its adapter.
        if (ExamSession.subjectAdapter != null) {
            // Position 0 is the "all" entry, so position n maps to ExamSession.subjects entry n -
            // 1.
            if (examList.subjectSpinner.getSelectedItemPosition() > 0) {
                (new ExamLoadTask(examList))
                        .execute(new String[]{
                                ExamSession.subjects
                                        .get(examList.subjectSpinner
                                                .getSelectedItemPosition() - 1).getStandardSubject()});
                return;
            } else {
                (new ExamLoadTask(examList)).execute(new String[]{"0-0-0"});
            }
        }
    }
}
