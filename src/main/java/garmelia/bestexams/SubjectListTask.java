/*
 * The constructor creates the loading dialog, and onPreExecute shows it with a getting-subject
 * message. doInBackground calls loadSubjects. onPostExecute cancels the dialog, stores a new
 * TopicSpinnerAdapter in ExamSession.subjectAdapter and sets it on subjectSpinner. A reply
 * replaces any earlier ExamSession.subjects list.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.model.SubjectItem;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ExamSession;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Loads the subject list in the background and fills the activity's subject spinner. Position 0 of
 * the spinner is the "choose" prompt, so spinner position n maps to ExamSession.subjects entry n
 * - 1.
 */
final class SubjectListTask extends AsyncTask {
    private LoadingDialog progressDialog;
    private ArrayList<String> subjectNames;

    private org.c.a.g subjectArray;

    private org.c.a.g subjectNode;

    private org.c.a.g response;

    final ActTestWisePerformanceReport activity;

    SubjectListTask(ActTestWisePerformanceReport activity) {
        this.activity = activity;
        progressDialog = new LoadingDialog(activity);
        subjectNames = new ArrayList<String>();
    }

    /**
     * Returns true only when a reply arrives and every entry is read. A null reply or any
     * exception gives false, though some names and subjects may already be stored.
     */
    private Boolean loadSubjects() {
        Boolean flag = Boolean.valueOf(false);
        try {
            response = ServiceHelper
                    .getTeacherSubjects(AppSettings.userId);
            if (response != null) {
                // The entries sit at response.a(1).a(0). subjectArray.a() is their count, and each
                // entry is fetched with a(i).
                subjectArray = (org.c.a.g) ((org.c.a.g) response.a(1))
                        .a(0);
                ExamSession.subjects = new ArrayList<SubjectItem>();
                // The prompt goes only into subjectNames, which keeps it exactly one entry longer
                // than ExamSession.subjects.
                subjectNames.add(activity.getString(R.string.choose));
                for (int i = 0; i < subjectArray.a(); i++) {
                    subjectNode = (org.c.a.g) subjectArray.a(i);
                    SubjectItem subjectItem = new SubjectItem();
                    subjectItem.setDisplayName(ServiceHelper
                            .getSoapProperty(subjectNode,
                                    "DisplaySubjects"));
                    subjectItem.setLanguageId(ServiceHelper
                            .getSoapProperty(subjectNode, "LanguageID"));
                    subjectItem.setStandardSubject(ServiceHelper
                            .getSoapProperty(subjectNode,
                                    "StandardSubject"));
                    subjectItem.setSubjectId(ServiceHelper
                            .getSoapProperty(subjectNode, "SubjectID"));
                    subjectNames.add(subjectItem.getDisplayName());
                    ExamSession.subjects.add(subjectItem);
                }
                // The flag turns true only here, after the loop, so an exception inside the loop
                // leaves it false.
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadSubjects();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean flag = (Boolean) result;
        super.onPostExecute(flag);
        try {
            // Cancelling is guarded so that a failure here does not skip filling the spinner.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
        try {
            // The adapter is built even after a failed load. On a null reply subjectNames is empty
            // and the no-course dialog below follows.
            ExamSession.subjectAdapter = new TopicSpinnerAdapter(
                    activity, subjectNames);
            activity.subjectSpinner
                    .setAdapter(ExamSession.subjectAdapter);
        } catch (Exception e) {
            // error_1003 is shown as a toast when building or setting the adapter throws.
            ServiceHelper.showToast(activity, activity.getResources()
                    .getString(R.string.error_1003));
        }
        // loadSubjects always returns a non-null Boolean, so unboxing it here cannot meet a null.
        if (!flag) {
            ServiceHelper.showConfirmDialog(activity,
                    activity.getString(R.string.nocourse),
                    activity.getString(R.string.msg_no_course), true);
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n"
                + activity.getString(R.string.getting_subject));
        // The dialog cannot be cancelled, so the user waits until onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
