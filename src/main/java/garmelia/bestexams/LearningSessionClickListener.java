package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Opens the new-session screen from the main menu for a learning session.
 */
final class LearningSessionClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActMainMenu menu;
	
	/**
	 * CONSTRUCTOR
	 */
	LearningSessionClickListener(ActMainMenu menu)
	{
		this.menu = menu;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Handles the click event of the Learning Session on the main menu
	 */
	public final void onClick(View v) {
		try {
			
			// The flash-cards button opens this same activity. Only the string stored in the
			// static ActMainMenu.sessionType differs, and it is set before the activity starts.
			ActMainMenu.sessionType = menu.getString(R.string.learning_session);
			
			Intent intent = new Intent(menu, ActStartNewSession.class);			
			menu.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
