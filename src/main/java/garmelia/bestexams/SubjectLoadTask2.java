/*
 * Fetches the teacher's subjects off the UI thread, behind a dialog that is created in the
 * constructor and cannot be cancelled. loadSubjects fills ExamSession.subjects and a name list
 * whose first entry is a placeholder. It reports success only when a response came back and every
 * row was read. onPostExecute closes the dialog and always installs a spinner adapter built from
 * the names, keeping it in ExamSession.subjectAdapter. On failure it also shows a no-course
 * dialog.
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
 * Loads the teacher's subjects in the background. It puts one SubjectItem per subject into
 * ExamSession.subjects and the display names into the subject spinner.
 */
final class SubjectLoadTask2 extends AsyncTask {
	private org.c.a.g subjectList;
	private org.c.a.g response;
	private org.c.a.g subjectNode;
	final ActSubjectWisePerformanceReport activity;
	private ArrayList<String> subjectNames;
	private LoadingDialog progressDialog;

	SubjectLoadTask2(ActSubjectWisePerformanceReport perSubjectReport) {
		super();

		activity = perSubjectReport;
		progressDialog = new LoadingDialog(perSubjectReport);
		subjectNames = new ArrayList<String>();
	}

	private Boolean loadSubjects() {
		boolean isSuccess = false;

		try {
			// Any exception in the fetch or the parsing is swallowed below and leaves isSuccess
			// false.
			response = ServiceHelper.getTeacherSubjects(
					AppSettings.userId);

			if (response != null) {
				subjectList = (org.c.a.g) (response.a(1));
				subjectList = (org.c.a.g) (subjectList.a(0));

				// The list is replaced before the rows are parsed, so a failure partway through
				// leaves it partly filled while the result is false.
				ExamSession.subjects = new ArrayList();
				// The placeholder takes spinner position 0. Subject i therefore shows at position
				// i + 1, while ExamSession.subjects keeps it at index i.
				subjectNames.add(activity.getString(R.string.choose));

				for (int i = 0; i < subjectList.a(); i++) {
					subjectNode = (org.c.a.g) subjectList.a(i);

					SubjectItem item = new SubjectItem();
					item.setDisplayName(ServiceHelper.getSoapProperty(subjectNode, "DisplaySubjects"));
					item.setLanguageId(ServiceHelper.getSoapProperty(subjectNode, "LanguageID"));
					item.setStandardSubject(ServiceHelper.getSoapProperty(subjectNode, "StandardSubject"));
					item.setSubjectId(ServiceHelper.getSoapProperty(subjectNode, "SubjectID"));
					subjectNames.add(item.getDisplayName());
					ExamSession.subjects.add(item);
				}
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (Exception e) {
		}

		return isSuccess;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadSubjects();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		super.onPostExecute(success);

		try {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		} catch (Exception exception) {
		}

		try {
			// The adapter is set even after a failure. With a null response the name list is
			// empty, and after an exception partway through it holds the placeholder and the rows
			// read so far.
			ExamSession.subjectAdapter = new TopicSpinnerAdapter(activity, subjectNames);
			activity.subjectSpinner.setAdapter(ExamSession.subjectAdapter);
		} catch (Exception e) {
			// Only a failure to build or attach the adapter reaches this toast.
			ServiceHelper.showToast(activity, activity.getResources().getString(R.string.error_1003));
		}

		// A false result, from a null response or an exception, adds the no-course dialog on top
		// of the spinner update.
		if (!success) {
			ServiceHelper.showConfirmDialog(activity, 
					activity.getString(R.string.nocourse), 
					activity.getString(R.string.msg_no_course), 
					true);
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(
				new StringBuilder(activity.getString(R.string.pleasewait))
				.append("\n")
				.append(activity.getString(R.string.getting_subject)).toString());
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}
}
