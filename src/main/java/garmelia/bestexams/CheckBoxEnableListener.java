/*
 * Ties an EditText's enabled state to a checkbox: the field is editable exactly while the box is
 * checked and is disabled again as soon as it is unchecked.
 */
package garmelia.bestexams;

import android.widget.CompoundButton;
import android.widget.EditText;

final class CheckBoxEnableListener implements CompoundButton.OnCheckedChangeListener {
	final ActStartNewSession activity;
	private final EditText editText;
	CheckBoxEnableListener(final ActStartNewSession activity, final EditText editText){
		this.activity = activity;
		this.editText = editText;
	}
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			editText.setEnabled(true);
		} else {
			editText.setEnabled(false);
		}
	}	
}
