/*
 * Lists saved exam sessions: onCreate sets up the layout and finds the list, and each onStart runs
 * LoadSavedSessionsTask and attaches the back and refresh listeners.
 */
package garmelia.bestexams;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamParcel;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public class ActResumeSession extends Activity {

	SavedSessionAdapter savedSessionsAdapter;
	ListView sessionList;
	ArrayList<ExamParcel> savedSessions;

	@Override
	public void onBackPressed(){
		// Back only finishes this screen.
		finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {	

		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resume_saved_session);
		if(!AppSettings.mediumCode.equals(LanguageCodes.defaultValue)){
			ServiceHelper.applyFonts(this,getWindow().getDecorView().findViewById(android.R.id.content));
        }
		sessionList = (ListView)findViewById(R.id.lstSavedExam);
	}
	
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// The saved sessions load again on every start, so returning to this screen refreshes the
		// list.
		new LoadSavedSessionsTask(this).execute();
		((Button)findViewById(R.id.btnBack)).setOnClickListener(new ResumeCloseClickListener(this));
		((Button)findViewById(R.id.btnRefresh)).setOnClickListener(new ResumeSessionClickListener(this));
	}
	
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
