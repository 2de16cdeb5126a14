package garmelia.bestexams;

import android.view.View;

final class ResumeCloseClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActResumeSession resumeActivity;
	
	/**
	 * CONSTRUCTOR
	 */
	ResumeCloseClickListener(ActResumeSession resumeActivity)
	{
		this.resumeActivity = resumeActivity;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Close button of the Resume activity.
	 * RETURN	: void
	 */
	public final void onClick(View v) {
		try {				
			// Only finishes the resume screen, so the activity below it on the back stack comes
			// back into view.
			resumeActivity.finish();
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
