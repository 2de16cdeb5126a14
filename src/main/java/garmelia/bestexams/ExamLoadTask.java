/*
 * Runs in three steps. onPreExecute shows a loading dialog. doInBackground splits the argument,
 * requests the completed exams and collects names and IDs. onPostExecute wraps the names in a
 * TopicSpinnerAdapter, stores it in ExamSession.examAdapter and sets it on examSpinner.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Loads completed exams for a standard-subject-language argument and the range held in examList. It fills the
 * exam list with names and ExamSession.examIds with the matching IDs, index for index.
 */
final class ExamLoadTask extends AsyncTask
{

    private ArrayList<String> examNames;
    org.c.a.g node;
    org.c.a.g examArray;
    org.c.a.g response;

    final ActExamList examList;
    private LoadingDialog progressDialog;

    ExamLoadTask(ActExamList actExamList)
    {
        examNames = new ArrayList<String>();
        examList = actExamList;
    }

    @Override
    protected final Object doInBackground(Object...params)
    {
        // The argument is read as standard-subject-language, so "0-0-0" gives zero for all three.
        // A string with fewer than three parts throws ArrayIndexOutOfBoundsException.
        String splits[] = ((String[])params)[0].split("\\-");
        String languageId = splits[2];
        String subjectId = splits[1];
        String standardId = splits[0];
        response = ServiceHelper.getCompletedExams(AppSettings.userId, standardId, subjectId, languageId, examList.fromDate, examList.uptoDate);
        // The range is cleared right after the request, so a later run without new picks passes
        // null dates.
        examList.fromDate = null;
        examList.uptoDate = null;
        if (response != null)
        {
            // examIds is replaced only when a reply arrives. On a null reply the previous IDs
            // remain, while examNames stays empty.
            ExamSession.examIds = new ArrayList<String>();
            // The prompt sits at index 0 of examNames but not in examIds, so spinner position n
            // maps to examIds entry n - 1.
            examNames.add(examList.getString(R.string.choose));
            examArray = (org.c.a.g)((org.c.a.g)response.a(1)).a(0);
            for (int i = 0; i < examArray.a(); i++)
            {
                node = (org.c.a.g)examArray.a(i);
                examNames.add(ServiceHelper.getSoapProperty(node, "Name"));
                ExamSession.examIds.add(ServiceHelper.getSoapProperty(node, "ID"));
            }

        }
        // Always null; the result travels in examNames and ExamSession.examIds.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
        // The adapter is rebuilt on every run. Storing it in ExamSession lets InitialLoadTask see
        // that exams were already loaded.
        ExamSession.examAdapter = new TopicSpinnerAdapter(examList, examNames);
        examList.examSpinner.setAdapter(ExamSession.examAdapter);
        super.onPostExecute(result);
    }


    @Override
    protected final void onPreExecute()
    {
        progressDialog = new LoadingDialog(examList);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(examList.getString(R.string.pleasewait));
        progressDialog.show();

        super.onPreExecute();
    }
}
