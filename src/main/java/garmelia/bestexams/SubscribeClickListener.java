package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Opens the subscription screen from the main menu. The main menu is not finished, so Back returns
 * to it.
 */
final class SubscribeClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActMainMenu menu;
	
	/**
	 * CONSTRUCTOR
	 */
	SubscribeClickListener(ActMainMenu menu)
	{
		this.menu = menu;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Handles the click event of the subscribe button
	 */
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(menu, ActSubscribe.class);
			menu.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
