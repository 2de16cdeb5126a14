/*
 * Closes the date picker's dialog by cancelling it when the cancel button is clicked.
 */
package garmelia.bestexams.model;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view) {
		picker.dialog.cancel();
	}

	CancelClickListener(DatePicker datepicker) {
		picker = datepicker;
	}

	final DatePicker picker;
}
