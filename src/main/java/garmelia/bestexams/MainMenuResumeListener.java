package garmelia.bestexams;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens ActResumeSession. The main menu is not finished, so it stays on the
 * back stack.
 */
final class MainMenuResumeListener implements View.OnClickListener {
	final ActMainMenu mainMenu;

	MainMenuResumeListener(ActMainMenu mainMenu) {
		this.mainMenu = mainMenu;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.mainMenu, ActResumeSession.class);
		this.mainMenu.startActivity(intent);
	}
}
