/*
 * Runs the password change off the UI thread. A loading dialog, built in the constructor and shown
 * in onPreExecute, blocks the screen while ServiceHelper.changePassword runs. onPostExecute closes
 * the dialog and reports the reply.
 */
package garmelia.bestexams;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class ChangePasswordTask extends AsyncTask
{
	final ActSettings	settings;

	private LoadingDialog	progressDialog;

	ChangePasswordTask(ActSettings settings)
	{
		this.settings = settings;
		progressDialog = new LoadingDialog(settings);
	}


	@Override
	protected final Object doInBackground(Object... params)
	{
		// The stored "uname" is sent along with the typed old password; it falls back to "" if
		// nothing is stored.
		String userName = settings.getSharedPreferences( "!3E$+E%^m$", Context.MODE_PRIVATE ).getString( "uname", "" );
		
		return ServiceHelper.changePassword(userName,
				(String) params[0], (String) params[1] );
	}


	@Override
	protected final void onPostExecute(Object result)
	{
		String reply = (String) result;
		String[] parts = new String[1];
		parts[0] = "";
		
		try
		{
			if(progressDialog.isShowing())
				progressDialog.cancel();
			
			// A null reply gets the generic error_1039 toast instead.
			if ( reply != null )
			{
				// The reply is read as status|message, and the status is compared in lower case.
				// Example: "TRUE|Password changed" closes the change-password dialog and toasts
				// "Password changed". A false status leaves the dialog open but still toasts its
				// message.
				parts = reply.split( "\\|" );
	
				if ( parts[0].toLowerCase().equals( "true" ) )
				{
					settings.changePasswordDialog.cancel();
				}
				Toast.makeText( settings.getApplicationContext(), parts[1],
						Toast.LENGTH_LONG ).show();
			}
			else
				ServiceHelper.showToast(settings, settings.getString(R.string.error_1039));
		}
		catch(Exception e){}

		super.onPostExecute( result );

	}


	@Override
	protected final void onPreExecute()
	{
		progressDialog.setMessage( settings.getString( R.string.pleasewait ) );
		progressDialog.setCancelable( false );
		progressDialog.show();
		super.onPreExecute();
	}
}
