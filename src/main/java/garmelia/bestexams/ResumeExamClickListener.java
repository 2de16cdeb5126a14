/*
 * Handles the Resume button on one saved-session row. It opens the examination activity with the
 * session id, a from-saved-session flag, and the subject name looked up in ActLogin.subjectNames
 * by the session's subject id. It then finishes the resume activity.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

final class ResumeExamClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final SavedSessionAdapter adapter;
			
	/**
	 * Fixed when the listener is built. getView builds a new listener on every bind, so a recycled
	 * row gets its current position.
	 */
	private final int position; 
	
	/**
	 * CONSTRUCTOR
	 */
	ResumeExamClickListener(SavedSessionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Handles the click event of each row display items.
	 * RETURN	: void
	 */
	public final void onClick(View v) {
		try {				
			
			Intent intent = new Intent(adapter.sessionActivity, ActExamination.class);
			intent.putExtra("examid", adapter.sessions.get(position).getId());
			intent.putExtra("from_saved_session", true);			
			intent.putExtra("SelectedSubject", ActLogin.subjectNames.get(adapter.sessions.get(position).getSubjectId()));
			
			adapter.sessionActivity.finish();
			adapter.sessionActivity.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}	
	
}
