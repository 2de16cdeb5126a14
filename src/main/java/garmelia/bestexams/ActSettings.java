/*
 * Runs the settings screen: two checkboxes control whether exam schedules and exam results get
 * posted, and a button opens a change-password dialog. onCreate binds the checkboxes and swaps
 * fonts when a non-default medium is active. onStart attaches the checkbox listeners and decides
 * whether the password button is shown, using a sign-in flag kept in the private preferences file.
 * It then restores both checkbox states from that same file.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public class ActSettings extends Activity {
	/**
	 * Package-visible field holding the dialog most recently built by showChangePasswordDialog;
	 * each call replaces it with a new Dialog.
	 */
	Dialog changePasswordDialog;
	private CheckBox scheduleCheckBox, resultCheckBox;

	protected final void showChangePasswordDialog() {
		changePasswordDialog = new Dialog(this);
		changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View content = LayoutInflater.from(this).inflate(R.layout.alert_changepassword, null);
		// Fonts are swapped only when the selected medium code differs from the default language
		// code; otherwise the layout's own fonts stay.
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this, content);
		Button saveButton = (Button) content.findViewById(R.id.btnSave);
		Button cancelButton = (Button) content.findViewById(R.id.btnCancel);
		EditText oldPasswordField = (EditText) content.findViewById(R.id.txtOldPassword);
		EditText newPasswordField = (EditText) content.findViewById(R.id.txtNewPassword);
		EditText confirmPasswordField = (EditText) content.findViewById(R.id.txtConfrimPassword);
		cancelButton.setOnClickListener(new CancelDialogClickListener(this));
		// The three password fields are handed to the save listener itself, so it reads their text
		// at click time rather than at dialog creation.
		saveButton.setOnClickListener(new ChangePasswordClickListener(this, oldPasswordField, newPasswordField,
				confirmPasswordField));
		changePasswordDialog.setContentView(content);
		// Width fills the screen and height wraps the content; this is set after setContentView so
		// it applies to the inflated layout.
		changePasswordDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		changePasswordDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		scheduleCheckBox = (CheckBox) findViewById(R.id.chkFBExamScheducled);
		resultCheckBox = (CheckBox) findViewById(R.id.chkFBExamResult);
		if (!AppSettings.mediumCode.equals(LanguageCodes.defaultValue))
			ServiceHelper.applyFonts(this, getWindow().getDecorView().findViewById(android.R.id.content));
	}

	@Override
	protected void onStart() {
		super.onStart();
		scheduleCheckBox.setOnCheckedChangeListener(new SettingsPostExamScheduleListener(this));
		resultCheckBox.setOnCheckedChangeListener(new SettingsPostExamResultListener(this));
		// ActSignUpV2 writes this flag in its onCreate; when it is true the button is set to GONE,
		// taking no space, and gets no listener.
		if (getSharedPreferences("!3E$+E%^m$", MODE_PRIVATE).getBoolean("IS_SIGN_IN_WITH_FACEBOOK", false))
			findViewById(R.id.btnChangePassword).setVisibility(View.GONE);
		else
			findViewById(R.id.btnChangePassword).setOnClickListener(new SettingsResetClickListener(this));
		// Both stored options default to true, so a fresh install shows both boxes checked.
		SharedPreferences preferences = getSharedPreferences("!3E$+E%^m$", MODE_PRIVATE);
		// The listeners were attached above, before setChecked, so restoring a value that differs
		// from the box's current state fires the matching listener.
		resultCheckBox.setChecked(preferences.getBoolean("POST_EXAM_RESULT", true));
		scheduleCheckBox.setChecked(preferences.getBoolean("POST_EXAM_SCHEDULE", true));
	}
}
