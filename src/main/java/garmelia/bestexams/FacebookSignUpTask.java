/*
 * Runs sign-up through a Facebook account for ActSignUpV2 in the background. onPreExecute shows a
 * loading dialog that cannot be cancelled. doInBackground reads the form fields, the selected
 * language id and the Facebook id and name from the launching intent's extras, then calls
 * ServiceHelper.createUserWithFacebook. onPostExecute dismisses the dialog and splits the
 * pipe-delimited reply. A first field of true stores the user id and moves to step 2; any other
 * reply picks a dialog or a message from the second field.
 */
package garmelia.bestexams;

import android.content.res.Resources;
import android.os.AsyncTask;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

final class FacebookSignUpTask extends AsyncTask<Object, Object, Object> {
	final ActSignUpV2 activity;
	private LoadingDialog progressDialog;
	
	FacebookSignUpTask(final ActSignUpV2 activity){
		this.activity = activity;
	}
	private String submitFacebookSignUp() {
    	// Any exception while reading fields or calling the service is swallowed and leaves result
    	// null, which onPostExecute reports as error_1039.
    	String result = null;
    	try {
	        final String firstNameValue = activity.firstNameField.getText().toString().trim();
	        final String lastNameValue = activity.lastNameField.getText().toString().trim();
	        final String middleNameValue = activity.middleNameField.getText().toString().trim();
	        final String mobileNoValue= activity.mobileNoField.getText().toString().trim();
	        final String passwordValue = activity.passwordField.getText().toString().trim();
	        final String emailIdValue = activity.emailField.getText().toString().trim();
	        final String languageId = activity.idsByLabel.get(activity.languageSpinner.getSelectedItem().toString());
	        final String facebookId = activity.getIntent().getExtras().getString("FacebookID");
	        final String fbName = activity.getIntent().getExtras().getString("FirstName") + " " + activity.getIntent().getExtras().getString("LastName");
	        final String hostAddress = ServiceHelper.getLocalIpAddress();
	        
	        result = ServiceHelper.createUserWithFacebook(emailIdValue, passwordValue, firstNameValue, middleNameValue, lastNameValue, languageId, hostAddress, mobileNoValue, facebookId, fbName);
    	} catch (final Exception e) {
    		
    	}
        return result;
    }
	@Override
	protected Object doInBackground(final Object... params) {
		return submitFacebookSignUp();
	}
	@Override
    protected void onPostExecute(final Object result) {
		try {
	        // The dialog is dismissed first, with any failure ignored, so the reply is still
	        // handled if dismissal throws.
	        if (progressDialog.isShowing()) {
	        	progressDialog.dismiss();
	        }
		} catch (final Exception e) { // Ignore
		}
        if (result != null) {
            try {
                final String reply = (String) result;
                // split takes a regex, so the pipe is escaped; e.g. a reply of true|123 gives
                // split[0] true and user id 123.
                final String[] split = reply.split("\\|");
                
                // Only the first field is lowercased and compared, so True or TRUE also count as
                // success.
                if (split[0].toLowerCase().equals(("true").toLowerCase())) {
                	
                	try {
						activity.openFacebookSession();
					} catch (final Exception e) {
						e.printStackTrace();
					}
                	// Assigned after openFacebookSession has already run.
                	activity.userId = split[1];
                	AppSettings.userId = activity.userId;
                    ActSignUpV2.setCodeConfirmed(activity);
                    
                    activity.currentStep = 2;
                    activity.showStep(activity.currentStep);   
                                     
                } else {
                	// Both known errors are matched as exact text. Any other message is shown as
                	// it is; a reply with no message gets the generic one.
                	if (split.length < 2) {
                		ServiceHelper.showToast(activity, activity.getString(R.string.error_1039));
                	} else if (split[1].equals("Your facebook account is already connected with another account")) {
                		ActSignUpV2.showAlreadyRegisteredDialog(activity);
                	} else {
	                	if (split[1].equals("Email address is already registered")) {
	                		ActSignUpV2.showForgotPasswordDialog(activity);
	                    } else {
	                    	ServiceHelper.showToast(activity, split[1]);
	                    }
                	}
                }
            } catch (final Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
        	// A null result, from a swallowed exception or a null service reply, shows the generic
        	// error_1039.
        	ServiceHelper.showToast(activity, activity.getString(R.string.error_1039));
        }

        super.onPostExecute(result);
    }
    @Override
    protected void onPreExecute() {
        // Created here on the UI thread before doInBackground starts, so onPostExecute always has
        // a dialog to dismiss.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
