/*
 * Signs in with the four strings passed to execute (user name, password, host name and IP), in the
 * order RegisterUserTask2 supplies them. On a true reply it stores the id, the token and the
 * submitted credentials in AppSettings. For a registeruser type it then hands off to
 * LoadMenuDataTask, which reuses and closes activity.loadingDialog. Every other path cancels that
 * dialog and shows error_1004, error_1001 or error_1002.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

public final class SignInTask2 extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;
	private String userName;
	private String password;

	public SignInTask2(ActSignUpV2 signUp)
	{
		activity = signUp;
	}
	
	private String signInUser(String... args)
	{		
		String result = null;
		try
		{			
			result = ServiceHelper.signIn(args[0], args[1], args[2], args[3]);
			// The credentials are recorded only after signIn returns; onPostExecute copies them
			// into AppSettings.
			userName = args[0];
			password = args[1];
		}
		catch (Exception e) {}
		
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return signInUser((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String reply = (String) result;
		if (reply != null)
		{
			String[] parts = reply.split("\\|");
			// Success reply fields read here: 1 user id, 2 session token, 4 user type.
			if (parts[0].toLowerCase().equals("true"))
			{				
				AppSettings.userId = parts[1];
				AppSettings.sessionToken = parts[2];
				AppSettings.userName = userName;
				AppSettings.password = password;			
				
				// The type is lowercased before the comparison, so RegisterUser and REGISTERUSER
				// both match.
				if (parts[4].toLowerCase().equals("registeruser"))					
				{
					(new LoadMenuDataTask(activity)).execute();
				}
				else
				{					
					try
					{
						if (activity.loadingDialog.isShowing())
			        		activity.loadingDialog.cancel();
					}
					catch (Exception ex) {}
				
					ServiceHelper.showToast(activity, activity.getString(R.string.error_1004));
				}
			}
			else
			{
				try
				{
					if (activity.loadingDialog.isShowing())
		        		activity.loadingDialog.cancel();
				}
				catch (Exception ex) {}
				
				ServiceHelper.showToast(activity, activity.getString(R.string.error_1001));
			}
		}
		else
		{			
			try
			{
				if (activity.loadingDialog.isShowing())
	        		activity.loadingDialog.cancel();
			}
			catch (Exception ex) {}
			
			ServiceHelper.showToast(activity, activity.getString(R.string.error_1002));
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.setMessage(activity.getString(R.string.pleasewait) + "\n" + activity.getString(R.string.signin));
		activity.loadingDialog.show();
		
		super.onPreExecute();
	}
}
