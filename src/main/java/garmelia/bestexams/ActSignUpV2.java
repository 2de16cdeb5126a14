/*
 * Drives a six-step sign-up wizard in which exactly one step panel is visible at a time;
 * currentStep and stepIds decide which one. Launched with no extras, it is a plain sign-up that
 * prefills the email from the device's first Google account. Launched with extras, it is a
 * Facebook sign-up that prefills names and email and records that fact in the shared preferences
 * read by ActSettings. Static helpers take the activity and work on its package-visible fields and
 * flags: validating names, contact details and spinner choices, building the forgot-password,
 * already-registered and resend-code dialogs, and posting to the Facebook feed. onCreate must run
 * before any helper, since it binds every view and fills stepIds.
 */
package garmelia.bestexams;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

public class ActSignUpV2 extends Activity {
	/**
	 * Arrays.asList gives a fixed-size list; postToFacebookWall checks each entry against the
	 * session's granted permissions.
	 */
	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	private Button signUpButton, verifyButton, resendButton, finishButton;
	EditText firstNameField, middleNameField, lastNameField, mobileNoField, emailField, passwordField,
			confirmPasswordField, confirmationCodeField;
	Spinner languageSpinner, boardSpinner, mediumSpinner, standardSpinner;
	LoadingDialog loadingDialog;
	/**
	 * Indexed by step number, 0 to 5; showStep shows the view at index currentStep and hides the
	 * others.
	 */
	int[] stepIds;
	/**
	 * onCreate seeds this map with the localized "other" label mapped to the id "0".
	 */
	HashMap<String, String> idsByLabel = new HashMap<String, String>();
	String verificationCode = "", userId = "";
	/**
	 * Returns the name of the first account of type "com.google", or null if the device has none;
	 * onCreate passes that null straight to setText.
	 */
	private static String getGoogleAccountName(Context context) {
		Account account = null;
		Account[] googleAccounts = AccountManager.get(context).getAccountsByType("com.google");
		if (googleAccounts.length > 0)
			account = googleAccounts[0];
		return account != null ? account.name : null;
	}

