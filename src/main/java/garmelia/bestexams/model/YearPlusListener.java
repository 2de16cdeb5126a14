/*
 * Moves the shared picker calendar forward one year, wrapping from maxYear to minYear, then
 * rewrites the three fields, resizes the day range and calls the change notification; exceptions
 * are printed.
 */
package garmelia.bestexams.model;

import android.view.View;

import java.util.Calendar;

final class YearPlusListener implements android.view.View.OnClickListener {

	YearPlusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			// Focus goes to the year field, so it is the field YearFocusListener resets when focus
			// later leaves.
			picker.yearDisplay.requestFocus();
			// wraps around to the first year after the last one
			if (picker.calendar.get(Calendar.YEAR) >= picker.maxYear)
				picker.calendar.set(Calendar.YEAR, picker.minYear);
			else
				picker.calendar.add(Calendar.YEAR, 1);
			// The test above uses >=, so a year already past maxYear, such as 2101 reached with
			// the day buttons, also wraps to minYear; otherwise 2023 becomes 2024.
			picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
			picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH)));
			// 28 February 2023 moved to 2024 may have 29 days again, so the day filter is rebuilt.
			picker.updateDayRange();
			picker.notifyDateChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final DatePicker picker;
}
