/*
 * Applies a year typed into the picker's year field to the shared calendar and calls the change
 * notification after every edit; the other two watcher hooks do nothing.
 */
package garmelia.bestexams.model;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class YearTextWatcher implements TextWatcher {

	YearTextWatcher(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable editable) {
		try {
			// only a full four-digit year is applied, clamped to the allowed range
			if (editable.toString().length() == 4) {
				// With the four-character LengthFilter set in DatePicker, this runs only on a
				// complete entry: "2150" is stored as 2100 and "1850" as 1900.
				int year = Integer.parseInt(editable.toString());
				// The field text is not rewritten here, so a clamped year keeps showing the typed
				// digits until YearFocusListener resets them.
				if (year > picker.maxYear)
					picker.calendar.set(Calendar.YEAR, picker.maxYear);
				else if (year < picker.minYear)
					picker.calendar.set(Calendar.YEAR, picker.minYear);
				else
					picker.calendar.set(Calendar.YEAR, year);
			}
			// Runs for every edit, including ones with fewer than four characters that changed
			// nothing.
			picker.notifyDateChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final DatePicker picker;
}
