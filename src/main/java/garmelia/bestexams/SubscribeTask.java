/*
 * Sends a subscription request for the course whose code is in activity.lastError and reports the
 * outcome in a dialog. On success it runs CourseLoadTask again, so the course list is fetched
 * anew.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class SubscribeTask extends AsyncTask {
	final ActSubscribe activity;

	SubscribeTask(ActSubscribe subscribe) {
		super();
		activity = subscribe;
	}

	/**
	 * Slots 0 and 2 of the arguments and the local IP address are sent with the user id; an
	 * exception is printed and gives null.
	 */
	private String requestSubscription(String... paramArrayOfString) {
		String result = null;

		try {
			result = ServiceHelper.createSubscription(
					AppSettings.userId, 
					paramArrayOfString[0], activity.lastError, 
					paramArrayOfString[2], ServiceHelper.getLocalIpAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return requestSubscription((String[]) arg0);
	}

	@Override
	protected final void onPostExecute(Object arg0) {
		String result = (String) arg0;
		super.onPostExecute((result));

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (result != null) {
			// The reply is pipe-separated, and only a first field of "true" counts as success:
			// "true|..." succeeds, while "false|..." or any other text fails.
			if (result.split("\\|")[0].equals("true")) {
				new CourseLoadTask(activity).execute(new String[0]);
				// The [course_name] placeholder in the message is replaced with the course code.
				ServiceHelper.showConfirmDialog(
						activity, 
						activity.getString(R.string.congratulation), 
						activity.getString(R.string.msg_success_subscribe)
                        		.replace("[course_name]", activity.lastError), 
						false);
			} else {
				ServiceHelper.showConfirmDialog(
						activity,
						activity.getString(R.string.error), 
						activity.getString(R.string.msg_error_subscribe), 
						false);
			}
		} else {
			// A null result from a failed request shows the same error as a rejected one.
			ServiceHelper.showConfirmDialog(
					activity,
					activity.getString(R.string.error), 
					activity.getString(R.string.msg_error_subscribe), 
					false);
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = new LoadingDialog(activity);
		activity.progressDialog.setMessage(activity.getString(R.string.pleasewait));
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
