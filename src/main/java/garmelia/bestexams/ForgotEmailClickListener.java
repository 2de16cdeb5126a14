/*
 * Checks the email typed in the forgot-details dialog. Once it is non-empty and passes
 * ServiceHelper.isValidEmail, the listener closes the dialog and starts a SendCredentialsTask with
 * the trimmed address.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import garmelia.bestexams.reports.ServiceHelper;

final class ForgotEmailClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;
	private final EditText	emailField;
	private final Dialog	dialog;


	ForgotEmailClickListener(ActSignUpV2 signUp, EditText emailField, Dialog dialog)
	{
		this.signUp = signUp;
		this.emailField = emailField;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View view)
	{

		// The blank check runs first, so an empty field gets only the "*" marker, never the
		// invalid-address message.
		if ( emailField.getText().toString().trim().equals( "" ) )
		{
			emailField.setError( "*" );
		}
		else if ( !ServiceHelper.isValidEmail( emailField.getText().toString()
				.trim() ) )
		{
			emailField.setError( "Not a valid email address" );
		}
		else
		{
			dialog.cancel();
			emailField.setError( null );
			new SendCredentialsTask(signUp).execute( new String[] { emailField.getText().toString()
					.trim() } );
		}
	}
}
