package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

final class PushMessageCloseClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActPushMessage pushMessage;
	
	/**
	 * CONSTRUCTOR
	 */
	PushMessageCloseClickListener(ActPushMessage pushMessage)
	{
		this.pushMessage = pushMessage;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Close button of the push message activity.
	 * RETURN	: void
	 */
	public final void onClick(View view) {
		try {				
			// The new intent is still launched after finish(). The push message screen leaves the
			// back stack, so Back does not return to it.
			pushMessage.finish();
			
			Intent intent = new Intent(pushMessage, ActLogin.class);
			pushMessage.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
