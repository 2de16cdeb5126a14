/*
 * Loads a teacher's subjects into the exam list's subject spinner. On the first load it also sets
 * a default one-month date range and starts an ExamLoadTask for all subjects. The loading dialog
 * is created in the constructor, shown in onPreExecute and cancelled in onPostExecute.
 * doInBackground returns the Boolean from loadSubjects, which onPostExecute uses to show a
 * no-course dialog on failure. Subjects are shared through ExamSession.subjects and
 * ExamSession.subjectAdapter, and the date texts through ExamSession's date fields.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

final class InitialLoadTask extends AsyncTask
{
    private LoadingDialog progressDialog;
    private ArrayList<String> subjectNames;
    final ActExamList examList;

    private org.c.a.g subjectArray;

    private org.c.a.g subjectNode;
    private org.c.a.g response;

    InitialLoadTask(ActExamList actExamList)
    {
        examList = actExamList;
        progressDialog = new LoadingDialog(actExamList);
        subjectNames = new ArrayList<String>();
    }

    /**
     * Returns true only when a reply arrives and the loop finishes. On a null reply or any
     * exception it returns false, though subjectNames and ExamSession.subjects may already hold
     * some entries.
     */
    private Boolean loadSubjects()
    {
        Boolean flag = Boolean.valueOf(false);
        try {
	    	response = ServiceHelper.getTeacherSubjects(AppSettings.userId);
	        if (response != null)
	        {
	            subjectArray = (org.c.a.g)((org.c.a.g)response.a(1)).a(0);
	            ExamSession.subjects = new ArrayList<SubjectItem>();
	            // The "all" entry takes position 0 of subjectNames only, so spinner position n
	            // maps to ExamSession.subjects entry n - 1.
	            subjectNames.add(examList.getString(R.string.all));
	            for (int i = 0; i < subjectArray.a(); i++)
	            {
	                subjectNode = (org.c.a.g)subjectArray.a(i);
	                // Each SubjectItem keeps four properties of the node. StandardSubject is the
	                // value later passed to ExamLoadTask.
	                SubjectItem subjectItem = new SubjectItem();
	                subjectItem.setDisplayName(ServiceHelper.getSoapProperty(subjectNode, "DisplaySubjects"));
	                subjectItem.setLanguageId(ServiceHelper.getSoapProperty(subjectNode, "LanguageID"));
	                subjectItem.setStandardSubject(ServiceHelper.getSoapProperty(subjectNode, "StandardSubject"));
	                subjectItem.setSubjectId(ServiceHelper.getSoapProperty(subjectNode, "SubjectID"));
	                subjectNames.add(subjectItem.getDisplayName());
	                ExamSession.subjects.add(subjectItem);
	            }
	            flag = true;
	        }
	        else
	        {
	            flag = false;
	        }
        } catch (Exception e) {

        }
        return flag;
    }

    @Override
    protected final Object doInBackground(Object...params)
    {
        return loadSubjects();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean flag = (Boolean)result;
        super.onPostExecute(flag);
        // Cancelling is guarded so that a failure here does not skip filling the spinner.
        try {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {

        }
        try {
            // The adapter is set even when loading failed, in which case the spinner shows
            // whatever subjectNames holds, possibly nothing.
            ExamSession.subjectAdapter = new TopicSpinnerAdapter(examList, subjectNames);
            examList.subjectSpinner.setAdapter(ExamSession.subjectAdapter);
	        // The default range and first exam load run only when ExamSession lacks an exam
	        // adapter or exam IDs. Once an earlier run has stored both, a new run leaves the range
	        // and exam list as they were.
	        if (!(ExamSession.examAdapter != null && ExamSession.examIds != null)) {
	            // default range: from one month ago up to today
	            Calendar calendar = Calendar.getInstance();
	            // The Date is built from today's calendar fields, with the year minus 1900 and the
	            // month zero-based, so no time of day from the calendar is carried over.
	            Date date = new Date(calendar.get(Calendar.YEAR) - 1900,
	                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	            // For day 7 of month index 0 this gives 07/01/ followed by the four-digit year.
	            // getDate, getMonth and getYear undo the offsets used in the constructor.
	            String toDateString = (new StringBuilder())
	                    .append(date.getDate() < 10 ? "0" : "")
	                    .append(date.getDate())
	                    .append("/")
	                    .append(date.getMonth() + 1 < 10 ? "0" : "")
	                    .append(date.getMonth() + 1).append("/")
	                    .append(date.getYear() + 1900 < 10 ? "0" : "")
	                    .append(date.getYear() + 1900).toString();
	            examList.uptoDateText.setText(toDateString);
	            // As in the set listeners, uptoDateText holds the upto text and fromDateText
	            // holds the from text.
	            ExamSession.uptoDateText = toDateString;

	            examList.uptoDate = ActExamList.normalizeDate(date);
	            // Calendar.add moves one month back and clamps the day when the earlier month is
	            // shorter. So day 31 of month index 2 becomes the last day of month index 1.
	            calendar.add(Calendar.MONTH, -1);
	            date = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH),
	                    calendar.get(Calendar.DAY_OF_MONTH));
	            examList.fromDate = ActExamList.normalizeDate(date);
	            String fromDateString = (new StringBuilder())
	                    .append(date.getDate() < 10 ? "0" : "")
	                    .append(date.getDate())
	                    .append("/")
	                    .append(date.getMonth() + 1 < 10 ? "0" : "")
	                    .append(date.getMonth() + 1).append("/")
	                    .append(date.getYear() + 1900 < 10 ? "0" : "")
	                    .append(date.getYear() + 1900).toString();
	            examList.fromDateText.setText(fromDateString);

	            // After both texts are set, an ExamLoadTask for "0-0-0" starts. It reads the
	            // fromDate and uptoDate set above and clears them after its request.
	            ExamSession.fromDateText = fromDateString;
	            (new ExamLoadTask(examList)).execute(new String[] { "0-0-0" });
	        }
        } catch (Exception e) {
            // Any exception while building the adapter or the range shows error_1003 as a toast,
            // and the flag check below still runs.
            ServiceHelper.showToast(examList, examList.getResources().getString(R.string.error_1003));
        }
        // A false result from loadSubjects brings up the no-course dialog after the spinner has
        // been set.
        if (!flag.booleanValue())
            ServiceHelper.showConfirmDialog(examList, examList.getString(R.string.nocourse),
                    examList.getString(R.string.msg_no_course), true);
    }


    @Override
    protected final void onPreExecute()
    {
        progressDialog.setMessage(examList.getString(R.string.pleasewait) + "\n"
                + examList.getString(R.string.getting_subject));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
