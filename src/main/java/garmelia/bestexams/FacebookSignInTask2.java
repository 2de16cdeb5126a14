/*
 * Signs in with the three strings passed to execute. On a true reply it stores the session in
 * AppSettings, switches the default locale to match the medium code, and hands off to
 * LoadMenuDataTask. The pipe-separated reply carries the flag in field 0, the user id, session
 * token and medium code in fields 1 to 3, and the user type in field 4. onPreExecute creates
 * activity.loadingDialog; the failure paths here cancel it, and LoadMenuDataTask closes it on the
 * success path.
 */
package garmelia.bestexams;

import android.content.res.Configuration;
import android.os.AsyncTask;

import java.util.Locale;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

public final class FacebookSignInTask2 extends AsyncTask<Object, Void, Object>
{
	final ActSignUpV2 activity;

	public FacebookSignInTask2(ActSignUpV2 signUp)
	{
		activity = signUp;
	}
	
	/**
	 * Any exception from the service call is swallowed and becomes null, which onPostExecute
	 * reports with error_1002.
	 */
	private static String signInWithFacebook(String... args)
	{		
		String result = null;
		try
		{			
			result = ServiceHelper.signInWithFacebook(args[0], args[1], args[2]);
		}
		catch (Exception e) {}
		
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return signInWithFacebook((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{		
		String reply = (String) result;
		if (reply != null)
		{
			// split takes a regex, so the pipe is escaped; a reply of "true|u|t|m|RegisterUser"
			// gives five parts.
			String[] parts = reply.split("\\|");
			if (parts[0].toLowerCase().equals("true"))
			{				
				AppSettings.userId = parts[1];
				AppSettings.sessionToken = parts[2];
				AppSettings.mediumCode = parts[3];
				
				// Apply the locale that matches the user's medium
				String languageCode = "en";
				if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode))
					languageCode = "gj";
				else if(AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode))
					languageCode = "hn";
				
				Locale locale = new Locale(languageCode);
				Locale.setDefault(locale);
				Configuration configuration = new Configuration();
				configuration.locale = locale;
				activity.getBaseContext().getResources().updateConfiguration(configuration, 
						activity.getBaseContext().getResources().getDisplayMetrics());
				
				// The flag is committed before the user type is checked, so it is set even when
				// the type is then rejected with error_1004.
				activity.getSharedPreferences("!3E$+E%^m$", activity.MODE_PRIVATE).edit()
				.putBoolean("IS_SIGN_IN_WITH_FACEBOOK", true).commit();
				
				// Only a user type of registeruser, compared after lowercasing, continues to the
				// menu.
				if (parts[4].toLowerCase().equals("registeruser"))
					(new LoadMenuDataTask(activity)).execute();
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
