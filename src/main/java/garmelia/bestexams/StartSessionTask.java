/*
 * Sends a request for a new exam or session and opens the matching screen. onPreExecute shows a
 * dialog that cannot be cancelled. doInBackground reads the fields set by the start listeners,
 * AppSettings.userId, a new random request id and some fixed service values, then calls
 * ServiceHelper.createExam. onPostExecute closes the dialog. When the pipe-split reply starts with
 * true, it takes the exam id from the third field and finishes this activity before starting
 * ActFlashCard or ActExamination.
 */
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

final class StartSessionTask extends AsyncTask<Void, Void, String>{
	final ActStartNewSession activity;
	private LoadingDialog progressDialog;
	StartSessionTask(final ActStartNewSession activity){
		this.activity = activity;
		progressDialog = new LoadingDialog(activity);
	}
	private String submitSession() {
                
        try {
			// ipAddress is set to the local host address. If the lookup fails, it keeps
			// its previous value.
			activity.ipAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			// Ignore
		}
        // A fresh random id is made on each call, stored on the activity and sent as
        // requestedExamId.
        activity.requestedExamId = UUID.randomUUID().toString();
        
    	String result = null;
		try {
			final String randomQuestion = activity.randomQuestions;
			final String randomAnswer = activity.randomOptions;
			final String topicXml = activity.topicsXml;
			final String languageId = activity.languageId;
			final String userId = AppSettings.userId;
			final String subjectId = activity.subjectId;
			// Status 2, marksAdded 1, marksDeducted 0, group 0, flexible timing and shown results
			// are sent for every session type.
			final String status = "2";
			final String marksAdded = "1";
			final String marksDeducted = "0";
			// Formatted in US English whatever the device language, so the server reads its digits
			// and AM/PM marker.
			final String examinationDateTime = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US).format(new Date());
			final String duration = activity.duration;
			final String isTimingFlexible = "true";
			final String canSaveSession = activity.canSaveSession;
			final String isTraining = activity.isTraining;
			final String groupId = "0";
			final String ip = activity.ipAddress;
			final String examStartsParam = "on";
			final String examEndsParam = "Null";
			final String requestedExamId = activity.requestedExamId;
			final String sessionName = activity.sessionName;
			final String examType = activity.sessionMode;
			final String showResult = "true";
			final String standardId = activity.standardId;
			
			// Wait for service to complete
			result = ServiceHelper.createExam(randomQuestion, randomAnswer, topicXml, languageId, userId, subjectId, 
					status, marksAdded, marksDeducted, examinationDateTime, duration, isTimingFlexible, canSaveSession, isTraining,
					groupId, ip, examStartsParam, examEndsParam, requestedExamId, sessionName, examType,
					showResult, standardId);
		} catch (Exception e) {
			// result null
		}
        return result;
    }
	@Override
	protected String doInBackground(Void... params) {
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
                final String[] split = result.split("\\|");
                // Only the first field is lowercased, so True also matches; e.g. a reply of
                // true|x|77 gives examId 77.
                if (split[0].toLowerCase().equals("true")) {
                	activity.examId = split[2];
                	// The target screen is chosen by testing ActMainMenu.sessionType again, the
                	// same test StartSessionClickListener used.
                	if (ActMainMenu.sessionType.equals(activity.getString(R.string.flash_cards))) {
                		final Intent intent = new Intent(activity, ActFlashCard.class);
						intent.putExtra("examid", activity.examId);
    	            	// finish runs before startActivity, so this screen is closed and going
    	            	// back from the session screen does not return to it.
    	            	activity.finish();
    	            	activity.startActivity (intent);
                	} else {
    	            	final Intent intent = new Intent(activity, ActExamination.class);
    	            	intent.putExtra("examid", activity.examId);
    	            	// Only the examination screen receives the subject name.
    	            	intent.putExtra("SelectedSubject", activity.subjectName);
    	            	activity.finish();
    	            	activity.startActivity (intent);
                	}
                } else {
                	// A false first field and a null result both show error_1010.
                	ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1010));
                }
            } else {
            	ServiceHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_1010));                                    
            }
        } catch (final Exception e1) {            	
        	// Any other failure while handling the reply, such as a reply with too few fields,
        	// shows error_1003 instead.
        	ServiceHelper.showToast(activity, activity.getResources().getString(R.string.error_1003));
        }
        super.onPostExecute(result);
    }
	@Override
    protected void onPreExecute() {
        // The message puts the wait text and the starting-session text on two lines.
        progressDialog.setMessage(activity.getString(R.string.pleasewait) + "\n" + activity.getString(R.string.starting_new_session));
        progressDialog.setCancelable(false);
        progressDialog.show();               
        super.onPreExecute();
    }		
}
