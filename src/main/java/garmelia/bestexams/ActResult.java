/*
 * Shows an exam's results. onCreate binds the result labels and reads the subject name, and
 * onStart runs LoadResultTask for the exam_id extra, or finishes with an error toast when no
 * extras came. Sharing opens a Facebook session through openSession and posts with publishStory,
 * which first requests the publish permission if it is missing and marks pendingPublish.
 * onActivityResult passes results to the Facebook session so those flows can complete.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Displays results of the examination and provides sharing of the results on facebook
 */
public class ActResult extends Activity {

	TextView correctCount;
	TextView marksDeducted;
	TextView marksAdded;
	TextView attemptedCount;
	TextView incorrectCount;
	TextView examName;
	TextView totalQuestions;
	TextView scoreLabel;
	TextView maxMarks;

	/**
	 * Share fields start as empty strings; subjectName becomes null if the intent has extras but
	 * no SubjectName.
	 */
	String subjectName = "",shareName="",shareTotalQuestions="",shareTotalCorrect="",shareTotalIncorrect="",shareScore="",shareId="";
	private Button mainMenuButton;
	/**
	 * Set by publishStory when it had to ask for the publish permission instead of posting.
	 */
	boolean pendingPublish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	

		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
	    if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
	    	ServiceHelper.applyFonts(this,getWindow().getDecorView().findViewById(android.R.id.content));

	    }
		examName = (TextView)findViewById(R.id.lblExamName);
		totalQuestions = (TextView)findViewById(R.id.lblTotalQue);
		maxMarks = (TextView)findViewById(R.id.lblMaxMarks);
		attemptedCount = (TextView)findViewById(R.id.lblQueAttempted);
		correctCount = (TextView)findViewById(R.id.lblCorrect);
		incorrectCount = (TextView)findViewById(R.id.lblIncorrect);
		marksAdded = (TextView)findViewById(R.id.lblMarksAdded);
		marksDeducted = (TextView)findViewById(R.id.lblMarksDeducted);
		scoreLabel = (TextView)findViewById(R.id.lblScore);
		mainMenuButton = (Button)findViewById(R.id.btnMainMenu);
		if(getIntent().getExtras() != null){
			subjectName = getIntent().getExtras().getString("SubjectName");
		}
	}
	
	
	
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Results load again on every start; without extras the screen finishes, and the toast
		// uses the application context, which stays valid after this activity ends.
		if(getIntent().getExtras() != null){
			new LoadResultTask(this).execute(
					getIntent().getExtras().getString("exam_id"));
		}else{
			finish();
			ServiceHelper.showToast(getApplicationContext(), getString(R.string.error_1014));
		}
		mainMenuButton.setOnClickListener(new ResultCloseClickListener(this));
	};

	protected final void openSession() {
		try {
			// Opens the active session with the login UI allowed; FacebookSessionCallback2
			// receives the result, and exceptions are printed.
			Session.openActiveSession(this, true,
					new FacebookSessionCallback2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Posts the given story to the user's facebook feed, asking for the publish permission first if missing
	 */
	static void publishStory(ActResult aResult, String aMessage, String aName, String aCaption, String aDescription, String aLink, String aPicture) {
		try {
			Session session = Session.getActiveSession();
			if (session != null) {
				Collection<String> permissions = session.getPermissions();
				// Checks each required permission and stops at the first missing one; with only
				// publish_actions listed, this is a single lookup.
				boolean hasAllPermissions = true;
				Iterator<String> iterator = PUBLISH_PERMISSIONS.iterator();
				while (iterator.hasNext()) {
					if (!permissions.contains(iterator.next())) {
						hasAllPermissions = false;
						break;
					}
				}
				if (!hasAllPermissions) {
					// Marks the post as pending and asks for the permission; nothing is posted on
					// this call.
					aResult.pendingPublish = true;
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(aResult, PUBLISH_PERMISSIONS));
					return;
				}
				Bundle postParams = new Bundle();
				postParams.putString("message", aMessage);
				postParams.putString("name", aName);
				postParams.putString("caption", aCaption);
				postParams.putString("link", aLink);
				postParams.putString("picture", aPicture);
				postParams.putString("description", aDescription);
				FacebookRequestCallback callback = new FacebookRequestCallback(aResult);
				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);
				// Posts to me/feed off the main thread; FacebookRequestCallback receives the
				// response.
				new RequestAsyncTask(request).execute();
				return;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called when an attempt made to share result on facebook
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Forwards the result to the active Facebook session so login and permission requests
			// can finish; exceptions are printed.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode,data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