	/** Posts to the user's Facebook feed, asking for publish permissions first if they are missing. */
	static void postToFacebookWall(ActSignUpV2 activity, String message, String name, String caption,
			String description, String link, String picture) {
		try {
			// With no active session the method returns without posting and without requesting
			// permissions.
			Session session = Session.getActiveSession();
			if (session != null) {
				Collection<String> permissions = session.getPermissions();
				boolean hasPermissions = true;
				// Stops at the first required permission the session lacks; one missing entry is
				// enough to switch to the permission request.
				for (String permission : PUBLISH_PERMISSIONS)
					if (!permissions.contains(permission)) {
						hasPermissions = false;
						break;
					}
				if (!hasPermissions) {
					// The flag records that publishing is awaiting a grant; the message arguments
					// are not kept, so the post has to be made again by a later call.
					activity.isPublishPending = true;
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity,
							PUBLISH_PERMISSIONS));
					return;
				}
				Bundle params = new Bundle();
				params.putString("message", message);
				params.putString("name", name);
				params.putString("caption", caption);
				params.putString("link", link);
				params.putString("picture", picture);
				params.putString("description", description);
				// POSTs the six parameters to the Graph API "me/feed" path, and
				// FacebookRequestCallback2 receives the response for this activity.
				Request request = new Request(session, "me/feed", params, HttpMethod.POST,
						new FacebookRequestCallback2(activity));
				// RequestAsyncTask sends the request off the UI thread, so this method returns
				// before the post completes.
				new RequestAsyncTask(request).execute();
			}
		} catch (Exception e) {
			// posting is optional, failures are ignored
		}
	}

	static void setCodeConfirmed(ActSignUpV2 activity) {
		activity.isCodeConfirmed = true;
	}

	static void showForgotPasswordDialog(ActSignUpV2 activity) {
		Dialog dialog = new Dialog(activity);
		View content = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.alert_forgot_signup, null);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(activity, content);
		EditText dialogEmailField = (EditText) content.findViewById(R.id.txtEmail);
		// Copies whatever the main form's email field holds at the moment the dialog opens; later
		// edits to the form don't reach the dialog.
		dialogEmailField.setText(((EditText) activity.findViewById(R.id.txtEmail)).getText().toString());
		Button sendButton = (Button) content.findViewById(R.id.btnSend);
		Button cancelButton = (Button) content.findViewById(R.id.btnCancel);
		sendButton.setOnClickListener(new ForgotEmailClickListener(activity, dialogEmailField, dialog));
		cancelButton.setOnClickListener(new DialogCancelClickListener2(activity, dialog));
		// This listener gets the whole inflated content view rather than a single widget;
		// btnCancel and btnCancel1 each get their own listener with the same dialog.
		content.findViewById(R.id.btnForgotOpener).setOnClickListener(new ShowForgotDetailsClickListener(activity, content));
		content.findViewById(R.id.btnCancel1).setOnClickListener(new DialogCancelClickListener22(activity, dialog));
		// The title bar is removed before setContentView, because Android rejects window features
		// requested after the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	static void showAlreadyRegisteredDialog(ActSignUpV2 activity) {
		Dialog dialog = new Dialog(activity);
		View content = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.alert_signup_already_registered, null);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(activity, content);
		content.findViewById(R.id.btnSignInWithFB).setOnClickListener(
				new FacebookLoginClickListener(activity, dialog));
		// The cancel button gets a listener holding this dialog, so it can close the dialog
		// without touching the activity's views.
		content.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissClickListener(activity, dialog));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * Both fields are checked even when the first fails, so every empty field shows its own error;
	 * text is trimmed first, so "   " counts as empty and gets the required error.
	 */
	static boolean validateNames(ActSignUpV2 activity) {
		boolean result = true;
		String firstNameText = activity.firstNameField.getText().toString().trim();
		String lastNameText = activity.lastNameField.getText().toString().trim();
		if (!firstNameText.equals("") && firstNameText != null)
			activity.firstNameField.setError(null);
		else {
			activity.firstNameField.setError(activity.getString(R.string.required));
			result = false;
		}
		if (!lastNameText.equals("") && lastNameText != null)
			activity.lastNameField.setError(null);
		else {
			activity.lastNameField.setError(activity.getString(R.string.required));
			result = false;
		}
		return result;
	}

	/**
	 * Every field is checked and marked before the language check, so all field errors show at
	 * once; the method returns true only when all fields pass and a language is chosen.
	 */
	static boolean validateContactDetails(ActSignUpV2 activity) {
		boolean result = false;
		boolean fieldsValid = true;
		String mobile = activity.mobileNoField.getText().toString().trim();
		String email = activity.emailField.getText().toString().trim();
		String password = activity.passwordField.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordField.getText().toString().trim();
		if (!mobile.equals("") && mobile != null)
			activity.mobileNoField.setError(null);
		else {
			activity.mobileNoField.setError(activity.getString(R.string.required));
			fieldsValid = false;
		}
		if (!email.equals("") && email != null) {
			// A non-empty email still fails if ServiceHelper.isValidEmail rejects its format, and
			// that shows error_1030 instead of the required message.
			if (!ServiceHelper.isValidEmail(email)) {
				activity.emailField.setError(activity.getString(R.string.error_1030));
				fieldsValid = false;
			} else
				activity.emailField.setError(null);
		} else {
			activity.emailField.setError(activity.getString(R.string.required));
			fieldsValid = false;
		}
		// When both passwords are filled, length is checked before equality: "abc12" (5
		// characters) gets error_1028 even if the two match. A mismatch puts error_1027 on the
		// password field, not the confirm field.
		if (!password.equals("") && !confirmPassword.equals("")) {
			// passwords need at least 6 characters
			if (password.length() < 6) {
				activity.passwordField.setError(activity.getString(R.string.error_1028));
				fieldsValid = false;
			} else if (!password.equals(confirmPassword)) {
				activity.passwordField.setError(activity.getString(R.string.error_1027));
				fieldsValid = false;
			} else
				activity.passwordField.setError(null);
		} else {
			// When either password is empty, each empty field is marked required on its own and
			// the length and match checks are skipped.
			if (password.equals("")) {
				activity.passwordField.setError(activity.getString(R.string.required));
				fieldsValid = false;
			} else
				activity.passwordField.setError(null);
			if (confirmPassword.equals("")) {
				activity.confirmPasswordField.setError(activity.getString(R.string.required));
				fieldsValid = false;
			} else
				activity.confirmPasswordField.setError(null);
		}
		// Position 0 is treated as no language chosen: a toast is shown and result stays false
		// even when every field is valid.
		if (activity.languageSpinner.getSelectedItemPosition() == 0)
			ServiceHelper.showToast(activity, activity.getString(R.string.error_1026));
		else
			result = fieldsValid;
		return result;
	}

	static void showResendConfirmCodeDialog(ActSignUpV2 activity) {
		Dialog dialog = new Dialog(activity);
		View content = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.alert_resend_confirm_code, null);
		EditText dialogMobileNoField = (EditText) content.findViewById(R.id.txtMobileNo);
		Button sendButton = (Button) content.findViewById(R.id.btnSend);
		Button cancelButton = (Button) content.findViewById(R.id.btnCancel);
		// The dialog's own mobile-number field and the dialog itself go to ResendClickListener,
		// which reads the number when Send is clicked.
		sendButton.setOnClickListener(new ResendClickListener(activity, dialog, dialogMobileNoField));
		cancelButton.setOnClickListener(new DismissClickListener(activity, dialog));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(activity, content);
		dialog.setContentView(content);
		dialog.show();
	}

	/**
	 * Hides every panel except the one at currentStep; for example, 2 shows R.id.step3. A value
	 * outside 0 to 5 hides all six.
	 */
	protected final void showStep(int currentStep) {
		for (int i = 0; i < stepIds.length; i++)
			if (i == currentStep)
				findViewById(stepIds[i]).setVisibility(View.VISIBLE);
			else
				findViewById(stepIds[i]).setVisibility(View.GONE);
	}

	/**
	 * Collects one line per spinner still at position 0, the placeholder, and shows them in a
	 * single toast. With the board and medium unselected, the toast holds the error_1034 and
	 * error_1036 texts on two lines; trim drops the trailing newline.
	 */
	public final boolean validateSelections() {
		boolean result = true;
		String errorMessage = "";
		if (boardSpinner.getSelectedItemPosition() == 0) {
			errorMessage = errorMessage + getString(R.string.error_1034) + "\n";
			result = false;
		}
		if (standardSpinner.getSelectedItemPosition() == 0) {
			errorMessage = errorMessage + getString(R.string.error_1035) + "\n";
			result = false;
		}
		if (mediumSpinner.getSelectedItemPosition() == 0) {
			errorMessage = errorMessage + getString(R.string.error_1036) + "\n";
			result = false;
		}
		if (!result)
			ServiceHelper.showToast(this, errorMessage.trim());
		return result;
	}

	protected final void openFacebookSession() {
		try {
			// Passing true lets the Facebook SDK show its login UI when no cached session can be
			// opened; FacebookSessionCallback3 gets the state changes for this activity.
			Session.openActiveSession(this, true, new FacebookSessionCallback3(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Forwards login and permission results to the Facebook session so those flows can
			// finish; with no active session the resulting NullPointerException is caught and only
			// printed.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always leads to ActLogin, whatever screen opened the wizard.
		Intent actLogin = new Intent(this, ActLogin.class);
		finish();
		startActivity(actLogin);
	}

	/**
	 * The wizard starts on the first panel, index 0 of stepIds.
	 */
	int currentStep = 0;
	String encryptedFacebookId = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stepIds must be filled before showStep runs at the end of onCreate, since showStep loops
		// over it.
		stepIds = new int[] { R.id.step1, R.id.step2, R.id.step3, R.id.step4, R.id.step5, R.id.step6 };
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.sign_up_v2);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));
		idsByLabel.put(getString(R.string.other), "0");
		signUpButton = (Button) findViewById(R.id.btnSignUp);
		verifyButton = (Button) findViewById(R.id.btnVerify);
		resendButton = (Button) findViewById(R.id.btnResend);
		finishButton = (Button) findViewById(R.id.btnFinish);
		firstNameField = (EditText) findViewById(R.id.txtFirstName);
		mobileNoField = (EditText) findViewById(R.id.txtMobileNo);
		middleNameField = (EditText) findViewById(R.id.txtMiddleName);
		lastNameField = (EditText) findViewById(R.id.txtLastName);
		emailField = (EditText) findViewById(R.id.txtEmail);
		passwordField = (EditText) findViewById(R.id.txtPassword);
		confirmPasswordField = (EditText) findViewById(R.id.txtCofirmPass);
		confirmationCodeField = (EditText) findViewById(R.id.txtConfirmationCode);
		languageSpinner = (Spinner) findViewById(R.id.spnUILanguage);
		boardSpinner = (Spinner) findViewById(R.id.spnBoard);
		mediumSpinner = (Spinner) findViewById(R.id.spnMedium);
		standardSpinner = (Spinner) findViewById(R.id.spnStandard);
		// Spinner data loads only when the language spinner is empty.
		if (languageSpinner.getCount() <= 0)
			new LoadSpinnerDataTask(this).execute();
		findViewById(R.id.btnNext).setOnClickListener(new WizardNextClickListener(this));
		findViewById(R.id.btnPrev).setOnClickListener(new WizardPrevClickListener(this));

		// The presence of any extras decides the mode. With none, this is a plain sign-up and the
		// Facebook flag is stored as false. With extras, the flag is stored as true and the
		// provided names and email prefill the form.
		if (getIntent().getExtras() == null) {
			emailField.setText(getGoogleAccountName(this));
			// commit writes the value synchronously, so ActSettings reads the current sign-in mode
			// when it later checks this flag in its onStart.
			getSharedPreferences("!3E$+E%^m$", MODE_PRIVATE).edit().putBoolean("IS_SIGN_IN_WITH_FACEBOOK", false)
					.commit();
		} else {
			isSignInWithFacebook = true;
			getSharedPreferences("!3E$+E%^m$", MODE_PRIVATE).edit().putBoolean("IS_SIGN_IN_WITH_FACEBOOK", true)
					.commit();
			String firstName = getIntent().getExtras().getString("FirstName");
			String lastName = getIntent().getExtras().getString("LastName");
			String email = getIntent().getExtras().getString("Email");
			if (firstName != null && !firstName.equals(""))
				firstNameField.setText(firstName);
			if (lastName != null && !lastName.equals(""))
				lastNameField.setText(lastName);
			// A missing or empty Facebook email falls back to the first Google account name, which
			// can itself be null.
			if (email != null && !email.equals(""))
				emailField.setText(email);
			else
				emailField.setText(getGoogleAccountName(this));
		}
		showStep(currentStep);
	}

	/**
	 * Set in onPause; onStart wires its listeners only while this is false, which is during starts
	 * before the first pause.
	 */
	private boolean isPaused = false;

	@Override
	protected void onPause() {
		isPaused = true;
		super.onPause();
	}

	boolean isCodeConfirmed = false;
	boolean isSignInWithFacebook = false;

	@Override
	protected void onStart() {
		super.onStart();

		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		if (!isPaused) {
			// When ServiceHelper reports a non-empty device number, it fills the mobile field and
			// the field is locked against editing.
			if (ServiceHelper.getPhoneNumber(this) != null && !ServiceHelper.getPhoneNumber(this).equals("")) {
				mobileNoField.setText(ServiceHelper.getPhoneNumber(this));
				mobileNoField.setEnabled(false);
			}
			// Listeners set on views stay attached across pause and restart, so they only need to
			// be wired before the first pause.
			signUpButton.setOnClickListener(new FacebookSignUpClickListener(this));
			resendButton.setOnClickListener(new WizardSubmitClickListener(this));
			verifyButton.setOnClickListener(new VerifyCodeClickListener(this));
			finishButton.setOnClickListener(new ResendCodeClickListener(this));
			findViewById(R.id.btnNextSignup).setOnClickListener(new WizardSkipClickListener(this));
		}
	}

	boolean isPublishPending = false;

	@Override
	protected void onStop() {
		// Tracking is stopped before super.onStop, closing the analytics period opened in onStart.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
}
