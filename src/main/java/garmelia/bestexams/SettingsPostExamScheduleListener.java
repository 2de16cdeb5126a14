/*
 * Saves the checkbox state as the POST_EXAM_SCHEDULE boolean in the same private preferences file
 * that holds "uname". commit writes synchronously before onCheckedChanged returns.
 */
package garmelia.bestexams;

import android.content.Context;
import android.widget.CompoundButton;

final class SettingsPostExamScheduleListener implements CompoundButton.OnCheckedChangeListener
{
	final ActSettings	settings;

	SettingsPostExamScheduleListener(ActSettings settings)
	{
		this.settings = settings;
	}


	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		settings.getSharedPreferences( "!3E$+E%^m$", Context.MODE_PRIVATE ).edit().putBoolean(
				"POST_EXAM_SCHEDULE", isChecked ).commit();
	}
}
