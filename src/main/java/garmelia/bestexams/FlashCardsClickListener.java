package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

final class FlashCardsClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActMainMenu menu;
	
	/**
	 * CONSTRUCTOR
	 */
	FlashCardsClickListener(ActMainMenu menu)
	{
		this.menu = menu;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Handles the click event of the Flash Cards button
	 */
	public final void onClick(View v) {
		try {
			
			// Same target activity as the learning-session button. Only this value in the static
			// ActMainMenu.sessionType tells the two apart, so it is set first.
			ActMainMenu.sessionType = menu.getString(R.string.flash_cards);
			
			Intent intent = new Intent(menu, ActStartNewSession.class);			
			menu.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}

}
