package garmelia.bestexams.model;

import android.view.View;

final class YearMinusListener implements android.view.View.OnClickListener {

	YearMinusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			picker.yearDisplay.requestFocus();
			// wraps around to the last year before the first one
			if (picker.calendar.get(1) <= picker.minYear)
				picker.calendar.set(1, picker.maxYear);
			else
				picker.calendar.add(1, -1);
			// Changing the year can shrink the day, e.g. Feb 29 2024 becomes Feb 28 2023, so every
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
