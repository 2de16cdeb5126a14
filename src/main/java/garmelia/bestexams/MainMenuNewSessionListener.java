package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Opens ActStartNewSession from the main menu. Before that it sets the static
 * ActMainMenu.sessionType to the examination string, so the value is in place before the activity
 * starts.
 */
final class MainMenuNewSessionListener implements View.OnClickListener {
	final ActMainMenu mainMenu;

	MainMenuNewSessionListener(ActMainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onClick(View view) {
		ActMainMenu.sessionType = this.mainMenu.getString(R.string.examination);
		Intent intent = new Intent(this.mainMenu, ActStartNewSession.class);
		this.mainMenu.startActivity(intent);
	}
}
