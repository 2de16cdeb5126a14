/*
 * Requests a mobile verification code for activity.userId and the given number behind a
 * non-cancelable dialog. On a true reply it shows the resend confirmation with the number filled
 * in; otherwise it shows the reply's message or error_1003.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class ResendCodeTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	private String result;
	private LoadingDialog progressDialog;
	
	ResendCodeTask(ActSignUpV2 signUp)
	{
		activity = signUp;
	}
	
	private String resendCode(String... args)
	{		
		try
		{			
			result = ServiceHelper.sendMobileVerifyCode(activity.userId, args[0]);
			
			// The number is appended as an extra field so onPostExecute can show it; [mob_num] is
			// filled from index 3, so the service reply must have exactly three fields, e.g.
			// "true|c|x" plus the number.
			if(result != null)
				result += "|" + args[0];			
		}
		catch (Exception e) {}
		
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return resendCode((String[]) params);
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
		
		// Everything below, including index reads on a short reply, sits in a try whose exceptions
		// are swallowed after the dialog is closed.
		try
		{
			if(reply != null)
			{
				String[] parts = reply.split("\\|");
				
				if(parts[0].toLowerCase().equals("true"))
				{			
					String displayMessage = activity.getString(R.string.msg_success_resend).replace("[mob_num]", parts[3]);
					
					ServiceHelper.showConfirmDialog(activity, activity.getString(R.string.resend), 
							displayMessage, false);
					
					// Field 1 of a successful reply is kept in activity.verificationCode.
					activity.verificationCode = parts[1];
				}
				else
				{
					ServiceHelper.showToast(activity, parts[1]);
				}
			}
			else
				ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1003));
		}
		catch (Exception e) {}
		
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
