/*
 * When the year field loses focus, its text is reset to the calendar's year. This discards a
 * partial entry such as "20" that YearTextWatcher never applied, and replaces an out-of-range
 * entry with the clamped year.
 */
package garmelia.bestexams.model;

import android.view.View;

import java.util.Calendar;

final class YearFocusListener implements android.view.View.OnFocusChangeListener {

	YearFocusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
	}

	final DatePicker picker;
}
