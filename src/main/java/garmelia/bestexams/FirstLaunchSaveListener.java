/*
 * Closes the first-launch dialog and stores first_time_lauched as false in the app's private
 * preferences, like FirstLaunchOkListener but without opening the how-to-use guide.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class FirstLaunchSaveListener implements View.OnClickListener {
	private final Dialog dialog;
	final ActLogin login;

	FirstLaunchSaveListener(ActLogin login, Dialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.cancel();
		SharedPreferences.Editor editor = login.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE).edit();
		editor.putBoolean("first_time_lauched", false);
		editor.commit();
	}
}
