/*
 * Runs once the Facebook user's id is known. On the background thread it asks the service for an
 * id derived from the user id and stores it in resultActivity.shareId. On the UI thread it then
 * builds a score message from the share fields LoadResultTask set, and publishes a story through
 * ActResult.publishStory with a sign-up link carrying that id. A progress dialog covers the
 * lookup.
 */
package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

public final class ShareResultTask extends AsyncTask<String, Void, Void> {
		
	/* members */
	private final ActResult resultActivity;
	private ProgressDialog progressDialog;
	
	/**
	 * CONSTRUCTOR
	 */
	protected ShareResultTask(ActResult resultActivity)
	{
		this.resultActivity = resultActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask
	 */
	@Override 
    protected final void onPreExecute() {
		 super.onPreExecute();
		 progressDialog = new ProgressDialog(resultActivity);
		 progressDialog.setMessage(resultActivity.getString(R.string.pleasewait));
		 progressDialog.show();
	}	
    
	/* (non-Javadoc)
	 * @see android.os.AsyncTask
	 */	
	@Override 
    protected final Void doInBackground(String... params) {
		try {
			// Without intent extras no lookup is made, and shareId keeps whatever value it
			// already had.
			if (resultActivity.getIntent().getExtras() != null) {
				// look up the id to append to the shared link for this user
				String reply = ServiceHelper.getEncryptedId(("Quiz"+ params[0] +"Portal").trim()); 
				// The reply has the form "flag|value". For example, "true|abc" (flag compared
				// case-insensitively) sets shareId to "abc"; any other flag, or an empty or null
				// reply, leaves shareId as it was.
				if (reply != null && !reply.equals("")) {
					String[] replyFields = reply.split("\\|");
					if (replyFields[0].toLowerCase().equals("true")) {
						resultActivity.shareId = replyFields[1];
					}
				}
			}
		}
		catch (Exception ex) { 
			ex.printStackTrace();
		}
		
		return null;
	}
		
	/* (non-Javadoc)
	 * @see android.os.AsyncTask
	 */	
	@Override 
    protected final void onPostExecute(Void result) {
		
		try {
	        // The dialog is dismissed before publishing, so it is gone even when the publish step
	        // throws.
	        super.onPostExecute(result);
	        if (progressDialog.isShowing()) { 
	            progressDialog.dismiss();
	        }
	        
			// Nothing is published without a non-empty shareId. Exceptions in this method are
			// printed, not rethrown.
			if (resultActivity.shareId != null && !resultActivity.shareId.equals("")) {
				// shareTotalCorrect holds TotalCorrect and shareTotalQuestions holds TotalQuestions,
				// both set by LoadResultTask.
				String message = "I scored " + resultActivity.shareTotalCorrect 
						+ " out of a total of " + resultActivity.shareTotalQuestions  
						+ " at the exam for " + resultActivity.subjectName  
						+ " using QuizPortal. It was "
						+ "really fun and education at the same time. I am enjoying it.";
				
				StringBuilder strLink = new StringBuilder();
				String parameters = "";
				// shareId is already known to be non-empty here, so this always yields "?fid="
				// followed by the id.
				parameters = resultActivity.shareId.equals("")?"": "?fid="+resultActivity.shareId;
				parameters = parameters.trim();
				
				// The link is the fixed sign-up page address with the fid parameter appended.
				strLink.append("http://quizportal.example/signupwizard.aspx" + parameters);
				String link = strLink.toString().trim();
				
				String name = "QUIZPORTAL";
				String caption = "www.quizportal.example";
				String description = "QuizPortal.example is an online portal which allows the users to prepare for various " +
						"scholastic as well as competitive exams containing MCQ [Multiple Choice Questions] by various means, " +
						"anytime and...";
				String picture = "https://cdn.quizportal.example/share_logo.png";
				
				ActResult.publishStory(resultActivity, message, name, caption, description, link, picture);
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
