package garmelia.bestexams;

import android.view.View;

final class ResumeSessionClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActResumeSession resumeActivity;
	
	/**
	 * CONSTRUCTOR
	 */
	ResumeSessionClickListener(ActResumeSession resumeActivity)
	{
		this.resumeActivity = resumeActivity;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Loads the saved sessions on the Resume activity.
	 * RETURN	: void
	 */
	public final void onClick(View v) {
		try {				
			// A new task is created on each click because an AsyncTask runs only once. The task
			// reloads the saved sessions from the service.
			new LoadSavedSessionsTask(resumeActivity).execute();
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
