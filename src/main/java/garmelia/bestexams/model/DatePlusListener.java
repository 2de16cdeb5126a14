/*
 * Moves the shared picker calendar forward one day, rewrites the month, year and day fields from
 * it, and calls the picker's change notification; exceptions are printed.
 */
package garmelia.bestexams.model;

import android.view.View;

import java.util.Calendar;

final class DatePlusListener implements android.view.View.OnClickListener {

	DatePlusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			// Focus moves to the day field; if the year field had it, YearFocusListener resets the
			// year text from the calendar.
			picker.dateDisplay.requestFocus();
			// Calendar.add carries over month and year: 31 December 2023 becomes 1 January 2024.
			picker.calendar.add(Calendar.DAY_OF_MONTH, 1);
			picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
			// The day is written last; its watcher sets the same value back, leaving the date
			// unchanged.
			picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH)));
			picker.notifyDateChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final DatePicker picker;
}
