/*
 * Checks the change-password form and starts a ChangePasswordTask with the old and new passwords
 * only when every check passes. All three fields are trimmed and blank ones are marked first. The
 * length and match rules run only when both new-password fields are filled.
 */
package garmelia.bestexams;

import android.view.View;
import android.widget.EditText;

final class ChangePasswordClickListener implements View.OnClickListener
{
	final ActSettings	settings;

	private final EditText oldPasswordField;
	private final EditText newPasswordField;
	private final EditText confirmPasswordField;

	ChangePasswordClickListener(ActSettings settings, EditText oldPasswordField,
			EditText newPasswordField, EditText confirmPasswordField)
	{
		this.settings = settings;

		this.oldPasswordField = oldPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}


	@Override
	public final void onClick(View view)
	{
		// Any failed check clears isValid, and a later passing check never sets it back, so every
		// error shows at once.
		boolean isValid = true;
		String oldPassword = oldPasswordField.getText().toString().trim();
		String newPassword = newPasswordField.getText().toString().trim();
		String reNewPassword = confirmPasswordField.getText().toString().trim();

		if ( oldPassword.equals( "" ) )
		{
			oldPasswordField.setError( " * " );
			isValid = false;
		}
		else
			oldPasswordField.setError( null );

		if ( newPassword.equals( "" ) )
		{
			newPasswordField.setError( " * " );
			isValid = false;
		}
		else
			newPasswordField.setError( null );

		if ( reNewPassword.equals( "" ) )
		{
			confirmPasswordField.setError( " * " );
			isValid = false;
		}
		else
			confirmPasswordField.setError( null );

		// Length and match errors both go on the new-password field. Example: new "abc12" with
		// confirm "abc12" fails the six-character minimum; new "abcdef" with confirm "abcdeg"
		// fails the match.
		if ( !newPassword.equals( "" ) && !reNewPassword.equals( "" ) )
		{
			if ( newPassword.length() < 6 )
			{
				newPasswordField.setError( settings.getString( R.string.error_1028 ) );
				isValid = false;
			}
			else if ( !newPassword.equals( reNewPassword ) )
			{
				newPasswordField.setError( settings.getString( R.string.error_1027 ) );
				isValid = false;
			}
			else
			{
				newPasswordField.setError( null );
			}
		}

		// The parameter order is old password, then new password; ChangePasswordTask reads them by
		// index.
		if ( isValid )
			new ChangePasswordTask( settings ).execute( new String[] { oldPassword, newPassword } );
	}
}
