package garmelia.bestexams;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.TextView;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Background task that submits the sign-up form and, on success, moves the activity to the
 * verification step (step 2).
 */
final class SignUpV2Task extends AsyncTask<Object, Object, Object> {
	final ActSignUpV2 activity;
	private LoadingDialog progressDialog;
	
	SignUpV2Task(final ActSignUpV2 activity){
		this.activity = activity;
	}
	/**
	 * Returns the raw reply, or null if reading the form or the service call throws. A null result
	 * makes onPostExecute show error_1039.
	 */
	private String submitSignUp() {
    	String result = null;
    	try {
	        final String firstNameValue = activity.firstNameField.getText().toString().trim();
	        final String lastNameValue = activity.lastNameField.getText().toString().trim();
	        final String middleNameValue = activity.middleNameField.getText().toString().trim();
	        final String mobileNoValue= activity.mobileNoField.getText().toString().trim();
	        final String passwordValue = activity.passwordField.getText().toString().trim();
	        final String emailIdValue = activity.emailField.getText().toString().trim();
	        // The spinner text is the key into idsByLabel, so spinner labels and map keys must
	        // match exactly. A missing key sends a null value.
	        final String languageId = activity.idsByLabel.get(activity.languageSpinner.getSelectedItem().toString());
	        final String hostAddress = ServiceHelper.getLocalIpAddress();
	        result = ServiceHelper.createUser(emailIdValue, passwordValue, firstNameValue, middleNameValue, lastNameValue, languageId, hostAddress, mobileNoValue);
    	} catch(final Exception e) {
    		
    	}
        return result;
    }
	@Override
	protected Object doInBackground(final Object... params) {
		return submitSignUp();
	}
	@Override
    protected void onPostExecute(final Object result) {
		// Failures here are ignored so that the reply below is still handled even if the dialog
		// can no longer be dismissed.
		try {
	        if (progressDialog.isShowing()) {
	        	progressDialog.dismiss();
	        }
		} catch (final Exception e) { // Ignore
		}
        if (result != null) {
            try {
                final String reply = (String) result;
                // The reply is '|'-separated. On success it is
                // true|userId|verificationCode|flag|message; on failure field 1 holds the message.
                // split drops trailing empty fields, so fields that are present but empty at the
                // end do not count.
                final String[] split = reply.split("\\|");
                // The first field is compared without regard to case, so "TRUE" and "true" both
                // count as success.
                if (split[0].toLowerCase().equals(("true").toLowerCase())) {
                	// A missing or empty field 3 counts as no TimeExceed; field 4 must exist when it
                	// reads TimeExceed.
                	if (split.length < 4 || !split[3].toLowerCase().equals("TimeExceed".toLowerCase())) {
	                	activity.userId = split[1];
	                	// AppSettings.userId holds the user id for later screens. StartSessionTask sends
	                	// it with the session request.
	                	AppSettings.userId = activity.userId;
	                	activity.verificationCode = split[2];
	                    ActSignUpV2.setCodeConfirmed(activity);
	                    
	                    final TextView messageText = (TextView)activity.findViewById(R.id.lblmsg_verify);
	                    // The label text must contain the [mob_num] placeholder. It is replaced
	                    // with the trimmed mobile number entered on step 1.
	                    messageText.setText(messageText.getText().toString().trim().replace("[mob_num]", activity.mobileNoField.getText().toString().trim()));
	                    
	                    activity.currentStep = 2;
	                    activity.showStep(activity.currentStep);
                	}
                	else{ 
                		// sign up aborted, time exceeded
                        final Intent intent = new Intent(activity, ActLogin.class);
                        ServiceHelper.showDialogWithIntent(activity, "Sorry", split[4], intent);
                	}
                } else {
                	// This message is matched as exact, case-sensitive text, so any other wording
                	// is shown as it is; a reply with no message gets the generic one.
                	if (split.length < 2) {
                		ServiceHelper.showToast(activity, activity.getString(R.string.error_1039));
                	} else if (split[1].equals("Email address is already registered")) {
                		ActSignUpV2.showForgotPasswordDialog(activity);
                    } else {
                    	// error
                    	ServiceHelper.showToast(activity, split[1]);
                    }                    
                }
            } catch (final Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
        	ServiceHelper.showToast(activity, activity.getString(R.string.error_1039));
        }

        super.onPostExecute(result);
    }
    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
