package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * Requests login credentials for the address in params[0]; success shows a confirmation dialog,
 * failure a toast.
 */
public final class SendCredentialsTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	ProgressDialog progressDialog;

	public SendCredentialsTask(ActSignUpV2 paramActLogin)
	{
		activity = paramActLogin;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		// Expects a String[] with the address at index 0.
		return ServiceHelper.forgotPassword(((String[]) paramArrayOfObject)[0]);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String str = (String) paramObject;
		try
		{
			if (progressDialog.isShowing())
				progressDialog.cancel();
		}
		catch (Exception e) {}

		// A null reply only closes the progress dialog; no message is shown.
		if (str != null)
		{
			String[] arr = str.split("\\|");

			// Only the first pipe-delimited field decides success.
			if (arr[0].toLowerCase().equals("true"))
				ServiceHelper.showConfirmDialog(activity, "Success",
						"We have sent you an email, please check your emails to get your login credentials.", false);
			else
				ServiceHelper.showToast(activity, "An error occured while processing your request.");
		}

		super.onPostExecute(paramObject);
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.pleasewait));
		progressDialog.show();
		
		super.onPreExecute();
	}
}
