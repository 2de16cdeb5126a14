/*
 * Checks the ActSignUp form and starts a SignUpTask only when every check passes. The trimmed
 * inputs, spinner choice and local host address are written into fields of the activity, which is
 * how SignUpTask receives them. Checks run in field order, and each one sets or clears that
 * field's error.
 */
package garmelia.bestexams;

import android.view.View;

import java.net.InetAddress;

import garmelia.bestexams.reports.ServiceHelper;

final class SignUpSubmitClickListener implements View.OnClickListener
{
	final ActSignUp	signUp;

	SignUpSubmitClickListener(ActSignUp signUp)
	{
		this.signUp = signUp;
	}


	/**
	 * Each failed check adds one line to errors and sets the same text on its field. The
	 * confirm-password text is kept in signUp.confirmPassword and the spinner choice in signUp.language.
	 */
	@Override
	public final void onClick(View view)
	{
		boolean isValid = true;
		String errors = "";
		// The middle name is copied but never checked, so it may be empty.
		signUp.firstName = signUp.firstNameField.getText().toString().trim();
		signUp.lastName = signUp.lastNameField.getText().toString().trim();
		signUp.middleName = signUp.middleNameField.getText().toString().trim();
		signUp.email = signUp.emailField.getText().toString().trim();
		signUp.password = signUp.passwordField.getText().toString().trim();
		signUp.confirmPassword = signUp.confirmPasswordField.getText().toString().trim();
		// The spinner shows LanguageCodes.languageNames, whose first entry is the "choose" prompt
		// checked further down.
		signUp.language = signUp.languageSpinner.getSelectedItem().toString();

		if ( signUp.firstName.equals( "" ) )
		{
			isValid = false;
			errors += signUp.getString( R.string.error_1022 ) + "\n";
			signUp.firstNameField.setError( signUp.getString( R.string.error_1022 ) );
		}
		else
			signUp.firstNameField.setError( null );

		if ( signUp.lastName.equals( "" ) )
		{
			isValid = false;
			errors += signUp.getString( R.string.error_1023 ) + "\n";
			signUp.lastNameField.setError( signUp.getString( R.string.error_1023 ) );
		}
		else
			signUp.lastNameField.setError( null );

		// An empty email gets error_1025. Only a non-empty one is tested with
		// ServiceHelper.isValidEmail, and failing that gives error_1030.
		if ( signUp.email.equals( "" ) )
		{
			isValid = false;
			errors += signUp.getString( R.string.error_1025 ) + "\n";
			signUp.emailField.setError( signUp.getString( R.string.error_1025 ) );
		}
		else if ( !ServiceHelper.isValidEmail( signUp.email ) )
		{
			isValid = false;
			errors += signUp.getString( R.string.error_1030 ) + "\n";
			signUp.emailField.setError( signUp.getString( R.string.error_1030 ) );
		}
		else
			signUp.emailField.setError( null );

		// With both the password and its confirmation filled in, the password must have at least 6
		// characters and match the confirm text.
		if ( !signUp.password.equals( "" ) && !signUp.confirmPassword.equals( "" ) )
		{
			// Example: password and confirm both "abc12" have five characters, so they fail here
			// with error_1028 before the match is checked.
			if ( signUp.password.length() < 6 )
			{
				isValid = false;
				errors += signUp.getString( R.string.error_1028 ) + "\n";
				signUp.passwordField.setError( signUp
						.getString( R.string.error_1028 ) );
			}
			else if ( !signUp.password.equals( signUp.confirmPassword ) )
			{
				isValid = false;
				errors += signUp.getString( R.string.error_1027 ) + "\n";
				signUp.passwordField.setError( signUp
						.getString( R.string.error_1027 ) );
			}
			else
			{
				signUp.passwordField.setError( null );
			}
		}
		else
		{
			// Reached when either password field is blank; each blank one gets its own message,
			// and a filled one has its error cleared. Example: password "secret1" with a blank
			// confirm shows only error_1029, on the confirm field.
			isValid = false;

			if ( signUp.password.equals( "" ) )
			{
				errors += signUp.getString( R.string.error_1024 ) + "\n";
				signUp.passwordField.setError( signUp
						.getString( R.string.error_1024 ) );
			}
			else
				signUp.passwordField.setError( null );

			if ( signUp.confirmPassword.equals( "" ) )
			{
				errors += signUp.getString( R.string.error_1029 ) + "\n";
				signUp.confirmPasswordField.setError( signUp
						.getString( R.string.error_1029 ) );
			}
			else
				signUp.confirmPasswordField.setError( null );
		}
		
		try
		{
			// If the lookup fails, hostAddress keeps its earlier value.
			signUp.hostAddress = InetAddress.getLocalHost().getHostAddress();
		}
		catch(Exception ex){}
		
		// No language chosen: the toast tells so and nothing is sent.
		if ( signUp.language.equals( signUp.getString( R.string.choose ) ) )
		{
			// This check runs after the field checks, so the toast can appear together with field
			// errors.
			isValid = false;
			ServiceHelper.showToast(signUp, signUp.getString( R.string.error_1026 ) );
		}

		if ( isValid )
		{
			new SignUpTask( signUp ).execute( new Void[0] );
		}
	}
}
