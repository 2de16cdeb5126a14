/*
 * Submits the finished exam in the background with status submitExamStatus, sending the same data
 * as a session save. If the first "|"-separated field of the reply is true in any letter case, it
 * finishes the activity and opens ActResult with the exam ID and subject name. Any other reply,
 * null included, shows an error toast and also finishes the activity.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.os.AsyncTask;

import java.net.InetAddress;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class SubmitExamTask extends AsyncTask {

	final ActExamination activity;
	LoadingDialog progressDialog;

	SubmitExamTask(ActExamination activity) {
		this.activity = activity;

		progressDialog = new LoadingDialog(this.activity);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// The address stays empty when the local host lookup fails, and the submission still goes
		// ahead.
		String ip = "";

		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception ex) {

		}

		// Elapsed seconds are timeTakenSeconds plus the used part of the allowance. With 60 taken,
		// 300 allowed and 180000 ms remaining, the result is 60 + (300000 - 180000) / 1000 = 180.
		String duration = ""
				+ (activity.timeTakenSeconds + (activity.allowedSeconds * 1000 - activity.remainingMillis) / 1000L);

		return ServiceHelper.updateExamDetails(activity.examId, activity.serializeExam(), duration, ip,
				AppSettings.userId, LanguageCodes.submitExamStatus);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;

		try {
			if (progressDialog.isShowing())
				progressDialog.cancel();
		} catch (Exception ex) {

		}

		if (response != null) {
			if (response.split("\\|")[0].toLowerCase().equals("true")) {
				Intent intent = new Intent(activity, ActResult.class);
				intent.putExtra("exam_id", activity.examId);
				intent.putExtra("SubjectName", activity.selectedSubject);

				// The intent already holds examId and selectedSubject, read before finish is
				// called.
				activity.finish();

				activity.startActivity(intent);
			} else {
				ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1013));

				activity.finish();
			}
		} else {
			ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1013));

			activity.finish();
		}

		super.onPostExecute(response);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n"
				+ activity.getString(R.string.submitting_exam));
		progressDialog.setCancelable(false);
		progressDialog.show();

		super.onPreExecute();
	}

}
