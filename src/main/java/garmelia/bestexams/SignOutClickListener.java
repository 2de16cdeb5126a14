/*
 * Starts a new SignOutTask for the main menu on each click; an AsyncTask instance can run only
 * once, so one is built per click.
 */
package garmelia.bestexams;

import android.view.View;

final class SignOutClickListener implements View.OnClickListener {
	
	private final ActMainMenu menu;
	
	SignOutClickListener(ActMainMenu menu) {
		this.menu = menu;
	}
		
	public final void onClick(View view) {
		try {
			// execute the sign out task
			SignOutTask task = new SignOutTask(menu);
			task.execute();
			
		} catch (Exception ex) {
			throw ex;
		}
	}

}
