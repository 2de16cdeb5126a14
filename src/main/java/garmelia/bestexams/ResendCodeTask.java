package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Resends the mobile verification code and reports the result in a dialog or toast.
 */
final class ResendCodeTask extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	private String result;
	private LoadingDialog progressDialog;
	
	ResendCodeTask(ActSignUpV2 paramSignUp)
	{
		activity = paramSignUp;
	}
	
	private String resendCode(String... args)
	{		
		try
		{			
			result = ServiceHelper.sendMobileVerifyCode(activity.userId, args[0]);
			
			// The sent value is appended as an extra pipe field so onPostExecute can show it.
			if(result != null)
				result += "|" + args[0];			
		}
		catch (Exception e) {}
		
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return resendCode((String[]) paramArrayOfObject);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String result = (String) paramObject;
		
		try
		{
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch (Exception e) {}
		
		// Any exception, such as a reply with too few fields, is swallowed and nothing is shown.
		try
		{
			if(result != null)
			{
				String[] arr = result.split("\\|");
				
				if(arr[0].toLowerCase().equals("true"))
				{			
					// Assumes three reply fields before the appended value, e.g. "true|A|B" plus
					// "|" plus the value puts the value at index 3.
					String displayMessage = activity.getString(R.string.msg_success_resend).replace("[mob_num]", arr[3]);
					
					ServiceHelper.showConfirmDialog(activity, activity.getString(R.string.resend), 
							displayMessage, false);
					
					// Field 1 of a successful reply is kept in activity.verificationCode.
					activity.verificationCode = arr[1];
				}
				else
				{
					ServiceHelper.showToast(activity, arr[1]);
				}
			}
			else
				ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1003));
		}
		catch (Exception e) {}
		
		super.onPostExecute(paramObject);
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
