/*
 * Closes the first-launch dialog, stores first_time_lauched as false in the app's private
 * preferences and then opens the ActHowToUse guide.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class FirstLaunchOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final ActLogin login;

	FirstLaunchOkListener(ActLogin login, Dialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.cancel();
		SharedPreferences.Editor editor = login.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE).edit();
		editor.putBoolean("first_time_lauched", false);
		// commit writes synchronously, so the flag is saved before the guide activity is started.
		editor.commit();
		login.startActivity(new Intent(login, ActHowToUse.class));
	}
}
