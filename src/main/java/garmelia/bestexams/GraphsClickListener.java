package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Opens the graphs list from the main menu. The main menu is not finished, so Back returns to it.
 */
final class GraphsClickListener implements android.view.View.OnClickListener {
	
	/* members */
	private final ActMainMenu menu;
	
	/**
	 * CONSTRUCTOR
	 */
	GraphsClickListener(ActMainMenu menu)
	{
		this.menu = menu;
	}
	
	/** 
	 * METHOD	: onClick
	 * DESC		: Handles the click event of the graphs button
	 */
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(menu, ActGraphsList.class);
			menu.startActivity(intent);
			
		} catch (Exception ex) {
			throw ex;
		}
	}
}
