/*
 * Applies a day typed into the picker's day field to the shared calendar, then refreshes the month
 * field and calls the change notification; the before and on-change hooks do nothing.
 */
package garmelia.bestexams.model;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class DateTextWatcher implements TextWatcher {

	DateTextWatcher(DatePicker datepicker) {
		picker = datepicker;
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable editable) {
		try {
			// Empty text, such as a cleared field, leaves the calendar as it is.
			if (editable.toString().length() > 0) {
				// Calendar.getInstance returns a lenient calendar by default, so a day past the
				// month's end carries over: day 31 set in April gives 1 May.
				picker.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(editable.toString()));
				// The month field is refreshed because setting the day can move the month, as in
				// the April example.
				picker.monthDisplay.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
				picker.notifyDateChanged();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final DatePicker picker;
}
