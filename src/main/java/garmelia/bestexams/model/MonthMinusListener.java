/*
 * Moves the shared picker calendar back one month, rewrites all three fields, resizes the day
 * range for the new month and calls the change notification; errors go to the log.
 */
package garmelia.bestexams.model;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

final class MonthMinusListener implements android.view.View.OnClickListener {

	MonthMinusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			// Calendar.add keeps the day inside the new month and rolls the year: 31 March 2023
			// becomes 28 February 2023, and January 2024 becomes December 2023.
			picker.calendar.add(Calendar.MONTH, -1);
			picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
			picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH)));
			// The day filter is rebuilt after the calendar moves so it allows the new month's
			// length, e.g. up to 28 for February 2023.
			picker.updateDayRange();
			picker.notifyDateChanged();
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	final DatePicker picker;
}
