package garmelia.bestexams;

import android.view.View;

final class ResultCloseClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActResult resultActivity;
	
	/**
	 * CONSTRUCTOR
	 */
	ResultCloseClickListener(ActResult resultActivity)
	{
		this.resultActivity = resultActivity;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Close button of the Result activity.
	 * RETURN	: void
	 */
	public final void onClick(View v) {
		try {				
			// Only finishes the result screen, so the activity that launched it comes back into
			// view.
			resultActivity.finish();
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
