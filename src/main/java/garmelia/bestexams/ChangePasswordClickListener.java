package garmelia.bestexams;

import android.view.View;
import android.widget.EditText;

final class ChangePasswordClickListener implements View.OnClickListener
{
	final ActSettings	settings;

	private final EditText userNameField;
	private final EditText passwordField;
	private final EditText confirmPasswordField;

	ChangePasswordClickListener(ActSettings settings, EditText userNameField,
			EditText passwordField, EditText confirmPwdField)
	{
		this.settings = settings;

		this.userNameField = userNameField;
		this.passwordField = passwordField;
		this.confirmPasswordField = confirmPwdField;
	}


	/**
	 * Every empty field is marked " * ". Length and match are checked only when both password
	 * fields are filled. The length check comes first, so "abc" against "abd" reports the length
	 * error. The minimum is 6 characters after trimming.
	 */
	@Override
	public final void onClick(View view)
	{
		boolean isValid = true;
		String userName = userNameField.getText().toString().trim();
		String newPassword = passwordField.getText().toString().trim();
		String reNewPassword = confirmPasswordField.getText().toString().trim();

		if ( userName.equals( "" ) )
		{
			userNameField.setError( " * " );
			isValid = false;
		}
		else
			userNameField.setError( null );

		if ( newPassword.equals( "" ) )
		{
			passwordField.setError( " * " );
			isValid = false;
		}
		else
			passwordField.setError( null );

		if ( reNewPassword.equals( "" ) )
		{
			confirmPasswordField.setError( " * " );
			isValid = false;
		}
		else
			confirmPasswordField.setError( null );

		if ( !newPassword.equals( "" ) && !reNewPassword.equals( "" ) )
		{
			if ( newPassword.length() < 6 )
			{
				passwordField.setError( settings.getString( R.string.error_1028 ) );
				isValid = false;
			}
			else if ( !newPassword.equals( reNewPassword ) )
			{
				passwordField.setError( settings.getString( R.string.error_1027 ) );
				isValid = false;
			}
			else
			{
				passwordField.setError( null );
			}
		}

		// The parameter order is user name, then new password; ChangePasswordTask reads them by
		// index.
		if ( isValid )
			new ChangePasswordTask( settings ).execute( new String[] { userName, newPassword } );
	}
}
