package garmelia.bestexams.model;

import android.view.View;

final class YearPlusListener implements android.view.View.OnClickListener {

	YearPlusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			picker.yearDisplay.requestFocus();
			// wraps around to the first year after the last one
			if (picker.calendar.get(1) >= picker.maxYear)
				picker.calendar.set(1, picker.minYear);
			else
				picker.calendar.add(1, 1);
			// Changing the year can shrink the day, e.g. Feb 29 2024 becomes Feb 28 2025, so every
			// field and the day range are refreshed.
			picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(2)]);
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(1)));
			picker.dateDisplay.setText(String.valueOf(picker.calendar.get(5)));
			picker.updateDayRange();
			picker.notifyDateChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final DatePicker picker;
}
