/*
 * Sends the sign-up data stored on ActSignUp to ServiceHelper.createUser in the background, behind
 * a loading dialog, then passes the outcome to ActSignUp.showMessageDialog.
 */
package garmelia.bestexams;

import android.os.AsyncTask;

import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class SignUpTask extends AsyncTask
{
	final ActSignUp	signUp;

	private LoadingDialog	progressDialog;

	SignUpTask(ActSignUp signUp)
	{
		this.signUp = signUp;
	}


	@Override
	protected final Object doInBackground(Object... params)
	{
		// language holds the chosen language's display value and hostAddress the host address. This
		// older form has no mobile number.
		return ServiceHelper.createUser(signUp.email, signUp.password, signUp.firstName, signUp.middleName,
				signUp.lastName, LanguageCodes.languageIds.get(signUp.language), signUp.hostAddress, "");
	}


	@Override
	protected final void onPostExecute(Object result)
	{
		String reply = (String) result;
		try{
			if ( progressDialog.isShowing() )
			{
				progressDialog.dismiss();
			}
		}catch(Exception ex){}

		// A null reply only closes the loading dialog, and no message is shown.
		if ( reply != null )
		{
			// The status part is compared in lower case. Example: "false|Email already used" calls
			// showMessageDialog(0, "Email already used"), while "True|..." calls
			// showMessageDialog(1, null).
			String[] parts = reply.split( "\\|" );

			if ( parts[0].toLowerCase().equals( "true" ) )
			{
				signUp.showMessageDialog( 1, null );
			}
			else
				signUp.showMessageDialog( 0, parts[1] );
		}
		
		super.onPostExecute( result );

	}


	@Override
	protected final void onPreExecute()
	{
		progressDialog = new LoadingDialog(signUp);
		progressDialog.setMessage( signUp.getString( R.string.pleasewait ) );
		progressDialog.setCancelable( false );
		progressDialog.show();
		super.onPreExecute();
	}
}
