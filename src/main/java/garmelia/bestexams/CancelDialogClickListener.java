/*
 * Click listener that cancels ActSettings.changePasswordDialog, which it reads from the activity
 * at click time instead of storing it.
 */
package garmelia.bestexams;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener
{
	final ActSettings	settings;

	CancelDialogClickListener(ActSettings settings)
	{
		this.settings = settings;
	}


	@Override
	public final void onClick(View view)
	{
		settings.changePasswordDialog.cancel();
	}
}
