/*
 * Fills the resume activity's saved-session list; ResumeSessionClickListener starts it. A dialog
 * that cannot be cancelled covers the work. doInBackground fetches scheduled exams for
 * AppSettings.userId, passing the fixed string "10" as given, and turns each reply record into an
 * ExamParcel. The task writes straight into the activity's fields: savedSessions is replaced on
 * every run, and onPostExecute builds a new SavedSessionAdapter over that list and attaches it to
 * sessionList.
 */
package garmelia.bestexams;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.ExamParcel;
import garmelia.bestexams.model.LoadingDialog;
import garmelia.bestexams.reports.ServiceHelper;

/**
 * Loads the signed-in user's saved exam sessions in the background. It then shows them in a
 * list, or shows a message label when there are none.
 */
final class LoadSavedSessionsTask extends AsyncTask<Void, Void, Boolean> {
	
	private final ActResumeSession sessionActivity;
	private org.c.a.g container;
	private org.c.a.g item;
	private org.c.a.g root;
	private LoadingDialog dialog;

	/**
	 * The dialog is built here so that onPreExecute can show it on the UI thread.
	 */
	LoadSavedSessionsTask(ActResumeSession sessionActivity) {
		this.sessionActivity = sessionActivity;
		this.dialog = new LoadingDialog(sessionActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		
		dialog.setMessage(sessionActivity.getString(R.string.pleasewait) + "\n"
				+ sessionActivity.getString(R.string.getting_saved_session));
		dialog.setCancelable(false);
		dialog.show();
		
		super.onPreExecute();
	}	
	
	@Override
	protected final Boolean doInBackground(Void... params) { 
		boolean loaded = false;
		ExamParcel session;	
		
		root = ServiceHelper.getScheduledExams(AppSettings.userId, "10");
		// A fresh empty list is assigned before the null check, so a failed fetch leaves an empty
		// list rather than the previous run's sessions.
		sessionActivity.savedSessions = new ArrayList<ExamParcel>();
		
		if (root != null) {
			// Reaches the record container through the same fixed a(...) chain the other service
			// readers use.
			container = (org.c.a.g) ((org.c.a.g)root.a(1)).a(0);
			
			// Each index below container.a() gives one ExamParcel, added in reply order.
			for (int i=0; i < container.a(); i++) {
				item = (org.c.a.g) container.a(i);
				
				session = new ExamParcel();
				// Properties are read by exact name, so spellings such as "Createdby",
				// "Createddatetime" and "Rolename" must match the reply exactly.
				session.setId(ServiceHelper.getSoapProperty(item, "ID"));
				session.setName(ServiceHelper.getSoapProperty(item, "Name"));
				session.setUserId(ServiceHelper.getSoapProperty(item, "UserID"));
				session.setSubjectId(ServiceHelper.getSoapProperty(item, "SubjectID"));
				session.setStatus(ServiceHelper.getSoapProperty(item, "Status"));
				session.setTotalQuestions(ServiceHelper.getSoapProperty(item, "TotalQuestions"));
				session.setMarksAdded(ServiceHelper.getSoapProperty(item, "MarksAdded"));
				session.setMarksDeducted(ServiceHelper.getSoapProperty(item, "MarksDeducted"));
				session.setExaminationDateTime(ServiceHelper.getSoapProperty(item, "ExaminationDateTime"));
				session.setExaminationUptoTime(ServiceHelper.getSoapProperty(item, "ExaminationUptoTime"));
				session.setTotalDurationInMinutes(ServiceHelper.getSoapProperty(item, "TotalDurationInMinutes"));
				session.setIsTimingFlexible(ServiceHelper.getSoapProperty(item, "IsTimingFlexible"));
				session.setCanSaveSession(ServiceHelper.getSoapProperty(item, "CanSaveSession"));
				session.setExamId(ServiceHelper.getSoapProperty(item, "ExamID"));
				session.setCreatedBy(ServiceHelper.getSoapProperty(item, "Createdby"));
				session.setCreatedDateTime(ServiceHelper.getSoapProperty(item, "Createddatetime"));
				session.setCreatedIp(ServiceHelper.getSoapProperty(item, "CreatedIp"));
				session.setUserName(ServiceHelper.getSoapProperty(item, "UserName"));
				session.setExamStartsParam(ServiceHelper.getSoapProperty(item, "ExamStartsParam"));
				session.setExamEndsParam(ServiceHelper.getSoapProperty(item, "ExamEndsParam"));
				session.setDisplayExaminationDateTime(ServiceHelper.getSoapProperty(item, "DisplayExaminationDateTime"));
				session.setDisplayExaminationUptoTime(ServiceHelper.getSoapProperty(item, "DisplayExaminationUptoTime"));
				session.setFirstName(ServiceHelper.getSoapProperty(item, "FirstName"));
				session.setMiddleName(ServiceHelper.getSoapProperty(item, "MiddleName"));
				session.setLastName(ServiceHelper.getSoapProperty(item, "LastName"));
				session.setExamTimingValid(ServiceHelper.getSoapProperty(item, "ExamTimingValid"));
				session.setRoleName(ServiceHelper.getSoapProperty(item, "Rolename"));
				
				// The list is filled on the background thread. The adapter is only attached to it
				// later in onPostExecute, once it is complete.
				sessionActivity.savedSessions.add(session);
			}
			
			// loaded is true even when zero records arrived; onPostExecute tells the empty case
			// apart by list size.
			loaded = true;
		}
		else
			loaded = false;
		
		return loaded;
	}	
	
	@Override
	protected final void onPostExecute(Boolean loaded) {
		
		try {					
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				
			} catch (Exception ex) {
				// probably the asynctask has completed executing post
				// and by the time the dialog has been closed already
			}
				
			// The branch tests root, not the loaded flag. A null root and an empty list both end
			// with the message label shown and the list hidden.
			if (root != null) {
				if (sessionActivity.savedSessions.size() > 0) {
					((TextView) sessionActivity.findViewById(R.id.lblMsg)).setVisibility(View.GONE);
					
					// The activity is passed twice: once as the owner the row listeners use, and
					// once as the Context.
					sessionActivity.savedSessionsAdapter = new SavedSessionAdapter(sessionActivity, sessionActivity, sessionActivity.savedSessions);
					sessionActivity.sessionList.setAdapter(sessionActivity.savedSessionsAdapter);
					
					// show the list view for sessions			
					sessionActivity.sessionList.setVisibility(View.VISIBLE);		
					
					// animate the list view for showing the saved session
					sessionActivity.sessionList.setLayoutAnimation(ServiceHelper.createLayoutAnimation());
					// The layout animation must be set before it is started, or the rows appear
					// without it.
					sessionActivity.sessionList.startLayoutAnimation();
				}
				else {
					((TextView) sessionActivity.findViewById(R.id.lblMsg)).setVisibility(View.VISIBLE);
					
					sessionActivity.sessionList.setVisibility(View.GONE);				
				}						
			}
			else {
				((TextView) sessionActivity.findViewById(R.id.lblMsg)).setVisibility(View.VISIBLE);
				
				sessionActivity.sessionList.setVisibility(View.GONE);				
			}					
			
			super.onPostExecute(loaded);
		} 
		catch (Exception ex) {
			throw ex;
		}		
	}
}
