/*
 * Saves an unfinished exam to the server in the background with status saveSessionStatus. The
 * request sends the serialized exam, the elapsed seconds, the local host address and the user ID.
 * On success it shows a saved toast, cancels the countdown and finishes the activity. Any other
 * reply, null included, only shows an error toast and leaves the exam open.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.net.InetAddress;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class SaveSessionTask extends AsyncTask {

	final ActExamination activity;
	LoadingDialog progressDialog;

	SaveSessionTask(ActExamination activity) {
		this.activity = activity;

		progressDialog = new LoadingDialog(this.activity);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// The address stays empty when the local host lookup fails, and the request is still sent.
		String ip = "";

		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception ex) {

		}

		// Worked example: timeTakenSeconds 120, allowedSeconds 5 and remainingMillis 2500 give
		// 120 + (5000 - 2500) / 1000 = 122, using whole-number division.
		String duration = ""
				+ (activity.timeTakenSeconds + (activity.allowedSeconds * 1000 - activity.remainingMillis) / 1000L);

		return ServiceHelper.updateExamDetails(activity.examId, activity.serializeExam(), duration, ip,
				AppSettings.userId, LanguageCodes.saveSessionStatus);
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
			// Success means the text before the first "|" equals true in any letter case, so a
			// reply such as "True|..." counts.
			if (response.split("\\|")[0].toLowerCase().equals("true")) {
				ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.msg_sess_saved));

				activity.countDownTimer.cancel();
				activity.finish();
			} else {
				ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1012));
			}
		} else {
			ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1012));
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n"
				+ activity.getString(R.string.saving_session));
		progressDialog.setCancelable(false);
		progressDialog.show();

		super.onPreExecute();
	}

}
