package garmelia.bestexams;

import android.content.Intent;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Sends the new session request and opens the flash-card or examination screen with the returned
 * exam id.
 */
final class StartSessionTask extends AsyncTask<Void, Void, String>{
	final ActStartNewSession activity;
	private LoadingDialog progressDialog;
	StartSessionTask(final ActStartNewSession activity){
		this.activity = activity;
		// Created here rather than in onPreExecute, so the task must be constructed on the UI
		// thread.
		progressDialog = new LoadingDialog(activity);
	}
	private String submitSession() {
                
        try {
			// subjectId is overwritten with the local host address. If the lookup fails, it keeps
			// its previous value.
			activity.subjectId = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			// Ignore
		}
        // A fresh UUID for every submission.
        activity.topicId = UUID.randomUUID().toString();
        
    	String result = null;
		try {
			final String examType = activity.randomQuestions;
			final String resultOption = activity.randomOptions;
			// The variable names do not match what they hold (uId holds topicsXml, medium holds
			// the user id). Only the argument order of startSession counts.
			final String uId = activity.topicsXml;
			final String subId = activity.subjectCode;
			final String medium = AppSettings.userId;
			final String chapId = activity.unitCode;
			final String noq = "2";
			final String exMode = "1";
			final String mark = "0";
			// Formatted in US English whatever the device language, so the server reads its digits
			// and AM/PM marker.
			final String Date = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US).format(new Date());
			final String duration = activity.duration;
			final String retake = "true";
			final String queOrder = activity.questionOrder;
			final String optOrder = activity.optionOrder;
			final String protectExit = "0";
			final String comp = activity.subjectId;
			final String datetime = "on";
			final String subtopt = "Null";
			final String topicId = activity.topicId;
			final String sessionName = activity.sessionName;
			final String mode = activity.sessionMode;
			final String course = "true";
			final String courseSubId = activity.sessionTitle;
			
			// Wait for service to complete
			result = ServiceHelper.createExam(examType, resultOption, uId, subId, medium, chapId, 
					noq, exMode, mark, Date, duration, retake, queOrder, optOrder,
					protectExit, comp, datetime, subtopt, topicId, sessionName, mode,
					course, courseSubId);
		} catch (Exception e) {
			// result null
		}
        // Null when building or sending the request throws; onPostExecute then shows error_1010.
        return result;
    }
	@Override
	protected String doInBackground(Void... arg0) {
		return submitSession();
	}

	@Override
    protected void onPostExecute(final String result) {
		try {
        	// Hide progress dialog
            if (progressDialog.isShowing()) {
            	progressDialog.cancel();
            }
		} catch (Exception e) { // Ignore
		}
		
		try {                                     
            if (result != null) {                	
                final String _result = (String) result;
                // Success replies are '|'-separated: true|…|examId. Field 2 is used as the exam
                // id.
                final String[] split = _result.split("\\|");
                if (split[0].toLowerCase().equals("true")) {
                	activity.topicCode = split[2];
                	if (ActMainMenu.currentUser.equals(activity.getString(R.string.flash_cards))) {
                		final Intent intent = new Intent(activity, ActFlashCard.class);
						intent.putExtra("examid", activity.topicCode);
    	            	// The activity is finished before the next screen opens, so Back does not
    	            	// return to it.
    	            	activity.finish();
    	            	activity.startActivity (intent);
                	} else {
    	            	final Intent intent = new Intent(activity, ActExamination.class);
    	            	intent.putExtra("examid", activity.topicCode);
    	            	intent.putExtra("SelectedSubject", activity.pendingMessage);
    	            	activity.finish();
    	            	activity.startActivity (intent);
                	}
                } else {
                	ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1010));
                }
            } else {
            	ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1010));                                    
            }
        } catch (final Exception e1) {            	
        	// Any failure while reading the reply, such as a missing field 2, shows error_1003.
        	ServiceHelper.showToast(activity, activity.getResources().getString(R.string.error_1003));
        }
        super.onPostExecute(result);
    }
	@Override
    protected void onPreExecute() {
        progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n" + activity.getString(R.string.starting_new_session));
        progressDialog.setCancelable(false);
        progressDialog.show();               
        super.onPreExecute();
    }		
}
