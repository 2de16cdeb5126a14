/*
 * Activates the account after mobile verification and, on success, signs the user in. The
 * background step turns the three spinner selections into IDs and sends them with activity.userId
 * and the local IP. onPostExecute dismisses its own dialog, then starts SignInTask2 on a true
 * reply, or else shows the reply's message or error_1003.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import java.net.InetAddress;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class RegisterUserTask2 extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;

	RegisterUserTask2(ActSignUpV2 signUp)
	{
		activity = signUp;
	}

	/**
	 * Written on the background thread and returned to onPostExecute; stays null if the call
	 * throws.
	 */
	private String result;
	private LoadingDialog progressDialog;


	/**
	 * Maps the selected board, standard and medium labels to IDs through idsByLabel, as filled by
	 * LoadSpinnerDataTask. Returns null if the service call throws.
	 */
	private String registerUser()
	{
		// A selected label with no idsByLabel entry, such as the choose or other item, yields a
		// null ID that is passed on unchanged.
		String boardID = activity.idsByLabel.get(activity.boardSpinner.getSelectedItem().toString());
		String standardID = activity.idsByLabel.get(activity.standardSpinner.getSelectedItem().toString());
		String mediumID = activity.idsByLabel.get(activity.mediumSpinner.getSelectedItem().toString());

		try
		{
			result = ServiceHelper.activateUserAfterMobileVerify(activity.userId, boardID, standardID, mediumID, ServiceHelper.getLocalIpAddress());
		}
		catch (Exception e) {}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return registerUser();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String reply = (String) result;

		try
		{
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch (Exception e) {}

		if (reply != null)
		{
			String[] resultData = reply.split("\\|");
			if(resultData[0].toLowerCase().equals("true"))
			{				
				// These defaults cover a throwing host lookup; if only getLocalIpAddress throws,
				// the real host name is kept with 127.0.0.1.
				String hostName = "localhost";
				String ipAddress = "127.0.0.1";
				try{
					hostName = InetAddress.getLocalHost().getHostName();
					ipAddress = ServiceHelper.getLocalIpAddress();
				}catch(Exception ex){}
				SignInTask2 signInTask = new SignInTask2(activity);
				signInTask.execute(new String[] { activity.emailField.getText().toString().trim(), 
						activity.passwordField.getText().toString().trim(), hostName, ipAddress});
			}
			else
			{
				try
				{
					// A false reply is expected to carry its message in field 1; when it has none,
					// the fixed English text is shown instead.
					ServiceHelper.showToast(activity, resultData[1]);
				}
				catch(Exception ex)
				{
					ServiceHelper.showToast(activity, "An Error Occurred while processing your request!!");
				}
			}
		}
		else
			ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1003));

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = new LoadingDialog(activity);
    	progressDialog.setCancelable(false);
    	progressDialog.setMessage(activity.getString(R.string.pleasewait));
    	progressDialog.show();
		
		super.onPreExecute();
	}
}
