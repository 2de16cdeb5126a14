/*
 * Opens ActChartView for the exam chosen in the exam spinner. It passes the activity's
 * selectedChartType under ChartKeys.chartTypeKey and the exam's ID under EXAM_ID, both read at the
 * moment the item is selected.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import garmelia.bestexams.reports.ChartKeys;
import garmelia.bestexams.reports.ExamSession;

final class ExamSelectedListener implements AdapterView.OnItemSelectedListener
{

    final ActExamList examList;

    ExamSelectedListener(ActExamList actExamList)
    {
        examList = actExamList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is the prompt, and selecting it does nothing. ExamSession.examIds holds
        // IDs without a prompt, hence position - 1.
        if (position > 0)
        {
            Intent intent = new Intent(examList, ActChartView.class);
            intent.putExtra(ChartKeys.chartTypeKey, examList.selectedChartType);
            // For example, selecting position 2 sends examIds.get(1), the second exam.
            intent.putExtra("EXAM_ID", ExamSession.examIds.get(position - 1));
            examList.startActivity(intent);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
