/*
 * Runs a sign-up form and reports the outcome in a message dialog. onCreate keeps the screen on,
 * hides the title bar, binds the name, email and password fields and the language spinner, then
 * starts LanguageLoadTask to fill the spinner in the background. onStart begins analytics tracking
 * and attaches the cancel and submit listeners, and onStop ends tracking. showMessageDialog is the
 * public way to show a result: a fixed success text, or a caller-supplied error message. The form
 * fields are package-visible, so other classes in this package that are given this activity can
 * read them.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.model.TopicSpinnerAdapter;
import garmelia.bestexams.reports.ServiceHelper;

public class ActSignUp extends Activity {
	/**
	 * Only successCode is compared in showMessageDialog; any other value, 0 included, takes the
	 * error branch.
	 */
	private final int successCode = 1, errorCode = 0;
	private Button cancelButton, signUpButton;
	EditText firstNameField, lastNameField, middleNameField, emailField, passwordField, confirmPasswordField;
	Spinner languageSpinner;
	TopicSpinnerAdapter languageAdapter;
	String firstName, lastName, middleName, email, password, confirmPassword, language, hostAddress;

	/**
	 * With resultCode equal to successCode the fixed email-sent text is shown and message is ignored;
	 * any other value shows message under the error title.
	 */
	public final void showMessageDialog(int resultCode, String message) {
		final Dialog msgDialog = new Dialog(this);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelling disabled, the back key and outside touches leave the dialog open; only
		// the yes button's listener can act on it.
		msgDialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View msgDialogContent = inflater.inflate(R.layout.alert_msg_dialog, null);
		// For example, showMessageDialog(1, "x") shows the email-sent text under the success title
		// and drops "x", while showMessageDialog(0, "x") shows "x" under the error title.
		if (resultCode == successCode) {
			((TextView) msgDialogContent.findViewById(R.id.lblMsg)).setText(getString(R.string.msg_email_sent));
			((TextView) msgDialogContent.findViewById(R.id.popUpTitle)).setText(getString(R.string.success));
		} else {
			((TextView) msgDialogContent.findViewById(R.id.lblMsg)).setText(message);
			((TextView) msgDialogContent.findViewById(R.id.popUpTitle)).setText(getString(R.string.error));
		}
		Button yesButton = (Button) msgDialogContent.findViewById(R.id.btnYes);
		// The listener gets the same resultCode value, so it can act on the result as well as close
		// the dialog.
		yesButton.setOnClickListener(new DialogOkClickListener(this, resultCode, msgDialog));
		msgDialog.setContentView(msgDialogContent);
		msgDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		msgDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Closes this screen without starting any other activity.
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));
		cancelButton = (Button) findViewById(R.id.btnCancel);
		signUpButton = (Button) findViewById(R.id.btnSignUp);
		firstNameField = (EditText) findViewById(R.id.txtFirstName);
		lastNameField = (EditText) findViewById(R.id.txtLastName);
		middleNameField = (EditText) findViewById(R.id.txtMiddleName);
		emailField = (EditText) findViewById(R.id.txtEmail);
		passwordField = (EditText) findViewById(R.id.txtPassowrd);
		confirmPasswordField = (EditText) findViewById(R.id.txtConfirmPassoword);
		languageSpinner = (Spinner) findViewById(R.id.spnUILanguage);
		// The task runs asynchronously, so the language spinner may still be empty when onStart
		// attaches the listeners.
		new LanguageLoadTask(this).execute();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so analytics sees one start and one stop per visible
		// period.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		// Listeners are attached in onStart, so they are set again each time the activity becomes
		// visible.
		cancelButton.setOnClickListener(new FinishActivityClickListener(this));
		signUpButton.setOnClickListener(new SignUpSubmitClickListener(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only a hint asking the runtime to collect garbage before tracking stops; it does not
		// force a collection.
		System.gc();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}
}
