/*
 * Writes the picked start date back to the report, both as a display label and as the fromDate
 * value sent with the chart request.
 */
package garmelia.bestexams;

import android.view.View;

import java.sql.Date;
import java.util.Calendar;

import garmelia.bestexams.model.DatePicker;

final class FromDateSetListener implements View.OnClickListener {
	final FromDateClickListener parent;
	private final DatePicker datePicker;

	FromDateSetListener(FromDateClickListener parent, DatePicker datePicker) {
		super();

		this.parent = parent;
		this.datePicker = datePicker;
	}

	@Override
	public final void onClick(View view) {
		Calendar calendar = datePicker.calendar;
		
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Day and month get a leading zero, so day 5 with Calendar month 2 shows as 05/03 followed
		// by the year.
		parent.report.fromDateText.setText(
				new StringBuilder()
				.append(day < 10 ? "0" : "")
				.append(day)
				.append("/")
				.append(month + 1 < 10 ? "0" : "")
				.append(month + 1)
				.append("/")
				.append(year < 10 ? "0" : "")
				.append(year).toString());

		// The deprecated Date constructor takes the year minus 1900 and a zero-based month, the
		// same form Calendar returns.
		Date date = new Date(year - 1900, month, day);
		parent.report.fromDate = ActTestWisePerformanceReport.formatDate(date);
		
		datePicker.dialog.cancel();
	}

}
