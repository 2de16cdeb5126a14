package garmelia.bestexams.model;

import android.util.Log;
import android.view.View;

final class MonthPlusListener implements android.view.View.OnClickListener {

	MonthPlusListener(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onClick(View view) {
		try {
			// Adding a month can change the year and shrinks an overlong day, e.g. Jan 31 becomes
			// Feb 28 in a non-leap year.
			picker.calendar.add(2, 1);
			picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(2)]);
			picker.yearDisplay.setText(String.valueOf(picker.calendar.get(1)));
			picker.dateDisplay.setText(String.valueOf(picker.calendar.get(5)));
			picker.updateDayRange();
			picker.notifyDateChanged();
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	final DatePicker picker;
}
