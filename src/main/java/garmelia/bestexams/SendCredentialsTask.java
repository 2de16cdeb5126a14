/*
 * Sends a forgot-password request for the string passed to execute, then closes its ProgressDialog
 * and reports success with a confirmation dialog or failure with a toast.
 */
package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

public final class SendCredentialsTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	ProgressDialog progressDialog;

	public SendCredentialsTask(ActSignUpV2 signUp)
	{
		activity = signUp;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Only element 0 of the String[] given to execute is used.
		return ServiceHelper.forgotPassword(((String[]) params)[0]);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String reply = (String) result;
		try
		{
			if (progressDialog.isShowing())
				progressDialog.cancel();
		}
		catch (Exception e) {}

		// A null reply closes the dialog and shows nothing further.
		if (reply != null)
		{
			String[] parts = reply.split("\\|");

			if (parts[0].toLowerCase().equals("true"))
				ServiceHelper.showConfirmDialog(activity, "Success",
						"We have sent you an email, please check your emails to get your login credentials.", false);
			else
				ServiceHelper.showToast(activity, "An error occured while processing your request.");
		}

		super.onPostExecute(result);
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
