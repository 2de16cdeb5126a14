package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens ActSettings. The main menu is not finished, so it stays on the back
 * stack.
 */
final class MainMenuSettingsListener implements View.OnClickListener {
	final ActMainMenu mainMenu;

	MainMenuSettingsListener(ActMainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.mainMenu, ActSettings.class);
		this.mainMenu.startActivity(intent);
	}
}
