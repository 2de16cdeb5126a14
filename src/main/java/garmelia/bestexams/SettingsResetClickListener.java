/*
 * A click opens the change-password dialog through ActSettings.showChangePasswordDialog; nothing
 * is reset here.
 */
package garmelia.bestexams;

import android.view.View;

final class SettingsResetClickListener implements View.OnClickListener
{
	final ActSettings	settings;

	SettingsResetClickListener(ActSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public final void onClick(View view)
	{
		settings.showChangePasswordDialog();
	}
}
